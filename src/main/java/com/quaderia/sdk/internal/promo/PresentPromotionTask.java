package com.quaderia.sdk.internal.promo;

import android.app.Activity;
import android.content.Context;

import com.quaderia.sdk.PromotionPresentFailedReason;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.promo.model.Breakpoint;
import com.quaderia.sdk.internal.utils.Strings;
import com.quaderia.sdk.internal.utils.tasks.TaskExecutor;

import java.util.Collections;

/**
 * Presents a breakpoint's promotion over an activity: loads the breakpoint (from the cache, or from
 * the server when it is not cached), asks the listeners, and shows it on the main thread, or leaves
 * it waiting when the activity is not resumed.
 */
public final class PresentPromotionTask implements Runnable {
    private final PromotionManager manager;
    private final String breakpointName;
    private final Activity activity;

    public PresentPromotionTask(PromotionManager manager, String breakpointName, Activity activity) {
        this.manager = manager;
        this.breakpointName = breakpointName;
        this.activity = activity;
    }

    /**
     * awaitResult blocks this thread until the fetch finishes. Only the final show step is posted
     * to the main thread.
     */
    public final void run() {
        Pack pack = Pack.getInstance();
        EventBus bus = EventBus.getInstance();
        bus.post(new com.quaderia.sdk.internal.bus.PromotionEvents.LoadStarted(breakpointName));
        Context context = pack.getContext();
        Breakpoint breakpoint = BreakpointStore.loadBreakpoint(context, breakpointName);
        // Stays true for a cached breakpoint, so a cached breakpoint with no promotion reports
        // NOT_FOUND.
        boolean reached = true;
        if (breakpoint == null) {
            // A failed request has a null result; a breakpoint the server does not have is simply
            // not written.
            reached = manager.fetchBreakpoints(context, Collections.singletonMap(breakpointName, 1)).awaitResult() != null;
            breakpoint = BreakpointStore.loadBreakpoint(context, breakpointName);
        }
        if (breakpoint == null || breakpoint.promotion == null) {
            bus.post(new com.quaderia.sdk.internal.bus.PromotionEvents.PresentFailed(breakpointName,
                    reached ? PromotionPresentFailedReason.NOT_FOUND : PromotionPresentFailedReason.NETWORK_ERROR));
            return;
        }
        bus.post(new com.quaderia.sdk.internal.bus.PromotionEvents.Loaded(breakpointName));
        // A listener that declines is reported as a cancel, not a failure.
        if (!pack.listeners.isPromotionPresent(breakpointName)) {
            bus.post(new com.quaderia.sdk.internal.bus.PromotionEvents.PresentCancelled(breakpointName));
        } else if (!Boolean.TRUE.equals(pack.activityResumed.get(Strings.activityKey(activity)))) {
            // Xplode.onResume presents it once the activity resumes.
            pack.pendingPromotion = breakpointName;
        } else {
            // PromotionWindow builds and shows views, so it must run on the main thread.
            TaskExecutor.getInstance().runOnMainThread(new PromotionWindow(activity, breakpoint));
        }
    }
}
