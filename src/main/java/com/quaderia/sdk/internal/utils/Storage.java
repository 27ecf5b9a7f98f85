/*
 * Returns the "xplode" folder under the app's internal files directory, creating it and any
 * parents when missing. The result of mkdirs is not checked; it is false when the folder already
 * exists.
 */
package com.quaderia.sdk.internal.utils;

import android.content.Context;

import java.io.File;

/**
 * The SDK's own folder.
 */
public final class Storage {
    public static File sdkDir(Context context) {
        File dir = new File(context.getFilesDir(), "xplode");
        dir.mkdirs();
        return dir;
    }
}
