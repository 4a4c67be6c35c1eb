/*
 * Stand-in for com.google.android.gms.ads.AdError of Google Mobile Ads (play-services-ads), which is
 * not served here. It carries the message of an ad that could not be loaded or shown.
 */
package com.google.android.gms.ads;

/**
 * No getCode or getDomain here, unlike the SDK's AdError.
 */
public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /**
     * The reason of the error.
     */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return domain + " " + code + ": " + message;
    }
}
