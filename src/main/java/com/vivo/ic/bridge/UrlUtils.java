/*
 * Static helpers that read parts of a URL through android.net.Uri, test a URL for a fixed prefix
 * or substrings, and pull one field out of a JSON string. The query and JSON helpers give null for
 * an absent parameter or field instead of throwing.
 */
package com.vivo.ic.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;

import org.json.JSONObject;

public class UrlUtils {

    public static String getUrlPath(String url) {
        Uri uri = Uri.parse(url);
        // Removes every occurrence of a fixed substring from the path, not only a leading one.
        return uri.getPath().replace(StringDecoder.decode("", ""), "");
    }

    public static String getFirstQueryParam(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(StringDecoder.decode("", ""));
    }

    public static String getSecondQueryParam(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(StringDecoder.decode("", ""));
    }

    public static boolean isJsUrl(String url) {
        // Null or empty URLs count as not matching.
        if (TextUtils.isEmpty(url))
            return false;
        if (url.startsWith(StringDecoder.decode("", ""))) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for empty input, for invalid JSON, or when the field is missing, since
     * getString's exception is caught.
     */
    public static String parseJsonField(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        String value = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            value = jsonObject.getString(StringDecoder.decode("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Substrings are tested in order, so a URL containing more than one gets the code of the first
     * match; 0 means none matched.
     */
    public static int getTypeFromUrl(String url) {
        if (url.contains(StringDecoder.decode("", ""))) {
            return 1;
        } else if (url.contains(StringDecoder.decode("", ""))) {
            return 2;
        } else if (url.contains(StringDecoder.decode("", ""))) {
            return 3;
        } else {
            return 0;
        }
    }
}
