/*
 * Shows the list of upgrade plans fetched from the server, plus one small native ad. onCreate sets
 * up the toolbar and views, then requests the plans when the network check passes. fetchPlans
 * fills two lists: allPlans, the server list, and planList, the adapter's list with one blank
 * entry inserted. Tapping a plan opens PlanDetailsActivity with request code 5451, and a RESULT_OK
 * return fetches the plans again. On each start, loadExitAd loads the ad, and its success callback
 * calls showNativeAd, which shows or hides the ad container.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.firebase.database.annotations.NotNull;

import java.util.ArrayList;
import java.util.Objects;

import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telrenex.PlanAdapter;

public class PlanActivity extends BaseActivity implements View.OnClickListener, PlanAdapter.PlanClickListener {

    /**
     * Set to this in onCreate before any other method runs. Every helper below uses it as the
     * context, so it must be assigned first.
     */
    Activity activity;
    /**
     * Backing list of the adapter. After a successful fetch it holds the server plans plus an
     * empty DataModel inserted at index 1.
     */
    ArrayList<DataModel> planList = new ArrayList<>();
    /**
     * The server plans exactly as received, without the inserted blank entry. The whole list is
     * passed to the details screen.
     */
    ArrayList<DataModel> allPlans = new ArrayList<>();
    RecyclerView upgradePlanList;
    private PlanAdapter planAdapter;
    //------------ Ads Code ---------------
    View smallAdContainer;
    /**
     * The native layout and its placeholder are handed to the ad manager for both load and show.
     * smallAdContainer is the outer view whose visibility the show callbacks switch.
     */
    NativeAdLayout nativeAdContainerSmall;
    FrameLayout adPlaceholderSmall;

    ////////////////////////////////exit dialog native ads/////////////////////////////////////////////
    private void loadExitAd(int type, String placement) {

        // If the resolved account type or id is null, nothing is loaded and no callback fires. The
        // container then keeps the visibility set by the layout.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(type);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(),
                    new AdDisplayManager.AdCallback() {
                        @Override
                        public void onAdLoaded(String s) {
                            Log.e("Ads Exit Dlg==>", "" + s);
                            // After a successful load the ad is displayed with
                            // ConstantsClass.zeroCode, not the placement value passed in.
                            showNativeAd(type, ConstantsClass.zeroCode);
                        }

                        @Override
                        public void onAdFailed(String s) {
                            Log.e("Ads Exit Dlg==>", "" + s);
                        }

                        @Override
                        public void onAdClosed() {
                            Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                        }

                    }, type, nativeAdContainerSmall, adPlaceholderSmall, placement, 2);
        }
    }

    private void showNativeAd(int type, String placement) {

        // Resolves the same type again instead of reusing the result from loadExitAd, so both
        // steps skip together when the type has no account or id.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(type);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), type,
                    new AdDisplayManager.AdCallback() {
                        @Override
                        public void onAdLoaded(String s) {
                            Log.e("Display Nativ Ads==>", "" + s);
                            // The container is shown only once the manager reports a displayed ad.
                            // A failure or a close hides it, so no empty frame stays on screen.
                            smallAdContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailed(String s) {
                            smallAdContainer.setVisibility(View.GONE);
                            Log.e("Display Nativ Ads==>", "" + s);
                        }

                        @Override
                        public void onAdClosed() {
                            smallAdContainer.setVisibility(View.GONE);
                            Log.e("Resmeg ==>", "Close fb Yes");
                        }

                    }, nativeAdContainerSmall, adPlaceholderSmall, placement, 2);
        }
    }

    private void setupToolbar() {
        findViewById(R.id.ivBackAction).setVisibility(View.VISIBLE);
        // The toolbar back arrow takes the same path as the system back key, which only finishes
        // the screen.
        findViewById(R.id.ivBackAction).setOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.tvTitle)).setText(activity.getString(R.string.upgrade_plans));
    }

    @Override
    public void onClick(View view) {

    }

    private void initViews() {
        smallAdContainer = findViewById(R.id.llMainSelectionSmall);
        // Both ad views are looked up inside smallAdContainer, not the whole layout, so they must
        // exist within that included view.
        nativeAdContainerSmall = smallAdContainer.findViewById(R.id.native_ad_container_small);
        adPlaceholderSmall = smallAdContainer.findViewById(R.id.fl_adplaceholder_small);

        upgradePlanList = findViewById(R.id.rvUpgradePlan);
        upgradePlanList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

    }

    // fetch plan list from server
    private void fetchPlans() {

        // Each branch of both callbacks below hides this loader again, whether the request
        // succeeds, fails or returns an error code.
        showLoader(activity, activity.getResources().getString(R.string.loading));
        // The client is built with the stored "Token" and the user id of the saved login object.
        // If no login object is stored, requireNonNull throws before the request is queued and
        // before the loader is hidden.
        RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class).getPlanList(Objects.requireNonNull(CommonSharedPreferences.getLoginObject()).getUser_id()).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onFailure(@NotNull Call<CommonResponseModel> call, @NotNull Throwable t) {
                t.printStackTrace();
                hideLoader(activity);
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
            }

            @Override
            public void onResponse(@NotNull Call<CommonResponseModel> call, @NotNull Response<CommonResponseModel> response) {
                if (response.isSuccessful()) {
                    // Response code 1 carries plan data, 7 leads to the update dialog and 8 leads
                    // to logout. Any other code shows the server's message in an error dialog.
                    if (response.body().getResponseCode() == 1) {

                        // A null or empty plan list hides the list and shows the no-data text
                        // instead of building an adapter.
                        if (response.body().getResult().getData() != null && response.body().getResult().getData().size() > 0) {
                            // Both lists are cleared first, so a refetch after returning from the
                            // details screen replaces the plans instead of appending a second
                            // copy.
                            planList.clear();
                            planList.addAll(response.body().getResult().getData());
                            allPlans.clear();
                            allPlans.addAll(response.body().getResult().getData());

                            upgradePlanList.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoDataFound).setVisibility(View.GONE);

                            // Inserts a blank model after the first plan: server plans [A, B, C]
                            // become [A, blank, B, C], and a single plan [A] becomes [A, blank].
                            // The size check above keeps index 1 valid.
                            planList.add(1, new DataModel());
                            // Each fetch builds a new adapter on the refreshed list and registers
                            // this activity for its plan clicks.
                            planAdapter = new PlanAdapter(activity, planList);
                            upgradePlanList.setAdapter(planAdapter);
                            planAdapter.setPlanClickListener(PlanActivity.this);

                        } else {
                            upgradePlanList.setVisibility(View.GONE);
                            findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                        }
                        hideLoader(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        hideLoader(activity);
                        // The is_no_thanks flag is stored before the update dialog opens.
                        CommonSharedPreferences.setStringPref("is_no_thanks", response.body().getResult().getIs_no_thanks());
                        if (!CommanUtils.isNullOrEmptyText(response.body().getResult().getAndroidVersion())) {
                            // parseInt throws NumberFormatException for a non-empty, non-numeric
                            // value. A null or empty value leaves latestVersionCode unchanged.
                            ConstantsClass.latestVersionCode = Integer.parseInt(response.body().getResult().getAndroidVersion());
                        }
                        showUpdateDialog(activity, response.body().getResponseMessage());
                    } else if (response.body().getResponseCode() == 8) {
                        hideLoader(activity);
                        CommonSharedPreferences.setStringPref("is_no_thanks", response.body().getResult().getIs_no_thanks());
                        if (!CommanUtils.isNullOrEmptyText(response.body().getResult().getAndroidVersion())) {
                            ConstantsClass.latestVersionCode = Integer.parseInt(response.body().getResult().getAndroidVersion());
                        }
                        // Logout runs only while the screen is not finishing.
                        if (activity != null && !activity.isFinishing()) {
                            CommanUtils.logoutUser(activity, true, response.body().getResponseMessage());
                        }
                    } else {
                        hideLoader(activity);
                        // For other codes only the no-data text is shown. The list keeps whatever
                        // visibility it had before.
                        findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), response.body().getResponseMessage());
                    }
                } else {
                    hideLoader(activity);
                    findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }
            }
        });
    }

    @Override
    public void onPlanSelected(int position, DataModel planListModel) {
        // The tapped model and allPlans, which lacks the blank entry, go to the details screen.
        // The request code 5451 must match the check in onActivityResult.
        activity.startActivityForResult(new Intent(activity, PlanDetailsActivity.class).putExtra("planDetailsModel", planListModel).putExtra("planListModelArrayList", allPlans), 5451);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logVerbose("08/02 requestCode -=-=-=-=>", requestCode);
        Logger.logVerbose("08/02 resultCode -=-=-=-=>", resultCode);
        // Plans are fetched again only when the details screen returns RESULT_OK for 5451 and the
        // network check passes.
        if (requestCode == 5451 && resultCode == RESULT_OK && CommanUtils.checkNetworkConnection(activity, true, false)) {
            fetchPlans();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_plan);
        activity = this;

        setupToolbar();
        initViews();
        // Without a network connection no request is made, and the list stays as the layout
        // defines it.
        if (CommanUtils.checkNetworkConnection(activity, true, true)) {
            fetchPlans();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen loads and shows the ad again.
        loadExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
    }
}
