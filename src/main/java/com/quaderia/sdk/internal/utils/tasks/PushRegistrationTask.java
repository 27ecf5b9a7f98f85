/*
 * Gets a push registration ID for the sender and stores it under "push_id" in the SDK's
 * preferences. The network call is skipped when an ID is already stored, unless force is set. An
 * IOException is only logged, so a failed attempt leaves the stored value as it was, and a later
 * run tries again.
 */
package com.quaderia.sdk.internal.utils.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaderia.sdk.internal.SdkPreferences;
import com.quaderia.sdk.internal.utils.ads.AdvertisingIdUtils;

import java.io.IOException;

/**
 * Registers the app for push messages, unless a registration ID is stored already, and stores it.
 */
public final class PushRegistrationTask implements Runnable {
    private final Context context;
    private final String senderId;
    private final boolean force;

    public PushRegistrationTask(Context context, String senderId, boolean force) {
        this.context = context;
        this.senderId = senderId;
        this.force = force;
    }

    public final void run() {
        SharedPreferences preferences = SdkPreferences.get(context);
        if (!force && preferences.getString("push_id", null) != null) {
            return;
        }
        try {
            String registrationId = AdvertisingIdUtils.registerGcm(context, senderId);
            // apply writes to disk in the background, but later reads of these preferences see the
            // new ID at once.
            preferences.edit().putString("push_id", registrationId).apply();
        } catch (IOException e) {
            timber.log.Timber.d(e, "Push registration failed.");
        }
    }
}
