/*
 * Seeds the breakpoint directory with an unchanged _default and a grid whose settings carry
 * cacheExpiration 1, then initializes against a local server and checks that only grid is fetched
 * again. The wait ends once the server holds a breakpoint request and grid loads from the store
 * again, so the assertions that follow see exactly one request.
 */
package com.quaderia.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quaderia.sdk.internal.promo.BreakpointStore;
import com.quaderia.stubs.XplodeServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpiredBreakpointTest {
    @Test
    public void expiredCachedBreakpointsAreDroppedAndFetchedAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("xplode", Context.MODE_PRIVATE).edit().putBoolean("cache_breakpoints", false).commit();
        File dir = BreakpointStore.breakpointsDir(context);
        // Cache files are named by breakpoint name with no extension, as grid is below, and
        // _default keeps its settings as they are.
        Files.copy(new File("src/test/resources/breakpoints/_default.json").toPath(), new File(dir, "_default").toPath());
        JSONObject expired = new JSONObject(new String(Files.readAllBytes(new File("src/test/resources/breakpoints/grid.json").toPath()), StandardCharsets.UTF_8));
        // A cacheExpiration of 1 makes grid the only cached breakpoint the test expects to be
        // treated as expired.
        expired.getJSONObject("settings").put("cacheExpiration", 1);
        Files.write(new File(dir, "grid").toPath(), expired.toString().getBytes(StandardCharsets.UTF_8));

        XplodeServer server = Harness.startServer("key");
        Xplode.initialize(context, "key");
        Harness.await(() -> !server.breakpointRequests().isEmpty()
                && BreakpointStore.loadBreakpoint(context, "grid") != null);

        assertEquals(1, server.breakpointRequests().size());
        // names() lists the keys of the request's names object as a JSON array, so any extra name
        // such as _default fails the check.
        assertEquals("[\"grid\"]", server.breakpointRequests().get(0).getJSONObject("names").names().toString());
        server.stop();
    }
}
