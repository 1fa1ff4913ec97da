package com.sytatia.security;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a pool of background threads, telling each task's handler when it is done.
 */
public final class TaskScheduler {
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public final void post(Runnable task, CompletionHandler handler, boolean tailDispatch) {
        this.executor.execute(() -> {
            try {
                task.run();
            } finally {
                handler.complete();
            }
        });
    }
}
