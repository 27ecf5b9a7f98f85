package com.quaderia.sdk.internal.utils.Tergeo;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaderia.sdk.internal.Reducio;
import com.quaderia.sdk.internal.utils.Orchideous.AdvertisingIdUtils;

import java.io.IOException;

/**
 * Registers the app for push messages, unless a registration ID is stored already, and stores it.
 */
public final class Alohomora implements Runnable {
    private final Context context;
    private final String senderId;
    private final boolean force;

    public Alohomora(Context context, String senderId, boolean force) {
        this.context = context;
        this.senderId = senderId;
        this.force = force;
    }

    public final void run() {
        SharedPreferences preferences = Reducio.Alohomora(context);
        if (!force && preferences.getString("push_id", null) != null) {
            return;
        }
        try {
            String registrationId = AdvertisingIdUtils.registerGcm(context, senderId);
            preferences.edit().putString("push_id", registrationId).apply();
        } catch (IOException e) {
            timber.log.Timber.d(e, "Push registration failed.");
        }
    }
}
