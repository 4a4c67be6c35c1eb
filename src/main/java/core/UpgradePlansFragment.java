/*
 * Shows the server's plan list with an ad slot after the first plan, plus a small native ad loaded
 * each time the fragment starts. onCreateView inflates the layout, wires the toolbar and list, and
 * fetches plans when the network check passes. On each successful load, fetchPlans rebuilds
 * planList and allPlans and attaches a new PlanAdapter; rootView, cleared in onDestroyView, tells
 * a late response whether a view is left to fill. A plan tap starts the details screen with
 * request code 5451, and an OK result for that code fetches again.
 */
package core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.PlanDetailsActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.CommonResponseModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telrenex.AdDisplayManager;
import telrenex.BaseFragment;
import telrenex.PlanAdapter;

/**
 * The side menu's Upgrade Plans section: the plan list that PlanActivity shows, inside
 * MainActivity. It uses PlanActivity's layout; the toolbar's menu button opens the drawer. Tapping
 * a plan opens PlanDetailsActivity, and a RESULT_OK return from it (handed on by MainActivity)
 * reloads the list.
 */
public class UpgradePlansFragment extends BaseFragment implements PlanAdapter.PlanClickListener {

    /**
     * Null before onCreateView and after onDestroyView; the response in fetchPlans checks it
     * before touching any view.
     */
    View rootView;
    /**
     * Set in onCreateView before any helper that uses it runs.
     */
    Activity activity;
    /**
     * Feeds the adapter and carries one extra blank entry (the ad row). allPlans holds only server
     * plans and is what the details screen receives.
     */
    ArrayList<DataModel> planList = new ArrayList<>();
    /**
     * Refilled together with planList on each load, so the two lists differ only by the blank row.
     */
    ArrayList<DataModel> allPlans = new ArrayList<>();
    RecyclerView upgradePlanList;
    PlanAdapter planAdapter;
    /**
     * Parent of the small native ad views; its visibility follows the ad display callbacks.
     */
    View smallAdContainer;
    NativeAdLayout nativeAdContainerSmall;
    FrameLayout adPlaceholderSmall;

    /**
     * Loads the small native ad of this type and shows it once it has loaded; nothing is loaded
     * when the resolved ad has no account type or id.
     */
    private void loadExitAd(int type, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(type);
        // Both the account type and the id must be present; otherwise no request is made and the
        // container keeps its current visibility.
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String result) {
                    // The display call always uses ConstantsClass.zeroCode as its placement,
                    // whatever placement this load was given.
                    showNativeAd(type, ConstantsClass.zeroCode);
                }

                // A failed load leaves the container as it was.
                @Override
                public void onAdFailed(String result) {
                }

