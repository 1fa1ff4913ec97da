package com.sytatia.security;

/**
 *  Hands each task to the shared scheduler as a blocking task.
 */
public final class UiDispatcher extends CoroutineDispatcherBase {
    public static final UiDispatcher INSTANCE = new UiDispatcher();
    @Override
    public final void dispatch(KeyedContext keyedContext, Runnable runnable) {
        Dispatcher dispatcher = Dispatchers.Default;
        CompletionHandler executorHandle = IoDispatchers.IO;
        // Tasks go to the Default dispatcher's scheduler, together with the IO executor handle.
        dispatcher.scheduler.post(runnable, executorHandle, false);
    }
}
