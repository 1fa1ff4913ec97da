package com.sytatia.security;

/**
 * A dispatcher backed by a scheduler of background threads.
 */
public final class Dispatcher extends CoroutineDispatcherBase {
    public final TaskScheduler scheduler = new TaskScheduler();

    @Override
    public final void dispatch(KeyedContext context, Runnable block) {
        this.scheduler.post(block, IoDispatchers.IO, false);
    }
}
