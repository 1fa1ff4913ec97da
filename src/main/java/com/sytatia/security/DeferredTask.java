package com.sytatia.security;

/**
 * Work handed to a later turn of the looper.
 */
public interface DeferredTask {
    void perform();

    static void process(DeferredTask task) {
        task.perform();
    }
}
