/*
 * Builds a dock button for a breakpoint and registers it for an activity, replacing any dock that
 * activity had. A recommended-apps promotion gets a bold text button showing the unread count in
 * its colours; anything else gets a rounded image button. The dock is stored under the activity's
 * key and attached, and when asked it is shown at once by running ShowDockTask directly on the
 * same thread.
 */
package com.quaderia.sdk.internal;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaderia.sdk.internal.views.dock.Dock;
import com.quaderia.sdk.internal.promo.BreakpointStore;
import com.quaderia.sdk.internal.promo.model.Breakpoint;
import com.quaderia.sdk.internal.promo.model.GridPromotion;
import com.quaderia.sdk.internal.promo.model.Promotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.utils.ViewUtils;

/**
 * Sets up an activity's dock for a breakpoint.
 */
public final class SetupDockTask implements Runnable {
    private final Pack pack;
    private final String breakpointName;
    private final Activity activity;
    private final boolean show;
    private final int dockPosition;

    public SetupDockTask(Pack pack, String breakpointName, Activity activity, boolean show, int dockPosition) {
        this.pack = pack;
        this.breakpointName = breakpointName;
        this.activity = activity;
        this.show = show;
        this.dockPosition = dockPosition;
    }

    public final void run() {
        Breakpoint breakpoint = BreakpointStore.loadBreakpoint(activity, breakpointName);
        Promotion promotion = breakpoint == null ? null : breakpoint.promotion;
        int size = ViewUtils.dpToPx(48, activity.getResources().getDisplayMetrics().density);
        // Corner radius is a third of the button size: a 96 px button gets 32 px corners and 12 px
        // image padding.
        float corner = size / 3f;
        View button;
        // Recommended apps show their unread count in the promotion's badge colours; anything else
        // shows the grid icon, if any, on a plain background.
        if (promotion instanceof RecommendedAppsPromotion) {
            RecommendedAppsPromotion apps = (RecommendedAppsPromotion) promotion;
            TextView count = new TextView(activity);
            count.setText(String.valueOf(apps.countUnread()));
            count.setTextColor(apps.textColor);
            count.setTextSize(18);
            count.setTypeface(Typeface.DEFAULT_BOLD);
            count.setGravity(Gravity.CENTER);
            ViewUtils.setBackground(count, ViewUtils.roundedDrawable(apps.backgroundColor,
                    new float[] {corner, corner, corner, corner, corner, corner, corner, corner}));
            button = count;
        } else {
            ImageView icon = new ImageView(activity);
            ViewUtils.setBackground(icon, ViewUtils.roundedDrawable(corner));
            icon.setPadding(size / 8, size / 8, size / 8, size / 8);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A null breakpoint leaves promotion null, which fails both instanceof checks, so it
            // yields an empty image button; a grid without an icon does the same.
            if (promotion instanceof GridPromotion && ((GridPromotion) promotion).icon != null) {
                BreakpointStore.buildImage(((GridPromotion) promotion).icon).display(icon);
            }
            button = icon;
        }
        // A second set up of the activity replaces its dock.
        String key = com.quaderia.sdk.internal.utils.Strings.activityKey(activity);
        pack.dockManager.removeDock(key);
        Dock dock = new Dock(breakpointName, button, size, dockPosition);
        // Put in the docks map before the show below, which looks the activity's dock up again.
        pack.dockManager.docks.put(key, dock);
        dock.attach(activity);
        if (show) {
            new ShowDockTask(pack, activity, dockPosition).run();
        }
    }
}
