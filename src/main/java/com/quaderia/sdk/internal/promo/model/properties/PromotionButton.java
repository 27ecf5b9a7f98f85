/*
 * Holds a button's text, text colour and background colour, parsed from JSON or restored from a
 * Parcel.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionButton implements Parcelable {
    public final int color;
    public final int backgroundColor;
    public final String text;

    /**
     * All three keys are required: a missing key throws JSONException, and a colour
     * Color.parseColor can't read throws IllegalArgumentException.
     */
    public PromotionButton(JSONObject json) throws JSONException {
        this.text = json.getString("text");
        this.color = Color.parseColor(json.getString("color"));
        this.backgroundColor = Color.parseColor(json.getString("backgroundColor"));
    }

    public static final Creator CREATOR = new PromotionButtonCreator();

    /**
     * Reads text, color and backgroundColor in the same order writeToParcel writes them.
     */
    private PromotionButton(Parcel in) {
        this.text = in.readString();
        this.color = in.readInt();
        this.backgroundColor = in.readInt();
    }

    // Entry point for the parcel creator.
    PromotionButton(Parcel in, byte unused) {
        this(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.color);
        dest.writeInt(this.backgroundColor);
    }
}
