/*
 * Runs a two-sided betting game: the player picks dragon or tiger, enters a bet, and a spinning
 * icon decides the winner. The play button checks the pick, the bet and the stored balance, locks
 * the controls and calls startSpin, which picks one of two rotation targets at random and animates
 * the VS icon. BetAnimationListener then highlights the side it landed on, and PayoutRunnable
 * calls placeBet. The server reply updates the stored balance and opens the result dialog. Shared
 * fields carry the side, target rotation, payout and a busy flag between these steps.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class DragonTigerActivity extends BaseActivity
{
    /**
     * Set to this activity in onCreate; dialogs, ad calls and network callbacks use it as their
     * context.
     */
    Activity activity;
    ImageView backButton;
    TextView titleView;
    ImageView dragonIcon;
    ImageView dragonIconShadow;
    ImageView tigerIcon;
    ImageView tigerIconShadow;
    ImageView vsIcon;
    EditText betAmountInput;
    TextView playButton;
    /**
     * Rotation chosen by startSpin for the current bet; showResultIcon, PayoutRunnable and
     * showResultDialog all compare it with 2660 and 2843 to decide the winner.
     */
    int targetRotation;
    /**
     * Start angle of the next RotateAnimation; startSpin sets it to the target, but
     * BetAnimationListener puts it back to 0 when the spin ends, so each spin starts from 0.
     */
    int startRotation;
    /**
     * 0 means no side picked, 1 dragon, 2 tiger; the play button refuses to start a bet while it
     * is 0.
     */
    int selectedSide = 0;
    /**
     * 1 from the moment a bet starts until resetGame runs; while it is 1, onBackPressed does
     * nothing.
     */
    int betInProgress = 0;
    Animation blinkAnimation;
    float pivotX;
    float pivotY;
    /**
     * True while the rotation runs, set and cleared by BetAnimationListener; startSpin ignores
     * calls while it is true.
     */
    boolean spinning = false;
    View mainSelectionView;
    /**
     * Written by PayoutRunnable: twice the bet on a win, otherwise 0.
     */
    int payout;
    /**
     * Kept in a field so onDestroy and the dialog's own buttons can dismiss it.
     */
    Dialog resultDialog;

    /**
     * Both ad containers sit inside mainSelectionView, whose visibility loadNativeAd switches with
     * the ad's outcome.
     */
    NativeAdLayout nativeAdLayout;
    FrameLayout adPlaceholder;

    /**
     * Sets the title and shows the back arrow, which routes to onBackPressed so the bet lock and
     * exit-ad logic also apply to it.
     */
    private void initTitleBar()
    {
        titleView=findViewById(R.id.tvTitle);
        titleView.setText(getResources().getString(R.string.tiger_dragon));
        backButton =findViewById(R.id.ivBackAction);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }


    /**
     * Must run after setContentView; the ad containers are looked up inside llMainSelection rather
     * than the whole layout.
     */
    private void bindViews() {
        dragonIcon = findViewById(R.id.ivDragonIcon);
        dragonIconShadow = findViewById(R.id.ivDragonIconShadow);
        tigerIcon = findViewById(R.id.ivTigerIcon);
        tigerIconShadow = findViewById(R.id.ivTigerIconShadow);
        vsIcon = findViewById(R.id.ivVSIcon);
        betAmountInput = findViewById(R.id.edtBetAmount);
        playButton = findViewById(R.id.btnPlayGame);

        mainSelectionView = findViewById(R.id.llMainSelection);
        nativeAdLayout = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
    }

    private void setupClickListeners() {
        dragonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a side swaps both icons' images so only the chosen one looks selected;
                // tapping the same side again just repeats this.
                selectedSide = 1;
                dragonIcon.setImageDrawable(getResources().getDrawable(R.drawable.dragon_select));
                tigerIcon.setImageDrawable(getResources().getDrawable(R.drawable.tiger_unselect));

            }
        });

        tigerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSide = 2;
                dragonIcon.setImageDrawable(getResources().getDrawable(R.drawable.dragon_unselect));
                tigerIcon.setImageDrawable(getResources().getDrawable(R.drawable.tiger_select));

            }
        });


        playButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only checks that the stored balance is above zero; after that a side must be
                // picked and the trimmed bet text must be non-empty, each failure showing its own
                // message.
                if (CommonSharedPreferences.getFloatPref("currentBalance")>0)
                {
                    if(selectedSide != 0) {
                        if (!CommanUtils.isEmptyValue(betAmountInput.getText().toString().trim())) {
                            String betAmount = betAmountInput.getText().toString().trim();
                            // Accepted bets run from 10 to 500 inclusive: 0 and 9 show the minimum
                            // message, and 501 shows the maximum message.
                            if (Integer.parseInt(betAmount) == 0) {
                                CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), getResources().getString(R.string.enter_bet_amount_10));
                            } else {
                                if (Integer.parseInt(betAmount) < 10) {
                                    CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), getResources().getString(R.string.enter_bet_amount_10));
                                } else if (Integer.parseInt(betAmount) > 500) {
                                    CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), getResources().getString(R.string.enter_bet_amount_500));
                                } else {
                                    // Controls are locked before spinning so the side and amount
                                    // cannot change mid-bet; only resetGame enables them again.
                                    dragonIcon.setEnabled(false);
                                    tigerIcon.setEnabled(false);
                                    playButton.setEnabled(false);
                                    betAmountInput.setEnabled(false);
                                    betInProgress = 1;
                                    startSpin(betAmount);
                                }
                            }

                        } else {
                            CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), getResources().getString(R.string.enter_bet_amount));
                        }
                    }else{
                        CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), getResources().getString(R.string.select_icon_type));
                    }

                }else{
                    CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), getResources().getString(R.string.no_balance));
                }
            }
        });
    }

    private void startSpin(String betAmount)
    {
        // Ignores the call while a spin is running, so a repeated play cannot stack animations.
        if (!spinning) {
            // nextInt(6)+1 gives 1 to 6. The even values 2, 4 and 6 pick 2660, and the odd values
            // 1, 3 and 5 pick 2843, so each target has 3 chances in 6.
            int randomValue = (new Random().nextInt(6) + 1);

            if (randomValue % 2 == 0) {
                targetRotation = 2660;
            } else {
                targetRotation = 2843;
            }

            // The integer division happens before the float assignment, so a 101-pixel-wide icon
            // gives pivot 50.0. The pivot is measured from the icon's own top-left corner, so the
            // icon turns about its centre.
            pivotX = vsIcon.getWidth() / 2;
            pivotY = vsIcon.getHeight() / 2;

            RotateAnimation rotateAnim = new RotateAnimation(
                    startRotation, targetRotation, pivotX, pivotY);
            // setFillAfter keeps the icon at its final angle after the 3-second spin instead of
            // snapping back.
            rotateAnim.setDuration(3000);
            rotateAnim.setFillAfter(true);
            // The listener carries the bet text on to PayoutRunnable, because startSpin keeps it
            // in no field.
            rotateAnim.setAnimationListener(new BetAnimationListener(this, betAmount));
            startRotation = targetRotation;
            vsIcon.startAnimation(rotateAnim);
        }
    }

    /**
     * Returns the screen to its pre-bet state: controls enabled, both highlights stopped and
     * hidden, both icons unselected, side and amount cleared, and the bet lock released.
     */
    private void resetGame() {
        dragonIcon.setEnabled(true);
        tigerIcon.setEnabled(true);
        playButton.setEnabled(true);
        betAmountInput.setEnabled(true);
        tigerIconShadow.setVisibility(View.GONE);
        dragonIconShadow.setVisibility(View.GONE);
        tigerIconShadow.clearAnimation();
        dragonIconShadow.clearAnimation();
        dragonIcon.setImageDrawable(getResources().getDrawable(R.drawable.dragon_unselect));
        tigerIcon.setImageDrawable(getResources().getDrawable(R.drawable.tiger_unselect));
        selectedSide = 0;
        betAmountInput.setText("");
        betInProgress = 0;
    }

    /**
     * Shows and blinks the winning side's shadow and hides the other; any rotation other than
     * these two leaves both shadows as they are.
     */
    void showResultIcon(int targetRotation)
    {
        // 2660 lands on the tiger, 2843 on the dragon
        if (targetRotation == 2660) {
            tigerIconShadow.startAnimation(blinkAnimation);
            tigerIconShadow.setVisibility(View.VISIBLE);
            dragonIconShadow.setVisibility(View.GONE);
        } else if (targetRotation == 2843) {
            dragonIconShadow.startAnimation(blinkAnimation);
            tigerIconShadow.setVisibility(View.GONE);
            dragonIconShadow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reports the finished bet to the server. Only a response code of "1" stores the returned
     * balance and opens the result dialog, so the player sees the outcome only after the server
     * accepts it. targetRotation and payout pass straight through to showResultDialog.
     */
    final void placeBet(String payout, String bet, int targetRotation) {
        // The loader is hidden in both onResponse and onFailure before any dialog opens.
        BaseActivity.showLoader(activity, getResources().getString(R.string.please_wait));
        String token = CommonSharedPreferences.getStringPref("Token");
        // Sends the logged-in user's id, the payout and the bet, using a client built with the
        // stored token. The call runs asynchronously and answers through the callback below.
        RetrofitClientInstance.buildRetrofit(activity, token).create(GetDataService.class).updateTigerDragonPoint(CommonSharedPreferences.getLoginObject() != null ? CommonSharedPreferences.getLoginObject().getUser_id() : "", payout, bet).enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                t.printStackTrace();
                BaseActivity.hideLoader(activity);
                CommanUtils.showFinishableDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem), true);
            }

            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                BaseActivity.hideLoader(activity);
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().equals("1")) {
                        // The returned total is normalized for a decimal comma before parsing,
                        // then saved as the currentBalance that the play button checks.
                        CommonSharedPreferences.setFloatPref("currentBalance", Float.parseFloat(CommanUtils.normalizeDecimalComma(response.body().getResult().getTotalSatoshiAmount())));
                        showResultDialog(targetRotation, payout);

                    } else if (response.body().getResponseCode().equals("7")) {
                        CommanUtils.showUpdateDialog(activity, response.body().getResponseMessage());
                    } else if (response.body().getResponseCode().equals("8")) {
                        CommanUtils.logoutUser(activity, true, response.body().getResponseMessage());
                    } else {
                        CommanUtils.showFinishableDialog(activity, activity.getString(R.string.app_name), response.body().getResponseMessage(), true);
                    }
                } else {
                    // An unsuccessful HTTP status shows a generic message without reading the
                    // body.
                    CommanUtils.showFinishableDialog(activity, activity.getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains), true);
                }
            }
        });
    }

    /**
     * Back does nothing while a bet is in progress. Otherwise, when randomInRange returns 4 and
     * the resolved ad has an account type and a non-empty id, an interstitial is shown first and
     * the activity finishes once it closes. In every other case the activity finishes at once with
     * a slide transition.
     */
    @Override
    public void onBackPressed() {
        CommanUtils.hideKeyboardFromView(activity.getCurrentFocus(), activity);
        if (betInProgress == 0) {
            int randomValueFlow = CommanUtils.randomInRange(1, 8);
            if (randomValueFlow == 4) {
                AdvertiseDataModelClass exitAd = AdvertiseResolver.resolveAdvertise();
                if (exitAd.getAccountType() != null && exitAd.getId() != null && !exitAd.getId().equalsIgnoreCase("")) {
                    InterstitialAdManager.getInstance().showAd(activity, exitAd.getAccountType(), exitAd.getId(), exitAd.getAccountNo(), adsCloseState -> {
                        // The ad callback can arrive later, so it checks that the activity is not
                        // already finishing before closing it.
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
            } else {
                if (activity != null && !activity.isFinishing()) {
                    finish();
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }
            }
        }
    }

    /**
     * Order matters: the layout must be set before views are looked up, and activity must be
     * assigned before any listener can use it as a context.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dragon_tiger);
        this.activity = this;
        initTitleBar();
        bindViews();
        setupClickListeners();
        // Loaded once and reused for whichever shadow marks the winner.
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);

    }

    /**
     * Dismissing a result dialog that is still showing keeps its window from leaking when the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs on every start, so returning to this screen requests the native ad again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
    }

    /**
     * Loads a native ad of the given type into the containers, and only its onAdLoaded calls
     * loadNativeAd to display it. Nothing is requested when the resolved ad lacks an account type
     * or id.
     */
    private void loadExitAd(int type, String placement) {
        AdvertiseDataModelClass mainBottomAd = AdvertiseResolver.resolveAdvertiseForType(type);
        if (mainBottomAd.getAccountType() != null && mainBottomAd.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, mainBottomAd.getAccountType(), mainBottomAd.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdFailed(String msg) {
                    Log.e("Ads Exit Dlg==>", "" + msg);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }

                @Override
                public void onAdLoaded(String msg) {
                    Log.e("Ads Exit Dlg==>", "" + msg);
                    loadNativeAd(type, ConstantsClass.zeroCode);
                }
            }, type, nativeAdLayout, adPlaceholder, placement, 2);

        }
    }

    /**
     * method for displaying ad.
     */
    private void loadNativeAd(int type, String placement) {
        // Shows the ad that loadExitAd loaded; the container block becomes visible only on
        // onAdLoaded and is hidden again on failure or close.
        AdvertiseDataModelClass mainBottomAd = AdvertiseResolver.resolveAdvertiseForType(type);
        if (mainBottomAd.getAccountType() != null && mainBottomAd.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, mainBottomAd.getAccountType(), type, new AdDisplayManager.AdCallback() {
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

                @Override
                public void onAdLoaded(String msg) {
                    mainSelectionView.setVisibility(View.VISIBLE);
                    Log.e("Display Nativ Ads==>", "" + msg);
                }
            }, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }

    /**
     * Builds a full-screen, transparent, non-cancellable result dialog, so the player can leave it
     * only through its buttons. A win shows the payout text and a collect button, and a loss shows
     * a try-again button.
     */
    public void showResultDialog(int targetRotation,String payout) {
        resultDialog = new Dialog(activity);
        resultDialog.setContentView(R.layout.dialog_dragon_tiger_layout);
        if (resultDialog.getWindow() != null) {
            resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            resultDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);

        ImageView patterIcon = resultDialog.findViewById(R.id.ivPattern);
        ImageView winIcon = resultDialog.findViewById(R.id.ivWinIcon);
        ImageView lossIcon = resultDialog.findViewById(R.id.ivLossIcon);
        TextView showMassageText = resultDialog.findViewById(R.id.tvShowMassage);
        TextView showPoint = resultDialog.findViewById(R.id.tvShowPoint);
        TextView collectButton = resultDialog.findViewById(R.id.btnCollect);
        TextView tryAgain = resultDialog.findViewById(R.id.btnTryAgain);
        RelativeLayout rlPoint = resultDialog.findViewById(R.id.rl_PointBox);
        // A win needs side 1 with 2843 or side 2 with 2660; if selectedSide were 0, neither branch
        // would run and the layout's default visibility would stay.
        if (selectedSide == 1) {
            if (targetRotation == 2843) {
                collectButton.setVisibility(View.VISIBLE);
                tryAgain.setVisibility(View.GONE);
                lossIcon.setVisibility(View.GONE);
                winIcon.setVisibility(View.VISIBLE);
                winIcon.setImageDrawable(getResources().getDrawable(R.drawable.dialog_dragon_icon));
                showPoint.setVisibility(View.VISIBLE);
                showPoint.setText(payout);
                showMassageText.setText(getResources().getString(R.string.dragonwin));
                patterIcon.setVisibility(View.VISIBLE);
            } else {
                patterIcon.setVisibility(View.GONE);
                winIcon.setVisibility(View.GONE);
                lossIcon.setVisibility(View.VISIBLE);
                collectButton.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
                showPoint.setVisibility(View.GONE);
                showMassageText.setText(getResources().getString(R.string.lossgame));
            }

        } else if (selectedSide == 2) {
            if (targetRotation == 2660) {
                collectButton.setVisibility(View.VISIBLE);
                tryAgain.setVisibility(View.GONE);
                lossIcon.setVisibility(View.GONE);
                winIcon.setVisibility(View.VISIBLE);
                winIcon.setImageDrawable(getResources().getDrawable(R.drawable.dialog_tiger_icon));
                showPoint.setVisibility(View.VISIBLE);
                showPoint.setText(payout);
                showMassageText.setText(getResources().getString(R.string.tigerwin));
                patterIcon.setVisibility(View.VISIBLE);
            } else {
                patterIcon.setVisibility(View.GONE);
                winIcon.setVisibility(View.GONE);
                lossIcon.setVisibility(View.VISIBLE);
                collectButton.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
                showPoint.setVisibility(View.GONE);
                showMassageText.setText(getResources().getString(R.string.lossgame));
            }

        }
        // Collect and try again behave the same way: an optional interstitial, then resetGame,
        // dismiss and finish, so every round ends by closing the activity.
        collectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdvertiseDataModelClass exitAd = AdvertiseResolver.resolveAdvertise();
                if (exitAd.getAccountType() != null && exitAd.getId() != null && !exitAd.getId().equalsIgnoreCase("")) {
                    InterstitialAdManager.getInstance().showAd(activity, exitAd.getAccountType(), exitAd.getId(), exitAd.getAccountNo(), adsCloseState -> {
                        resetGame();
                        if (resultDialog != null && resultDialog.isShowing()) {
                            resultDialog.dismiss();

                        }
                        finish();
                    }, true, true, ConstantsClass.zeroCode);
                } else {
                    resetGame();
                    if (resultDialog != null && resultDialog.isShowing()) {
                        resultDialog.dismiss();

                    }
                    finish();
                }
            }
        });
        tryAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AdvertiseDataModelClass exitAd = AdvertiseResolver.resolveAdvertise();
                if (exitAd.getAccountType() != null && exitAd.getId() != null && !exitAd.getId().equalsIgnoreCase("")) {
                    InterstitialAdManager.getInstance().showAd(activity, exitAd.getAccountType(), exitAd.getId(), exitAd.getAccountNo(), adsCloseState -> {
                        resetGame();
                        if (resultDialog != null && resultDialog.isShowing()) {
                            resultDialog.dismiss();

                        }
                        finish();
                    }, true, true, ConstantsClass.zeroCode);
                } else {
                    resetGame();
                    if (resultDialog != null && resultDialog.isShowing()) {
                        resultDialog.dismiss();

                    }
                    finish();
                }
            }
        });

        // The server reply can arrive after the user has left, so the dialog is shown only while
        // the activity is not finishing.
        if (activity != null && !activity.isFinishing()) {
            resultDialog.show();
        }

    }

    /**
     * Fills a list with 3, 4, 5 and 6, shuffles it and returns the first element, giving one of
     * those four values with equal chance.
     */
    public int getRandomValue() {
        List<Integer> list = new ArrayList<>();
        for (int i = 3; i < 7; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        return list.get(0);
    }
}
