/*
 * Shows a splash screen that starts Firebase and the ad SDKs, fetches a remote JSON configuration
 * and then sends the user on, sometimes after a splash or in-house ad. onCreate sets up the window
 * and calls init, which checks the connection and starts fetchConfig. The response listener copies
 * config fields into shared preferences and into static settings in ConstantsClass,
 * RetrofitClientInstance and AppUrlConfig. It then picks an ad path from the saved priority code
 * and the stored advertise and splash flags. The response and error handlers lead to
 * openNextScreen, either directly, after a delay, or from an ad callback; openNextScreen reads the
 * stored info flag and the saved login object to choose the next activity.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.bellenor.adsdemo.common.AppUrlConfig;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.BitcoinMiningClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AppOpenManager;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.PredchampAppOpenManager;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.SubAppOpenManager;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdPriorityConfig;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdResponse;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdConfig;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdIdConfig;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdOpenIdConfig;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.AudienceNetworkAds;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.androidnetworking.common.Priority;
import network.UrlDecryptor;
import telrenex.AdDialogLauncher;
import telrenex.ChallengeException;
import telrenex.InterstitialAdManager;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;

import org.json.JSONObject;

/**
 * Entry screen whose state lives in a few instance fields and in static fields of other classes,
 * which later screens read after this one finishes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate before init runs; init, fetchConfig and openNextScreen use
     * it as the Context for network checks, SDK setup, dialogs and intents.
     */
    Activity activity;
    private Window window;
    /**
     * Loading spinner found in init; made visible while the SDKs start and the config loads, and
     * hidden when there is no connection.
     */
    SpinKitView spinKitView;
    /**
     * Delay in milliseconds (6000 = 6 s), used only on the path where the response has no usable
     * ad priority, before openNextScreen runs with default settings.
     */
    private static int splashDelayMs = 6000;
    /**
     * Copy of the stored splash-ad flag; stays null unless the fetched config gave a non-empty
     * value, and the ad routing branch runs only when it equals "1" ignoring case.
     */
    String adFlag = null;
    /**
     * Copy of the stored info flag, set in openNextScreen; "1" sends a logged-in user to
     * StartFirstScreenActivity, and any other value, null included, to MainActivity.
     */
    String startFlag = null;
    /**
     * Priority code read back from the saved advertise model, compared case-insensitively against
     * "G", "G,F", "F,G" and "F"; stays empty until a non-empty priority is saved.
     */
    String adPriorityCode = "";

    /**
     * Window and orientation are set before init, so the config request is already in flight when
     * the key hash logging runs; the reply arrives later through the listener in fetchConfig.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        window = getWindow();
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the splash layout draw behind the status bar
        // while keeping stable insets.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Portrait is forced on every API level except 26; on that version the activity keeps the
        // orientation it gets from the manifest or the system.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must run before init(), which passes activity to Firebase, the network check and the ad
        // SDKs; moving this line below init would hand those calls null.
        activity = SplashActivity.this;

        // Cleared each time this screen is created, before init runs its network check.
        ConstantsClass.networkScreenShown = false;
        init();
        try {
            // Reads the signing certificates of the named package; if that name is not installed,
            // NameNotFoundException is caught silently and nothing is logged.
            PackageInfo info = getPackageManager().getPackageInfo("com.welrelin.mining.network.btc.mine.bitcoin.miner.app", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1, so each certificate gives a 20-byte digest, logged as 28
                // Base64 characters plus the newline that Base64.DEFAULT appends, under the tag
                // "KeyHash:".
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", android.util.Base64.encodeToString(md.digest(), android.util.Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

    }


    /**
     * Sends the config GET only when the network check passes; if it fails, no request is made and
     * nothing in this method calls openNextScreen.
     */
    private void fetchConfig() {
        if (CommanUtils.checkNetworkConnection(activity, true, true)) {
            // The endpoint is produced at run time by UrlDecryptor.decrypt from the stored value
            // and the shared key, just before the request is built.
            ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(
                    UrlDecryptor.decrypt(ConstantsClass.getAdApiUrl(),
                            ConstantsClass.getEncryptionKey()));
            requestBuilder.setTag("test");
            // enableCache lets the library answer from its HTTP cache, and IMMEDIATE places this
            // request ahead of lower-priority work in the library's queue.
            requestBuilder.enableCache();
            requestBuilder.setPriority(Priority.IMMEDIATE);

            ANRequest request = requestBuilder.build();

            // onResponse parses and routes; onError only logs and moves on, so a failed request
            // never keeps the user on the splash screen.
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject result) {
                    Log.d("00000", " - " + result);
                    // A null or empty response, or one without "data", skips all config and goes
                    // straight to the next screen.
                    if (result != null && !CommanUtils.isEmptyValue(result.toString()) && result.optJSONObject("data") != null) {
                        // Reset only when the response carries a "data" object; the empty-response
                        // and error paths leave it as it was.
                        ConstantsClass.openedFromNotification = false;

                        // optString returns "" and optBoolean returns false for missing keys, so
                        // absent fields become empty strings or false rather than null, which is
                        // why the trim() calls below do not throw.
                        JSONObject dataObj = result.optJSONObject("data");
                        AdConfig adConfig = new AdConfig();
                        adConfig.setDeveloperName(dataObj.optString("developer_name"));
                        adConfig.setAdDialog(dataObj.optBoolean("is_ad_dialog"));
                        adConfig.setAdDialogTime(dataObj.optString("ad_dialog_time"));
                        adConfig.setRateDialog(dataObj.optBoolean("is_rate_dialog"));
                        adConfig.setUserDialog(dataObj.optBoolean("is_user_dialog"));
                        adConfig.setUserDialogText(dataObj.optString("user_dialog_text"));
                        adConfig.setUserDialogUrl(dataObj.optString("user_dialog_url"));
                        adConfig.setAppVersionCode(dataObj.optString("app_version_code"));
                        adConfig.setUserDialogUpdateText(dataObj.optString("user_dialog_update_text"));
                        adConfig.setGoogleId(dataObj.optString("google_id"));
                        adConfig.setPredchampUrl(dataObj.optString("predchamp_url"));
                        adConfig.setBitcoinUrl(dataObj.optString("bitcoin_url"));
                        adConfig.setGameUrl(dataObj.optString("game_url"));
                        adConfig.setBackPressCount(dataObj.optString("is_back_press_count"));
                        adConfig.setNormalAdCount(dataObj.optString("is_normal_ad_count"));
                        adConfig.setInfoAvailable(dataObj.optString("is_info_available"));
                        adConfig.setSplashAvailable(dataObj.optString("is_splash_available"));
                        adConfig.setAdvertiseAvailable(dataObj.optString("is_advertise_available"));
                        adConfig.setAppUrl(dataObj.optString("app_url"));
                        adConfig.setAppNodeUrl(dataObj.optString("app_node_url"));
                        adConfig.setTestFlag(dataObj.optString("testFlag"));
                        adConfig.setPlayStore(dataObj.optString("is_play_store"));
                        adConfig.setUserDialogButton(dataObj.optString("usr_dialog_btn"));
                        adConfig.setRateText(dataObj.optString("rate_text"));
                        adConfig.setUserDialogImg(dataObj.optString("user_dialog_img"));
                        adConfig.setWithdrawal(dataObj.optString("is_withdrawal"));
                        try {
                            // The company name changes only when the developer name is non-empty;
                            // otherwise the previous value stays.
                            if (!adConfig.getDeveloperName().isEmpty())
                                ConstantsClass.companyName = adConfig.getDeveloperName();
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }

                        // These writes come before any flag is read back, so the reads that follow
                        // see this response's values; an empty field overwrites whatever an
                        // earlier launch stored.
                        CommonSharedPreferences.setBooleanPref(ConstantsClass.userDialogKey, adConfig.getUserDialog());
                        CommonSharedPreferences.setStringPref(ConstantsClass.userDialogTextKey, adConfig.getUserDialogText());
                        CommonSharedPreferences.setStringPref(ConstantsClass.userDialogUpdateTextKey, adConfig.getUserDialogUpdateText());
                        CommonSharedPreferences.setStringPref(ConstantsClass.userDialogUrlKey, adConfig.getUserDialogUrl());
                        CommonSharedPreferences.setStringPref(ConstantsClass.userDialogButtonKey, adConfig.getUserDialogButton());
                        CommonSharedPreferences.setStringPref(ConstantsClass.userDialogImageKey, adConfig.getUserDialogImg());
                        CommonSharedPreferences.setStringPref(ConstantsClass.appVersionCodeKey, adConfig.getAppVersionCode());
                        CommonSharedPreferences.setStringPref(ConstantsClass.backPressCountKey, adConfig.getBackPressCount());
                        CommonSharedPreferences.setStringPref(ConstantsClass.normalAdCountKey, adConfig.getNormalAdCount());
                        CommonSharedPreferences.setStringPref(ConstantsClass.withdrawalKey, adConfig.getWithdrawal());
                        CommonSharedPreferences.setStringPref(ConstantsClass.advertiseAvailableKey, adConfig.getAdvertiseAvailable());
                        CommonSharedPreferences.setStringPref(ConstantsClass.infoKey, adConfig.getInfoAvailable());
                        CommonSharedPreferences.setStringPref(ConstantsClass.splashAdKey, adConfig.getSplashAvailable());

                        //initialize flags
                        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.splashAdKey))) {
                            // With an empty stored flag, adFlag keeps its earlier value (null on a
                            // fresh screen), so the ad routing branch is skipped.
                            adFlag = CommonSharedPreferences.getStringPref(ConstantsClass.splashAdKey);
                        }
                        // Both count keys hold decimal integers; "3" gives 3. parseInt throws on ""
                        // or text; the catch leaves the counts not yet set as they were, and the
                        // launch goes on.
                        try {
                            ConstantsClass.normalAdCount = Integer.parseInt(CommonSharedPreferences.getStringPref(ConstantsClass.normalAdCountKey));
                            ConstantsClass.backPressAdCount = Integer.parseInt(CommonSharedPreferences.getStringPref(ConstantsClass.backPressCountKey));
                        } catch (NumberFormatException e) {
                            System.out.println(e.getMessage());
                        }

                        // Each base URL is replaced only when the config gives a non-empty value;
                        // otherwise RetrofitClientInstance keeps the base it already had.
                        if (!CommanUtils.isEmptyValue(adConfig.getAppUrl())) {
                            RetrofitClientInstance.baseUrl = UrlDecryptor.decrypt(adConfig.getAppUrl(), ConstantsClass.getEncryptionKey());
                        }

                        if (!CommanUtils.isEmptyValue(adConfig.getAppNodeUrl())) {
                            RetrofitClientInstance.socketBaseUrl = UrlDecryptor.decrypt(adConfig.getAppNodeUrl(), ConstantsClass.getEncryptionKey());
                        }

                        // A web URL is stored only if, after trimming, it is non-empty and
                        // isWebUrl accepts it; surrounding spaces are removed before both checks
                        // and before storing, and a rejected value leaves the old one. The bitcoin
                        // and game URLs below follow the same rule.
                        if (!CommanUtils.isEmptyValue(adConfig.getPredchampUrl().trim())) {
                            if (CommanUtils.isWebUrl(adConfig.getPredchampUrl().trim())) {
                                AppUrlConfig.predchampUrl = adConfig.getPredchampUrl().trim();
                            }
                        }

                        if (!CommanUtils.isEmptyValue(adConfig.getBitcoinUrl().trim())) {
                            if (CommanUtils.isWebUrl(adConfig.getBitcoinUrl().trim())) {
                                AppUrlConfig.bitcoinUrl = adConfig.getBitcoinUrl().trim();
                            }
                        }

                        if (!CommanUtils.isEmptyValue(adConfig.getGameUrl().trim())) {
                            if (CommanUtils.isWebUrl(adConfig.getGameUrl().trim())) {
                                AppUrlConfig.gameUrl = adConfig.getGameUrl().trim();
                            }
                        }

                        // ad priority

                        JSONObject adPriority = result.optJSONObject("ad_priority");
                        // AdPriorityConfig holds the priority code plus two id sets: keys under
                        // "F" fill the primary AdIdConfig and keys under "G" fill the secondary
                        // AdOpenIdConfig.
                        AdPriorityConfig adPriorityConfig = new AdPriorityConfig();
                        // A missing "ad_priority", "F" or "G" object is read as empty, so a missing
                        // priority reaches the fallback branch below instead of failing here.
                        adPriorityConfig.setPriority(adPriority != null ? adPriority.optString("priority") : "");
                        JSONObject obj1 = adPriority != null ? adPriority.optJSONObject("F") : null;
                        if (obj1 == null)
                            obj1 = new JSONObject();
                        final AdIdConfig adIdConfig = new AdIdConfig();
                        adIdConfig.setSmallNativeBannerId(obj1.optString("SNB"));
                        adIdConfig.setInterstitialId(obj1.optString("I"));
                        adIdConfig.setNativeId(obj1.optString("N"));
                        adIdConfig.setNativeBannerId(obj1.optString("NB"));
                        adIdConfig.setRewardedVideoId(obj1.optString("RV"));
                        adIdConfig.setRewardedInterstitialId(obj1.optString("RVI"));
                        adIdConfig.setInGameId(obj1.optString("IG"));

                        JSONObject obj2 = adPriority != null ? adPriority.optJSONObject("G") : null;
                        if (obj2 == null)
                            obj2 = new JSONObject();
                        AdOpenIdConfig adOpenIdConfig = new AdOpenIdConfig();
                        adOpenIdConfig.setInterstitialId(obj2.optString("I"));
                        adOpenIdConfig.setNativeId(obj2.optString("N"));
                        adOpenIdConfig.setNativeBannerId(obj2.optString("NB"));
                        adOpenIdConfig.setAppOpenId(obj2.optString("AO"));
                        adOpenIdConfig.setBannerId(obj2.optString("B"));
                        adOpenIdConfig.setRewardedVideoId(obj2.optString("RV"));
                        adOpenIdConfig.setInGameId(obj2.optString("IG"));

                        adPriorityConfig.setPrimaryConfig(adIdConfig);
                        adPriorityConfig.setSecondaryConfig(adOpenIdConfig);

                        // AdResponse bundles this response's config, priority and status fields;
                        // this method builds it but reads nothing back from it.
                        AdResponse adResponse = new AdResponse();
                        adResponse.setData(adConfig);
                        adResponse.setAdPriority(adPriorityConfig);
                        adResponse.setResponseCode(result.optInt("ResponseCode"));
                        adResponse.setResponseMsg(result.optString("ResponseMsg"));
                        adResponse.setResult(result.optString("Result"));
                        adResponse.setServerTime(result.optString("ServerTime"));

                        // A non-empty priority is saved and then read back, so adPriorityCode
                        // holds what the preferences return, not the raw JSON text; an absent or
                        // empty priority goes to the defaults branch at the end.
                        if (adPriority != null && !CommanUtils.isEmptyValue(adPriorityConfig.getPriority())) {
                            CommonSharedPreferences.saveAdvertiseModel(adPriorityConfig);
                            adPriorityCode = CommonSharedPreferences.getAdvertiseModel().getPriority();
                            Log.d("68485", " - strAdPriority --> " + adPriorityCode);

                            if (obj2 != null && !CommanUtils.isEmptyValue(adOpenIdConfig.getAppOpenId())) {
                                // The shared app-open id is replaced only when "AO" is non-empty;
                                // otherwise the value from earlier code stays.
                                ConstantsClass.appOpenAdId = adOpenIdConfig.getAppOpenId();
                            }

                            // Ad routing runs only when the splash flag is "1"; any other value,
                            // null included, goes to the SubAppOpenManager block further down.
                            if (adPriorityConfig.getPriority() != null && "1".equalsIgnoreCase(adFlag)) {
                                // First case: code "G" (case-insensitive) with either advertise
                                // flag "1", or an empty advertise flag and an app-open id already
                                // set. Example: flag "1" and code "g" match, and an app-open ad is
                                // tried.
                                if (((!CommanUtils.isEmptyValue(ConstantsClass.appOpenAdId) && CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey))) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && !CommanUtils.isEmptyValue(adPriorityCode) && adPriorityCode.equalsIgnoreCase("G")) {

                                    Log.d("68485", " - G IN");
                                    AppOpenManager manager = new AppOpenManager(BitcoinMiningClass.instance);
                                    if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.splashAdKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.splashAdKey).equalsIgnoreCase("1")) {
                                        // Navigation waits for AppOpenManager to invoke the
                                        // callback; openNextScreen runs from that lambda, not
                                        // right after showAd returns.
                                        manager.showAd(SplashActivity.this, () -> openNextScreen());
                                    } else {
                                        openNextScreen();
                                    }
                                } else if ((!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || !CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) || CommanUtils.isEmptyValue(adPriorityCode) || !adPriorityCode.equalsIgnoreCase("G,F")) {
                                    if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || !CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1")) || CommanUtils.isEmptyValue(adPriorityCode) || !adPriorityCode.equalsIgnoreCase("F,G")) {
                                        // Example: flag "1" and code "F" pass the two outer tests
                                        // but fail this one, so control goes to the "F IN" branch
                                        // below.
                                        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || !CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1")) || CommanUtils.isEmptyValue(adPriorityCode) || !adPriorityCode.equalsIgnoreCase("F")) {
                                            // Reached when none of the named cases matched. Goes
                                            // straight on when the advertise flag is non-empty and
                                            // not "2", or the code is empty; otherwise, with a
                                            // flag of "2" or empty, the code picks an in-house ad.
                                            // Example: flag "2" and code "F,G" pass every earlier
                                            // test and land in the F,G branch.
                                            if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || !CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("2")) || CommanUtils.isEmptyValue(adPriorityCode)) {
                                                openNextScreen();
                                            } else {
                                                // advertise flag is "2": open the ad that matches the priority
                                                Log.d("68485", " - 2");

                                                // "G,F" and "G" share the dialog path, which needs
                                                // at least one of the three AppUrlConfig URLs to be
                                                // non-empty; with all three empty the user moves on
                                                // without an ad.
                                                if (adPriorityCode.equalsIgnoreCase("G,F") || adPriorityCode.equalsIgnoreCase("G")) {
                                                    Log.d("68485", " - G-G,F");
                                                    if (CommanUtils.isEmptyValue(AppUrlConfig.predchampUrl) && CommanUtils.isEmptyValue(AppUrlConfig.gameUrl) && CommanUtils.isEmptyValue(AppUrlConfig.bitcoinUrl)) {
                                                        openNextScreen();
                                                    } else {
                                                        // Written before the dialog opens, so other code
                                                        // reading ConstantsClass.appOpenAdId sees this fixed
                                                        // value from then on unless it is reset.
                                                        ConstantsClass.appOpenAdId = "ABCD";
                                                        AdDialogLauncher dialogLauncher = new AdDialogLauncher();
                                                        // The callback's value is not read; a
                                                        // PredchampAppOpenManager is built and then
                                                        // openNextScreen runs, so navigation waits until the
                                                        // dialog reports back.
                                                        dialogLauncher.show(activity, ConstantsClass.zeroCode, value -> {
                                                            PredchampAppOpenManager predchampAppOpenManager = new PredchampAppOpenManager(BitcoinMiningClass.instance);
                                                            openNextScreen();
                                                        });
                                                    }
                                                } else if (adPriorityCode.equalsIgnoreCase("F,G")) {
                                                    Log.d("68485", " - F,G");
                                                    if (CommanUtils.isEmptyValue(AppUrlConfig.predchampUrl) && CommanUtils.isEmptyValue(AppUrlConfig.gameUrl) && CommanUtils.isEmptyValue(AppUrlConfig.bitcoinUrl)) {
                                                        openNextScreen();
                                                    } else {
                                                        ConstantsClass.appOpenAdId = "ABCD";
                                                        // Same URL requirement and id write as the G
                                                        // branches, but an in-house interstitial is shown
                                                        // instead of the dialog, and its result string is
                                                        // not read.
                                                        InterstitialAdManager.showInHouseAd(activity, ConstantsClass.zeroCode, new InterstitialAdManager.AdResultCallback() {
                                                            @Override
                                                            public void onResult(String result) {
                                                                PredchampAppOpenManager predchampAppOpenManager = new PredchampAppOpenManager(BitcoinMiningClass.instance);
                                                                openNextScreen();
                                                            }
                                                        });
                                                    }
                                                } else if (adPriorityCode.equalsIgnoreCase("F")) {
                                                    Log.d("68485", " - F");

                                                    // Same URL check as above, but this branch leaves
                                                    // the shared app-open id unchanged before showing
                                                    // the in-house ad.
                                                    if (CommanUtils.isEmptyValue(AppUrlConfig.predchampUrl) && CommanUtils.isEmptyValue(AppUrlConfig.gameUrl) && CommanUtils.isEmptyValue(AppUrlConfig.bitcoinUrl)) {
                                                        openNextScreen();
                                                    } else {
                                                        InterstitialAdManager.showInHouseAd(activity, ConstantsClass.zeroCode, new InterstitialAdManager.AdResultCallback() {
                                                            @Override
                                                            public void onResult(String result) {
                                                                openNextScreen();
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    // Any other code, such as one saved by a previous
                                                    // defaults run, moves on without an ad.
                                                    openNextScreen();
                                                }
                                            }
                                        } else {
                                            Log.d("68485", " - F IN");
                                            // AdvertiseResolver picks the account to show; a
                                            // splash ad is requested only when the account type
                                            // and id are non-null and the id is non-empty, else
                                            // the user moves on.
                                            AdvertiseDataModelClass settingModel = AdvertiseResolver.resolveAdvertise();

                                            if (settingModel.getAccountType() != null && settingModel.getId() != null && !settingModel.getId().equalsIgnoreCase("")) {
                                                // null is passed as the last argument here, whereas
                                                // the F,G case below passes the application
                                                // instance; navigation waits for onResult.
                                                InterstitialAdManager.getInstance().showSplashAd(SplashActivity.this, settingModel.getAccountType(), settingModel.getId(), settingModel.getAccountNo(), true, ConstantsClass.zeroCode, new InterstitialAdManager.AdResultCallback() {
                                                    @Override
                                                    public void onResult(String result) {
                                                        openNextScreen();
                                                    }
                                                }, null);
                                            } else {
                                                openNextScreen();
                                            }
                                        }
                                    } else {
                                        Log.d("68485", " - F G IN");
                                        // Reached for code "F,G" with an advertise flag that is
                                        // empty or "1"; it uses the same resolver path as "F" but
                                        // hands the application instance to showSplashAd.
                                        AdvertiseDataModelClass settingModel = AdvertiseResolver.resolveAdvertise();

                                        if (settingModel.getAccountType() != null && settingModel.getId() != null && !settingModel.getId().equalsIgnoreCase("")) {
                                            InterstitialAdManager.getInstance().showSplashAd(SplashActivity.this, settingModel.getAccountType(), settingModel.getId(), settingModel.getAccountNo(), true, ConstantsClass.zeroCode, new InterstitialAdManager.AdResultCallback() {
                                                @Override
                                                public void onResult(String result) {
                                                    openNextScreen();
                                                }
                                            }, BitcoinMiningClass.instance);
                                        } else {
                                            openNextScreen();
                                        }
                                    }
                                } else {
                                    // Reached for code "G,F" with an advertise flag that is empty
                                    // or "1"; it shows an app-open ad only when the splash flag is
                                    // "1", as the "G" case does.
                                    Log.d("68485", " - G F IN");
                                    AppOpenManager manager = new AppOpenManager(BitcoinMiningClass.instance);
                                    if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.splashAdKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.splashAdKey).equalsIgnoreCase("1")) {
                                        manager.showAd(SplashActivity.this, () -> {
                                            openNextScreen();
                                        });
                                    } else {
                                        openNextScreen();
                                    }
                                }
                            } else
                            {
                                // Splash flag is not "1": a SubAppOpenManager may be built, and
                                // then openNextScreen runs at the end of this block without
                                // waiting for any ad callback.
                                Log.d("68485", " - Else IN");
                                // The outer test reduces to an advertise flag that is non-empty
                                // and not "2".
                                if ((!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || !CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("2")))) {
                                    // Within that, the shared app-open id is cleared before the
                                    // manager is built only when the flag is "1" and the code is
                                    // "F"; otherwise the manager sees the current id.
                                    if ((!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || !CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) || CommanUtils.isEmptyValue(adPriorityCode) || !adPriorityCode.equalsIgnoreCase("F")) {
                                        Log.d("68485", " - else");
                                        SubAppOpenManager splashActivityOpenManager = new SubAppOpenManager(BitcoinMiningClass.instance, SplashActivity.this);
                                    } else {
                                        Log.d("68485", " - Else IN 1 F");
                                        ConstantsClass.appOpenAdId = null;
                                        SubAppOpenManager splashActivityOpenManager = new SubAppOpenManager(BitcoinMiningClass.instance, SplashActivity.this);
                                    }
                                } else {
                                    // Flag empty or "2": the id is cleared before construction,
                                    // and for the G codes it is set to "ABCD" only after the
                                    // constructor returns, so the constructor sees null; any other
                                    // code builds no manager.
                                    Log.d("68485", " - Else IN 2");
                                    if (adPriorityCode.equalsIgnoreCase("G") || adPriorityCode.equalsIgnoreCase("G,F") || adPriorityCode.equalsIgnoreCase("F,G")) {
                                        ConstantsClass.appOpenAdId = null;
                                        SubAppOpenManager splashActivityOpenManager = new SubAppOpenManager(BitcoinMiningClass.instance, SplashActivity.this);
                                        ConstantsClass.appOpenAdId = "ABCD";
                                    } else if (adPriorityCode.equalsIgnoreCase("F")) {
                                        ConstantsClass.appOpenAdId = null;
                                        SubAppOpenManager splashActivityOpenManager = new SubAppOpenManager(BitcoinMiningClass.instance, SplashActivity.this);
                                    }
                                }

                                // Runs on every path of this else block, right after any manager
                                // construction.
                                openNextScreen();
                            }
                        } else {
                            // No usable priority: defaults are stored (normal ad count "1",
                            // advertise "1", info "1", splash "0") and a model with priority "NA"
                            // is saved; info "1" sends a logged-in user to
                            // StartFirstScreenActivity next.
                            CommonSharedPreferences.setStringPref(ConstantsClass.normalAdCountKey, "1");
                            CommonSharedPreferences.setStringPref(ConstantsClass.advertiseAvailableKey, "1");
                            CommonSharedPreferences.setStringPref(ConstantsClass.infoKey, "1");
                            CommonSharedPreferences.setStringPref(ConstantsClass.splashAdKey, "0");
                            // These setters change the local adConfig after its fields were
                            // already written to preferences above, so the stored values stay as
                            // the response gave them.
                            adConfig.setUserDialog(true);
                            adConfig.setAppVersionCode("1");
                            adConfig.setAdvertiseAvailable("0");
                            adPriorityConfig.setPriority("NA");
                            CommonSharedPreferences.saveAdvertiseModel(adPriorityConfig);

                            // Handler() binds to the calling thread's Looper; openNextScreen runs
                            // on it once splashDelayMs has passed.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openNextScreen();
                                }
                            }, splashDelayMs);
                        }
                    } else {
                        // A null or data-less response leaves the stored preferences untouched and
                        // moves on at once.
                        openNextScreen();
                    }
                }

                @Override
                public void onError(ChallengeException error) {
                    // Only the message is logged; the user then moves on with the settings that
                    // earlier launches stored.
                    Log.d("okhttp", "" + error.getMessage());
                    openNextScreen();
                }
            });
        }
    }

    /**
     * Picks the next screen from the stored info flag and the saved login, starts it as the root
     * of a new task, and finishes the splash.
     */
    private void openNextScreen() {
        // When the stored info flag is empty, startFlag keeps its earlier value, which is null on
        // a fresh screen.
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.infoKey))) {
            startFlag = CommonSharedPreferences.getStringPref(ConstantsClass.infoKey);
        }
        Log.d("1137", " - INNN -->>>" + startFlag);
        // Login is judged here by the saved object alone; the user id is not checked, unlike in
        // init.
        if (CommonSharedPreferences.getLoginObject() != null) {
            // "1" goes to StartFirstScreenActivity; "0" and every other value, null included, go
            // to MainActivity through two branches that build the same intent.
            if (!CommanUtils.isEmptyValue(startFlag) && startFlag.equalsIgnoreCase("1")) {
                Intent intent = new Intent(activity, StartFirstScreenActivity.class);
                // NEW_TASK with CLEAR_TASK clears the existing task, so the splash is not left in
                // the back stack; finish() also closes this instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (!CommanUtils.isNullOrEmptyText(startFlag) && startFlag.equalsIgnoreCase("0")) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } else {
            // The login path starts only while this activity is not finishing, so after one
            // navigation a second call does nothing on this path; the logged-in paths above have
            // no such check.
            if (activity != null && !activity.isFinishing()) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * Starts Firebase and, when online, the ad SDKs, then calls fetchConfig; offline it hides the
     * spinner and shows a dialog instead of sending any request.
     */
    void init() {
        spinKitView = (SpinKitView) findViewById(R.id.spin_kit);
        FirebaseApp.initializeApp(activity);

        // Lets Firebase Messaging create its token automatically rather than waiting for an
        // explicit request.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // Gives the mediation test suite a plain ad request to use whenever it is opened.
        MediationTestSuite.setAdRequest(new AdRequest.Builder().build());
        if (CommanUtils.checkNetworkConnection(activity, false, false)) {
            DataModel loginObject = CommonSharedPreferences.getLoginObject();
            // With no saved login or an empty or zero user id, a shared socket that is still
            // connected is closed; the holder and its socket are null-checked first.
            if (loginObject == null || CommanUtils.isEmptyOrZero(loginObject.getUser_id())) {
                if (ConstantsClass.socketUtils != null && ConstantsClass.socketUtils.getSocket() != null) {
                    if (ConstantsClass.socketUtils.getSocket().connected()) {
                        ConstantsClass.socketUtils.getSocket().disconnect();
                    }
                }
            }

            // Audience Network starts before the spinner is shown and before AdMob starts.
            AudienceNetworkAds.initialize(activity);
            spinKitView.setVisibility(View.VISIBLE);
            // The completion callback only logs, and fetchConfig is called right away without
            // waiting for AdMob to finish starting.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.e("TAG---", "onInitializationComplete: ");
                }
            });

            fetchConfig();
        } else {
            spinKitView.setVisibility(View.GONE);
            // The dialog shows the app name and the network alert text; no config request is made
            // on this path.
            CommanUtils.showFinishableDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.lbl_network_alert), true);
        }
    }


}
