package com.vivo.ic.bridge;

/**
 * Handed in by the library's caller through {@link JsCallback#getHandler(String)}: runs one named
 * method with its JSON data.
 */
public interface JsHandler {

    void handle(String data, String callbackId);
}
