/*
 * Callbacks an interstitial ad fires; AdLoader forwards only ready, show, close and failure.
 */
package com.vivo.ad.dialog;

import com.vivo.ad.model.AdError;

/**
 * Events of an interstitial ad.
 */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdExposure();

    void onAdClick();

    void onAdClose();

    void onAdFailed(AdError error);
}
