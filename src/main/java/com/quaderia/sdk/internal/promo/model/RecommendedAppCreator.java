/*
 * Parcelable creator that rebuilds a RecommendedApp by calling its constructor that takes a Parcel
 * and a byte; newArray only allocates a typed array of nulls.
 */
package com.quaderia.sdk.internal.promo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a RecommendedAppsPromotion.RecommendedApp back from a parcel.
 */
final class RecommendedAppCreator implements Parcelable.Creator<RecommendedAppsPromotion.RecommendedApp> {
    public final RecommendedAppsPromotion.RecommendedApp createFromParcel(Parcel in) {
        // The byte argument, always 0 here, only selects the parcel-reading constructor overload.
        return new RecommendedAppsPromotion.RecommendedApp(in, (byte) 0);
    }

    public final RecommendedAppsPromotion.RecommendedApp[] newArray(int size) {
        return new RecommendedAppsPromotion.RecommendedApp[size];
    }
}
