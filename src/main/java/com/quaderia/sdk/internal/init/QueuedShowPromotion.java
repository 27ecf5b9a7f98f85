/*
 * Captures an activity and a breakpoint name and, when run, replays them unchanged through Pack's
 * showPromotion, the SdkActions call for presenting a breakpoint's promotion.
 */
package com.quaderia.sdk.internal.init;

import android.app.Activity;

import com.quaderia.sdk.internal.Pack;

/**
 * Replays a queued call to show a promotion.
 */
final class QueuedShowPromotion implements Runnable {
    private final Activity activity;
    private final String breakpointName;

    QueuedShowPromotion(ActionQueue queue, Activity activity, String breakpointName) {
        this.activity = activity;
        this.breakpointName = breakpointName;
    }

    public final void run() {
        Pack.getInstance().showPromotion(activity, breakpointName);
    }
}
