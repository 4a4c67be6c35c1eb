/*
 * Runs a two-dice roll with a fixed win rule, then reports the outcome to the server and shows
 * native and interstitial ads around it. onCreate reads the chosen option and points from the
 * intent and validates them. onResume starts two countdown timers that flicker random faces until
 * the second timer ends. That calls showResult, which checks the sum against the option's winning
 * value and posts the reward through updateBalance. The remainingTime fields, finished flag and
 * rolling flag are shared between the timers and the lifecycle methods, so a roll interrupted by
 * onStop resumes where it left off.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.dicemodels.DataOption;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.dicemodels.DiceUpdateMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.database.annotations.NotNull;
import com.google.gson.Gson;

import java.util.Objects;
import java.util.Random;

import retrofit2.Call;
import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import retrofit2.Callback;
import retrofit2.Response;

public class DiceWonActivity extends BaseActivity {
    ImageView diceView1, diceView2;

    NativeAdLayout nativeAdContainer;
    FrameLayout adPlaceholder;
    View selectionView;
    /**
     * Index 0..5 maps to faces 1..6; each tick draws an index i and stores i + 1 as the die value,
     * so dice1Value and dice2Value always match the image shown.
     */
    int[] diceImages = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4, R.drawable.dice5, R.drawable.dice6};
    int dice1Value, dice2Value;
    /**
     * Set on every tick and cleared when the result is shown; onBackPressed does nothing while it
     * is true, so neither back nor collect can leave mid-roll.
     */
    boolean rolling = false;
    /**
     * Milliseconds left for each die, overwritten on every tick so a restart after onStop
     * continues rather than starting over; 5000 at 100 ms intervals gives about 50 face changes
     * per die.
     */
    long remainingTime1 = 5000, remainingTime2 = 5000;
    CountDownTimer timer1 = null, timer2 = null;
    /**
     * Once true, onResume no longer starts timers; set when the second timer ends or when onCreate
     * rejects the intent data.
     */
    boolean finished = false;
    TextView wonAmountText, collectButton, resultText;
    Activity activity = null;
    TextView title;
    DataOption option;
    String gamePoint = "";
    /**
     * Sent as-is to updateDiceRewardPoints; showResult replaces it with "0" on a loss, so the
     * server only receives the intent's amount for a win.
     */
    String wonPoint = "";

    private void startDiceRolling(long remainingTime1, long remainingTime2) {
        // Cancelling first keeps a second onResume from leaving two timers driving the same die.
        cancelTimers();
        timer1 = new CountDownTimer(remainingTime1, 100) {

            public void onTick(long millisUntilFinished) {
                DiceWonActivity.this.remainingTime1 = millisUntilFinished;
                rolling = true;
                Random random = new Random();
                int i = random.nextInt(6);
                dice1Value = i + 1;
                diceView1.setImageResource(diceImages[i]);
            }

            // Only clears rolling; the outcome waits for timer2, whose onFinish calls showResult.
            public void onFinish() {
                rolling = false;
            }
        };
        timer1.start();

        timer2 = new CountDownTimer(remainingTime2, 100) {

            public void onTick(long millisUntilFinished) {
                DiceWonActivity.this.remainingTime2 = millisUntilFinished;
                rolling = true;
                Random random = new Random();
                int j = random.nextInt(6);
                dice2Value = j + 1;
                diceView2.setImageResource(diceImages[j]);
            }

            // The second die's timer decides when the roll ends; with both starting at 5000 they
            // end together, so the result uses both final values.
            public void onFinish() {
                finished = true;
                showResult();
            }
        };
        timer2.start();


        // One Animation instance is started on both views, so the two dice spin in step.
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clockwise);
        diceView1.startAnimation(rotation);
        diceView2.startAnimation(rotation);

    }

    /**
     * Nulling the fields makes repeated calls harmless, as onStop and startDiceRolling both call
     * this.
     */
    private void cancelTimers() {
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }

        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
    }

    /**
     * Shows a loader, then posts the user id, wonPoint and gamePoint; every branch hides the
     * loader and most re-enable the collect button.
     */
    private void updateBalance() {
        showLoader(activity, activity.getString(R.string.loading));
        // Objects.requireNonNull throws NullPointerException here if no login object is stored,
        // before any request is made.
        Call<DiceUpdateMainModel> diceClaimCall = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class).updateDiceRewardPoints(Objects.requireNonNull(CommonSharedPreferences.getLoginObject()).getUser_id(), "" + wonPoint, "" + gamePoint);
        diceClaimCall.enqueue(new Callback<DiceUpdateMainModel>() {
            @Override
            public void onFailure(@NotNull Call<DiceUpdateMainModel> call, @NotNull Throwable t) {
                // A network or parsing failure re-enables the collect button and shows a dialog
                // built with a final flag of true.
                t.printStackTrace();
                hideLoader(activity);
                Logger.logVerbose("21/05 onFailure ==-=--==->", t.getMessage());
                Logger.logVerbose("21/05 onFailure ==-=--==->", t.getLocalizedMessage());
                findViewById(R.id.btnAmountCollect).setEnabled(true);
                findViewById(R.id.btnAmountCollect).setClickable(true);
                CommanUtils.showFinishableDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains), true);
            }

            @Override
            public void onResponse(@NotNull Call<DiceUpdateMainModel> call, @NotNull Response<DiceUpdateMainModel> response) {
                hideLoader(activity);
                if (response.isSuccessful()) {
                    DiceUpdateMainModel rewardAdsMainModel = response.body();
                    // Response code "1" is success: the returned total amount becomes the stored
                    // "currentBalance".
                    if (rewardAdsMainModel != null && rewardAdsMainModel.getResponseCode().equalsIgnoreCase("1")) {
                        // A total amount that Float.parseFloat cannot read after
                        // normalizeDecimalComma throws NumberFormatException on this callback.
                        CommonSharedPreferences.setFloatPref("currentBalance", Float.parseFloat(CommanUtils.normalizeDecimalComma(rewardAdsMainModel.getResult().getTotalAmount())));
                        findViewById(R.id.btnAmountCollect).setEnabled(true);
                        findViewById(R.id.btnAmountCollect).setClickable(true);
                    } else if (rewardAdsMainModel != null && rewardAdsMainModel.getResponseCode().equalsIgnoreCase("7")) {
                        showUpdateDialog(activity, rewardAdsMainModel.getResponseMessage());
                    } else if (rewardAdsMainModel != null && rewardAdsMainModel.getResponseCode().equalsIgnoreCase("8")) {
                        findViewById(R.id.btnAmountCollect).setEnabled(true);
                        findViewById(R.id.btnAmountCollect).setClickable(true);
                        if (activity != null && !activity.isFinishing()) {
                            CommanUtils.logoutUser(activity, true, response.body().getResponseMessage());
                        }
                    } else if (rewardAdsMainModel != null) {
                        findViewById(R.id.btnAmountCollect).setEnabled(true);
                        findViewById(R.id.btnAmountCollect).setClickable(true);
                        CommanUtils.showFinishableDialog(activity, activity.getResources().getString(R.string.app_name), rewardAdsMainModel.getResponseMessage(), true);
                    }
                } else {
                    // A non-2xx HTTP status gets the generic error dialog.
                    findViewById(R.id.btnAmountCollect).setEnabled(true);
                    findViewById(R.id.btnAmountCollect).setClickable(true);
                    CommanUtils.showFinishableDialog(activity, getString(R.string.app_name), getString(R.string.something_went_wrong_try_agains), true);
                }
            }
        });
    }


    /**
     * Loads a native ad of the given type into the containers from bindViews; only after it loads
     * does showNativeAd display it.
     */
    private void showExitAd(int adType, String placement) {
        final AdvertiseDataModelClass adDetailObject = AdvertiseResolver.resolveAdvertiseForType(adType);
        // Without both an account type and an id, no ad request is made.
        if (adDetailObject.getAccountType() != null && adDetailObject.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, adDetailObject.getAccountType(), adDetailObject.getId(),
                    new AdDisplayManager.AdCallback() {
                        @Override
                        public void onAdLoaded(String message) {
                            Log.e("Ads Exit Dlg==>", "" + message);
                            showNativeAd(adType, ConstantsClass.zeroCode);
                        }

                        @Override
                        public void onAdFailed(String errorMessage) {
                            Log.e("Ads Exit Dlg==>", "" + errorMessage);
                        }

                        @Override
                        public void onAdClosed() {
                            Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                        }
                    }, adType, nativeAdContainer, adPlaceholder, placement, 2);
        }
    }

    /**
     * Displays the loaded ad and shows selectionView only when it appears, hiding it on failure or
     * close.
     */
    private void showNativeAd(int adType, String placement) {
        final AdvertiseDataModelClass adDetailObject = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (adDetailObject.getAccountType() != null && adDetailObject.getId() != null) {

            AdDisplayManager.getInstance().showNativeAd(activity, adDetailObject.getAccountType(), adType,
                    new AdDisplayManager.AdCallback() {
                        @Override
                        public void onAdLoaded(String message) {
                            Log.e("Display Nativ Ads==>", "" + message);
                            selectionView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailed(String errorMessage) {
                            selectionView.setVisibility(View.GONE);
                            Log.e("Display Nativ Ads==>", "" + errorMessage);
                        }

                        @Override
                        public void onAdClosed() {
                            selectionView.setVisibility(View.GONE);
                            Log.e("Resmeg ==>", "Close fb Yes");
                        }
                    }, nativeAdContainer, adPlaceholder, placement, 2);
        }
    }


    // The winning value is either a single sum or a range written as "<from> to <to>"
    private boolean isWinningSum() {
        // Example: dice 2 and 3 give sum 5; with "4 to 7" that is a win, with "6" a loss.
        int sum = (dice1Value + dice2Value);
        if(option!=null) {
            // Splitting "4 to 7" on "to" gives "4 " and " 7", trimmed to 4 and 7; a value without
            // "to" stays one element and takes the single-number branch.
            String[] separated = option.getWinDiceNumber().split("to");
            Logger.logVerbose("21/05 separated --==-=->",new Gson().toJson(separated));
            if (separated.length > 0) {
                    if (separated.length >= 2) {
                        if(separated[0] !=null&& separated[1] !=null) {
                            int fromNumber = Integer.parseInt(separated[0].trim());
                            int toNumber = Integer.parseInt(separated[1].trim());
                            // Inclusive range check; if fromNumber exceeds toNumber the loop never
                            // runs and the method returns false.
                            for (int i = fromNumber; i <= toNumber; i++) {
                                if (sum == i) {
                                    return true;
                                }
                            }
                        }else{
                            return false;
                        }
                    } else {
                        if(separated[0] !=null) {
                            // A part that is not an integer after trimming makes Integer.parseInt
                            // throw NumberFormatException.
                            return Integer.parseInt(separated[0].trim()) == sum;
                        }else{
                            return false;
                        }
                    }
            } else {
                return false;
            }
        }else{
            return false;
        }
        return false;
    }

    /**
     * Called from timer2's onFinish; the 250 ms delay lets the last faces show before the result
     * appears.
     */
    private void showResult() {
        final long delay = 250;
        new Handler().postDelayed(() -> {
            rolling = false;
            if (isWinningSum()) {
                collectButton.setText(activity.getString(R.string.collect));
                resultText.setText(activity.getString(R.string.you_won));
                findViewById(R.id.llWonAmount).setVisibility(View.VISIBLE);
                findViewById(R.id.ivWinLoss).setVisibility(View.GONE);
                findViewById(R.id.btnAmountCollect).setVisibility(View.VISIBLE);
            } else {
                // Zeroing wonPoint before updateBalance means a lost roll reports no winnings.
                wonPoint = "0";
                collectButton.setText(activity.getString(R.string.lbl_return));
                resultText.setText(activity.getString(R.string.you_lost));
                findViewById(R.id.llWonAmount).setVisibility(View.GONE);
                findViewById(R.id.ivWinLoss).setVisibility(View.GONE);
                findViewById(R.id.btnAmountCollect).setVisibility(View.VISIBLE);
            }
            // With no connection the server is not told of the outcome and no balance is stored.
            if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                updateBalance();
            }

        }, delay);
    }

    private void readIntentExtras() {
        // Keys "optionDetailsObject", "game_point" and "won_point" must match what the starting
        // screen puts in the intent.
        option = (DataOption) getIntent().getSerializableExtra("optionDetailsObject");
        gamePoint = getIntent().getStringExtra("game_point");
        wonPoint = getIntent().getStringExtra("won_point");
    }

    private void setupClickListeners() {
        findViewById(R.id.ivBackAction).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBackAction).setOnClickListener(v -> onBackPressed());
        // Disables the button against double taps; onBackPressed re-enables it at once when not
        // rolling.
        findViewById(R.id.btnAmountCollect).setOnClickListener(view -> {
            collectButton.setEnabled(false);
            collectButton.setClickable(false);
            onBackPressed();
        });
    }

    /**
     * Result views start hidden and only showResult reveals them; this must run before onResume,
     * since the timers write to diceView1 and diceView2.
     */
    private void bindViews() {
        diceView1 = findViewById(R.id.dice);
        diceView2 = findViewById(R.id.dice2);
        findViewById(R.id.llWonAmount).setVisibility(View.GONE);
        findViewById(R.id.ivWinLoss).setVisibility(View.GONE);
        findViewById(R.id.btnAmountCollect).setVisibility(View.GONE);
        collectButton = findViewById(R.id.btnAmountCollect);
        wonAmountText = findViewById(R.id.tvWonAmount);
        resultText = findViewById(R.id.tvWonorLossText);

        selectionView = findViewById(R.id.llMainSelection);
        // The ad containers are looked up inside selectionView, so hiding that view hides the
        // native ad too.
        nativeAdContainer = selectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = selectionView.findViewById(R.id.fl_adplaceholder);
    }

    private void setupTitle() {
        title = findViewById(R.id.tvTitle);
        // INVISIBLE rather than GONE keeps the header's layout space.
        title.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        CommanUtils.hideKeyboardFromView(activity.getCurrentFocus(), activity);
        // Back presses during a roll are ignored entirely.
        if (!rolling) {
            collectButton.setEnabled(true);
            collectButton.setClickable(true);
            AdvertiseDataModelClass adDetailObject = AdvertiseResolver.resolveAdvertise();
            // An empty id counts as no ad, so the screen closes at once without an interstitial.
            if (adDetailObject.getAccountType() != null && adDetailObject.getId() != null && !adDetailObject.getId().equalsIgnoreCase("")) {
                InterstitialAdManager.getInstance().showAd(activity, adDetailObject.getAccountType(), adDetailObject.getId(), adDetailObject.getAccountNo(),
                        message -> {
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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dice_won);
        activity = this;
        readIntentExtras();
        setupTitle();
        bindViews();
        setupClickListeners();
        // Missing or non-positive points, a missing option, or no winning value mark the roll
        // finished, so onResume never starts it, and only an error dialog is shown; isEmptyOrZero
        // runs first so Float.parseFloat is not reached for those values.
        if (CommanUtils.isEmptyOrZero(gamePoint) || Float.parseFloat(gamePoint) <= 0 || option == null || CommanUtils.isEmptyValue(option.getWinDiceNumber())) {
            finished = true;
            CommanUtils.showFinishableDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.something_went_wrong_try_agains), true);
        } else {
            // The prize is shown before the roll; llWonAmount stays hidden until showResult
            // reveals it on a win.
            wonAmountText.setText(wonPoint);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!finished) {
            // Passes the saved remaining times, so the first call uses 5000 and later calls
            // continue the interrupted roll.
            startDiceRolling(remainingTime1, remainingTime2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start: loads the native ad and preloads the interstitial that onBackPressed
        // shows.
        showExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        final AdvertiseDataModelClass adDetailObject = AdvertiseResolver.resolveAdvertise();
        if (adDetailObject.getAccountType() != null && adDetailObject.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, adDetailObject.getAccountType(), adDetailObject.getId(), adDetailObject.getAccountNo(), true, ConstantsClass.zeroCode);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling keeps the timers from ticking while stopped; remainingTime1 and
        // remainingTime2 keep their last tick values for onResume.
        cancelTimers();
    }
}
