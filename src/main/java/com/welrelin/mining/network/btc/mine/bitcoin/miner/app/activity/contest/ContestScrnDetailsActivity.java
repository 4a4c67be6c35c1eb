/*
 * Shows the details of one contest, lets the user choose a ticket quantity and joins the contest
 * through a Retrofit call. onCreate reads the contest model and the remaining time from the
 * launching Intent, binds the views and listeners, and fills the screen only if a contest id is
 * present. cartTotalText holds the running cost as text, and that text is read back for the
 * balance check and for deducting the locally stored "currentBalance". onStart requests banner,
 * native and interstitial ads on each start. The screen closes with RESULT_OK after a successful
 * join or when the countdown ends, and with RESULT_CANCELED on back.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.contest;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.AllDetailsObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.ContestResponseModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telrenex.NativeAdManager;

/**
 * Every view and ad field is assigned in bindViews during onCreate, so onStart's ad loaders and
 * the click listeners rely on onCreate having run first.
 */
public class ContestScrnDetailsActivity extends BaseActivity {
    Activity activity;

    TextView titleText, descriptionText, joinsText, dateText, entriesText, winProbabilityText, ticketsText, quantityText, cartTotalText, winAmountText, termsText;
    ImageView image;

    AllDetailsObjectModel contestDetails = null;
    /**
     * Index 0 holds the remaining contest time in milliseconds, and each timer tick overwrites it.
     * If the Intent carries no such extra, the array is null, and bindContestDetails catches the
     * resulting exception and starts no timer.
     */
    long[] pendingMillis = new long[]{};
    CountDownTimer countDownTimer = null;

    private View mainSelectionView;
    private NativeAdLayout nativeAdContainer;
    private FrameLayout adPlaceholder;
    private LinearLayout bannerContainer;
    private View banner50View;
    private NativeAdLayout nativeAdContainer50;
    private FrameLayout adPlaceholder50;


