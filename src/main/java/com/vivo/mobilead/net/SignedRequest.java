package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.parser.JsonParser;
import com.vivo.mobilead.util.VADLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedRequest extends BaseRequest {

    protected HashMap<String, String> params;
    private JsonParser parser;
    private String cachedUrl;

    public SignedRequest(int method, String url, HashMap<String, String> data, RequestListener listener, JsonParser parser) {
        super(method, url, listener);
        this.params = data;
        this.parser = parser;
        if (params == null) {
            params = new HashMap<>();
        }
        ParamBuilder.fillDeviceInfo(params);
    }


    @Override
    public Object process(Response response) throws HttpException {
        try {
            byte[] bytes = new byte[0];
            try {
                bytes = HttpUtils.readBytes(response.stream);
            } catch (IOException e) {
                e.printStackTrace();
                throw new HttpException(101);
            }

            String encoding = HttpUtils.getExtraValue(response.headers, StringDecoder.decode("", ""));

            String data = new String(bytes, encoding);

            JSONObject element;
            try {
                String json = HttpUtils.identity(data);
                element = new JSONObject(json);
                VADLog.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + json);
            } catch (JSONException e) {
                VADLog.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), e);
                throw new HttpException(104);
            } catch (Exception e) {
                VADLog.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), e);
                throw new HttpException(104);
            }

            return parser != null ? parser.parse(element) : null;
        } catch (UnsupportedEncodingException | JSONException e) {
            VADLog.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), e);
            throw new HttpException(102);
        }
    }


    @Override
    public String getUrl() {

        if (TextUtils.isEmpty(cachedUrl)) {
            String url = super.getUrl();
            if (this.getType() == 1) {
                cachedUrl = HttpUtils.signUrl(ParamBuilder.appendParams(url, params));
                VADLog.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + cachedUrl);
            } else {
                cachedUrl = url;
                HttpUtils.signAndPut(cachedUrl, params);
            }
        }

        return cachedUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return params;
    }

}
