package com.vivo.ic.bridge;

import android.webkit.WebView;

/**
 * Handed in by the library's caller: page events from {@link AdWebViewClient} and
 * {@link BrowserChromeClient}.
 */
public interface PageEventListener {

    /** The page started loading. */
    void a(String url);

    /** The page finished loading. */
    void b(String url);

    /** Returns true to take over the load of {@code url}. */
    boolean c(String url);

    /** Returns true to take over the load of {@code url} in {@code view}. */
    boolean a(WebView view, String url);

    /** The load of {@code url} failed. */
    void d(String url);

    void onProgressChanged(int progress);

    void onReceivedTitle(String title);
}
