/*
 * Contest list screen that fetches contests for the stored user and shows them in a RecyclerView,
 * with an advertisement row inserted as the second item. It also keeps the tab list returned with
 * them for the winners-history screen. Pull-to-refresh, the adapter's retry action and a RESULT_OK
 * from the details screen all re-run loadContests. Three history buttons open their screens, and
 * each plays an interstitial first when the ad-position counter returns 3 and an ad is resolved.
 * Server codes 7 and 8 record the is_no_thanks flag and the latest version code before showing the
 * update dialog or logging out.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.contest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import java.util.ArrayList;

import telrenex.InterstitialAdManager;
import components.ContestListAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestListActivity extends BaseActivity {
    //region ================================ Initialization ================================

    private Activity activity;
    /**
     * Pull-to-refresh container wrapping the contest list.
     */
    SwipeRefreshLayout refreshLayout;
    private RecyclerView contestList;
    /**
     * Holds the contests plus the inserted advertisement row and backs the adapter, so adapter
     * positions index this list directly.
     */
    private ArrayList<AllDetailsObjectModel> contestData = new ArrayList<>();
    /**
     * Tabs from the last response that contained any. They are passed to the winners-history
     * screen.
     */
    private ArrayList<AllDetailsObjectModel> winHistoryTabs = new ArrayList<>();

    //endregion

    //region ================================ LifeCycle ================================

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_contest_list);
        // Assigned before the setup calls, which use it for strings and for the RecyclerView
        // setup.
        this.activity = this;
        CommanUtils.setStatusBarColorActivity(activity);
        prepareState();
        setupHeader();
        setupViews();
        setupClickListeners();
        // loadContests runs last because its callback sets an adapter on contestList, which
        // setupViews binds.
        loadContests();
    }

    private void prepareState() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Preloads an interstitial on every start so the history buttons can show it. An empty id
        // is rejected as well as a null one.
        AdvertiseDataModelClass advertiseDataModel = AdvertiseResolver.resolveAdvertise();
        String accountType = advertiseDataModel.getAccountType();
        String adId = advertiseDataModel.getId();

        if (accountType != null && adId != null && !adId.equalsIgnoreCase("")) {

            InterstitialAdManager.getInstance().preloadAd(
                    activity,
                    accountType,
                    adId,
                    advertiseDataModel.getAccountNo(),
                    true,
                    ConstantsClass.zeroCode
            );
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8741 is the request code used when a contest's details screen is opened, so returning
        // with RESULT_OK reloads the list. Any other result leaves the list unchanged.
        if (requestCode == 8741 && resultCode == Activity.RESULT_OK) {
            loadContests();
        }
    }

    //endregion

    //region ================================ Logic ================================

    @Override
    public void onBackPressed() {

        // Back closes directly with the right-slide transition, and no interstitial is shown on
        // this path.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    private void loadContests() {
        // No request is made when the check fails, so the current list stays as it is.
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            showLoader(activity, activity.getResources().getString(R.string.loading));
            GetDataService service = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
            Call<ContestResponseModel> call = service.getContestList(CommonSharedPreferences.getStringPref("USERS_ID"));
            call.enqueue(new Callback<ContestResponseModel>() {
                @Override
                public void onResponse(Call<ContestResponseModel> call, Response<ContestResponseModel> response) {
                    if (response.isSuccessful()) {
                        ContestResponseModel responseData = response.body();
                        // The loader is hidden as soon as an HTTP success arrives, before the body
                        // is checked.
                        hideLoader(activity);
                        if (responseData != null) {
                            if (responseData.getResponseCode() == 1) {
                                // Tabs are replaced only when the response carries some. An empty
                                // or missing tab list keeps the tabs from an earlier load.
                                if (responseData.getResult().getTab() != null && responseData.getResult().getTab().size() > 0) {
                                    winHistoryTabs.clear();
                                    winHistoryTabs.addAll(responseData.getResult().getTab());
                                }
                                if (responseData.getResult().getData() != null && responseData.getResult().getData().size() > 0) {
                                    findViewById(R.id.tvNoDataFound).setVisibility(View.GONE);
                                    findViewById(R.id.rvContest).setVisibility(View.VISIBLE);
                                    // The list is cleared and refilled, so a reload never
                                    // duplicates rows.
                                    contestData.clear();
                                    contestData.addAll(responseData.getResult().getData());
                                    AllDetailsObjectModel detailsObject = new AllDetailsObjectModel();
                                    detailsObject.setTitle(activity.getString(R.string.advertise));
                                    detailsObject.setIs_advertise(true);
                                    // The advertisement placeholder is inserted at index 1, after
                                    // the first contest, so three contests become [c0, ad, c1,
                                    // c2]. With a single contest, index 1 equals the size and the
                                    // placeholder is appended at the end.
                                    contestData.add(1, detailsObject);

                                    // A new adapter and listener are created on every load instead
                                    // of updating the previous adapter.
                                    ContestListAdapter contestListAdapter = new ContestListAdapter(activity, contestData);
                                    contestList.setAdapter(contestListAdapter);
                                    contestListAdapter.setOnItemActionListener(new ContestListAdapter.OnItemActionListener() {
                                        @Override
                                        public void onRetry(int position, AllDetailsObjectModel obj) {
                                            // Detaching the adapter first empties the list on
                                            // screen while the reload runs.
                                            contestList.setAdapter(null);
                                            loadContests();
                                        }

                                        @Override
                                        public void onItemClick(int position, AllDetailsObjectModel data,
                                                                long[] myPendingMillisUntilFinished) {
                                            // position indexes contestData including the
                                            // advertisement row, so position 2 in [c0, ad, c1, c2]
                                            // is c1.
                                            CommanUtils.logAnalyticsEvent("contest_list_screen_btn", "Contest Plan -> " + contestData.get(position).getTitle(), "contest_list_plan_select");
                                            // Started for result with code 8741, so a RESULT_OK
                                            // from the details screen triggers the reload in
                                            // onActivityResult. The pending countdown values from
                                            // the adapter are passed along.
                                            activity.startActivityForResult(new Intent(activity, ContestScrnDetailsActivity.class)
                                                    .putExtra("contestDetailsModel", contestData.get(position))
                                                    .putExtra("myPendingMillisUntilFinished", myPendingMillisUntilFinished), 8741);
                                        }
                                    });
                                } else {
                                    // When there are no contests, the empty-state text replaces
                                    // the list.
                                    findViewById(R.id.tvNoDataFound).setVisibility(View.VISIBLE);
                                    findViewById(R.id.rvContest).setVisibility(View.GONE);
                                }
                            } else if (responseData.getResponseCode() == 7) {
                                // Codes 7 and 8 both store is_no_thanks and, only when the version
                                // text is non-empty, parse it into ConstantsClass.latestVersionCode
                                // before acting.
                                CommonSharedPreferences.setStringPref("is_no_thanks", responseData.getResult().getIs_no_thanks());
                                if (!CommanUtils.isNullOrEmptyText(responseData.getResult().getAndroidVersion()))
                                    ConstantsClass.latestVersionCode = Integer.parseInt(responseData.getResult().getAndroidVersion());
                                showUpdateDialog(activity, responseData.getResponseMessage());
                            } else if (responseData.getResponseCode() == 8) {
                                CommonSharedPreferences.setStringPref("is_no_thanks", responseData.getResult().getIs_no_thanks());
                                if (!CommanUtils.isNullOrEmptyText(responseData.getResult().getAndroidVersion()))
                                    ConstantsClass.latestVersionCode = Integer.parseInt(responseData.getResult().getAndroidVersion());
                                // Logout runs only while the activity is still alive, because the
                                // callback can arrive after the screen closes.
                                if (activity != null && !activity.isFinishing()) {
                                    CommanUtils.logoutUser(activity, true, responseData.getResponseMessage());
                                }
                            } else {
                                // For any other code the server message is shown only when it is
                                // non-empty. An empty message ends without any dialog.
                                if (!responseData.getResponseMessage().isEmpty()) {
                                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), responseData.getResponseMessage());
                                }
                            }
                        } else {
                            // A successful status with no body shows the generic network error.
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                        }
                    } else {
                        hideLoader(activity);
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    }
                }

                @Override
                public void onFailure(Call<ContestResponseModel> call, Throwable t) {
                    hideLoader(activity);
                    // Connectivity is checked again to choose between the no-connection message
                    // and the generic network error.
                    if (!CommanUtils.checkNetworkConnection(activity, true, false)) {
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network_not));
                    } else {
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    }
                    t.printStackTrace();
                }
            });
        }
    }

    //endregion

    //region ================================ Initialization ================================

    private void setupViews() {
        refreshLayout = findViewById(R.id.pullToRefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContests();
                // The spinner is stopped at once because loadContests shows its own loader while
                // the request runs.
                refreshLayout.setRefreshing(false);
            }
        });

        contestList = findViewById(R.id.rvContest);
        CommanUtils.setupRecyclerView(activity, contestList);

        // The empty-state text starts hidden with the no-active-contests wording, and the response
        // decides later whether it appears.
        findViewById(R.id.tvNoDataFound).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvNoDataFound)).setText(activity.getString(R.string.no_active_contests_found));
    }

    private void setupClickListeners() {
        findViewById(R.id.llWinnersHistory).setOnClickListener(view -> {
            CommanUtils.logAnalyticsEvent("contest_list_screen_btn", "Winners History", "contest_list_btn_click");
            // All three buttons follow the same rule. Only when this counter returns 3 and the
            // resolved ad has a type and a non-empty id does an interstitial play first, with
            // navigation in its completion callback; otherwise the screen opens directly.
            if (CommanUtils.getClickContestOptionsForAdvertise3Pos() == 3) {
                AdvertiseDataModelClass advertiseDataModel = AdvertiseResolver.resolveAdvertise();
                String accountType = advertiseDataModel.getAccountType();
                String adId = advertiseDataModel.getId();
                if (accountType != null && adId != null && !adId.equalsIgnoreCase("")) {
                    InterstitialAdManager.getInstance().showAd(activity, accountType, adId,
                            advertiseDataModel.getAccountNo(),
                            finished -> {
                                // Passes the tabs from the last response. The list is empty if no
                                // load has returned tabs yet.
                                startActivity(new Intent(activity, ContestWinHistoryActivity.class)
                                        .putExtra("tabList", winHistoryTabs));
                            },
                            true, true, ConstantsClass.zeroCode);
                } else {
                    startActivity(new Intent(activity, ContestWinHistoryActivity.class)
                            .putExtra("tabList", winHistoryTabs));
                }
            } else {
                startActivity(new Intent(activity, ContestWinHistoryActivity.class)
                        .putExtra("tabList", winHistoryTabs));
            }
        });

        findViewById(R.id.llTransactionHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanUtils.logAnalyticsEvent("contest_list_screen_btn", "Transaction History", "contest_list_btn_click");
                if (CommanUtils.getClickContestOptionsForAdvertise3Pos() == 3) {
                    AdvertiseDataModelClass advertiseDataModel = AdvertiseResolver.resolveAdvertise();
                    String accountType = advertiseDataModel.getAccountType();
                    String adId = advertiseDataModel.getId();
                    if (accountType != null && adId != null && !adId.equalsIgnoreCase("")) {
                        InterstitialAdManager.getInstance().showAd(activity, accountType, adId,
                                advertiseDataModel.getAccountNo(),
                                finished -> {
                                    startActivity(new Intent(activity, TransactionHistoryActivity.class));
                                },
                                true, true, ConstantsClass.zeroCode);
                    } else {
                        startActivity(new Intent(activity, TransactionHistoryActivity.class));
                    }
                } else {
                    startActivity(new Intent(activity, TransactionHistoryActivity.class));
                }
            }
        });

        findViewById(R.id.llYouWinHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanUtils.logAnalyticsEvent("contest_list_screen_btn", "Your Win History", "contest_list_btn_click");
                if (CommanUtils.getClickContestOptionsForAdvertise3Pos() == 3) {
                    AdvertiseDataModelClass advertiseDataModel = AdvertiseResolver.resolveAdvertise();
                    String accountType = advertiseDataModel.getAccountType();
                    String adId = advertiseDataModel.getId();
                    if (accountType != null && adId != null && !adId.equalsIgnoreCase("")) {
                        InterstitialAdManager.getInstance().showAd(activity, accountType, adId,
                                advertiseDataModel.getAccountNo(),
                                finished -> {
                                    startActivity(new Intent(activity, YouWinHistoryActivity.class));
                                },
                                true, true, ConstantsClass.zeroCode);
                    } else {
                        startActivity(new Intent(activity, YouWinHistoryActivity.class));
                    }
                } else {
                    startActivity(new Intent(activity, YouWinHistoryActivity.class));
                }
            }
        });
    }

    private void setupHeader() {
        findViewById(R.id.ivBackAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button logs an analytics event before the shared back handling, while the
                // hardware back key goes straight to onBackPressed without logging.
                CommanUtils.logAnalyticsEvent("contest_list_screen_btn", "Back Button", "contest_list_btn_click");
                onBackPressed();
            }
        });
        TextView title = findViewById(R.id.tvTitle);
        title.setText(activity.getString(R.string.contests));
    }

    //endregion
}
