/*
 * Loads and shows a Google Mobile Ads app-open ad, and falls back to an AdDialogLauncher dialog
 * when loading fails. The loaded ad and the isShowingAd and isDialogShowing flags are static, so
 * every instance shares them. Only the first instance registers for activity callbacks, which
 * track currentActivity, and for process ON_START events, which decide between loading and
 * showing. Shared preferences hold three markers: the first successful load, a one-shot skip flag
 * for showing, and a splash flag that gates the failure dialog.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bellenor.adsdemo.common.AppUrlConfig;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.BitcoinMiningClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import telrenex.AdDialogLauncher;

public class SubAppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    Activity activity;
    /**
     * Refreshed from preferences on each showAdIfAvailable call, not kept in sync otherwise.
     */
    int adShowState;
    /**
     * Shared by all instances; set true only in onAdShowedFullScreenContent and reset on dismiss,
     * on show failure, or before a first-time load.
     */
    private static boolean isShowingAd = false;
    public static AppOpenAd appOpenAd = null;
    public static boolean isDialogShowing = false;
    /**
     * Per-instance, so only the instance that receives lifecycle events (the first one registered)
     * consumes this flag.
     */
    boolean isFirstStart = true;

    private final BitcoinMiningClass miningApp;
    private Activity currentActivity;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Callbacks are registered only while ConstantsClass.appOpenCallbacksRegistered is false. The
     * flag is set right after, so later instances reuse the first instance's registration and
     * never register twice.
     */
    public SubAppOpenManager(BitcoinMiningClass myApplication, Activity activity) {
        Log.d("078945"," - Open Ads In");

        miningApp = myApplication;
        this.activity = activity;
        // Register the lifecycle callbacks only once
        if (!ConstantsClass.appOpenCallbacksRegistered) {
            miningApp.registerActivityLifecycleCallbacks(this);
            // ProcessLifecycleOwner sends ON_START when the app as a whole comes to the
            // foreground, not for every activity switch.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            ConstantsClass.appOpenCallbacksRegistered = true;
        }
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        Log.e("TAG__AA_D", "fetchAd:IN----------- ");
        // Returns early only when the first-load marker is set and an ad is already cached. While
        // the marker is empty or "0", every call loads again, even with an ad cached.
        if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getStringPref("IsFirstTimeAppOpenAd"))) {
            if (isAdAvailable()) {
                Log.e("TAG__AA_D", "fetchAd:IsFirstTimeAppOpenAd ");
                return;
            }
        }
        // A new callback is built on every call and replaces the previous one in the field.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // A load that finishes while an ad is on screen is dropped, and the cached
                        // ad stays as it was.
                        if (!isShowingAd) {
                            appOpenAd = ad;
                            // Dismissal and show failure both clear the cached ad and the showing
                            // flag, then start a new load so an ad is ready for the next
                            // foreground return.
                            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Set the reference to null so isAdAvailable() returns false.
                                    appOpenAd = null;
                                    isShowingAd = false;
                                    fetchAd();
                                    Logger.logVerbose("12/2", "onAdDismissedFullScreenContent-->");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.e("14/2 -- ", "onAdFailedToShowFullScreenContent<---->" + adError.getMessage());
                                    appOpenAd = null;
                                    isShowingAd = false;
                                    fetchAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    isShowingAd = true;
                                    Logger.logVerbose("12/2", "onAdShowedFullScreenContent-->");
                                }
                            });

                            Log.e("TAG__AA_D", "onAdLoaded:------>" + CommonSharedPreferences.getStringPref("IsFirstTimeAppOpenAd"));
                            // The first successful load stores "1". From then on, fetchAd skips
                            // loading while an ad is cached.
                            if (CommanUtils.isEmptyOrZero(CommonSharedPreferences.getStringPref("IsFirstTimeAppOpenAd"))) {
                                Log.e("TAG__AA_D", "show:------ ");
                                CommonSharedPreferences.setStringPref("IsFirstTimeAppOpenAd", "1");
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Logger.logVerbose("14/2", "loadAdError--> ffff    " + loadAdError.getMessage());
                        Log.d("09/12", "onAdFail");

                        // Only when the splash preference equals "1" (case-insensitive) can the
                        // dialog open. Otherwise the failure just stores "1". Example: with the
                        // preference empty, the first failure sets it and shows nothing; a later
                        // failure can show the dialog.
                        if (CommonSharedPreferences.getStringPref(ConstantsClass.splashAdKey).equalsIgnoreCase("1")) {
                            if (!isDialogShowing) {
                                Log.d("09/12", "onAdFail--isOpen");
                                // Requires an app-open ID plus at least one of the three fallback
                                // URLs.
                                if (!CommanUtils.isEmptyValue(ConstantsClass.appOpenAdId) &&
                                        (!CommanUtils.isEmptyValue(AppUrlConfig.predchampUrl) ||
                                                !CommanUtils.isEmptyValue(AppUrlConfig.gameUrl) ||
                                                !CommanUtils.isEmptyValue(AppUrlConfig.bitcoinUrl)))
                                {
                                    // Set before showing and cleared by the launcher's status
                                    // callback, so overlapping failures open at most one dialog.
                                    isDialogShowing = true;
                                    // currentActivity is null after the current activity is
                                    // destroyed, until another one starts or resumes.
                                    new AdDialogLauncher().show(currentActivity, ConstantsClass.zeroCode, status -> isDialogShowing = false);
                                }
                            }
                        }
                        else {
                            CommonSharedPreferences.setStringPref(ConstantsClass.splashAdKey, "1");
                        }
                    }
                };
       /* request to ADMOB*/
        if (!CommanUtils.isEmptyValue(ConstantsClass.appOpenAdId)) {
            AdRequest request = buildAdRequest();
            // Before the first successful load, the showing flag is cleared so the guard in
            // onAdLoaded accepts the new ad.
            if (CommanUtils.isEmptyOrZero(CommonSharedPreferences.getStringPref("IsFirstTimeAppOpenAd"))) {
                isShowingAd = false;
            }
            // Loads with the application context in portrait orientation; the result arrives
            // asynchronously on loadCallback.
            AppOpenAd.load(miningApp, ConstantsClass.appOpenAdId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // True whenever an ad reference is cached; it looks at nothing else.
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        adShowState = CommonSharedPreferences.getIntPref(ConstantsClass.appOpenAdKey);
        // A stored 1 works as a one-shot skip: it is reset to 0 and no ad shows. Example: with 1
        // stored, this foreground return shows nothing, and the next one can show.
        if (adShowState == 1) {
            CommonSharedPreferences.setIntPref(ConstantsClass.appOpenAdKey,0);
            Log.e("TAG__1__1", "showAdIfAvailable: ");
        } else {
            if (!isShowingAd && isAdAvailable()) {
                Log.d("12/2", "Will show ad.");
                Log.e("TAG__1__2", " Ads Available: ");
                Log.e("TAG__1__7", "show ads: ");
                // Shows on the tracked activity, which can be null between one activity being
                // destroyed and the next one starting.
                appOpenAd.show(currentActivity);

            } else {
                Log.e("TAG___1__6", "NOT SHOWING ADS: ");
                // Also reached while an ad is showing. Once the first-load marker is set and an ad
                // is cached, that fetchAd call returns at once.
                fetchAd();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both update the tracked activity, so the latest visible screen hosts
        // the ad or dialog.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity itself is destroyed, so a screen that closes
        // after the next one resumed leaves that one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("12/2", "onStart");
        // The first start, an ad on screen, or an app opened from a notification leads only to a
        // load. A show is tried from the second foreground return onward.
        if (isFirstStart || isShowingAd || ConstantsClass.openedFromNotification) {
            fetchAd();
            // Cleared after the first ON_START, so later starts can show. openedFromNotification
            // is not reset here, so while it stays true every start only loads.
            isFirstStart = false;
        } else {
            showAdIfAvailable();
            Log.d("09/12", "onStart");
        }
    }


}
