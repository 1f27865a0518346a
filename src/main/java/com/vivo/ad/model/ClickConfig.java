package com.vivo.ad.model;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.json.JsonUtil;

import org.json.JSONObject;

/**
 * Which parts of an ad take clicks: its button and its area (1 = clickable).
 */
public class ClickConfig {

    private final int buttonClick;
    private final int areaClick;

    public ClickConfig(JSONObject json) {
        // Both values read 0 when json is null or a key is missing, so a missing config makes
        // neither part clickable.
        this.buttonClick = JsonUtil.getInt(StringDecoder.decode("", ""), json);
        this.areaClick = JsonUtil.getInt(StringDecoder.decode("", ""), json);
    }

    public int getButtonClick() {
        return buttonClick;
    }

    public int getAreaClick() {
        return areaClick;
    }
}
