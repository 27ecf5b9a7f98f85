/*
 * Thin wrappers over Google Play services. isAvailable compares the availability status to 0,
 * ConnectionResult.SUCCESS. getAdvertisingIdInfo passes the advertising id lookup through, along
 * with its exceptions.
 */
package com.quaderia.sdk.internal.utils.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;

/**
 * The calls into Google Play services.
 */
final class PlayServices {
    final boolean isAvailable(Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0;
    }

    /**
     * The library call blocks and throws IllegalStateException on the main thread, so call this
     * from a background thread.
     */
    final AdvertisingIdClient.Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }
}
