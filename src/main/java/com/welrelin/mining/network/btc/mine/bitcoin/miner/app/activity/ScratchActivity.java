/*
 * Shows one scratch card whose title and image come from the "fromScratchCard" extra, and turns a
 * finished scratch into a launch of SpinWinActivity carrying a random point value. onCreate reads
 * the extra, picks the assets, sets up the toolbar and binds the views, in that order, because
 * each step uses what the one before it set. onResume works out how many cards are left from
 * shared preferences and either locks the card or draws a new prize. The scratch listener later
 * reads remainingCount and winningPoints from that pass. onStart requests the banner and native
 * ads and preloads the interstitial that some completions show.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.view.CustomScrollView;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.database.annotations.NotNull;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import telrenex.NativeAdManager;
import dev.skymansandy.scratchcardlayout.listener.ScratchListener;

public class ScratchActivity extends BaseActivity {

    Activity activity;
    View mainAdSection;
    String scratchTitle;
    String cardType;
    Drawable cardDrawable;
    /**
     * Cards left for this type, set in onResume as totalCoupon minus the per-type used count; zero
     * or below means scratching is over.
     */
    int remainingCount = 0;
    /**
     * Guards onScratchComplete against running twice; it is set on entry and cleared one second
     * later.
     */
    boolean isProcessing = false;
    /**
     * Prize drawn by revealPrize, from 1 to 50, and sent as the collectAmount extra.
     */
    int winningPoints = 0;
    /**
     * Lower-case card name (silver, platinum or golden) set in onResume and sent as the CardType
     * extra; it stays empty for any other cardType.
     */
    String cardTypeName = "";

    TextView balanceText;
    ScratchCardLayout scratchCardLayout;
    TextView entryAmountText;
    LinearLayout scratchInterface;
    Button actionButton;
    TextView availableCountText;
    ImageView noCardPlaceholder;
    TextView descriptionText;
    CustomScrollView scrollView;
    TextView winningPriceText;
    TextView remainingLabel;
    ImageView winningTrophy;

    boolean hasScratched;


    /**
     * ::::::::::::::: * Banner Ads Variables * ::::::::::::::::*
     */
    private LinearLayout bannerContainer50;
    /**
     * The whole 50-size ad block; it is hidden or shown as one, while bannerContainer50 receives
     * the loaded banner view.
     */
    private View adSection50;
    private NativeAdLayout nativeAdContainer50;
    private FrameLayout adPlaceholder50;

    /**
     * Container pair that showExitDialogAd loads into and loadNativeAd later shows from.
     */
    NativeAdLayout mainAdContainer;
    FrameLayout mainAdPlaceholder;


    /**
     * Maps Silver to the blue assets, Platinum to yellow and Golden to green. An unmatched type
     * leaves scratchTitle and cardDrawable null. cardType must be non-null here, since equals is
     * called on it.
     */
    private void setupCardAssets() {
        if (cardType.equals("Silver")) {
            scratchTitle = getResources().getString(R.string.blue_scratch);
            cardDrawable = getResources().getDrawable(R.drawable.blue_card);
        } else if (cardType.equals("Platinum")) {
            scratchTitle = getResources().getString(R.string.yellow_scratch);
            cardDrawable = getResources().getDrawable(R.drawable.yellow_card);
        } else if (cardType.equals("Golden")) {
            scratchTitle = getResources().getString(R.string.green_scratch);
            cardDrawable = getResources().getDrawable(R.drawable.green_card);
        }
    }


    /**
     * ::::::::::::::: * Exit Dialog Ad * ::::::::::::::::*
     */

    /*Exit Dialog ad*/
    private void showExitDialogAd(int adType, String placement) {
        // Loads the ad for the given ad type into the main ad container and, once it has loaded,
        // shows it through loadNativeAd with the same ad type. Does nothing when the resolved
        // account type or id is null.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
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
     * Requests the secondary ad for the 50-size block. A non-null view tagged typeTwo or flagThree
     * replaces the block's contents and shows it. Any other tag, or a null view, falls back to
     * loadSmallBannerAd.
     */
    private void loadBigBannerAd(String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            NativeAdManager.getInstance().requestAllAds(activity, admc.getAccountType(), admc.getAddSize(), admc.getId(), new NativeAdManager.AdCallback() {
                @Override
                public void onClosed(String tag) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", tag);
                }

                @Override
                public void onFailed(String error, String tag) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", tag);
                    if (tag.equals(ConstantsClass.typeTwo)) {
                        // A failure tagged typeTwo hides the block and drops any earlier banner,
                        // so nothing stale stays on screen.
                        if (bannerContainer50 != null) {
                            adSection50.setVisibility(View.GONE);
                            bannerContainer50.setVisibility(View.GONE);
                            bannerContainer50.removeAllViews();
                        }
                    }
                }

                @Override
                public void onLoaded(View view, String tag) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", tag);
                    if (view != null && (tag.equals(ConstantsClass.typeTwo) || tag.equals(ConstantsClass.flagThree))) {
                        adSection50.setVisibility(View.VISIBLE);
                        bannerContainer50.setVisibility(View.VISIBLE);
                        bannerContainer50.removeAllViews();
                        bannerContainer50.addView(view);
                    } else {
                        loadSmallBannerAd(ConstantsClass.zeroCode);
                    }
                }
            }, admc.getAccountNo(), placement, nativeAdContainer50);
        }
    }

    /**
     * Shows the ad that showExitDialogAd loaded into the main pair. The section becomes visible
     * only on load, and it is hidden again on failure or close.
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
     * Requests the small banner using the same secondary ad data. A flagOne tag only toggles
     * adSection50. A non-null view tagged typeTwo or flagThree replaces bannerContainer50's
     * contents, as in loadBigBannerAd. A close tagged typeTwo or a failure tagged flagOne hides
     * the block.
     */
    private void loadSmallBannerAd(String type) {
        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            NativeAdManager.getInstance().requestAd(activity, "1", admc.getAddSize(), new NativeAdManager.AdCallback() {
                @Override
                public void onClosed(String tag) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", tag);
                    if (tag.equals(ConstantsClass.typeTwo)) {
                        adSection50.setVisibility(View.GONE);
                        Logger.logVerbose("Resmeg ==>", "Close fb Yes");
                    }
                }

                @Override
                public void onFailed(String error, String tag) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", tag);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Fail");
                    if (tag.equals(ConstantsClass.flagOne)) {
                        adSection50.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoaded(View view, String tag) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", tag);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Success");
                    if (tag.equals(ConstantsClass.flagOne)) {
                        adSection50.setVisibility(View.VISIBLE);
                    } else if (view != null) {
                        if (tag.equals(ConstantsClass.typeTwo) || tag.equals(ConstantsClass.flagThree)) {
                            adSection50.setVisibility(View.VISIBLE);
                            bannerContainer50.setVisibility(View.VISIBLE);
                            bannerContainer50.removeAllViews();
                            bannerContainer50.addView(view);
                        }
                    }
                }
            }, nativeAdContainer50, adPlaceholder50, type);
        }
    }

    /*Reading fromScratchCard name*/
    private void readCardTypeExtra() {
        // Must run before setupCardAssets, which branches on this value.
        cardType = getIntent().getStringExtra("fromScratchCard");
    }

    /*Setup toolBar */
    private void setupToolbar() {
        // The back arrow goes through onBackPressed, so it gets the same keyboard hiding and
        // slide-out transition as the system back key.
        findViewById(R.id.ivBackAction).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBackAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView titleText = findViewById(R.id.tvTitle);
        // scratchTitle comes from setupCardAssets, so this must run after it.
        titleText.setText(scratchTitle);
    }

    /*Binding Views */
    private void bindViews() {
        balanceText = findViewById(R.id.tvBalance);
        scratchCardLayout = (ScratchCardLayout) findViewById(R.id.scratchCardLayout);
        entryAmountText = (TextView) findViewById(R.id.tvEntryAmount);
        // The entry amount is hidden here and never shown again in this activity.
        entryAmountText.setVisibility(View.GONE);
        scratchInterface = (LinearLayout) findViewById(R.id.llMainScratchInterface);
        actionButton = (Button) findViewById(R.id.btnActionGet);
        availableCountText = (TextView) findViewById(R.id.tvAvailableScratchCardCount);
        noCardPlaceholder = (ImageView) findViewById(R.id.ivNoScratchCardPlaceholder);
        descriptionText = (TextView) findViewById(R.id.tvScratchDescription);
        scrollView = (CustomScrollView) findViewById(R.id.scrollView);


        // The card reveals itself fully at 50 percent scratched, and that leads into
        // onScratchComplete below.
        scratchCardLayout.setRevealFullAtPercent(50); // Desired % to auto reveal

        winningPriceText = (TextView) findViewById(R.id.tvWinningPrice);
        remainingLabel = (TextView) findViewById(R.id.tvLblRemainingScratchCard);
        winningTrophy = (ImageView) findViewById(R.id.ivWinningTrophy);


        // The same drawable is the placeholder shown when no cards are left and the scratchable
        // cover.
        noCardPlaceholder.setBackground(cardDrawable);


        scratchCardLayout.setScratchDrawable(cardDrawable);

        // Scrolling pauses while the card has focus, so finger drags scratch the card instead of
        // moving the page.
        scratchCardLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollView.setScrollingEnabled(false);
                } else {
                    scrollView.setScrollingEnabled(true);
                }
            }
        });

        scratchCardLayout.setScratchListener(new ScratchListener() {
            @Override
            public void onScratchProgress(@NotNull ScratchCardLayout view, int percent) {
                Log.d("4/9 ", "onScratchProgress");
            }

            @Override
            public void onScratchStarted() {
                scrollView.setScrollingEnabled(false);
                Log.d("4/9 ", "onScratchStarted");
            }

            @Override
            public void onScratchComplete() {
                Log.d("4/9 ", "onScratchComplete");
                scrollView.setScrollingEnabled(true);
                // The delayed post clears the flag after 1000 ms, so any completion arriving
                // within that second is ignored.
                if (!isProcessing) {
                    isProcessing = true; // block duplicate execution
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isProcessing = false;
                                }
                            });
                        }
                    }, 1000);

                    // With no cards left, the card is locked and uncovered, the count shows 0 and
                    // is hidden, and nothing is launched.
                    if (remainingCount <= 0) {
                        Toast.makeText(activity, "Limit of your scratch card is over", Toast.LENGTH_SHORT).show();
                        winningPriceText.setText("Limit Over");
                        actionButton.setText("Ok");
                        scratchCardLayout.setScratchEnabled(false);
                        availableCountText.setText("0");
                        availableCountText.setVisibility(View.GONE);
                        remainingLabel.setText(activity.getResources().getString(R.string.scratch_remaining));
                        scratchCardLayout.revealScratch();
                    } else {
                        hasScratched = true;
                        actionButton.setVisibility(View.GONE);
                        // An interstitial runs only when exactly 3 or 1 cards remain, and
                        // SpinWinActivity starts from its result callback whatever the status. For
                        // example, 3 remaining shows the ad first, while 2 remaining launches
                        // directly.
                        if (remainingCount == 3 || remainingCount == 1) {
                            AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                            InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), new InterstitialAdManager.AdResultCallback() {
                                @Override
                                public void onResult(String status) {
                                    // collectAmount is winningPoints as a string, type marks the
                                    // source as scratchcard, and CardType is the lower-case name
                                    // set in onResume.
                                    Intent intent = new Intent(activity, SpinWinActivity.class).putExtra("collectAmount", String.valueOf(winningPoints)).putExtra("type", "scratchcard").putExtra("CardType", cardTypeName);
                                    activity.startActivity(intent);
                                }
                            }, true, false, ConstantsClass.zeroCode);

                        } else {
                            Intent intent = new Intent(activity, SpinWinActivity.class).putExtra("collectAmount", String.valueOf(winningPoints)).putExtra("type", "scratchcard").putExtra("CardType", cardTypeName);
                            activity.startActivity(intent);
                        }
                    }
                }
            }


        });

        bannerContainer50 = findViewById(R.id.llBanner50);
        adSection50 = findViewById(R.id.llMainSelection50);
        nativeAdContainer50 = adSection50.findViewById(R.id.native_ad_container_50);
        adPlaceholder50 = adSection50.findViewById(R.id.fl_adplaceholder_50);
        mainAdSection = findViewById(R.id.llMainSelection);
        mainAdContainer = mainAdSection.findViewById(R.id.native_ad_container);
        mainAdPlaceholder = mainAdSection.findViewById(R.id.fl_adplaceholder);
    }


    /**
     * Draws the prize and fills the prize and count views. Math.random() is in [0,1), so the cast
     * gives 1 to 50; for example, 0.42 gives 0.42*50+1 = 22.0, which becomes 22. After the cover
     * is reset, the "You Won N Points" text and trophy appear 500 ms later.
     */
    public void revealPrize() {
        winningPoints = (int) (Math.random() * 50 + 1);
        if (winningPoints == 0) {

            winningPriceText.setText(activity.getString(R.string.better_luck_next_time));
            scratchCardLayout.revealScratch();
            winningTrophy.setVisibility(View.VISIBLE);
        } else {
            scratchCardLayout.resetScratch();

            final TextView tv = winningPriceText;
            final StringBuilder sb = new StringBuilder();
            sb.append("You Won ");
            sb.append(winningPoints);
            sb.append(" Points");

            new Handler().postDelayed(() -> {
                tv.setText(sb.toString());
                winningTrophy.setVisibility(View.VISIBLE);
            }, 500
            );
        }

        TextView textView = availableCountText;
        StringBuilder value = new StringBuilder();
        // A zero or negative count is shown as 0.
        if (remainingCount > 0) {
            value.append(remainingCount);
        } else {
            value.append("0");
        }
        textView.setText(value.toString());
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard for whichever view has focus before finishing, then slides the screen
        // out to the right.
        CommanUtils.hideKeyboardFromView(activity.getCurrentFocus(), activity);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        activity = ScratchActivity.this;

        // The order matters: the extra feeds setupCardAssets, and setupToolbar and bindViews use
        // the title and drawable it picks.
        readCardTypeExtra();
        setupCardAssets();
        setupToolbar();
        bindViews();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Update the balance text
        Float punchBalance = CommonSharedPreferences.getFloatPref("currentBalance");
        // The balance is shown with four decimals; for example, 0.12345 is displayed as 0.1235.
        balanceText.setText(String.format("%.4f", punchBalance));

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pop_in); // Load the animation
        scratchCardLayout.startAnimation(animation); // And start it.
        // Stays "0" when the per-type preference is empty or the card type is unmatched.
        String Count = "0";
        if (cardType.equals("Silver")) {
            cardTypeName = "silver";
            if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("ScratchCardSilverCount"))) {
                Count = CommonSharedPreferences.getStringPref("ScratchCardSilverCount");
            }
        } else if (cardType.equals("Platinum")) {
            cardTypeName = "platinum";
            if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("ScratchCardPlatinumCount"))) {
                Count = CommonSharedPreferences.getStringPref("ScratchCardPlatinumCount");
            }
        } else if (cardType.equals("Golden")) {
            cardTypeName = "golden";
            if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("ScratchCardGoldenCount"))) {
                Count = CommonSharedPreferences.getStringPref("ScratchCardGoldenCount");
            }
        }

        // A missing or non-numeric totalCoupon leaves the total at 0, which makes remainingCount
        // zero or negative and locks the card.
        int TotalNum = 0;
        try {
            TotalNum = Integer.parseInt(CommonSharedPreferences.getStringPref("totalCoupon"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, totalCoupon "5" and a used count of "2" give 3 remaining.
        remainingCount = TotalNum - Integer.parseInt(Count);
        availableCountText.setText(" " + String.valueOf(TotalNum - Integer.parseInt(Count)));

        // No scratch cards available / exhausted
        if (remainingCount <= 0) {

            // No cards left: the card is fully revealed, the action button and count are hidden,
            // and the placeholder takes their place.
            scratchCardLayout.onFullReveal();
            winningPriceText.setText(activity.getResources().getString(R.string.no_scratch_available_tomorrow));
            actionButton.setVisibility(View.GONE);
            availableCountText.setVisibility(View.GONE);
            remainingLabel.setText(activity.getResources().getString(R.string.no_scratch_available_tomorrow));
            noCardPlaceholder.setVisibility(View.VISIBLE);

        } else {
            // Scratch cards available
            scratchCardLayout.resetScratch();
            // Cards left: a fresh cover and a new prize are drawn on every resume, including
            // returns from SpinWinActivity.
            revealPrize();
            refreshDisplay();
            availableCountText.setVisibility(View.VISIBLE);
            remainingLabel.setText(activity.getResources().getString(R.string.scratch_remaining));
            noCardPlaceholder.setVisibility(View.GONE);
        }
    }

    public void refreshDisplay() {

    }

    @Override
    public void onStart() {
        // Both banner loaders run only when AdvertiseType is flagOne and the availability key is
        // empty or "1". Otherwise only the big banner is requested, which can still fall back to
        // the small one.
        super.onStart();
        // ads module call
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("AdvertiseType")) && CommonSharedPreferences.getStringPref("AdvertiseType").equalsIgnoreCase(ConstantsClass.flagOne) &&
                (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey))
                        && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1")))) {
            loadBigBannerAd(ConstantsClass.zeroCode);
            loadSmallBannerAd(ConstantsClass.zeroCode);
        } else {
            loadBigBannerAd(ConstantsClass.zeroCode);
        }
        showExitDialogAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        // This preloaded interstitial is the one onScratchComplete shows when 3 or 1 cards remain.
        InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
    }

}
