/*
 * Shows one mining plan, lets the user buy it through Google Play subscriptions or a server-hosted
 * crypto checkout, and lets them restore an existing Play subscription. Plan data comes from the
 * launching intent and is refreshed from the server in onStart. renderPlanDetails redraws the
 * screen each time planModel changes. The two purchase paths share the purchaseFlowState lock and
 * the hasRestorablePurchase, hasCryptoPlan and hasPendingPlan flags, which block a second
 * purchase. A Play purchase flows from launchPlayStoreBilling through purchasesListener and
 * handlePurchases to reportPurchase, which tells the server and unlocks the buttons; a crypto
 * purchase returns through onActivityResult.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.CommonResponseModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.crashlytics.internal.model.ImmutableList;
import com.google.firebase.database.annotations.NotNull;
import com.google.gson.Gson;
import com.razorpay.Checkout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import androidx.core.content.res.ResourcesCompat;
import retrofit2.Call;
import telrenex.AdDisplayManager;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every callback below reads and writes the fields of this one instance, so they all share the
 * plan, billing and lock state declared here.
 */
public class PlanDetailsActivity extends BaseActivity {

    /**
     * Kept as a field so the anonymous listeners and Retrofit callbacks can use the activity as
     * their context without qualifying the outer class.
     */
    Activity activity;

    /**
     * playStorePurchaseButton and cryptoPurchaseButton show the computed total price;
     * playStoreRestoreButton is restyled by renderPlanDetails when the plan is already bought or
     * unavailable.
     */
    Button playStorePurchaseButton, playStoreRestoreButton, cryptoPurchaseButton;
    /**
     * adContainerView is the container that is shown or hidden by the native ad callbacks;
     * nativeAdLayout and adPlaceholder are looked up inside it and handed to AdDisplayManager.
     */
    View adContainerView;
    NativeAdLayout nativeAdLayout;
    FrameLayout adPlaceholder;
    Animation blinkAnimation;

    /**
     * Replaced by a new client on every purchase or restore click, so onDestroy and reportPurchase
     * always end whichever client was created last.
     */
    BillingClient billingClient;
    /**
     * Comes from the intent and is scanned both by readIntentExtras for the pending and crypto
     * flags and by queryPlayStorePurchases to map a Play purchase back to a plan.
     */
    ArrayList<DataModel> planList = new ArrayList<>();
    /**
     * Starts as the plan from the intent and is replaced by the server's plan detail in
     * loadPlanDetails; many methods assume it is non-null after the check in renderPlanDetails.
     */
    DataModel planModel = null;
    /**
     * Set when a purchase is confirmed by the server or found on the server; onBackPressed turns
     * it into RESULT_OK for the caller.
     */
    boolean planPurchased = false;
    TextView availabilityText, withdrawAmountText, planDescriptionText,
            activePlanDescText, activePlanTitleText;
    TextView contractText, planAmountText, planSpeedText;
    TextView scratchCardText, spinWheelText, websiteVisitText, jackpotText, quizText, extraLabel, flipCardLabel;

    TextView playStoreFeeText, razorpayFeeText, cryptoFeeText;
    LinearLayout purchaseMethodBox;
    /**
     * Plan price plus the matching payment charge, recomputed by renderPlanDetails and shown on
     * the two pay buttons.
     */
    Float payGooglePrice, payCryptoPrice;
    LinearLayout activeTagLayout;
    /**
     * The first plan in planList whose isPurchase is "1" or "2"; it stays null when no plan in the
     * list is bought or pending.
     */
    DataModel purchasedModel;
    /**
     * purchasePlanInfo holds JSON with at least a productId key, either the raw JSON of a
     * restorable Play purchase or one built by reportPurchase; the restore button compares it with
     * the current plan.
     */
    String paymentMethod, purchasePlanInfo = "";
    /**
     * Both are computed once in readIntentExtras from planList and block every new purchase while
     * true.
     */
    boolean hasPendingPlan = false, hasCryptoPlan = false;

