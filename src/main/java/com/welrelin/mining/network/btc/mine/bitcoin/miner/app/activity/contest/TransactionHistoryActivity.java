/*
 * Shows the signed-in user's transaction history. onCreate binds the views and then calls
 * fetchTransactionHistory, which sends the stored "Token" and "USERS_ID" preferences through
 * Retrofit. The callback either fills the RecyclerView or shows the no-data text. Response code 1
 * means data and may carry an update prompt, 7 shows an update dialog, 8 logs the user out, and
 * any other code shows the server message. onStart requests a native banner ad and preloads an
 * interstitial, as the contest screens do.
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
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.ContestResponseModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telrenex.TransactionHistoryAdapter;

public class TransactionHistoryActivity extends BaseActivity {

    /**
     * Assigned in onCreate before setupToolbar, and used as Context by every helper, by the
     * Retrofit callback and by the ad callbacks.
     */
    Activity activity;
    RecyclerView historyList;
    /**
     * Bound in bindViews and toggled by displayNativeAd's callbacks, so bindViews must run before
     * onStart requests ads, which onCreate guarantees.
     */
    private View mainSelectionView;
    private NativeAdLayout nativeAdContainer;
    private FrameLayout adPlaceholder;

    /**
     * Loads a native ad for adType only when the resolver supplies both an account type and an id.
     */
    private void loadExitAd(final int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null ) {
            AdDisplayManager.getInstance().loadNativeAd(activity,admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String adDetails) {
                    Log.e("Ads Exit Dlg==>", "" + adDetails);
                    // The freshly loaded ad is displayed with the zero placement code, regardless
                    // of the placement argument.
                    displayNativeAd(adType, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String adDetails) {
                    Log.e("Ads Exit Dlg==>", "" + adDetails);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdContainer, adPlaceholder, placement, 2);
        }
    }

    /**
     * Shows the native ad; the container is visible only after onAdLoaded and hidden again on
     * failure or close.
     */
    private void displayNativeAd(final int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null ) {
            AdDisplayManager.getInstance().showNativeAd(activity,admc.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String adDetails) {
                    Log.e("Display Nativ Ads==>", "" + adDetails);
                    mainSelectionView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String adDetails) {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + adDetails);
                }

                @Override
                public void onAdClosed() {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdContainer, adPlaceholder, placement, 2);
        }
    }

    /**
     * Does nothing when there is no connection; otherwise it shows a loader and enqueues an
     * asynchronous request whose callbacks each hide the loader first.
     */
    private void fetchTransactionHistory() {
        // The network is checked before the loader is shown, so an offline start never leaves a
        // loader without a callback to hide it.
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            showLoader(activity, activity.getResources().getString(R.string.loading));
            RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token"))
                    .create(GetDataService.class)
                    .getTransactionHistory(
                            CommonSharedPreferences.getStringPref("USERS_ID"))
                    .enqueue(new Callback<ContestResponseModel>() {
                        @Override
                        public void onFailure(Call<ContestResponseModel> call, Throwable t) {
                            hideLoader(activity);

                            // no network connection
                            if (!CommanUtils.checkNetworkConnection(activity, true, false))
                                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network_not));
                                // any other error
                            else
                                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));

                            t.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call<ContestResponseModel> call, Response<ContestResponseModel> response) {
                            hideLoader(activity);

                            // A non-2xx HTTP status only hides the loader; no message or list
                            // change follows.
                            if (response.isSuccessful()) {
                                ContestResponseModel modelObject = response.body();
                                if (modelObject != null) {
                                    if (modelObject.getResponseCode() == 1) {
                                        // Null or empty data shows tvNoDataFound and hides the
                                        // list; otherwise a new adapter is attached to the list
                                        // bound in bindViews.
                                        if (modelObject.getResult().getData() != null && modelObject.getResult().getData().size() > 0) {
                                            findViewById(R.id.tvNoDataFound).setVisibility(View.GONE);
                                            findViewById(R.id.rvTransactionHistory).setVisibility(View.VISIBLE);
                                            TransactionHistoryAdapter transactionHistoryAdapter = new TransactionHistoryAdapter(activity, modelObject.getResult().getData());
                                            historyList.setAdapter(transactionHistoryAdapter);
                                        } else {
                                            findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                                            findViewById(R.id.rvTransactionHistory).setVisibility(View.GONE);
                                        }
                                        // An update is offered only when is_app_update_available
                                        // is non-empty, non-zero and equal to "1". For example,
                                        // "1" with androidVersion "25" sets latestVersionCode to
                                        // 25 before the dialog.
                                        if (!CommanUtils.isEmptyOrZero(modelObject.getIs_app_update_available()) && modelObject.getIs_app_update_available().equalsIgnoreCase("1")) {
                                            if (!CommanUtils.isNullOrEmptyText(modelObject.getResult().getAndroidVersion())) {
                                                ConstantsClass.latestVersionCode = Integer.parseInt(modelObject.getResult().getAndroidVersion());
                                            }
                                            // is_no_thanks is stored before the dialog appears, so
                                            // it is already in preferences when the dialog is
                                            // shown.
                                            CommonSharedPreferences.setStringPref("is_no_thanks", modelObject.getResult().getIs_no_thanks());
                                            showUpdateDialog(activity, modelObject.getResponseMessage());
                                        }
                                    } else if (modelObject.getResponseCode() == 7) {
                                        CommonSharedPreferences.setStringPref("is_no_thanks", modelObject.getResult().getIs_no_thanks());
                                        if (!CommanUtils.isNullOrEmptyText(modelObject.getResult().getAndroidVersion())) {
                                            ConstantsClass.latestVersionCode = Integer.parseInt(modelObject.getResult().getAndroidVersion());
                                        }
                                        showUpdateDialog(activity, modelObject.getResponseMessage());
                                    } else if (modelObject.getResponseCode() == 8) {
                                        CommonSharedPreferences.setStringPref("is_no_thanks", modelObject.getResult().getIs_no_thanks());
                                        if (!CommanUtils.isNullOrEmptyText(modelObject.getResult().getAndroidVersion())) {
                                            ConstantsClass.latestVersionCode = Integer.parseInt(modelObject.getResult().getAndroidVersion());
                                        }
                                        if (activity != null && !activity.isFinishing()) {
                                            CommanUtils.logoutUser(activity, true, modelObject.getResponseMessage());
                                        }
                                    } else if (!modelObject.getResponseMessage().isEmpty()) {
                                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), modelObject.getResponseMessage());
                                    }
                                } else {
                                    // A successful status with an empty body falls back to the
                                    // generic network error.
                                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                                }
                            }


                        }
                    });
        }
    }

    private void setupToolbar() {
        findViewById(R.id.ivBackAction).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBackAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged before onBackPressed finishes the activity.
                CommanUtils.logAnalyticsEvent("transaction_history_screen_btn", "Back Button","transaction_history_btn_click");
                onBackPressed();
            }
        });
        String pageTitle = activity.getResources().getString(R.string.transaction_history);
        ((TextView) findViewById(R.id.tvTitle)).setText(pageTitle);
    }

    private void bindViews() {
        mainSelectionView = findViewById(R.id.llMainSelection);
        nativeAdContainer = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        ((TextView) findViewById(R.id.tvNoDataFound)).setText(activity.getString(R.string.no_transaction_history_found));
        historyList = findViewById(R.id.rvTransactionHistory);
        // The RecyclerView setup is left to CommanUtils before any adapter exists;
        // fetchTransactionHistory attaches the adapter later.
        CommanUtils.setupRecyclerView(activity, historyList);
        findViewById(R.id.tvNoDataFound).setVisibility(View.GONE);
    }

    private void setupExtras() {

    }

    @Override
    public void onBackPressed() {
        // The transition override follows finish so the right-slide animations play on exit.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction_history);

        activity = this;
        CommanUtils.setStatusBarColorActivity(activity);

        // setupToolbar reads activity, and fetchTransactionHistory needs historyList and the
        // empty-state view from bindViews, so this order must be kept.
        setupToolbar();
        bindViews();
        setupExtras();
        // The history is fetched once per creation, while ads are requested on every onStart.
        fetchTransactionHistory();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both native helpers share the native banner type and zero placement, so displayNativeAd
        // may run twice, once directly and once after loadExitAd succeeds.
        int serverType = ConstantsClass.nativeBannerAdType;
        displayNativeAd(serverType, ConstantsClass.zeroCode);
        loadExitAd(serverType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        // The interstitial preload also requires a non-empty id, unlike the native ad checks,
        // which only test for null.
        if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(),true,ConstantsClass.zeroCode);
        }
    }
}
