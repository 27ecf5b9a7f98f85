/*
 * Describes an image by its URL plus an optional set of params, parsed from JSON or carried
 * through a Parcel. hasParams records whether the JSON held a params object; when it did not,
 * every param field keeps its Java default of null, 0 or false.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionImage implements Parcelable {
    public final String url;
    public String key;
    public int thumb;
    public int fill;
    public int fit;
    public int blur;
    public int quality;
    public boolean recapp;
    public String out;
    public String version;
    public boolean hasParams;
    public int width;
    public int height;
    public String filter;
    public int cornerRadius;
    public Map extraParams;

    /**
     * url is required; extraParams starts empty and this constructor never adds to it.
     */
    public PromotionImage(JSONObject json) throws JSONException {
        this.extraParams = new HashMap();
        this.url = json.getString("url");
        this.hasParams = json.has("params");
        if (this.hasParams) {
            JSONObject params = json.getJSONObject("params");
            // Each param is optional: optString gives an empty string for a missing key, and
            // optInt and optBoolean give 0 and false. The JSON keys "q" and "v" fill quality and
            // version.
            this.key = params.optString("key");
            this.thumb = params.optInt("thumb");
            this.fill = params.optInt("fill");
            this.fit = params.optInt("fit");
            this.recapp = params.optBoolean("recapp");
            this.blur = params.optInt("blur");
            this.out = params.optString("out");
            this.quality = params.optInt("q");
            this.version = params.optString("v");
            this.width = params.optInt("width");
            this.height = params.optInt("height");
            // filter is the one string given a null fallback, so a missing filter stays null
            // instead of becoming an empty string.
            this.filter = params.optString("filter", null);
            this.cornerRadius = params.optInt("cornerRadius");
        }
    }

    public static final Creator CREATOR = new PromotionImageCreator();

    /**
     * Reads url, out, key and version, then the five ints, then recapp and hasParams, matching
     * writeToParcel's order.
     */
    private PromotionImage(Parcel in) {
        this.url = in.readString();
        this.out = in.readString();
        this.key = in.readString();
        this.version = in.readString();
        this.thumb = in.readInt();
        this.fill = in.readInt();
        this.fit = in.readInt();
        this.blur = in.readInt();
        this.quality = in.readInt();
        this.recapp = in.readByte() != 0;
        this.hasParams = in.readByte() != 0;
    }

    // Entry point for the parcel creator.
    PromotionImage(Parcel in, byte unused) {
        this(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.out);
        dest.writeString(this.key);
        dest.writeString(this.version);
        dest.writeInt(this.thumb);
        dest.writeInt(this.fill);
        dest.writeInt(this.fit);
        dest.writeInt(this.blur);
        dest.writeInt(this.quality);
        dest.writeByte((byte) (this.recapp ? 1 : 0));
        dest.writeByte((byte) (this.hasParams ? 1 : 0));
    }
}
