/*
 * Shows the team list for the user id stored under "USERS_ID", with total and active member
 * counts, lets the user ping a member, and hosts native and interstitial ads. onCreateView binds
 * the views and toolbar and, when the network is available, starts loadTeam. The loadTeam callback
 * fills teamMembers, attaches a TeamAdapter whose item clicks call sendMemberAction, and refreshes
 * the counts. Both network calls build a Retrofit service with the stored "Token", show a loader
 * that every callback hides, and read the same response codes: "1" success, "7" update dialog, "8"
 * logout, anything else an error dialog with the server message. onStart requests the native ad
 * and preloads an interstitial.
 */
package telrenex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamFragment extends BaseFragment {

    /**
     * Views looked up in initViews and setupToolbar; they are null until onCreateView has run, and
     * the network callbacks rely on that order.
     */
    TextView noDataText, titleView, totalUserCountText, activeUserCountText;
    RecyclerView teamRecyclerView;
    /**
     * Host activity captured in onCreateView; it is the context for the loader, dialogs, Retrofit
     * and ads.
     */
    Activity activity;
    View rootView;
    TeamAdapter adapter;
    /**
     * Starts empty and is replaced by the server list on a successful load; sendMemberAction
     * indexes it with the clicked adapter position, so it must stay the list the adapter was built
     * from.
     */
    ArrayList<DataModel> teamMembers = new ArrayList<>();
    /**
     * Container of the native ad views; the display callbacks in showNativeAd show it only after
     * an ad loads and hide it on failure or close.
     */
    View mainSelectionView;
    NativeAdLayout nativeAdLayout;
    FrameLayout adPlaceholder;

    /**
     * Only requests a native ad. Display happens in onAdLoaded, which hands the same slot to
     * showNativeAd, so the ad is shown only after the request succeeds.
     */
    private void showExitAd(int slot, String placement) {

        // The resolver supplies an account type and ad id for the slot; if either is null, no
        // request is made at all.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);

        if (admc.getAccountType() != null && admc.getId() != null) {

            AdDisplayManager.AdCallback callback = new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String result) {
                    Log.e("Ads Exit Dlg==>", "" + result);
                    // The follow-up display always uses ConstantsClass.zeroCode as its placement,
                    // not the placement passed into showExitAd.
                    showNativeAd(slot, ConstantsClass.zeroCode);

                }

                @Override
                public void onAdFailed(String result) {
                    Log.e("Ads Exit Dlg==>", "" + result);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            };
            // The same layout and placeholder are passed here and to the later display in
            // showNativeAd, so both draw into one container.
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(),
                    admc.getId(), callback, slot, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }

    /**
     * Displays the native ad for a slot in the fragment's ad layout and ties the visibility of
     * mainSelectionView to the outcome.
     */
    private void showNativeAd(int slot, String placement) {

        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);

        if (admc.getAccountType() != null && admc.getId() != null) {

            AdDisplayManager.AdCallback callback = new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String result) {
                    Log.e("Display Nativ Ads==>", "" + result);
                    mainSelectionView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String result) {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + result);
                }

                @Override
                public void onAdClosed() {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            };
            // Unlike the load in showExitAd, only the account type and the slot are passed here,
            // not the ad id.
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(),
                    slot, callback, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }

    /**
     * Requests the member list asynchronously; the method returns right after enqueueing, with the
     * loader still on screen until a callback runs.
     */
    void loadTeam() {
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));

        GetDataService apiService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        Call<DataObjectModel> call = apiService.getTeamMembers(CommonSharedPreferences.getStringPref("USERS_ID"));

        call.enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                // Each callback hides the loader before anything else, so no outcome leaves it
                // showing.
                BaseActivity.hideLoader(activity);
                t.printStackTrace();
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));

            }

            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                BaseActivity.hideLoader(activity);
                if (response.isSuccessful()) {
                    DataObjectModel dataObjectModel = response.body();
                    if (dataObjectModel != null) {
                        if (dataObjectModel.getResponseCode().equals("1")) {
                            // The field is reassigned to the server's list, replacing the empty
                            // initial list or the result of an earlier load.
                            teamMembers = dataObjectModel.getResult().getRef_data();
                            if (teamMembers.size() > 0) {
                                // A new adapter is built on every successful load instead of
                                // updating the previous one.
                                adapter = new TeamAdapter(activity, teamMembers);
                                teamRecyclerView.setAdapter(adapter);
                                adapter.setOnViewSelectListener(new CommanInterfacesMethods.OnViewSelect_ClickListener() {
                                    @Override
                                    public void onViewSelect(int position) {
                                        // A click does nothing when checkNetworkConnection reports
                                        // no connection.
                                        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                                            sendMemberAction(position);
                                        }
                                    }
                                });
                                teamRecyclerView.setVisibility(View.VISIBLE);
                                noDataText.setVisibility(View.GONE);
                                // Counts are refreshed only for a non-empty list; an empty result
                                // shows the no-data text and leaves the count texts unchanged.
                                updateCounts();
                            } else {
                                teamRecyclerView.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                            }

                        } else if (dataObjectModel.getResponseCode().equals("7")) {
                            // Code "7" shows the server message in an update dialog, and code "8"
                            // logs the user out with that message; neither touches the list.
                            CommanUtils.showUpdateDialog(activity, dataObjectModel.getResponseMessage());
                        } else if (dataObjectModel.getResponseCode().equals("8")) {
                            CommanUtils.logoutUser(activity, true, dataObjectModel.getResponseMessage());
                        } else {
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), dataObjectModel.getResponseMessage());
                        }
                    } else {
                        // A successful HTTP status with no body falls back to the generic error
                        // text.
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }
                } else {
                    // A non-success HTTP status gets the same generic text as a missing body.
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }
            }
        });
    }

    /**
     * Must run after rootView is inflated and activity is set, since the layout manager is built
     * with activity as its context.
     */
    void initViews() {
        teamRecyclerView = rootView.findViewById(R.id.rvTeam);
        teamRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        noDataText = rootView.findViewById(R.id.tvNoDataFound);
        totalUserCountText = rootView.findViewById(R.id.tvTotalUserCount);
        activeUserCountText = rootView.findViewById(R.id.tvActiveUserCount);
        mainSelectionView = rootView.findViewById(R.id.llMainSelection);
        // The ad views are looked up inside mainSelectionView, so hiding that container hides the
        // whole ad.
        nativeAdLayout = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
    }

    void setupToolbar() {
        titleView = rootView.findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.earning_team));
        // The menu icon is made visible here and, when tapped, hides the keyboard before opening
        // the side menu.
        rootView.findViewById(R.id.ivMenuBar).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ivMenuBar).setOnClickListener(v -> {
            CommanUtils.hideKeyboard(activity);
            MainActivity.openSideMenu();
        });
    }

    /**
     * Sends a ping from the stored user id to the member at the given adapter position, which is
     * used directly as an index into teamMembers.
     */
    void sendMemberAction(int position) {

        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        GetDataService apiService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        // The member id is read before the request is queued, so later changes to the list do not
        // affect this call.
        Call<DataObjectModel> call = apiService.pingNotification(CommonSharedPreferences.getStringPref("USERS_ID"), teamMembers.get(position).getUser_id());
        call.enqueue(new Callback<DataObjectModel>() {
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
                    DataObjectModel dataObjectModel = response.body();
                    if (dataObjectModel != null) {
                        if (dataObjectModel.getResponseCode().equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getString(R.string.app_name));
                            // The dialog is not cancelable, so it closes only through OK, and that
                            // is where the optional interstitial is triggered.
                            builder.setMessage(dataObjectModel.getResponseMessage()).setCancelable(false).setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // An interstitial is tried only when
                                    // getNormalNumberForAdvertise returns 3; any other value just
                                    // closes the dialog.
                                    if (CommanUtils.getNormalNumberForAdvertise() == 3) {
                                        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                                        // A null account type, or an id that is null or empty,
                                        // skips the ad, and the dialog closes at once.
                                        if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                                            // On this path the dialog is dismissed only from the
                                            // ad manager's callback, so it stays open until that
                                            // callback fires.
                                            InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), ignored -> {
                                                dialog.dismiss();
                                            }, true, true, ConstantsClass.zeroCode);
                                        } else {
                                            dialog.dismiss();
                                        }
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else if (dataObjectModel.getResponseCode().equals("7")) {
                            CommanUtils.showUpdateDialog(activity, dataObjectModel.getResponseMessage());
                        } else if (dataObjectModel.getResponseCode().equals("8")) {
                            CommanUtils.logoutUser(activity, true, dataObjectModel.getResponseMessage());
                        } else {
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), dataObjectModel.getResponseMessage());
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


    /**
     * Counts members whose is_active equals "1" exactly; with 5 members of which 3 are active, the
     * texts read "5 Member(s)" and "3 Member(s)".
     */
    void updateCounts() {
        int counts = 0;
        for (int i = 0; i < teamMembers.size(); i++) {
            if (teamMembers.get(i).getIs_active().equals("1"))
                counts++;
        }
        totalUserCountText.setText(String.valueOf(teamMembers.size()) + " " + "Member(s)");
        activeUserCountText.setText(String.valueOf(counts) + " " + "Member(s)");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container; the view is returned to the fragment framework
        // instead.
        rootView = inflater.inflate(R.layout.fragment_team, container, false);
        CommanUtils.setDarkColorStatusBar(getActivity());
        // activity is set before initViews and setupToolbar, which both use it.
        activity = getActivity();
        initViews();
        setupToolbar();
        // Without a connection no request is made and the list views are left as inflated.
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            loadTeam();
        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, so each return to the fragment requests a native ad for the
        // native banner slot again.
        showExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        // Preloads an interstitial from the same resolveAdvertise source that sendMemberAction
        // later passes to showAd.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(),
                    admc.getAccountNo(), true, ConstantsClass.zeroCode);

        }

    }
}
