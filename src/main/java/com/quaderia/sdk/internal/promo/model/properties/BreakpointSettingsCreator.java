/*
 * Parcelable creator that rebuilds BreakpointSettings through its Parcel-and-byte constructor,
 * always passing 0; newArray allocates an array of nulls.
 */
package com.quaderia.sdk.internal.promo.model.properties;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a BreakpointSettings back from a parcel.
 */
final class BreakpointSettingsCreator implements Parcelable.Creator<BreakpointSettings> {
    public final BreakpointSettings createFromParcel(Parcel in) {
        return new BreakpointSettings(in, (byte) 0);
    }

    public final BreakpointSettings[] newArray(int size) {
        return new BreakpointSettings[size];
    }
}
