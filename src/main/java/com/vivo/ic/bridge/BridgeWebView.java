package com.vivo.ic.bridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view served by {@link AdWebViewClient} and {@link JsBridge}; the page may switch its
 * pull-to-refresh on or off through the bridge.
 */
public class BridgeWebView extends WebView {

    /**
     * On until the page turns it off; this only records the choice, and whoever holds the view
     * must read it.
     */
    private boolean refreshEnabled = true;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }
}
