/*
 * Shows a contest's winners history in a RecyclerView, fetched with one Retrofit request when the
 * view is created. newInstance stores a page number and the serialized contest details in the
 * fragment arguments, and onCreate reads the details back. onCreateView inflates the layout,
 * records the host activity, prepares the list through setupViews and then starts loadWinners. The
 * asynchronous callback fills the list or shows the empty-state text, and it also handles the
 * server's update and logout response codes. The remaining lifecycle overrides only call their
 * superclass.
 */
package telrenex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.AllDetailsObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.ContestResponseModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WinnersHistoryFragment extends BaseFragment {
    /**
     * rootView and activity are set in onCreateView and read later by the Retrofit callbacks,
     * which look up views from rootView.
     */
    View rootView = null;
    Activity activity = null;
    RecyclerView recyclerView;
    /**
     * Filled in onCreate from the arguments; its type is sent with the request.
     */
    private AllDetailsObjectModel details;
    WinnerHistoryAdapter adapter = null;

    /**
     * Does nothing when the network check fails. Otherwise it shows a loader, which both callbacks
     * hide before anything else. The request is authorised with the stored Token preference and
     * sends the stored user id, the contest type and a fixed "0".
     */
    private void loadWinners() {
        if ((CommanUtils.checkNetworkConnection(activity, true, false))) {
            BaseActivity.showLoader(activity, activity.getResources().getString(R.string.loading));
            GetDataService service = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token"))
                    .create(GetDataService.class);
            Call<ContestResponseModel> call = service.getWinnersHistory(CommonSharedPreferences.getStringPref("USERS_ID"), details.getType(), "0");
            // Retrofit on Android delivers these callbacks on the main thread, so they can change
            // views and show dialogs directly.
            call.enqueue(new Callback<ContestResponseModel>() {
                @Override
                public void onResponse(Call<ContestResponseModel> call,
                                       Response<ContestResponseModel> response) {
                    BaseActivity.hideLoader(activity);
                    if (response.isSuccessful()) {
                        ContestResponseModel mResponseModel = response
                                .body();
                        if (mResponseModel != null) {
                            // Response code 1 is the normal case: a non-empty data list gets a new
                            // adapter and the list is shown, while a missing or empty list shows
                            // the no-data text instead.
                            if (mResponseModel.getResponseCode() == 1) {
                                if (mResponseModel.getResult() != null && mResponseModel.getResult().getData() != null
                                        && mResponseModel.getResult().getData().size() > 0) {
                                    (rootView.findViewById(R.id.tvNoDataFound)).setVisibility(View.GONE);
                                    (rootView.findViewById(R.id.rvList)).setVisibility(View.VISIBLE);
                                    adapter = new WinnerHistoryAdapter(activity, mResponseModel.getResult().getData());
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    (rootView.findViewById(R.id.tvNoDataFound)).setVisibility(View.VISIBLE);
                                    (rootView.findViewById(R.id.rvList)).setVisibility(View.GONE);
                                }
                                // Even on code 1, an is_app_update_available of "1" records the
                                // newest version and the is_no_thanks flag and then shows the
                                // update dialog with the server message.
                                if (!(CommanUtils.isEmptyOrZero(mResponseModel.getIs_app_update_available())) && mResponseModel.getIs_app_update_available().equalsIgnoreCase("1")) {
                                    if (!CommanUtils.isNullOrEmptyText(mResponseModel.getResult().getAndroidVersion())) {


                                        // The version string has to be a plain decimal integer,
                                        // since Integer.parseInt throws on anything else.
                                        ConstantsClass.latestVersionCode = Integer.parseInt(mResponseModel.getResult().getAndroidVersion());
                                    }
                                    CommonSharedPreferences.setStringPref("is_no_thanks", mResponseModel.getResult().getIs_no_thanks());
                                    BaseActivity.showUpdateDialog(activity, mResponseModel.getResponseMessage());
                                }
                            } else if (mResponseModel.getResponseCode() == 7) {
                                // Code 7 runs the same update path without touching the list
                                // views.
                                if (!CommanUtils.isNullOrEmptyText(mResponseModel.getResult().getAndroidVersion())) {


                                    ConstantsClass.latestVersionCode = Integer.parseInt(mResponseModel.getResult().getAndroidVersion());
                                }
                                CommonSharedPreferences.setStringPref("is_no_thanks", mResponseModel.getResult().getIs_no_thanks());
                                BaseActivity.showUpdateDialog(activity, mResponseModel.getResponseMessage());
                            } else if (mResponseModel.getResponseCode() == 8) {
                                // Code 8 stores the same update data and then logs the user out
                                // with the server message, but only while the activity exists and
                                // is not finishing.
                                CommonSharedPreferences.setStringPref("is_no_thanks", mResponseModel.getResult().getIs_no_thanks());
                                if (!CommanUtils.isNullOrEmptyText(mResponseModel.getResult().getAndroidVersion())) {


                                    ConstantsClass.latestVersionCode = Integer.parseInt(mResponseModel.getResult().getAndroidVersion());
                                }
                                if (activity != null && !activity.isFinishing()) {
                                    CommanUtils.logoutUser(activity
                                            , true, mResponseModel.getResponseMessage());
                                }
                            } else {
                                // Any other code shows the server message in an error dialog, and
                                // nothing is shown when the message is empty.
                                if (!mResponseModel.getResponseMessage().isEmpty()) {
                                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), mResponseModel.getResponseMessage());
                                }
                            }
                        } else {
                            // A successful HTTP status with no body is reported with the network
                            // error text.
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                        }
                    } else {
                        // A non-success HTTP status gets the generic retry message.
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }
                }

                @Override
                public void onFailure(Call<ContestResponseModel> call,
                                      Throwable t) {
                    // Transport failures hide the loader, show the network error dialog and print
                    // the stack trace.
                    BaseActivity.hideLoader(activity);
                    if (!CommanUtils.checkNetworkConnection(activity, true, false)) {
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    } else {
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    }
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Must run after rootView and activity are set, since it reads both. It starts with the
     * no-data text hidden and gives it the winners-specific message, which loadWinners reveals
     * when the list is empty.
     */
    private void setupViews() {
        recyclerView = rootView.findViewById(R.id.rvList);
        CommanUtils.setupRecyclerView(activity, recyclerView);
        (rootView.findViewById(R.id.tvNoDataFound)).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tvNoDataFound)).setText(activity.getString(R.string.no_winners_history_found));
    }

    /**
     * Building the fragment this way is what gives onCreate its arguments; the details object is
     * stored as a Serializable under the key that onCreate reads back.
     */
    public static WinnersHistoryFragment newInstance(int page, AllDetailsObjectModel contestDetails) {
        WinnersHistoryFragment fragment = new WinnersHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putSerializable("tabSelectedHistoryModel", contestDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("page", 0);
        details = new AllDetailsObjectModel();
        // This relies on the arguments set by newInstance. details must be in place before
        // onCreateView starts the request that reads details.getType().
        details = (AllDetailsObjectModel) getArguments().getSerializable("tabSelectedHistoryModel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_winners_history_dynamic,
                container, false);
        // activity is captured here, before setupViews and loadWinners, which both use it.
        activity = getActivity();

        setupViews();
        // The request starts each time the view is created, so recreating the view fetches the
        // list again.
        loadWinners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
