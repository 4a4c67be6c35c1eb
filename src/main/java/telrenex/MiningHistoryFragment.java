/*
 * Shows the signed-in user's mining history in a list, with the stored balance and a native ad
 * placement. onCreateView builds the screen: it binds the views, sets up the toolbar, shows the
 * balance and, if a network check passes, starts fetchMiningHistory. That method sends an
 * asynchronous request, then fills the RecyclerView, shows a no-data message or opens a dialog,
 * depending on the reply. Separately, onStart calls loadExitAd, which on success passes control to
 * showNativeAd, and that method shows or hides the ad container. The activity field must be
 * assigned before bindViews runs, because the list's layout manager uses it as its context.
 */
package telrenex;

import android.app.Activity;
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

/**
 * Fragment displaying the user's mining history as a list.
 */
public class MiningHistoryFragment extends BaseFragment {

    /** Holds the root view of the fragment layout. */
    View rootView;

    /** Reference to the hosting {@link Activity}. */
    Activity activity;

    /** RecyclerView populated with historical mining data. */
    RecyclerView recyclerView;

    /** Adapter backing the mining history list. */
    MiningHistoryAdapter adapter;

    /** Toolbar title for the screen. */
    TextView titleView;

    /** Container view used for native ad selection. */
    View mainSelectionView;

    /** Layout that hosts the native placement ad. */
    NativeAdLayout nativeAdContainer;

    /** Frame layout that wraps the ad placeholder view. */
    FrameLayout adPlaceholder;

    /** Message displayed when no mining history has been found. */
    TextView noDataView;

    /** Label that displays the cumulative balance. */
    TextView balanceView;

    /** Cached collection of mining history data rows. */
    ArrayList<DataModel> historyItems = new ArrayList<>();

    /**
     * Looks up the ad settings for this slot and asks the ad manager to load a native ad into
     * the placement views. It does nothing when either the account type or the id is null, so the
     * placement keeps its layout visibility.
     */
    private void loadExitAd(int slot, String placement) {
        // The ad settings for the slot are resolved again on every call, and the same lookup is
        // repeated in showNativeAd.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
        if (admc.getAccountType() != null && admc.getId() != null) {
            // The three callbacks here only log. The chain continues only from onAdLoaded, so a
            // failed load leaves the placement container as it is.
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String result) {
                    Log.e("Ads Exit Dlg==>", "" + result);
                    // Loading only fetches the ad. Showing it is a second step that reuses the
                    // same slot with the zero code.
                    showNativeAd(slot, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String msg) {
                    Log.e("Ads Exit Dlg==>", "" + msg);
                }

                @Override
                public void onAdClosed() {

                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, slot, nativeAdContainer, adPlaceholder, placement, 2);

        }
    }

