/*
 * Builds the signature pair for a request's parameters from an MD5 hash over the parameters joined
 * in name order.
 */
package com.vivo.unionsdk;

import com.ralledor.Exciting.StringDecoder;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The signature pair added to a request's parameters.
 */
public final class ParamUtil {

    private ParamUtil() {
    }

    /** {name, value} of the signature over the parameters sorted by name. */
    public static String[] toPair(Map params) {
        // The TreeMap sorts by key, so the same parameters give the same text in any input order.
        // Keys become strings, and a null value becomes an empty one.
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            sorted.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Each pair ends with '&'; for example, {b=2, a=1} gives a=1&b=2& before the suffix is
            // added.
            content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        content.append(StringDecoder.decode("", ""));
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(content.toString().getBytes("UTF-8"));
            // Pads to 32 hex digits, because BigInteger drops leading zeros.
            String sign = String.format("%032x", new BigInteger(1, digest));
            return new String[]{StringDecoder.decode("", ""), sign};
        } catch (Exception e) {
            Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
            // On failure the result is an empty array rather than a pair, so callers must check
            // its length.
            return new String[0];
        }
    }
}
