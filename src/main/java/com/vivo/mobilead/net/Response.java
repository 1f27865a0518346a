package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/**
 * The body and headers of an http answer.
 */
public class Response {

    public final InputStream stream;
    public final Map<String, String> headers;

    public Response(InputStream stream, Map<String, String> headers) {
        // Stores the caller's stream and map as given; nothing is copied.
        this.stream = stream;
        this.headers = headers;
    }
}
