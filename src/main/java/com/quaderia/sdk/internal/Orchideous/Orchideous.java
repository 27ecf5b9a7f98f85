package com.quaderia.sdk.internal.Orchideous;

import com.quaderia.sdk.internal.Oppugno;

/**
 * Initialization events posted on the SDK's event bus.
 */
public final class Orchideous {
    /** The SDK is initialized with a session. */
    public static final class Orchideous_2 {
        public final Oppugno Alohomora;

        public Orchideous_2(Oppugno session) {
            this.Alohomora = session;
        }
    }

    /** Initialization failed. */
    public static final class Alohomora {
    }

    /** Initialization is over. */
    public static final class Tergeo {
    }
}
