/*
 * Shows the signed-in user's referral code and a reward amount, with copy and share actions, plus
 * native and interstitial ads. onCreate reads the stored login object and the ShareAmount
 * preference into the views. A click copies the code to the clipboard, opens a share chooser, or
 * leaves the screen. Leaving goes through an interstitial when an advertiser resolves, and the
 * screen finishes in its callback. onStart loads a native ad, displays it once loaded, and
 * preloads the interstitial that onBackPressed later shows.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.facebook.ads.NativeAdLayout;

import telrenex.InterstitialAdManager;
import telrenex.AdDialogManager;

public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {
    ImageView copyButton, closeButton;
    TextView shareButton, shareAmountText;
    TextView subtextView;
    EditText usernameEditText;
    Activity activity;

    DataModel dataModel;
    /**
     * Starts empty, so when no login object is stored, copy and share still work but use an empty
     * code.
     */
    String referralCode = "";

    View mainSelectionView;
    NativeAdLayout nativeAdLayout;
    FrameLayout adPlaceholder;

    void init() {
        shareAmountText = findViewById(R.id.tvShareAmount);
        subtextView = findViewById(R.id.tvSubtext);
        usernameEditText = findViewById(R.id.edtUsername);
        copyButton = findViewById(R.id.ivCopy);
        shareButton = findViewById(R.id.btnShare);
        closeButton = findViewById(R.id.ivClose);
        mainSelectionView = findViewById(R.id.llMainSelection);
        nativeAdLayout = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        activity = this;
        init();
        // When getLoginObject returns null, the username is never read.
        dataModel = CommonSharedPreferences.getLoginObject();
        if (dataModel != null) {
            // Any exception from getUsername or setText is caught and logged, and referralCode
            // keeps whatever value it had.
            try {
                referralCode = dataModel.getUsername();
                usernameEditText.setText(referralCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String shareAmount = CommonSharedPreferences.getStringPref("ShareAmount");
        // For example, a ShareAmount of "50" shows "Get 50 SAT".
        shareAmountText.setText("Get " + shareAmount + " SAT");
        // The amount fills the format specifier in invite_friend_text.
        String referralMessage = String.format(activity.getResources().getString(R.string.invite_friend_text), shareAmount);
        subtextView.setText(referralMessage);
        // Sets the field again, so it shows referralCode, which is empty when no login object was
        // found.
        usernameEditText.setText(referralCode);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only when the account type and id both resolve.
        // super.onBackPressed runs in its result callback, so the screen closes once the ad
        // reports back. The close button leaves through here too.
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveAdvertise();
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            InterstitialAdManager.getInstance().showAd(activity, advertiseDataModelClass.getAccountType(), advertiseDataModelClass.getId(), advertiseDataModelClass.getAccountNo(), result -> super.onBackPressed(), true, true, ConstantsClass.zeroCode);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showExitInterstitialAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveAdvertise();
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            // Uses the same resolved advertiser fields as the showAd call in onBackPressed.
            InterstitialAdManager.getInstance().preloadAd(activity, advertiseDataModelClass.getAccountType(), advertiseDataModelClass.getId(), advertiseDataModelClass.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == copyButton) {
            // Copies referralCode, not the field's current text, so edits the user makes in the
            // field are not copied.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Referral Code", referralCode);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, "Copied!", Toast.LENGTH_SHORT).show();
        } else if (view == shareButton) {
            // The button is disabled before the chooser opens and re-enabled 1000 ms later in
            // shareReferralLink, so rapid taps open only one chooser.
            shareButton.setClickable(false);
            shareReferralLink();
        } else if (view == closeButton) {
            onBackPressed();
        }
    }

    void shareReferralLink() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            // The message puts referralCode in parentheses and then adds a download line.
            String shareText = "Join me on Bitcoin Mining app. Mine the future with Bitcoin Mining and use my referral code(" + referralCode + ") Let's mine together:\n\n";
            shareText = shareText + "Download the Bitcoin Mining app from Google Play https://app.example/download";
            i.putExtra(Intent.EXTRA_TEXT, shareText);
            // createChooser shows the system picker each time; an exception from starting it is
            // caught and logged, and the button is still re-enabled below.
            startActivity(Intent.createChooser(i, "Share link:"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // new Handler() binds to the current thread's looper, here the main thread, so the
        // Runnable runs on the UI thread one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareButton.setClickable(true);
            }
        }, 1000);
    }

    /**
     * Same display logic as HowItWorksActivity: only mainSelectionView is toggled.
     */
    private void showNativeAd(int adType, String adPlacement) {
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            AdDialogManager.getInstance().showNativeAd(activity, advertiseDataModelClass.getAccountType(), adType, new AdDialogManager.AdDialogListener() {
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

    /**
     * Loads the native ad; showNativeAd is reached only from its onAdLoaded, always with placement
     * zeroCode.
     */
    private void showExitInterstitialAd(int adType, String adPlacement) {
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            AdDialogManager.getInstance().loadNativeAd(activity, advertiseDataModelClass.getAccountType(), advertiseDataModelClass.getId(), new AdDialogManager.AdDialogListener() {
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
}
