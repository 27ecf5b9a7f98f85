package com.quaderia.sdk.internal.views.dock;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;

import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.utils.Strings;
import com.quaderia.sdk.internal.utils.ViewUtils;
import com.quaderia.sdk.internal.views.FullscreenTrackingView;

/**
 * One activity's dock: a small button in a PopupWindow over its host activity; a tap shows the
 * breakpoint's promotion.
 */
public final class Dock implements View.OnClickListener {
    /**
     * The place of each dock position, as a gravity over the host: 0 (the default) top right,
     * 1 top left, 2 bottom right, 3 bottom left. Any other position takes the default.
     */
    private static final int[] PLACES = {Gravity.TOP | Gravity.RIGHT, Gravity.TOP | Gravity.LEFT,
            Gravity.BOTTOM | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT};

    /** Whether the dock is meant to be seen. */
    public boolean visible;
    /** Whether the popup is showing over the host's window. */
    public boolean showing;
    /** Whether the dock sits below the status bar: false while the host is full screen. */
    public boolean belowStatusBar;
    public PopupWindow popup;
    public Activity activity;
    public final String breakpointName;
    private int gravity;

    public Dock(String breakpointName, View button, int size, int position) {
        this.breakpointName = breakpointName;
        this.gravity = place(position);
        button.setOnClickListener(this);
        // The popup is a square of the given size, holding the button.
        popup = new PopupWindow(button, size, size);
    }

    private static int place(int position) {
        // Negative and too-large positions both fall back to 0, top right.
        return PLACES[position >= 0 && position < PLACES.length ? position : 0];
    }

    /** Takes the activity as host; its tracking view tells the dock manager when the host goes. */
    public final void attach(Activity host) {
        activity = host;
        FullscreenTrackingView tracker = new FullscreenTrackingView(host, host, Strings.activityKey(host));
        // Only a view with an id has onSaveInstanceState called, which tells a state save apart.
        tracker.setId(ViewUtils.generateViewId());
        // At 0 by 0 the tracker takes no room in the host's layout.
        host.addContentView(tracker, new ViewGroup.LayoutParams(0, 0));
    }

    /** Makes the dock seen at the position's place. */
    public final void show(int position) {
        // showAtLocation fixes the gravity, and update only moves the offsets. A new place
        // therefore needs a dismiss, so placeOnHost shows the popup afresh.
        if (place(position) != gravity) {
            dismiss();
            gravity = place(position);
        }
        visible = true;
        placeOnHost(true);
    }

    /** Takes the popup off the host's window; the dock keeps whether it is meant to be seen. */
    public final void dismiss() {
        popup.dismiss();
        showing = false;
    }

    /**
     * Places a dock meant to be seen at its place over the host, below the status bar unless the
     * host is full screen; until the host's window is there, its next focus gain places it.
     * Animated, the button fades in.
     */
    public final void placeOnHost(boolean animate) {
        View decor = activity.getWindow().getDecorView();
        // Without a window token the host is not attached yet. showing stays false, so a later
        // call shows the popup instead of updating it.
        if (!visible || decor.getWindowToken() == null) {
            return;
        }
        // Either full-screen flag counts as full screen.
        belowStatusBar = (decor.getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) == 0;
        // Only a top dock is pushed down by the status bar's height; a bottom dock always stays at
        // an offset of 0.
        int y = belowStatusBar && (gravity & Gravity.TOP) == Gravity.TOP ? ViewUtils.getStatusBarHeight(activity) : 0;
        if (showing) {
            // A width and height of -1 keep the popup's current size.
            popup.update(0, y, -1, -1);
        } else {
            popup.showAtLocation(decor, gravity, 0, y);
            showing = true;
        }
        if (animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            popup.getContentView().startAnimation(fadeIn);
        }
    }

    @Override
    public final void onClick(View view) {
        // Shows this dock's breakpoint on its current host, which attach may have replaced.
        Pack.getInstance().showPromotion(activity, breakpointName);
    }
}
