package com.vivo.ic.bridge;

import android.webkit.WebView;

/**
 * Handed in by the library's caller: page events from {@link AdWebViewClient} and
 * {@link BrowserChromeClient}.
 */
public interface PageEventListener {

    /** The page started loading. */
    void onPageStarted(String url);

    /** The page finished loading. */
    void onPageFinished(String url);

    /** Returns true to take over the load of {@code url}. */
    boolean shouldTakeOverUrl(String url);

    /** Returns true to take over the load of {@code url} in {@code view}. */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    /** The load of {@code url} failed. */
    void onLoadError(String url);

    void onProgressChanged(int progress);

    void onReceivedTitle(String title);
}
