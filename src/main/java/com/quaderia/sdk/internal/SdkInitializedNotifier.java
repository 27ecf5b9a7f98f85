package com.quaderia.sdk.internal;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.promo.BreakpointStore;

/**
 * Tells one listener that the SDK is initialized, and whether the default breakpoint was cached
 * when it was.
 */
final class SdkInitializedNotifier implements Runnable {
    private final XplodeListener listener;
    private final boolean cacheAvailable;

    SdkInitializedNotifier(XplodeListenerRegistry registry, XplodeListener listener) {
        this.listener = listener;
        // Read when the notifier is built, not when it runs, so a later fetch of "_default" is not
        // reflected.
        this.cacheAvailable = BreakpointStore.breakpointExists(Pack.getInstance().getContext(), "_default");
    }

    public final void run() {
        listener.onSDKInitialized(cacheAvailable);
    }
}
