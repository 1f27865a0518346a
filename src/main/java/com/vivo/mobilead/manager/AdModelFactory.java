package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdItem;

import org.json.JSONObject;

/**
 * Makes the AdItem of a single-ad answer.
 */
public class AdModelFactory {

    /**
     * volatile lets the double-checked lock publish a fully built instance.
     */
    private static volatile AdModelFactory instance;

    public static AdModelFactory getInstance() {
        if (instance == null) {
            synchronized (AdModelFactory.class) {
                if (instance == null) {
                    instance = new AdModelFactory();
                }
            }
        }
        return instance;
    }

    /**
     * @return the item of the ad json, or null when there is none.
     */
    public AdItem createAdItem(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Only a null json gives null; any other object gives an item.
        return new AdItem(new AdModel(json));
    }
}
