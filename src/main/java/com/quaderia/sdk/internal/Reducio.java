package com.quaderia.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences.
 */
public final class Reducio {
    public static SharedPreferences Alohomora(Context context) {
        return context.getSharedPreferences("xplode", Context.MODE_PRIVATE);
    }
}
