package com.quaderia.sdk.internal.Flipendo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.quaderia.sdk.internal.Oppugno;
import com.quaderia.sdk.internal.utils.Sectumsempra;
import com.quaderia.sdk.internal.utils.Silencio;

/**
 * Initializes the SDK on a worker thread: app settings, the image loader, then a session.
 */
final class Incarcerous implements Runnable {
    private final Context context;
    private final String orgId;
    private final String framework;

    Incarcerous(Context context, String orgId, String framework) {
        this.context = context;
        this.orgId = orgId;
        this.framework = framework;
    }

    public final void run() {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        Sectumsempra.Alohomora(context, orgId, versionCode, framework);
        Silencio.Orchideous(context);
        Oppugno session = SdkInitializer.erecto.getSession();
        if (session != null) {
            SdkInitializer.onConfigLoaded(session);
        } else {
            SdkInitializer.onInitFailed();
        }
    }
}
