package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.Session;

/**
 * Initialization events posted on the SDK's event bus.
 */
public final class InitEvents {
    /** The SDK is initialized with a session. */
    public static final class Initialized {
        public final Session session;

        /**
         * Posted by onConfigLoaded, and by a repeated init when initHandlerQueue is true.
         */
        public Initialized(Session session) {
            this.session = session;
        }
    }

    /** Initialization failed. */
    public static final class InitFailed {
    }

    /** Initialization is over. */
    public static final class InitFinished {
    }
}
