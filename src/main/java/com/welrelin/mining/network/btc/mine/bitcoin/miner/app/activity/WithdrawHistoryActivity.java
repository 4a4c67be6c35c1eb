/*
 * Shows the stored current balance and a list of the user's withdrawals fetched from the server.
 * onCreate sets up the toolbar, binds the views, formats the balance from shared preferences, and
 * requests the history only when the network check passes. The Retrofit callback hides the loader
 * and branches on the server's response code. Code 1 fills the RecyclerView or shows the
 * empty-state text, 7 opens an update dialog and 8 logs the user out. Any other code, a null body,
 * an HTTP error or a transport failure ends in an error dialog.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.AppCommonModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;

import components.WithdrawHistoryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawHistoryActivity extends BaseActivity {
    //region ================================ Initialization ================================

    Activity activity = null;
    /**
     * balanceText shows the formatted balance. noDataText is the empty-state message shown in
     * place of the list when the server returns no rows.
     */
    TextView balanceText = null, noDataText = null;
    RecyclerView withdrawHistoryList = null;
    WithdrawHistoryAdapter adapter = null;

    //endregion

    //region ================================ Initialization ================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);

        // Must be set before the calls below, because setupToolbar reads strings through it and
        // bindViews passes it to the RecyclerView setup.
        activity = WithdrawHistoryActivity.this;

        setupToolbar();
        // bindViews has to run before showBalance, which writes to balanceText and noDataText and
        // would hit null fields if the order were swapped.
        bindViews();
        showBalance();
        loadIfConnected();
    }

    //endregion

    //region ================================ Logic ================================

    private void loadIfConnected() {
        // When the check fails no request is made and no loader appears, so the list keeps its
        // initial state.
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            fetchWithdrawHistory();
        }
    }

    private void showBalance() {
        noDataText.setVisibility(View.GONE);
        // The float preference is turned into text and passed through
        // CommanUtils.normalizeDecimalComma before Double.parseDouble. %.3f then rounds to three
        // places in the default locale, so a stored 0.12345 shows as 0.123.
        String currentBalanceStr = String.valueOf(CommonSharedPreferences.getFloatPref("currentBalance"));
        currentBalanceStr = CommanUtils.normalizeDecimalComma(currentBalanceStr);
        double currentBal = Double.parseDouble(currentBalanceStr);
        balanceText.setText(String.format("%.3f", currentBal));
    }

    private void bindViews() {
        balanceText = findViewById(R.id.tvAvailableBalance);
        noDataText = findViewById(R.id.tvDataNotFound);
        withdrawHistoryList = findViewById(R.id.rcvWithdrawHistory);
        CommanUtils.setupRecyclerView(activity, withdrawHistoryList);
    }

    private void setupToolbar() {
        TextView title = findViewById(R.id.tvTitle);
        title.setText(activity.getString(R.string.withdraw_history));
        findViewById(R.id.ivBackAction).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBackAction).setOnClickListener(view -> onBackPressed());
    }

    void fetchWithdrawHistory() {
        showLoader(activity, activity.getString(R.string.loading));
        // Every call builds a fresh Retrofit service carrying the stored token, and the request is
        // keyed by the stored user id.
        GetDataService service = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);
        Call<AppCommonModel> call = service.getWithdrawHistory(CommonSharedPreferences.getStringPref("USERS_ID"));
        call.enqueue(new Callback<AppCommonModel>() {
            @Override
            public void onResponse(Call<AppCommonModel> call, Response<AppCommonModel> response) {
                // The loader is hidden first, so every branch below leaves the screen interactive,
                // whether it succeeds or fails.
                hideLoader(activity);

                if (response.isSuccessful()) {

                    AppCommonModel responseData = response.body();
                    if (responseData != null) {
                        // Response code 1 means the request succeeded, and only then is the result
                        // list inspected.
                        if (responseData.getResponseCode() == 1) {
                            if (responseData.getResult() != null && responseData.getResult().size() > 0) {
                                withdrawHistoryList.setVisibility(View.VISIBLE);
                                noDataText.setVisibility(View.GONE);
                                Log.e("1010", "onResponse:4 ");
                                for (int i = 0; i < responseData.getResult().size(); i++) {
                                    adapter = new WithdrawHistoryAdapter(activity, responseData.getResult());
                                    withdrawHistoryList.setAdapter(adapter);
                                }
                            } else {
                                // An empty or null result list swaps the RecyclerView for the
                                // empty-state text.
                                Log.e("1010", "onResponse:5 ");
                                withdrawHistoryList.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        } else if (responseData.getResponseCode() == 7) {
                            showUpdateDialog(activity, responseData.getResponseMessage());
                        } else if (responseData.getResponseCode() == 8) {
                            // Code 8 logs the user out only while the activity is still alive,
                            // because the callback can arrive after the screen has closed.
                            if (activity != null && !activity.isFinishing()) {
                                CommanUtils.logoutUser(activity, true, responseData.getResponseMessage());
                            }
                        } else
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), responseData.getResponseMessage());
                    } else {
                        Log.e("1010", "onResponse: ");
                        // A successful HTTP status with no body is handled the same way as a
                        // network error.
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    }
                } else {
                    Log.e("1010", "onResponse: 2");
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                }
            }

            @Override
            public void onFailure(Call<AppCommonModel> call, Throwable t) {
                // I/O failures such as timeouts land here: the loader is hidden and the generic
                // network error dialog is shown.
                hideLoader(activity);
                t.printStackTrace();
                Log.e("1010", "onResponse: 3-- " + t.getMessage());
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
            }
        });
    }

    //endregion

    @Override
    public void onBackPressed() {
        // Closes the screen with the right-slide transition instead of the default back handling.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
