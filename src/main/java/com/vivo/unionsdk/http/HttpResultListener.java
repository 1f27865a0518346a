package com.vivo.unionsdk.http;

/**
 * Receives a request's parsed result, or its {@link HttpError}.
 */
public interface HttpResultListener {
    /**
     * Gets either the parser's result or an HttpError, so implementations check the type before
     * use.
     */
    void onResult(Object result);
}
