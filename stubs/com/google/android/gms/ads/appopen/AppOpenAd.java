/*
 * Stand-in for com.google.android.gms.ads.appopen.AppOpenAd of Google Mobile Ads
 * (play-services-ads, 23.x API with the orientation argument), which is not served here. A load
 * delivers a plain ad on the main looper (unless a test set no fill); showing it reports "shown"
 * and then "dismissed", so every flow waiting on the ad goes on. Nothing is drawn.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private static boolean noFill;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    /**
     * For tests only: while set, loads report onAdFailedToLoad (no fill) instead of an ad. No app
     * code calls this.
     */
    public static void setNoFillForTest(boolean value) {
        noFill = value;
    }

    /**
     * Posts onAdLoaded with a new ad (or, with no fill set, onAdFailedToLoad) to the main looper.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback callback) {
        // adUnitId, request and orientation are ignored, so only the test switch decides between
        // an ad and no fill.
        final boolean fail = noFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (fail) {
                    callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                } else {
                    callback.onAdLoaded(new AppOpenAd() {
                    });
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Posts onAdShowedFullScreenContent, then onAdDismissedFullScreenContent. An ad is shown only
     * once: a second show reports onAdFailedToShowFullScreenContent.
     */
    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback == null) {
            shown = true;
            return;
        }
        if (shown) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
            });
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
            }
        });
        // The dismissal follows right after showing, with nothing on screen; in the SDK it comes
        // only when the user closes the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /**
     * The outcome of AppOpenAd.load. Both methods do nothing unless overridden.
     */
    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
