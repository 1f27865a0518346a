package com.vivo.mobilead.cache;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    private String packageName;
    private String versionName;
    private String source = "";
    private String tag = "";

    public ReportPayload() {
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode("", ""), packageName);
            json.put(StringDecoder.decode("", ""), versionName);
            json.put(StringDecoder.decode("", ""), source);
            json.put(StringDecoder.decode("", ""), tag);
            return json;
        } catch (JSONException e) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
            return null;
        }
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