    /**
     * Receives the outcome of launchBillingFlow. Every branch sets purchaseFlowState back to 1 so
     * the buttons work again; only an OK result with a non-null purchase list goes on to
     * handlePurchases as a new, non-restore purchase.
     */
    private final PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // The loader was shown by the purchase click; it is hidden first because every outcome
            // ends the waiting state.
            hideLoader(activity);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                purchaseFlowState = 1;
                handlePurchases(purchases, false);

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                purchaseFlowState = 1;
            } else {
                purchaseFlowState = 1;
            }
        }
    };

    /**
     * Chosen by handlePurchases for the single purchase that matches the current plan, then used
     * by the acknowledge callback to report the order id and purchase time.
     */
    AcknowledgePurchaseParams acknowledgeParams = null;
    Purchase pendingPurchase = null;
    /**
     * Set by queryPlayStorePurchases(false) when an active Play subscription for a plan in
     * planList is still inside its contract days.
     */
    boolean hasRestorablePurchase = false;
    /**
     * Cleared at the start of each restore click and set just before reportPurchase, so one
     * acknowledge callback reports the purchase at most once.
     */
    boolean acknowledgeHandled = false;

    /**
     * Cleared by readIntentExtras; queryProductDetails builds its own local list of the same name
     * for the query.
     */
    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
    /**
     * Stays -1 until queryProductDetails finds the plan's product with at least one subscription
     * offer, then becomes 0 so the first offer is bought.
     */
    int offerIndex = -1;
    /**
     * Filled asynchronously by queryProductDetails; launchPlayStoreBilling refuses to start while
     * it is still null.
     */
    ProductDetails productDetails = null;
    // 1 while idle, 0 while a purchase request is in progress
    int purchaseFlowState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_details);
        CommanUtils.setStatusBarColorActivity(PlanDetailsActivity.this);
        activity = this;

        // Must run first: setupToolbar, bindViews and renderPlanDetails all read planModel, and
        // the purchase flags it sets are needed before any click.
        readIntentExtras();

        setupToolbar();
        // Views must be bound before bindPurchaseButtons attaches listeners and before
        // renderPlanDetails writes into them.
        bindViews();
        bindPurchaseButtons();
        renderPlanDetails();

        // This first client exists only to load product details and the user's current
        // subscriptions; purchases and restores build their own clients later.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product lookup needs a plan to look up, so nothing is queried when the intent
                // carried no plan or setup failed.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && planModel != null) {
                    // Also starts queryPlayStorePurchases(false), which decides
                    // hasRestorablePurchase before the user can press a button.
                    queryProductDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is only logged here; the purchase and restore clicks open
                // fresh connections anyway.
                Logger.logVerbose("AA_S_onBillingServiceDisconnected", "onBillingServiceDisconnected");
            }
        });

        // Passes the application context, so the preload holds no reference to this activity.
        Checkout.preload(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the plan's purchase state is refreshed after the
        // user comes back from another screen; plan id "0" is never sent to the server.
        if (planModel != null && planModel.getPlanId() != null && !planModel.getPlanId().equalsIgnoreCase("0")
                && CommanUtils.checkNetworkConnection(activity, true, false)) {
            loadPlanDetails();
        }
        // Loads the ad first; loadNativeAd then shows it once loading succeeds.
        loadExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the client currently stored in the field, which may be one created by a purchase or
        // restore click rather than the one from onCreate.
        billingClient.endConnection();
    }

    /**
     * All three handlers require a network connection and purchaseFlowState == 1, so a click made
     * while another request runs is silently ignored.
     */
    private void bindPurchaseButtons() {

        playStorePurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    if (purchaseFlowState == 1) {
                        // Recorded before the checks so it reflects the last payment method the
                        // user tried.
                        paymentMethod = "Google";
                        // Only one subscription may run at a time: a still-valid Play purchase or
                        // an active crypto plan blocks buying another.
                        if (hasRestorablePurchase || hasCryptoPlan) {
                            // The connection is closed because no billing flow will follow on this
                            // path.
                            billingClient.endConnection();
                            CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.alert_already_purchased_1_subscription));
                        } else if (hasPendingPlan) {
                            billingClient.endConnection();
                            CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.alert_already_plan_in_pending_mode));
                        } else {
                            if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                                // Locked before the asynchronous connection starts so a second
                                // click cannot open a second flow.
                                purchaseFlowState = 0;
                                showLoader(activity, activity.getString(R.string.loading));
                                // A fresh client per attempt gives a clean connection whose
                                // listener is purchasesListener; the result of the flow arrives
                                // there, not here.
                                billingClient = BillingClient.newBuilder(activity)
                                        .setListener(purchasesListener)
                                        .enablePendingPurchases()
                                        .build();
                                billingClient.startConnection(new BillingClientStateListener() {
                                    @Override
                                    public void onBillingSetupFinished(BillingResult billingResult) {
                                        // Called whatever setup response code arrives;
                                        // launchPlayStoreBilling itself decides whether the
                                        // product is ready.
                                        launchPlayStoreBilling();
                                    }

                                    @Override
                                    public void onBillingServiceDisconnected() {
                                        // Releases the lock and shows a dialog that can close the
                                        // screen, so the user is not left behind a loader.
                                        hideLoader(activity);
                                        purchaseFlowState = 1;
                                        CommanUtils.showFinishableDialog(activity, getString(R.string.app_name), activity.getString(R.string.error_network), true);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });

        playStoreRestoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    if (purchaseFlowState == 1) {
                        // Reset so the acknowledge callback of this restore may report the
                        // purchase once.
                        acknowledgeHandled = false;
                        boolean alreadyPurchased = false;
                        // The plan counts as already bought when it is marked "1" and
                        // purchasePlanInfo names the same product; for example purchasePlanInfo
                        // {"productId":"abc"} and a plan productId "ABC" match because the
                        // comparison ignores case.
                        if (purchasePlanInfo != null && purchasePlanInfo.trim().length() > 0 &&
                                planModel != null && planModel.getIsPurchase().equalsIgnoreCase("1")) {
                            try {
                                JSONObject jsonObject = new JSONObject(purchasePlanInfo);
                                if (jsonObject.optString("productId").equalsIgnoreCase(planModel.getProductId()))
                                    alreadyPurchased = true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The checks run in a fixed order, so the user sees the most specific
                        // message: already running, then restorable, then crypto plan, then
                        // pending.
                        if (alreadyPurchased) {
                            CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.alert_already_purchased_running_subscription));
                        } else if (hasRestorablePurchase) {
                            CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.alert_already_purchased_restore_subscription));
                        } else if (hasCryptoPlan) {
                            CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.alert_already_purchased_1_subscription));
                        } else if (hasPendingPlan) {
                            CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.alert_already_plan_in_pending_mode));
                        } else {
                            purchaseFlowState = 0;
                            showLoader(activity, activity.getString(R.string.loading));
                            // Restore never launches a billing flow, so this client's purchase
                            // listener only clears the loader; the work happens in the query
                            // below.
                            billingClient = BillingClient.newBuilder(activity)
                                    .setListener((billingResult, purchases) -> {
                                        hideLoader(activity);
                                        Log.e("<----TAG---->", "onClick: Restore Plan Listener");
                                    })
                                    .enablePendingPurchases()
                                    .build();

                            billingClient.startConnection(new BillingClientStateListener() {
                                @Override
                                public void onBillingSetupFinished(BillingResult billingResult) {
                                    // The lock is released before the query because restoring
                                    // works from existing purchases and handlePurchases sets the
                                    // lock again only if it reports one.
                                    hideLoader(activity);
                                    purchaseFlowState = 1;
                                    // The restore query runs whatever the setup response code was.
                                    queryPlayStorePurchases(true);
                                }

                                @Override
                                public void onBillingServiceDisconnected() {
                                    // A lost connection ends the restore attempt with a dialog
                                    // that can close the screen.
                                    purchaseFlowState = 1;
                                    hideLoader(activity);
                                    CommanUtils.showFinishableDialog(activity, getString(R.string.app_name), activity.getString(R.string.error_network), true);
                                }
                            });
                        }
                    }
                }
            }
        });

        cryptoPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    if (purchaseFlowState == 1) {

                        // Same blocking rules as the Play purchase, so both payment methods
                        // enforce one running plan.
                        if (hasRestorablePurchase || hasCryptoPlan) {
                            CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.alert_already_purchased_1_subscription));
                        } else if (hasPendingPlan) {
                            CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.alert_already_plan_in_pending_mode));
                        } else {
                            if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                                // Locked here; startCryptoCheckout releases it once the server
                                // answers.
                                purchaseFlowState = 0;
                                startCryptoCheckout();
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only the crypto web view uses request code 45200, the same code startCryptoCheckout
        // passes to startActivityForResult.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 45200 && resultCode == RESULT_OK) {
            // Assumes a RESULT_OK return always carries an Intent with a "result"
            // CommonResponseModel extra.
            CommonResponseModel result = (CommonResponseModel) data.getSerializableExtra("result");
            if (result != null) {
                // Response code 1 marks the plan as bought ("1") and redraws it, which hides the
                // pay buttons and shows the active tag.
                if (result.getResponseCode() == 1) {
                    planPurchased = true;
                    planModel.setIsPurchase("1");
                    renderPlanDetails();
                    purchaseFlowState = 1;
                    CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), result.getResponseMessage());
                } else {
                    // Any other code only shows the server's message; the plan stays purchasable.
                    CommanUtils.showErrorDialog(activity, getString(R.string.app_name), result.getResponseMessage());
                }
            } else {
                CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.error_network));
            }
        }
    }

    @Override
    public void onBackPressed() {
        CommanUtils.hideKeyboardFromView(activity.getCurrentFocus(), activity);
        // The caller gets RESULT_OK only when a purchase was confirmed during this visit, so it
        // knows to refresh its plan list.
        if (planPurchased) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else {
            setResult(RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    /**
     * Ad views are looked up inside the llMainSelection container rather than the whole layout.
     */
    void bindViews() {

        playStorePurchaseButton = findViewById(R.id.btnPlayStorePurchase);
        playStoreRestoreButton = findViewById(R.id.btnPlayStoreRestore);
        cryptoPurchaseButton = findViewById(R.id.btnCryptoPurchase);

        adContainerView = findViewById(R.id.llMainSelection);
        nativeAdLayout = adContainerView.findViewById(R.id.native_ad_container);
        adPlaceholder = adContainerView.findViewById(R.id.fl_adplaceholder);

        activePlanDescText = findViewById(R.id.tvActivePlanDesc);
        planAmountText = findViewById(R.id.tvPlanAmount);
        planSpeedText = findViewById(R.id.tvPlanSpeed);
        availabilityText = findViewById(R.id.tvPlanAvailability);
        withdrawAmountText = findViewById(R.id.tvPlanWithdrawAmount);
        contractText = findViewById(R.id.tvPlanContract);
        planDescriptionText = findViewById(R.id.tvPlanDescription);

        scratchCardText = findViewById(R.id.tvScratchCard);
        spinWheelText = findViewById(R.id.tvSpinWheel);
        websiteVisitText = findViewById(R.id.tvWebsiteVisit);
        jackpotText = findViewById(R.id.tvJackpot);
        quizText = findViewById(R.id.tvQuiz);
        extraLabel = findViewById(R.id.tvExtra);
        flipCardLabel = findViewById(R.id.tvFlipCard);

        activeTagLayout = findViewById(R.id.llActiveTag);
        activePlanTitleText = findViewById(R.id.tvActivePlanTitle);
        // Hidden until renderPlanDetails decides the plan is active or pending.
        activePlanTitleText.setVisibility(View.GONE);

        playStoreFeeText = findViewById(R.id.tvPlayStoreFeeCharges);
        razorpayFeeText = findViewById(R.id.tvRazorpayFeeCharges);
        cryptoFeeText = findViewById(R.id.tvCryptoFeeCharges);
        purchaseMethodBox = findViewById(R.id.llPlanPurchaseMethodBox);
        // Loaded once here and started on the description by renderPlanDetails when the plan can
        // be bought.
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);

        // Falls back to the generic plan string when no plan or no name was passed; for example a
        // plan named "Gold" gives "Your gold is activated".
        String planName = planModel != null && !CommanUtils.isEmptyValue(planModel.getPlanName()) ? planModel.getPlanName() : activity.getString(R.string.plan);

        activePlanDescText.setText("Your " + planName.toLowerCase() + " is activated");
    }

    private void setupToolbar() {
        findViewById(R.id.ivBackAction).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBackAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView titleTv = findViewById(R.id.tvTitle);
        // Uses the same fallback as bindViews so the title and the activation text name the plan
        // the same way.
        String title = planModel != null && !CommanUtils.isEmptyValue(planModel.getPlanName()) ? planModel.getPlanName() : activity.getString(R.string.plan);
        titleTv.setText(title);
    }

    /**
     * Asks the server for this user's payment status on the current plan; a response code of 1 or
     * 2 means the plan is bought, and when the server includes a plan detail it replaces planModel
     * and the screen is redrawn.
     */
    private void loadPlanDetails() {
        showLoader(activity, activity.getString(R.string.loading));
        Log.d("051451", " Detail - " + planModel.getPlanId());
        // Each call builds its Retrofit service with the stored token; the login object must
        // already be stored or requireNonNull throws.
        GetDataService apiDataService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        Call<CommonResponseModel> call = apiDataService.getPaymentStatus(Objects.requireNonNull(CommonSharedPreferences.getLoginObject()).getUser_id(),
                planModel.getPlanId());
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<CommonResponseModel> call, @NotNull Response<CommonResponseModel> response) {
                hideLoader(activity);
                Log.d("051451", " - 0");
                if (response.isSuccessful()) {
                    Log.d("051451", " - 1");

                    CommonResponseModel result = response.body();
                    // Code 1 marks the plan bought silently.
                    if (result != null && result.getResponseCode() == 1) {
                        Log.d("051451", " - 2");
                        planPurchased = true;
                        if (response.body().getResult() != null && response.body().getResult().getPlanDetail() != null) {
                            Log.d("051451", " - 3");
                            planModel = new DataModel();
                            planModel = response.body().getResult().getPlanDetail();
                            renderPlanDetails();
                        }
                    } else if (result != null && result.getResponseCode() == 2) {
                        Log.d("051451", " - 7");
                        planPurchased = true;
                        if (response.body().getResult() != null && response.body().getResult().getPlanDetail() != null) {
                            Log.d("051451", " - 8");
                            planModel = new DataModel();
                            planModel = response.body().getResult().getPlanDetail();
                            renderPlanDetails();
                        }
                        CommanUtils.showErrorDialog(activity, getString(R.string.app_name), response.body().getResponseMessage());
                    } else if (response.body().getResponseCode() == 7) {
                        Log.d("051451", " - 9");
                        CommonSharedPreferences.setStringPref("is_no_thanks", response.body().getResult().getIs_no_thanks());
                        if (!CommanUtils.isNullOrEmptyText(response.body().getResult().getAndroidVersion())) {
                            // parseInt throws NumberFormatException when androidVersion holds
                            // something other than digits.
                            ConstantsClass.latestVersionCode = Integer.parseInt(response.body().getResult().getAndroidVersion());
                        }
                        showUpdateDialog(activity, response.body().getResponseMessage());
                    } else if (response.body().getResponseCode() == 8) {
                        Log.d("051451", " - 10");
                        CommonSharedPreferences.setStringPref("is_no_thanks", response.body().getResult().getIs_no_thanks());
                        if (!CommanUtils.isNullOrEmptyText(response.body().getResult().getAndroidVersion())) {
                            ConstantsClass.latestVersionCode = Integer.parseInt(response.body().getResult().getAndroidVersion());
                        }
                        if (activity != null && !activity.isFinishing()) {
                            CommanUtils.logoutUser(activity, true, response.body().getResponseMessage());
                        }
                    }
                } else {
                    // Any non-2xx HTTP response shows the generic network error and leaves
                    // planModel unchanged.
                    Log.d("051451", " - 11");
                    CommanUtils.showErrorDialog(activity, getString(R.string.app_name), getString(R.string.error_network));
                }
            }

            @Override
            public void onFailure(@NotNull Call<CommonResponseModel> call, @NotNull Throwable t) {
                Log.d("051451", " - 12");
                t.printStackTrace();
                hideLoader(activity);
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
            }
        });
    }

    /////////////////----------- Purchase Methods -----------/////////////////
    private void reportPurchase(final String isChangeSubscription, boolean showProgress, final String orderId, final String purchaseTime, final String isRestore) {

        // Reports a Play purchase to the server. handlePurchases always passes
        // isChangeSubscription "1" and showProgress false, with the order id, the formatted
        // purchase time and "1" or "0" for restore. Every outcome of the call ends the billing
        // connection and releases the lock.
        if (showProgress) {
            showLoader(activity, activity.getString(R.string.loading));
        }
        final GetDataService apiDataService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        // planModel must be non-null here; it is the plan whose id the server records.
        final Call<CommonResponseModel> call = apiDataService.purchasePlan(Objects.requireNonNull(CommonSharedPreferences.getLoginObject()).getUser_id(), planModel.getPlanId(), isChangeSubscription,
                isRestore, orderId, purchaseTime);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<CommonResponseModel> call, @NotNull Response<CommonResponseModel> response) {
                hideLoader(activity);
                if (response.isSuccessful()) {
                    CommonResponseModel result = response.body();
                    // The billing connection is no longer needed once the server has answered,
                    // whatever the answer.
                    billingClient.endConnection();
                    purchaseFlowState = 1;
                    if (result != null && result.getResponseCode() == 1) {
                        planPurchased = true;
                        // With isChangeSubscription "1" the plan becomes "1" (active); any other
                        // value sets "0", which renderPlanDetails treats as not bought.
                        if (isChangeSubscription.equalsIgnoreCase("1"))
                            planModel.setIsPurchase("1");
                        else
                            planModel.setIsPurchase("0");
                        renderPlanDetails();

                        // Remembers the bought product so a later restore click shows "already
                        // running" instead of reporting it again.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("productId", planModel.getProductId());
                            purchasePlanInfo = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), result.getResponseMessage());
                    } else if (response.body().getResponseCode() == 7) {
                        CommonSharedPreferences.setStringPref("is_no_thanks", response.body().getResult().getIs_no_thanks());
                        if (!CommanUtils.isNullOrEmptyText(response.body().getResult().getAndroidVersion())) {
                            ConstantsClass.latestVersionCode = Integer.parseInt(response.body().getResult().getAndroidVersion());
                        }
                        showUpdateDialog(activity, response.body().getResponseMessage());
                    } else if (response.body().getResponseCode() == 8) {
                        CommonSharedPreferences.setStringPref("is_no_thanks", response.body().getResult().getIs_no_thanks());
                        if (!CommanUtils.isNullOrEmptyText(response.body().getResult().getAndroidVersion())) {
                            ConstantsClass.latestVersionCode = Integer.parseInt(response.body().getResult().getAndroidVersion());
                        }
                        if (activity != null && !activity.isFinishing()) {
                            CommanUtils.logoutUser(activity, true, response.body().getResponseMessage());
                        }
                    } else {
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), result.getResponseMessage());
                    }
                } else {
                    billingClient.endConnection();
                    purchaseFlowState = 1;
                    CommanUtils.showErrorDialog(activity, getString(R.string.app_name), getString(R.string.error_network));
                }
            }

            @Override
            public void onFailure(@NotNull Call<CommonResponseModel> call, @NotNull Throwable t) {
                t.printStackTrace();
                hideLoader(activity);
                billingClient.endConnection();
                purchaseFlowState = 1;
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Asks the server for a crypto payment page for this plan and opens it in
     * CryptoWebViewActivity; the final result comes back through onActivityResult with code 45200.
     */
    private void startCryptoCheckout() {
        showLoader(activity, activity.getString(R.string.loading));
        GetDataService apiDataService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        Call<CommonResponseModel> call = apiDataService.payWithCrypto(
                Objects.requireNonNull(CommonSharedPreferences.getLoginObject()).getUser_id(), planModel.getPlanId());

        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<CommonResponseModel> call, @NotNull Response<CommonResponseModel> response) {

                hideLoader(activity);
                if (response.isSuccessful()) {
                    CommonResponseModel result = response.body();
                    // Released as soon as the server answers, so the buttons work again even while
                    // the web page is open.
                    purchaseFlowState = 1;
                    if (result != null && result.getResponseCode() == 1) {

                        // Without a hosted_url there is no page to open, so the user sees the
                        // generic network error.
                        if (!CommanUtils.isEmptyValue(result.getResult().getHosted_url())) {
                            activity.startActivityForResult(new Intent(activity, CryptoWebViewActivity.class).putExtra("url",
                                    result.getResult().getHosted_url()), 45200);
                        } else {
                            CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.error_network));
                        }

                    } else if (response.body().getResponseCode() == 7) {
                        CommonSharedPreferences.setStringPref("is_no_thanks", response.body().getResult().getIs_no_thanks());
                        if (!CommanUtils.isNullOrEmptyText(response.body().getResult().getAndroidVersion())) {
                            ConstantsClass.latestVersionCode = Integer.parseInt(response.body().getResult().getAndroidVersion());
                        }
                        showUpdateDialog(activity, response.body().getResponseMessage());
                    } else if (response.body().getResponseCode() == 8) {
                        CommonSharedPreferences.setStringPref("is_no_thanks", response.body().getResult().getIs_no_thanks());
                        if (!CommanUtils.isNullOrEmptyText(response.body().getResult().getAndroidVersion())) {
                            ConstantsClass.latestVersionCode = Integer.parseInt(response.body().getResult().getAndroidVersion());
                        }
                        if (activity != null && !activity.isFinishing()) {
                            CommanUtils.logoutUser(activity, true, response.body().getResponseMessage());
                        }
                    } else {
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), result.getResponseMessage());
                    }
                } else {
                    purchaseFlowState = 1;
                    CommanUtils.showErrorDialog(activity, getString(R.string.app_name), getString(R.string.error_network));
                }
            }

            @Override
            public void onFailure(@NotNull Call<CommonResponseModel> call, @NotNull Throwable t) {
                t.printStackTrace();
                hideLoader(activity);
                purchaseFlowState = 1;
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Needs productDetails and a valid offerIndex from queryProductDetails; if setup failed, the
     * product was not found or it has no offers, the attempt ends with a dialog that can close the
     * screen.
     */
    private void launchPlayStoreBilling() {
        if (productDetails == null || offerIndex == -1) {
            billingClient.endConnection();
            hideLoader(activity);
            purchaseFlowState = 1;
            CommanUtils.showFinishableDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_plan_not_available_or_closed), true);
        } else {
            Logger.logVerbose("09/02 skuDetails -=-=-=-=>", new Gson().toJson(productDetails));

            // offerIndex is only ever 0 here, so the first subscription offer's token is used.
            String offerToken = productDetails.getSubscriptionOfferDetails().get(offerIndex).getOfferToken();
            Log.e("TAG--->", "purchaseBilling: " + offerToken);
            // Billing takes a list of products; this one holds just the plan's product with its
            // chosen offer.
            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams =
                    ImmutableList.from(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(offerToken)
                                    .build()
                    );
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams).build();
            // Opens the Play purchase sheet; the outcome is delivered to purchasesListener, set on
            // the client built by the click.
            billingClient.launchBillingFlow(activity, billingFlowParams);
        }
    }

    /**
     * Picks the first PURCHASED purchase that contains the plan's productId while the plan is not
     * bought (empty or "0") or is active ("1"); a plan marked "2" never matches. For example,
     * given a PENDING entry and then a PURCHASED entry for the same product, the second is chosen.
     * The chosen purchase is acknowledged and then reported to the server.
     */
    void handlePurchases(List<Purchase> purchases, final boolean isRestore) {
        // Cleared first so a call that finds no match never acknowledges a purchase from an
        // earlier call.
        acknowledgeParams = null;
        pendingPurchase = null;

        for (int i = 0; i < purchases.size(); i++) {
            Logger.logVerbose("08/02 purchasesUpdatedListener AA_S", purchases.get(i).getProducts() + " -- " + purchases.get(i).isAutoRenewing()
                    + "---->" + purchases.get(i).getPurchaseState() + "--isAcknowledged-->" + purchases.get(i).isAcknowledged());
            if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchases.get(i).getPurchaseToken()).build();
                // Both branches store the same purchase and params; they differ only in the plan
                // state they accept.
                if (planModel != null && CommanUtils.isEmptyOrZero(planModel.getIsPurchase()) && purchases.get(i).getProducts().contains(planModel.getProductId())) {
                    pendingPurchase = purchases.get(i);
                    acknowledgeParams = params;
                    Log.e("TAG___08/02", "handlePurchase: " + i);
                    break;
                } else if (planModel != null && planModel.getIsPurchase() != null && planModel.getIsPurchase().equalsIgnoreCase("1") && purchases.get(i).getProducts().contains(planModel.getProductId())) {
                    pendingPurchase = purchases.get(i);
                    acknowledgeParams = params;
                    Log.e("TAG___08/02-purchased", "handlePurchase: " + i);
                    break;
                }
            }
        }

        if (acknowledgeParams != null) {
            // The callback runs whatever the acknowledge response code is, so the server is told
            // about the purchase even if acknowledging did not succeed.
            billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> {
                Logger.logVerbose("TAG___5", "onPurchaseHistoryResponse: isOnce->" + acknowledgeHandled);

                Logger.logVerbose("08/02 AA_S-onAcknowledgePurchaseResponse", pendingPurchase.getProducts() + " -- " + pendingPurchase.getPackageName());
                // Guards against reporting the same purchase twice within one restore attempt.
                if (!acknowledgeHandled) {
                    if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                        acknowledgeHandled = true;
                        // Locked until reportPurchase's callback releases it, so no new purchase
                        // can start while the report is sent.
                        purchaseFlowState = 0;
                        Log.e("TAG___6", "onPurchaseHistoryResponse: ");
                        Logger.logVerbose("25/02 purchasesResult.getPurchasesList().get(i) 222222 -=-=-=>", pendingPurchase.getOrderId());
                        Logger.logVerbose("25/02 purchasesResult.getPurchasesList().get(i) getPurchaseTime 2222222-=-=-=>", pendingPurchase.getPurchaseTime());
                        // The purchase time is passed through CommanUtils.formatUtcMillis before
                        // sending; isRestore decides the last flag, "1" for restore and "0" for a
                        // new purchase.
                        reportPurchase("1", false, pendingPurchase.getOrderId(), CommanUtils.formatUtcMillis(pendingPurchase.getPurchaseTime()),
                                isRestore ? "1" : "0");
                    }
                }
            });
        }
    }

    /**
     * With isRestore false, only records whether a still-valid Play subscription exists; with
     * isRestore true, hands the found purchases to handlePurchases to report them.
     */
    private void queryPlayStorePurchases(boolean isRestore) {

        if (!isRestore) {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                    (billingResult, purchaseList) -> {

                        Log.e("TAG___11", "onPurchaseHistoryResponse:-->" + purchaseList);
                        // An empty list leaves hasRestorablePurchase false, so purchases stay
                        // allowed.
                        if (!(purchaseList.isEmpty())) {
                            Log.e("TAG___12", "onPurchaseHistoryResponse: " + purchaseList);
                            for (Purchase purchase : purchaseList) {

                                Log.e("TAG___13", "onPurchaseHistoryResponse: " + purchase.getProducts());
                                // The purchase time is compared with today by
                                // CommanUtils.daysBetween, which returns the count as a string.
                                Date fromDateStr = CommanUtils.dateFromMillis(purchase.getPurchaseTime());
                                String diffDays = CommanUtils.daysBetween(fromDateStr, CommanUtils.currentDate());

                                DataModel plan = null;
                                for (int i = 0; i < planList.size(); i++) {
                                    DataModel m = planList.get(i);
                                    try {
                                        // Matching goes through the purchase's original JSON
                                        // productId, compared without case against each plan in
                                        // planList.
                                        JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                                        if (jsonObject.optString("productId").equalsIgnoreCase(m.getProductId())) {
                                            plan = m;
                                            break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A plan counts as still running when that day count is below its
                                // planTime; for example a count of 10 with planTime "30" gives 10
                                // < 30, so the subscription is restorable, while 30 with planTime
                                // "30" is not.
                                if (diffDays.length() > 0 && plan != null) {
                                    // parseInt throws on a non-numeric day count or planTime; an
                                    // empty day count or a missing plan skips the check.
                                    int daysRemaining = Integer.parseInt(diffDays);
                                    if (plan.getPlanTime() != null && plan.getPlanTime().trim().length() > 0) {
                                        int contractDays = Integer.parseInt(plan.getPlanTime());
                                        if (daysRemaining < contractDays) {
                                            // Only the first running subscription found is kept in
                                            // purchasePlanInfo; later matches do not overwrite it.
                                            if (!hasRestorablePurchase) {
                                                purchasePlanInfo = purchase.getOriginalJson();
                                                Log.e("TAG__purchasePlanInfo", "onPurchaseHistoryResponse: " + purchase.getProducts());
                                                hasRestorablePurchase = true;
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    });
        } else {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)  // For in-app purchases, use BillingClient.ProductType.INAPP
                            .build(),
                    (billingResult, purchaseList) -> {

                        Log.e("TAG___1", "onPurchaseHistoryResponse:-->" + purchaseList);
                        if (!(purchaseList.isEmpty())) {
                            Log.e("TAG___2", "onPurchaseHistoryResponse: " + purchaseList);
                            // Any non-empty list is passed on; handlePurchases itself picks the
                            // purchase that matches the current plan, if any.
                            handlePurchases(purchaseList, true);
                        } else if (purchaseList.isEmpty()) {
                            // Posted to the UI thread because the dialog is shown from the billing
                            // callback.
                            runOnUiThread(() -> CommanUtils.showErrorDialog(activity, getString(R.string.app_name), activity.getString(R.string.you_have_no_purchase_on_play_store)));
                        }
                    });
        }
    }

    /**
     * Looks up the current plan's product as a subscription and keeps its details for
     * launchPlayStoreBilling. The subscription query below starts at once and does not wait for
     * the details callback, so both run in parallel on the same client.
     */
    private void queryProductDetails() {
        ImmutableList productList = ImmutableList.from(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(planModel.getProductId())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());

        QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
        params.setProductList(productList);

        billingClient.queryProductDetailsAsync(params.build(), (billingResult, prodDetailsList) -> {

            for (int i = 0; i < prodDetailsList.size(); i++) {
                // Only the entry whose product id equals the plan's, ignoring case, is kept.
                if (prodDetailsList.get(i).getProductId().equalsIgnoreCase(planModel.getProductId())) {
                    productDetails = prodDetailsList.get(i);
                    // offerIndex becomes -1 when the product has no offers, which makes
                    // launchPlayStoreBilling refuse the purchase.
                    offerIndex = productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails().isEmpty() ? -1 : 0;
                    break;
                }
            }
        });
        queryPlayStorePurchases(false);
    }

    /**
     * Reads the plan and the full plan list from the intent and sets purchasedModel,
     * hasPendingPlan and hasCryptoPlan. These decide whether new purchases are blocked before any
     * server call.
     */
    private void readIntentExtras() {
        planModel = new DataModel();
        // The plan can be null when the intent lacks "planDetailsModel"; renderPlanDetails then
        // shows a dialog that can close the screen.
        planModel = (DataModel) getIntent().getSerializableExtra("planDetailsModel");
        planList.clear();
        planList = (ArrayList<DataModel>) getIntent().getSerializableExtra("planListModelArrayList");
        if (planList != null) {
            for (int i = 0; i < planList.size(); i++) {
                DataModel m = planList.get(i);
                if (!CommanUtils.isEmptyOrZero(m.getIsPurchase()) &&
                        (m.getIsPurchase().equalsIgnoreCase("1") || m.getIsPurchase().equalsIgnoreCase("2"))) {
                    purchasedModel = m;
                    break;
                }
            }
        }
        productList.clear();
        // Both flags are recomputed from scratch so a repeated call cannot keep stale values.
        hasPendingPlan = false;
        hasCryptoPlan = false;
        if (planList != null && planList.size() > 0) {
            for (int i = 0; i < planList.size(); i++) {
                // Plans without a real product id are skipped entirely, so they never set either
                // flag.
                if (!CommanUtils.isEmptyOrZero(planList.get(i).getProductId())) {
                    // Any product plan marked "2" counts as pending.
                    if (!CommanUtils.isEmptyOrZero(planList.get(i).getIsPurchase()) && planList.get(i).getIsPurchase().equalsIgnoreCase("2")) {
                        hasPendingPlan = true;
                    }

                    // Only active ("1") plans paid with crypto are checked against their contract
                    // length.
                    if (!CommanUtils.isEmptyOrZero(planList.get(i).getIsPurchase()) && planList.get(i).getIsPurchase().equalsIgnoreCase("1") &&
                            planList.get(i).getPaymentType().equalsIgnoreCase("crypto")) {


                        String starttDateStr = planList.get(i).getPurchaseDate();
                        if (starttDateStr != null && starttDateStr.trim().length() > 0) {
                            // The purchase date string is parsed with this pattern; a string in
                            // another format throws ParseException and the plan is skipped.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            Date purchaseDate = null;
                            try {
                                purchaseDate = formatter.parse(starttDateStr);
                                if (purchaseDate != null) {
                                    Date fromDateStr = CommanUtils.dateFromMillis(purchaseDate.getTime());
                                    String diffDays = CommanUtils.daysBetween(fromDateStr, CommanUtils.currentDate());

                                    DataModel plan = null;
                                    // Finds the first plan in the list with the same product id,
                                    // ignoring case, so its planTime supplies the contract length.
                                    for (int k = 0; k < planList.size(); k++) {
                                        DataModel m = planList.get(k);
                                        Log.d("0364", "A ---> " + purchasedModel.getProductId() + " M - " + m.getProductId());
                                        if (m.getProductId() != null && planList.get(i).getProductId() != null &&
                                                m.getProductId().equalsIgnoreCase(planList.get(i).getProductId())) {

                                            plan = m;
                                            break;
                                        }
                                    }

                                    if (diffDays.length() > 0 && plan != null) {
                                        int daysRemaining = Integer.parseInt(diffDays);
                                        if (plan.getPlanTime() != null && plan.getPlanTime().trim().length() > 0) {
                                            int contractDays = Integer.parseInt(plan.getPlanTime());
                                            // As in queryPlayStorePurchases, a day count below
                                            // planTime marks the crypto plan as still running; for
                                            // example 5 days with planTime "30" sets
                                            // hasCryptoPlan.
                                            if (daysRemaining < contractDays) {
                                                hasCryptoPlan = true;
                                            }
                                        }
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a native ad for the given type inside the ad views, only when the resolved advertise
     * data has both an account type and an id.
     */
    private void loadNativeAd(int adType, String placement) {

        AdvertiseDataModelClass advertiseDataModel = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (advertiseDataModel.getAccountType() != null && advertiseDataModel.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, advertiseDataModel.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String result) {
                    Log.e("Display Nativ Ads==>", "" + result);
                    // The container is shown only when an ad actually loaded and is hidden again
                    // on failure or close, so no empty space remains.
                    adContainerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String result) {
                    adContainerView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + result);
                }

                @Override
                public void onAdClosed() {
                    adContainerView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }

    /**
     * Loads a native ad for the given type by its id; only after it loads does loadNativeAd
     * display one, so nothing is shown when loading fails.
     */
    private void loadExitAd(int adType, String placement) {
        AdvertiseDataModelClass advertiseDataModel = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (advertiseDataModel.getAccountType() != null && advertiseDataModel.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, advertiseDataModel.getAccountType(), advertiseDataModel.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String result) {
                    Log.e("Ads Exit Dlg==>", "" + result);
                    // The display always uses the zeroCode placement, whatever placement was used
                    // for loading.
                    loadNativeAd(adType, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String result) {
                    Log.e("Ads Exit Dlg==>", "" + result);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }

    /**
     * Redraws all plan fields from planModel and decides which purchase controls appear. Called
     * after any change to planModel or its purchase state.
     */
    private void renderPlanDetails() {

        Log.d("051451", " --- 4");

        Log.d("051451", " --> " + new Gson().toJson(planModel));
        // A plan without a product id is only valid when its plan id is "0"; for example productId
        // "0" with planId "0" continues, while an empty productId with planId "5" shows the dialog
        // and returns.
        if (planModel == null || (CommanUtils.isEmptyOrZero(planModel.getProductId()))) {
            if (planModel == null || !(!CommanUtils.isEmptyValue(planModel.getPlanId()) && planModel.getPlanId().equalsIgnoreCase("0"))) {
                Log.d("051451", " --- 6");
                CommanUtils.showFinishableDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.error_network), true);
                return;
            }
        }

        Log.d("051451", " --- 5");

        // "2" shows the pending title and "1" the active title; in both cases the active tag is
        // visible.
        if (!CommanUtils.isEmptyOrZero(planModel.getIsPurchase()) &&
                (planModel.getIsPurchase().equalsIgnoreCase("1") || planModel.getIsPurchase().equalsIgnoreCase("2"))) {
            if (planModel.getIsPurchase().equalsIgnoreCase("2")) {
                activePlanTitleText.setText(activity.getString(R.string.pending));
            } else {
                activePlanTitleText.setText(activity.getString(R.string.active_plan));
            }
            activePlanTitleText.setVisibility(View.VISIBLE);
            activeTagLayout.setVisibility(View.VISIBLE);
        } else {
            activePlanTitleText.setVisibility(View.GONE);
            activeTagLayout.setVisibility(View.GONE);
        }


        // Parsed as (bought or pending) || out of stock, where an empty or "0" inStock counts as
        // out of stock; either way buying is not offered and only restore stays.
        if (!CommanUtils.isEmptyOrZero(planModel.getIsPurchase()) &&
                (planModel.getIsPurchase().equalsIgnoreCase("1") || planModel.getIsPurchase().equalsIgnoreCase("2")) ||
                CommanUtils.isEmptyOrZero(planModel.getInStock())) {
            // Plan id "0" hides the whole purchase box, so it offers neither purchase nor restore.
            if (!CommanUtils.isEmptyValue(planModel.getPlanId()) && planModel.getPlanId().equalsIgnoreCase("0")) {
                purchaseMethodBox.setVisibility(View.GONE);
            } else {
                purchaseMethodBox.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.btnPlayStorePurchase).setVisibility(View.GONE);
            findViewById(R.id.btnPlayStoreRestore).setVisibility(View.VISIBLE);
            findViewById(R.id.llCryptoPurchase).setVisibility(View.GONE);

            planDescriptionText.setVisibility(View.GONE);
            // Stops the blink started in the purchasable branch, since the description is hidden.
            planDescriptionText.clearAnimation();
            playStoreRestoreButton.setTextColor(getResources().getColor(R.color.text_color_restore));
            playStoreRestoreButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.btn_restore, getTheme()));

        } else {
            // When the plan can be bought, both purchase rows are shown and the description
            // blinks.
            findViewById(R.id.llPlayStorePurchase).setVisibility(View.VISIBLE);
            findViewById(R.id.llCryptoPurchase).setVisibility(View.VISIBLE);
            planDescriptionText.setVisibility(View.VISIBLE);
            planDescriptionText.startAnimation(blinkAnimation);
        }


        // Each fee label shows "+" and the charge, or "+0" when the charge is empty, zero or not a
        // float.
        if (!CommanUtils.isEmptyOrZero(planModel.getPayWithGoogleCharges()) &&
                CommanUtils.isParsableFloat(planModel.getPayWithGoogleCharges())) {
            playStoreFeeText.setText("+" + planModel.getPayWithGoogleCharges() + ConstantsClass.currencySuffix);
        } else {
            playStoreFeeText.setText("+0" + ConstantsClass.currencySuffix);
        }

        if (!CommanUtils.isEmptyOrZero(planModel.getPayWithRazorpayCharges()) &&
                CommanUtils.isParsableFloat(planModel.getPayWithRazorpayCharges())) {
            razorpayFeeText.setText("+" + planModel.getPayWithRazorpayCharges() + ConstantsClass.currencySuffix);
        } else {
            razorpayFeeText.setText("+0" + ConstantsClass.currencySuffix);
        }

        if (!CommanUtils.isEmptyOrZero(planModel.getPayWithCryptoCharges()) &&
                CommanUtils.isParsableFloat(planModel.getPayWithCryptoCharges())) {
            cryptoFeeText.setText("+" + planModel.getPayWithCryptoCharges() + ConstantsClass.currencySuffix);
        } else {
            cryptoFeeText.setText("+0" + ConstantsClass.currencySuffix);
        }

        planSpeedText.setText(planModel.getGhPerSecond() + activity.getString(R.string.space_gh_per_second));
        // Only "1" counts as in stock; anything else, including empty, shows out of stock.
        if (!CommanUtils.isEmptyOrZero(planModel.getInStock()) && planModel.getInStock().equalsIgnoreCase("1"))
            availabilityText.setText(activity.getString(R.string.in_stock));
        else
            availabilityText.setText(activity.getString(R.string.out_of_stock));
        withdrawAmountText.setText(planModel.getWithdrow());
        planDescriptionText.setText(planModel.getPlanDescription());

        contractText.setText(planModel.getPlanTime() + activity.getString(R.string.space_days));
        planAmountText.setText(planModel.getPlanPrice() + ConstantsClass.currencySuffix);

        // Parsed as (plan id "0") || ((stored d_plan_id "0" or empty) && stored d_plan_name equals
        // this plan's name); when true the daily counts come from the stored free plan instead of
        // planModel.
        if ((planModel.getPlanId() != null && planModel.getPlanId().equalsIgnoreCase("0")) ||
                ((CommonSharedPreferences.getStringPref("d_plan_id").equalsIgnoreCase("0")) ||
                        (CommonSharedPreferences.getStringPref("d_plan_id").equalsIgnoreCase("")))
                        && CommonSharedPreferences.getStringPref("d_plan_name").equalsIgnoreCase(planModel.getPlanName())) {

            String totalCoupon = CommonSharedPreferences.getFreePlan().getTotal_coupon();
            Log.d("0364", " - IN---->" + totalCoupon);
            // A missing total or the literal text "null" is shown as 0.
            if (totalCoupon == null || (totalCoupon != null && totalCoupon.trim().equalsIgnoreCase("null"))) {
                totalCoupon = "0";
            }
            scratchCardText.setText(totalCoupon + "/" + activity.getString(R.string.day));
            spinWheelText.setText(CommonSharedPreferences.getFreePlan().getTotal_spin() + "/" + activity.getString(R.string.day));

            websiteVisitText.setText(CommonSharedPreferences.getFreePlan().getTotalWebsiteVisit() + "/" + activity.getString(R.string.day));

        } else {
            scratchCardText.setText(planModel.getCoupon_count() + "/" + activity.getString(R.string.day));
            spinWheelText.setText(planModel.getSpin_count() + "/" + activity.getString(R.string.day));

            websiteVisitText.setText(planModel.getWebsite_count() + "/" + activity.getString(R.string.day));
        }
        extraLabel.setText(planModel.getEachGame() + "/" + activity.getString(R.string.day));
        // Adds the plan price to each payment charge; for example a price of "10" and a charge of
        // "2.5" give 12.5, shown as 12.50 by formatTwoDecimals. Unlike the fee labels, these parse
        // the raw strings, so the price and both charge fields must hold numbers here.
        payGooglePrice = Float.parseFloat(CommanUtils.normalizeDecimalComma(planModel.getPlanPrice())) + Float.parseFloat(CommanUtils.normalizeDecimalComma(planModel.getPayWithGoogleCharges()));
        payCryptoPrice = Float.parseFloat(CommanUtils.normalizeDecimalComma(planModel.getPlanPrice())) + Float.parseFloat(CommanUtils.normalizeDecimalComma(planModel.getPayWithCryptoCharges()));
        Float payRazorpayPrice = Float.parseFloat(CommanUtils.normalizeDecimalComma(planModel.getPlanPrice())) + Float.parseFloat(CommanUtils.normalizeDecimalComma(planModel.getPayWithRazorpayCharges()));

        // Each button shows the pay text, the currency symbol and the total for that payment
        // method.
        playStorePurchaseButton.setText(activity.getString(R.string.pay_space) + ConstantsClass.currencySymbol + CommanUtils.formatTwoDecimals(payGooglePrice));
        cryptoPurchaseButton.setText(activity.getString(R.string.pay_space) + ConstantsClass.currencySymbol + CommanUtils.formatTwoDecimals(payCryptoPrice));
    }
}
