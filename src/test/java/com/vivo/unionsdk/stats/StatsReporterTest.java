/*
 * Robolectric tests of StatsReporter. One builds an APK carrying channel store-7 with the channel
 * reader's test helper, points the app's source dir at it and waits for readChannel to store the
 * channel in SdkPreferences. The other starts a local StatsServer, points HttpUtils at it through
 * a system property, and checks that a request ends in an HttpError while the server records no
 * path.
 */
package com.vivo.unionsdk.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.vivo.ic.channelreader.ChannelReaderUtilTest;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.http.HttpError;
import com.vivo.unionsdk.http.HttpResultListener;
import com.vivo.unionsdk.net.HttpUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StatsServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readsChannelFromTheAppsApk() throws Exception {
        File apk = ChannelReaderUtilTest.v2Apk(Files.createTempDirectory("apk").toFile(), "store-7");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        // The loop below waits up to about 4 s (200 × 20 ms) for the preference, so readChannel
        // may finish after it returns; on time-out the assertion reports the failure.
        StatsReporter.readChannel(app);
        for (int i = 0; i < 200 && !"store-7".equals(SdkPreferences.getInstance(app).getChannel()); i++) {
            Thread.sleep(20);
        }
        assertEquals("store-7", SdkPreferences.getInstance(app).getChannel());
        // getChannel for the app's own package gives the same stored channel.
        assertEquals("store-7", StatsReporter.getChannel(app, app.getPackageName()));
    }

    @Test
    public void reportPostsTowardTheStatsServer() throws Exception {
        StatsServer server = new StatsServer();
        server.start();
        // HttpUtils takes its server address from this property; it is cleared in finally so later
        // tests are not pointed at a stopped server.
        System.setProperty(HttpUtils.SERVER_URL_PROPERTY, server.getUrl());
        try {
            // A report with empty parameters and a null listener, followed by a direct request
            // whose result is caught.
            StatsReporter.report(new HashMap<String, String>(), app, 0, app.getPackageName(), null, false);
            final AtomicReference<Object> result = new AtomicReference<Object>();
            HttpUtils.request("", new HashMap<String, String>(), new HttpResultListener() {
                @Override
                public void onResult(Object r) {
                    result.set(r);
                }
            }, null);
            // Waits up to about 4 s for the listener, as the request answers on another thread.
            for (int i = 0; i < 200 && result.get() == null; i++) {
                Thread.sleep(20);
            }
            // the POST stops at its hidden method name (HttpPostTask), before anything is sent
            assertTrue(result.get() instanceof HttpError);
            // The server recording no path shows the failure happens before any request leaves.
            assertEquals(0, server.getPaths().size());
        } finally {
            System.clearProperty(HttpUtils.SERVER_URL_PROPERTY);
            server.stop();
        }
    }
}
