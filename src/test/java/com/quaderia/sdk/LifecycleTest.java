/*
 * Checks that onResume after a long absence starts a new session, and that onResume and onPause
 * mark the activity class as resumed and then not resumed in Pack.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.quaderia.sdk.internal.init.SdkInitializer;
import com.quaderia.sdk.internal.Session;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.stubs.XplodeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void resumeAndPauseKeepTheSessionAndTheActivityState() throws Exception {
        XplodeServer server = Harness.startServer("key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Xplode.initialize(activity, "key");
        Harness.await(Xplode::isInitialized);
        Session session = SdkInitializer.getSessionManager().getSession();

        // Back after more than two minutes: a new session. Set before onResume, so no earlier
        // resume or pause task can slide the session forward.
        SharedPreferences preferences = activity.getSharedPreferences("xplode", Context.MODE_PRIVATE);
        // 180000 ms puts the last use three minutes back, both in memory and in the lsts
        // preference, so both copies agree on the gap.
        long past = System.currentTimeMillis() - 180000;
        session.lastUsed = past;
        preferences.edit().putLong("lsts", past).commit();
        Xplode.onResume(activity);
        // activityResumed is keyed by the activity's class name.
        assertEquals(true, Pack.getInstance().activityResumed.get(Activity.class.getName()));
        // Waits until the stored lsid no longer equals the old session id, which shows that a new
        // session was written.
        Harness.await(() -> !session.id.equals(preferences.getString("lsid", null)));
        Xplode.onPause(activity);
        assertEquals(false, Pack.getInstance().activityResumed.get(Activity.class.getName()));
        server.stop();
    }
}
