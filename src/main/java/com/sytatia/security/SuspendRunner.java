/*
 * Runs a task, then completes the completion handler, routing any thrown exception, together with
 * any failure from complete(), through handleFatalException. There it is reported to
 * ExceptionReporter and to the context's exception handling.
 */
package com.sytatia.security;

/**
 * Task whose failures are reported as fatal exceptions to its context.
 */
public abstract class SuspendRunner<T> extends BaseCoroutine {
    public abstract ContextProvider<T> getContextProvider();

    @Override
    public final void run() {
        Object result = kotlin.Unit.INSTANCE;
        CompletionHandler action = completionHandler;
        try {
            // Always ends in a NullPointerException
            ((UnsafeScope) getContextProvider()).getClass();
            throw null;
        } catch (Throwable exception) {
            try {
                action.complete();
            } catch (Throwable finallyException) {
                result = ColorUtils.createFailure(finallyException);
            }
            // exceptionOrNull yields null when complete() succeeded, because result is still Unit.
            handleFatalException(exception, ResultWrapper.exceptionOrNull(result));
        }
    }

    public final void handleFatalException(Throwable exception, Throwable finallyException) {
        if (exception == null && finallyException == null) return;
        if (exception != null && finallyException != null) {
            // When both failed, the first exception becomes the cause and carries the second as a
            // suppressed exception.
            ColorUtils.addSuppressed(exception, finallyException);
        }
        final Throwable cause = exception != null ? exception : finallyException;
        String reason = "Fatal exception in coroutines machinery for " + this + ". " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
        ExceptionReporter.report(cause);
        WrappedError error = new WrappedError(reason, cause);
        ColorUtils.handleCoroutineException(getContextProvider().getContext(), error);
    }
}
