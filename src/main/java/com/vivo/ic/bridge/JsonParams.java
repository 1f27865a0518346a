package com.vivo.ic.bridge;

import org.json.JSONObject;

/**
 * Reads optional values from the page's JSON data.
 */
public class JsonParams {

    /** The value under {@code key} as a string, or null when it is missing or JSON null. */
    public static String optString(String key, JSONObject json) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        // The isNull check comes first because optString would give "" for a missing key and
        // "null" for JSON null.
        return json.optString(key);
    }
}
