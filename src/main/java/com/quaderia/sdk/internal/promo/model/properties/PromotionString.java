/*
 * Pairs a text with a parsed colour, read from JSON or carried through a Parcel in
 * text-then-colour order.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionString implements Parcelable {
    public final String text;
    public final int color;

    /**
     * Both keys are required; color must be text that Color.parseColor accepts, such as "#FF0000",
     * or it throws IllegalArgumentException.
     */
    public PromotionString(JSONObject json) throws JSONException {
        this.text = json.getString("text");
        this.color = Color.parseColor(json.getString("color"));
    }

    public static final Creator CREATOR = new PromotionStringCreator();

    private PromotionString(Parcel in) {
        this.text = in.readString();
        this.color = in.readInt();
    }

    // Entry point for the parcel creator.
    PromotionString(Parcel in, byte unused) {
        this(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.color);
    }
}
