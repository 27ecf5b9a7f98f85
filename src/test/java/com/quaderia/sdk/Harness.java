/*
 * Helpers shared by the Robolectric tests. startServer launches an XplodeServer over the test
 * breakpoint files and publishes its address. await pumps the main looper until a condition holds,
 * event picks a received event by name, and Recorder logs listener callbacks as strings. Tests
 * start the server before calling Xplode.initialize, so the address is already set by then.
 */
package com.quaderia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quaderia.stubs.XplodeServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server with the test breakpoints, a listener that records, and a bounded wait. */
final class Harness {
    static XplodeServer startServer(String... orgIds) throws IOException {
        XplodeServer server = new XplodeServer(new File("src/test/resources/breakpoints"), orgIds);
        // start binds port 0, so each server gets a free port; the property is overwritten, so it
        // names the most recently started server.
        System.setProperty("xplode.server", server.start());
        return server;
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so a condition that is already true returns
        // at once; anything it throws goes straight to the test.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            // Running the queued main looper tasks lets posted callbacks fire between checks, and
            // the 20 ms sleep gives other threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The event of that name the server received. */
    static JSONObject event(XplodeServer server, String name) throws JSONException {
        for (JSONObject event : server.events()) {
            // Returns the first match in received order; an event with no name makes getString
            // throw JSONException.
            if (name.equals(event.getString("name"))) {
                return event;
            }
        }
        throw new AssertionError("The server received no event " + name);
    }

    static final class Recorder extends SimpleXplodeListener {
        /**
         * A synchronized list, so adds from callback threads and reads from the test thread don't
         * interleave partway through an operation.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onSDKInitialized(boolean cacheAvailable) {
            calls.add("initialized " + cacheAvailable);
        }

        boolean present = true;

        @Override
        public boolean onPromotionPresent(String zone) {
            calls.add("present " + zone);
            return present;
        }

        @Override
        public void onPromotionPresentFailed(String zone, PromotionPresentFailedReason reason) {
            calls.add("failed " + zone + " " + reason);
        }

        @Override
        public void onPromotionPresentCancelled(String zone) {
            calls.add("cancelled " + zone);
        }

        @Override
        public void onPromotionClicked(String zone) {
            calls.add("clicked " + zone);
        }

        @Override
        public void onPromotionClosed(String zone) {
            calls.add("closed " + zone);
        }
    }
}
