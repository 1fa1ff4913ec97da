package com.sytatia.security;

/**
 * A context provider that continues a suspended task.
 */
public interface UnsafeScope {
}
