/*
 * Lazily creates one shared instance that reports, through a DefaultTaskExecutor, whether the
 * caller is on the main thread.
 */
package com.sytatia.security;

import androidx.arch.core.executor.DefaultTaskExecutor;

public final class SharedInstanceHolder extends SingletonBase {
    public static volatile SharedInstanceHolder instance;
    public final DefaultTaskExecutor delegate = new DefaultTaskExecutor();

    public static SharedInstanceHolder getInstance() {
        // Fast path without locking once the instance exists; volatile makes the published
        // instance fully visible to other threads.
        if (instance != null) {
            return instance;
        }
        synchronized (SharedInstanceHolder.class) {
            // Checked again under the lock so that two first callers racing each other create only
            // one instance.
            if (instance == null) {
                instance = new SharedInstanceHolder();
            }
        }
        return instance;
    }

    public final boolean isMainThread() {
        return this.delegate.isMainThread();
    }
}
