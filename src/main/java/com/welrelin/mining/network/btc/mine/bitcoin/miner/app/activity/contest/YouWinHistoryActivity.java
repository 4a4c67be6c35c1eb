/*
 * Shows the signed-in user's contest win history in a list and lets the user claim a prize from a
 * row, with native and interstitial ads shown alongside. onCreate sets up the toolbar and views
 * and then fetches the list, so recyclerView and the no-data text exist before any response
 * arrives. onStart requests the ads each time the screen becomes visible. Both network calls read
 * the token and user id from shared preferences, show a loader, and branch on the server's
 * response code: 1 updates the screen, 7 shows the update dialog, 8 logs the user out, and any
 * other code shows the server's message. A successful claim marks the tapped row in
 * winHistoryList, the same list the adapter was built from, and then redraws the list.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.contest;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.AllDetailsObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.ContestResponseModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import retrofit2.Call;
import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import retrofit2.Callback;
import retrofit2.Response;
import shared.YouWinAdapter;

/**
 * Implementing ClaimListener lets the adapter report taps on a row's claim button back here
 * through onClaimClicked, once loadWinHistory has registered this activity as its listener.
 */
public class YouWinHistoryActivity extends BaseActivity implements YouWinAdapter.ClaimListener {
    /**
     * Set to this in onCreate before any other setup. Every method here uses it as the context, so
     * none of them may run before onCreate assigns it.
     */
    Activity activity;
    /**
     * Only loadWinHistory fills this list: it is cleared and refilled on each code-1 response. The
     * positions the adapter passes to claimWin index into it, and the adapter is built on this
     * same instance.
     */
    ArrayList<AllDetailsObjectModel> winHistoryList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Stays null until a code-1 response returns at least one row, which is why claimWin checks it
     * before calling notifyDataSetChanged.
     */
    YouWinAdapter adapter = null;
    private NativeAdLayout nativeAdContainer;
    /**
     * Wraps the native ad container and placeholder. The displayNativeAd callbacks show it when an
     * ad loads and hide it when the ad fails or is closed.
     */
    private android.view.View mainSelectionView;
    private android.widget.FrameLayout adPlaceholder;

