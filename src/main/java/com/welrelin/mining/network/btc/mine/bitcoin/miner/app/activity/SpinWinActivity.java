/*
 * Shows the reward screen after a spin-wheel or scratch-card play. It reads the amount and the
 * kind of play from the launching intent and, for every kind except quiz and jackpot, reports the
 * amount to the server and saves the returned satoshi balance and play counts to shared
 * preferences. onCreate drives this network path, and setupToolbar and init must run after
 * setContentView so the view fields are bound before the amount text is set and before any
 * callback touches them. onStart requests a native ad and one or two banner placements each time
 * the screen becomes visible, and the ad callbacks only toggle the views bound in init. Every exit
 * route (the toolbar arrow, the collect button and the back key) resets SpinActivity.spinning to 0
 * and goes through onBackPressed, which may show an interstitial before finishing.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.scratchcardmodels.ScratchCardMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.spinwheelmodels.SpinWheelMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.database.annotations.NotNull;

import java.util.Objects;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telrenex.NativeAdManager;

/**
 * Only btnCollect is registered with this listener in init; the back arrow uses its own lambda in
 * setupToolbar.
 */
public class SpinWinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous callbacks can pass a context and check isFinishing
     * after the screen may already be closing.
     */
    Activity activity;
    /**
     * Banner slot used by loadBannerAd and showSmallBanner. bannerContainer receives ad views
     * handed back by the ad manager, while the container and placeholder inside bannerLayout are
     * passed to the manager to fill.
     */
    LinearLayout bannerContainer;

    View bannerLayout;
    NativeAdLayout bannerAdContainer;
    FrameLayout bannerAdPlaceholder;

    ImageView resultImage;
    TextView collectAmountText, btnCollect;
    /**
     * collectAmount is shown in the header text and sent unchanged as the amount to either update
     * call. type picks the server call, spinType goes with the spin request and cardType with the
     * scratch-card request. The empty-string defaults are replaced in onCreate, and getStringExtra
     * returns null for any extra the intent lacks.
     */
    String type = "", collectAmount, spinType = "", cardType = "";

    /**
     * Native ad slot that the showNativeAd callbacks show or hide; the view and placeholder inside
     * it are handed to AdDisplayManager.
     */
    View nativeAdLayoutContainer;
    NativeAdLayout nativeAdView;
    FrameLayout nativeAdPlaceholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_win);
        activity = this;
        // Extra keys are matched case-sensitively, so the launching screen must use "SpinType" and
        // "CardType" with capitals but lower-case "type" and "collectAmount".
        collectAmount = getIntent().getStringExtra("collectAmount");
        type = getIntent().getStringExtra("type");
        spinType = getIntent().getStringExtra("SpinType");
        cardType = getIntent().getStringExtra("CardType");
        // setupToolbar reads cardType, so it runs after the extras are read; init binds
        // collectAmountText, which the next line uses.
        setupToolbar();
        init();
        collectAmountText.setText(collectAmount + " Satoshi");
        // Nothing is sent when checkNetworkConnection reports no connection; the screen still
        // shows the amount.
        if (CommanUtils.checkNetworkConnection(activity, true, true)) {
            // Quiz and jackpot results are only displayed, with no server update. Any other type,
            // including a missing one, goes on: "scratchcard" in any case updates the coupon
            // balance, and everything else, for example a null type or "spin", updates the spin
            // balance.
            if (CommanUtils.isEmptyValue(type) || (!type.equalsIgnoreCase(ConstantsClass.quizType) && !type.equalsIgnoreCase(ConstantsClass.jackpotType))) {
                if (!CommanUtils.isEmptyValue(type) && type.equalsIgnoreCase("scratchcard")) {
                    fetchScratchCardData(collectAmount);
                } else {
                    fetchSpinWheelData(collectAmount);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loader left by a request that is still in flight before the window goes
        // away.
        hideLoader(activity);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Runs on every return to the foreground, so the ads below are requested again each time.
        super.onStart();

        // The small banner is only added when the configured advertise type allows it
        showInterstitialAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        // loadBannerAd runs in every branch. showSmallBanner is added only when AdvertiseType
        // matches flagOne and advertiseAvailableKey is empty or "1". For example, with
        // AdvertiseType matching flagOne and advertiseAvailableKey "0", only loadBannerAd runs.
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("AdvertiseType"))) {
            if (CommonSharedPreferences.getStringPref("AdvertiseType").equalsIgnoreCase(ConstantsClass.flagOne)) {
                if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) ||
                        (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1")))) {
                    loadBannerAd(ConstantsClass.zeroCode);
                    showSmallBanner(ConstantsClass.zeroCode);
                } else {
                    loadBannerAd(ConstantsClass.zeroCode);
                }
            } else {
                loadBannerAd(ConstantsClass.zeroCode);
            }
        } else {
            loadBannerAd(ConstantsClass.zeroCode);
        }
    }

    /**
     * Must run after setContentView. The ad views are looked up inside their wrapper layouts,
     * bannerLayout and nativeAdLayoutContainer, so their ids resolve within that subtree; if a
     * wrapper is missing from the layout, the lookup on it throws NullPointerException.
     */
    void init() {
        bannerContainer = findViewById(R.id.llBanner50);
        bannerLayout = findViewById(R.id.llMainSelection50);
        bannerAdContainer = bannerLayout.findViewById(R.id.native_ad_container_50);
        bannerAdPlaceholder = bannerLayout.findViewById(R.id.fl_adplaceholder_50);

        resultImage = findViewById(R.id.ivWinStarorCryingImage);
        collectAmountText = findViewById(R.id.tvCollectAmount);
        btnCollect = findViewById(R.id.btnCollect);
        // Starts enabled; onClick turns it off after the first tap so only one exit sequence
        // begins.
        btnCollect.setEnabled(true);
        btnCollect.setClickable(true);
        btnCollect.setOnClickListener(this);

        // Facebook Ads SDK
        nativeAdLayoutContainer = findViewById(R.id.llMainSelection);
        nativeAdView = nativeAdLayoutContainer.findViewById(R.id.native_ad_container);
        nativeAdPlaceholder = nativeAdLayoutContainer.findViewById(R.id.fl_adplaceholder);
    }

    @Override
    public void onBackPressed() {
        // Reset before choosing how to leave, so the flag is cleared whether or not an
        // interstitial is shown.
        SpinActivity.spinning = 0;
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        // Finishing waits for the interstitial callback only when the resolved ad has an account
        // type and a non-empty id. With a null account type, a null id or an empty id, the
        // activity finishes at once.
        if (admc.getAccountType() != null && admc.getId() != null) {
            if (!admc.getId().equalsIgnoreCase("")) {
                InterstitialAdManager.getInstance().showAd(activity,
                        admc.getAccountType(), admc.getId(), admc.getAccountNo(), result -> {
                            // The activity may already be finishing by the time the ad reports
                            // back, so finish and the slide transition run only if it is still
                            // live.
                            if (activity != null && !activity.isFinishing()) {
                                finish();
                                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                            }
                        }, true, true, ConstantsClass.zeroCode);
            } else {
                if (activity != null && !activity.isFinishing()) {
                    finish();
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }
            }
        } else {
            if (activity != null && !activity.isFinishing()) {
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnCollect) {
            SpinActivity.spinning = 0;
            // Disabling the button before onBackPressed keeps a second tap from starting another
            // interstitial or finish while the first is pending.
            btnCollect.setEnabled(false);
            btnCollect.setClickable(false);
            onBackPressed();
        }
    }

    private void setupToolbar() {
        findViewById(R.id.ivBackAction).setVisibility(View.VISIBLE);
        // The back arrow takes the same path as the system back key, including the interstitial.
        findViewById(R.id.ivBackAction).setOnClickListener(v -> {
            SpinActivity.spinning = 0;
            onBackPressed();
        });
        TextView txtHeading = findViewById(R.id.tvTitle);
        txtHeading.setVisibility(View.GONE);
        if (!CommanUtils.isEmptyValue(cardType)) {
            if (!cardType.equals("silver") && cardType.equals("platinum")) {
                txtHeading.setText(activity.getString(R.string.spin_the_wheel));
            }
            txtHeading.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a scratch-card win by sending the user id, amount and cardType through
     * updateCouponPoint. On response code "1" it overwrites the stored balance and the per-card
     * counts. The loader shown here is hidden in both callbacks. Unlike fetchSpinWheelData, a null
     * login object makes requireNonNull throw NullPointerException before the request is built.
     */
    private void fetchScratchCardData(String spinAmount) {
        SpinActivity.spinning = 0;
        showLoader(activity, activity.getString(R.string.please_wait));
        String apiTokenNo = CommonSharedPreferences.getStringPref("Token");
        // The stored "Token" value is passed to buildRetrofit for this request.
        GetDataService service = RetrofitClientInstance.buildRetrofit(activity, apiTokenNo).create(GetDataService.class);
        String userId = Objects.requireNonNull(CommonSharedPreferences.getLoginObject()).getUser_id();
        Call<ScratchCardMainModel> call = service
                .updateCouponPoint(userId, spinAmount, cardType);
        call.enqueue(new Callback<ScratchCardMainModel>() {
            @Override
            public void onFailure(@NotNull Call<ScratchCardMainModel> call, @NotNull Throwable t) {
                t.printStackTrace();
                hideLoader(activity);
                // Scratch-card errors use showErrorDialog, while the spin path uses
                // showFinishableDialog with its flag set.
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
            }

            @Override
            public void onResponse(@NotNull Call<ScratchCardMainModel> call, @NotNull Response<ScratchCardMainModel> response) {
                hideLoader(activity);
                if (response.isSuccessful() && response.body() != null) {
                    ScratchCardMainModel model = response.body();
                    if (model != null && model.getResponseCode().equalsIgnoreCase("1")) {
                        // The server total goes through normalizeDecimalComma before
                        // Float.valueOf; a value that is still not numeric throws
                        // NumberFormatException inside this callback.
                        CommonSharedPreferences.setFloatPref("currentBalance",
                                Float.valueOf(CommanUtils.normalizeDecimalComma(response.body().getResult().getTotalSatoshiAmount())));
                        // Counts are stored as strings: getScratchCount goes to the silver key,
                        // getScratch1Count to platinum, getScratch2Count to golden, and
                        // getTotalScratch to totalCoupon.
                        CommonSharedPreferences.setStringPref("ScratchCardSilverCount",
                                (response.body().getResult().getGetScratchData().getScratchCount()));
                        CommonSharedPreferences.setStringPref("ScratchCardPlatinumCount",
                                (response.body().getResult().getGetScratchData().getScratch1Count()));
                        CommonSharedPreferences.setStringPref("ScratchCardGoldenCount",
                                (response.body().getResult().getGetScratchData().getScratch2Count()));
                        CommonSharedPreferences.setStringPref("totalCoupon",
                                (response.body().getResult().getGetScratchData().getTotalScratch()));
                    } else if (model.getResponseCode().equalsIgnoreCase("7")) {
                        // Code "7" shows the update dialog and code "8" logs the user out with the
                        // server message; any other code shows that message as an error.
                        showUpdateDialog(activity, model.getResponseMessage());
                    } else if (model.getResponseCode().equalsIgnoreCase("8")) {
                        // logoutUser is skipped if the activity is already finishing.
                        if (activity != null && !activity.isFinishing()) {
                            CommanUtils.logoutUser(activity, true, model.getResponseMessage());
                        }
                    } else {
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), model.getResponseMessage());
                    }
                } else {
                    // A non-successful status or an empty body is reported as a network error.
                    CommanUtils.showErrorDialog(activity, getString(R.string.app_name), getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Reports a spin-wheel win through updateSpinPoint with spinType. A missing login object sends
     * an empty user id rather than failing. Response codes are handled as in fetchScratchCardData,
     * but code "1" updates the spin counts and errors go through showFinishableDialog.
     */
    private void fetchSpinWheelData(String spinAmount) {
        SpinActivity.spinning = 0;
        showLoader(activity, getResources().getString(R.string.please_wait));
        String apiTokenNo = CommonSharedPreferences.getStringPref("Token");
        GetDataService service = RetrofitClientInstance.buildRetrofit(activity, apiTokenNo).create(GetDataService.class);
        Call<SpinWheelMainModel> call = service.updateSpinPoint(
                CommonSharedPreferences.getLoginObject() != null ? CommonSharedPreferences.getLoginObject().getUser_id() : "",
                spinAmount, spinType);
        call.enqueue(new Callback<SpinWheelMainModel>() {
            @Override
            public void onFailure(Call<SpinWheelMainModel> call, Throwable t) {
                t.printStackTrace();
                hideLoader(activity);
                CommanUtils.showFinishableDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem), true);
            }

            @Override
            public void onResponse(Call<SpinWheelMainModel> call, Response<SpinWheelMainModel> response) {
                hideLoader(activity);
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResponseCode().equals("1")) {
                        CommonSharedPreferences.setFloatPref("currentBalance",
                                Float.parseFloat(CommanUtils.normalizeDecimalComma(response.body().getResult().getTotalSatoshiAmount())));
                        // SpinCount, SpinCount1 and SpinCount2 receive getSpinCount, getSpin1Count
                        // and getSpin2Count, and TotalSWCount receives getTotalSpin.
                        CommonSharedPreferences.setStringPref("SpinCount", response.body().getResult().getGetSpinData().getSpinCount());
                        CommonSharedPreferences.setStringPref("SpinCount1", response.body().getResult().getGetSpinData().getSpin1Count());
                        CommonSharedPreferences.setStringPref("SpinCount2", response.body().getResult().getGetSpinData().getSpin2Count());
                        CommonSharedPreferences.setStringPref("TotalSWCount", response.body().getResult().getGetSpinData().getTotalSpin());

                    } else if (response.body().getResponseCode().equals("7")) {
                        CommanUtils.showUpdateDialog(activity, response.body().getResponseMessage());
                    } else if (response.body().getResponseCode().equals("8")) {
                        CommanUtils.logoutUser(activity, true, response.body().getResponseMessage());
                    } else {
                        CommanUtils.showFinishableDialog(activity, activity.getString(R.string.app_name), response.body().getResponseMessage(), true);
                    }
                } else {
                    CommanUtils.showFinishableDialog(activity, activity.getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains), true);
                }
            }
        });
    }

    /**
     * Requests a native banner from NativeAdManager with the secondary advertise settings and "1"
     * as its second argument, handing it the container and placeholder inside bannerLayout. A
     * flagOne source reveals bannerLayout on load and hides it on failure, and a typeTwo source
     * hides it on close. A typeTwo or flagThree source with a non-null view gets that view placed
     * in bannerContainer. No request is made when the secondary settings lack an account type or
     * id.
     */
    private void showSmallBanner(String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            NativeAdManager.getInstance().requestAd(activity, "1", admc.getAddSize(), new NativeAdManager.AdCallback() {
                @Override
                public void onClosed(String adSource) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adSource);
                    if (adSource.equals(ConstantsClass.typeTwo)) {
                        bannerLayout.setVisibility(View.GONE);
                        Logger.logVerbose("Resmeg ==>", "Close fb Yes");
                    }
                }

                @Override
                public void onLoaded(View adView, String adSource) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adSource);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Success");
                    if (adSource.equals(ConstantsClass.flagOne)) {
                        bannerLayout.setVisibility(View.VISIBLE);
                    } else if (adView != null && (adSource.equals(ConstantsClass.typeTwo) || adSource.equals(ConstantsClass.flagThree))) {
                        bannerLayout.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        // Clearing first keeps only one ad view in the container when both banner
                        // requests deliver.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);
                    }
                }

                @Override
                public void onFailed(String errorCode, String adSource) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adSource);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Fail");
                    if (adSource.equals(ConstantsClass.flagOne)) {
                        bannerLayout.setVisibility(View.GONE);
                    }
                }
            }, bannerAdContainer, bannerAdPlaceholder, placement);
        }
    }

    /**
     * Requests banner ads through requestAllAds. If the load delivers no view, or comes from a
     * source other than typeTwo or flagThree, it falls back to showSmallBanner, so in onStart's
     * flagOne branch the small banner can be requested twice. Only a typeTwo failure clears and
     * hides the slot; failures from other sources leave the views as they were.
     */
    private void loadBannerAd(String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            NativeAdManager.getInstance().requestAllAds(activity, admc.getAccountType(), admc.getAddSize(), admc.getId(),
                    new NativeAdManager.AdCallback() {
                        @Override
                        public void onClosed(String adSource) {
                            Logger.logVerbose("04/12 adType -=-=-=-=>", adSource);
                        }

                        @Override
                        public void onLoaded(View adView, String adSource) {
                            Logger.logVerbose("04/12 adType -=-=-=-=>", adSource);
                            if (adView != null && (adSource.equals(ConstantsClass.typeTwo) || adSource.equals(ConstantsClass.flagThree))) {
                                bannerLayout.setVisibility(View.VISIBLE);
                                bannerContainer.setVisibility(View.VISIBLE);
                                bannerContainer.removeAllViews();
                                bannerContainer.addView(adView);
                            } else {
                                showSmallBanner(ConstantsClass.zeroCode);
                            }
                        }

                        @Override
                        public void onFailed(String errorCode, String adSource) {
                            Logger.logVerbose("04/12 adType -=-=-=-=>", adSource);
                            if (adSource.equals(ConstantsClass.typeTwo)) {
                                if (bannerContainer != null) {
                                    bannerLayout.setVisibility(View.GONE);
                                    bannerContainer.setVisibility(View.GONE);
                                    bannerContainer.removeAllViews();
                                }
                            }
                        }
                    }, admc.getAccountNo(), placement, bannerAdContainer);
        }
    }

    /**
     * Shows a native ad for adType in nativeAdLayoutContainer, passing the account type but not
     * the id, and toggles the container on load, failure and close. Within this class it is
     * reached only from showInterstitialAd once that load succeeds.
     */
    private void showNativeAd(int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String success) {
                    Log.e("Display Nativ Ads==>", success + "");
                    nativeAdLayoutContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String failed) {
                    nativeAdLayoutContainer.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", failed + "");
                }

                @Override
                public void onAdClosed() {
                    nativeAdLayoutContainer.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdView, nativeAdPlaceholder, placement, 2);
        }
    }

    /**
     * Preloads a native ad through AdDisplayManager.loadNativeAd for the given adType. Once it
     * loads, it calls showNativeAd for the same type with zeroCode as the placement, whatever
     * placement was passed here. Failure and close are only logged and leave the native container
     * as it was.
     */
    private void showInterstitialAd(int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String adorder) {
                    Log.e("Ads Exit Dlg==>", adorder + "");
                    showNativeAd(adType, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String failed) {

                    Log.e("Ads Exit Dlg==>", failed + "");
                }

                @Override
                public void onAdClosed() {

                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdView, nativeAdPlaceholder, placement, 2);
        }
    }
}
