/*
 * Parcelable creator that rebuilds a RecommendedAppsPromotion through its Parcel-and-byte
 * constructor, always passing 0; newArray allocates an array of nulls.
 */
package com.quaderia.sdk.internal.promo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a RecommendedAppsPromotion back from a parcel.
 */
final class RecommendedAppsPromotionCreator implements Parcelable.Creator<RecommendedAppsPromotion> {
    public final RecommendedAppsPromotion createFromParcel(Parcel in) {
        return new RecommendedAppsPromotion(in, (byte) 0);
    }

    public final RecommendedAppsPromotion[] newArray(int size) {
        return new RecommendedAppsPromotion[size];
    }
}
