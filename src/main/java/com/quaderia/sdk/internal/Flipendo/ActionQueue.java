package com.quaderia.sdk.internal.Flipendo;

import android.app.Activity;

import com.squareup.tape.InMemoryObjectQueue;
import com.squareup.tape.TaskQueue;
import com.quaderia.sdk.internal.Flipendo.Alohomora.Alohomora;

/**
 * Buffers SDK calls made before initialization; each one is wrapped and replayed later by
 * processAll or dropped by discardAll.
 */
public final class ActionQueue implements Alohomora {
    private static TaskQueue queue;

    static {
        queue = new TaskQueue(new InMemoryObjectQueue());
    }

    public static void processAll() {
        // Each entry is run before it is removed; an exception from run leaves it at the head of
        // the queue.
        while (queue.size() != 0) {
            ((Incendio) queue.peek()).Alohomora.run();
            queue.remove();
        }
    }

    private static void enqueue(Runnable runnable) {
        queue.add(new Incendio(runnable));
    }

    public static void discardAll() {
        while (queue.size() != 0) {
            queue.remove();
        }
    }

    public final void Alohomora(Activity activity, int currencyId) {
        enqueue(new Levicorpus(this, activity, currencyId));
    }

    public final void Alohomora(Activity activity, String placement) {
        enqueue(new Tergeo(this, activity, placement));
    }

    public final void Alohomora(Activity activity, String placement, boolean async, int weight) {
        enqueue(new Flipendo(this, activity, placement, async, weight));
    }

    public final void Alohomora(String utmSource) {
        enqueue(new Prior_Incantato(this, utmSource));
    }
}
