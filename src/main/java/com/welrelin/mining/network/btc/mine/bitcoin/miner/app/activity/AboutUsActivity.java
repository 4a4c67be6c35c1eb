/*
 * Builds an About screen with a back toolbar and three option rows that open the privacy policy
 * page, an email chooser for support, and a Telegram link. Each time the screen starts it loads a
 * native ad into an embedded container and preloads an interstitial. A click on any row goes
 * through onClick, which may show that interstitial first and then continues in handleOptionClick
 * from the ad's callback. init and setupToolbar look up views, so they must run after
 * setContentView.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import telrenex.InterstitialAdManager;
import telrenex.AdDialogManager;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and used as the context for the ad managers, toasts and intents, so
     * it is null until onCreate has run.
     */
    Activity hostActivity;

    ImageView backButton;
    TextView titleView;
    LinearLayout privacyPolicyLayout;
    LinearLayout supportLayout;
    LinearLayout telegramLayout;
    FrameLayout adPlaceholder;
    View mainSelectionView;
    NativeAdLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        hostActivity = AboutUsActivity.this;

        init();
        setupToolbar();

    }

    void init() {
        mainSelectionView = findViewById(R.id.llMainSelection);
        // The ad views are looked up inside mainSelectionView rather than the whole window, and
        // the ad callbacks show or hide that wrapper view.
        nativeAdView = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        privacyPolicyLayout = findViewById(R.id.privacyPolicyLout);
        supportLayout = findViewById(R.id.supportLout);
        telegramLayout = findViewById(R.id.telegramLout);
        privacyPolicyLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        telegramLayout.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, so the native ad load and the
        // interstitial preload repeat on each return to the foreground.
        showExitAd(ConstantsClass.nativeAdType,ConstantsClass.zeroCode);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        // The preload is skipped when the resolved config lacks an account type or id.
        if (admc.getAccountType() != null && admc.getId()!= null){
            InterstitialAdManager.getInstance().preloadAd(hostActivity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true,ConstantsClass.zeroCode);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Shows the native ad configured for {@code adType}.
     */
    private void showNativeAd(final int adType,String placement) {
        // Displays an already loaded native ad for adType in nativeAdView and adPlaceholder. The
        // wrapper view is shown on load and hidden on failure or close. Nothing happens when the
        // config has no account type or id.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId()!= null){
            AdDialogManager.getInstance().showNativeAd(hostActivity, admc.getAccountType(), adType, new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String message) {
                    Log.e("Display Nativ Ads==>", "" + message);
                    mainSelectionView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String message) {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + message);
                }

                @Override
                public void onAdClosed() {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdView, adPlaceholder, placement,2);
        }
    }
    /**
     * Loads a native ad for adType. On success it calls showNativeAd, which uses
     * ConstantsClass.zeroCode as the placement rather than the placement given here. On failure or
     * close it only logs.
     */
    private void showExitAd(final int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId()!= null){
            AdDialogManager.getInstance().loadNativeAd(hostActivity, admc.getAccountType(), admc.getId(), new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String message) {
                    Log.e("Ads Exit Dlg==>", "" + message);
                    showNativeAd(adType,ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String message) {
                    Log.e("Ads Exit Dlg==>", "" + message);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdView, adPlaceholder, placement,2);
        }
    }

    void setupToolbar() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBackAction);
        titleView.setText(getString(R.string.about_our_project));
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);

        // Routes through onBackPressed, so the back arrow gets the same slide-out transition that
        // BaseActivity adds to the system back key.
        backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onClick(View view) {
        // The interstitial is tried only when this counter value equals 3. Otherwise, and when the
        // id is null or empty, the option opens at once. The interstitial's result is ignored, so
        // the option opens however the ad ends.
        if (CommanUtils.getNormalNumberForAdvertise()==3) {
            AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
            if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                InterstitialAdManager.getInstance().showAd(hostActivity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), result -> handleOptionClick(view), true, true,ConstantsClass.zeroCode);

            } else {
                handleOptionClick(view);
            }
        }else {
            handleOptionClick(view);
        }
    }
    void handleOptionClick(View view){
        // Matches by reference against the three registered rows, so any other view passed in does
        // nothing.
        if (view == privacyPolicyLayout){
            startActivity(new Intent(hostActivity,WebViewActivity.class).putExtra("type",getString(R.string.privacy_policy)));
        }else if (view == supportLayout){
            try {
                // ACTION_SENDTO with a mailto: URI limits the chooser to email apps. Any exception
                // thrown while starting it is caught and shown as a toast.
                Uri uri = Uri.parse("mailto:" + RetrofitClientInstance.supportEmail)
                        .buildUpon()
                        .build();
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(intent, "Send feedback"));


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(hostActivity, "You have no gmail application", Toast.LENGTH_SHORT).show();
            }
        } else if (view == telegramLayout) {
            try {
                // The link is read from the TelegramLink preference. Any exception here, such as
                // no app to open the link or a missing value, is caught and shown as a toast.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonSharedPreferences.getStringPref("TelegramLink")));
                hostActivity.startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(hostActivity,"You have no telegram application", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
