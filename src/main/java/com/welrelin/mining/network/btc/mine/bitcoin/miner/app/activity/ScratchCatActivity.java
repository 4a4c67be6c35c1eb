/*
 * Lets the user pick one of three scratch cards and opens ScratchActivity for it. The blue, yellow
 * and green buttons pass "fromScratchCard" as Silver, Platinum and Golden, the strings
 * ScratchActivity maps to its assets. On every start it requests two native ads. Each goes through
 * a load call whose success callback triggers a show call into the same container pair: the main
 * pair through AdDisplayManager, the big pair through AdDialogManager. An interstitial is also
 * preloaded for the back button, which shows it only on a random draw.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.facebook.ads.NativeAdLayout;

import telrenex.InterstitialAdManager;
import telrenex.AdDialogManager;
import telrenex.AdDisplayManager;

public class ScratchCatActivity extends BaseActivity {


    TextView titleText;
    ImageView backButton;
    LinearLayout blueCardButton;
    LinearLayout yellowCardButton;
    LinearLayout greenCardButton;
    Activity activity;


    // main ad section
    View mainAdSection;
    /**
     * The main section is toggled visible or gone, while its container and placeholder are handed
     * to the ad manager.
     */
    NativeAdLayout mainAdContainer;
    FrameLayout mainAdPlaceholder;


    // big ad section
    View bigAdSection;
    /**
     * Same roles as the main trio, for the larger native ad.
     */
    NativeAdLayout bigAdContainer;
    FrameLayout bigAdPlaceholder;


    private void setupToolbar() {
        titleText = findViewById(R.id.tvTitle);
        titleText.setText(getResources().getString(R.string.scratch_the_card));

        backButton = findViewById(R.id.ivBackAction);
        backButton.setVisibility(View.VISIBLE);
        // The back arrow and the system back key share onBackPressed, so both can lead to an
        // interstitial.
        backButton.setOnClickListener(view -> onBackPressed());
    }

    private void bindViews() {
        blueCardButton = findViewById(R.id.ll_BlueScratchCard);
        yellowCardButton = findViewById(R.id.ll_YellowScratchCard);
        greenCardButton = findViewById(R.id.ll_GreenScratchCard);

        mainAdSection = findViewById(R.id.llMainSelection);
        // Ad views are looked up inside their section, so each section is found first.
        mainAdContainer = mainAdSection.findViewById(R.id.native_ad_container);
        mainAdPlaceholder = mainAdSection.findViewById(R.id.fl_adplaceholder);

        bigAdSection = findViewById(R.id.llMainSelectionbig);
        bigAdContainer = bigAdSection.findViewById(R.id.native_ad_container_big);
        bigAdPlaceholder = bigAdSection.findViewById(R.id.fl_adplaceholder_big);

    }

    /**
     * ::::::::::::::: * Native Ads * ::::::::::::::::*
     */

    /*Exit Dialog ad*/
    private void showBigExitDialogAd(int adType, String placement) {

        // Same flow as showExitDialogAd, but through AdDialogManager into the big ad container.
        // Once loaded, it shows the ad with loadBigNativeAd using the same ad type.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        // A null account type or id skips the big ad entirely, leaving the section as the layout
        // defines it.
        if (admc.getAccountType() != null && admc.getId() != null) {

            AdDialogManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String tag) {
                    Log.e("Ads Exit Dlg==>", "" + tag);
                    loadBigNativeAd(adType, ConstantsClass.zeroCode);

                }

                @Override
                public void onAdFailed(String tag) {
                    Log.e("Ads Exit Dlg==>", "" + tag);

                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, bigAdContainer, bigAdPlaceholder, placement, 2);
        }
    }
    /**
     * Loads the ad for the given ad type into the main container and shows it with loadNativeAd once
     * loaded. Nothing happens when the account type or id is null.
     */
    private void showExitDialogAd(int adType, String placement) {
        AdvertiseDataModelClass  admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {

            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String tag) {
                    Log.e("Ads Exit Dlg==>", "" + tag);
                    loadNativeAd(adType, ConstantsClass.zeroCode);

                }

                @Override
                public void onAdFailed(String tag) {
                    Log.e("Ads Exit Dlg==>", "" + tag);

                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, mainAdContainer, mainAdPlaceholder, placement, 2);

        }

    }

    /**
     * Shows the big ad loaded by showBigExitDialogAd. On load it clears the section background so
     * only the ad is seen; on failure or close it hides the section.
     */
    private void loadBigNativeAd(int fox , String type) {
        AdvertiseDataModelClass  admc = AdvertiseResolver.resolveAdvertiseForType(fox);

        if (admc.getAccountType() != null && admc.getId() != null) {

            AdDialogManager.getInstance().showNativeAd(activity, admc.getAccountType(), fox, new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String tag) {
                    Log.e("Display Nativ Ads==>", "" + tag);
                    bigAdSection.setVisibility(View.VISIBLE);
                    bigAdSection.setBackground(null);
                }

                @Override
                public void onAdFailed(String tag) {
                    bigAdSection.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + tag);

                }

                @Override
                public void onAdClosed() {
                    bigAdSection.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, bigAdContainer, bigAdPlaceholder, type, 2);
        }
    }
    /**
     * Same pattern as loadBigNativeAd, but through AdDisplayManager into the main section, and the
     * background is left alone.
     */
    private void loadNativeAd(int adType, String placement) {
        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String tag) {
                    Log.e("Display Nativ Ads==>", "" + tag);
                    mainAdSection.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdFailed(String tag) {
                    mainAdSection.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + tag);

                }

                @Override
                public void onAdClosed() {
                    mainAdSection.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, mainAdContainer, mainAdPlaceholder, placement, 2);
        }
    }

    /**
     * These type strings must match the ones ScratchActivity compares against, or that screen gets
     * no title or card image.
     */
    private void setupCardClicks() {
        blueCardButton.setOnClickListener(view ->
                startActivity(
                        new Intent(activity, ScratchActivity.class)
                                .putExtra("fromScratchCard", "Silver")
                ));

        yellowCardButton.setOnClickListener(view ->
                startActivity(
                        new Intent(activity, ScratchActivity.class)
                                .putExtra("fromScratchCard", "Platinum")
                ));

        greenCardButton.setOnClickListener(view ->
                startActivity(
                        new Intent(activity, ScratchActivity.class)
                                .putExtra("fromScratchCard", "Golden")
                ));
    }

    @Override
    public void onBackPressed() {
        // An interstitial is tried only when the draw returns 4. With an ad, finishing waits for
        // its callback; otherwise the screen closes at once.
        int randomNum = CommanUtils.randomInRange(1, 8);
        if (randomNum == 4) {
            AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
            // Unlike the other checks in this file, an empty id also skips the ad here.
            if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), s -> {
                    finish();
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }, true, true, ConstantsClass.zeroCode);
            } else {
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_cat);
        activity = ScratchCatActivity.this;

        // Views exist only after setContentView, and setupCardClicks needs the buttons that
        // bindViews binds.
        setupToolbar();
        bindViews();
        setupCardClicks();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both ad slots are requested on every start: the main one with nativeBannerAdType and the
        // big one with nativeAdType.
        showExitDialogAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        showBigExitDialogAd(ConstantsClass.nativeAdType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        // The interstitial is preloaded only with a non-null account type and id, ready for
        // onBackPressed.
        if (admc.getAccountType() != null && admc.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }
}
