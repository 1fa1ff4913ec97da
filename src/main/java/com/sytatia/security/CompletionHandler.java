package com.sytatia.security;

/**
 * Told when a task has finished running.
 */
public interface CompletionHandler {
    void complete();
}
