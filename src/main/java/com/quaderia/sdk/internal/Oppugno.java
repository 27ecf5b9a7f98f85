package com.quaderia.sdk.internal;

/**
 * A session: its id, when it was last used, and the advertising ID and tracking choice it was
 * opened with.
 */
public final class Oppugno {
    public final String Alohomora;
    public long Levicorpus;
    public String Orchideous;
    public boolean Tergeo;
    public final boolean Flipendo;

    public Oppugno(String id, boolean isNew) {
        this.Alohomora = id;
        this.Flipendo = isNew;
        this.Levicorpus = System.currentTimeMillis();
    }

    public final void Alohomora(String advertisingId, boolean trackingAllowed) {
        this.Orchideous = advertisingId;
        this.Tergeo = trackingAllowed;
    }
}
