package com.quaderia.sdk.internal;

/**
 * A session: its id, when it was last used, and the advertising ID and tracking choice it was
 * opened with.
 */
public final class Session {
    public final String id;
    public long lastUsed;
    public String advertisingId;
    /**
     * Set together with advertisingId through setAdvertisingId.
     */
    public boolean trackingAllowed;
    /**
     * True only for an id just generated, not for one reused from preferences.
     */
    public final boolean isNew;

    public Session(String id, boolean isNew) {
        this.id = id;
        this.isNew = isNew;
        // Starts at creation. SessionManager slides it forward on each use within the window.
        this.lastUsed = System.currentTimeMillis();
    }

    public final void setAdvertisingId(String advertisingId, boolean trackingAllowed) {
        this.advertisingId = advertisingId;
        this.trackingAllowed = trackingAllowed;
    }
}
