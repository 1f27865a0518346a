package com.vivo.mobilead.parser;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.json.JsonUtil;
import com.vivo.mobilead.net.HttpException;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonParser {
    @Override
    protected Object parseObject(JSONObject jsonObject) throws HttpException, JSONException {
        if (jsonObject != null) {
            int retCode = JsonUtil.getInt(StringDecoder.decode("", ""), jsonObject);
            String message = JsonUtil.getString(StringDecoder.decode("", ""), jsonObject);
            VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retCode + StringDecoder.decode("", "") + message);
            if (retCode != 1) {
                throw new HttpException(retCode, message);
            }
            JSONArray jsonArray = JsonUtil.getJSONArray(StringDecoder.decode("", ""), jsonObject);
            List<AdModel> adModels = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    AdModel adModel = new AdModel(json);
                    adModels.add(adModel);
                }
                return adModels;
            }
        }
        throw new HttpException(102, StringDecoder.decode("", ""));
    }
}
