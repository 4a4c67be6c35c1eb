/*
 * Runs a daily treasure-box gift screen. onCreate binds the views and, based on the stored
 * DailyGiftCount, shows either a claim button or a countdown. Tapping the button plays a GIF and
 * reveals the points, then opens a dialog whose collect button, after an optional interstitial,
 * sends the points to the server through claimReward. A successful claim stores the new balance,
 * gift count and remaining seconds in CommonSharedPreferences and restarts the static countdown,
 * which ticks once a second, saves the remaining seconds and swaps the timer for the button when
 * it ends. The timer and the views it touches are static fields, so they outlive a single
 * instance, and giftState blocks back navigation while the opening animation and dialog are in
 * progress.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.treasuremodels.TreasureMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import java.util.concurrent.TimeUnit;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TreasureBoxActivity extends BaseActivity {

    TextView titleText, balanceText, pointText;
    /**
     * Static so the static countdown callbacks can hide or show it; those callbacks null-check it
     * before use.
     */
    public static TextView getGiftButton;
    RelativeLayout giftCloseLayout;
    GifImageView giftGifView;
    View adsContainerView;
    NativeAdLayout nativeAdContainer;
    FrameLayout adPlaceholder;
    ImageView backButton;
    Activity hostActivity;
    // 1 while the gift opening animation runs; back navigation is ignored then
    int giftState = 0;
    Dialog giftDialog;
    Animation zoomInAnimation;
    /**
     * timerLayout and timerText are static for the same reason as getGiftButton: startCountdown
     * and its timer callbacks reach them without an instance.
     */
    public static LinearLayout timerLayout;
    public static TextView timerText;
    /**
     * Set in onResume; onTick reads it to decide whether a lost connection ends the countdown
     * early.
     */
    public static boolean isResumed;
    /**
     * At most one countdown runs at a time: startCountdown creates a timer only while this is
     * null, and onFinish sets it back to null.
     */
    public static CountDownTimer countDownTimer;

    /**
     * Loads a native ad for the given type into nativeAdContainer and adPlaceholder, then on
     * success hands over to loadNativeAd to display it; nothing happens when the resolved config
     * has no account type or id.
     */
    private void loadExitAd(int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);

        if (admc.getAccountType() == null || admc.getId() == null) {
            return;
        }

        AdDisplayManager.getInstance().loadNativeAd(hostActivity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                    @Override
                    public void onAdLoaded(String msg) {
                        Log.e("Ads Exit Dlg==>", "" + msg);
                        // The display step always uses ConstantsClass.zeroCode as its placement,
                        // not the placement passed to this method.
                        loadNativeAd(adType, ConstantsClass.zeroCode);
                    }

                    @Override
                    public void onAdFailed(String type) {
                        Log.e("Ads Exit Dlg==>", "" + type);
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                    }
                },
                adType,
                nativeAdContainer,
                adPlaceholder,
                placement,
                2
        );
    }

    /**
     * Displays the loaded native ad and keeps adsContainerView visible only while an ad is shown;
     * failure and close both hide it.
     */
    private void loadNativeAd(int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);

        if (admc.getAccountType() == null || admc.getId() == null) {
            return;
        }

        AdDisplayManager.getInstance().showNativeAd(hostActivity, admc.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                    @Override
                    public void onAdLoaded(String msg) {
                        Log.e("Display Nativ Ads==>", "" + msg);
                        adsContainerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailed(String type) {
                        adsContainerView.setVisibility(View.GONE);
                        Log.e("Display Nativ Ads==>", "" + type);
                    }

                    @Override
                    public void onAdClosed() {
                        adsContainerView.setVisibility(View.GONE);
                        Log.e("Resmeg ==>", "Close fb Yes");
                    }
                },
                nativeAdContainer,
                adPlaceholder,
                placement,
                2
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_box);
        hostActivity = this;
        // setupTitleBar, bindViews and setupGiftButton run in this order because setupGiftButton
        // attaches a listener to getGiftButton, which bindViews assigns.
        setupTitleBar();
        bindViews();
        setupGiftButton();
    }

    private void setupTitleBar() {
        titleText = findViewById(R.id.tvTitle);
        titleText.setText(getResources().getString(R.string.treasure_box));
        backButton = findViewById(R.id.ivBackAction);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void bindViews() {
        timerText = findViewById(R.id.txtTime);
        timerLayout = findViewById(R.id.ll_Timer);
        giftCloseLayout = findViewById(R.id.rl_GiftClose);
        giftGifView = findViewById(R.id.gif_Gift);
        balanceText = findViewById(R.id.txtBalance);
        pointText = findViewById(R.id.tvPointView);
        getGiftButton = findViewById(R.id.btnGetGift);
        adsContainerView = findViewById(R.id.llMainSelection);
        nativeAdContainer = adsContainerView.findViewById(R.id.native_ad_container);
        adPlaceholder = adsContainerView.findViewById(R.id.fl_adplaceholder);
        // initViewState needs every view above bound, since it reads getGiftButton, giftGifView,
        // timerLayout and pointText.
        initViewState();
    }

    private void initViewState() {
        // The zoom animation is kept in a field so the click handler can restart it when the
        // points are revealed.
        zoomInAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.zoom_in);
        pointText.setAnimation(zoomInAnimation);

        // Shows the last gift amount saved in DailyGiftPoint; with an empty value the text from
        // the layout stays.
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("DailyGiftPoint"))) {
            pointText.setText(CommonSharedPreferences.getStringPref("DailyGiftPoint"));
        }

        // A stored count of exactly "0" (case ignored) is treated as a gift being available and
        // shows the button; an empty value or any other value shows the timer instead.
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("DailyGiftCount")) && CommonSharedPreferences.getStringPref("DailyGiftCount").equalsIgnoreCase("0")) {
            getGiftButton.setVisibility(View.VISIBLE);
            giftGifView.setVisibility(View.GONE);
            timerLayout.setVisibility(View.GONE);

        } else {
            getGiftButton.setVisibility(View.GONE);
            giftGifView.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);

            // A countdown left running by an earlier instance keeps going and is not restarted, so
            // its remaining time carries over.
            if (countDownTimer == null) {
                startCountdown(hostActivity);
            }
        }
        // The closed-box layout is shown and the GIF background is stopped, so the animation plays
        // only after a tap; the cast expects the background of gif_Gift to be a GifDrawable.
        giftCloseLayout.setVisibility(View.VISIBLE);
        ((GifDrawable) giftGifView.getBackground()).stop();
    }

    // Counts down to the next available gift and stores the remaining seconds
    public static void startCountdown(Activity hostContext) {
        // DailyTimeReminder holds seconds; for example 3725 gives a 3,725,000 ms timer.
        long TIME = CommonSharedPreferences.getIntPref("DailyTimeReminder") * 1000L;

        // Zero seconds means there is no wait, so any running timer is cancelled and cleared
        // without calling onFinish.
        if (CommonSharedPreferences.getIntPref("DailyTimeReminder") == 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        // A call while a timer is already running does nothing; a new timer ticks every 1000 ms.
        if (countDownTimer == null && CommonSharedPreferences.getIntPref("DailyTimeReminder") != 0) {
            countDownTimer = null;
            countDownTimer = new CountDownTimer(TIME, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down: 3,725,400 ms gives 3725 and the text
                    // "01:02:05".
                    long left = millisUntilFinished / 1000;
                    Log.d("1478", " - millisUntilFinished - " + left);
                    // Each tick checks the network; the display updates and the remaining seconds
                    // are saved only while connected.
                    if (CommanUtils.checkNetworkConnection(hostContext, false, false)) {
                        if (timerText != null)
                            timerText.setText(formatHms(millisUntilFinished));
                        // Saving the remaining seconds on every tick lets a later startCountdown,
                        // for instance from a new instance of this screen, resume from where this
                        // one stopped instead of from the full server value.
                        CommonSharedPreferences.setIntPref("DailyTimeReminder", (int) left);

                        if (getGiftButton != null)
                            getGiftButton.setVisibility(View.GONE);
                        if (timerLayout != null)
                            timerLayout.setVisibility(View.VISIBLE);
                    } else {
                        // When offline while isResumed is set, the timer is cancelled and onFinish
                        // is run directly, which clears countDownTimer and shows the gift button;
                        // DailyTimeReminder keeps the last saved seconds.
                        if (isResumed) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    }
                }

                // onFinish does not touch DailyGiftCount, so the button it shows still opens a
                // gift only when that value is "0".
                public void onFinish() {
                    if (countDownTimer != null)
                        cancel();

                    // Clearing the field is what lets the next startCountdown create a new timer.
                    countDownTimer = null;
                    if (timerText != null)
                        timerText.setText("--:--:--");
                    if (getGiftButton != null)
                        getGiftButton.setVisibility(View.VISIBLE);
                    if (timerLayout != null)
                        timerLayout.setVisibility(View.GONE);
                }

            }.start();
        }
    }

    /**
     * The click handler rechecks DailyGiftCount instead of relying on the button being visible.
     */
    private void setupGiftButton() {
        getGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("DailyGiftCount")) && CommonSharedPreferences.getStringPref("DailyGiftCount").equalsIgnoreCase("0")) {
                    giftCloseLayout.setVisibility(View.GONE);
                    giftGifView.setVisibility(View.VISIBLE);

                    // Disabling the button and setting giftState to 1 stops repeat taps and back
                    // navigation until the collect step in the dialog resets them.
                    getGiftButton.setEnabled(false);
                    getGiftButton.setClickable(false);
                    giftState = 1;
                    ((GifDrawable) giftGifView.getBackground()).start();
                    // Timed steps: the points zoom in one second after the tap, and at 2.2 seconds
                    // the GIF stops and the dialog opens.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pointText.setVisibility(View.VISIBLE);
                            pointText.startAnimation(zoomInAnimation);
                        }
                    }, 1000);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ((GifDrawable) giftGifView.getBackground()).stop();
                            showGiftDialog();
                        }
                    }, 2200);
                } else {
                    // When no gift is available, the button stays enabled, giftState is reset and
                    // an error dialog shows the no_gift_available_tomorrow text.
                    getGiftButton.setEnabled(true);
                    getGiftButton.setClickable(true);
                    giftState = 0;
                    CommanUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.app_name), hostActivity.getString(R.string.no_gift_available_tomorrow));
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // While giftState is 1 the back press is ignored entirely, so the screen cannot be left
        // during the opening animation and dialog.
        if (giftState == 0) {
            // Occasionally shows an interstitial ad before leaving
            int randomValue = CommanUtils.randomInRange(1, 8);

            // Only a draw of 4 attempts the ad; with a usable config the activity finishes in the
            // ad's result callback, otherwise it finishes at once.
            if (randomValue == 4) {
                AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                // An empty id counts as missing, the same as a null one.
                if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                    InterstitialAdManager.getInstance().showAd(hostActivity, admc.getAccountType(), admc.getId(), admc.getAccountNo(),
                            result -> {
                                finish();
                                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                            },
                            true,
                            true,
                            ConstantsClass.zeroCode
                    );
                } else {
                    finish();
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }
            } else {
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the balance on every resume, e.g. 12.5 shows as "12.5000"; String.format uses
        // the default locale, so the decimal separator may be a comma.
        Float currBal = CommonSharedPreferences.getFloatPref("currentBalance");
        balanceText.setText(String.format("%.4f", currBal));

        isResumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The native banner ad is reloaded and an interstitial preloaded on every start, with the
        // interstitial config resolved the same way as in onBackPressed and the collect button.
        loadExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();

        if (admc.getAccountType() != null && admc.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(hostActivity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }

    public void showGiftDialog() {
        // A new Dialog is built on each call and kept in giftDialog so onDestroy and the collect
        // handler can dismiss it.
        giftDialog = new Dialog(hostActivity);
        giftDialog.setContentView(R.layout.dialog_gift_layout);

        if (giftDialog.getWindow() != null) {
            giftDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            giftDialog.getWindow().setGravity(Gravity.CENTER);
        }
        // Neither the back key nor a touch outside closes it, so the collect button is the only
        // way out.
        giftDialog.setCancelable(false);
        giftDialog.setCanceledOnTouchOutside(false);

        TextView pointView = giftDialog.findViewById(R.id.tvPointShow);
        TextView collectButton = giftDialog.findViewById(R.id.btnCollectGift);

        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("DailyGiftPoint"))) {
            pointView.setText(CommonSharedPreferences.getStringPref("DailyGiftPoint"));
        }

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();

                // With a usable interstitial config the reward steps run in the ad's result
                // callback; otherwise they run straight away. Both paths do the same work.
                if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                    InterstitialAdManager.getInstance().showAd(hostActivity, admc.getAccountType(), admc.getId(), admc.getAccountNo(),
                            result -> {
                                // Without a network the dialog stays open behind an alert, so the
                                // user can tap collect again.
                                if (CommanUtils.checkNetworkConnection(hostActivity, true, false)) {
                                    giftDialog.dismiss();
                                    giftGifView.setVisibility(View.GONE);
                                    pointText.setVisibility(View.GONE);
                                    giftCloseLayout.setVisibility(View.VISIBLE);

                                    getGiftButton.setEnabled(true);
                                    getGiftButton.setClickable(true);
                                    giftState = 0;

                                    // The count is rechecked so the points are claimed only while
                                    // a gift is still available.
                                    if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("DailyGiftCount")) && CommonSharedPreferences.getStringPref("DailyGiftCount").equalsIgnoreCase("0")) {
                                        claimReward(CommonSharedPreferences.getStringPref("DailyGiftPoint"));
                                    }
                                } else {
                                    CommanUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.app_name), hostActivity.getString(R.string.lbl_network_alert));
                                }
                            },
                            true,
                            true,
                            ConstantsClass.zeroCode
                    );
                } else {
                    // Same steps as the ad callback above, run without showing an ad.
                    if (CommanUtils.checkNetworkConnection(hostActivity, true, false)) {
                        giftDialog.dismiss();
                        giftGifView.setVisibility(View.GONE);
                        pointText.setVisibility(View.GONE);
                        giftCloseLayout.setVisibility(View.VISIBLE);

                        getGiftButton.setEnabled(true);
                        getGiftButton.setClickable(true);
                        giftState = 0;

                        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("DailyGiftCount")) && CommonSharedPreferences.getStringPref("DailyGiftCount").equalsIgnoreCase("0")) {
                            claimReward(CommonSharedPreferences.getStringPref("DailyGiftPoint"));
                        }
                    } else {
                        CommanUtils.showErrorDialog(hostActivity, hostActivity.getString(R.string.app_name), hostActivity.getString(R.string.lbl_network_alert));
                    }
                }
            }
        });
        giftDialog.show();
    }

    /**
     * Sends the claimed points to updateTreasureBoxPoint with a loader shown; both the failure and
     * the response callback hide it.
     */
    private void claimReward(String points) {
        BaseActivity.showLoader(hostActivity, getResources().getString(R.string.please_wait));
        // Falls back to an empty member id when no login object is stored.
        String memberId = "";
        if (CommonSharedPreferences.getLoginObject() != null) {
            memberId = CommonSharedPreferences.getLoginObject().getUser_id();
        }
        // A Retrofit client is built for this call with the Token preference.
        Call<TreasureMainModel> methodCall = RetrofitClientInstance
                .buildRetrofit(hostActivity, CommonSharedPreferences.getStringPref("Token"))
                .create(GetDataService.class)
                .updateTreasureBoxPoint(memberId, points);

        methodCall.enqueue(new Callback<TreasureMainModel>() {

            @Override
            public void onFailure(Call<TreasureMainModel> call, Throwable t) {
                // On a failed request the button is shown and enabled again with the timer hidden,
                // so the claim can be retried.
                t.printStackTrace();
                giftState = 0;
                getGiftButton.setEnabled(true);
                getGiftButton.setClickable(true);
                getGiftButton.setVisibility(View.VISIBLE);
                timerLayout.setVisibility(View.GONE);
                Log.d("01478", " - 66");
                BaseActivity.hideLoader(hostActivity);
                CommanUtils.showErrorDialog(hostActivity, hostActivity.getResources().getString(R.string.app_name), hostActivity.getResources().getString(R.string.technical_problem));
            }

            @Override
            public void onResponse(Call<TreasureMainModel> call, Response<TreasureMainModel> response) {
                BaseActivity.hideLoader(hostActivity);

                if (response.isSuccessful() && response.body() != null) {
                    // Response codes are compared as strings: "1" stores the reward, "7" passes
                    // the message to CommanUtils.showUpdateDialog, "8" to CommanUtils.logoutUser,
                    // and any other code shows the server message.
                    if (response.body().getResponseCode().equals("1")) {
                        giftState = 0;
                        getGiftButton.setEnabled(true);
                        getGiftButton.setClickable(true);
                        getGiftButton.setVisibility(View.GONE);
                        timerLayout.setVisibility(View.VISIBLE);
                        // The balance string goes through CommanUtils.normalizeDecimalComma before
                        // Float.parseFloat, which accepts only a dot as decimal separator.
                        CommonSharedPreferences.setFloatPref("currentBalance", Float.parseFloat(CommanUtils.normalizeDecimalComma(response.body().getResult().getTotalSatoshiAmount())));
                        CommonSharedPreferences.setStringPref("DailyGiftPointMssg", String.valueOf(response.body().getResponseMessage()));
                        // The new count and wait seconds from the server are stored before
                        // startCountdown, which reads DailyTimeReminder; a count other than "0"
                        // keeps the timer showing on the next visit.
                        CommonSharedPreferences.setStringPref("DailyGiftCount", String.valueOf(response.body().getResult().getGetTraegerBoxData().getTraeger_box_count()));
                        CommonSharedPreferences.setIntPref("DailyTimeReminder", response.body().getResult().getGetTraegerBoxData().getReaming_traeger_box_second());
                        Toast.makeText(hostActivity, "Daily Gift Rewarded", Toast.LENGTH_SHORT).show();
                        startCountdown(hostActivity);
                    } else if (response.body().getResponseCode().equals("7")) {
                        CommanUtils.showUpdateDialog(hostActivity, response.body().getResponseMessage());
                    } else if (response.body().getResponseCode().equals("8")) {
                        CommanUtils.logoutUser(hostActivity, true, response.body().getResponseMessage());
                    } else {
                        CommanUtils.showErrorDialog(hostActivity, getString(R.string.app_name), response.body().getResponseMessage());
                    }
                } else {
                    CommanUtils.showErrorDialog(hostActivity, getString(R.string.app_name), hostActivity.getResources().getString(R.string.something_went_wrong_try_agains));
                }
            }
        });
    }

    /**
     * Formats milliseconds as hours:minutes:seconds by subtracting the whole hours from the
     * minutes and the whole minutes from the seconds: 3,725,000 ms gives "01:02:05". Hours do not
     * wrap, so 90,000,000 ms gives "25:00:00".
     */
    public static String formatHms(long ellapsed) {
        String hmsTimeFormatter = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ellapsed),
                TimeUnit.MILLISECONDS.toMinutes(ellapsed) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ellapsed)),
                TimeUnit.MILLISECONDS.toSeconds(ellapsed) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ellapsed)));
        Log.d("02358", " hmsTimeFormatter - " + ellapsed);
        Log.d("02358", " return hms- " + hmsTimeFormatter);
        return hmsTimeFormatter;
    }
}
