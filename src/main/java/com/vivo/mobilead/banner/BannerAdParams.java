package com.vivo.mobilead.banner;

/**
 * Parameters of a banner ad: the ad position it asks for.
 */
public class BannerAdParams {

    private final String positionId;

    public BannerAdParams(String positionId) {
        // Stored as given; null and empty are not checked here.
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
