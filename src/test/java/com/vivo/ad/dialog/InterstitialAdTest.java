/*
 * Tests InterstitialAd's ad flow against an AdServer: a failed list request, loaded ads that
 * cannot be shown, and exposure and click reporting. The listener records each callback name in
 * order, and failure keeps the last AdError so its code and token can be checked.
 */
package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.manager.VivoAdManager;

import org.json.JSONObject;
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
public class InterstitialAdTest {

    private AdServer server;
    /**
     * Synchronized because awaitEvent polls it from the test thread while callbacks may add to it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private AdError failure;
    private InterstitialAd ad;

    private final InterstitialAdListener listener = new InterstitialAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdShow() { events.add("show"); }
        public void onAdExposure() { events.add("exposure"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
        public void onAdFailed(AdError error) { failure = error; events.add("failed"); }
    };

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        server.start();
        System.setProperty("ad.server.url", server.getUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoAdManager.getInstance().init(activity.getApplication(), "app");
        ad = new InterstitialAd(activity, new InterstitialAdParams("pos-1"), listener);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 × 25 ms = 5 s, idling the main looper each round so callbacks posted there
     * run, and stops at the first event.
     */
    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    // jobs 2 and 6: requestAd runs the ad list request off the main thread; it stops at HttpTask's
    // hidden request method, and the failure reaches the listener on the main thread
    @Test
    public void requestAdReportsTheFailedListRequest() throws Exception {
        ad.requestAd();
        awaitEvent();
        assertEquals(Collections.singletonList("failed"), events);
        // 101 is the code for a failed list request, as in the banner test.
        assertEquals(101, failure.getErrorCode());
        ad.showAd();
        ShadowLooper.idleMainLooper();
        // After the failure, showAd adds no callback, so the list still holds only the failure.
        assertEquals(1, events.size());
    }

    // jobs 3 and 6: a loaded ad whose materials can't be had fails with 105, tied to the ad's token
    @Test
    public void adWithoutMaterialFails() throws Exception {
        // The model's JSON carries the token "tok", which the failure must carry on.
        AdModel model = new AdModel(new JSONObject().put(StringDecoder.decode("", ""), "tok"));
        ad.onAdsLoaded(Collections.singletonList(model));
        awaitEvent();
        assertEquals(Collections.singletonList("failed"), events);
        assertEquals(105, failure.getErrorCode());
        assertEquals("tok", failure.getToken());
        // an empty list fails with 108
        ad.resetErrorFlag();
        events.clear();
        // An empty list fails with its own code, 108, rather than 105.
        ad.onAdsLoaded(new ArrayList<AdModel>());
        awaitEvent();
        assertEquals(108, failure.getErrorCode());
    }

    // job 4: exposure and click are reported once per ad and told to the listener
    @Test
    public void exposureAndClickAreReportedOnce() throws Exception {
        AdModel model = new AdModel(new JSONObject());
        ad.onAdExposed(model);
        ad.onAdExposed(model);
        // handleShow is given coordinates 10, 20 and false; it is called twice like the exposure
        // above.
        ad.handleShow(model, 10, 20, false);
        ad.handleShow(model, 10, 20, false);
        assertTrue(model.getReportState().isExposureReported());
        assertTrue(model.getReportState().isClickReported());
        // Exposure reaches the listener once, but each of the two clicks does, even though the
        // report state marks the click as reported.
        assertEquals(java.util.Arrays.asList("exposure", "click", "click"), events);
    }
}
