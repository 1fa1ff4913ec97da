/*
 * Queues tasks and drains them on worker runs scheduled on an underlying dispatcher, with no more
 * than parallelism workers at once. dispatch() enqueues first and starts a worker only while
 * runningWorkers is below the limit; each worker is this same object running run(). A worker gives
 * its thread back after 16 tasks when the underlying dispatcher asks for it, and stops only when
 * it finds the queue empty under the lock.
 */
package com.sytatia.security;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Dispatcher that runs at most {@code parallelism} tasks at a time on an underlying dispatcher.
 */
public final class ParallelismLimitedDispatcher extends CoroutineDispatcherBase implements Runnable, DispatchSupport {
    /**
     * Changed only under lock; volatile so the unlocked fast check in dispatch() reads a current
     * value.
     */
    private volatile int runningWorkers;
    public final CoroutineDispatcherBase dispatcher;
    public final int parallelism;
    public final DispatchSupport delegateDispatcher;
    public final ConcurrentLinkedQueue<Runnable> queue;
    public final Object lock;

    public ParallelismLimitedDispatcher(CoroutineDispatcherBase dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        DispatchSupport support;
        if (dispatcher instanceof DispatchSupport) {
            support = (DispatchSupport) dispatcher;
        } else {
            support = null;
        }
        delegateDispatcher = support == null ? DefaultDispatcher.INSTANCE : support;
        queue = new ConcurrentLinkedQueue<>();
        lock = new Object();
    }

    @Override
    public final void dispatch(KeyedContext context, Runnable block) {
        // The task is queued before the limit check, so when no new worker starts, a running one
        // still picks it up.
        queue.add(block);
        if (runningWorkers >= parallelism) return;
        // Re-check under the lock so no more than parallelism workers are started
        synchronized (lock) {
            if (runningWorkers >= parallelism) return;
            ++runningWorkers;
        }
        dispatcher.dispatch(this, this);
    }

    @Override
    public final void run() {
        int fairnessCounter = 0;
        while (true) {
            Runnable task = queue.poll();
            if (task != null) {
                try {
                    task.run();
                } catch (Throwable e) {
                    // A failing task is reported and the loop goes on, so one exception does not
                    // end the worker.
                    ColorUtils.handleCoroutineException(ExceptionLogger.EMPTY, e);
                }
                ++fairnessCounter;
                // Hand the worker back to the underlying dispatcher after 16 tasks
                if (fairnessCounter >= 16 && dispatcher.isDispatchNeeded()) {
                    // The worker count is not lowered here because the re-dispatched run continues
                    // as the same worker.
                    dispatcher.dispatch(this, this);
                    return;
                }
                continue;
            }

            // Decrementing and rechecking under the lock catches a task queued after the failed
            // poll by a dispatch() that saw the limit reached; without it that task could wait
            // with no worker.
            synchronized (lock) {
                --runningWorkers;
                if (queue.size() == 0) return;
                ++runningWorkers;
                fairnessCounter = 0;
            }
        }
    }
}
