/*
 * Parcelable creator that rebuilds a PromotionButton through its Parcel-and-byte constructor,
 * always passing 0; newArray allocates an array of nulls.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a PromotionButton back from a parcel.
 */
final class PromotionButtonCreator implements Parcelable.Creator<PromotionButton> {
    public final PromotionButton createFromParcel(Parcel in) {
        return new PromotionButton(in, (byte) 0);
    }

    public final PromotionButton[] newArray(int size) {
        return new PromotionButton[size];
    }
}
