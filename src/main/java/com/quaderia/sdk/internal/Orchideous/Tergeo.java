package com.quaderia.sdk.internal.Orchideous;

import com.quaderia.sdk.internal.Levicorpus.NetworkRequest;

/**
 * Network request events posted on the SDK's event bus.
 */
public final class Tergeo {
    /** A request succeeded. */
    public static final class Orchideous {
        public final NetworkRequest Alohomora;

        public Orchideous(NetworkRequest request) {
            this.Alohomora = request;
        }
    }

    /** A request failed with an HTTP status, or a negative code of the SDK's own. */
    public static final class Alohomora {
        public final NetworkRequest Alohomora;
        public final int status;

        public Alohomora(NetworkRequest request, int status) {
            this.Alohomora = request;
            this.status = status;
        }
    }
}
