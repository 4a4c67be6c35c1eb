/*
 * Stand-in for com.facebook.ads.AdError of the Facebook Audience Network SDK, which is not served
 * here: why an ad failed. The stand-in ads always load, so no load reports it; it is here for the
 * listener method that takes it.
 */
package com.facebook.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
