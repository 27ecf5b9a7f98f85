/*
 * Captures the activity, breakpoint name, show flag and dock position at construction and, when
 * run, passes all four unchanged to Pack's setupPromotionDock, so the replayed call matches the
 * one queued.
 */
package com.quaderia.sdk.internal.init;

import android.app.Activity;

import com.quaderia.sdk.internal.Pack;

/**
 * Replays a queued call to set up a dock.
 */
final class QueuedSetupDock implements Runnable {
    private final Activity activity;
    private final String breakpointName;
    private final boolean show;
    private final int dockPosition;

    QueuedSetupDock(ActionQueue queue, Activity activity, String breakpointName, boolean show, int dockPosition) {
        this.activity = activity;
        this.breakpointName = breakpointName;
        this.show = show;
        this.dockPosition = dockPosition;
    }

    public final void run() {
        Pack.getInstance().setupPromotionDock(activity, breakpointName, show, dockPosition);
    }
}
