package com.quaderia.sdk.dependencies.Alohomora.Orchideous;

/**
 * An image request: the URL with its size and filter, and how it is drawn.
 */
public final class Oppugno {
    /** Builds an image request. */
    public static final class Alohomora {
        public boolean rounded;
        public int cornerRadius;

        public Alohomora(String url) {
            throw new UnsupportedOperationException("[promo]");
        }

        public Alohomora(String url, int width, int height) {
            throw new UnsupportedOperationException("[promo]");
        }

        public final Alohomora Alohomora(String filter) {
            throw new UnsupportedOperationException("[promo]");
        }

        public final Oppugno Alohomora() {
            throw new UnsupportedOperationException("[promo]");
        }
    }
}