                @Override
                public void onAdClosed() {
                }
            }, type, nativeAdContainerSmall, adPlaceholderSmall, placement, 2);
        }
    }

    /**
     * Shows the loaded ad; its container is visible only while an ad is shown.
     */
    private void showNativeAd(int type, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(type);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), type, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String result) {
                    // The container appears only once the ad is actually shown, and it hides again
                    // on failure or close.
                    smallAdContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String result) {
                    smallAdContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdClosed() {
                    smallAdContainer.setVisibility(View.GONE);
                }
            }, nativeAdContainerSmall, adPlaceholderSmall, placement, 2);
        }
    }

    private void setupToolbar() {
        // The menu icon is made visible here, and the keyboard is hidden before the drawer opens.
        rootView.findViewById(R.id.ivMenuBar).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ivMenuBar).setOnClickListener(v -> {
            CommanUtils.hideKeyboard(activity);
            MainActivity.openSideMenu();
        });
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(getString(R.string.upgrade_plans));
    }

    private void initViews() {
        smallAdContainer = rootView.findViewById(R.id.llMainSelectionSmall);
        nativeAdContainerSmall = smallAdContainer.findViewById(R.id.native_ad_container_small);
        adPlaceholderSmall = smallAdContainer.findViewById(R.id.fl_adplaceholder_small);
        upgradePlanList = rootView.findViewById(R.id.rvUpgradePlan);
        upgradePlanList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }

    /**
     * POST planList for the stored user. Code 1 fills the list, 7 shows the update dialog, 8 logs
     * the user out, anything else shows the server message.
     */
    private void fetchPlans() {
        // Every branch of the callback hides this loader first.
        BaseActivity.showLoader(activity, getString(R.string.loading));
        // A new Retrofit client is built for each request and carries the stored Token.
        GetDataService apiService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        // With no stored login object, requireNonNull throws NullPointerException before the call
        // is enqueued.
        apiService.getPlanList(Objects.requireNonNull(CommonSharedPreferences.getLoginObject()).getUser_id()).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                t.printStackTrace();
                BaseActivity.hideLoader(activity);
                CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.something_went_wrong_try_agains));
            }

            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                BaseActivity.hideLoader(activity);
                if (rootView == null) {
                    // The view is gone (the section was left while the request ran).
                    return;
                }
                CommonResponseModel model = response.body();
                // A non-2xx status or an empty body shows the empty text along with a generic
                // error.
                if (!response.isSuccessful() || model == null) {
                    rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.something_went_wrong_try_agains));
                } else if (model.getResponseCode() == 1) {
                    if (model.getResult().getData() != null && model.getResult().getData().size() > 0) {
                        // Both lists are cleared before they are refilled, so a reload after the
                        // details screen replaces the plans instead of appending them.
                        planList.clear();
                        planList.addAll(model.getResult().getData());
                        allPlans.clear();
                        allPlans.addAll(model.getResult().getData());
                        upgradePlanList.setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.GONE);
                        // The blank row after the first plan is the adapter's ad row, as in
                        // PlanActivity.
                        planList.add(1, new DataModel());
                        // A new adapter is made on each load rather than notifying the previous
                        // one, and its listener is set after it is attached.
                        planAdapter = new PlanAdapter(activity, planList);
                        upgradePlanList.setAdapter(planAdapter);
                        planAdapter.setPlanClickListener(UpgradePlansFragment.this);
                    } else {
                        // A successful response with no plans hides the list and shows the empty
                        // text.
                        upgradePlanList.setVisibility(View.GONE);
                        rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                    }
                } else if (model.getResponseCode() == 7) {
                    // Code 7 stores the no-thanks flag and, when a version is sent, the latest
                    // version code, then shows the update dialog; a non-numeric version makes
                    // parseInt throw NumberFormatException.
                    CommonSharedPreferences.setStringPref("is_no_thanks", model.getResult().getIs_no_thanks());
                    if (!CommanUtils.isNullOrEmptyText(model.getResult().getAndroidVersion())) {
                        ConstantsClass.latestVersionCode = Integer.parseInt(model.getResult().getAndroidVersion());
                    }
                    BaseActivity.showUpdateDialog(activity, model.getResponseMessage());
                } else if (model.getResponseCode() == 8) {
                    // Code 8 stores the same two values as code 7, then logs the user out unless
                    // the activity is already finishing.
                    CommonSharedPreferences.setStringPref("is_no_thanks", model.getResult().getIs_no_thanks());
                    if (!CommanUtils.isNullOrEmptyText(model.getResult().getAndroidVersion())) {
                        ConstantsClass.latestVersionCode = Integer.parseInt(model.getResult().getAndroidVersion());
                    }
                    if (!activity.isFinishing()) {
                        CommanUtils.logoutUser(activity, true, model.getResponseMessage());
                    }
                } else {
                    rootView.findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                    // Any other code shows the server's own message.
                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), model.getResponseMessage());
                }
            }
        });
    }

    @Override
    public void onPlanSelected(int position, DataModel plan) {
        // Started from the activity, so the request code stays 5451; MainActivity hands the result
        // to its fragments. The details screen gets allPlans, without the blank row.
        activity.startActivityForResult(new Intent(activity, PlanDetailsActivity.class).putExtra("planDetailsModel", plan).putExtra("planListModelArrayList", allPlans), 5451);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled result or a missing connection leave the list as it is.
        if (requestCode == 5451 && resultCode == Activity.RESULT_OK && CommanUtils.checkNetworkConnection(activity, true, false)) {
            fetchPlans();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plan, container, false);
        // Calls getActivity directly, because activity has not been assigned yet.
        CommanUtils.setDarkColorStatusBar(getActivity());
        // Assigned before setupToolbar and initViews, which both use it.
        activity = getActivity();
        setupToolbar();
        initViews();
        // Without a connection, no fetch runs and no adapter is set.
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            fetchPlans();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the section loads the ad again.
        loadExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With rootView cleared, a late response returns early; the lists and the adapter fields
        // are kept.
        rootView = null;
    }
}
