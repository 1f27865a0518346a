package com.vivo.unionsdk.net;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.http.HttpPostTask;
import com.vivo.unionsdk.http.HttpResultListener;
import com.vivo.unionsdk.http.ResponseParser;

import java.util.HashMap;

/**
 * Posts parameters to the stats server. Its address is the system property {@code stats.server.url}.
 */
public final class HttpUtils {

    /**
     * Read on every request, so changing the property affects the next post.
     */
    public static final String SERVER_URL_PROPERTY = "stats.server.url";

    private HttpUtils() {
    }

    /** Posts the parameters to the server's path for the event type, in the background. */
    public static void request(String eventType, HashMap<String, String> params, HttpResultListener listener, ResponseParser parser) {
        // The event type is appended as it is, so the base address must already end where the
        // event's path begins.
        String url = System.getProperty(SERVER_URL_PROPERTY, StringDecoder.decode("", "")) + eventType;
        new HttpPostTask(params, url, listener, parser).execute();
    }
}
