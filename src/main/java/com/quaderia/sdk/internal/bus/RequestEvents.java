package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.network.NetworkRequest;

/**
 * Network request events posted on the SDK's event bus.
 */
public final class RequestEvents {
    /** A request succeeded. */
    public static final class Succeeded {
        public final NetworkRequest request;

        public Succeeded(NetworkRequest request) {
            this.request = request;
        }
    }

    /** A request failed with an HTTP status, or a negative code of the SDK's own. */
    public static final class Failed {
        public final NetworkRequest request;
        /**
         * HTTP status from the server; -1 when it could not be reached or answered bad JSON; -3
         * for a dependent of a failed request.
         */
        public final int status;

        public Failed(NetworkRequest request, int status) {
            this.request = request;
            this.status = status;
        }
    }
}
