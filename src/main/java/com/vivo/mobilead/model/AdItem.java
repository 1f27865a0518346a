package com.vivo.mobilead.model;

import com.vivo.ad.model.AdModel;

/**
 * One ad as the single-ad request answers it.
 */
public class AdItem {

    /**
     * Set once in the constructor, never changed.
     */
    private final AdModel ad;

    public AdItem(AdModel ad) {
        this.ad = ad;
    }

    public AdModel getAd() {
        return ad;
    }
}
