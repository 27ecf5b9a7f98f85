/*
 * Opens the private "xplode" preferences file, where SessionManager keeps session time, session
 * ID, advertising ID and cache hash.
 */
package com.quaderia.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences.
 */
public final class SdkPreferences {
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("xplode", Context.MODE_PRIVATE);
    }
}
