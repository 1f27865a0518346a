package com.vivo.mobilead.net;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Signs request parameters.
 */
public class RequestSigner {


    /**
     * generate the signed value from the request parameters:
     * the upper-cased method, the path part of the url and the sorted query,
     * joined by carriage returns, then hashed.
     */
    public static String sign(String method, String serviceUrl, Map<String, String> parameters) throws Exception {
        URL url = new URL(serviceUrl);
        VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + url.getPath());
        StringBuilder toSign = new StringBuilder(method.toUpperCase()).append("\r").append(url.getPath()).append("\r")
                .append(RequestSigner.buildQuery(parameters));
        return HashUtils.hash(toSign.toString());
    }

    /**
     * build query string from parameters, sorted by key and url encoded, with one fixed parameter appended
     */
    private static String buildQuery(Map<String, String> params) throws Exception {
        Map<String, String> sorted = new TreeMap<String, String>();
        StringBuilder query = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            Iterator<Map.Entry<String, String>> entryIterator = entries.iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, String> entry = entryIterator.next();
                String value = URLEncoder.encode(entry.getValue(), StringDecoder.decode("", ""));
                sorted.put(entry.getKey(), value);
            }
            Iterator<Map.Entry<String, String>> iterator = sorted.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (query.length() > 0) {
                    query.append(StringDecoder.decode("", ""));
                }
                query.append(entry.getKey()).append(StringDecoder.decode("", "")).append(entry.getValue());
            }
            query.append(StringDecoder.decode("", "")).append(StringDecoder.decode("", "")).append(StringDecoder.decode("", "")).append(StringDecoder.decode("", ""));
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return query.toString();
    }
}
