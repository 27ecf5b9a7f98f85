// Stand-in for Google Play services' AdvertisingIdClient, not served on Maven Central:
// the ad id is a random UUID generated once per app and kept in its SharedPreferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    static final String PREFS = "gms_stub";
    static final String KEY_ADID = "adid";
    static final String KEY_LIMIT = "limit_ad_tracking";

    /**
     * The real method queries Google Play services and throws IllegalStateException on the main
     * thread; this stub runs on any thread and returns a UUID kept in the gms_stub preferences.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, IllegalStateException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        if (context == null) {
            throw new IllegalStateException("context is null");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            String id = prefs.getString(KEY_ADID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_ADID, id).commit();
            }
            return new Info(id, prefs.getBoolean(KEY_LIMIT, false));
        }
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }

        @Override
        public String toString() {
            return "Info{id=" + id + ", limitAdTracking=" + limitAdTracking + "}";
        }
    }
}
