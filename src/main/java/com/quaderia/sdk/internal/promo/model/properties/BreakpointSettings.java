/*
 * Parses a settings JSON string into plain fields and carries them through an Android Parcel. Any
 * JSONException during parsing is logged and rethrown as IllegalArgumentException, so callers see
 * one exception type for malformed JSON.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BreakpointSettings implements Parcelable {
    public float frequency;
    public boolean cacheResources;
    public long cacheExpiration;
    public boolean reloadOnPresent;
    public boolean checkForContentHashMatchOnPresent;
    public String hash;
    public boolean parentalGate;
    public String tracking;
    public long dismissTimeout;

    public BreakpointSettings(String json) {
        try {
            JSONObject parsed = new JSONObject(json);
            // frequency is read as text and converted with Float.valueOf, so a JSON number or a
            // numeric string both work: 0.5 and "0.5" each give 0.5f.
            this.frequency = Float.valueOf(parsed.getString("frequency"));
            // This key and the three after it are required; a missing one raises JSONException.
            this.cacheResources = parsed.getBoolean("cacheResources");
            this.cacheExpiration = parsed.getLong("cacheExpiration");
            this.reloadOnPresent = parsed.getBoolean("reloadOnPresent");
            this.checkForContentHashMatchOnPresent = parsed.getBoolean("checkForContentHashMatchOnPresent");
            // The rest are optional: absent booleans become false, absent strings become empty
            // strings, and an absent dismissTimeout becomes 0. dismissTimeout is given in seconds
            // and stored in milliseconds, so 5 becomes 5000.
            this.parentalGate = parsed.optBoolean("parentalGate");
            this.hash = parsed.optString("hash");
            this.tracking = parsed.optString("tracking");
            // Seconds to milliseconds.
            this.dismissTimeout = parsed.optInt("dismissTimeout") * 1000;
        } catch (JSONException exception) {
            // Only the message is logged, at debug level through Timber; the original exception is
            // not attached to the IllegalArgumentException.
            timber.log.Timber.d("Exception when parsing JSON response: " + exception.getMessage());
            throw new IllegalArgumentException("Response JSON is malformed!");
        }
    }

    public static final Creator CREATOR = new BreakpointSettingsCreator();

    /**
     * Reads in the order writeToParcel writes; each of the five booleans is one byte, 1 for true.
     */
    private BreakpointSettings(Parcel in) {
        this.frequency = in.readFloat();
        this.cacheResources = in.readByte() != 0;
        this.cacheExpiration = in.readLong();
        this.reloadOnPresent = in.readByte() != 0;
        this.checkForContentHashMatchOnPresent = in.readByte() != 0;
        this.parentalGate = in.readByte() != 0;
        this.hash = in.readString();
        this.tracking = in.readString();
        this.dismissTimeout = in.readLong();
    }

    // Entry point for the parcel creator.
    BreakpointSettings(Parcel in, byte unused) {
        this(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.frequency);
        dest.writeByte((byte) (this.cacheResources ? 1 : 0));
        dest.writeLong(this.cacheExpiration);
        dest.writeByte((byte) (this.reloadOnPresent ? 1 : 0));
        dest.writeByte((byte) (this.checkForContentHashMatchOnPresent ? 1 : 0));
        dest.writeByte((byte) (this.parentalGate ? 1 : 0));
        dest.writeString(this.hash);
        dest.writeString(this.tracking);
        dest.writeLong(this.dismissTimeout);
    }
}
