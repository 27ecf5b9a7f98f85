package com.quaderia.sdk.internal.utils;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Keys and text forms the SDK uses.
 */
public final class Strings {
    /** The key of an activity: its class name, the same for a re-created activity. */
    public static String activityKey(Activity activity) {
        // Uses the runtime class, so every instance of the same activity class shares one key.
        return activity.getClass().getName();
    }

    /** Lowercase hex of the bytes. */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask makes the byte unsigned, so -1 becomes ff; each byte gives exactly two
            // digits.
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    /** An ISO-8601 date in UTC, e.g. 2026-01-31T12:00:00Z. */
    public static String isoDate(long millis) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
