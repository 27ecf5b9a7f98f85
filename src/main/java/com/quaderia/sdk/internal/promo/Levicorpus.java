package com.quaderia.sdk.internal.promo;

import android.app.Activity;
import android.content.Context;

import com.quaderia.sdk.PromotionPresentFailedReason;
import com.quaderia.sdk.internal.Incendio;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.promo.model.Breakpoint;
import com.quaderia.sdk.internal.utils.Protego;
import com.quaderia.sdk.internal.utils.Tergeo.TaskExecutor;

import java.util.Collections;

/**
 * Presents a breakpoint's promotion over an activity: loads the breakpoint (from the cache, or from
 * the server when it is not cached), asks the listeners, and shows it on the main thread, or leaves
 * it waiting when the activity is not resumed.
 */
public final class Levicorpus implements Runnable {
    private final Flipendo manager;
    private final String breakpointName;
    private final Activity activity;

    public Levicorpus(Flipendo manager, String breakpointName, Activity activity) {
        this.manager = manager;
        this.breakpointName = breakpointName;
        this.activity = activity;
    }

    public final void run() {
        Pack pack = Pack.getInstance();
        Incendio bus = Incendio.Alohomora();
        bus.Tergeo(new com.quaderia.sdk.internal.Orchideous.Flipendo.Erecto(breakpointName));
        Context context = pack.getContext();
        Breakpoint breakpoint = BreakpointStore.loadBreakpoint(context, breakpointName);
        boolean reached = true;
        if (breakpoint == null) {
            // A failed request has a null result; a breakpoint the server does not have is simply
            // not written.
            reached = manager.Alohomora(context, Collections.singletonMap(breakpointName, 1)).awaitResult() != null;
            breakpoint = BreakpointStore.loadBreakpoint(context, breakpointName);
        }
        if (breakpoint == null || breakpoint.promotion == null) {
            bus.Tergeo(new com.quaderia.sdk.internal.Orchideous.Flipendo.Scruge(breakpointName,
                    reached ? PromotionPresentFailedReason.NOT_FOUND : PromotionPresentFailedReason.NETWORK_ERROR));
            return;
        }
        bus.Tergeo(new com.quaderia.sdk.internal.Orchideous.Flipendo.Oppugno(breakpointName));
        if (!pack.listeners.isPromotionPresent(breakpointName)) {
            bus.Tergeo(new com.quaderia.sdk.internal.Orchideous.Flipendo.Reducio(breakpointName));
        } else if (!Boolean.TRUE.equals(pack.promotionStates.get(Protego.Alohomora(activity)))) {
            // Xplode.onResume presents it once the activity resumes.
            pack.Orchideous = breakpointName;
        } else {
            TaskExecutor.getInstance().runOnMainThread(new PromotionWindow(activity, breakpoint));
        }
    }
}