    /**
     * Looks up the ad config for adType and requests a native ad through loadNativeAd into the
     * same container and placeholder that displayNativeAd uses. It passes the given placement and
     * a fixed final argument of 2. onStart calls it right after displayNativeAd, with the same
     * type.
     */
    private void loadExitDialogAd(int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        // Nothing is requested unless the ad config for adType has both an account type and an id.
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String message) {
                    Log.e("Ads Exit Dlg==>", "" + message);
                    // Once the exit-dialog ad has loaded, the native ad is requested again for the
                    // same adType. It passes zeroCode rather than the caller's placement.
                    displayNativeAd(adType, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String log) {
                    // The failure and close callbacks only log. Neither one changes any view.
                    Log.e("Ads Exit Dlg==>", "" + log);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdContainer, adPlaceholder, placement, 2);
        }
    }

    /**
     * Uses the same config check as loadExitDialogAd, but hands showNativeAd the adType instead of
     * the config id. The visibility of mainSelectionView follows the callback. If the config has
     * no account type or no id, no call is made and the wrapper keeps whatever visibility it
     * already has.
     */
    private void displayNativeAd(int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String message) {
                    Log.e("Display Nativ Ads==>", "" + message);
                    // Shown only on a load, so an empty ad area does not take up space on the
                    // screen.
                    mainSelectionView.setVisibility(android.view.View.VISIBLE);
                }

                @Override
                public void onAdFailed(String log) {
                    mainSelectionView.setVisibility(android.view.View.GONE);
                    Log.e("Display Nativ Ads==>", "" + log);
                }

                @Override
                public void onAdClosed() {
                    mainSelectionView.setVisibility(android.view.View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdContainer, adPlaceholder, placement, 2);
        }
    }

    /**
     * Claims one win on the server using the stored user id and the row's win id. When
     * checkNetworkConnection returns false, nothing is sent, no loader is shown, and the row stays
     * as it is.
     */
    private void claimWin(int position, AllDetailsObjectModel allDetailsObjectModel) {
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            // Both callbacks below call hideLoader before doing anything else, so the loader is
            // cleared on every path, including HTTP error statuses.
            showLoader(activity, activity.getResources().getString(R.string.loading));

            RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class)
                    .claimPrize(CommonSharedPreferences.getStringPref("USERS_ID"), allDetailsObjectModel.getWin_id())
                    .enqueue(new Callback<ContestResponseModel>() {
                        @Override
                        public void onFailure(Call<ContestResponseModel> call, Throwable t) {
                            hideLoader(activity);

                            // Connectivity is checked again after the failure so the message can
                            // tell the two cases apart. Losing the connection shows
                            // error_network_not, while any other failure shows the generic
                            // error_network.
                            if (!CommanUtils.checkNetworkConnection(activity, true, false)) {
                                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                        activity.getResources().getString(R.string.error_network_not));
                            } else {
                                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                        activity.getResources().getString(R.string.error_network));
                            }
                            t.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call<ContestResponseModel> call, Response<ContestResponseModel> response) {
                            hideLoader(activity);
                            // For a response that is not successful (a non-2xx HTTP status), the
                            // loader is hidden and nothing else is shown. A successful response
                            // with a null body shows the generic network error instead.
                            if (response.isSuccessful()) {
                                ContestResponseModel loginResponseModel = response.body();
                                if (loginResponseModel != null) {

                                    //=================  1 for success   =================//
                                    if (loginResponseModel.getResponseCode() == 1) {
                                        if (winHistoryList != null && winHistoryList.size() > 0) {
                                            // Marks the reported row as claimed with the string
                                            // "1". notifyDataSetChanged then redraws every row
                                            // from the changed list rather than just that one.
                                            winHistoryList.get(position).setIs_claim(String.valueOf(1));
                                            if (adapter != null)
                                                adapter.notifyDataSetChanged();
                                        }
                                        // When the server flags an update as "1", the update
                                        // dialog takes the place of the OK dialog. In that case
                                        // the interstitial below is never offered after a claim.
                                        if (!CommanUtils.isEmptyOrZero(loginResponseModel.getIs_app_update_available()) &&
                                                loginResponseModel.getIs_app_update_available().equalsIgnoreCase("1")) {
                                            if (!CommanUtils.isNullOrEmptyText(loginResponseModel.getResult().getAndroidVersion())) {
                                                // Integer.parseInt runs only when the version text
                                                // is not null or empty, and a non-numeric value
                                                // would throw NumberFormatException here. The result
                                                // is stored in a shared static field, not in this
                                                // activity.
                                                ConstantsClass.latestVersionCode = Integer.parseInt(loginResponseModel.getResult().getAndroidVersion());
                                            }
                                            CommonSharedPreferences.setStringPref("is_no_thanks", loginResponseModel.getResult().getIs_no_thanks());
                                            showUpdateDialog(activity, loginResponseModel.getResponseMessage());
                                        } else {
                                            CommanUtils.showOkDialog(activity, response.body().getResponseMessage());
                                            // The OK listener is registered right after the dialog
                                            // is shown. The interstitial is requested only when
                                            // the user taps OK and the default ad config has an
                                            // account type and a non-empty id. The result callback
                                            // passed to showAd is empty.
                                            CommanUtils.setAlertOkEventListener(new CommanUtils.AlertOkEventListener() {
                                                @Override
                                                public void onOkClicked() {
                                                    AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                                                    if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                                                        InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), s -> {

                                                        }, true, true, ConstantsClass.zeroCode);
                                                    }
                                                }
                                            });

                                        }
                                    } else if (loginResponseModel.getResponseCode() == 7) {
                                        // Code 7 leaves the list untouched. It stores is_no_thanks
                                        // and the version the same way as the update branch of
                                        // code 1, then shows the update dialog with the server's
                                        // message.
                                        CommonSharedPreferences.setStringPref("is_no_thanks", loginResponseModel.getResult().getIs_no_thanks());
                                        if (!CommanUtils.isNullOrEmptyText(loginResponseModel.getResult().getAndroidVersion())) {
                                            ConstantsClass.latestVersionCode = Integer.parseInt(loginResponseModel.getResult().getAndroidVersion());
                                        }
                                        showUpdateDialog(activity, loginResponseModel.getResponseMessage());
                                    } else if (loginResponseModel.getResponseCode() == 8) {
                                        // Code 8 stores the same two values, then logs the user
                                        // out with the server's message.
                                        CommonSharedPreferences.setStringPref("is_no_thanks", loginResponseModel.getResult().getIs_no_thanks());
                                        if (!CommanUtils.isNullOrEmptyText(loginResponseModel.getResult().getAndroidVersion())) {
                                            ConstantsClass.latestVersionCode = Integer.parseInt(loginResponseModel.getResult().getAndroidVersion());
                                        }

                                        // The logout is skipped if the activity is already
                                        // finishing, so no dialog or navigation is started from a
                                        // screen that is closing.
                                        if (activity != null && !activity.isFinishing()) {
                                            CommanUtils.logoutUser(activity, true, loginResponseModel.getResponseMessage());

                                        }
                                    } else {
                                        // For any other code, the server's message is shown only
                                        // when it is not empty. Otherwise the response produces no
                                        // visible result.
                                        if (!loginResponseModel.getResponseMessage().isEmpty()) {
                                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), loginResponseModel.getResponseMessage());
                                        }
                                    }

                                } else {
                                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                            activity.getResources().getString(R.string.error_network));
                                }
                            }
                        }
                    });
        }
    }

    //load win history
    private void loadWinHistory() {
        // Fetches the wins for the stored user id and fills the list. It is called once, from
        // onCreate. The loader and the network-failure handling work the same way as in claimWin.
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            showLoader(activity, activity.getResources().getString(R.string.loading));

            RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class)
                    .getWinContestList(CommonSharedPreferences.getStringPref("USERS_ID"))
                    .enqueue(new Callback<ContestResponseModel>() {
                        @Override
                        public void onFailure(Call<ContestResponseModel> call, Throwable t) {
                            hideLoader(activity);

                            if (!CommanUtils.checkNetworkConnection(activity, true, false)) {
                                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                        activity.getResources().getString(R.string.error_network_not));
                            } else {
                                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                        activity.getResources().getString(R.string.error_network));
                            }
                            t.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call<ContestResponseModel> call, Response<ContestResponseModel> response) {
                            hideLoader(activity);
                            if (response.isSuccessful()) {
                                ContestResponseModel loginResponseModel = response.body();
                                if (loginResponseModel != null) {

                                    //=================  1 for success   =================//
                                    if (loginResponseModel.getResponseCode() == 1) {
                                        // The list is cleared before addAll, so loading again
                                        // replaces the rows rather than adding duplicates. On an
                                        // empty or null data list it stays empty.
                                        winHistoryList.clear();
                                        if (loginResponseModel.getResult().getData() != null && loginResponseModel.getResult().getData().size() > 0) {
                                            winHistoryList.addAll(loginResponseModel.getResult().getData());
                                            (findViewById(R.id.tvNoDataFound)).setVisibility(android.view.View.GONE);
                                            (findViewById(R.id.rvYouWinHistory)).setVisibility(android.view.View.VISIBLE);
                                            // Each non-empty response builds a new adapter on the
                                            // shared list and attaches it. The claim listener is
                                            // set on that new adapter, so taps route to
                                            // onClaimClicked.
                                            adapter = new YouWinAdapter(activity, winHistoryList);
                                            recyclerView.setAdapter(adapter);
                                            adapter.setClaimListener(YouWinHistoryActivity.this);
                                        } else {
                                            (findViewById(R.id.tvNoDataFound)).setVisibility(android.view.View.VISIBLE);
                                            (findViewById(R.id.rvYouWinHistory)).setVisibility(android.view.View.GONE);
                                        }

                                        // Unlike claimWin, there is no else branch here. Without
                                        // an update flag the list is simply shown, with no dialog.
                                        if (!CommanUtils.isEmptyOrZero(loginResponseModel.getIs_app_update_available()) &&
                                                loginResponseModel.getIs_app_update_available().equalsIgnoreCase("1")) {
                                            if (!CommanUtils.isNullOrEmptyText(loginResponseModel.getResult().getAndroidVersion())) {
                                                ConstantsClass.latestVersionCode = Integer.parseInt(loginResponseModel.getResult().getAndroidVersion());
                                            }
                                            CommonSharedPreferences.setStringPref("is_no_thanks", loginResponseModel.getResult().getIs_no_thanks());
                                            showUpdateDialog(activity, loginResponseModel.getResponseMessage());
                                        }
                                    } else if (loginResponseModel.getResponseCode() == 7) {
                                        CommonSharedPreferences.setStringPref("is_no_thanks", loginResponseModel.getResult().getIs_no_thanks());
                                        if (!CommanUtils.isNullOrEmptyText(loginResponseModel.getResult().getAndroidVersion())) {
                                            ConstantsClass.latestVersionCode = Integer.parseInt(loginResponseModel.getResult().getAndroidVersion());
                                        }
                                        showUpdateDialog(activity, loginResponseModel.getResponseMessage());
                                    } else if (loginResponseModel.getResponseCode() == 8) {
                                        CommonSharedPreferences.setStringPref("is_no_thanks", loginResponseModel.getResult().getIs_no_thanks());
                                        if (!CommanUtils.isNullOrEmptyText(loginResponseModel.getResult().getAndroidVersion())) {
                                            ConstantsClass.latestVersionCode = Integer.parseInt(loginResponseModel.getResult().getAndroidVersion());
                                        }

                                        if (activity != null && !activity.isFinishing()) {
                                            CommanUtils.logoutUser(activity, true, loginResponseModel.getResponseMessage());

                                        }
                                    } else {
                                        if (!loginResponseModel.getResponseMessage().isEmpty()) {
                                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), loginResponseModel.getResponseMessage());
                                        }
                                    }

                                } else {
                                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                            activity.getResources().getString(R.string.error_network));
                                }
                            }
                        }
                    });
        }
    }

    //Setup title bar
    private void setupToolbar() {
        // The back arrow logs an analytics event and then goes through onBackPressed, so it closes
        // the screen with the same slide animation as the system back key.
        findViewById(R.id.ivBackAction).setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.ivBackAction).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                CommanUtils.logAnalyticsEvent("your_win_history_screen_btn", "Back Button",
                        "your_win_history_btn_click");
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText(activity.getString(R.string.your_win_history));
    }

    //init views
    private void initViews() {
        // The three ad views must be found before onStart runs the ad calls. onCreate's call to
        // initViews guarantees this, since onCreate runs before onStart.
        mainSelectionView = findViewById(R.id.llMainSelection);
        nativeAdContainer = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        ((TextView) findViewById(R.id.tvNoDataFound)).setText(activity.getString(R.string.no_win_history_found));
        recyclerView = findViewById(R.id.rvYouWinHistory);
        // CommanUtils.setupRecyclerView is given the list view here, before loadWinHistory
        // attaches any adapter.
        CommanUtils.setupRecyclerView(activity, recyclerView);
        // The no-data text stays hidden until the response decides between it and the list.
        findViewById(R.id.tvNoDataFound).setVisibility(android.view.View.GONE);
    }

    @Override
    public void onClaimClicked(int position, AllDetailsObjectModel allDetailsObjectModel) {
        // The analytics event is logged before any network check, so it is recorded even when
        // claimWin sends nothing.
        CommanUtils.logAnalyticsEvent("your_win_history_screen_btn", "Your Win History Claim Amount",
                "your_win_history_btn_click");
        claimWin(position, allDetailsObjectModel);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The activity finishes itself and then applies the
        // slide-right transition.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and initViews, because both use findViewById.
        // activity must be assigned before them too, because both call activity.getString.
        setContentView(R.layout.activity_you_win_history);
        activity = this;
        CommanUtils.setStatusBarColorActivity(activity);
        setupToolbar();
        initViews();
        // The history is fetched only once per creation, so after a claim the list is refreshed
        // locally rather than fetched again.
        loadWinHistory();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible again, so both native ad requests
        // repeat on each return. Each request uses nativeBannerAdType and zeroCode.
        displayNativeAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        loadExitDialogAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        // The interstitial is preloaded with the same resolveAdvertise config and non-empty-id
        // check that claimWin's OK handler uses when it later calls showAd.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }
}
