/*
 * Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd of Google Mobile Ads
 * (play-services-ads), which is not served here. A load always delivers a plain ad on the main
 * looper; showing it draws nothing and reports "shown" and then "dismissed", so every flow waiting
 * on the ad goes on. An ad is shown once.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    /**
     * Posts onAdLoaded with a new ad to the main looper.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        // Never reports onAdFailedToLoad, and adUnitId and request are ignored, while the SDK's
        // load can fail, for example with no fill.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdLoaded(new InterstitialAd() {
                    });
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Posts onAdShowedFullScreenContent, then onAdDismissedFullScreenContent. A second show reports
     * onAdFailedToShowFullScreenContent.
     */
    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        final boolean again = shown;
        shown = true;
        if (callback == null) {
            return;
        }
        if (again) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
            });
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
            }
        });
        // The dismissal comes straight after showing; in the SDK it waits for the user to close
        // the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
