/*
 * Checks that a banner whose ad request fails reports the failure once per load, with code 101,
 * and keeps its view GONE. Each test starts an AdServer and points the system property
 * ad.server.url at it.
 */
package com.vivo.ad.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    private AdServer server;
    /**
     * Synchronized because the test thread polls it while the ad callbacks add to it.
     */
    private final List<Integer> failures = Collections.synchronizedList(new ArrayList<Integer>());

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        server.start();
        System.setProperty("ad.server.url", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // job 5: the banner asks for its ad; the request stops at HttpTask's hidden request method,
    // the failure reaches the listener once per load, and the empty banner stays hidden
    @Test
    public void loadAdReportsTheFailureAndKeepsTheViewHidden() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoAdManager.getInstance().init(activity.getApplication(), "app");
        BannerAd banner = new BannerAd(activity, new BannerAdParams("pos-2"), new BannerAdListener() {
            public void onAdReady() { }
            public void onAdShow() { }
            public void onAdClick() { }
            public void onAdClose() { }
            public void onAdFailed(AdError error) { failures.add(error.getErrorCode()); }
        });
        for (int load = 1; load <= 2; load++) {
            banner.loadAd();
            // Waits at most 200 × 25 ms = 5 s per load and stops once this load's failure has
            // arrived, so each load must add exactly one entry.
            for (int i = 0; i < 200 && failures.size() < load; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
        }
        assertEquals(java.util.Arrays.asList(101, 101), failures);
        // With no ad shown the banner's view stays GONE.
        assertEquals(View.GONE, banner.getAdView().getVisibility());
    }
}
