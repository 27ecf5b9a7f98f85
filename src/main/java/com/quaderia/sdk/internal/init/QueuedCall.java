/*
 * Tape task that runs a wrapped call and ignores its callback.
 */
package com.quaderia.sdk.internal.init;

import com.squareup.tape.Task;

/**
 * A call waiting in the ActionQueue.
 */
final class QueuedCall implements Task {
    /**
     * Transient, so serializing the task drops it.
     */
    final transient Runnable call;

    QueuedCall(Runnable call) {
        this.call = call;
    }

    public final void execute(Object callback) {
        call.run();
    }
}
