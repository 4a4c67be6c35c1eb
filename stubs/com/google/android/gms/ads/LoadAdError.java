/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of Google Mobile Ads (play-services-ads),
 * which is not served here: the error of an ad load. Only an app-open load reports it, while a
 * test has set no fill (AppOpenAd.setNoFillForTest); the other stand-in ads always load.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
