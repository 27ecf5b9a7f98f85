package com.quaderia.sdk.internal;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

import com.quaderia.sdk.internal.views.dock.Dock;

/**
 * Bounces an activity's dock.
 */
public final class BounceDockTask implements Runnable {
    private final Pack pack;
    private final Activity activity;

    public BounceDockTask(Pack pack, Activity activity) {
        this.pack = pack;
        this.activity = activity;
    }

    public final void run() {
        Dock dock = pack.dockManager.getDock(activity);
        // Without a dock for the activity nothing happens, so a bounce before set up or after
        // removal has no effect.
        if (dock == null) {
            return;
        }
        // Shrinks the button about its centre and lets it bounce back to full size within the popup.
        ScaleAnimation bounce = new ScaleAnimation(0.7f, 1f, 0.7f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce.setInterpolator(new BounceInterpolator());
        // 700 ms. The animation runs on the popup's content view, not on the popup window.
        bounce.setDuration(700);
        dock.popup.getContentView().startAnimation(bounce);
    }
}
