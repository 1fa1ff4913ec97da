package com.sytatia.security;

/**
 * Base of the process-wide single instances.
 */
public abstract class SingletonBase {
}
