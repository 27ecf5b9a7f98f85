package com.quaderia.sdk.internal.views.dock;

import android.app.Activity;

import com.quaderia.sdk.internal.utils.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each activity's dock under the activity's key.
 */
public final class DockManager {
    /** Activity key to its dock. */
    public final Map<String, Dock> docks = new HashMap<String, Dock>();
    /** Activity key to whether its host is gone for good. */
    public final Map<String, Boolean> readyForExit = new HashMap<String, Boolean>();

    public final Dock getDock(Activity activity) {
        // Uses the same key the tracking view reports, so the callbacks find this dock.
        return getDock(Strings.activityKey(activity));
    }

    public final Dock getDock(String key) {
        return docks.get(key);
    }

    /** The host of the dock is saving its state, to be re-created: its window goes, the dock stays. */
    public final void onHostSavingState(String key) {
        // An unknown key does nothing. The entry stays in docks, so the re-created host finds its
        // dock.
        Dock dock = getDock(key);
        if (dock != null) {
            dock.dismiss();
        }
    }

    /** The host of the dock is gone, or the dock is removed: dismissed and forgotten. */
    public final void removeDock(String key) {
        // An unknown key removes nothing and dismisses nothing.
        Dock dock = docks.remove(key);
        if (dock != null) {
            dock.dismiss();
        }
    }
}
