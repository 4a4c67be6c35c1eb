/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of Google Mobile Ads (play-services-ads),
 * which is not served here: the error of an ad load. The stand-in ads always load, so no load
 * reports it; it is here for the callbacks that take it.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
