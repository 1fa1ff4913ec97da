/*
 * Adds a start time to a dispatcher base; isActive always reports false.
 */
package com.sytatia.security;

public abstract class TimedTask extends CoroutineDispatcherBase {
    public long startTime;

    public final boolean isActive() {
        return false;
    }
}
