package com.vivo.ad.model;

/**
 * Why an ad could not be had: a code, a message and the token of the ad it concerns (if any).
 */
public class AdError {

    private final int errorCode;
    private final String errorMsg;
    private final String token;

    public AdError(int errorCode, String errorMsg) {
        this(errorCode, errorMsg, null);
    }

    /**
     * token is null when the error concerns no particular ad. BaseAd.buildError attaches one.
     */
    public AdError(int errorCode, String errorMsg, String token) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.token = token;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getToken() {
        return token;
    }
}
