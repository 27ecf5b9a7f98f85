package com.quaderia.sdk.internal.analytics;

import android.app.Activity;

import com.quaderia.sdk.internal.init.SdkInitializer;
import com.quaderia.sdk.internal.utils.tasks.TaskExecutor;

import java.util.Map;

/**
 * Keeps the session over the app's activities and logs events through the event log.
 */
public final class Analytics {
    /** An activity resumed: back within 2 minutes continues the session, later starts a new one. */
    public static void onResume(Activity activity) {
        keepSession();
    }

    /** An activity paused: the session's last use is now. */
    public static void onPause(Activity activity) {
        keepSession();
    }

    private static void keepSession() {
        // Before initialization, both resume and pause do nothing.
        if (SdkInitializer.isInitialized()) {
            // getSession may wait on a session request, so it runs through TaskExecutor instead of
            // inside the lifecycle callback. Its result is dropped.
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    SdkInitializer.getSessionManager().getSession();
                }
            });
        }
    }

    public static void logEvent(String name, Map params, boolean internal) {
        // The internal flag is passed on unchanged.
        EventLog.getInstance().logEvent(name, params, internal);
    }
}
