package com.quaderia.sdk.internal.Alohomora;

import android.app.Activity;

import com.quaderia.sdk.internal.Flipendo.SdkInitializer;
import com.quaderia.sdk.internal.utils.Tergeo.TaskExecutor;

import java.util.Map;

/**
 * Keeps the session over the app's activities and logs events through the event log.
 */
public final class Alohomora_2 {
    /** An activity resumed: back within 2 minutes continues the session, later starts a new one. */
    public static void Alohomora(Activity activity) {
        keepSession();
    }

    /** An activity paused: the session's last use is now. */
    public static void Orchideous(Activity activity) {
        keepSession();
    }

    private static void keepSession() {
        if (SdkInitializer.isInitialized()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    SdkInitializer.getErecto().getSession();
                }
            });
        }
    }

    public static void Alohomora(String name, Map params, boolean internal) {
        Orchideous_2.Orchideous().Alohomora(name, params, internal);
    }
}
