package com.vivo.ad.banner;

import com.vivo.ad.model.AdError;

/**
 * Events of a banner ad.
 */
public interface BannerAdListener {
    /**
     * AdLoader maps these to GsAdResult values; onAdClick is ignored there.
     */
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(AdError error);
}
