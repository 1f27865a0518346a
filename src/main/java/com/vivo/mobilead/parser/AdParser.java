package com.vivo.mobilead.parser;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.json.JsonUtil;
import com.vivo.mobilead.manager.AdModelFactory;
import com.vivo.mobilead.net.HttpException;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class AdParser extends JsonParser {
    @Override
    protected Object parseObject(JSONObject jsonObject) throws HttpException {
        if (jsonObject != null) {
            VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + jsonObject);
            int retCode = JsonUtil.getInt(StringDecoder.decode("", ""), jsonObject);
            String message = JsonUtil.getString(StringDecoder.decode("", ""), jsonObject);
            VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retCode + StringDecoder.decode("", "") + message);
            if (retCode != 1) {
                throw new HttpException(retCode, StringDecoder.decode("", ""));
            }
            JSONObject adObject = JsonUtil.getJSONObject(StringDecoder.decode("", ""), jsonObject);
            VADLog.d(StringDecoder.decode("", ""), adObject == null ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            return AdModelFactory.getInstance().createAdItem(adObject);
        }
        return null;
    }
}
