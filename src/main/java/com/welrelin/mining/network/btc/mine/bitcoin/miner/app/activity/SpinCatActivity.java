/*
 * Spin menu with three tiles that open SpinActivity as the "Silver", "Platinum" or "Golden" wheel,
 * passed in the fromSpinWheel extra. onCreate binds the header, the views and then the tile
 * listeners, in that order. Each onStart loads two native ads, one into a regular section and one
 * into a big section, and preloads an interstitial. onBackPressed may show that interstitial
 * before finishing.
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

import telrenex.AdDialogManager;
import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;

public class SpinCatActivity extends BaseActivity {
    Activity activity;
    TextView titleView;
    ImageView backButton;

    LinearLayout blueWheelLayout, yellowWheelLayout, greenWheelLayout;

    View adSection,bigAdSection;
    NativeAdLayout nativeAd,bigNativeAd;
    FrameLayout adPlaceholder,bigAdPlaceholder;
    /**
     * Sets the screen title and makes the back arrow call onBackPressed, so the arrow and the
     * system back take the same ad-gated exit.
     */
    private void setupHeader() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getResources().getString(R.string.spin_to_win));

        backButton = (ImageView) findViewById(R.id.ivBackAction);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * Looks up the three tiles and the two ad sections. The inner ad containers are found inside
     * their own section views, so the section ids must be present in activity_spin_cat.
     */
    private void initViews() {
        blueWheelLayout = (LinearLayout) findViewById(R.id.ll_BlueSpinWheel);
        yellowWheelLayout = (LinearLayout) findViewById(R.id.ll_YellowSpinWheel);
        greenWheelLayout = (LinearLayout) findViewById(R.id.ll_GreenSpinWheel);

        adSection = findViewById(R.id.llMainSelection);
        nativeAd = (NativeAdLayout) adSection.findViewById(R.id.native_ad_container);
        adPlaceholder = (FrameLayout) adSection.findViewById(R.id.fl_adplaceholder);

        bigAdSection = findViewById(R.id.llMainSelectionbig);
        bigNativeAd = (NativeAdLayout) bigAdSection.findViewById(R.id.native_ad_container_big);
        bigAdPlaceholder = (FrameLayout) bigAdSection.findViewById(R.id.fl_adplaceholder_big);
    }

    /**
     * Loads a native ad through AdDialogManager into the big containers and, once it loads, calls
     * showBigNativeAd for the same position to reveal it. Nothing happens when the resolved advert
     * lacks an account type or id.
     */
    private void showInterstitialAd(final int adPosition, String isProcess) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adPosition);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDialogManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String from) {
                    Log.e("Ads Exit Dlg==>", "" + from);
                    showBigNativeAd(adPosition, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String from) {
                    Log.e("Ads Exit Dlg==>", "" + from);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adPosition, bigNativeAd, bigAdPlaceholder, isProcess, 2);
        }
    }

    /**
     * Despite its name, loads a native ad through AdDisplayManager into the regular containers; on
     * load it calls showNativeAd to make adSection visible.
     */
    private void showBannerAd(final int adPosition , String isProcess) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adPosition);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String from) {
                    Log.e("Ads Exit Dlg==>", "" + from);
                    showNativeAd(adPosition, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String from) {
                    Log.e("Ads Exit Dlg==>", "" + from);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adPosition, nativeAd, adPlaceholder, isProcess,2);
        }
    }

    /**
     * Shows the big section and clears its background when the ad is displayed. It hides the
     * section again on failure or close.
     */
    private void showBigNativeAd(final int adPosition ,String isProcess) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adPosition);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDialogManager.getInstance().showNativeAd(activity, admc.getAccountType(), adPosition, new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String from) {

                    Log.e("Display Nativ Ads==>", "" + from);
                    bigAdSection.setVisibility(View.VISIBLE);
                    // Clearing the background leaves only the ad's own content visible in the big
                    // section.
                    bigAdSection.setBackground(null);
                }

                @Override
                public void onAdFailed(String from) {
                    bigAdSection.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + from);
                }

                @Override
                public void onAdClosed() {
                    bigAdSection.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, bigNativeAd, bigAdPlaceholder, isProcess,2);
        }
    }
    /**
     * Same show-and-hide handling as showBigNativeAd, but for the regular section.
     */
    private void showNativeAd(final int adPosition,String isProcess) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adPosition);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), adPosition, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String from) {

                    Log.e("Display Nativ Ads==>", "" + from);
                    adSection.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String from) {
                    adSection.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + from);
                }

                @Override
                public void onAdClosed() {
                    adSection.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAd, adPlaceholder,isProcess,2);
        }
    }

    /**
     * Each tile sends its own wheel name; SpinActivity accepts only these three exact strings.
     */
    private void setupListeners() {
        blueWheelLayout.setOnClickListener(view -> {
            startActivity(new Intent(activity, SpinActivity.class).putExtra("fromSpinWheel", "Silver"));
        });

        yellowWheelLayout.setOnClickListener(view -> {
            startActivity(new Intent(activity, SpinActivity.class).putExtra("fromSpinWheel", "Platinum"));
        });

        greenWheelLayout.setOnClickListener(view -> {
            startActivity(new Intent(activity, SpinActivity.class).putExtra("fromSpinWheel", "Golden"));
        });
    }

    /**
     * Finishes with the slide-right transition on every path. An interstitial is attempted only
     * when randomInRange(1, 8) returns 4 and the resolved advert has a non-empty id. In that case
     * finishing waits for the ad manager's onResult callback.
     */
    @Override
    public void onBackPressed() {
        if (CommanUtils.randomInRange(1, 8) == 4) {
            AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
            if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), new InterstitialAdManager.AdResultCallback() {
                    @Override
                    public void onResult(String from) {
                        finish();
                        overridePendingTransition(R.anim.trans_right_in,
                                R.anim.trans_right_out);
                    }
                }, true, true, ConstantsClass.zeroCode);
            } else {
                finish();
                overridePendingTransition(R.anim.trans_right_in,
                        R.anim.trans_right_out);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.trans_right_in,
                    R.anim.trans_right_out);
        }
    }

    /**
     * The listeners are set last because they attach to the tiles that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_cat);
        activity = SpinCatActivity.this;
        setupHeader();
        initViews();
        setupListeners();
    }
    /**
     * Repeats on every start: nativeBannerAdType feeds the regular section and nativeAdType the
     * big one. The interstitial is preloaded from the same resolveAdvertise choice that
     * onBackPressed later shows.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showBannerAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        showInterstitialAd(ConstantsClass.nativeAdType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }
}
