package com.vivo.mobilead.net;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.BaseLib;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.VADLog;

import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlChecker extends BaseTask {


    private HttpURLConnection openConnection(final URL url)
            throws IOException {
        return (HttpURLConnection) url.openConnection();
    }


    public boolean isReachable(String url) {
        boolean result = false;
        if (NetUtils.isConnectNull(BaseLib.getContext())) {
            return result;
        }
        HttpURLConnection connection = null;
        try {
            connection = openConnection(new URL(url));

            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(false);
            connection.setUseCaches(false);

            connection.setRequestMethod(StringDecoder.decode("", ""));

            connection.setRequestProperty(StringDecoder.decode("", ""), DeviceInfo.getUserAgent());

            int code = connection.getResponseCode();
            VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + code);
            // http code

            if (code >= 200 && code <= 399) {
                result = true;
            }

        } catch (EOFException e) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        } catch (IOException e) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        } finally {
            if (connection != null) {
                try {
                    // disconnect() declares no IOException; this keeps the handler below legal
                    if (false) {
                        throw (IOException) null;
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
                }
            }
        }
        return result;
    }
}
