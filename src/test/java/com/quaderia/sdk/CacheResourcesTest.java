/*
 * Sets up a stub server with a breakpoint whose grid promotion sets cacheResources and points its
 * icon at a local file. It then initializes the SDK and waits until the image loader's disk cache
 * holds that icon's URL, which shows the image was fetched ahead of any presentation.
 */
package com.quaderia.sdk;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaderia.stubs.XplodeServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheResourcesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void breakpointThatCachesResourcesHasItsImagesPrefetched() throws Exception {
        File icon = folder.newFile("icon.png");
        Files.write(icon.toPath(), new byte[] {1, 2, 3});
        final String url = "file://" + icon.getPath();
        // The promotion's apps list is empty, so the icon is the only image that can reach the
        // cache.
        Files.writeString(new File(folder.getRoot(), "cached.json").toPath(), "{\"name\": \"cached\", \"settings\": {"
                + "\"frequency\": \"1\", \"cacheResources\": true, \"cacheExpiration\": 4102444800000, \"reloadOnPresent\": false,"
                + " \"checkForContentHashMatchOnPresent\": false}, \"promotion\": {\"id\": \"c\", \"type\": \"grid\","
                + " \"presentation\": {\"icon\": {\"url\": \"" + url + "\"}, \"apps\": []}}}");
        XplodeServer server = new XplodeServer(folder.getRoot(), "key");
        // start returns the server's address, which is published in the xplode.server property
        // before initialize runs.
        System.setProperty("xplode.server", server.start());

        Xplode.initialize(RuntimeEnvironment.getApplication(), "key");
        // Checks isInited first so the disk cache is asked for only once the loader is set up.
        Harness.await(() -> ImageLoader.getInstance().isInited() && ImageLoader.getInstance().getDiskCache().get(url) != null);
        server.stop();
    }
}
