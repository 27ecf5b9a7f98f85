/*
 * Reads the app's version code, creates AppSettings and the image loader, then asks the session
 * manager for a session and reports to SdkInitializer either success with that session or failure.
 */
package com.quaderia.sdk.internal.init;

import android.content.Context;
import android.content.pm.PackageManager;

import com.quaderia.sdk.internal.Session;
import com.quaderia.sdk.internal.utils.AppSettings;
import com.quaderia.sdk.internal.utils.ImageLoaderUtils;

/**
 * Initializes the SDK on a worker thread: app settings, the image loader, then a session.
 */
final class InitTask implements Runnable {
    private final Context context;
    private final String orgId;
    private final String framework;

    InitTask(Context context, String orgId, String framework) {
        this.context = context;
        this.orgId = orgId;
        this.framework = framework;
    }

    public final void run() {
        // Stays -1 when the package cannot be found.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Created before a session is sought, since the session and event requests read
        // AppSettings.getInstance().
        AppSettings.create(context, orgId, versionCode, framework);
        ImageLoaderUtils.init(context);
        Session session = SdkInitializer.sessionManager.getSession();
        if (session != null) {
            SdkInitializer.onConfigLoaded(session);
        } else {
            SdkInitializer.onInitFailed();
        }
    }
}
