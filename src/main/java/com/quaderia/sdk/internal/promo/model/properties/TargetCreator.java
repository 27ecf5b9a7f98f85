/*
 * Parcelable creator that rebuilds a Target through its Parcel-and-byte constructor, always
 * passing 0; newArray allocates an array of nulls.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a Target back from a parcel.
 */
final class TargetCreator implements Parcelable.Creator<Target> {
    public final Target createFromParcel(Parcel in) {
        return new Target(in, (byte) 0);
    }

    public final Target[] newArray(int size) {
        return new Target[size];
    }
}
