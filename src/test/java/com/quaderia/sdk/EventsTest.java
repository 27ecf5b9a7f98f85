/*
 * Tests the event API against a fresh stub server for each test. Setup starts the server and waits
 * until the SDK reports it is initialized, and teardown stops the server. The tests check that
 * logged events arrive in order with their name, parameters and an internal flag of false. They
 * also check that a monetization payload that is not JSON is dropped while a valid one is sent as
 * a store purchase event, and that a null context is rejected.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quaderia.stubs.XplodeServer;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private XplodeServer server;

    @Before
    public void initialize() throws Exception {
        server = Harness.startServer("key");
        Xplode.initialize(context, "key");
        Harness.await(Xplode::isInitialized);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loggedEventsReachTheServerWithTheirParameters() throws Exception {
        Xplode.logEvent(context, "level_finished", Collections.singletonMap("level", "3"));
        // Waiting after each event makes the server's order match the order of the calls.
        Harness.await(() -> server.events().size() == 1);
        Xplode.logEvent(context, "app_closed");
        Harness.await(() -> server.events().size() == 2);

        JSONObject first = server.events().get(0);
        assertEquals("level_finished", first.getString("name"));
        assertEquals("3", first.getJSONObject("params").getString("level"));
        assertEquals(false, first.getBoolean("internal"));
        assertEquals("app_closed", server.events().get(1).getString("name"));
        // An event logged without parameters still arrives with an empty params object.
        assertEquals(0, server.events().get(1).getJSONObject("params").length());
    }

    @Test
    public void purchaseWithBadJsonIsDropped() throws Exception {
        Xplode.logEvent(context, "store_opened");
        Xplode.logMonetization(context, "{not json");
        Xplode.logMonetization(context, QueueTest.PURCHASE);
        Harness.await(() -> server.events().size() == 2);
        // The pause gives a late third event time to arrive, so a count of two shows the bad
        // payload was dropped rather than delayed.
        Thread.sleep(200);
        assertEquals(2, server.events().size());
        // The valid purchase is found by its store event name, and its transactionID shows the
        // payload's fields were carried over.
        assertEquals("order-7", Harness.event(server, "__/store/purchase/finished").getJSONObject("params").getString("transactionID"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullContextThrows() {
        Xplode.logEvent(null, "level_finished");
    }
}
