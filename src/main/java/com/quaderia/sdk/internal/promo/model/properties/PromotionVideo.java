/*
 * Holds a video's URL, size and duration, read from JSON or carried through a Parcel.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionVideo implements Parcelable {
    public final String url;
    private final int width;
    private final int height;
    private final double duration;

    /**
     * Only url is required. Missing width or height become 0, and a missing duration becomes NaN,
     * which is what optDouble returns when no fallback is given.
     */
    public PromotionVideo(JSONObject videoJson) throws JSONException {
        this.url = videoJson.getString("url");
        this.width = videoJson.optInt("width", 0);
        this.height = videoJson.optInt("height", 0);
        this.duration = videoJson.optDouble("duration");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order url, width, height, duration must match the Parcel constructor below.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeDouble(this.duration);
    }

    public static final Creator CREATOR = new PromotionVideoCreator();

    private PromotionVideo(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.duration = in.readDouble();
    }

    // Entry point for the parcel creator.
    PromotionVideo(Parcel in, byte unused) {
        this(in);
    }
}
