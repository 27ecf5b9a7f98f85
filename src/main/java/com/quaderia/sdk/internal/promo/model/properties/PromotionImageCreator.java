/*
 * Parcelable creator that rebuilds a PromotionImage through its Parcel-and-byte constructor,
 * always passing 0; newArray allocates an array of nulls.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a PromotionImage back from a parcel.
 */
final class PromotionImageCreator implements Parcelable.Creator<PromotionImage> {
    public final PromotionImage createFromParcel(Parcel in) {
        return new PromotionImage(in, (byte) 0);
    }

    public final PromotionImage[] newArray(int size) {
        return new PromotionImage[size];
    }
}
