package com.vivo.ic.bridge;

/**
 * Handed in by the library's caller: takes the page's JS calls and the bridge's answers.
 */
public interface JsCallback {

    /** A JS call url from the page, already url-decoded. */
    void onJsCall(String jsData);

    /** Told once a JS call has been taken. */
    void onJsCallTaken();

    /** The bridge's answer for {@code callbackId}; {@code result} is its JSON. */
    void onResult(String callbackId, String extra, String result);

    /** The caller's handler for {@code method}, or null. */
    JsHandler getHandler(String method);
}
