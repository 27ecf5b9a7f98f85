/*
 * Describes the device for the server. checksum hashes ANDROID_ID with MD5 into lowercase hex, and
 * toJson gathers build and locale fields into a JSON object. smallestWidthDp reads the current
 * configuration. One shared instance is created eagerly.
 */
package com.quaderia.sdk.internal.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the SDK tells the server about the device.
 */
public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    /** MD5 hex of the device's ANDROID_ID. */
    public final String checksum(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf turns a null ANDROID_ID into "null", so that text is hashed instead
            // of failing. getBytes uses the platform default charset.
            return Strings.toHex(digest.digest(String.valueOf(androidId).getBytes()));
        } catch (NoSuchAlgorithmException e) {
            // Null is returned only when MD5 is unavailable in this runtime.
            return null;
        }
    }

    public final JSONObject toJson() {
        JSONObject device = new JSONObject();
        try {
            device.put("manufacturer", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("os", "android");
            device.put("osVersion", Build.VERSION.RELEASE);
            device.put("sdkInt", Build.VERSION.SDK_INT);
            device.put("locale", Locale.getDefault().toString());
        } catch (JSONException e) {
            // When a put fails, the object already holds the fields added before it and is still
            // returned.
            timber.log.Timber.d(e, "Could not describe the device.");
        }
        return device;
    }

    /** The screen's smallest width in dp. */
    public static int smallestWidthDp(Context context) {
        // Returns the current configuration value, which can change with configuration changes
        // such as display size.
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }
}
