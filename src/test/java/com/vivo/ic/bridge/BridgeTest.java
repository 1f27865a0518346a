/*
 * Tests AdWebViewClient and its JS bridge on a BridgeWebView inside a Host activity, wired the way
 * a caller wires them. Recorder acts as both the JS callback and every method's handler, and Page
 * listens for page events; both append to one shared log that the tests compare as a string. setUp
 * overrides loadBitmap and getSchemeMap so that image interception and scheme lookup run without
 * any network. The tests cover page events, bridge commands, scheme-to-package lookup, and
 * BrowserChromeClient (custom view, file chooser, geolocation, alerts) together with the download
 * listener.
 */
package com.vivo.ic.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The web page client and its JS bridge, wired as a caller wires them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Every listener appends here, so assertions check both the content and the order of calls;
     * JUnit makes a fresh instance for each test, so the log starts empty every time.
     */
    final List<String> log = new ArrayList<>();

    /**
     * onResult logs "callbackId result", and getHandler returns this Recorder for any method name,
     * so handled calls show up as "handle data callbackId".
     */
    class Recorder implements JsCallback, JsHandler {
        public void onJsCall(String jsData) { log.add("js " + jsData); }
        public void onJsCallTaken() { }
        public void onResult(String callbackId, String extra, String result) { log.add(callbackId + " " + result); }
        public JsHandler getHandler(String method) { return this; }
        public void handle(String data, String callbackId) { log.add("handle " + data + " " + callbackId); }
    }

    class Page implements PageEventListener {
        public void onPageStarted(String url) { log.add("start " + url); }
        public void onPageFinished(String url) { log.add("finish " + url); }
        /**
         * Only urls starting with "take:" are claimed, which is why the take:me check below
         * returns true without adding a log entry.
         */
        public boolean shouldTakeOverUrl(String url) { return url.startsWith("take:"); }
        public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }
        public void onLoadError(String url) { log.add("error " + url); }
        public void onProgressChanged(int progress) { log.add("progress " + progress); }
        public void onReceivedTitle(String title) { log.add("title " + title); }
    }

    /**
     * Host records a back press instead of finishing, so the bridge's fallback to the activity can
     * be observed through back.
     */
    public static class Host extends Activity {
        boolean back;
        @Override
        public void onBackPressed() { back = true; }
    }

    Host activity;
    BridgeWebView webView;
    Recorder rec = new Recorder();
    Page page = new Page();
    AdWebViewClient client;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Host.class).setup().get();
        webView = new BridgeWebView(activity);
        activity.setContentView(webView);
        // In this subclass, loadBitmap returns a 2x2 bitmap only for urls ending in ".png" and
        // null for anything else; getSchemeMap supplies a single scheme-to-package entry.
        client = new AdWebViewClient(activity, rec, webView) {
            @Override
            protected Bitmap loadBitmap(String url, String method, Map<String, String> headers) {
                return url.endsWith(".png") ? Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888) : null;
            }

            @Override
            protected HashMap<String, String> getSchemeMap() {
                HashMap<String, String> map = new HashMap<>();
                map.put("weixin", "com.tencent.mm");
                return map;
            }
        };
        client.setPageListener(page);
        webView.setWebViewClient(client);
    }

    @Test
    public void pageClient() throws Exception {
        // The client callbacks are called directly rather than by loading pages; onReceivedError
        // logs its failing url (q), not the page url.
        client.onPageStarted(webView, "http://127.0.0.1/p", null);
        client.onPageFinished(webView, "http://127.0.0.1/p");
        client.onReceivedError(webView, -2, "down", "http://127.0.0.1/q");
        assertTrue(client.shouldOverrideUrlLoading(webView, "take:me"));
        assertEquals("[start http://127.0.0.1/p, finish http://127.0.0.1/p, error http://127.0.0.1/q]",
                log.toString());
        // A png url gets a response whose data stream yields a byte (read() returns -1 only at end
        // of stream); for the js url loadBitmap returns null, and the result is null.
        assertTrue(client.shouldInterceptRequest(webView, "http://127.0.0.1/a.png").getData().read() >= 0);
        assertNull(client.shouldInterceptRequest(webView, "http://127.0.0.1/a.js"));
    }

    // JS calls come in through invokeBridge (the page's url route stops first at the hidden charset,
    // AdWebViewClient:197); the JSON keys are hidden strings, so the page data uses "".
    @Test
    public void jsCalls() {
        // Both calls answer through Recorder.onResult: getAppVersion for an app that is not
        // installed returns an empty value under the key, and openBrowser returns a JSON object
        // and starts an activity whose data is the given url.
        client.invokeBridge("getAppVersion", "{\"\":\"no.such.app\"}", "1");
        client.invokeBridge("openBrowser", "{\"\":\"http://127.0.0.1/b\"}", "2");
        assertEquals("1 {\"\":\"\"}", log.get(0));
        assertTrue(log.get(1).startsWith("2 {"));
        assertEquals("http://127.0.0.1/b", shadowOf(activity).getNextStartedActivity().getDataString());

        // showToast shows the data value as the toast text, "no" turns off the web view's refresh,
        // and openLoginDialog leaves the window with FLAG_FULLSCREEN set.
        client.invokeBridge("showToast", "{\"\":\"1\"}", "3");
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        client.invokeBridge("setRefreshEnabled", "{\"\":\"no\"}", "4");
        assertFalse(webView.isRefreshEnabled());
        client.invokeBridge("openLoginDialog", "{\"\":\"\"}", "5");
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The log is cleared so that the handler's entry is the only one left to compare.
        log.clear();
        // The inner object, serialized, goes to the handler together with callback id 6, and the
        // activity is then finishing.
        client.invokeBridge("handleCallbackAndFinish", "{\"\":{\"k\":1}}", "6");
        assertEquals("[handle {\"k\":1} 6]", log.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeBranches() {
        // empty data is refused before the page is finished; the failure comes back with no callback id
        client.invokeBridge("handleCallbackAndFinish", "", "1");
        // With empty data, Recorder.onResult is called with a null callback id and the result
        // "{}", and the activity keeps running.
        assertEquals("[null {}]", log.toString());
        assertFalse(activity.isFinishing());

        // "1" sets orientation 1, and the following "2" leaves it at 1; "0" sets 0, and the
        // following "-1" leaves it at 0.
        client.invokeBridge("setOrientation", "{\"\":\"1\"}", "2");
        client.invokeBridge("setOrientation", "{\"\":\"2\"}", "3");
        assertEquals(1, activity.getRequestedOrientation());
        client.invokeBridge("setOrientation", "{\"\":\"0\"}", "4");
        client.invokeBridge("setOrientation", "{\"\":\"-1\"}", "5");
        assertEquals(0, activity.getRequestedOrientation());

        // After pushPage, goBack stays in the web view, which has loaded the pushed url, so Host
        // sees no back press; once popPage removes that url, goBack reaches the activity's back
        // press.
        client.invokeBridge("pushPage", "{\"\":\"http://127.0.0.1/c\"}", "6");
        client.invokeBridge("goBack", null, "7");
        // Idling the main looper runs what goBack posted before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/c", shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.back);
        client.invokeBridge("popPage", "{\"\":\"http://127.0.0.1/c\"}", "8");
        client.invokeBridge("goBack", null, "9");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.back);
    }

    @Test
    public void schemeToPackage() {
        // The url's scheme is looked up in getSchemeMap, so an unmapped scheme gives null, and a
        // client without the overridden map also gives null for the same scheme.
        assertEquals("com.tencent.mm", client.resolveSchemePackage("weixin://dl/scan"));
        assertNull(client.resolveSchemePackage("other://x"));
        assertNull(new AdWebViewClient(activity, rec, webView).resolveSchemePackage("weixin://dl"));
    }

    @Test
    public void chromeClient() {
        // The chrome client forwards progress and title to the listener given to
        // setProgressListener, so both appear in the shared log.
        BrowserChromeClient chrome = new BrowserChromeClient(activity);
        chrome.setProgressListener(page);
        webView.setWebChromeClient(chrome);
        webView.setDownloadListener(new BrowserDownloadListener(activity));
        chrome.onProgressChanged(webView, 50);
        chrome.onReceivedTitle(webView, "T");
        assertEquals("[progress 50, title T]", log.toString());

        android.view.View video = new android.view.View(activity);
        final boolean[] hidden = {false};
        // Showing the custom view puts it on the decor view and switches to landscape; hiding it
        // calls the callback, detaches the view and returns to portrait.
        chrome.onShowCustomView(video, new android.webkit.WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() { hidden[0] = true; }
        });
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        final List<Uri[]> picked = new ArrayList<>();
        // The chooser starts an activity for result with request code 244; feeding that code back
        // with RESULT_OK hands the picked uri to the callback as a one-element array.
        chrome.onShowFileChooser(webView, picked::add, new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public android.content.Intent createIntent() { return null; }
        });
        assertEquals(244, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        chrome.onActivityResult(244, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///f.png")));
        assertEquals("file:///f.png", picked.get(0)[0].toString());

        // location is granted only to origins that the client allows, none by default
        final Boolean[] granted = {null};
        // The prompt's callback is invoked with allow false for this origin.
        chrome.onGeolocationPermissionsShowPrompt("http://127.0.0.1", (origin, allow, retain) -> granted[0] = allow);
        assertFalse(granted[0]);

        // A download start opens an activity whose data is the download url.
        new BrowserDownloadListener(activity).onDownloadStart("http://127.0.0.1/f.apk", "", "", "", 1);
        assertEquals("http://127.0.0.1/f.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // onJsAlert returns false while the activity is running and true once it is finishing.
        assertFalse(chrome.onJsAlert(webView, "u", "m", null));
        activity.finish();
        assertTrue(chrome.onJsAlert(webView, "u", "m", null));
    }
}
