/*
 * Captures an activity and a dock position and, when run, replays them unchanged through Pack's
 * showPromotionDock, the SdkActions call for showing a dock.
 */
package com.quaderia.sdk.internal.init;

import android.app.Activity;

import com.quaderia.sdk.internal.Pack;

/**
 * Replays a queued call to show a dock.
 */
final class QueuedShowDock implements Runnable {
    private final Activity activity;
    private final int dockPosition;

    QueuedShowDock(ActionQueue queue, Activity activity, int dockPosition) {
        this.activity = activity;
        this.dockPosition = dockPosition;
    }

    public final void run() {
        Pack.getInstance().showPromotionDock(activity, dockPosition);
    }
}
