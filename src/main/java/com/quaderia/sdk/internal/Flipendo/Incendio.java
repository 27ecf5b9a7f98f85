package com.quaderia.sdk.internal.Flipendo;

import com.squareup.tape.Task;

/**
 * A call waiting in the ActionQueue.
 */
final class Incendio implements Task {
    final transient Runnable Alohomora;

    Incendio(Runnable call) {
        this.Alohomora = call;
    }

    public final void execute(Object callback) {
        Alohomora.run();
    }
}
