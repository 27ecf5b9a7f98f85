package com.quaderia.sdk.internal.Flipendo;

import android.app.Activity;

import com.quaderia.sdk.internal.Pack;

/**
 * Replays a queued call to show a dock.
 */
final class Levicorpus implements Runnable {
    private final Activity activity;
    private final int dockPosition;

    Levicorpus(ActionQueue queue, Activity activity, int dockPosition) {
        this.activity = activity;
        this.dockPosition = dockPosition;
    }

    public final void run() {
        Pack.getInstance().Alohomora(activity, dockPosition);
    }
}
