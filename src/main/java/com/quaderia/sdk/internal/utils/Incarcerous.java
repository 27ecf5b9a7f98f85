package com.quaderia.sdk.internal.utils;

/**
 * Logs an uncaught exception, then hands it on to the handler that was there before (Alohomora).
 */
public final class Incarcerous {
    public Thread.UncaughtExceptionHandler Alohomora;
    public final Thread.UncaughtExceptionHandler Orchideous = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread thread, Throwable throwable) {
            timber.log.Timber.e(throwable, "Uncaught exception in thread " + thread.getName());
            if (Alohomora != null) {
                Alohomora.uncaughtException(thread, throwable);
            }
        }
    };
}
