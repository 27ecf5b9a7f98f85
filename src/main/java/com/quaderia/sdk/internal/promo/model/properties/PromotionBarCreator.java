/*
 * Parcelable creator that rebuilds a PromotionBar through its single-argument Parcel constructor;
 * newArray allocates an array of nulls.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a PromotionBar back from a parcel.
 */
final class PromotionBarCreator implements Parcelable.Creator<PromotionBar> {
    public final PromotionBar createFromParcel(Parcel in) {
        return new PromotionBar(in);
    }

    public final PromotionBar[] newArray(int size) {
        return new PromotionBar[size];
    }
}
