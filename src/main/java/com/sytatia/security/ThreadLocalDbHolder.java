/*
 * Per-thread slot for a TimedTask; each thread reads and sets its own value.
 */
package com.sytatia.security;

public final class ThreadLocalDbHolder {
    public static final ThreadLocal<TimedTask> threadDb = new ThreadLocal<>();
}
