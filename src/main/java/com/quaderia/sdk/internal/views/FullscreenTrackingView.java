/*
 * A view with no drawing of its own that follows its host activity's window on behalf of the dock
 * manager held by Pack.getInstance(). On detach, it records in readyForExit under its key whether
 * the host was only saving state. It then either tells the manager the host is saving state or
 * removes that activity's dock. When the window gains focus, it clears the save flag and, on Jelly
 * Bean and later, places the dock on the host again.
 */
package com.quaderia.sdk.internal.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;

import com.quaderia.sdk.internal.views.dock.Dock;
import com.quaderia.sdk.internal.views.dock.DockManager;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.utils.Strings;

import java.util.Map;

public final class FullscreenTrackingView extends View {
    private String key;
    private Activity activity;
    /**
     * Set by onSaveInstanceState and cleared by onWindowFocusChanged, so it reflects only what
     * happened since the last focus gain.
     */
    private boolean saveStateCalled;

    public FullscreenTrackingView(Context context, Activity activity,
                                  String key) {
        super(context);
        this.activity = activity;
        this.key = key;
    }

    @Override
    protected final void onDetachedFromWindow() {
        DockManager dockManager = Pack.getInstance().dockManager;
        Map readyForExit = dockManager.readyForExit;

        // A detach after a state save stores false and keeps the dock. Any other detach stores
        // true and removes the dock for the activity.
        if (saveStateCalled) {
            readyForExit.put(key, false);
            dockManager.onHostSavingState(Strings.activityKey(activity));
        } else {
            readyForExit.put(key, true);
            dockManager.removeDock(Strings.activityKey(activity));
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        // Cleared when the window gains focus again, so only a detach that follows a state save
        // with no return in between takes the save branch.
        saveStateCalled = true;
        return super.onSaveInstanceState();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            saveStateCalled = false;
        }
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int uiOptions = activity.getWindow().getDecorView()
                    .getSystemUiVisibility();
            // Either flag, full-screen or layout-full-screen, counts as full screen.
            boolean osFullscreen = ((uiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) || ((uiOptions &
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // While the OS fullscreen flags are set, move the player's popup window back to the origin
            if (osFullscreen) {
                Dock dock = Pack.getInstance().dockManager.getDock(Strings.activityKey(activity));
                if (dock != null && dock.showing && dock.popup != null) {
                    dock.belowStatusBar = false;
                    // Moves the popup to 0,0 and keeps its current width and height.
                    dock.popup.update(0, 0, dock.popup.getWidth(), dock.popup.getHeight());
                }
            }

            // This runs on every focus gain at API 16 or above, whether or not the full-screen
            // branch ran.
            Dock dock = Pack.getInstance().dockManager.getDock(Strings.activityKey(activity));
            if (dock != null) {
                dock.placeOnHost(false);
            }
        }
    }
}
