package com.quaderia.sdk.internal.utils;

/**
 * Logs an uncaught exception, then hands it on to the handler that was there before (previousHandler).
 */
public final class ExceptionHandlerWrapper {
    public Thread.UncaughtExceptionHandler previousHandler;
    public final Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread thread, Throwable throwable) {
            timber.log.Timber.e(throwable, "Uncaught exception in thread " + thread.getName());
            // If previousHandler is not set before this handler is installed, exceptions are only
            // logged and go no further.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    };
}
