/*
 * Stands in for the live SDK actions until initialization finishes. Each SdkActions call is
 * wrapped with its arguments and added to one static in-memory tape queue, which every instance
 * shares. processAll later replays the calls in the order they were added, and discardAll drops
 * them without running them.
 */
package com.quaderia.sdk.internal.init;

import android.app.Activity;

import com.squareup.tape.InMemoryObjectQueue;
import com.squareup.tape.TaskQueue;
import com.quaderia.sdk.internal.init.actions.SdkActions;

public final class ActionQueue implements SdkActions {
    private static TaskQueue queue;

    static {
        queue = new TaskQueue(new InMemoryObjectQueue());
    }

    public static void processAll() {
        // The entry is peeked before it is removed, so a call that throws stays at the head and
        // the calls behind it remain queued.
        while (queue.size() != 0) {
            ((QueuedCall) queue.peek()).call.run();
            queue.remove();
        }
    }

    private static void enqueue(Runnable runnable) {
        queue.add(new QueuedCall(runnable));
    }

    public static void discardAll() {
        while (queue.size() != 0) {
            queue.remove();
        }
    }

    public final void showPromotionDock(Activity activity, int dockPosition) {
        enqueue(new QueuedShowDock(this, activity, dockPosition));
    }

    public final void showPromotion(Activity activity, String breakpointName) {
        enqueue(new QueuedShowPromotion(this, activity, breakpointName));
    }

    public final void setupPromotionDock(Activity activity, String breakpointName, boolean show, int dockPosition) {
        enqueue(new QueuedSetupDock(this, activity, breakpointName, show, dockPosition));
    }

    public final void logPurchase(String purchaseJSON) {
        enqueue(new QueuedLogPurchase(this, purchaseJSON));
    }
}
