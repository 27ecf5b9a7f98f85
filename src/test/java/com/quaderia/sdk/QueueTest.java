/*
 * Checks that logMonetization before any initialize throws SDKNotInitializedException, while an
 * event logged before initialize and a purchase logged right after it both reach the server.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.quaderia.stubs.XplodeServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    /**
     * purchaseTime "0" is expected to become the date 1970-01-01T00:00:00Z, the epoch, and orderId
     * and productId to be sent as transactionID and productID.
     */
    static final String PURCHASE = "{\"orderId\": \"order-7\", \"productId\": \"gems_100\", \"purchaseTime\": \"0\"}";

    @Test
    public void callBeforeInitializeThrowsAndCallDuringInitIsReplayed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        XplodeServer server = Harness.startServer("key");
        try {
            Xplode.logMonetization(context, PURCHASE);
            fail("No key is stored yet");
        } catch (SDKNotInitializedException expected) {
        }
        Xplode.logEvent(context, "app_started");
        Xplode.initialize(context, "key");
        // Called right after initialize, possibly before it has finished, and still expected to
        // reach the server.
        Xplode.logMonetization(context, PURCHASE);

        // Two events: app_started and the purchase, which is marked internal.
        Harness.await(() -> server.events().size() == 2);
        JSONObject purchase = Harness.event(server, "__/store/purchase/finished");
        assertEquals(true, purchase.getBoolean("internal"));
        JSONObject params = purchase.getJSONObject("params");
        assertEquals("order-7", params.getString("transactionID"));
        assertEquals("1970-01-01T00:00:00Z", params.getString("date"));
        assertEquals("gems_100", params.getString("productID"));
        server.stop();
    }
}
