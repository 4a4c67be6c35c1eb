/*
 * Control runs from showAd into the SDK's load callback, and from there either into the
 * full-screen content callback or straight to completion. Every exit path goes through complete,
 * which accepts a null listener. Nothing is kept between calls, so each showAd loads a fresh ad.
 * The portrait orientation constant is passed on every load.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.BitcoinMiningClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;

/**
 * The Google app open ad of the splash screen: loads the ad of ConstantsClass.appOpenAdId (the
 * "AO" id) and shows it at once. The listener runs exactly once, after the ad is closed, or at once
 * when there is no id, the load fails or the ad cannot be shown.
 */
public class AppOpenManager {

    /**
     * The application, not the activity, is passed to AppOpenAd.load. The activity is only needed
     * later, to show the ad.
     */
    private final BitcoinMiningClass miningApp;

    /**
     * Called when the splash ad is over, shown or not.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public AppOpenManager(BitcoinMiningClass myApplication) {
        miningApp = myApplication;
    }

    public void showAd(final Activity activity, final OnShowAdCompleteListener listener) {
        // With no activity there is nowhere to show the ad, and when CommanUtils.isEmptyValue
        // reports the id as unset there is nothing to load. Both cases complete at once without
        // starting a load.
        if (activity == null || CommanUtils.isEmptyValue(ConstantsClass.appOpenAdId)) {
            complete(listener);
            return;
        }
        AppOpenAd.load(miningApp, ConstantsClass.appOpenAdId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // The load is asynchronous, so the activity may have started finishing in
                        // the meantime. In that case the ad is not shown, but the caller still
                        // gets its completion.
                        if (activity.isFinishing()) {
                            complete(listener);
                            return;
                        }
                        // The callback is attached before show, so a dismissal or a failure to
                        // show is always seen.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                complete(listener);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e("AppOpenManager", "show failed: " + adError.getMessage());
                                complete(listener);
                            }

                            // Showing the ad is not the end of it. Completion waits for the
                            // dismissal.
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                        ad.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("AppOpenManager", "load failed: " + loadAdError.getMessage());
                        complete(listener);
                    }
                });
    }

    /**
     * Static so the nested callbacks can call it without a reference to this instance. A null
     * listener turns completion into a no-op.
     */
    private static void complete(OnShowAdCompleteListener listener) {
        if (listener != null) {
            listener.onShowAdComplete();
        }
    }
}
