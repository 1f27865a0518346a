package com.vivo.mobilead.model;

import com.ralledor.Exciting.StringDecoder;

/**
 * Addresses of the ad service. The server's address comes from the system property
 * {@code ad.server.url} (for instance http://127.0.0.1:PORT).
 */
public class AdUrls {

    /**
     * Read once when the class loads, so setting the property later changes none of these
     * addresses. Unset, each address is a bare path.
     */
    public static final String SERVER = System.getProperty("ad.server.url", "");

    public static final String adList = SERVER + StringDecoder.decode("", "");

    public static final String singleAd = SERVER + StringDecoder.decode("", "");

    public static final String report = SERVER + StringDecoder.decode("", "");
}
