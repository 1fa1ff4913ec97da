package com.sytatia.security;

/**
 * A task run by a scheduler; its completion handler is told when it has run.
 */
public abstract class BaseCoroutine implements Runnable {
    public CompletionHandler completionHandler = IoDispatchers.IO;
}
