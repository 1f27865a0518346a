/*
 * Each getter returns 0, 0L or null for a null object instead of throwing, and otherwise leaves
 * missing keys to the opt methods' own defaults.
 */
package com.vivo.ic.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads values from a JSONObject; a missing value reads as the default.
 */
public class JsonUtil {

    public static int getInt(String name, JSONObject json) {
        return json == null ? 0 : json.optInt(name);
    }

    public static long getLong(String name, JSONObject json) {
        return json == null ? 0L : json.optLong(name);
    }

    public static String getString(String name, JSONObject json) {
        // The null fallback makes a missing key read as null rather than as an empty string.
        return json == null ? null : json.optString(name, null);
    }

    public static JSONObject getJSONObject(String name, JSONObject json) {
        return json == null ? null : json.optJSONObject(name);
    }

    public static JSONArray getJSONArray(String name, JSONObject json) {
        return json == null ? null : json.optJSONArray(name);
    }
}
