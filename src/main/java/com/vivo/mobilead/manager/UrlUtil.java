package com.vivo.mobilead.manager;

import android.net.Uri;

/**
 * Sets one query parameter of a url.
 */
public class UrlUtil {

    /**
     * @return url with the parameter key set to value: replaced where the url has it, appended where not.
     */
    public static String replaceParam(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        // Rebuilds the query from scratch so the key's old values are dropped. Other parameters
        // are copied back with every repeated value, in first-seen order.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean found = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                // A repeated key is written once with the new value, e.g. a=1&a=2 with value 3
                // gives a=3.
                builder.appendQueryParameter(name, value);
                found = true;
            } else {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        if (!found) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }
}
