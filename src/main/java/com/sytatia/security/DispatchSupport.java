package com.sytatia.security;

/**
 * A dispatcher that can also run delayed work.
 */
public interface DispatchSupport {
}
