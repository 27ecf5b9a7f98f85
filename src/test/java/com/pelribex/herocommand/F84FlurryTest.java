/*
 * Checks under Robolectric that F84Flurry's init, plain event and parameterised event calls reach
 * the Flurry agent. It collects the messages logged under the "FlurryAgent" tag and compares them,
 * in order, with the expected text.
 */
package com.pelribex.herocommand;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class F84FlurryTest {
    @Test
    public void callsReachFlurry() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("hero", "archer");
        F84Flurry.Init(Robolectric.buildActivity(Activity.class).setup().get(), "flurry-key");
        F84Flurry.LogEvent("battle_won");
        F84Flurry.LogEventWithParameters("hero_chosen", params);

        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            messages.add(item.msg);
        }
        // Comparing the list's printed form checks count, order and wording in one assertion; the
        // map has a single entry, so its printed form is fixed.
        assertEquals("[init key=flurry-key, logEvent battle_won, logEvent hero_chosen params={hero=archer}]", messages.toString());
    }
}
