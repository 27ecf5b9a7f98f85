/*
 * Shows the dock registered for an activity at the given position, posting DockShowStarted before
 * and DockShown after, both delivered on the running thread through the shared event bus. An
 * activity without a dock gets no events.
 */
package com.quaderia.sdk.internal;

import android.app.Activity;

import com.quaderia.sdk.internal.views.dock.Dock;
import com.quaderia.sdk.internal.bus.PromotionEvents;

/**
 * Shows an activity's dock.
 */
public final class ShowDockTask implements Runnable {
    private final Pack pack;
    private final Activity activity;
    private final int dockPosition;

    public ShowDockTask(Pack pack, Activity activity, int dockPosition) {
        this.pack = pack;
        this.activity = activity;
        this.dockPosition = dockPosition;
    }

    public final void run() {
        Dock dock = pack.dockManager.getDock(activity);
        if (dock == null) {
            return;
        }
        EventBus.getInstance().post(new PromotionEvents.DockShowStarted(dock.breakpointName));
        // A dock kept through its host's re-creation moves to the new activity.
        if (dock.activity != activity) {
            dock.attach(activity);
        }
        dock.show(dockPosition);
        EventBus.getInstance().post(new PromotionEvents.DockShown(dock.breakpointName));
    }
}