    /**
     * Second step of the ad chain: asks the ad manager to display the native ad loaded for this
     * slot, and ties the placement container's visibility to the result. Only the account type is
     * passed on, but a null id still blocks the call through the check below.
     */
    private void showNativeAd(int slot, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), slot, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String result) {
                    Log.e("Display Nativ Ads==>", "" + result);
                    // The container becomes visible only after a successful display. Failure or
                    // close sets it to GONE, which also frees its space in the layout.
                    mainSelectionView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdFailed(String msg) {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + msg);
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
     *  Initializes view references used by this fragment.
     */
    void bindViews() {

        // Vertical list in normal, non-reversed order. The activity passed here must already be
        // set, or the layout manager gets a null context.
        recyclerView = rootView.findViewById(R.id.rvMiningHistory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        balanceView = rootView.findViewById(R.id.tvBalance);
        noDataView = rootView.findViewById(R.id.tvNoDataFound);

        mainSelectionView = rootView.findViewById(R.id.llMainSelection);
        // Both ad views are looked up inside the selection container rather than the root, so the
        // layout must nest them under it.
        nativeAdContainer = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);

    }

    /**
     * Configures the screen title and quick actions for the toolbar.
     */
    void setupToolbar() {

        titleView = rootView.findViewById(R.id.tvTitle);
        // The title comes from a string resource, so it follows the device language.
        titleView.setText(getString(R.string.mining_history));

        rootView.findViewById(R.id.ivMenuBar).setVisibility(View.VISIBLE);

        // The keyboard is hidden before the side menu opens.
        rootView.findViewById(R.id.ivMenuBar).setOnClickListener(view -> {
            CommanUtils.hideKeyboard(activity);
            MainActivity.openSideMenu();
        });

    }

    /**
     * Loads the historical mining payouts from the backend service.
     */
    void fetchMiningHistory() {

        // The loader appears before the request is sent. Each callback path hides it first, so any
        // response or failure closes it.
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));   //Method To Start Dialog
        // The token and user id are read from shared preferences at call time. enqueue runs the
        // request off the main thread, and Retrofit delivers the callbacks back on the Android
        // main thread.
        RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token"))
                .create(GetDataService.class)
                .getHistoryList(CommonSharedPreferences.getStringPref("USERS_ID"))
                .enqueue(new Callback<DataObjectModel>() {
                    @Override
                    public void onFailure(Call<DataObjectModel> call, Throwable throwable) {
                        BaseActivity.hideLoader(activity);     //Method To Close Dialog
                        throwable.printStackTrace();
                        // A transport failure or exception shows the technical-problem text. An
                        // HTTP error or an empty body shows the generic message instead.
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                    }

                    @Override
                    public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {


                        BaseActivity.hideLoader(activity);     //Method To Close Dialog
                        if (response.isSuccessful()) {
                            DataObjectModel dataObjectModel = response.body();
                            if (dataObjectModel != null) {
                                // Dispatch on the response code string: "1" fills the list, "7"
                                // opens the update dialog, "8" logs the user out, and any other
                                // code shows the server's message in an error dialog.
                                if (dataObjectModel.getResponseCode().equals("1")) {
                                    // The field is replaced with the server's list rather than
                                    // appended to. Each successful fetch also builds a new
                                    // adapter, so rows never pile up across fetches.
                                    historyItems = dataObjectModel.getResult().getData();
                                    // Exactly one of the list and the no-data text is shown. For
                                    // example, 3 rows make the list visible and hide the text,
                                    // while 0 rows do the reverse.
                                    if (historyItems.size() > 0) {
                                        adapter = new MiningHistoryAdapter(activity, historyItems);
                                        recyclerView.setAdapter(adapter);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                } else if (dataObjectModel.getResponseCode().equals("7")) {
                                    CommanUtils.showUpdateDialog(activity, dataObjectModel.getResponseMessage());
                                } else if (dataObjectModel.getResponseCode().equals("8")) {
                                    CommanUtils.logoutUser(activity, true, dataObjectModel.getResponseMessage());
                                } else {
                                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), dataObjectModel.getResponseMessage());
                                }
                            } else {
                                // The HTTP status was a success, but there was no body to parse.
                                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                            }
                        } else {
                            // A non-2xx HTTP status arrives here, not in onFailure.
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                        }

                    }

                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_mining_history, container, false);
        CommanUtils.setDarkColorStatusBar(getActivity());

        activity = getActivity();
        bindViews();
        setupToolbar();

        // The balance comes from the stored preference, not from the history reply. It appears
        // before the request ends and the fetch does not change it.
        Float balance = CommonSharedPreferences.getFloatPref("currentBalance");
        // Always four decimals, using the default locale's separator. For example, 1.5 becomes
        // "1.5000".
        balanceView.setText(String.format("%.4f", balance));

        // With no connection the request is never sent, so the list and the no-data text keep
        // their layout defaults.
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {     //Method To Check Internet Connection
            fetchMiningHistory();
        }

        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // A new load-then-show ad chain starts on every onStart, including each return to this
        // fragment.
        loadExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
    }
}
