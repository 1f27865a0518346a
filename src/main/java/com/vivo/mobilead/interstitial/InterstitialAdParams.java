package com.vivo.mobilead.interstitial;

/**
 * Parameters of an interstitial ad: the ad position it asks for.
 */
public class InterstitialAdParams {

    private final String positionId;

    public InterstitialAdParams(String positionId) {
        // Stored as given; null and empty are not checked here.
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
