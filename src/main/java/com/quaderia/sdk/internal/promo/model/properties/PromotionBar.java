/*
 * Holds a bar's text, link and colour, parsed from a JSON object or restored from a Parcel in the
 * order writeToParcel writes them.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionBar implements Parcelable {
    public final int color;
    public final String text;
    public final String link;

    public PromotionBar(JSONObject json) throws JSONException {
        this.text = json.getString("text");
        this.link = json.getString("link");
        // color is optional; without it the bar uses Color.argb(128, 0, 0, 0), black at alpha 128
        // of 255. A colour that is present but cannot be parsed throws IllegalArgumentException
        // from Color.parseColor.
        this.color = json.has("color") ? Color.parseColor(json.getString("color")) : Color.argb(128, 0, 0, 0);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new PromotionBarCreator();

    public PromotionBar(Parcel in) {
        this.text = in.readString();
        this.link = in.readString();
        this.color = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.link);
        dest.writeInt(this.color);
    }
}
