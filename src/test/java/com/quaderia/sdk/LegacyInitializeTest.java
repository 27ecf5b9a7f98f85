/*
 * Checks the three-argument initialize: given handle and secret, the SDK must reach a server that
 * accepts only orgId legacy_handle_secret and report initialized, and an empty secret throws
 * SDKNotInitializedException.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quaderia.stubs.XplodeServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegacyInitializeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void handleAndSecretMakeTheOrganizationId() throws Exception {
        // This is the only accepted orgId, so success shows that the SDK sent legacy_handle_secret
        // for this handle and secret.
        XplodeServer server = Harness.startServer("legacy_handle_secret");
        Harness.Recorder listener = new Harness.Recorder();
        Xplode.addStatusListener(listener);
        Xplode.initialize(context, "handle", "secret", "tracking");
        Harness.await(() -> !listener.calls.isEmpty());
        assertEquals(Arrays.asList("initialized false"), listener.calls);
        assertEquals(true, Xplode.isInitialized());
        server.stop();
    }

    @Test(expected = SDKNotInitializedException.class)
    public void missingSecretThrows() {
        Xplode.initialize(context, "handle", "");
    }
}
