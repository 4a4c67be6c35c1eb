/*
 * Shows a prize wheel of one of three kinds, chosen by the "fromSpinWheel" extra, and lets the
 * user spin it while stored spin counts allow; the landed amount is then handed to
 * SpinWinActivity. onCreate has to read the extra before configureWheel picks the title and slice
 * colours. configureWheel must run before populateWheelItems paints twelve slices with those
 * colours, and initViews must run before setupListeners binds to the looked-up views. onResume
 * recomputes spinsLeft from preferences each time the screen returns, and both the spin button and
 * the result listener read it. onStart requests native and banner ads into the layout's ad
 * sections, and the static spinning flag keeps back navigation from closing the screen mid-spin.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.model.LuckyItem;
import telrenex.NativeAdManager;
import telrenex.AdDisplayManager;

import rubikstudio.library.LuckyWheelView;

public class SpinActivity extends BaseActivity {
    Activity activity;
    TextView titleView, remainingSpinView, balanceView, dayRemainingView;
    /**
     * wheelType must be "Silver", "Platinum" or "Golden". A missing extra leaves it null, so the
     * equals calls in configureWheel and onResume throw. Any other value leaves wheelTitle null
     * and both slice colours 0.
     */
    String wheelTitle, wheelType;
    TextView spinButton;
    ImageView backButton;
    // 1 while a spin is running; back navigation is ignored until it is 0 again
    public static int spinning;

    /**
     * Filled once by populateWheelItems, so list positions are the wheel's slice indices used by
     * pickRandomIndex and by the selection listener.
     */
    List<LuckyItem> wheelItems = new ArrayList<>();
    /**
     * The two colours alternate around the wheel; the first is white for every known wheel type.
     */
    int firstSliceColor;
    int secondSliceColor;
    LuckyWheelView wheelView;
    ProgressDialog progressDialog;

    /**
     * Spins still allowed today, computed in onResume as the total minus the used count for this
     * wheel type; it stays 0 until the first onResume.
     */
    int spinsLeft = 0;
    /**
     * Lower-case wheel name set in onResume and forwarded to SpinWinActivity as the "SpinType"
     * extra.
     */
    String spinType = "";
    //advertisement
    LinearLayout bannerLayout;
    /**
     * The two outer containers are shown or hidden by the ad callbacks; the NativeAdLayout and
     * FrameLayout fields below are looked up inside them and passed to the ad managers as targets.
     */
    View smallAdSection,adSection;
    NativeAdLayout smallNativeAd,nativeAd;
    FrameLayout smallAdPlaceholder,adPlaceholder;
    /**
     * Runs after configureWheel but before setupListeners and populateWheelItems, which use these
     * views; the remaining-spin counter starts hidden until onResume finds spins left.
     */
    private void initViews() {
        bannerLayout = (LinearLayout) findViewById(R.id.llBanner50);
        smallAdSection = findViewById(R.id.llMainSelection50);
        smallNativeAd = (NativeAdLayout) smallAdSection.findViewById(R.id.native_ad_container_50);
        smallAdPlaceholder = (FrameLayout) smallAdSection.findViewById(R.id.fl_adplaceholder_50);

        adSection = findViewById(R.id.llMainSelection);
        nativeAd = (NativeAdLayout) adSection.findViewById(R.id.native_ad_container);
        adPlaceholder = (FrameLayout) adSection.findViewById(R.id.fl_adplaceholder);

        backButton = (ImageView) findViewById(R.id.ivBackAction);
        titleView = (TextView) findViewById(R.id.tvTitle);
        balanceView = (TextView) findViewById(R.id.tvBalance);
        remainingSpinView = (TextView) findViewById(R.id.tvRemainingspinCount);
        remainingSpinView.setVisibility(View.GONE);
        dayRemainingView = (TextView) findViewById(R.id.txtDayremaining);
        wheelView = (LuckyWheelView) findViewById(R.id.luckyWheel);
        spinButton = (TextView) findViewById(R.id.btnSpin);
    }

    /**
     * Loads a native ad (not an interstitial) through AdDisplayManager into nativeAd and
     * adPlaceholder. Once it loads, showNativeAd is called for the same position to reveal
     * adSection. Nothing is requested when the resolved advert lacks an account type or id.
     */
    private void showInterstitialAd(final int adPosition,String isProcess) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adPosition);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String from) {
                    Log.e("Ads Exit Dlg==>", "" + from);
                    // Second step: the ad is only loaded at this point, and showNativeAd makes it
                    // visible.
                    showNativeAd(adPosition,ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String from) {
                    Log.e("Ads Exit Dlg==>", "" + from);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adPosition, nativeAd, adPlaceholder ,isProcess,2);
        }
    }

    /**
     * Requests the secondary advert through NativeAdManager. A loaded view of type typeTwo or
     * flagThree goes into bannerLayout, and any other load result falls back to showSmallBannerAd.
     * A typeTwo failure hides the small section and empties the banner.
     */
    private void showBannerAd(String isProcess) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            NativeAdManager.getInstance().requestAllAds(activity, admc.getAccountType(), admc.getAddSize(), admc.getId(), new NativeAdManager.AdCallback() {

                @Override
                public void onClosed(String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                }

                @Override
                public void onFailed(String admobId, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    if (adType.equals(ConstantsClass.typeTwo)) {
                        if (bannerLayout != null) {
                            smallAdSection.setVisibility(View.GONE);
                            bannerLayout.setVisibility(View.GONE);
                            // Clearing the banner keeps a previously shown ad view from staying on
                            // screen after a failure.
                            bannerLayout.removeAllViews();

                        }
                    }
                }

                @Override
                public void onLoaded(View view, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    if (view != null && (adType.equals(ConstantsClass.typeTwo) || adType.equals(ConstantsClass.flagThree))) {
                        smallAdSection.setVisibility(View.VISIBLE);
                        bannerLayout.setVisibility(View.VISIBLE);
                        // onStart runs on every return to the screen, so old ad views are removed
                        // first to keep only the newest one in bannerLayout.
                        bannerLayout.removeAllViews();
                        bannerLayout.addView(view);
                    } else {
                        // Covers a null view or an ad type this layout cannot hold, by trying the
                        // small native format instead.
                        showSmallBannerAd(ConstantsClass.zeroCode);
                    }
                }
            }, admc.getAccountNo(), isProcess, smallNativeAd);
        }
    }
    /**
     * Displays the ad that showInterstitialAd loaded for this position. adSection is shown on load
     * and hidden again on failure or close, so an empty section never stays visible.
     */
    private void showNativeAd(final int adPosition,final String isProcess) {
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
     * Requests a small ad through NativeAdManager with the literal "1" and the secondary advert's
     * size. A flagOne result only toggles smallAdSection. typeTwo or flagThree results carrying a
     * view are placed into bannerLayout the same way showBannerAd does it.
     */
    private void showSmallBannerAd(String isProcess) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            NativeAdManager.getInstance().requestAd(activity, "1", admc.getAddSize(), new NativeAdManager.AdCallback() {

                @Override
                public void onClosed(String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    // Only a typeTwo close hides the small section; other types leave it as it is.
                    if (adType.equals(ConstantsClass.typeTwo)) {
                        smallAdSection.setVisibility(View.GONE);
                        Logger.logVerbose("Resmeg ==>", "Close fb Yes");
                    }
                }

                @Override
                public void onFailed(String admobId, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Fail");
                    // Failures of other ad types leave smallAdSection's visibility unchanged.
                    if (adType.equals(ConstantsClass.flagOne)) {
                        smallAdSection.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoaded(View view, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Success");
                    if (adType.equals(ConstantsClass.flagOne)) {
                        smallAdSection.setVisibility(View.VISIBLE);
                    } else {
                        if (view != null && (adType.equals(ConstantsClass.typeTwo) || adType.equals(ConstantsClass.flagThree))) {
                            smallAdSection.setVisibility(View.VISIBLE);
                            bannerLayout.setVisibility(View.VISIBLE);
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(view);
                        }
                    }
                }
            }, smallNativeAd, smallAdPlaceholder,isProcess);
        }
    }
    private void readIntentExtras() {
        wheelType = getIntent().getStringExtra("fromSpinWheel");
    }


    /**
     * Uniform index in 0..size-1, so 0 to 11 with the twelve slices. Random.nextInt throws on an
     * empty list, so this must only run after populateWheelItems.
     */
    private int pickRandomIndex() {
        return new Random().nextInt(wheelItems.size());
    }


    /**
     * Sets the title here, so configureWheel must already have run, or the title is null.
     */
    private void setupListeners() {
        titleView.setText(wheelTitle);
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No spin starts without passing the network check; the spin count is only tested
                // after that.
                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    if (spinsLeft > 0) {
                        // Set before the animation starts so that both back paths ignore presses
                        // while the wheel turns.
                        spinning = 1;
                        wheelView.startLuckyWheelWithTargetIndex(pickRandomIndex());
                    } else {
                        // This path also clears the flag, so the user can still leave when no
                        // spins remain.
                        spinning = 0;
                        CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.no_spin_available_tomorrow));
                    }
                }
            }
        });
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through onBackPressed, which repeats the same check before finishing.
                if (spinning == 0) {
                    onBackPressed();
                }
            }
        });

    }

    /**
     * Maps the wheel type to its title string and its second slice colour, e.g. "Platinum" gives
     * the yellow title and 0xFFFFB62E. An unmatched type assigns nothing.
     */
    private void configureWheel() {
        if (wheelType.equals("Silver")) {
            wheelTitle = SpinActivity.this.getResources().getString(R.string.blue_spin);
            firstSliceColor = Color.WHITE;
            secondSliceColor = 0xFF6FC1F4;
            getResources().getDrawable(R.drawable.spin_center);
        } else if (wheelType.equals("Platinum")) {
            wheelTitle = SpinActivity.this.getResources().getString(R.string.yellow_spin);
            firstSliceColor = Color.WHITE;
            secondSliceColor = 0xFFFFB62E;
            getResources().getDrawable(R.drawable.spin_center);
        } else if (wheelType.equals("Golden")) {
            wheelTitle = SpinActivity.this.getResources().getString(R.string.green_spin);
            firstSliceColor = Color.WHITE;
            secondSliceColor = 0xFF159E4B;
            getResources().getDrawable(R.drawable.spin_center);
        }
    }

    /**
     * Adds twelve slices labelled 10 to 120 in steps of 10. Even indices take the first colour and
     * odd ones the second, so index 3 is "40" in the second colour. Then it hands the list to the
     * wheel and registers the result listener.
     */
    void populateWheelItems() {
        int x = firstSliceColor;
        int y = secondSliceColor;

        LuckyItem l = new LuckyItem();
        l.topText = "10";
        l.color = x;
        wheelItems.add(l);

        LuckyItem l1 = new LuckyItem();
        l1.topText = "20";
        l1.color = y;
        wheelItems.add(l1);

        LuckyItem l2 = new LuckyItem();
        l2.topText = "30";
        l2.color = x;
        wheelItems.add(l2);

        LuckyItem l3 = new LuckyItem();
        l3.topText = "40";
        l3.color = y;
        wheelItems.add(l3);

        LuckyItem l4 = new LuckyItem();
        l4.topText = "50";
        l4.color = x;
        wheelItems.add(l4);

        LuckyItem l5 = new LuckyItem();
        l5.topText = "60";
        l5.color = y;
        wheelItems.add(l5);

        LuckyItem l6 = new LuckyItem();
        l6.topText = "70";
        l6.color = x;
        wheelItems.add(l6);

        LuckyItem l7 = new LuckyItem();
        l7.topText = "80";
        l7.color = y;
        wheelItems.add(l7);

        LuckyItem l8 = new LuckyItem();
        l8.topText = "90";
        l8.color = x;
        wheelItems.add(l8);

        LuckyItem l9 = new LuckyItem();
        l9.topText = "100";
        l9.color = y;
        wheelItems.add(l9);

        LuckyItem l10 = new LuckyItem();
        l10.topText = "110";
        l10.color = x;
        wheelItems.add(l10);

        LuckyItem l11 = new LuckyItem();
        l11.topText = "120";
        l11.color = y;
        wheelItems.add(l11);


        wheelView.setData(wheelItems);
        wheelView.setRound(5);
        // Called with the index the wheel stopped on, which is the index pickRandomIndex passed to
        // startLuckyWheelWithTargetIndex.
        wheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {

                if (wheelItems.get(index).topText.equals("0")) {
                    // Clears the spinning flag so back navigation works again after this result.
                    spinning = 0;
                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.better_luck_next_time));
                } else {

                    if (spinsLeft == 3 || spinsLeft == 1) {
                        // Forwards the slice label as collectAmount, e.g. index 4 sends "50",
                        // together with type "spin" and the wheel's spinType.
                        startActivity(new Intent(activity, SpinWinActivity.class).putExtra("collectAmount", wheelItems.get(index).topText).putExtra("type", "spin").putExtra("SpinType", spinType));
                    } else {
                        startActivity(new Intent(activity, SpinWinActivity.class).putExtra("collectAmount", wheelItems.get(index).topText).putExtra("type", "spin").putExtra("SpinType", spinType));
                    }
                }
            }
        });
    }

    /**
     * Does nothing while a spin is in progress; otherwise closes with the slide-right transition.
     */
    @Override
    public void onBackPressed() {

        if (spinning == 0) {

            finish();
            overridePendingTransition(R.anim.trans_right_in,
                    R.anim.trans_right_out);
        }
    }


    /**
     * The call order below matters: the extra feeds configureWheel, which feeds
     * populateWheelItems, and the listeners need the views from initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        activity = SpinActivity.this;
        // Creating the progress dialog is wrapped so that a failure is only logged and setup
        // continues.
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        readIntentExtras();
        configureWheel();
        initViews();
        setupListeners();
        populateWheelItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        Float currentBalance = CommonSharedPreferences.getFloatPref("currentBalance");
        // Shows the stored balance with four decimals, e.g. 1.5 becomes "1.5000".
        balanceView.setText(String.format("%.4f", currentBalance));
        String usedSpinCount = "0";

        // Each wheel type keeps its own used-spin preference: SpinCount for Silver, SpinCount1 for
        // Platinum and SpinCount2 for Golden. An empty value counts as 0 used.
        if (wheelType.equals("Silver")) {
            spinType = "silver";
            if (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("SpinCount"))) {
                usedSpinCount = "0";
            } else {
                usedSpinCount = CommonSharedPreferences.getStringPref("SpinCount");
            }
        } else if (wheelType.equals("Platinum")) {
            spinType = "platinum";
            if (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("SpinCount1"))) {
                usedSpinCount = "0";
            } else {
                usedSpinCount = CommonSharedPreferences.getStringPref("SpinCount1");
            }
        } else if (wheelType.equals("Golden")) {
            spinType = "golden";
            if (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("SpinCount2"))) {
                usedSpinCount = "0";
            } else {
                usedSpinCount = CommonSharedPreferences.getStringPref("SpinCount2");
            }
        }

        int totalSpins = 0;
        // A missing or non-numeric TotalSWCount is logged and leaves the total at 0, which means
        // no spins are available.
        try {
            totalSpins = Integer.parseInt(CommonSharedPreferences.getStringPref("TotalSWCount"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, a TotalSWCount of "5" and a used count of "3" give 2 spins left, shown in
        // the counter; a used count of 5 or more disables the button.
        spinsLeft = totalSpins - Integer.parseInt(usedSpinCount);
        if (spinsLeft <= 0) {
            // Disables the button, dims it to 40% alpha and shows the try-tomorrow message instead
            // of a count.
            spinButton.setClickable(false);
            spinButton.setEnabled(false);
            spinButton.setBackground(getResources().getDrawable(R.drawable.btn_gradient_dull));
            dayRemainingView.setText(activity.getString(R.string.no_spin_available_tomorrow));
            remainingSpinView.setVisibility(View.GONE);
            spinButton.setAlpha((float) 0.4);
        } else {
            spinButton.setClickable(true);
            spinButton.setEnabled(true);
            spinButton.setVisibility(View.VISIBLE);
            spinButton.setBackground(getResources().getDrawable(R.drawable.btn_gradient));
            dayRemainingView.setText(activity.getString(R.string.spin_remaining));
            remainingSpinView.setText(spinsLeft + "");
            remainingSpinView.setVisibility(View.VISIBLE);
            spinButton.setAlpha(1);
        }
    }

    /**
     * Runs on every start. It first loads the native ad, then picks banner formats: `&&` binds
     * tighter than `||`, so the branch is taken when the availability key is "1" or empty. The
     * small banner is added only there and only when AdvertiseType equals flagOne; showBannerAd is
     * requested on every path.
     */
    @Override
    public void onStart() {
        super.onStart();
        showInterstitialAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);

        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey))
                && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1")
                || CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey))) {
            if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("AdvertiseType")) && CommonSharedPreferences.getStringPref("AdvertiseType").equalsIgnoreCase(ConstantsClass.flagOne)){
                showBannerAd(ConstantsClass.zeroCode);
                showSmallBannerAd(ConstantsClass.zeroCode);
            }else{
                showBannerAd(ConstantsClass.zeroCode);
            }

        }else {
            showBannerAd(ConstantsClass.zeroCode);
        }

    }
}
