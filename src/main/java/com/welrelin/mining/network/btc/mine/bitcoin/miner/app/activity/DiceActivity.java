/*
 * Lets a user pick one of up to three dice options fetched from the server, set a stake, and open
 * DiceWonActivity with the stake, the computed payout and the chosen option. onCreate sets up the
 * toolbar, binds views (starting the fetch when online) and wires clicks, in that order. The fetch
 * fills options and minCoin, which the stake stepper and the payout math then read. The stake
 * lives only as text in usedPointsView and the selection only as checkbox visibility, so every
 * handler re-reads both from the views. onStart loads a native ad into the selection area and
 * preloads an interstitial that onBackPressed may show.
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
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.dicemodels.DataOption;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.dicemodels.DiceOptionMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.database.annotations.NotNull;

import java.util.ArrayList;
import java.util.Objects;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiceActivity extends BaseActivity {

    TextView speed1xView, dice1xView, amount1xView;
    TextView speed2xView, dice2xView, amount2xView;
    TextView speed3xView, dice3xView, amount3xView;
    TextView usedPointsView;
    LinearLayout option1xLayout, option2xLayout, option3xLayout;
    View selectionLayout;
    ImageView checkbox1x, checkbox2x, checkbox3x;
    TextView plusButton, minusButton;
    TextView titleView;

    NativeAdLayout nativeAdLayout;
    FrameLayout adPlaceholder;
    Activity activity = null;
    /**
     * Server options in display order; indexes 0, 1 and 2 map to the 1x, 2x and 3x rows and
     * checkboxes. The list is empty until a fetch succeeds, so the roll button rejects taps until
     * then.
     */
    ArrayList<DataOption> options = new ArrayList<>();
    /**
     * Minimum stake from the server, used as the starting stake and as the floor for the minus
     * button; stays 0 if the server sends none.
     */
    float minCoin = 0.0f;

    /**
     * Shows exactly one checkbox for index 0 to 2; any other index hides all three, which the roll
     * handler treats as no selection.
     */
    private void selectOption(int index) {
        checkbox1x.setVisibility(View.GONE);
        checkbox2x.setVisibility(View.GONE);
        checkbox3x.setVisibility(View.GONE);
        if (index == 0) {
            checkbox1x.setVisibility(View.VISIBLE);
        }
        if (index == 1) {
            checkbox2x.setVisibility(View.VISIBLE);
        }
        if (index == 2) {
            checkbox3x.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Payout per row is stake times that option's win ratio, recomputed from the displayed stake
     * text. For example, a stake of 1000 with ratios "1.5", "2" and "3" gives 1500, 2000 and 3000.
     * Rows beyond the list size keep their old text.
     */
    private void updateWinAmounts() {

        if (options != null && options.size() > 0) {
        } else {
            return;
        }

        if (options == null)
            return;

        float usedPoints = Float.parseFloat(usedPointsView.getText().toString().trim());
        float point1X = usedPoints * Float.parseFloat(options.get(0).getWinRatio());
        amount1xView.setText(CommanUtils.formatWholeNumber(point1X));

        if (options.size() > 1) {
            float point2X = usedPoints * Float.parseFloat(options.get(1).getWinRatio());
            amount2xView.setText(CommanUtils.formatWholeNumber(point2X));
        }

        if (options.size() > 2) {
            float point3X = usedPoints * Float.parseFloat(options.get(2).getWinRatio());
            amount3xView.setText(CommanUtils.formatWholeNumber(point3X));
        }

    }

    /**
     * Loads a native ad of adType into the containers inside selectionLayout and, once loaded,
     * displays it through showNativeAd with ConstantsClass.zeroCode as placement; it does nothing
     * when the resolver returns no account type or id.
     */
    private void showExitDialogAd(int adType, final String placement) {
        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String what) {
                    Log.e("Ads Exit Dlg==>", "" + what);
                    showNativeAd(adType, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String why) {
                    Log.e("Ads Exit Dlg==>", "" + why);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }

    /**
     * The visibility of selectionLayout follows the ad outcome: shown when the ad loads, hidden
     * when it fails or is closed.
     */
    private void showNativeAd(final int type, String placement) {
        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(type);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), type, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String what) {
                    Log.e("Display Nativ Ads==>", "" + what);
                    selectionLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String why) {
                    selectionLayout.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + why);
                }

                @Override
                public void onAdClosed() {
                    selectionLayout.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }

    /**
     * Requests options for the logged-in user's id, authorised with the stored "Token";
     * Objects.requireNonNull throws if no login object is stored. The loader is hidden on every
     * callback path.
     */
    private void fetchDiceOptions() {

        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.loading));
        RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token"))
                .create(GetDataService.class)
                .getLuckyDiceOption(Objects.requireNonNull(CommonSharedPreferences.getLoginObject()).getUser_id())
                .enqueue(new Callback<DiceOptionMainModel>() {
                    @Override
                    public void onFailure(@NotNull Call<DiceOptionMainModel> call, @NotNull Throwable t) {
                        t.printStackTrace();
                        BaseActivity.hideLoader(activity);
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }

                    @Override
                    public void onResponse(@NotNull Call<DiceOptionMainModel> call, @NotNull Response<DiceOptionMainModel> response) {
                        BaseActivity.hideLoader(activity);
                        if (response.isSuccessful()) {
                            DiceOptionMainModel mainModel = response.body();
                            if (mainModel != null) {
                                // Response code "1" means success, "8" logs the user out with the
                                // server's message, and any other code shows that message in an
                                // error dialog.
                                if (mainModel.getResponseCode().equals("1")) {
                                    // Clearing first means a repeated fetch replaces the list
                                    // instead of appending to it.
                                    options.clear();
                                    if (mainModel.getResult().getData() != null && mainModel.getResult().getData().size() > 0) {
                                        options.addAll(mainModel.getResult().getData());
                                    } else {
                                        // With no options the panel is swapped for the no-data
                                        // text, and the return skips the stake and payout setup.
                                        findViewById(R.id.llMainOption).setVisibility(View.GONE);
                                        findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    if (mainModel.getResult().getMinCoin() != null &&
                                            mainModel.getResult().getMinCoin().length() > 0) {
                                        minCoin = Float.parseFloat(mainModel.getResult().getMinCoin());
                                    }

                                    if (options != null) {
                                        // Rows are filled for as many options as arrived; with two
                                        // options, rows 1 and 2 are filled and the next lines hide
                                        // the 3x row.
                                        if (options.size() >= 3) {
                                            dice1xView.setText(options.get(0).getWinDiceNumber());
                                            dice2xView.setText(options.get(1).getWinDiceNumber());
                                            dice3xView.setText(options.get(2).getWinDiceNumber());
                                            speed1xView.setText(options.get(0).getWinRatio() + "x");
                                            speed2xView.setText(options.get(1).getWinRatio() + "x");
                                            speed3xView.setText(options.get(2).getWinRatio() + "x");
                                        } else if (options.size() >= 2) {
                                            dice1xView.setText(options.get(0).getWinDiceNumber());
                                            dice2xView.setText(options.get(1).getWinDiceNumber());
                                            speed1xView.setText(options.get(0).getWinRatio() + "x");
                                            speed2xView.setText(options.get(1).getWinRatio() + "x");
                                        } else if (options.size() >= 1) {
                                            dice1xView.setText(options.get(0).getWinDiceNumber());
                                            speed1xView.setText(options.get(0).getWinRatio() + "x");
                                        }
                                        option2xLayout.setVisibility(options.size() >= 2 ? View.VISIBLE : View.GONE);
                                        option3xLayout.setVisibility(options.size() >= 3 ? View.VISIBLE : View.GONE);
                                    }
                                    // Each successful fetch resets the stake to minCoin and then
                                    // recomputes the payouts from it.
                                    usedPointsView.setText(CommanUtils.formatWholeNumber(minCoin));
                                    findViewById(R.id.llMainOption).setVisibility(View.VISIBLE);
                                    findViewById(R.id.tvNoDataFound).setVisibility(View.GONE);
                                    updateWinAmounts();
                                } else if (mainModel.getResponseCode().equals("8")) {
                                    // The logout runs only while the activity is alive, because
                                    // the callback can arrive after the user has left the screen.
                                    if (activity != null && !activity.isFinishing()) {
                                        CommanUtils.logoutUser(activity, true, response.body().getResponseMessage());
                                    }
                                } else {
                                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                            mainModel.getResponseMessage());
                                }
                            }
                        } else {
                            // A non-2xx HTTP status lands here and gets a generic error rather
                            // than a server message.
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                    activity.getResources().getString(R.string.something_went_wrong_try_agains));
                        }
                    }
                });
    }

    private void setClickListeners() {
        findViewById(R.id.rlRollDice).setOnClickListener(v -> {
            CommanUtils.disableViewBriefly(v);
            // Because && binds tighter than ||, this rejects the tap when there are no options or
            // when all three checkboxes are hidden.
            if (options == null || options.size() <= 0 || checkbox1x.getVisibility() == View.GONE
                    && checkbox2x.getVisibility() == View.GONE
                    && checkbox3x.getVisibility() == View.GONE) {
                CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                        activity.getString(R.string.alert_select_at_least_1_option));
                return;
            }
            float usedPoints = Float.parseFloat(usedPointsView.getText().toString().trim());
            // The stake is compared with the locally stored "currentBalance"; for example, a
            // balance of 800 against a stake of 1000 shows the not-enough-points alert.
            float myCoins = CommonSharedPreferences.getFloatPref("currentBalance");
            if (myCoins < usedPoints) {
                CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                        activity.getString(R.string.alert_you_have_nt_enough_points2));
                return;
            }

            // The payout is passed as the formatted text shown in the row, so DiceWonActivity
            // receives whatever formatWholeNumber produced, together with the matching option
            // object.
            if (checkbox1x.getVisibility() == View.VISIBLE) {
                startActivity(new Intent(activity, DiceWonActivity.class)
                        .putExtra("game_point", usedPointsView.getText().toString().trim())
                        .putExtra("won_point", amount1xView.getText().toString().trim())
                        .putExtra("optionDetailsObject", options.get(0)));
            } else if (checkbox2x.getVisibility() == View.VISIBLE) {
                startActivity(new Intent(activity, DiceWonActivity.class)
                        .putExtra("game_point", usedPointsView.getText().toString().trim())
                        .putExtra("won_point", amount2xView.getText().toString().trim())
                        .putExtra("optionDetailsObject", options.get(1)));
            } else if (checkbox3x.getVisibility() == View.VISIBLE) {
                startActivity(new Intent(activity, DiceWonActivity.class)
                        .putExtra("game_point", usedPointsView.getText().toString().trim())
                        .putExtra("won_point", amount3xView.getText().toString().trim())
                        .putExtra("optionDetailsObject", options.get(2)));
            }
        });
        findViewById(R.id.tvMinus).setOnClickListener(v -> {
            // The button is disabled while the handler runs and re-enabled on both exit paths.
            findViewById(R.id.tvMinus).setEnabled(false);

            float usedPoints = Float.parseFloat(usedPointsView.getText().toString().trim());
            // The floor check comes before subtracting: with minCoin 1000, a stake of 1500 becomes
            // 1000, and the next tap changes nothing.
            if (usedPoints <= minCoin) {
                findViewById(R.id.tvMinus).setEnabled(true);
                return;
            }
            usedPoints = usedPoints - 500.0f;
            usedPointsView.setText(CommanUtils.formatWholeNumber(usedPoints));
            updateWinAmounts();

            findViewById(R.id.tvMinus).setEnabled(true);
        });

        findViewById(R.id.tvPlus).setOnClickListener(v -> {
            findViewById(R.id.tvPlus).setEnabled(false);

            float usedPoints = Float.parseFloat(usedPointsView.getText().toString().trim());
            // Plus has no upper limit; the stake is checked against the balance only when the dice
            // are rolled.
            usedPoints = usedPoints + 500.0f;
            usedPointsView.setText(CommanUtils.formatWholeNumber(usedPoints));
            updateWinAmounts();

            findViewById(R.id.tvPlus).setEnabled(true);

        });
        // Tapping a row selects it, and the payouts are refreshed from the current stake.
        findViewById(R.id.llMain1X).setOnClickListener(v -> {
            selectOption(0);
            updateWinAmounts();
        });
        findViewById(R.id.llMain2X).setOnClickListener(v -> {
            selectOption(1);
            updateWinAmounts();
        });
        findViewById(R.id.llMain3X).setOnClickListener(v -> {
            selectOption(2);
            updateWinAmounts();
        });
    }

    private void bindViews() {
        selectionLayout = findViewById(R.id.llMainSelection);
        // The ad containers sit inside selectionLayout, which is why showNativeAd toggles that
        // layout's visibility.
        nativeAdLayout = selectionLayout.findViewById(R.id.native_ad_container);
        adPlaceholder = selectionLayout.findViewById(R.id.fl_adplaceholder);

        findViewById(R.id.llMainOption).setVisibility(View.VISIBLE);
        findViewById(R.id.tvNoDataFound).setVisibility(View.GONE);

        speed1xView = findViewById(R.id.tv1XSpeed);
        dice1xView = findViewById(R.id.tv1XDice);
        amount1xView = findViewById(R.id.tv1XAmount);

        speed2xView = findViewById(R.id.tv2XSpeed);
        dice2xView = findViewById(R.id.tv2XDice);
        amount2xView = findViewById(R.id.tv2XAmount);

        speed3xView = findViewById(R.id.tv3XSpeed);
        dice3xView = findViewById(R.id.tv3XDice);
        amount3xView = findViewById(R.id.tv3XAmount);

        usedPointsView = findViewById(R.id.tvUsedPoints);

        option1xLayout = findViewById(R.id.llMain1X);
        option2xLayout = findViewById(R.id.llMain2X);
        option3xLayout = findViewById(R.id.llMain3X);

        checkbox1x = findViewById(R.id.cb1X);
        checkbox2x = findViewById(R.id.cb2X);
        checkbox3x = findViewById(R.id.cb3X);

        minusButton = findViewById(R.id.tvMinus);
        plusButton = findViewById(R.id.tvPlus);


        // The fetch runs only when the network check passes; otherwise options stay empty and the
        // roll button shows the select-an-option alert.
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            fetchDiceOptions();
        }
    }

    private void setupToolbar() {
        findViewById(R.id.ivBackAction).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBackAction).setOnClickListener(v -> onBackPressed());
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(this.getResources().getString(R.string.play_diece));
    }

    @Override
    public void onBackPressed() {
        CommanUtils.hideKeyboardFromView(activity.getCurrentFocus(), activity);
        // Occasionally show an interstitial ad before leaving the screen
        int randomValue = CommanUtils.randomInRange(1, 8);
        // The interstitial path is taken only when randomInRange(1, 8) returns 4; every other
        // value closes the screen at once.
        if (randomValue == 4) {
            final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
            // Without a usable ad configuration the screen closes at once with the same slide
            // transition.
            if (admc.getAccountType() == null || admc.getId() == null || admc.getId().equalsIgnoreCase("")) {
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                return;
            }
            // Here finish runs inside the ad callback, so the screen closes only after the ad
            // manager reports back.
            InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), result -> {
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }, true, true, ConstantsClass.zeroCode);
        } else {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diece);
        activity = this;

        setupToolbar();
        bindViews();
        setClickListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();


        // onStart runs each time the screen returns to the foreground, so the native ad load and
        // the interstitial preload repeat on every return.
        showExitDialogAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);

        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            // The preload uses the same resolver as onBackPressed, so both refer to the same ad
            // account and id.
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }
}
