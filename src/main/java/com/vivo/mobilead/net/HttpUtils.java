package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.VADLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtils extends BaseTask {

    public static String signUrl(String url) {
        HashMap<String, String> params = parseQuery(url);

        try {
            String signature = RequestSigner.sign(StringDecoder.decode("", ""), url, params);

            VADLog.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + signature);

            url = appendParam(url, StringDecoder.decode("", ""), signature);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String replaceMacros(String url, long eventTime, int duration, float downX, float downY) {
        if (url.contains(StringDecoder.decode("", ""))) {
            url = url.replace(StringDecoder.decode("", ""), urlEncode("" + eventTime));
        }

        if (url.contains(StringDecoder.decode("", ""))) {
            url = url.replace(StringDecoder.decode("", ""), DeviceInfo.getDeviceValue());
        }

        if (url.contains(StringDecoder.decode("", ""))) {
            url = url.replace(StringDecoder.decode("", ""), urlEncode("" + duration));
        }

        if (url.contains(StringDecoder.decode("", ""))) {
            url = url.replace(StringDecoder.decode("", ""), "" + downX);
        }

        if (url.contains(StringDecoder.decode("", ""))) {
            url = url.replace(StringDecoder.decode("", ""), "" + downY);
        }

        return url;
    }

    private static String appendParam(String url, String name, String value) {
        return (url.contains(StringDecoder.decode("", ""))
                ? url + StringDecoder.decode("", "")
                : url + StringDecoder.decode("", ""))
                + name + StringDecoder.decode("", "") + urlEncode(value);
    }

    public static String getExtraValue(Map<String, String> header, String defaultValue) {
        String headerValue = header.get(StringDecoder.decode("", ""));
        if (headerValue != null) {
            String[] parts = headerValue.split(StringDecoder.decode("", ""));
            for (int i = 1; i < parts.length; ++i) {
                String[] keyValue = parts[i].trim().split(StringDecoder.decode("", ""));
                if (keyValue.length == 2 && keyValue[0].equals(StringDecoder.decode("", ""))) {
                    return keyValue[1];
                }
            }
        }

        return defaultValue;
    }

    public static Map<String, String> flattenHeaders(Map<String, List<String>> headerFields) {
        Map<String, String> headers = new HashMap<>();
        if (headerFields != null && headerFields.size() > 0) {
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                if (entry.getKey() != null) {
                    headers.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }

        return headers;
    }

    public static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }
    }

    public static void signAndPut(String url, Map<String, String> data) {

        try {
            String signature = RequestSigner.sign(StringDecoder.decode("", ""), url, data);
            VADLog.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + signature);
            data.put(StringDecoder.decode("", ""), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        byte[] buffer = new byte[8192];
        try {
            int len = 0;
            while ((len = input.read(buffer, 0, 8192)) != -1) {
                output.write(buffer, 0, len);
            }
        } finally {
            output.flush();
        }
        return (output.toByteArray() != null ? output.toByteArray() : new byte[0]);
    }

    static String identity(String s) {
        return s;
    }

    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, StringDecoder.decode("", ""));
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), e);
        }

        return s;
    }

    private static HashMap parseQuery(String url) {
        HashMap result = new HashMap();
        // without a query separator the whole url is parsed as the query
        String query = url;

        if (url.contains(StringDecoder.decode("", ""))) {
            try {
                query = url.split(StringDecoder.decode("", ""))[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        }


        if (TextUtils.isEmpty(query) || !query.contains(StringDecoder.decode("", ""))) {
            VADLog.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            return result;
        }

        String[] params = query.split(StringDecoder.decode("", ""));
        for (String pair : params) {

            String[] param = pair.split(StringDecoder.decode("", ""));
            if (param.length > 1) {
                if (TextUtils.isEmpty(param[1])) {
                    param[1] = "";
                }
                String value = param[1];
                try {
                    value = URLDecoder.decode(value, StringDecoder.decode("", ""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                result.put(param[0], value);
            } else if (param.length == 1) {
                result.put(param[0], "");
            }

        }

        return result;
    }

}
