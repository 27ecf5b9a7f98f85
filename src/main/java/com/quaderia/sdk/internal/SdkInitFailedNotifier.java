/*
 * Reports failed initialization to one listener as onSDKInitialized(false); a successful start
 * without a cached default breakpoint also sends false.
 */
package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;

/**
 * Tells one listener that initialization failed.
 */
final class SdkInitFailedNotifier implements Runnable {
    private final XplodeListener listener;

    SdkInitFailedNotifier(XplodeListenerRegistry registry, XplodeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.onSDKInitialized(false);
    }
}
