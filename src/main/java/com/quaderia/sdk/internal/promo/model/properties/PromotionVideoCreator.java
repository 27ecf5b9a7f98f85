/*
 * Parcelable creator that rebuilds a PromotionVideo through its Parcel-and-byte constructor,
 * always passing 0; newArray allocates an array of nulls.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a PromotionVideo back from a parcel.
 */
final class PromotionVideoCreator implements Parcelable.Creator<PromotionVideo> {
    public final PromotionVideo createFromParcel(Parcel in) {
        return new PromotionVideo(in, (byte) 0);
    }

    public final PromotionVideo[] newArray(int size) {
        return new PromotionVideo[size];
    }
}
