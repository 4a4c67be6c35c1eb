/*
 * Shows the signed-in user's team as a list fetched from the server, with total and active member
 * counts. Tapping a member sends a pingNotification request for that member's id and shows the
 * server's reply in a dialog. onCreate binds views, sets up the toolbar and, only when the network
 * check passes, calls loadTeam. Every onStart loads a native banner into the ad layout and
 * preloads an interstitial. loadTeam replaces teamMembers and routes the adapter's clicks to
 * showMemberDialog, which indexes that same list by position. Both requests send the saved Token
 * and USERS_ID preferences and handle response codes the same way.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanInterfacesMethods;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telrenex.TeamAdapter;

public class EarningTeamActivity extends BaseActivity {
    /**
     * Set to this in onCreate before init runs, because init, the ad helpers and every request
     * callback use it as the Context.
     */
    Activity activity;

    /**
     * Starts empty and is replaced by the server's list in loadTeam. showMemberDialog and
     * updateUserCounts read whichever list it holds at that moment, so adapter positions line up
     * with it.
     */
    ArrayList<DataModel> teamMembers = new ArrayList<>();
    RecyclerView teamList;
    /**
     * Rebuilt on every successful non-empty load; its click listener passes adapter positions to
     * showMemberDialog.
     */
    TeamAdapter teamAdapter;
    TextView noDataView, totalUsersView, activeUsersView, titleView;

    /**
     * Parent of the two native ad views; only showNativeAd's callbacks change its visibility,
     * making it visible on load and gone on failure or close.
     */
    View adLayoutView;
    FrameLayout adPlaceholder;
    NativeAdLayout nativeAdContainer;

    // Loads the native ad and, once loaded, displays it
    private void showExitAd(int adType, String placement) {
        // Nothing is requested when the resolved ad has no account type or id. Once loaded, the
        // display step always gets ConstantsClass.zeroCode rather than placement.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(),
                    new AdDisplayManager.AdCallback() {
                        @Override
                        public void onAdLoaded(String str) {
                            Log.e("Ads Exit Dlg==>", "" + str);
                            // showNativeAd resolves the ad for the same type again and applies the
                            // same null checks before displaying it in the same two containers.
                            showNativeAd(adType, ConstantsClass.zeroCode);
                        }

                        @Override
                        public void onAdFailed(String str) {
                            // A failed load leaves adLayoutView as it was, since nothing here
                            // touches its visibility.
                            Log.e("Ads Exit Dlg==>", "" + str);
                        }

                        @Override
                        public void onAdClosed() {
                            Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                        }
                    },
                    adType,
                    nativeAdContainer,
                    adPlaceholder, placement, 2);
        }
    }

    /**
     * Displays a native ad for adType in nativeAdContainer and adPlaceholder through
     * AdDisplayManager. It is called only from showExitAd's onAdLoaded. It does nothing when the
     * resolved ad has no account type or id.
     */
    private void showNativeAd(int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(),
                    adType,
                    new AdDisplayManager.AdCallback() {
                        @Override
                        public void onAdLoaded(String str) {
                            Log.e("Display Nativ Ads==>", "" + str);
                            adLayoutView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailed(String str) {
                            adLayoutView.setVisibility(View.GONE);
                            Log.e("Display Nativ Ads==>", "" + str);

                        }

                        @Override
                        public void onAdClosed() {
                            adLayoutView.setVisibility(View.GONE);
                            Log.e("Resmeg ==>", "Close fb Yes");
                        }
                    },
                    nativeAdContainer,
                    adPlaceholder, placement, 2);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Must run after setContentView and after activity is set, because it finds views in the
     * inflated layout and passes activity to the layout manager. The two ad views are looked up
     * inside adLayoutView, not in the whole window.
     */
    void init() {

        teamList = findViewById(R.id.rvTeam);
        // Vertical and not reversed, so the first member returned is shown at the top.
        teamList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        noDataView = findViewById(R.id.tvNoDataFound);
        totalUsersView = findViewById(R.id.tvTotalUserCount);
        activeUsersView = findViewById(R.id.tvActiveUserCount);

        adLayoutView = findViewById(R.id.llMainSelection);
        nativeAdContainer = adLayoutView.findViewById(R.id.native_ad_container);
        adPlaceholder = adLayoutView.findViewById(R.id.fl_adplaceholder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_team);

        // Assigned before init and before any request, since both read this field.
        activity = this;

        init();
        setupToolbar();

        // The team is fetched only here, once per creation. If the check fails, the list and
        // empty-state views keep their layout defaults and nothing retries.
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            loadTeam();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the screen requests the native banner again.
        showExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);

        // Preloads a separate ad, resolved without a type, which the member dialog may later show
        // through InterstitialAdManager.showAd. It is skipped when account type or id is null.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null)
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(),
                    admc.getId(),
                    admc.getAccountNo(),
                    true,
                    ConstantsClass.zeroCode
            );
    }

    /**
     * Fetches team members for the saved USERS_ID with the saved Token, hiding the loader first in
     * both callbacks. On code "1" the returned list replaces teamMembers. A non-empty list gets a
     * new adapter, click handling, the list shown and counts updated; an empty list shows
     * noDataView instead. Code "7" opens the update dialog and code "8" logs the user out, both
     * with the server's message. Any other code shows that message. A failed call, an unsuccessful
     * HTTP status or a null body shows a generic error.
     */
    void loadTeam() {
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token"))
                .create(GetDataService.class)
                .getTeamMembers(CommonSharedPreferences.getStringPref("USERS_ID")).enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                BaseActivity.hideLoader(activity);
                t.printStackTrace();
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
            }

            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                BaseActivity.hideLoader(activity);
                if (response.isSuccessful()) {
                    DataObjectModel object = response.body();
                    if (object != null) {
                        if (object.getResponseCode().equals("1")) {
                            teamMembers = object.getResult().getRef_data();
                            if (teamMembers.size() > 0) {
                                // The adapter is bound to the same list object just stored in
                                // teamMembers, which keeps click positions valid for
                                // showMemberDialog.
                                teamAdapter = new TeamAdapter(activity, teamMembers);
                                teamList.setAdapter(teamAdapter);
                                teamAdapter.setOnViewSelectListener(new CommanInterfacesMethods.OnViewSelect_ClickListener() {
                                    @Override
                                    public void onViewSelect(int position) {
                                        // The network is checked again at tap time; if the check
                                        // fails, no request is sent.
                                        if (CommanUtils.checkNetworkConnection(activity, true, false))
                                            showMemberDialog(position);
                                    }
                                });
                                teamList.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);

                                // Counts are set only for a non-empty list; the empty branch
                                // leaves the count views untouched.
                                updateUserCounts();
                            } else {
                                teamList.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        } else if (object.getResponseCode().equals("7")) {
                            CommanUtils.showUpdateDialog(activity, object.getResponseMessage());
                        } else if (object.getResponseCode().equals("8")) {
                            CommanUtils.logoutUser(activity, true, object.getResponseMessage());
                        } else
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), object.getResponseMessage());
                    } else
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                } else
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
            }
        });
    }

    void setupToolbar() {
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.earning_team));

        (findViewById(R.id.ivClose)).setOnClickListener(view -> onBackPressed());
    }

    /**
     * Sends pingNotification with the current user's id and the user_id of the member at position
     * in teamMembers, so position must be a valid index into that list. On code "1" the server's
     * message is shown in a dialog that closes only through OK. Other codes and failures follow
     * the same branches as loadTeam.
     */
    void showMemberDialog(int position) {
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token"))
                .create(GetDataService.class)
                .pingNotification(CommonSharedPreferences.getStringPref("USERS_ID"), teamMembers.get(position).getUser_id()).enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                BaseActivity.hideLoader(activity);
                t.printStackTrace();
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
            }

            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                BaseActivity.hideLoader(activity);
                if (response.isSuccessful()) {
                    DataObjectModel object = response.body();
                    if (object != null) {
                        if (object.getResponseCode().equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getString(R.string.app_name));
                            builder.setMessage(object.getResponseMessage()).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    // An interstitial is tried only when this call returns 3;
                                    // otherwise OK just dismisses. When tried, the ad also needs a
                                    // non-null account type and a non-empty id. In that case the
                                    // dialog is dismissed from the ad's result callback rather
                                    // than immediately.
                                    if (CommanUtils.getNormalNumberForAdvertise() == 3) {
                                        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                                        if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase(""))
                                            InterstitialAdManager.getInstance().showAd(activity,
                                                    admc.getAccountType(),
                                                    admc.getId(),
                                                    admc.getAccountNo(),
                                                    result -> dialog.dismiss(),
                                                    true, true,
                                                    ConstantsClass.zeroCode
                                            );
                                        else
                                            dialog.dismiss();
                                    } else
                                        dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else if (object.getResponseCode().equals("7")) {
                            CommanUtils.showUpdateDialog(activity, object.getResponseMessage());
                        } else if (object.getResponseCode().equals("8")) {
                            CommanUtils.logoutUser(activity, true, object.getResponseMessage());
                        } else
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), object.getResponseMessage());
                    } else
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                } else
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
            }
        });
    }

    /**
     * Counts the members whose is_active equals the string "1"; any other value counts as
     * inactive. For 5 members with 2 marked "1", the views read "5 Member(s)" and "2 Member(s)".
     */
    void updateUserCounts() {
        int activeCount = 0;
        for (int i = 0; i < teamMembers.size(); i++) {
            if (teamMembers.get(i).getIs_active().equals("1"))
                activeCount += 1;
        }

        totalUsersView.setText(teamMembers.size() + " Member(s)");
        activeUsersView.setText(activeCount + " Member(s)");
    }

}
