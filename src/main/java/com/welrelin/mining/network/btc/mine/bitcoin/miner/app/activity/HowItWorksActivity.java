/*
 * Shows an explanation screen whose text is formatted from the stored base rate and a fixed "25%",
 * with ads around it. onCreate inflates the layout, init binds the views and fills the text, and
 * initToolbar sets the title and the back button. Each onStart loads a native ad, displays it once
 * it has loaded, and preloads an interstitial.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.facebook.ads.NativeAdLayout;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;

public class HowItWorksActivity extends BaseActivity {
    Activity activity;
    TextView descriptionView, titleView;
    ImageView backButton;
    /**
     * Shown or hidden only by showNativeAd's callbacks; this screen has no image to swap it with.
     */
    View mainSelectionView;
    NativeAdLayout nativeAdLayout;
    FrameLayout adPlaceholder;

    /**
     * Runs after setContentView because it looks views up. getString fills the resource's format
     * arguments in order: the stored base_rate first, then "25%".
     */
    void init() {
        descriptionView = findViewById(R.id.tvHowItWork);
        mainSelectionView = findViewById(R.id.llMainSelection);
        nativeAdLayout = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        descriptionView.setText(getString(R.string.how_it_works_text,
                CommonSharedPreferences.getStringPref("base_rate"), "25%"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_it_works_activity);
        activity = this;
        init();
        // initToolbar binds its own views, so it does not depend on anything init sets.
        initToolbar();
    }

    void initToolbar() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBackAction);

        titleView.setText(getString(R.string.how_it_works));
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toolbar arrow behaves like the system back button.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes nativeBannerAdType, where ForgotPasswordActivity passes nativeAdType.
        showExitInterstitialAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveAdvertise();
        // Unless both the account type and the id resolve, no interstitial is preloaded.
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            // Only preloadAd is called in this class. Nothing here calls showAd.
            InterstitialAdManager.getInstance().preloadAd(activity, advertiseDataModelClass.getAccountType(), advertiseDataModelClass.getId(), advertiseDataModelClass.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }

    /**
     * Loads the native ad; only onAdLoaded continues to showNativeAd, and it always passes
     * placement zeroCode.
     */
    private void showExitInterstitialAd(int adType, String adPlacement) {
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, advertiseDataModelClass.getAccountType(), advertiseDataModelClass.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String data) {
                    Log.e("Ads Exit Dlg==>", "" + data);
                    showNativeAd(adType, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String data) {
                    Log.e("Ads Exit Dlg==>", "" + data);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdLayout, adPlaceholder, adPlacement, 2);
        }
    }

    private void showNativeAd(int adType, String adPlacement) {
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            // The display result toggles only mainSelectionView: shown on load, gone on failure or
            // close.
            AdDisplayManager.getInstance().showNativeAd(activity, advertiseDataModelClass.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String data) {
                    Log.e("Display Nativ Ads==>", "" + data);
                    mainSelectionView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String data) {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + data);
                }

                @Override
                public void onAdClosed() {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdLayout, adPlaceholder, adPlacement, 2);
        }
    }
}
