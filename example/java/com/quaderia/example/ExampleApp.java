/*
 * Drives the example activity under Robolectric against a local XplodeServer built from the
 * example/breakpoints directory and the example's key. It steps through the flows in order:
 * initialization and caching of "level_end", showing and dismissing that promotion, setting up and
 * removing the dock, then the events the server received. Each step waits for the SDK to report
 * the expected state and prints what it saw.
 */
package com.quaderia.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quaderia.sdk.Xplode;
import com.quaderia.stubs.XplodeServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example under Robolectric, doing the host's part: the stand-in server, the activity,
 * and a look at what each side saw. Run with: mvn -B -q test -Dtest=ExampleApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {
    @Test
    public void run() throws Exception {
        XplodeServer server = new XplodeServer(new File("example/breakpoints"), ExampleActivity.CLIENT_KEY);
        // Set before the activity is built, because setup() runs onCreate, which initializes the
        // SDK.
        System.setProperty("xplode.server", server.start());

        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        waitFor(() -> Xplode.isPromotionCached("level_end"));
        System.out.println("SDK reported: initialized " + Xplode.isInitialized()
                + ", level_end cached " + Xplode.isPromotionCached("level_end"));

        activity.levelFinished(3);
        waitFor(Xplode::isPromotionOpen);
        System.out.println("SDK reported: promotion open " + Xplode.isPromotionOpen());
        Xplode.dismissPromotion();
        waitFor(() -> !Xplode.isPromotionOpen());

        activity.openShop();
        waitFor(() -> Xplode.isPromotionDockVisible(activity));
        System.out.println("SDK reported: dock visible " + Xplode.isPromotionDockVisible(activity));
        activity.leaveShop();
        waitFor(() -> !Xplode.hasPromotionDock(activity));
        System.out.println("SDK reported: dock removed " + !Xplode.hasPromotionDock(activity));

        waitFor(() -> !server.events().isEmpty());
        System.out.println("Server received: " + server.events());
        server.stop();
    }

    /**
     * Checks up to 500 times, idling the main looper and sleeping 20 ms between checks, so it
     * gives up after about 10 seconds of sleep; it returns quietly when time runs out and the run
     * carries on.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
