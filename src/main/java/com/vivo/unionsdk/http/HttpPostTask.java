package com.vivo.unionsdk.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.ParamUtil;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONObject;

/**
 * http请求
 */
public class HttpPostTask extends AsyncTask {

    public HttpPostTask(HashMap params, String url, HttpResultListener callback, ResponseParser parser) {
        super();
        this.params = params;
        this.url = url;

        this.callback = callback;
        this.parser = parser;
    }

    private HashMap params; // 接口参数

    private String url; // 接口URL

    private HttpResultListener callback; // 回调

    private ResponseParser parser; // 解析器

    private String encodeParams(Map params, String charset) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), charset));
                encodedParams.append('=');
                encodedParams.append((entry.getValue() == null) ? "" : URLEncoder.encode(entry.getValue(), charset));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        HttpURLConnection connection = null;
        try {
            // 根据地址创建URL对象
            URL requestUrl = new URL(url);
            // 根据URL对象打开链接
            connection = (HttpURLConnection) requestUrl.openConnection();
            // 设置请求方式
            connection.setRequestMethod(StringDecoder.decode("", ""));
            // 设置链接超时
            connection.setConnectTimeout(5000);
            // 设置可输入、可输出
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // 传递参数
            if (this.params != null) {
                String[] signPair = ParamUtil.toPair(this.params);
                String key = null;
                String val = null;
                if (signPair.length > 1) {
                    key = signPair[0];
                    val = signPair[1];
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    // 加入参数对
                    this.params.put(key, val);
                }
                PrintWriter writer = new PrintWriter(connection.getOutputStream());
                String paramsStr = encodeParams(this.params, StringDecoder.decode("", ""));
                writer.write(paramsStr);
                writer.flush();
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 判断请求是否成功
                try {
                    if (callback != null) {
                        callback.onResult(parser.parse(new JSONObject(new Scanner(connection.getInputStream()).useDelimiter("\\A").next())));
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onResult(new HttpError(1));
                    }
                }
            } else {
                if (callback != null) {
                    callback.onResult(new HttpError(2));
                }
            }
        } catch (MalformedURLException e) {
            // URL格式不对
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(new HttpError(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(new HttpError(0));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
