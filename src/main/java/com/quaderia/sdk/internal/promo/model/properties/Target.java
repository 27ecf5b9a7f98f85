/*
 * Describes where a promotion leads, read leniently from JSON or carried through a Parcel, with
 * value equality over most of its fields. Every JSON key is optional, so any JSON object yields a
 * Target. RecommendedAppsPromotion.markReadFrom matches entries by the tracking string held here.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Target implements Parcelable {
    public final String type;
    public final String link;
    public String appNativeId;
    public final boolean sponsored;
    public final String tracking;
    public final String invokeLink;
    public final String referrer;

    /**
     * optString returns an empty string for a missing key and optBoolean returns false, so no
     * string field read from JSON is null; for example {} gives type "" and sponsored false.
     */
    public Target(JSONObject json) {
        this.type = json.optString("type");
        this.appNativeId = json.optString("appNativeId");
        this.link = json.optString("link");
        this.invokeLink = json.optString("invokeLink");
        this.tracking = json.optString("tracking");
        this.sponsored = json.optBoolean("sponsored");
        this.referrer = json.optString("referrer");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two targets are equal when type, appNativeId, link, invokeLink, tracking and sponsored all
     * match; referrer is not compared. Two null values in a nullable field count as a match.
     */
    public boolean equals(Object o) {
        boolean result = this == o;
        if (this != o && o != null && getClass() == o.getClass()) {
            Target target = (Target) o;
            if (this.sponsored == target.sponsored && (this.appNativeId != null ? this.appNativeId.equals(target.appNativeId) : target.appNativeId == null) && (this.invokeLink != null ? this.invokeLink.equals(target.invokeLink) : target.invokeLink == null) && (this.link != null ? this.link.equals(target.link) : target.link == null) && (this.tracking != null ? this.tracking.equals(target.tracking) : target.tracking == null) && this.type.equals(target.type)) {
                result = true;
            }
        }
        return result;
    }

    public int hashCode() {
        // Folds the fields that equals compares, in the order type, appNativeId, link, invokeLink,
        // tracking, sponsored, multiplying by 31 between steps. A null counts as 0 and sponsored
        // as 1 or 0, so equal targets hash alike.
        return (((((((((this.type.hashCode() * 31) + (this.appNativeId != null ? this.appNativeId.hashCode() : 0)) * 31) + (this.link != null ? this.link.hashCode() : 0)) * 31) + (this.invokeLink != null ? this.invokeLink.hashCode() : 0)) * 31) + (this.tracking != null ? this.tracking.hashCode() : 0)) * 31) + (this.sponsored ? 1 : 0);
    }

    public static final Creator CREATOR = new TargetCreator();

    /**
     * Reads in the order writeToParcel writes, with sponsored as one byte between tracking and
     * referrer.
     */
    private Target(Parcel in) {
        this.type = in.readString();
        this.appNativeId = in.readString();
        this.link = in.readString();
        this.invokeLink = in.readString();
        this.tracking = in.readString();
        this.sponsored = in.readByte() != 0;
        this.referrer = in.readString();
    }

    // Entry point for the parcel creator.
    Target(Parcel in, byte unused) {
        this(in);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.appNativeId);
        dest.writeString(this.link);
        dest.writeString(this.invokeLink);
        dest.writeString(this.tracking);
        dest.writeByte((byte) (this.sponsored ? 1 : 0));
        dest.writeString(this.referrer);
    }
}
