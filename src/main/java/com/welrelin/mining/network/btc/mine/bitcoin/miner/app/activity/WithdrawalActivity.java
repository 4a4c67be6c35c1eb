/*
 * Withdrawal screen that shows the stored balance, the minimum-withdraw and button texts from
 * shared preferences, and native and interstitial ads. onCreate binds the views and fills the
 * texts, and onStart loads the native exit ad and preloads an interstitial. Back navigation plays
 * that interstitial when an ad is due and one is resolved, and finishes the screen from the ad's
 * completion callback. Native ads take two stages: loadExitAd loads an ad, and on success
 * loadNativeAd displays it and toggles the ad section's visibility.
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
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.facebook.ads.NativeAdLayout;

import telrenex.InterstitialAdManager;
import telrenex.AdDialogManager;

public class WithdrawalActivity extends BaseActivity {
    // region ================================ Initialization ================================

    Activity activity = null;
    /**
     * These are filled from shared preferences or resources. withdrawButton is a TextView whose
     * enabled state comes from a preference.
     */
    TextView titleText = null, balanceText = null, minimumWithdrawText = null, withdrawText = null, withdrawButton = null;
    ImageView backButton = null;

    /**
     * Holds the native ad views. It is shown when a native ad is displayed and hidden when one
     * fails or is closed.
     */
    View mainSelectionView = null;
    FrameLayout adPlaceholder = null;
    NativeAdLayout nativeAdContainer = null;

    //endregion

    // region ================================ Backpress ================================

    @Override
    public void onBackPressed() {
        // If no ad is due, or the resolved ad has no account type or id, the default back handling
        // runs at once.
        if (CommanUtils.shouldLoadAd()) {
            AdvertiseDataModelClass advertiseDataModel = AdvertiseResolver.resolveAdvertise();
            String accountType = advertiseDataModel.getAccountType();
            String adId = advertiseDataModel.getId();
            if (accountType != null && adId != null) {
                // The completion callback calls the superclass back handling, so the screen closes
                // only after the ad finishes, and the call does not re-enter this override.
                InterstitialAdManager.getInstance().showAd(activity, accountType, adId,
                        advertiseDataModel.getAccountNo(),
                        finished -> WithdrawalActivity.super.onBackPressed(),
                        true, true, ConstantsClass.zeroCode);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    //endregion

    // region ================================ LifeCycle ================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_withdrawal);

        activity = WithdrawalActivity.this;

        // init must run before the text setup below, which writes to the fields it binds.
        init();
        setupToolbar();

        Float currentBalanceStr = CommonSharedPreferences.getFloatPref("currentBalance");
        // The Float is formatted directly to four places, so a stored 0.12345 shows as 0.1235.
        balanceText.setText(String.format("%.4f", currentBalanceStr));

        minimumWithdrawText.setText(CommonSharedPreferences.getStringPref("MinimumWithdraw"));
        withdrawText.setText(CommonSharedPreferences.getStringPref("WithdrawText"));
        withdrawButton.setText(CommonSharedPreferences.getStringPref("WithdrawButtonText"));

        // Only the text 1, in any case, enables the button. Any other non-empty value disables it,
        // and an empty value leaves the state set by the layout.
        String isEnable = CommonSharedPreferences.getStringPref("WithdrawButtonEnable");
        if (!CommanUtils.isEmptyValue(isEnable)){
            if (isEnable.equalsIgnoreCase("1")) {
                withdrawButton.setEnabled(true);
            } else
                withdrawButton.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The native exit ad is loaded on every start, and an interstitial is preloaded so
        // onBackPressed can show it without waiting.
        loadExitAd(ConstantsClass.nativeAdType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass advertiseDataModel = AdvertiseResolver.resolveAdvertise();
        String accountType = advertiseDataModel.getAccountType();
        String adId = advertiseDataModel.getId();
        if (accountType != null && adId != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, accountType, adId,
                    advertiseDataModel.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }

    //endregion

    // region ================ Init ======================

    void init() {
        balanceText = findViewById(R.id.tvBalance);
        minimumWithdrawText = findViewById(R.id.tvMinimumWithdrawalAmount);
        withdrawText = findViewById(R.id.tvWithdrawText);
        withdrawButton = findViewById(R.id.btnWithdrawText);

        mainSelectionView = findViewById(R.id.llMainSelection);
        // Both ad views are looked up inside mainSelectionView, so that layout must contain them.
        nativeAdContainer = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
    }

    //endregion

    // region ================ Functions ======================

    void setupToolbar() {
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBackAction);

        titleText.setText(getString(R.string.withdraw));

        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void loadExitAd(int adType, String placement) {
        // The ad source is resolved for the requested type. When it has no account type or id,
        // nothing is loaded and the ad section is left as it is.
        AdvertiseDataModelClass advertiseDataModel = AdvertiseResolver.resolveAdvertiseForType(adType);
        String accountType = advertiseDataModel.getAccountType();
        String adId = advertiseDataModel.getId();
        if (accountType != null && adId != null) {
            AdDialogManager.getInstance().loadNativeAd(activity, accountType, adId, new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String msg) {
                    Log.e("Ads Exit Dlg==>", "" + msg);
                    // A successful load leads straight to loadNativeAd with the same type, which
                    // displays the ad in the same container and placeholder.
                    loadNativeAd(adType, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String msg) {
                    Log.e("Ads Exit Dlg==>", "" + msg);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdContainer, adPlaceholder, placement, 2);
        }
    }

    private void loadNativeAd(int adType, String placement) {
        AdvertiseDataModelClass advertiseDataModel = AdvertiseResolver.resolveAdvertiseForType(adType);
        String accountType = advertiseDataModel.getAccountType();
        String adId = advertiseDataModel.getId();
        if (accountType != null && adId != null) {
            AdDialogManager.getInstance().showNativeAd(activity, accountType, adType, new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String msg) {
                    Log.e("Display Nativ Ads==>", "" + msg);
                    // The ad section becomes visible only once the native ad is displayed. A
                    // failure or a close hides it again.
                    mainSelectionView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String msg) {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + msg);
                }

                @Override
                public void onAdClosed() {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdContainer, adPlaceholder, placement, 2);
        }
    }

    // endregion
}
