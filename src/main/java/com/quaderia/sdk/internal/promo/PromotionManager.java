package com.quaderia.sdk.internal.promo;

import android.content.Context;

import com.quaderia.sdk.internal.network.NetworkRequest;
import com.quaderia.sdk.internal.network.RequestQueue;

import java.util.Map;

/**
 * The promotion manager: checks breakpoint names and fetches breakpoints from the server.
 */
public final class PromotionManager {
    /** A breakpoint name is letters, digits, "_" and "-". */
    public static boolean isValidName(String breakpointName) {
        // matches needs the whole string to fit and "+" needs at least one character, so null and
        // empty names are invalid.
        return breakpointName != null && breakpointName.matches("[A-Za-z0-9_-]+");
    }

    /**
     * Fetches the breakpoints named by the map's keys, or all of them when it is null, once a
     * session is open, and writes each one to the breakpoint folder. The request is returned so a
     * caller can await it.
     */
    public final NetworkRequest fetchBreakpoints(Context context, Map names) {
        // Nothing is fetched here. The queue runs the request later, after the session request.
        NetworkRequest request = new BreakpointsRequest(context, names);
        RequestQueue.getInstance().add(request);
        return request;
    }
}
