package com.vivo.mobilead.parser;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.net.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser extends BaseParser {
    public Object parse(JSONObject json) throws HttpException, JSONException {
        if (json == null) {
            throw new HttpException(103, StringDecoder.decode("", ""));
        }
        return parseObject(json);
    }

    protected abstract Object parseObject(JSONObject json) throws HttpException, JSONException;
}
