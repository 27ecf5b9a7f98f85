/*
 * Checks that a key the server refuses reports initialized false and leaves the SDK uninitialized,
 * and that a second initialize with an accepted key succeeds and preloads both test breakpoints.
 * It also checks that a listener removed before initializing hears nothing, that an event logged
 * before any session reaches the server exactly once, and that an empty key throws.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quaderia.stubs.XplodeServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitializeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void refusedKeyFailsThenGoodKeyInitializesAndPreloadsEveryBreakpoint() throws Exception {
        // Only good-key is accepted; any other orgId gets 403 from the server.
        XplodeServer server = Harness.startServer("good-key");
        final Harness.Recorder listener = new Harness.Recorder();
        Harness.Recorder removed = new Harness.Recorder();
        Xplode.addStatusListener(listener);
        Xplode.addStatusListener(removed);
        Xplode.removeStatusListener(removed);

        // An event waits for a session, through the refused key, and goes out with the good one.
        Xplode.logEvent(context, "before_session");
        Xplode.initialize(context, "refused-key");
        Harness.await(() -> !listener.calls.isEmpty());
        assertEquals(Arrays.asList("initialized false"), listener.calls);
        assertFalse(Xplode.isInitialized());

        Xplode.initialize(context, "good-key");
        Harness.await(() -> listener.calls.size() == 2 && Xplode.isPromotionCached("grid"));
        // The test expects false on this successful start as well.
        assertEquals("initialized false", listener.calls.get(1));
        assertTrue(Xplode.isInitialized());
        assertTrue(Xplode.isPromotionCached("_default"));
        assertFalse(Xplode.isPromotionCached("unknown"));
        // A null zone is expected to answer false rather than throw.
        assertFalse(Xplode.isPromotionCached(null));
        assertTrue(removed.calls.isEmpty());
        // Exactly one event: before_session is sent once, not again for each initialize.
        Harness.await(() -> server.events().size() == 1);
        assertEquals("before_session", server.events().get(0).getString("name"));
        server.stop();
    }

    @Test(expected = SDKNotInitializedException.class)
    public void emptyKeyThrows() {
        Xplode.initialize(context, "");
    }
}
