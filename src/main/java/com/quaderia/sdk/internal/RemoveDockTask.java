/*
 * Removes an activity's dock from the dock manager under the activity's key, the same key
 * SetupDockTask stores docks by.
 */
package com.quaderia.sdk.internal;

import android.app.Activity;

/**
 * Removes an activity's dock.
 */
public final class RemoveDockTask implements Runnable {
    private final Pack pack;
    private final Activity activity;

    public RemoveDockTask(Pack pack, Activity activity) {
        this.pack = pack;
        this.activity = activity;
    }

    public final void run() {
        pack.dockManager.removeDock(com.quaderia.sdk.internal.utils.Strings.activityKey(activity));
    }
}
