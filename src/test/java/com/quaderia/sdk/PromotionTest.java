/*
 * Drives promotions end to end against a local XplodeServer and a Robolectric activity: showing
 * and dismissing, orientation, taps that open the store, a countdown close button, failure
 * reasons, a listener veto, waiting while paused and plugin event ordinals. setUp gives each test
 * a fresh server and a resumed activity, and the recording listener's calls are compared as
 * strings. A promotion is read as the content of the latest popup window and searched with the two
 * find helpers. tearDown dismisses any open promotion and waits for it to close, so the next test
 * starts with none open.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.quaderia.sdk.XplodeNativeListener.NativePromotionEvents;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.stubs.XplodeServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    /**
     * A new Recorder for each test, since JUnit creates a fresh instance for every test method.
     */
    private final Harness.Recorder listener = new Harness.Recorder();
    private XplodeServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer("key");
        Xplode.initialize(RuntimeEnvironment.getApplication(), "key");
        Harness.await(Xplode::isInitialized);
        // Added only after initialization, so the recorded calls start with promotion events
        // rather than the initialized callback.
        Xplode.addStatusListener(listener);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Xplode.onResume(activity);
    }

    @After
    public void tearDown() throws Exception {
        Xplode.removeStatusListener(listener);
        Xplode.dismissPromotion();
        // Waiting here keeps a promotion that is still closing from overlapping the next test.
        Harness.await(() -> !Xplode.isPromotionOpen());
        server.stop();
    }

    private static View content() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The view showing the text, or described by it. */
    private static <T extends View> T find(View view, String text) {
        // Pre-order depth-first search. String.valueOf turns a missing description into "null", so
        // only a search for the text "null" could match it; the cast is unchecked, so a wrong T
        // fails at the caller.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                || text.equals(String.valueOf(view.getContentDescription()))) {
            return (T) view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The root itself counts, and the first match in pre-order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsDefaultPromotionInItsOrientationAndDismissClosesIt() throws Exception {
        Xplode.setPromotionOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Xplode.showPromotion(activity);
        Harness.await(Xplode::isPromotionOpen);
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED; resetting it after the promotion has opened must
        // not undo the landscape request checked next.
        Xplode.setPromotionOrientation(-1);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNotNull(find(content(), "Games for you"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        Xplode.dismissPromotion();
        Harness.await(() -> !Xplode.isPromotionOpen() && listener.calls.size() == 2);
        // A second dismiss with nothing open must add no callback: after idling, the list still
        // holds only present and closed.
        Xplode.dismissPromotion();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("present _default", "closed _default"), listener.calls);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void tappingAnAppOpensItsStorePageMarksItReadAndReportsTheClick() throws Exception {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.starminer"));
        // Registers a handler so the market intent resolves under Robolectric.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        Xplode.showPromotion(activity, "_default");
        Harness.await(Xplode::isPromotionOpen);
        // Found before the tap so the same view can be checked afterwards: the badge shows 1 and
        // must read 0 once the app is tapped.
        TextView badge = find(content(), "1");
        find(content(), "Install").performClick();
        Harness.await(() -> listener.calls.contains("clicked _default"));
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals("0", badge.getText().toString());
    }

    @Test
    public void countdownKeepsGridOpenUntilDone() throws Exception {
        Xplode.showPromotion(activity, "grid");
        Harness.await(Xplode::isPromotionOpen);
        // Idling runs layout, so the grid has a position and size before they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        GridLayout grid = find(content(), GridLayout.class);
        int[] at = new int[2];
        grid.getLocationOnScreen(at);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The grid must lie inside the screen: its left edge at or past 0, and its right and
        // bottom edges within the display size.
        assertTrue(at[0] >= 0 && at[0] + grid.getWidth() <= screen.widthPixels && at[1] + grid.getHeight() <= screen.heightPixels);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(grid.getChildAt(i).getRight() <= grid.getWidth() && grid.getChildAt(i).getBottom() <= grid.getHeight());
        }
        TextView close = find(content(), "Close");
        // Taps and the back key during the countdown must all be ignored.
        close.performClick();
        View window = content().getRootView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Worked timing: after 1900 ms of looper time the promotion is still open, and 200 ms
        // later (2100 ms) the button reads X, so the countdown is expected to end between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Xplode.isPromotionOpen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("X", close.getText().toString());
        close.performClick();
        Harness.await(() -> listener.calls.contains("closed grid"));
        assertFalse(Xplode.isPromotionOpen());
    }

    @Test
    public void failuresAreReportedWithTheirReason() throws Exception {
        // Both failures are awaited before the server stops, so their reasons can't become
        // NETWORK_ERROR; after that, other must fail as NETWORK_ERROR.
        Xplode.showPromotion(activity, "bad zone!");
        Xplode.showPromotion(activity, "unknown");
        Harness.await(() -> listener.calls.size() == 2);
        server.stop();
        Xplode.showPromotion(activity, "other");
        Harness.await(() -> listener.calls.size() == 3);
        assertEquals(Arrays.asList("failed bad zone! INVALID_CHARACTERS", "failed unknown NOT_FOUND",
                "failed other NETWORK_ERROR"), listener.calls);
    }

    @Test
    public void listenerVetoCancels() throws Exception {
        // When onPromotionPresent returns false, the show is expected to be cancelled and reported
        // as cancelled.
        listener.present = false;
        Xplode.showPromotion(activity, "_default");
        Harness.await(() -> listener.calls.size() == 2);
        assertEquals(Arrays.asList("present _default", "cancelled _default"), listener.calls);
        assertFalse(Xplode.isPromotionOpen());
    }

    @Test
    public void pausedActivityGetsThePromotionOnResume() throws Exception {
        Xplode.onPause(activity);
        Xplode.showPromotion(activity, "_default");
        // The promotion is expected to wait in pendingPromotion while the activity is paused, then
        // open on onResume.
        Harness.await(() -> Pack.getInstance().pendingPromotion != null);
        assertFalse(Xplode.isPromotionOpen());
        Xplode.onResume(activity);
        Harness.await(Xplode::isPromotionOpen);
    }

    @Test
    public void pluginListenerGetsTheEventsAsOrdinals() throws Exception {
        final List<Integer> events = Collections.synchronizedList(new ArrayList<Integer>());
        XplodePluginListener.getInstance().setListener(new XplodePluginListener.EventListener() {
            public void onPromotionEvent(int event, String promotionId) {
                events.add(event);
            }

            public void onSdkInitialized(boolean cacheAvailable) {}

            public boolean shouldPresentPromotion(String promotionId) {
                return true;
            }
        });
        Xplode.showPromotion(activity, "_default");
        Harness.await(Xplode::isPromotionOpen);
        Xplode.dismissPromotion();
        // Six events, Will and Did for load, open and close, in that order.
        Harness.await(() -> events.size() == 6);
        // Cleared so the plugin listener does not outlive this test.
        XplodePluginListener.getInstance().setListener(null);
        List<Integer> expected = new ArrayList<Integer>();
        for (NativePromotionEvents event : Arrays.asList(NativePromotionEvents.PromotionWillLoad, NativePromotionEvents.PromotionDidLoad,
                NativePromotionEvents.PromotionWillOpen, NativePromotionEvents.PromotionDidOpen,
                NativePromotionEvents.PromotionWillClose, NativePromotionEvents.PromotionDidClose)) {
            expected.add(event.ordinal());
        }
        assertEquals(expected, events);
    }
}
