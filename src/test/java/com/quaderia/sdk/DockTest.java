/*
 * Exercises the promotion dock through the public Xplode API on Robolectric activities. It covers
 * setup with and without showing, show, hide, bounce and remove, host recreation and destruction,
 * full-screen hosts, calls on activities with no dock, and an invalid zone. Dock events from the
 * event bus are recorded as strings and compared in order. The stub server is started only when
 * the SDK is first initialized; later tests copy the breakpoint files from test resources instead.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaderia.sdk.internal.views.dock.Dock;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.PromotionEvents;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.promo.BreakpointStore;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DockTest {
    public static class Bare extends Activity {}

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<String>();

    @Before
    public void initialize() throws Exception {
        // Read before initialize, since after it the SDK reports itself initialized and this would
        // always be false.
        boolean fresh = !Xplode.isInitialized();
        if (fresh) {
            Harness.startServer("dock-key");
        }
        Xplode.initialize(context, "dock-key");
        for (String zone : new String[] {"grid", "_default"}) {
            if (fresh) {
                Harness.await(() -> BreakpointStore.loadBreakpoint(context, zone) != null);
            } else {
                // REPLACE_EXISTING overwrites files that earlier tests left in the breakpoints
                // directory.
                Files.copy(new File("src/test/resources/breakpoints", zone + ".json").toPath(),
                        new File(BreakpointStore.breakpointsDir(context), zone).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The dock map lives in the shared Pack singleton, so docks from earlier tests are cleared
        // to start each test without any.
        Pack.getInstance().dockManager.docks.clear();
        // JUnit builds a new instance per test, so events starts empty and this registration
        // records only this test's dock events.
        EventBus.getInstance().register(this);
    }

    @Subscribe public void showStart(PromotionEvents.DockShowStarted e) { events.add("show start " + e.breakpointName); }
    @Subscribe public void showDone(PromotionEvents.DockShown e) { events.add("show done " + e.breakpointName); }
    @Subscribe public void hideStart(PromotionEvents.DockHideStarted e) { events.add("hide start " + e.breakpointName); }
    @Subscribe public void hideDone(PromotionEvents.DockHidden e) { events.add("hide done " + e.breakpointName); }
    @Subscribe public void failed(PromotionEvents.PresentFailed e) { events.add("failed " + e.breakpointName + " " + e.reason); }

    /**
     * Dock setup finishes asynchronously, so this waits until the activity has a dock before
     * returning the controller.
     */
    private static ActivityController<Activity> setUp(String zone, boolean show) throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Xplode.setupPromotionDock(controller.get(), zone, show);
        Harness.await(() -> Xplode.hasPromotionDock(controller.get()));
        return controller;
    }

    private static Dock dock(Activity activity) {
        return Pack.getInstance().dockManager.getDock(activity);
    }

    private static WindowManager.LayoutParams placed(PopupWindow popup) {
        // The popup's root view carries the window layout params it was shown with, whose gravity
        // says where it was placed.
        return (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
    }

    private static void idle() {
        // Runs every task posted to the main looper, so the asynchronous show, hide, bounce and
        // remove calls finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setupWithShowShowsTheIconAtOnceAndATapShowsThePromotion() throws Exception {
        Activity activity = setUp("grid", true).get();
        PopupWindow popup = dock(activity).popup;
        assertTrue(popup.isShowing() && Xplode.isPromotionDockVisible(activity));
        assertTrue(popup.getContentView() instanceof ImageView);
        // No position was given, so the dock sits at the default place, top right.
        assertEquals(Gravity.TOP | Gravity.RIGHT, placed(popup).gravity);
        assertEquals(Arrays.asList("show start grid", "show done grid"), events);

        ShadowLog.clear();
        popup.getContentView().performClick();
        // The tap is shown to start a promotion by a log line naming the present-promotion task.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("promo.PresentPromotionTask")));
    }

    @Test
    public void recommendedAppsShowTheUnreadCountAndShowAndHideSendTheirEvents() throws Exception {
        Activity activity = setUp("_default", false).get();
        PopupWindow popup = dock(activity).popup;
        assertFalse(popup.isShowing() || Xplode.isPromotionDockVisible(activity));
        // Set up without showing, the dock is neither showing nor visible, yet its button is a
        // text view showing the unread count of 1.
        assertEquals("1", ((TextView) popup.getContentView()).getText().toString());

        Xplode.showPromotionDock(activity, 2);
        idle();
        assertTrue(popup.isShowing() && Xplode.isPromotionDockVisible(activity));
        // Position 2 places the dock at the bottom right.
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, placed(popup).gravity);

        Xplode.hidePromotionDock(activity, 2);
        idle();
        assertFalse(popup.isShowing() || Xplode.isPromotionDockVisible(activity));
        // Hiding takes the popup off the window but keeps the dock.
        assertTrue(Xplode.hasPromotionDock(activity));
        assertEquals(Arrays.asList("show start _default", "show done _default", "hide start _default",
                "hide done _default"), events);
    }

    @Test
    public void bounceAnimatesTheDock() throws Exception {
        Activity activity = setUp("grid", true).get();
        Xplode.bouncePromotionDock(activity);
        idle();
        // A bounce is seen as a ScaleAnimation among the button's animations.
        assertTrue(shadowOf(dock(activity).popup.getContentView()).getAnimations().stream()
                .anyMatch(animation -> animation instanceof ScaleAnimation));
    }

    @Test
    public void removeDismissesAndForgetsTheDock() throws Exception {
        Activity activity = setUp("grid", true).get();
        PopupWindow popup = dock(activity).popup;
        Xplode.removePromotionDock(activity);
        idle();
        assertFalse(popup.isShowing() || Xplode.hasPromotionDock(activity));
    }

    @Test
    public void aHostGoingAwayTakesItsDockWhileAStateSaveKeepsIt() throws Exception {
        ActivityController<Activity> controller = setUp("grid", true);
        PopupWindow popup = dock(controller.get()).popup;
        // Recreation saves state, which takes the popup off the old window but keeps the dock,
        // still marked to be seen, for the new activity.
        controller.recreate();
        Activity recreated = controller.get();
        assertFalse(popup.isShowing());
        assertTrue(Xplode.hasPromotionDock(recreated) && Xplode.isPromotionDockVisible(recreated));

        // The same popup object is shown again over the recreated activity.
        Xplode.showPromotionDock(recreated, 0);
        idle();
        assertTrue(popup.isShowing());
        // Destroying without a state save removes the dock and dismisses its popup.
        controller.pause().stop().destroy();
        assertFalse(popup.isShowing() || Xplode.hasPromotionDock(recreated));

        ActivityController<Activity> backgrounded = setUp("grid", true);
        // A state save while in the background, followed by a restart and window focus, must not
        // keep the dock alive past the final destroy.
        backgrounded.pause().stop().saveInstanceState(new Bundle());
        backgrounded.restart().start().resume().windowFocusChanged(true);
        backgrounded.pause().stop().destroy();
        assertFalse(Xplode.hasPromotionDock(backgrounded.get()));
    }

    @Test
    public void aFullScreenHostHasItsDockAtTheTopNotBelowTheStatusBar() throws Exception {
        // An ordinary host places its dock below the status bar.
        assertTrue(dock(setUp("grid", true).get()).belowStatusBar);
        Activity bare = Robolectric.buildActivity(Bare.class).setup().get();
        // The full-screen flag is set before setup, so the dock's placement sees it when it
        // decides where to sit.
        bare.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        Xplode.setupPromotionDock(bare, "grid", true);
        Harness.await(() -> Xplode.isPromotionDockVisible(bare));
        assertFalse(dock(bare).belowStatusBar);
    }

    @Test
    public void callsOnAnActivityWithoutADockDoNothing() throws Exception {
        Activity bare = Robolectric.buildActivity(Bare.class).setup().get();
        Xplode.showPromotionDock(bare, 0);
        Xplode.hidePromotionDock(bare, 0);
        Xplode.bouncePromotionDock(bare);
        Xplode.removePromotionDock(bare);
        idle();
        assertFalse(Xplode.hasPromotionDock(bare) || Xplode.isPromotionDockVisible(bare));
        // Nothing happens on an activity without a dock, so no dock events are sent.
        assertTrue(events.isEmpty());
        // A null activity is rejected with an exception rather than ignored.
        assertThrows(IllegalArgumentException.class, () -> Xplode.hidePromotionDock(null, 0));
    }

    @Test
    public void anInvalidZoneReportsInvalidCharactersAndGetsNoDock() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Xplode.setupPromotionDock(activity, "no spaces", true);
        idle();
        // The space in the zone name is rejected, and the rejection is reported through
        // PresentFailed with the INVALID_CHARACTERS reason.
        assertEquals(Arrays.asList("failed no spaces INVALID_CHARACTERS"), events);
        assertFalse(Xplode.hasPromotionDock(activity));
    }
}
