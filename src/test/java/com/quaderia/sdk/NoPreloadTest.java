/*
 * With preloadPromotionsOnLaunch(false), initializing and logging an event must send no breakpoint
 * request and must leave _default uncached.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.quaderia.stubs.XplodeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoPreloadTest {
    @Test
    public void withoutPreloadNothingIsFetched() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        XplodeServer server = Harness.startServer("key");
        Xplode.preloadPromotionsOnLaunch(false);
        Xplode.initialize(context, "key");
        Harness.await(Xplode::isInitialized);
        Xplode.logEvent(context, "app_started");
        Harness.await(() -> !server.events().isEmpty());
        // The received event shows that the session is up; the extra 200 ms gives a late
        // breakpoint request time to arrive before zero is asserted.
        Thread.sleep(200);

        assertEquals(0, server.breakpointRequests().size());
        assertFalse(Xplode.isPromotionCached("_default"));
        server.stop();
    }
}
