/*
 * Runs after the session request, posts the idid, the stored "lsid" session and any wanted names
 * to /breakpoints, and writes each returned breakpoint as JSON text to a file named after it in
 * the breakpoint folder. After each write it reads that breakpoint back and prefetches its images
 * when its settings ask for cached resources. The returned array is the result, so a caller
 * awaiting it can tell an answered request from a failed one.
 */
package com.quaderia.sdk.internal.promo;

import android.content.Context;

import com.quaderia.sdk.dependencies.imageloader.requests.ImagePrefetcher;
import com.quaderia.sdk.internal.network.JsonRequest;
import com.quaderia.sdk.internal.network.RequestException;
import com.quaderia.sdk.internal.SdkPreferences;
import com.quaderia.sdk.internal.promo.model.Breakpoint;
import com.quaderia.sdk.internal.promo.model.GridPromotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.utils.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches breakpoints from the server's /breakpoints, after the session request (-1), and writes
 * each to its file in the breakpoint folder; the images of those whose settings say cacheResources
 * are prefetched.
 */
final class BreakpointsRequest extends JsonRequest {
    private final Context context;
    private final Map names;

    BreakpointsRequest(Context context, Map names) {
        super(-2, Collections.singleton(Long.valueOf(-1)));
        this.context = context;
        this.names = names;
    }

    public final Object perform() throws RequestException {
        try {
            JSONObject body = new JSONObject();
            body.put("idid", AppSettings.getInstance().getIdid());
            body.put("session", SdkPreferences.get(context).getString("lsid", null));
            if (names != null) {
                // PresentPromotionTask sends a single name mapped to 1, giving {"name":1}; a null
                // map sends no "names" key.
                body.put("names", new JSONObject(names));
            }
            // A missing "breakpoints" array throws JSONException, reported as -1.
            JSONArray breakpoints = post("/breakpoints", body).getJSONArray("breakpoints");
            File dir = BreakpointStore.breakpointsDir(context);
            for (int i = 0; i < breakpoints.length(); i++) {
                JSONObject breakpoint = breakpoints.getJSONObject(i);
                // The file is named by the breakpoint's "name", so a second breakpoint with the
                // same name overwrites the first.
                FileOutputStream out = new FileOutputStream(new File(dir, breakpoint.getString("name")));
                try {
                    out.write(breakpoint.toString().getBytes("UTF-8"));
                } finally {
                    out.close();
                }
                // Must follow the write, since the breakpoint is read back from that file.
                prefetchImages(breakpoint.getString("name"));
            }
            // An empty array is still a non-null result, so PresentPromotionTask then reports
            // NOT_FOUND rather than NETWORK_ERROR.
            return breakpoints;
        } catch (JSONException e) {
            // Breakpoints written before the failing one stay on disk.
            throw new RequestException(-1, "Malformed breakpoints answer: " + e.getMessage());
        } catch (IOException e) {
            throw new RequestException(-1, "Could not write breakpoints: " + e.getMessage());
        }
    }

    private void prefetchImages(String name) {
        Breakpoint breakpoint = BreakpointStore.loadBreakpoint(context, name);
        if (breakpoint == null || breakpoint.settings == null || !breakpoint.settings.cacheResources) {
            return;
        }
        List<ImagePrefetcher.PrefetchRequest> images = new ArrayList<ImagePrefetcher.PrefetchRequest>();
        if (breakpoint.promotion instanceof GridPromotion) {
            BreakpointStore.addGridImages(context, (GridPromotion) breakpoint.promotion, images);
        } else if (breakpoint.promotion instanceof RecommendedAppsPromotion) {
            BreakpointStore.addRecommendedAppImages(context, (RecommendedAppsPromotion) breakpoint.promotion, images);
        }
        // Promotions of any other type leave the list empty, and the empty list is still passed
        // on.
        ImagePrefetcher.prefetch(images);
    }
}
