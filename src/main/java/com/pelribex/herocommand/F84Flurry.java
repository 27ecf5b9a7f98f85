/*
 * Logs each call under the Android log tag F84, then forwards it to FlurryAgent: Init hands over
 * the key, and the event methods pass the name, with or without a parameter map.
 */
package com.pelribex.herocommand;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class F84Flurry {

    public static void Init(Activity activity, String flurryKey) {
        Log.i("F84", "F84Flurry.Init");
        FlurryAgent.init(activity, flurryKey); // Initialize Flurry with the given API key.
    }

    public static void LogEvent(String event) {
        Log.i("F84", "F84Flurry.LogEvent-"+event);
        FlurryAgent.logEvent(event);
    }

    public static void LogEventWithParameters(String event, HashMap params) {
        Log.i("F84", "F84Flurry.LogEventWithParameters-" + event);
        FlurryAgent.logEvent(event, params);
    }

}
