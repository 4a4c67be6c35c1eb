/*
 * Drives the home screen of a mining-style app: it shows a running balance, a countdown for the
 * current mining session, the current plan, a grid of plans and several ad slots. Home data
 * arrives two ways, from a Retrofit call in fetchHomeDetail and from "getHomeDetails" socket
 * events. Both feed applyHomeData, which writes many values to shared preferences, updates the
 * labels and either starts or resets the countdown. While the countdown runs, each one-second tick
 * adds a share of the hourly rate to the balance, and when it finishes reportMiningEnd sends the
 * shown balance to the server. onCreateView must run before onStart, because initViews creates the
 * views, the shared socket and its listener that onStart and the callbacks use.
 */
package telrenex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.EarningTeamActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.InviteFriendActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.NetworkActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.PlanActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.PlanDetailsActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.TreasureBoxActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.contest.ContestListActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.SocketUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.CommonResponseModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to clicks from the invite, start-mining and team views, told apart by identity in
 * onClick, and to plan clicks from the grid adapter it builds in loadPlans.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, PlanGridAdapter.PlanClickListener {
    /**
     * Called at the end of applyHomeData whenever the result is non-null; when null, no one is
     * told of the update.
     */
    RefreshListener refreshListener;
    /**
     * Shared by connectSocket and scheduleReconnect for the 5-second reconnect retry; onFinish and
     * onDestroy clear it and set it to null, so every use checks for null first.
     */
    Handler handler = new Handler();
    /**
     * onTick opens the network screen only while this is true.
     */
    boolean isResumed = true;
    /**
     * Holds the last millisUntilFinished seen by onTick.
     */
    long remainingMillis;
    /**
     * Hourly mining rate as the server sends it, replaced on every applyHomeData; the default "0"
     * makes ticks add nothing until data arrives.
     */
    String perHourMining = "0";
    /**
     * String form of the newest computed balance; increaseBalance parses it back into the stored
     * float preference.
     */
    String balanceValue = "0";
    /**
     * At most one timer is live, because startCountdown and resetTimerDisplay cancel the old one
     * before it is replaced or dropped.
     */
    CountDownTimer miningTimer;
    /**
     * Set true on every tick and false in onFinish; resetTimerDisplay cancels the timer without
     * changing it.
     */
    boolean isTimerRunning;
    View rootView;
    /**
     * Taken in onCreateView and used by every network and ad callback for resources, dialogs and
     * intents.
     */
    Activity activity;
    LinearLayout inviteFriendsLayout, teamLayout;
    /**
     * hoursText, minutesText and secondsText show the countdown as two-digit parts, or "--" when
     * idle.
     */
    TextView balanceText, hoursText, minutesText, secondsText, currentPlanText, currentPlanSpeedText, startMiningButton, userCountText;
    ProgressBar planLoader;
    RecyclerView planList;

    /**
     * Replaced by a new adapter each time loadPlans gets a non-empty server list.
     */
    PlanGridAdapter planAdapter;

    /**
     * mainSelectionSection holds the larger native ad and bannerSection the 50-size banner ad;
     * both start out hidden or shown as the ad callbacks decide.
     */
    View mainSelectionSection, bannerSection;
    FrameLayout mainAdPlaceholder, bannerAdPlaceholder;
    NativeAdLayout mainNativeAdContainer, bannerNativeAdContainer;
    LinearLayout bannerContainer;
    /**
     * Cache filled by getReferralId; it keeps its previous value when the promo URL is missing or
     * not a web URL.
     */
    String referralId = "";
    /**
     * Null whenever the promo dialog is not showing; each click handler sets it to null after
     * dismiss, so a second tap returns early.
     */
    Dialog userDialog = null;
    /**
     * Callback that applyHomeData fires after it has written the new home data to preferences.
     */
    public interface RefreshListener {
        void onRefresh();
    }
    /**
     * Checks the host activity so no screen is started from a detached or finishing fragment.
     */
    void openTeamScreen() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent(activity, EarningTeamActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }
    @Override
    public void onPlanClick(int position, DataModel model) {
        // position indexes plans, where the free plan, when one is saved, sits at index 0 ahead of
        // the server plans.
        Log.d("051451", " - " + CommonSharedPreferences.getLoginObject().getUser_id());
        Log.d("051451", " - " + plans.get(position).getPlanId());
        // PlanDetailsActivity gets the clicked model and the whole plan list.
        Intent intent = new Intent(activity, PlanDetailsActivity.class);
        intent.putExtra("planDetailsModel", model);
        intent.putExtra("planListModelArrayList", plans);
        // Started through the activity, not the fragment, so the result for request code 5451
        // reaches the host activity's onActivityResult.
        activity.startActivityForResult(intent, 5451);
    }

    /**
     * Order is fixed by loadPlans: the saved free plan first, if any, then the server plans; the
     * adapter is given this same list.
     */
    ArrayList<DataModel> plans = new ArrayList<>();

    /**
     * type "GetHomeDetail" loads home data; any other string, such as "StartMining" from onClick,
     * calls turnOnMining. Both share the response handling, but only "GetHomeDetail" runs the
     * update check and sets the plan labels.
     */
    void fetchHomeDetail(final String type, boolean showLoader) {
        // showLoader is false for the silent refresh after a purchase, so no blocking loader
        // appears then.
        if (showLoader) {
            BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        }
        // A Retrofit service is built for every call with the token stored at login.
        GetDataService apiService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        Call<DataObjectModel> call;
        if (type.equals("GetHomeDetail")) {
            call = apiService.getHomeDetails(CommonSharedPreferences.getStringPref("USERS_ID"));
        } else {
            call = apiService.turnOnMining(CommonSharedPreferences.getStringPref("USERS_ID"));
        }

        // Retrofit runs the call off the main thread and delivers both callbacks on the main
        // thread, so they may touch views directly.
        call.enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                if (showLoader) {
                    BaseActivity.hideLoader(activity);
                }
                // Turns the start button back on after onClick disabled it; this also runs for
                // plain home loads, where it does nothing new.
                startMiningButton.setEnabled(true);
                startMiningButton.setClickable(true);
                t.printStackTrace();
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
            }

            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                if (showLoader) {
                    BaseActivity.hideLoader(activity);
                }
                startMiningButton.setEnabled(true);
                startMiningButton.setClickable(true);
                if (response.isSuccessful()) {
                    DataObjectModel apiResponse = response.body();
                    if (apiResponse != null) {
                        // Only response code "1" applies data; the other codes each take their own
                        // branch below.
                        if (apiResponse.getResponseCode().equals("1")) {
                            // Asks the socket for the same home data, so the socket listener also
                            // applies it with type "socket" once the server replies.
                            if (ConstantsClass.socketUtils.getSocket().connected()) {
                                ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommonSharedPreferences.getStringPref("USERS_ID"));
                            }
                            // type is passed on so that applyHomeData runs its preference refresh
                            // and plan load only for "GetHomeDetail".
                            applyHomeData(apiResponse,type);

                            if (type.equals("GetHomeDetail")) {
                                // The update prompt is considered only when is_update is present
                                // and equals "0".
                                if (!CommanUtils.isEmptyValue(apiResponse.getIs_update())) {
                                    if (apiResponse.getIs_update().equalsIgnoreCase("0")) {
                                        //update available
                                        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.appVersionCodeKey))) {
                                            // Compares the running version code with the stored
                                            // latest code; for example, 10 against a stored "12"
                                            // shows the dialog, while 12 or more does nothing. The
                                            // stored value must be an integer string.
                                            if (CommanUtils.getOldVersionCode() < Integer.parseInt(CommonSharedPreferences.getStringPref(ConstantsClass.appVersionCodeKey))) {
                                                ConstantsClass.latestVersionCode = Integer.parseInt(CommonSharedPreferences.getStringPref(ConstantsClass.appVersionCodeKey));
                                                // Stores is_no_thanks from this response before the
                                                // dialog is shown.
                                                CommonSharedPreferences.setStringPref("is_no_thanks", apiResponse.getIs_no_thanks());
                                                BaseActivity.showUpdateDialog(activity, CommonSharedPreferences.getStringPref(ConstantsClass.userDialogUpdateTextKey));
                                            }
                                        }
                                    }
                                }
                                // Each plan label keeps its previous text when the server value is
                                // empty.
                                if (!CommanUtils.isEmptyValue(apiResponse.getResult().getPlanDetail().getPlanName()))
                                    currentPlanText.setText(apiResponse.getResult().getPlanDetail().getPlanName());

                                if (!CommanUtils.isEmptyValue(apiResponse.getResult().getPlanDetail().getPerHour()))
                                    currentPlanSpeedText.setText(apiResponse.getResult().getPlanDetail().getPerHour() + " Per Hr");

                            }

                        } else if (apiResponse.getResponseCode().equals("7")) {
                            //force update
                            CommanUtils.showUpdateDialog(activity, apiResponse.getResponseMessage());
                        } else if (apiResponse.getResponseCode().equals("8")) {
                            //need to Logout
                            CommanUtils.logoutUser(activity, true, apiResponse.getResponseMessage());
                        } else {
                            // Any other code shows the server's own message.
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), apiResponse.getResponseMessage());
                        }
                    } else {
                        // A successful HTTP status with an empty body gets the generic retry
                        // message.
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }
                } else {
                    // Non-2xx HTTP statuses get the same generic message.
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }
            }
        });
    }

    /**
     * Sends the balance text to the server, trimmed and with the 4 decimals it has on screen. It
     * is called from onFinish and from applyHomeData when the remaining time is out of range; on
     * code "1" the timer display is reset so the start button shows again.
     */
    void reportMiningEnd() {
        GetDataService apiService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        // The amount sent is what the user sees, for example "12.3457", not the unrounded balance
        // held in balanceString.
        Call<DataObjectModel> call = apiService.updateMiningAmount(CommonSharedPreferences.getStringPref("USERS_ID"), balanceText.getText().toString().trim());
        call.enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                // A failed request leaves the display as it is and shows the technical-problem
                // dialog.
                t.printStackTrace();
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
            }

            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                if (response.isSuccessful()) {
                    DataObjectModel apiResponse = response.body();
                    if (apiResponse != null) {
                        if (apiResponse.getResponseCode().equals("1")) {
                            // On success the countdown is cleared and the start button becomes
                            // visible.
                            resetTimerDisplay();
                        } else if (apiResponse.getResponseCode().equals("7")) {
                            //force update
                            CommanUtils.showUpdateDialog(activity, apiResponse.getResponseMessage());

                        } else if (apiResponse.getResponseCode().equals("8")) {
                            //need to Logout
                            CommanUtils.logoutUser(activity, true, apiResponse.getResponseMessage());
                        } else {
                            // Any other code shows the server's own message.
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), apiResponse.getResponseMessage());
                        }
                    } else {
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }
                } else {
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the fields set in initViews.
        if (v == inviteFriendsLayout) {
            Intent intent = new Intent(activity, InviteFriendActivity.class);
            startActivity(intent);
        } else if (v == startMiningButton) {
            // Disabled at once so repeated taps cannot queue several start requests; the
            // fetchHomeDetail callbacks and the offline branches turn it back on.
            startMiningButton.setEnabled(false);
            startMiningButton.setClickable(false);
            // An interstitial is shown first only when the resolved ad has an account type and a
            // non-empty id.
            AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
            if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                // The start request runs after the ad callback whatever result it carries; only a
                // missing network connection stops it.
                InterstitialAdManager.getInstance().showAd(getActivity(), admc.getAccountType(), admc.getId(), admc.getAccountNo(), result -> {
                    if (CommanUtils.checkNetworkConnection(activity, true, false))
                        fetchHomeDetail("StartMining", true);
                    else {
                        // With no connection no request is made, so the button is enabled here
                        // instead.
                        startMiningButton.setEnabled(true);
                        startMiningButton.setClickable(true);
                    }
                }, true, true, ConstantsClass.zeroCode);
            } else {
                // No ad configured, so the start request is sent directly.
                if (CommanUtils.checkNetworkConnection(activity, true, false))
                    fetchHomeDetail("StartMining", true);
                else {
                    startMiningButton.setEnabled(true);
                    startMiningButton.setClickable(true);
                }
            }
        } else if (v == teamLayout) {
            openTeamScreen();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the fragment framework attaches the
        // returned view.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // activity must be set before initViews, which uses it for animations, the socket and the
        // grid layout manager.
        activity = getActivity();
        CommanUtils.setStatusBarColorActivity(activity);
        initViews();
        setupMenuButton();
        return rootView;
    }

    /**
     * Socket events arrive off the UI thread, so the handler moves to it before touching views.
     */
    private final Emitter.Listener socketListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(() -> {
                // Events are dropped while there is no login object or the stored user id is empty
                // or zero.
                if (CommonSharedPreferences.getLoginObject() == null || CommanUtils.isEmptyOrZero(CommonSharedPreferences.getStringPref("USERS_ID"))) {
                    return;
                }
                // args[0] is taken to be a JSONObject.
                JSONObject obj = (JSONObject) args[0];
                Logger.logVerbose("22/06 datadatadata", obj.toString() + " -- ");
                try {
                    String apiResponseGet = obj.toString();
                    // The org.json object is turned into text and parsed by Gson into the same
                    // model the Retrofit calls return.
                    JsonElement element = new JsonParser().parse(apiResponseGet);
                    DataObjectModel apiResponse = new Gson().fromJson(element, DataObjectModel.class);
                    Log.e("22/22", "call: " + new Gson().toJson(apiResponse));
                    // type "socket" applies only the shared fields, the balance and the countdown,
                    // not the "GetHomeDetail" extras.
                    applyHomeData(apiResponse,"socket");
                } catch (Exception e) {
                    // A payload that fails to parse is logged and leaves the screen unchanged.
                    e.printStackTrace();
                }
            });
        }
    };
    /**
     * Starts from the stored float balance when the fragment is created; applyHomeData replaces it
     * with the server total and increaseBalance moves it forward on each tick. For example, a
     * stored 1.5f gives "1.5".
     */
    String balanceString = String.valueOf(CommonSharedPreferences.getFloatPref("currentBalance"));

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment's listener from the shared socket so later events do not reach a
        // destroyed view.
        ConstantsClass.socketUtils.getSocket().off("getHomeDetails", socketListener);
        if (handler != null) {
            // Passing null removes every pending callback, which stops the 5-second reconnect
            // loop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (miningTimer != null) {
            // Stops ticks after destruction; a cancelled CountDownTimer does not call onFinish, so
            // no end report is sent.
            miningTimer.cancel();
            miningTimer = null;
        }
    }

    @Override
    public void onStart() {
        // Runs each time the fragment becomes visible: reconnect the socket, load the ads, preload
        // an interstitial and reload the home data.
        super.onStart();
        connectSocket();
        // When AdvertiseType equals flagOne and the availability key is empty or "1", both banner
        // loaders run; in every other case only loadBannerAd runs.
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("AdvertiseType")) && CommonSharedPreferences.getStringPref("AdvertiseType").equalsIgnoreCase(ConstantsClass.flagOne)) {
            if (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) {
                loadBannerAd(ConstantsClass.zeroCode);
                loadSmallBanner(ConstantsClass.zeroCode);
            } else {
                loadBannerAd(ConstantsClass.zeroCode);
            }
        } else {
            loadBannerAd(ConstantsClass.zeroCode);
        }


        // The native ad for the main section loads here; showExitAd shows it once it has loaded.
        showExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);

        // Preloads the interstitial that the start button may show later.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }

        // Home data is requested only when a connection is present, with the blocking loader.
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            Log.e("====", "==000==");
            fetchHomeDetail("GetHomeDetail", true);
        }
    }

    /**
     * Reads the promo URL from preferences and, when it is a web URL, returns its "id" query
     * value. For example, a URL whose query is "id=abc&r=1" returns "abc"; a URL without "id"
     * gives "".
     */
    public String getReferralId() {
        String url = CommonSharedPreferences.getStringPref(ConstantsClass.userDialogUrlKey);
        if (!CommanUtils.isEmptyValue(url)) {
            if (CommanUtils.isWebUrl(url)) {
                Map<String, String> parameters = parseQueryParams(url);
                referralId = parameters.getOrDefault("id", "");
            }
        }
        return referralId;
    }

    /**
     * Sets up the views, the shared socket with its listener, the plan grid and the fixed click
     * targets; the promo dialog check comes first.
     */
    void initViews() {
        // promoDialogPending is cleared only when the package named by the referral id is not
        // installed, so while that package is installed the check runs again on every view
        // creation.
        if (ConstantsClass.promoDialogPending) {
            if (!isPackageInstalled(getReferralId())) {
                ConstantsClass.promoDialogPending = false;
                // Even after the flag is cleared, the dialog appears only when the stored
                // userDialogKey preference is true.
                if (CommonSharedPreferences.getBooleanPref(ConstantsClass.userDialogKey)) {
                    showPromoDialog();
                }
            }
        }

        // Views for the 50-size banner, used by loadBannerAd and loadSmallBanner.
        bannerContainer = rootView.findViewById(R.id.llBanner50);
        bannerSection = rootView.findViewById(R.id.llMainSelection50);
        bannerNativeAdContainer = bannerSection.findViewById(R.id.native_ad_container_50);
        bannerAdPlaceholder = bannerSection.findViewById(R.id.fl_adplaceholder_50);

        inviteFriendsLayout = rootView.findViewById(R.id.inviteFriendsLout);
        currentPlanText = rootView.findViewById(R.id.tvCurrentPlan);
        currentPlanSpeedText = rootView.findViewById(R.id.tvCurrentPlanSpeed);
        balanceText = rootView.findViewById(R.id.tvBalance);
        hoursText = rootView.findViewById(R.id.tvHours);
        minutesText = rootView.findViewById(R.id.tvMinutes);
        secondsText = rootView.findViewById(R.id.tvSeconds);
        // Starts the zoom animation on the contest title when the view is built.
        rootView.findViewById(R.id.ivContestTitle).setAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in_and_out));
        startMiningButton = rootView.findViewById(R.id.btnStartMining);
        userCountText = rootView.findViewById(R.id.tvUserCount);
        teamLayout = rootView.findViewById(R.id.teamLout);

        mainSelectionSection = rootView.findViewById(R.id.llMainSelection);

        mainNativeAdContainer = mainSelectionSection.findViewById(R.id.native_ad_container);
        mainAdPlaceholder = mainSelectionSection.findViewById(R.id.fl_adplaceholder);

        // This fragment handles all three clicks in onClick.
        inviteFriendsLayout.setOnClickListener(this);
        startMiningButton.setOnClickListener(this);
        teamLayout.setOnClickListener(this);

        // Each new view replaces the global SocketUtils with a new one, so the connectSocket call
        // in onStart acts on this instance.
        ConstantsClass.socketUtils = new SocketUtils(activity);
        // The listener is attached only to this new socket; onDestroy detaches it again.
        ConstantsClass.socketUtils.getSocket().on("getHomeDetails", socketListener);

        planLoader = rootView.findViewById(R.id.pbPlanLoader);
        planList = rootView.findViewById(R.id.rcvPlan);
        // Three plan columns; nested scrolling is off so the grid scrolls with its parent, and
        // fixed size is off because the item count changes.
        planList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        planList.setHasFixedSize(false);
        planList.setNestedScrollingEnabled(false);

        // The contest icon opens the contest list.
        rootView.findViewById(R.id.ivContest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ContestListActivity.class);
                startActivity(intent);
            }
        });

        // The plan section opens the full plan screen.
        rootView.findViewById(R.id.llPlan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PlanActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Replaces the handler and calls connectSocket again after 5000 ms. Together with
     * connectSocket's disconnected branch this retries every 5 seconds until the socket reports
     * connected.
     */
    private void scheduleReconnect() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // A new Handler is made because the old one was set to null just above.
        handler = new Handler();
        handler.postDelayed(() -> {
            connectSocket();
        }, 5000);
    }

    /**
     * When the socket is connected it cancels pending retries. Otherwise it starts an asynchronous
     * connect, requests home data 2 seconds later if the connect succeeded, and schedules the next
     * retry.
     */
    private void connectSocket() {
        // Recreates the socket helper when it is null, for example when this runs before initViews
        // has set it.
        if (ConstantsClass.socketUtils == null) {
            ConstantsClass.socketUtils = new SocketUtils(activity);
        }
        if (ConstantsClass.socketUtils.getSocket().connected()) {
            Logger.logVerbose("13/10 connected", "connected -- ");
            if (handler != null) {
                // Clears pending retries, which ends the reconnect loop.
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            Logger.logVerbose("24/06 connect new", "connect new -- ");
            // connect() does not block, so connected() is checked again after a delay instead of
            // at once.
            ConstantsClass.socketUtils.getSocket().connect();
            // Uses its own Handler, so the clearing of handler in scheduleReconnect does not
            // cancel this one-shot request.
            new Handler().postDelayed(() -> {
                if (ConstantsClass.socketUtils.getSocket().connected()) {
                    ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommonSharedPreferences.getStringPref("USERS_ID"));
                }
            }, 2000);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = new Handler();
            }
            // scheduleReconnect discards the handler made just above and creates its own.
            scheduleReconnect();
        }
    }

    /**
     * Ticks once per second, matching the per-second balance step in increaseBalance.
     */
    @SuppressLint("DefaultLocale")
    private void startCountdown(long millisInFuture) {
        // Offline, no timer starts at all, and any running timer is left alone.
        if (!CommanUtils.checkNetworkConnection(activity, false, false)) {
            return;
        }
        if (miningTimer != null) {
            // Only one countdown may tick, or the balance would grow twice per second.
            miningTimer.cancel();
            miningTimer = null;
        }
        miningTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                isTimerRunning = true;
                // For 3,723,000 ms left, hours are 1, minutes 62 − 60 = 2 and seconds 3723 − 3720
                // = 3, shown as "01", "02", "03". Hours are not wrapped, but applyHomeData passes
                // at most one day, so they never exceed "24".
                hoursText.setText(String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
                minutesText.setText(String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))));
                secondsText.setText(String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                // The balance grows only while online; missed offline ticks are not made up later.
                if (CommanUtils.checkNetworkConnection(activity, false, false))
                    increaseBalance();
                else {
                    if (isResumed) {
                        // networkScreenShown is a global flag that lets the network screen open
                        // once; it is set here and not cleared in this class.
                        if (!ConstantsClass.networkScreenShown) {
                            if (miningTimer != null) {
                                // After this cancel, onFinish does not run, so reportMiningEnd is
                                // not sent for this session.
                                miningTimer.cancel();
                            }
                            if (ConstantsClass.socketUtils.getSocket().connected()) {
                                // Asks for fresh home data before leaving for the network screen,
                                // if the socket is still up.
                                ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommonSharedPreferences.getStringPref("USERS_ID"));

                            }
                            ConstantsClass.networkScreenShown = true;
                            Intent intent = new Intent(activity, NetworkActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs only when the countdown reaches zero by itself, never after cancel.
                isTimerRunning = false;
                if (miningTimer != null) {
                    // cancel() here is the timer's own method, since the code is inside the
                    // anonymous CountDownTimer.
                    cancel();
                }
                // Shows "--" and brings back the start button for the next session.
                resetTimerDisplay();
                if (handler != null) {
                    // Drops any pending socket reconnect.
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                // Preloads an interstitial for the next start, only for a non-empty id.
                if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                    InterstitialAdManager.getInstance().preloadAd(getActivity(), admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
                }
                // The end of the session is reported only when online; offline, the server is not
                // told.
                if (CommanUtils.checkNetworkConnection(activity, false, false))
                    reportMiningEnd();
            }
        }.start();
    }

    /**
     * Loads a native ad of the given slot into the main ad views; when it loads, showNativeAd
     * shows it in the same views, and a failure is only logged.
     */
    private void showExitAd(int slot, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String type) {
                    Log.e("Ads Exit Dlg==>", "" + type);
                    showNativeAd(slot, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String type) {
                    Log.e("Ads Exit Dlg==>", "" + type);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, slot, mainNativeAdContainer, mainAdPlaceholder, placement, 2);
        }
    }

    /**
     * Asks for the secondary ad. A view with code typeTwo or flagThree replaces the banner
     * container's content; any other result falls back to loadSmallBanner, and a typeTwo failure
     * hides the banner section.
     */
    private void loadBannerAd(String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {

            NativeAdManager.getInstance().requestAllAds(activity, admc.getAccountType(), admc.getAddSize(), admc.getId(), new NativeAdManager.AdCallback() {
                @Override
                public void onLoaded(View adView, String code) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", code);
                    if (adView != null && (code.equals(ConstantsClass.typeTwo) || code.equals(ConstantsClass.flagThree))) {
                        bannerSection.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        // removeAllViews keeps only one ad view in the container when ads load
                        // again.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);
                    } else {
                        // This covers a null view as well as any other code.
                        loadSmallBanner(ConstantsClass.zeroCode);
                    }
                }

                @Override
                public void onClosed(String code) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", code);
                }

                @Override
                public void onFailed(String errorMsg, String code) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", code);
                    if (code.equals(ConstantsClass.typeTwo)) {
                        // The container is checked before the section is hidden and emptied.
                        if (bannerContainer != null) {
                            bannerSection.setVisibility(View.GONE);
                            bannerContainer.setVisibility(View.GONE);
                            bannerContainer.removeAllViews();
                        }
                    }
                }
            }, admc.getAccountNo(), placement, bannerNativeAdContainer);

        }
    }

    /**
     * The main ad section becomes visible only once the ad loads, and is hidden again on failure
     * or close.
     */
    private void showNativeAd(int slot, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), slot, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String type) {
                    Log.e("Display Nativ Ads==>", "" + type);
                    mainSelectionSection.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String type) {
                    mainSelectionSection.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + type);
                }

                @Override
                public void onAdClosed() {
                    mainSelectionSection.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, mainNativeAdContainer, mainAdPlaceholder, placement, 2);
        }
    }

    /* for promo dialog */
    private void showPromoDialog() {
        // Builds a full-screen transparent promo dialog from stored preferences; text, button
        // label and image are each set only when their preference is non-empty, otherwise the
        // layout's own content stays. Any exception during setup is logged and no dialog is shown.
        try {
            userDialog = new Dialog(activity, R.style.DialogTheme);
            userDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            userDialog.getWindow().setBackgroundDrawable(null);
            userDialog.setContentView(R.layout.dialog_user_home_screen);
            if (userDialog.getWindow() != null) {
                // The transparent background together with MATCH_PARENT size lets the layout cover
                // the whole screen.
                userDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                userDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            RoundedImageView ivUserImage = userDialog.findViewById(R.id.ivUserImage);
            TextView tvDescription = userDialog.findViewById(R.id.tvDescription);
            TextView tvDownload = userDialog.findViewById(R.id.tvDownload);
            ImageView headerClose = userDialog.findViewById(R.id.rlClose);
            LinearLayout llClick = userDialog.findViewById(R.id.ll_Click);
            // Ignores taps when the dialog is already gone, then sets the field to null to mark it
            // closed.
            headerClose.setOnClickListener(v -> {
                if (!(userDialog != null && userDialog.isShowing())) {
                    return;
                }
                userDialog.dismiss();
                userDialog = null;
            });
            if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogTextKey))) {

                tvDescription.setText(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogTextKey));
            }
            if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogButtonKey))) {
                tvDownload.setText(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogButtonKey));
            }
            if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogImageKey))) {
                // Glide loads the image as a Bitmap into a plain target, showing the launcher icon
                // until it arrives, and the callback sets it on the rounded image view.
                Glide.with(activity)
                        .asBitmap()
                        .placeholder(R.drawable.ic_launcher)
                        .load(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogImageKey))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ivUserImage.setImageBitmap(resource);
                            }
                        });
            }
            // The download button and the llClick area act the same way: dismiss, then open the
            // promo URL only if it is a non-empty web URL.
            tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(userDialog != null && userDialog.isShowing())) {
                        return;
                    }
                    userDialog.dismiss();
                    userDialog = null;
                    if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogUrlKey))) {
                        if (CommanUtils.isWebUrl(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogUrlKey))) {

                            openUrl(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogUrlKey));
                        }
                    }
                }
            });
            // Same steps as the download button, for taps on the wider click area.
            llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(userDialog != null && userDialog.isShowing())) {
                        return;
                    }
                    userDialog.dismiss();
                    userDialog = null;
                    if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogUrlKey))) {
                        if (CommanUtils.isWebUrl(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogUrlKey))) {
                            openUrl(CommonSharedPreferences.getStringPref(ConstantsClass.userDialogUrlKey));
                        }
                    }
                }
            });
            // Shown only after every view and listener above is set up.
            userDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* for promo dialog */
    private void openUrl(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Requests the 50-size native banner with request type "1". Code flagOne shows the banner
     * section, and typeTwo or flagThree with a view put that view in the banner container. A
     * typeTwo close hides the section, and so does a flagOne failure.
     */
    private void loadSmallBanner(String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        // Nothing is requested unless the secondary ad has both an account type and an id.
        if (admc.getAccountType() != null && admc.getId() != null) {
// load 50 native banner
            NativeAdManager.getInstance().requestAd(activity, "1", admc.getAddSize(), new NativeAdManager.AdCallback() {
                @Override
                public void onLoaded(View adView, String code) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", code);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Success");
                    // For flagOne only the section is made visible; its ad content is rendered
                    // into the container and placeholder passed to requestAd.
                    if (code.equals(ConstantsClass.flagOne)) {
                        bannerSection.setVisibility(View.VISIBLE);
                    } else if (adView != null) {
                        if (code.equals(ConstantsClass.typeTwo) || code.equals(ConstantsClass.flagThree)) {
                            bannerSection.setVisibility(View.VISIBLE);
                            bannerContainer.setVisibility(View.VISIBLE);
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(adView);
                        }
                    }
                }

                @Override
                public void onClosed(String code) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", code);

                    // Only a typeTwo close hides the section; other codes are only logged.
                    if (code.equals(ConstantsClass.typeTwo)) {

                        bannerSection.setVisibility(View.GONE);
                        Logger.logVerbose("Resmeg ==>", "Close fb Yes");

                    }
                }

                @Override
                public void onFailed(String errorMsg, String code) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", code);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Fail");
                    // Only flagOne failures hide the section.
                    if (code.equals(ConstantsClass.flagOne)) {
                        bannerSection.setVisibility(View.GONE);
                    }
                }
            }, bannerNativeAdContainer, bannerAdPlaceholder, placement);
        }
    }

    /**
     * Returns true unless getPackageInfo throws NameNotFoundException for the trimmed name.
     */
    private boolean isPackageInstalled(String packageName) {
        boolean found = true;
        try {
            PackageManager pm = activity.getPackageManager();
            pm.getPackageInfo(packageName.trim(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }

        return found;
    }

    /**
     * Splits the URL at "?" and uses only the part after the first one. Pairs are split on "&" and
     * each on its first "=", with no decoding. A key without "=" maps to "" and a repeated key
     * keeps its last value. For example, "a?id=7&x=1=2&flag" gives id→"7", x→"1=2", flag→"".
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> parameters = new HashMap<>();
        String[] urlParts = url.split("\\?");
        if (urlParts.length > 1) {
            String[] queryParams = urlParts[1].split("&");
            for (String param : queryParams) {
                String[] keyValuePair = param.split("=", 2);
                String key = keyValuePair[0];
                String value = keyValuePair.length > 1 ? keyValuePair[1] : "";
                parameters.put(key, value);
            }
        }
        return parameters;
    }


    /**
     * Last parsed balance; it keeps its value when balanceString is empty.
     */
    double balance = 0;

    // Adds one second's share of the hourly mining rate to the shown balance
    private void increaseBalance() {
        // The base comes from balanceString, not from the 4-decimal text, so screen rounding never
        // builds up. For example, a rate of "0.36" adds 0.0001 per tick, turning "1.5" into
        // 1.5001, which is shown as "1.5001" and stored as a float preference.
        try {
            double balanceIncrease = (Double.parseDouble(CommanUtils.normalizeDecimalComma(perHourMining))) / 3600;
            Log.e("22/22", "increaseBalance: " + balanceString);
            if (!CommanUtils.isEmptyValue(balanceString))
                balance = Double.parseDouble(CommanUtils.normalizeDecimalComma(balanceString));
            double newBalance = balance + balanceIncrease;
            balanceString = String.valueOf(newBalance);
            // Rounded to 4 places for display only; the full value stays in balanceString.
            balanceText.setText(String.format("%.4f", newBalance));
            balanceValue = "" + newBalance;
            // Written on every tick, so a new fragment starts from close to the last shown value.
            CommonSharedPreferences.setFloatPref("currentBalance", Float.parseFloat(CommanUtils.normalizeDecimalComma(balanceValue)));
        } catch (Exception e) {
            // A rate or balance that fails to parse leaves the balance unchanged for that tick.
            e.printStackTrace();
        }

    }

    /**
     * Puts the idle state back: dashes, the start button visible and the timer cancelled. Calling
     * it with no timer only updates the views.
     */
    private void resetTimerDisplay() {
        hoursText.setText("--");
        minutesText.setText("--");
        secondsText.setText("--");
        startMiningButton.setVisibility(View.VISIBLE);
        if (miningTimer != null) {
            miningTimer.cancel();
            miningTimer = null;
        }
    }

    /**
     * Applies one home-data result from either source. A null result changes nothing and does not
     * fire the refresh listener.
     */
    private void applyHomeData(DataObjectModel apiResponse, String type) {
        DataModel dataModel = apiResponse.getResult();
        if (dataModel != null) {

            // The server total resets both the stored float and balanceString, so ticks go on from
            // the server's figure and not the local one.
            CommonSharedPreferences.setFloatPref("currentBalance", Float.parseFloat(CommanUtils.normalizeDecimalComma(dataModel.getTotal_amount())));
            balanceString = CommanUtils.normalizeDecimalComma(dataModel.getTotal_amount());
            // These preferences are written for every source, the socket included.
            CommonSharedPreferences.setStringPref("MinimumWithdraw", dataModel.getMinimum_withdrow());
            CommonSharedPreferences.setStringPref("WithdrawText", dataModel.getWithdraw_text());
            CommonSharedPreferences.setStringPref("WithdrawButtonText", dataModel.getWithdrow_button_text());
            CommonSharedPreferences.setStringPref("WithdrawButtonEnable", dataModel.getIs_buttonenable());
            CommonSharedPreferences.setStringPref("TelegramLink", dataModel.getTelegram_group_name());
            CommonSharedPreferences.setStringPref("ShareAmount", dataModel.getReffral_bounce());
            CommonSharedPreferences.setStringPref("base_rate", dataModel.getBase_rate());
            // The block below runs only for the Retrofit home load, not for socket updates or the
            // start-mining call.
            if (type.equals("GetHomeDetail")) {
                // A previous plan whose isPurchase is non-null and not "1" is checked against Play
                // Billing subscriptions.
                if (dataModel.getPreviousPlanDetail() != null) {
                    if (dataModel.getPreviousPlanDetail() != null)
                        if ((dataModel.getPreviousPlanDetail().getIsPurchase() != null) && !dataModel.getPreviousPlanDetail().getIsPurchase().equalsIgnoreCase("1"))
                            checkSubscription(dataModel.getPreviousPlanDetail());
                }
                CommonSharedPreferences.setStringPref("DailyGiftPoint", dataModel.getTreasurePrice());
                CommonSharedPreferences.setStringPref("DailyGiftCount", dataModel.getGetTraegerBoxData().getTraeger_box_count());
                CommonSharedPreferences.setIntPref("DailyTimeReminder", dataModel.getGetTraegerBoxData().getReaming_traeger_box_second());
                // Called after the treasure-box count and remaining seconds have been stored.
                TreasureBoxActivity.startCountdown(getActivity());
                CommonSharedPreferences.setStringPref("SpinCount", dataModel.getGetSpinData().getSpinCount());
                CommonSharedPreferences.setStringPref("SpinCount1", dataModel.getGetSpinData().getSpin1Count());
                CommonSharedPreferences.setStringPref("SpinCount2", dataModel.getGetSpinData().getSpin2Count());
                CommonSharedPreferences.setStringPref("TotalSWCount", dataModel.getGetSpinData().getTotalSpin());
                CommonSharedPreferences.setStringPref("ScratchCardSilverCount", dataModel.getGetScratchData().getScratchCount());
                CommonSharedPreferences.setStringPref("ScratchCardPlatinumCount", dataModel.getGetScratchData().getScratch1Count());
                CommonSharedPreferences.setStringPref("ScratchCardGoldenCount", dataModel.getGetScratchData().getScratch2Count());
                CommonSharedPreferences.setStringPref("totalCoupon", dataModel.getGetScratchData().getTotalScratch());
                CommonSharedPreferences.setStringPref("WebsiteVisitCount", dataModel.getGetWebsiteVisitData().getWebsiteVisitCount());
                CommonSharedPreferences.setStringPref("WebsiteVisitTotal", dataModel.getGetWebsiteVisitData().getTotalWebsiteVisit());
                CommonSharedPreferences.setStringPref("WebsiteVisitPoint", dataModel.getWebsiteVisitPrice());
                // The free plan is saved before loadPlans, which puts getFreePlan at the head of
                // the plan list.
                CommonSharedPreferences.saveFreePlan(dataModel.getFreePlanDetail());
                CommonSharedPreferences.setStringPref("d_plan_id", dataModel.getPlanDetail().getPlanId());
                CommonSharedPreferences.setStringPref("d_plan_name", dataModel.getPlanDetail().getPlanName());
                /* plan list */
                if (CommanUtils.checkNetworkConnection(activity, true, true)) {
                    // Plans reload on every home load while online.
                    loadPlans();
                }
            }
            if (refreshListener != null) {
                // Runs after the preferences above are written.
                refreshListener.onRefresh();
            }
            balanceText.setText(String.format("%.4f", Float.parseFloat(CommanUtils.normalizeDecimalComma(dataModel.getTotal_amount()))));
            // For example, 3 referred users out of 10 shows "3/10".
            userCountText.setText(dataModel.getRef_user_count() + "/" + dataModel.getRef_total_user_count());
            // Set before startCountdown, so the first tick already uses the new rate.
            perHourMining = dataModel.getPer_hour_mining();
            // remaining time is only trusted when it lies within one day
            if (dataModel.getIs_mining().equalsIgnoreCase("true") && dataModel.getRemaining_second() > 0 && dataModel.getRemaining_second() <= 86400000L) {
                startCountdown(dataModel.getRemaining_second());
                startMiningButton.setVisibility(View.GONE);
            } else {
                // When not counting down, a value from 0 up to one day only resets the display; a
                // negative value or one over a day first reports the session end while online. For
                // example, is_mining "true" with 0 just resets, while −1 also reports.
                if (dataModel.getRemaining_second() >= 0 && dataModel.getRemaining_second() <= 86400000L) {
                    resetTimerDisplay();
                } else {
                    if (CommanUtils.checkNetworkConnection(activity, false, false)) {
                        reportMiningEnd();
                    }
                    resetTimerDisplay();
                }
            }
        }
    }

    /**
     * Shows the existing list at once when plans are already loaded, or the spinner when not, then
     * refetches. The list is rebuilt only when the server returns at least one plan.
     */
    private void loadPlans() {
        if (plans.size() != 0) {
            planList.setVisibility(View.VISIBLE);
            planLoader.setVisibility(View.GONE);
        } else {
            planList.setVisibility(View.GONE);
            planLoader.setVisibility(View.VISIBLE);
        }
        GetDataService apiService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        // Requires a saved login object; requireNonNull throws when there is none.
        Call<CommonResponseModel> call = apiService.getPlanList(Objects.requireNonNull(CommonSharedPreferences.getLoginObject()).getUser_id());
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                t.printStackTrace();
                planLoader.setVisibility(View.GONE);
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
            }

            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                if (response.isSuccessful()) {
                    // Here the response code is compared as an int, unlike the string codes in
                    // fetchHomeDetail.
                    if (response.body().getResponseCode() == 1) {
                        if (response.body().getResult().getData() != null && response.body().getResult().getData().size() > 0) {
                            // Clears the list before refilling it, so repeated loads do not add
                            // duplicates.
                            plans.clear();
                            // The saved free plan goes first, so onPlanClick positions count it.
                            DataModel freePlan = CommonSharedPreferences.getFreePlan();
                            if (freePlan != null) {
                                plans.add(freePlan);
                            }
                            plans.addAll(response.body().getResult().getData());
                            if (plans.size() != 0) {
                                planList.setVisibility(View.VISIBLE);
                                planLoader.setVisibility(View.GONE);
                                rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.GONE);
                            } else {
                                planList.setVisibility(View.GONE);
                                planLoader.setVisibility(View.GONE);
                                rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                            }
                            // A new adapter is made on each load and the click listener is set on
                            // it after it is attached.
                            planAdapter = new PlanGridAdapter(activity, plans);
                            planList.setAdapter(planAdapter);
                            planAdapter.setPlanClickListener(HomeFragment.this);
                        } else {
                            // An empty or missing server list shows the no-data text and leaves
                            // plans unchanged.
                            planList.setVisibility(View.GONE);
                            planLoader.setVisibility(View.GONE);
                            rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                        }
                    } else if (response.body().getResponseCode() == 7) {
                        //force update
                        planLoader.setVisibility(View.GONE);
                        // Code 7 hides the spinner and shows the no-data text before the update
                        // dialog.
                        rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                        // Codes 7 and 8 both store is_no_thanks and, when present, the latest
                        // version code from the result.
                        CommonSharedPreferences.setStringPref("is_no_thanks", response.body().getResult().getIs_no_thanks());
                        if (!CommanUtils.isNullOrEmptyText(response.body().getResult().getAndroidVersion()))
                            ConstantsClass.latestVersionCode = Integer.parseInt(response.body().getResult().getAndroidVersion());
                        BaseActivity.showUpdateDialog(activity, response.body().getResponseMessage());

                    } else if (response.body().getResponseCode() == 8) {

                        // Code 8 logs the user out, but only while the activity is not finishing.
                        planLoader.setVisibility(View.GONE);
                        rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                        //need to Logout
                        CommonSharedPreferences.setStringPref("is_no_thanks", response.body().getResult().getIs_no_thanks());
                        if (!CommanUtils.isNullOrEmptyText(response.body().getResult().getAndroidVersion()))
                            ConstantsClass.latestVersionCode = Integer.parseInt(response.body().getResult().getAndroidVersion());
                        if (activity != null && !activity.isFinishing())
                            CommanUtils.logoutUser(activity, true, response.body().getResponseMessage());
                    } else {
                        // Any other code shows the server's own message.
                        planLoader.setVisibility(View.GONE);
                        rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), response.body().getResponseMessage());
                    }
                } else {
                    planLoader.setVisibility(View.GONE);
                    rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }
            }
        });
    }


    /**
     * Hides the keyboard before opening the side menu through MainActivity.
     */
    private void setupMenuButton() {
        rootView.findViewById(R.id.ivMenuBar).setOnClickListener(v -> {
            CommanUtils.hideKeyboard(activity);
            MainActivity.openSideMenu();
        });
    }

    /**
     * Connects a new BillingClient and queries subscription purchases. For each purchase, the days
     * since purchase are compared with the plan's planTime; the first purchase younger than that
     * ends the loop. That purchase is reported only if it is PURCHASED and lists the plan's
     * product id. For example, with planTime "30", a purchase 12 days old qualifies and one 40
     * days old is skipped.
     */
    private void checkSubscription(DataModel model) {
        if (model == null) return;
        Log.e("PurchaseTAG", "isUserHasSubscription: " + new Gson().toJson(model));
        // The purchase-update listener only logs; the builder needs a listener and
        // pending-purchase support before build().
        BillingClient billingClient = BillingClient.newBuilder(activity).setListener((billingResult, list) -> {

            Log.e("TAG", "setListener: ");
        }).enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Purchases are queried once the billing setup callback runs.
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (billingResult12, list) -> {

                    Log.e("PurchaseTAG", "onPurchaseHistoryResponse:-->" + list);
                    if (!list.isEmpty()) {
                        Log.e("PurchaseTAG", "onPurchaseHistoryResponse: " + list);
                        for (Purchase purchase : list) {
                            // Purchase time is turned into a Date and compared with today through
                            // daysBetween, which returns the day count as a string.
                            Date purchaseDate = CommanUtils.dateFromMillis(purchase.getPurchaseTime());
                            Log.e("PurchaseTAG", "date: " + purchaseDate);
                            Date today = CommanUtils.currentDate();
                            Log.e("PurchaseTAG", "OrderId: " + purchase.getOrderId());
                            String differenceDate = CommanUtils.daysBetween(purchaseDate, today);
                            Log.e("PurchaseTAG", "differenceDate: " + differenceDate);
                            // An empty day string skips this purchase.
                            if (differenceDate.length() > 0) {
                                int day = Integer.parseInt(differenceDate);
                                // planTime must be a non-empty integer string for the comparison
                                // to run.
                                if (model.getPlanTime() != null && model.getPlanTime().trim().length() > 0 && day < Integer.parseInt(model.getPlanTime())) {
                                    Log.e("PurchaseTAG", "getIsPurchase:->" + model.getIsPurchase());
                                    Log.e("PurchaseTAG", "getProducts:->" + purchase.getProducts());
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains(model.getProductId())) {
                                        Log.e("PurchaseTAG", "NEED TO API CALL onPurchaseHistoryResponse: ");
                                        // Reports the purchase with call type "1", the order id,
                                        // the purchase time formatted as UTC, "0" and the plan id.
                                        submitPurchaseOrder("1", false, purchase.getOrderId(), CommanUtils.formatUtcMillis(purchase.getPurchaseTime()), "0", model.getPlanId());
                                    }
                                    // The loop stops at the first purchase inside the plan period,
                                    // whether or not it was reported.
                                    break;
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged; no reconnect is tried.
                Log.e("PurchaseTAG", "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Posts a plan purchase to the server. checkSubscription passes the order id as couponCode,
     * the formatted purchase time as downloadId and "0" as deviceToken. On code 1 the home data is
     * reloaded without a loader; failures and other codes are only logged or ignored.
     */
    private void submitPurchaseOrder(String paytmCallType, boolean isEnd, String couponCode, String downloadId, String deviceToken, String planId) {
        GetDataService apiService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        // Arguments go in the service's order: user id, plan id, call type, deviceToken,
        // couponCode, downloadId.
        Call<CommonResponseModel> call = apiService.purchasePlan(Objects.requireNonNull(CommonSharedPreferences.getLoginObject()).getUser_id(), planId, paytmCallType, deviceToken, couponCode, downloadId);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                CommonResponseModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getResponseCode() == 1) {
                        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                            // A silent reload, so the new plan state appears without blocking the
                            // screen.
                            fetchHomeDetail("GetHomeDetail", false);
                        }
                    }
                }
            }
        });
    }
}
