package com.vivo.mobilead.net;

import android.net.Uri;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.BaseLib;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpTask extends BaseTask {
    private BaseRequest request;


    public HttpTask(BaseRequest request) {
        this.request = request;
    }

    private HttpURLConnection openConnection(final String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    public Object execute() {

        Object processed = null;

        if (NetUtils.isConnectNull(BaseLib.getContext())) {
            throw new HttpException(101);
        }

        String url = request.getUrl();

        VADLog.d(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + url
                        + StringDecoder.decode("", ""));

        int requestMethod = request.getType();

        Uri.Builder builder = new Uri.Builder();
        if (requestMethod == 2) {
            Map<String, String> headerMap = request.getHeaders();
            if (headerMap == null) {
                headerMap = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> entry : headerMap
                    .entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String query = builder.build().getEncodedQuery();
        if (query == null) {
            query = "";
        }


        VADLog.d(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + url);

        HttpURLConnection conn = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            conn = openConnection(url);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            if (requestMethod == 2) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(query.getBytes().length);
                conn.setRequestMethod(StringDecoder.decode("", ""));
                outputStream = conn.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(query.getBytes(request.getCharset()));
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // closed successfully, so the cleanup below skips it
                bufferedOutputStream = null;
                outputStream.close();
                outputStream = null;
            } else if (requestMethod == 1) {
                conn.setRequestMethod(StringDecoder.decode("", ""));
            }
            Map<String, String> headerFields = HttpUtils.flattenHeaders(conn.getHeaderFields());
            VADLog.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + conn.getResponseCode());
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();

                Response response = new Response(inputStream, headerFields);

                try {
                    processed = request.process(response);
                } catch (HttpException e) {
                    throw e;
                }
                return processed;

            } else {
                VADLog.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + "false");
            }
        } catch (EOFException e) {
            VADLog.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), e);
        } catch (java.io.IOException e) {
            VADLog.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), e);
        } finally {
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (java.io.IOException e) {
                VADLog.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + e);
            }
        }

        throw new HttpException(101);
    }


    public Object executeChecked(int delayTime) throws HttpException {
        if (delayTime <= 0) {
            throw new HttpException(101);
        }

        VADLog.d(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + "0");

        return execute();
    }

}
