/*
 * Builds a full-screen, focusable PopupWindow holding the promotion's view and a corner close
 * control, and applies the SDK's promotion orientation while it shows. The static open field
 * records the window showing so dismissOpen can force it shut, and the overridden dismiss blocks
 * closing until any countdown reaches zero. Bus events mark each stage: OpenStarted and Opened
 * around showing, Clicked on an app, and CloseStarted and Closed on dismissal.
 */
package com.quaderia.sdk.internal.promo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.PromotionEvents;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.promo.model.Breakpoint;
import com.quaderia.sdk.internal.promo.model.GridPromotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.promo.model.properties.Target;
import com.quaderia.sdk.internal.utils.ViewUtils;
import com.quaderia.sdk.internal.utils.tasks.TaskExecutor;
import com.quaderia.sdk.internal.views.CountdownDrawable;
import com.quaderia.sdk.internal.views.RecommendedAppsView;

/**
 * Shows a breakpoint's promotion in a full-screen PopupWindow over an activity, run on the main
 * thread. A close control in the corner closes it; when the breakpoint has a dismiss timeout, the
 * control counts it down first.
 */
public final class PromotionWindow implements Runnable, PopupWindow.OnDismissListener {
    /** The promotion showing, or null; used on the main thread only. */
    static PromotionWindow open;

    private final Activity activity;
    private final Breakpoint breakpoint;
    private PopupWindow popup;
    private TextView close;
    private CountdownDrawable countdown;
    /**
     * Uptime in ms at which the countdown reaches zero.
     */
    private long countdownEnd;
    /**
     * The orientation the activity requested before the promotion, restored in onDismiss.
     */
    private int ownOrientation;
    /** Set by dismissOpen: the app closes it, count or not. */
    private boolean forced;

    PromotionWindow(Activity activity, Breakpoint breakpoint) {
        this.activity = activity;
        this.breakpoint = breakpoint;
    }

    /** Closes the promotion showing, if any. */
    public static void dismissOpen() {
        // Posted to the main thread because open and the popup are touched only there.
        TaskExecutor.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if (open != null) {
                    // Lets the overridden dismiss through even while counting.
                    open.forced = true;
                    open.popup.dismiss();
                }
            }
        });
    }

    public final void run() {
        EventBus.getInstance().post(new PromotionEvents.OpenStarted(breakpoint.name));
        float density = activity.getResources().getDisplayMetrics().density;
        // The clicked view's tag must be a Target, which click uses to open the app's page.
        View.OnClickListener onApp = new View.OnClickListener() {
            public void onClick(View view) {
                click((Target) view.getTag());
            }
        };
        FrameLayout root = new FrameLayout(activity);
        // Any promotion that is not a GridPromotion is cast to a RecommendedAppsPromotion.
        root.addView(breakpoint.promotion instanceof GridPromotion
                ? new com.quaderia.sdk.internal.views.grid.GridPromotionView(activity, (GridPromotion) breakpoint.promotion, onApp)
                : new RecommendedAppsView(activity, (RecommendedAppsPromotion) breakpoint.promotion, onApp));

        close = new TextView(activity);
        close.setContentDescription("Close");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        int size = ViewUtils.dpToPx(40, density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        // The margin is a quarter of the control's size on each side, for example 10dp around a
        // 40dp control.
        params.setMargins(size / 4, size / 4, size / 4, size / 4);
        root.addView(close, params);
        // With no settings there is no countdown, and the close word shows at once.
        long timeout = breakpoint.settings == null ? 0 : breakpoint.settings.dismissTimeout;
        if (timeout > 0) {
            countdown = new CountdownDrawable(timeout, density, 0xEE222222);
            ViewUtils.setBackground(close, countdown);
            countdownEnd = SystemClock.uptimeMillis() + timeout;
            tick();
        } else {
            showCloseWord(density);
        }
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Goes through the overridden dismiss, so a tap during the count does nothing.
                popup.dismiss();
            }
        });

        // Saved before any change so onDismiss can put it back.
        ownOrientation = activity.getRequestedOrientation();
        if (Pack.getInstance().promotionOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.setRequestedOrientation(Pack.getInstance().promotionOrientation);
        }
        // The fourth argument makes the popup focusable, so it receives the back key.
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                // The close control and the back key close it only once the count is done.
                if (forced || countdown == null || countdown.remainingMillis == 0) {
                    super.dismiss();
                }
            }
        };
        popup.setOnDismissListener(this);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        // Set after showing; this and dismissOpen both run on the main thread, so dismissOpen sees
        // it once run has finished.
        open = this;
        EventBus.getInstance().post(new PromotionEvents.Opened(breakpoint.name));
    }

    /** Counts the close control down; once done it shows its word and closes when tapped. */
    private void tick() {
        // Math.max clamps to exactly 0, which dismiss compares against: with an end of 5000 and a
        // now of 5030 it gives 0, not -30.
        countdown.remainingMillis = Math.max(0, countdownEnd - SystemClock.uptimeMillis());
        countdown.invalidateSelf();
        if (countdown.remainingMillis > 0) {
            // Checks again every 100 ms; a 3000 ms timeout gives about 30 ticks.
            close.postDelayed(new Runnable() {
                public void run() {
                    tick();
                }
            }, 100);
        } else {
            // The countdown drawable is replaced as background but kept, with remainingMillis at
            // 0, so dismiss then goes through.
            showCloseWord(activity.getResources().getDisplayMetrics().density);
        }
    }

    private void showCloseWord(float density) {
        close.setText("X");
        ViewUtils.setBackground(close, ViewUtils.roundedDrawable(ViewUtils.dpToPx(20, density)));
    }

    /** Opens the app's page: its link, the app itself, or its store page. */
    private void click(Target target) {
        Intent intent = ViewUtils.storeIntent(activity, target);
        // With no intent nothing starts, yet Clicked is still posted.
        if (intent != null) {
            activity.startActivity(intent);
        }
        EventBus.getInstance().post(new PromotionEvents.Clicked(breakpoint.name));
    }

    public final void onDismiss() {
        EventBus.getInstance().post(new PromotionEvents.CloseStarted(breakpoint.name));
        // Restores the orientation saved in run, whatever promotionOrientation had set.
        activity.setRequestedOrientation(ownOrientation);
        // Cleared so a later dismissOpen does nothing.
        open = null;
        EventBus.getInstance().post(new PromotionEvents.Closed(breakpoint.name));
    }
}
