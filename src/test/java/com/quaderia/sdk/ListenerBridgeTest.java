/*
 * Checks the two bridges to host code. A Java plugin listener must receive onSdkInitialized. After
 * the bridge library is loaded and the native listener is registered, the calls expected from
 * native code are read back from the xplode.native.calls system property.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quaderia.stubs.XplodeServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerBridgeTest {
    @Test
    public void pluginListenerHearsInitialized() throws Exception {
        final List<Boolean> initialized = new ArrayList<Boolean>();
        XplodePluginListener.getInstance().setListener(new XplodePluginListener.EventListener() {
            public void onPromotionEvent(int event, String promotionId) {}

            public void onSdkInitialized(boolean cacheAvailable) {
                initialized.add(cacheAvailable);
            }

            public boolean shouldPresentPromotion(String promotionId) {
                return true;
            }
        });
        XplodeServer server = Harness.startServer("key");
        Xplode.initialize(org.robolectric.RuntimeEnvironment.getApplication(), "key");
        // Only the arrival of the callback is checked, not its value.
        Harness.await(() -> !initialized.isEmpty());
        server.stop();
    }

    @Test
    public void nativeCallsArrive() throws Exception {
        System.loadLibrary("bridge");
        XplodeNativeListener.registerNativeListener();
        XplodeServer server = Harness.startServer("key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Xplode.initialize(activity, "key");
        Harness.await(() -> calls().contains("sdkInitialized("));

        // A zone name containing a space and an exclamation mark is expected to fail, giving both
        // promotionFailed and a PromotionFailLoading native event, sent as its ordinal.
        Xplode.showPromotion(activity, "not valid!");
        Harness.await(() -> calls().contains("promotionFailed(not valid!)"));
        Harness.await(() -> calls().contains("promotionNativeEvent(not valid!, "
                + XplodeNativeListener.NativePromotionEvents.PromotionFailLoading.ordinal() + ")"));
        server.stop();
    }

    private static String calls() {
        // String.valueOf turns an unset property into "null", so await keeps polling instead of
        // hitting a NullPointerException.
        return String.valueOf(System.getProperty("xplode.native.calls"));
    }
}
