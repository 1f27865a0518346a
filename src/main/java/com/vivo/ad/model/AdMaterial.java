/*
 * Reads an ad's title, description and image urls from JSON once, in the constructor. Nothing
 * changes them afterwards, and getImageUrls returns the field's own list.
 */
package com.vivo.ad.model;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ic.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What an ad shows: title, description and the urls of its images.
 */
public class AdMaterial {

    private final String title;
    private final String description;
    /**
     * Never null; it stays empty when the JSON has no image array.
     */
    private final List<String> imageUrls = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        this.title = JsonUtil.getString(StringDecoder.decode("", ""), json);
        this.description = JsonUtil.getString(StringDecoder.decode("", ""), json);
        JSONArray urls = JsonUtil.getJSONArray(StringDecoder.decode("", ""), json);
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                // optString does not throw, so every array element yields exactly one entry, in
                // order.
                imageUrls.add(urls.optString(i));
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
