package com.vivo.ad.model;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.json.JsonUtil;

import org.json.JSONObject;

/**
 * A feature of an ad the server turns on (status 1) or off.
 */
public class FeatureConfig {

    private final int status;

    public FeatureConfig(JSONObject json) {
        // Reads 0, so off, when json is null or the key is missing.
        this.status = JsonUtil.getInt(StringDecoder.decode("", ""), json);
    }

    public int getStatus() {
        return status;
    }
}
