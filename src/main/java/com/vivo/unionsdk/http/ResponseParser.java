package com.vivo.unionsdk.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response's JSON into the result handed to the {@link HttpResultListener}.
 */
public interface ResponseParser {
    /**
     * May throw JSONException when the JSON lacks what the parser reads.
     */
    Object parse(JSONObject json) throws JSONException;
}
