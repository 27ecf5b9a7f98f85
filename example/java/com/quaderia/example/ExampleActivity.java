/*
 * Example host activity that registers a listener printing three kinds of SDK report, initializes
 * the SDK with a fixed key when created, and passes resume and pause on to it. Two game actions
 * use the zone "level_end": finishing a level logs an event and asks for that promotion, and the
 * shop sets up a dock for the zone that leaving the shop hides and removes.
 */
package com.quaderia.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quaderia.sdk.PromotionPresentFailedReason;
import com.quaderia.sdk.SimpleXplodeListener;
import com.quaderia.sdk.Xplode;

import java.util.HashMap;
import java.util.Map;

/** An app's activity: initializes the SDK with a listener and keeps it told of its life cycle. */
public class ExampleActivity extends Activity {
    /**
     * Key given to initialize; the test harness hands the same value to its server.
     */
    static final String CLIENT_KEY = "example-key";

    final SimpleXplodeListener listener = new SimpleXplodeListener() {
        @Override
        public void onSDKInitialized(boolean cacheAvailable) {
            System.out.println("SDK reported: initialized, cache available: " + cacheAvailable);
        }

        @Override
        public void onPromotionClosed(String zone) {
            System.out.println("SDK reported: promotion " + zone + " closed");
        }

        @Override
        public void onPromotionPresentFailed(String zone, PromotionPresentFailedReason reason) {
            System.out.println("SDK reported: promotion " + zone + " failed: " + reason);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Example game");
        setContentView(text);
        Xplode.addStatusListener(listener);
        // The listener is added before initialize is called, so it is already registered for any
        // report that initialization makes.
        Xplode.initialize(this, CLIENT_KEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Xplode.onResume(this);
    }

    @Override
    protected void onPause() {
        // The SDK is told after the activity's own resume and before its own pause, so its calls
        // fall while the activity is resumed.
        Xplode.onPause(this);
        super.onPause();
    }

    void levelFinished(int level) {
        Map<String, String> params = new HashMap<String, String>();
        // For level 3 the map holds "level" mapped to the string "3"; values are passed as
        // strings.
        params.put("level", String.valueOf(level));
        Xplode.logEvent(this, "level_finished", params);
        Xplode.showPromotion(this, "level_end");
    }

    /** A dock for the zone, shown at once at the default place, drawing the player's eye to it. */
    void openShop() {
        Xplode.setupPromotionDock(this, "level_end", true);
        Xplode.bouncePromotionDock(this);
    }

    void leaveShop() {
        Xplode.hidePromotionDock(this, 0);
        Xplode.removePromotionDock(this);
    }
}
