/*
 * Runnable that hides the dock registered for an activity: it posts DockHideStarted, marks the
 * dock not visible, dismisses it, then posts DockHidden, both events delivered on the running
 * thread. An activity with no dock gets neither event.
 */
package com.quaderia.sdk.internal;

import android.app.Activity;

import com.quaderia.sdk.internal.views.dock.Dock;
import com.quaderia.sdk.internal.bus.PromotionEvents;

/**
 * Hides an activity's dock.
 */
public final class HideDockTask implements Runnable {
    private final Pack pack;
    private final Activity activity;

    /** The position is not used: a hidden dock has no place. */
    public HideDockTask(Pack pack, Activity activity, int dockPosition) {
        this.pack = pack;
        this.activity = activity;
    }

    public final void run() {
        Dock dock = pack.dockManager.getDock(activity);
        if (dock == null) {
            return;
        }
        EventBus.getInstance().post(new PromotionEvents.DockHideStarted(dock.breakpointName));
        dock.visible = false;
        dock.dismiss();
        EventBus.getInstance().post(new PromotionEvents.DockHidden(dock.breakpointName));
    }
}