    /**
     * Runs only if the network check passes. It sends the stored user id, the contest id and the
     * trimmed quantity text. The branch is chosen by the response code: 1 means joined, 7 means an
     * update is required, 8 means the user is logged out, and any other code shows the server
     * message. A non-successful HTTP response only hides the loader.
     */
    private void submitContestTicket() {
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            showLoader(activity, activity.getResources().getString(R.string.loading));
            GetDataService api = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
            // The quantity is sent exactly as shown in quantityText, so it always matches what the
            // plus and minus buttons last wrote.
            api.joinContest(CommonSharedPreferences.getStringPref("USERS_ID"), contestDetails.getContestId(), quantityText.getText().toString().trim()).enqueue(new Callback<ContestResponseModel>() {
                @Override
                public void onResponse(Call<ContestResponseModel> call, Response<ContestResponseModel> response) {
                    hideLoader(activity);
                    if (response.isSuccessful()) {
                        ContestResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.getResponseCode() == 1) {
                                // Deducts the displayed cart total from the stored balance without
                                // a fresh balance from the server. For example, a balance of 500
                                // and a cart total of "150" leave 350.
                                CommonSharedPreferences.setFloatPref("currentBalance",
                                        (CommonSharedPreferences.getFloatPref("currentBalance") - Float.parseFloat(CommanUtils.normalizeDecimalComma(cartTotalText.getText().toString().trim()))));

                                CommanUtils.showOkDialog(activity, responseModel.getResponseMessage());
                                // The screen closes only after the user taps OK, and it then
                                // reports RESULT_OK to the caller.
                                CommanUtils.setAlertOkEventListener(new CommanUtils.AlertOkEventListener() {
                                    @Override
                                    public void onOkClicked() {
                                        finishWithResult(true);
                                    }
                                });
                            } else if (responseModel.getResponseCode() == 7) {
                                // Stores the server's "no thanks" flag before the update dialog is
                                // shown.
                                CommonSharedPreferences.setStringPref("is_no_thanks", responseModel.getResult().getIs_no_thanks());
                                if (!CommanUtils.isNullOrEmptyText(responseModel.getResult().getAndroidVersion())) {
                                    // The version string must parse as an integer. An empty value
                                    // leaves the known latest version code unchanged.
                                    ConstantsClass.latestVersionCode = Integer.parseInt(responseModel.getResult().getAndroidVersion());
                                }
                                BaseActivity.showUpdateDialog(activity, responseModel.getResponseMessage());
                            } else if (responseModel.getResponseCode() == 8) {
                                CommonSharedPreferences.setStringPref("is_no_thanks", responseModel.getResult().getIs_no_thanks());
                                if (!CommanUtils.isNullOrEmptyText(responseModel.getResult().getAndroidVersion())) {
                                    ConstantsClass.latestVersionCode = Integer.parseInt(responseModel.getResult().getAndroidVersion());
                                }
                                // Logs out only while the activity is still alive, because the
                                // callback can arrive after the screen has finished.
                                if (activity != null && !activity.isFinishing()) {
                                    CommanUtils.logoutUser(activity, true, responseModel.getResponseMessage());
                                }
                            } else {
                                // An empty server message shows no dialog at all, so the only
                                // feedback is the loader disappearing.
                                if (!(responseModel.getResponseMessage()).isEmpty())
                                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), responseModel.getResponseMessage());
                            }
                        } else
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    }
                }

                @Override
                public void onFailure(Call<ContestResponseModel> call, Throwable t) {
                    // The loader is hidden first so the dialog isn't covered. The network is
                    // checked again only to choose between the "no network" and the generic error
                    // text.
                    hideLoader(activity);
                    if (!CommanUtils.checkNetworkConnection(activity, true, false))
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network_not));
                    else
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Fills every detail view from contestDetails and starts the countdown. Callers must make sure
     * contestDetails is not null, and onCreate checks this.
     */
    private void bindContestDetails() {
        Glide.with(activity).load(contestDetails.getImage()).placeholder(R.drawable.ic_launcher).into(image);
        titleText.setText(contestDetails.getTitle());
        // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (!CommanUtils.isEmptyOrZero(contestDetails.getDetailText())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(contestDetails.getDetailText(),  Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionText.setText(Html.fromHtml(contestDetails.getDetailText()));
            }
        }
        joinsText.setText(contestDetails.getUser_joins() + activity.getString(R.string._joins));
        entriesText.setText(contestDetails.getUser_entry());
        // The win chance is user entries × 100 / total tickets. If either value is empty or zero,
        // or parsing fails, it stays 0.
        double winingRatio = 0;
        if (!CommanUtils.isEmptyOrZero(contestDetails.getUser_entry()) && !CommanUtils.isEmptyOrZero(contestDetails.getTotal_tickets()))
            try {
                // For example, 3 entries and 40 tickets give 7.5, which "%.0f" rounds half-up to
                // "8%". 50 entries and 40 tickets give 125, which is capped below at "100%".
                winingRatio = ((Double.parseDouble(CommanUtils.normalizeDecimalComma(contestDetails.getUser_entry())) * 100) / Double.parseDouble(CommanUtils.normalizeDecimalComma(contestDetails.getTotal_tickets())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (Double.isNaN(winingRatio)) {
            winProbabilityText.setText("0%");
        } else if (winingRatio > 100)
            winProbabilityText.setText(String.format("%.0f", (double) 100) + "%");
        else
            winProbabilityText.setText(String.format("%.0f", winingRatio) + "%");
        ticketsText.setText(contestDetails.getPrice());
        // The cart starts at one ticket, so the total equals the price rounded to a whole number.
        // For example, a price of "25" shows "25".
        cartTotalText.setText(String.format("%.0f", Double.parseDouble(CommanUtils.normalizeDecimalComma(contestDetails.getPrice()))));
        winAmountText.setText(contestDetails.getWinAmount());
        // Cancels any earlier timer so that two timers never write to dateText or finish the
        // screen twice.
        if (countDownTimer != null) countDownTimer.cancel();
        try {
            // An empty or null array throws here and is caught below, so the screen stays open
            // with no countdown.
            if (pendingMillis[0] > 0) {
                // Shows the remaining contest time and closes the screen when it runs out
                countDownTimer = new CountDownTimer(pendingMillis[0], 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Saves the remaining time back into the array, so index 0 always reflects
                        // the latest tick.
                        pendingMillis[0] = millisUntilFinished;
                        dateText.setText(CommanUtils.formatDuration(activity, "" + millisUntilFinished));
                    }

                    public void onFinish() {
                        // When the contest time runs out, the screen reports success to the
                        // caller, just as a completed join does.
                        finishWithResult(true);
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (countDownTimer != null) countDownTimer.cancel();
        }
    }

    /**
     * Loads a native ad for the given type into the shared native container. Only after it loads
     * does it call loadNativeAd to display it, and failures and closes are only logged. Nothing
     * happens if the resolved ad has no account type or id.
     */
    private void showExitDialogAd(int advertiseType, String adFlag) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(advertiseType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {

                @Override
                public void onAdLoaded(String status) {

                    Log.e("Ads Exit Dlg==>", "" + status);
                    loadNativeAd(advertiseType, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String status) {

                    Log.e("Ads Exit Dlg==>", "" + status);
                }

                @Override
                public void onAdClosed() {

                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }

            }, advertiseType, nativeAdContainer, adPlaceholder, adFlag, 2);
        }
    }

    /**
     * Requests the secondary ad into the 50-size container. A loaded view of type typeTwo or
     * flagThree is placed in bannerContainer. Any other loaded result falls back to
     * loadSmallBannerAd.
     */
    private void loadBannerAd(String adFlag) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            NativeAdManager.getInstance().requestAllAds(activity, admc.getAccountType(), admc.getAddSize(), admc.getId(), new NativeAdManager.AdCallback() {


                @Override
                public void onClosed(String networkAdType) {

                    Logger.logVerbose("04/12 adType -=-=-=-=>", networkAdType);
                }

                @Override
                public void onFailed(String status, String networkAdType) {

                    Logger.logVerbose("04/12 adType -=-=-=-=>", networkAdType);

                    if (networkAdType.equals(ConstantsClass.typeTwo)) {
                        if (bannerContainer != null) {
                            // A failed typeTwo banner hides both the wrapper and the container and
                            // clears the container, so no empty space is left.
                            banner50View.setVisibility(View.GONE);
                            bannerContainer.setVisibility(View.GONE);
                            bannerContainer.removeAllViews();
                        }
                    }
                }

                @Override
                public void onLoaded(View adView, String networkAdType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", networkAdType);

                    if (adView != null && (networkAdType.equals(ConstantsClass.typeTwo) || networkAdType.equals(ConstantsClass.flagThree))) {
                        banner50View.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        // Clears the container before adding, so at most one banner view is shown
                        // even if several load callbacks arrive.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);
                    } else
                        loadSmallBannerAd(ConstantsClass.zeroCode);
                }
            }, admc.getAccountNo(), adFlag, nativeAdContainer50);
        }
    }

    /**
     * Shows a native ad in nativeAdContainer. mainSelectionView is visible only after a successful
     * load, and it is hidden again on failure or close.
     */
    private void loadNativeAd(int advertiseType, String adFlag) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(advertiseType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), advertiseType, new AdDisplayManager.AdCallback() {

                @Override
                public void onAdLoaded(String status) {
                    Log.e("Display Nativ Ads==>", "" + status);
                    mainSelectionView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String status) {

                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + status);
                }

                @Override
                public void onAdClosed() {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdContainer, adPlaceholder, adFlag, 2);
        }
    }

    /**
     * Requests a small banner using the 50-size container and placeholder. A flagOne result only
     * toggles banner50View. typeTwo or flagThree views are inserted into bannerContainer the same
     * way as in loadBannerAd.
     */
    private void loadSmallBannerAd(String adFlag) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            NativeAdManager.getInstance().requestAd(activity, admc.getAccountType(), admc.getAddSize(), new NativeAdManager.AdCallback() {

                @Override
                public void onClosed(String networkAdType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", networkAdType);

                    if (networkAdType.equals(ConstantsClass.typeTwo)) {
                        banner50View.setVisibility(View.GONE);
                        Logger.logVerbose("Resmeg ==>", "Close fb Yes");
                    }
                }

                @Override
                public void onFailed(String status, String networkAdType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", networkAdType);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Fail");
                    if (networkAdType.equals(ConstantsClass.flagOne)) {
                        banner50View.setVisibility(View.GONE);
                    }
                }


                @Override
                public void onLoaded(View adView, String networkAdType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", networkAdType);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Success");
                    // For flagOne the ad is drawn into nativeAdContainer50 by the manager, so only
                    // the wrapper's visibility changes here.
                    if (networkAdType.equals(ConstantsClass.flagOne)) {
                        banner50View.setVisibility(View.VISIBLE);
                    } else {
                        if (adView != null && (networkAdType.equals(ConstantsClass.typeTwo) || networkAdType.equals(ConstantsClass.flagThree))) {
                            banner50View.setVisibility(View.VISIBLE);
                            bannerContainer.setVisibility(View.VISIBLE);
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(adView);
                        }
                    }
                }
            }, nativeAdContainer50, adPlaceholder50, adFlag);
        }
    }


    /**
     * The initial values are replaced at once by the Intent extras. Either extra can be null if
     * the caller did not put it, and onCreate and bindContestDetails handle that.
     */
    private void readIntentExtras() {
        contestDetails = new AllDetailsObjectModel();
        contestDetails = (AllDetailsObjectModel) getIntent().getSerializableExtra("contestDetailsModel");

        pendingMillis = new long[]{};
        pendingMillis = (long[]) getIntent().getSerializableExtra("myPendingMillisUntilFinished");
    }

    private void setClickListeners() {
        findViewById(R.id.tvSubmit).setOnClickListener(view -> {
            CommanUtils.logAnalyticsEvent("contest_detail_screen_btn", "Ticket Submit", "contest_detail_btn_click");
            // Rejects the join locally when the cart total exceeds the stored balance. For
            // example, a total of 150 against a balance of 100 shows the insufficient-balance
            // dialog and makes no network call.
            if (Float.parseFloat(CommanUtils.normalizeDecimalComma(cartTotalText.getText().toString().trim())) > CommonSharedPreferences.getFloatPref("currentBalance"))
                CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_insufficient_balance));
            else
                submitContestTicket();
        });

        findViewById(R.id.ivMinus).setOnClickListener(view -> {
            CommanUtils.logAnalyticsEvent("contest_detail_screen_btn", "Ticket Minus", "contest_detail_btn_click");
            // Quantity never drops below 1. For example, with a quantity of 3 and a price of 25,
            // one tap gives a quantity of 2 and a total of "50".
            if (Integer.parseInt(quantityText.getText().toString().trim()) > 1) {
                quantityText.setText(""+(Integer.parseInt(quantityText.getText().toString().trim()) - 1));
                double amt = Double.parseDouble(CommanUtils.normalizeDecimalComma(quantityText.getText().toString().trim())) * Double.parseDouble(CommanUtils.normalizeDecimalComma(contestDetails.getPrice()));
                if (Double.isNaN(amt)) {
                    cartTotalText.setText("0");
                } else {
                    cartTotalText.setText(String.format("%.0f", amt));
                }
            }
            else
                {
                // At quantity 1 the tap only resets the text to "1" and recomputes the total as
                // one ticket's price.
                quantityText.setText("1");
                    double amt = Double.parseDouble(CommanUtils.normalizeDecimalComma(quantityText.getText().toString().trim())) * Double.parseDouble(CommanUtils.normalizeDecimalComma(contestDetails.getPrice()));
                    if (Double.isNaN(amt)) {
                        cartTotalText.setText("0");
                    } else {
                        cartTotalText.setText(String.format("%.0f", amt));
                    }
            }
        });
        findViewById(R.id.ivPlus).setOnClickListener(view -> {
            CommanUtils.logAnalyticsEvent("contest_detail_screen_btn", "Ticket Add", "contest_detail_btn_click");
            // The new quantity is accepted only if its cost fits the stored balance. For example,
            // going from 4 to 5 tickets at 25 costs 125, and with a balance of 100 the dialog
            // appears and the quantity stays 4.
            int qty = Integer.parseInt(quantityText.getText().toString().trim()) + 1;
            Double amt = Double.parseDouble(CommanUtils.normalizeDecimalComma("" + qty)) * Double.parseDouble(CommanUtils.normalizeDecimalComma(contestDetails.getPrice()));
            if (amt <= CommonSharedPreferences.getFloatPref("currentBalance")) {
                quantityText.setText("" + qty);
                cartTotalText.setText(String.format("%.0f", amt));
            } else
                CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_insufficient_balance));
        });
    }

    /**
     * Runs before bindViews and looks views up directly. The toolbar title is set only when a
     * contest model was received.
     */
    private void setupToolbar() {
        findViewById(R.id.ivBackAction).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBackAction).setOnClickListener(view -> {
            CommanUtils.logAnalyticsEvent("contest_detail_screen_btn", "Back Button", "contest_detail_btn_click");
            onBackPressed();
        });
        if (contestDetails != null) ((TextView) findViewById(R.id.tvTitle)).setText(contestDetails.getTitle());
    }

    /**
     * Runs even when the contest details are missing, so the ad views used by onStart are always
     * assigned.
     */
    private void bindViews() {

        mainSelectionView = findViewById(R.id.llMainSelection);
        nativeAdContainer = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);

        bannerContainer = findViewById(R.id.llBanner50);

        banner50View = findViewById(R.id.llMainSelection50);
        nativeAdContainer50 = banner50View.findViewById(R.id.native_ad_container_50);
        adPlaceholder50 = banner50View.findViewById(R.id.fl_adplaceholder_50);
        image = findViewById(R.id.ivImage);
        titleText = findViewById(R.id.tvTitle2);
        descriptionText = findViewById(R.id.tvDescription);
        joinsText = findViewById(R.id.tvJoinsAmount);
        dateText = findViewById(R.id.tvDate);
        entriesText = findViewById(R.id.tvTotalEntries);
        winProbabilityText = findViewById(R.id.tvWinProbability);
        ticketsText = findViewById(R.id.tvTickets);
        quantityText = findViewById(R.id.tvQuantity);
        cartTotalText = findViewById(R.id.tvTotalCartTickets);
        winAmountText = findViewById(R.id.tvWinAmount);
        termsText = findViewById(R.id.tvTermsandConditions);
        // ORs in the underline flag so the existing paint flags are kept.
        termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * If an interstitial is configured, the screen finishes inside the ad's result callback,
     * whatever its status. Otherwise it finishes at once. The flag decides between RESULT_OK and
     * RESULT_CANCELED.
     */
    public void finishWithResult(boolean isTicketSubmissionSuccess) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        if (admc != null && admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
            InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), new InterstitialAdManager.AdResultCallback() {
                @Override
                public void onResult(String status) {
                    if (isTicketSubmissionSuccess)
                        setResult(RESULT_OK);
                    else
                        setResult(RESULT_CANCELED);
                    finish();
                    // The slide animation is applied after finish so it replaces the default exit
                    // transition.
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }

            }, true, true, ConstantsClass.zeroCode);
        } else {
            if (isTicketSubmissionSuccess)
                setResult(RESULT_OK);
            else
                setResult(RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED and skips the interstitial that finishWithResult may
        // show.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_details);
        activity = ContestScrnDetailsActivity.this;
        CommanUtils.setStatusBarColorActivity(ContestScrnDetailsActivity.this);

        readIntentExtras();
        setupToolbar();
        bindViews();
        setClickListeners();

        // A missing model or contest id shows a dialog that can close the screen, and returns
        // before bindContestDetails so no price parsing or timer is started.
        if (contestDetails == null || CommanUtils.isEmptyOrZero(contestDetails.getContestId())) {
            CommanUtils.showFinishableDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.error_network), true);
            return;
        }
        bindContestDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that onTick and onFinish cannot touch views or call finishWithResult
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When "AdvertiseType" equals flagOne and the availability key is empty or "1", both the
        // banner and the small banner are requested. In every other case only the banner is
        // requested.
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("AdvertiseType")) && CommonSharedPreferences.getStringPref("AdvertiseType").equalsIgnoreCase(ConstantsClass.flagOne)) {
            if (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) {
                loadBannerAd(ConstantsClass.zeroCode);
                loadSmallBannerAd(ConstantsClass.zeroCode);
            } else {
                loadBannerAd(ConstantsClass.zeroCode);
            }
        } else {
            loadBannerAd(ConstantsClass.zeroCode);
        }
        // The native ad and the exit-dialog ad are requested on every start, whatever banner
        // branch was taken above.
        loadNativeAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        showExitDialogAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);

        // Preloads the interstitial so that finishWithResult can show it without waiting for a
        // load.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }
}
