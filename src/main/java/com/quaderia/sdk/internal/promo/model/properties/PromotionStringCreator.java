/*
 * Parcelable creator that rebuilds a PromotionString through its Parcel-and-byte constructor,
 * always passing 0; newArray allocates an array of nulls.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a PromotionString back from a parcel.
 */
final class PromotionStringCreator implements Parcelable.Creator<PromotionString> {
    public final PromotionString createFromParcel(Parcel in) {
        return new PromotionString(in, (byte) 0);
    }

    public final PromotionString[] newArray(int size) {
        return new PromotionString[size];
    }
}
