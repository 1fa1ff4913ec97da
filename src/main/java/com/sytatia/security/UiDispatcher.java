package com.sytatia.security;

/**
 *  Hands each task to the shared scheduler as a blocking task.
 */
public final class UiDispatcher extends CoroutineDispatcherBase {
    public static final UiDispatcher INSTANCE = new UiDispatcher();
    @Override
    public final void dispatch(KeyedContext keyedContext, Runnable runnable) {
        // Tasks go to the Default dispatcher's scheduler, together with the IO executor handle.
        Dispatchers.Default.scheduler.post(runnable, IoDispatchers.IO, false);
    }
}
