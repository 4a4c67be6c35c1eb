/*
 * Drives a withdraw screen. On each resume it fetches the user's withdraw details, stores them in
 * CommonSharedPreferences and redraws the balance, minimum, mining progress markers and recent
 * withdrawals from them. The wallet address is entered in a dialog, either typed or filled from a
 * camera scan that returns through onActivityResult with request code 1010, and is kept under the
 * "WalletAddress" preference. The withdraw button checks the address, amount, balance and stored
 * limit before posting the request. On success the user is routed back to MainActivity, with an
 * interstitial ad first when ad data is available.
 */
package telrenex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.ScanCodeActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.WithdrawHistoryActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.AppCommonModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.WithdrawMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields hold views found in bindViews and setupToolbar, plus state shared between callbacks: the
 * host activity, the bonus label list and the address field of the latest dialog. The lifecycle
 * runs onCreateView (bind views, wire listeners, show cached values), then onStart (ad preload),
 * then onResume (server fetch), so every view exists before a network callback touches it.
 */
public class WithdrawFragment extends BaseFragment {

    /**
     * Inflated in onCreateView. Every lookup in bindViews and setupToolbar goes through it, so
     * those methods only work after inflation.
     */
    View rootView;
    LinearLayout walletAddressBox, withdrawBox, withdrawLimitBox;
    EditText walletAddressInput, amountInput;
    TextView balanceText, minimumWithdrawText, withdrawText, withdrawButtonLabel, noDataText,
            titleText, miningProgressText, withdrawDescText, lap90Text, lap60Text, lap30Text,
            lap0Text;
    Button withdrawButton;

    /**
     * Milestone markers recoloured by updateMiningProgress. lap0 turns blue from progress 0, lap30
     * from 40, lap60 from 80 and lap90 at exactly 120.
     */
    View lap0Indicator, lap30Indicator, lap60Indicator, lap90Indicator;
    LinearLayout progressBarLayout;
    ProgressBar progressBar;

    RecyclerView recentWithdrawList;
    FrameLayout adPlaceholder;
    /**
     * The address field of the most recently shown address dialog, so onActivityResult can write a
     * scanned address into it. It stays null until the dialog is first shown, and each new dialog
     * replaces it.
     */
    EditText scanAddressInput = null;
    /**
     * Bonus point labels from the server. Index 0, 1 and 2 feed the toasts at progress 40, 80 and
     * 120, so each toast needs that many entries. Every successful fetch that sends labels replaces
     * the earlier ones.
     */
    List<String> bonusPoints = new ArrayList<>();

    /**
     * Set from getActivity() in onCreateView and used as the context for the network callbacks,
     * dialogs, toasts and ads.
     */
    Activity activity;

    View mainSelectionView;

    NativeAdLayout nativeAdLayout;

    public WithdrawFragment() {
        // Required empty public constructor
    }

    /**
     * Runs on every onResume. It shows a loader, enqueues the details request with the stored
     * "Token" and "USERS_ID", and hides the loader first on every callback path. Only response
     * code "1" updates state. That path writes the server values into preferences, fills
     * bonusPoints, and then redraws the views from those stored values. Codes "7" and "8" and
     * every other failure end in a dialog or a logout.
     */
    private void CallApiForGetWithdrawData() {
        // The loader stays up until one of the callbacks below hides it.
        BaseActivity.showLoader(activity, activity.getString(R.string.loading));
        RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class).
                getWithdrawDetails(CommonSharedPreferences.getStringPref("USERS_ID")).enqueue(new Callback<WithdrawMainModel>() {
                    @Override
                    public void onFailure(Call<WithdrawMainModel> apiCall, Throwable t) {
                        BaseActivity.hideLoader(activity);
                        // A failed call is re-checked against the connection, so the user sees the
                        // "no network" message when offline and the general network error
                        // otherwise.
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
                    public void onResponse(Call<WithdrawMainModel> apiCall, Response<WithdrawMainModel> response) {
                        BaseActivity.hideLoader(activity);
                        // Three layers are checked in turn: HTTP success, a non-null body, then
                        // the string response code. Each failing layer shows the general network
                        // error dialog, except that other response codes show the server's message
                        // when it is not empty.
                        if (response.isSuccessful()) {
                            WithdrawMainModel mModel = response.body();
                            if (mModel != null) {
                                // The response code is compared as a string here, so "1" matches
                                // but a numeric type would not.
                                if (mModel.getResponseCode().equalsIgnoreCase("1")) {
                                    Log.e("1010", "CallApiForGetWithdrawData: ");
                                    // A non-empty list gets a fresh adapter and a header line. A
                                    // null or empty list hides the RecyclerView and shows the
                                    // empty-history text in the same TextView instead.
                                    if (mModel.getResult().getRecentWithdrow() != null && mModel.getResult().getRecentWithdrow().size() > 0) {
                                        Log.e("1010", "onResponse:1111 ");
                                        RecentWithdrawAdapter adapter = new RecentWithdrawAdapter(activity, mModel.getResult().getRecentWithdrow());
                                        recentWithdrawList.setAdapter(adapter);
                                        recentWithdrawList.setVisibility(View.VISIBLE);
                                        // noDataText is reused as the header above the list when
                                        // entries exist.
                                        noDataText.setVisibility(View.VISIBLE);
                                        noDataText.setText("---- " + " Recent Withdraw History " + " ----");
                                    } else {
                                        noDataText.setVisibility(View.VISIBLE);
                                        noDataText.setText("No recent withdraw history found");
                                        recentWithdrawList.setVisibility(View.GONE);
                                    }
                                    //Current Balance
                                    CommonSharedPreferences.setFloatPref("currentBalance", Float.parseFloat(CommanUtils.normalizeDecimalComma(response.body().getResult().getCurrentBalance())));
                                    //Minimum Withdraw
                                    CommonSharedPreferences.setStringPref("MinimumWithdraw", mModel.getResult().getMinimumWithdrow());
                                    //withdraw Mining 0, 40, 80, 120
                                    CommonSharedPreferences.setIntPref("isMiningComplete", mModel.getResult().getIsMiningComplate());
                                    //Withdraw button text
                                    CommonSharedPreferences.setStringPref("isWithdrawButtonText", mModel.getResult().getWithdrowButtonText());
                                    //IsUserWithdraw Box
                                    CommonSharedPreferences.setStringPref(CommonSharedPreferences.withdrawFlagKey, mModel.getResult().getIsWithdraw());
                                    //Pass Data Bonus Point
                                    if (!mModel.getResult().getBonusPoints().isEmpty()) {
                                        // The list is only replaced when the server sends bonus
                                        // points. An empty set shows an error dialog but does not
                                        // stop the rest of this branch.
                                        bonusPoints.clear();
                                        // The balance stored above goes through Float.parseFloat
                                        // after comma normalisation, so a balance string that does
                                        // not parse throws before this point and nothing after it
                                        // runs.
                                        bonusPoints.addAll(mModel.getResult().getBonusPoints());
                                    } else {
                                        CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.error_network));
                                    }
                                    // This text is read back by updateMiningProgress as HTML and
                                    // by bindViews as plain text on the next view creation.
                                    CommonSharedPreferences.setStringPref("WithdrawText", mModel.getResult().getWithdrawText());

                                    // The values above are stored even when the fragment has
                                    // left its activity meanwhile; its views are not redrawn then.
                                    if (!isAdded()) return;
                                    //Expand progress bar
                                    updateMiningProgress(CommonSharedPreferences.getIntPref("isMiningComplete"));
                                    // The withdraw button reads its balance back from this
                                    // TextView, so the text set here is the limit that check
                                    // compares the amount against.
                                    balanceText.setText(CommanUtils.normalizeDecimalComma(String.valueOf(mModel.getResult().getCurrentBalance())));
                                    withdrawButton.setText(CommonSharedPreferences.getStringPref("isWithdrawButtonText"));
                                    // Same display rule as prefillFields: a stored "0" shows the
                                    // unlimited label, any other non-empty value is shown as is,
                                    // and an empty value leaves the text unchanged.
                                    if (!CommanUtils.isNullOrEmptyString(CommonSharedPreferences.getStringPref("MinimumWithdraw"))) {
                                        if (CommonSharedPreferences.getStringPref("MinimumWithdraw").equalsIgnoreCase("0")) {
                                            minimumWithdrawText.setText(getResources().getString(R.string.unlimited));
                                        } else {
                                            minimumWithdrawText.setText(CommonSharedPreferences.getStringPref("MinimumWithdraw"));
                                        }
                                    }

                                } else if (mModel.getResponseCode().equalsIgnoreCase("7")) {
                                    // Code "7" stores the server's is_no_thanks flag, then shows
                                    // the update dialog with the server message.
                                    CommonSharedPreferences.setStringPref("is_no_thanks", mModel.getIsNoThanks());
                                    BaseActivity.showUpdateDialog(activity, mModel.getResponseMessage());
                                } else if (mModel.getResponseCode().equalsIgnoreCase("8")) {
                                    // Code "8" stores the same flag and logs the user out, but
                                    // only while the activity is not finishing.
                                    CommonSharedPreferences.setStringPref("is_no_thanks", mModel.getIsNoThanks());
                                    if (activity != null && !activity.isFinishing()) {
                                        CommanUtils.logoutUser(activity, true, mModel.getResponseMessage());
                                    }
                                } else {
                                    // Any other code shows the server message, and does nothing
                                    // when that message is empty.
                                    if (!mModel.getResponseMessage().isEmpty()) {
                                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), mModel.getResponseMessage());
                                    }
                                }
                            } else {
                                // A successful HTTP response with no body is treated as a network
                                // error.
                                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                        activity.getResources().getString(R.string.error_network));
                            }
                        } else {
                            CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.error_network));
                        }
                    }
                });
    }

    /**
     * Sends the trimmed wallet address and amount straight from the input fields, together with
     * the stored user id. Callers run their own checks first. When the connection check here
     * fails, the method returns without a request or a loader. Response handling mirrors
     * CallApiForGetWithdrawData, except that the code is compared as an int.
     */
    private void CallApiForWithdrawWallet() {
        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
            BaseActivity.showLoader(activity, activity.getResources().getString(R.string.loading));
            // The address sent is the field's current text, which the dialog's submit also writes
            // to the "WalletAddress" preference.
            RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class).
                    withdrawPoint(CommonSharedPreferences.
                                    getStringPref("USERS_ID"),
                            walletAddressInput.getText().toString().trim(),
                            amountInput.getText().toString().trim())
                    .enqueue(new Callback<AppCommonModel>() {
                        @Override
                        public void onFailure(Call<AppCommonModel> apiCall, Throwable t) {
                            BaseActivity.hideLoader(activity);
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
                        public void onResponse(Call<AppCommonModel> apiCall, Response<AppCommonModel> response) {
                            // The loader is hidden before any branch, so each outcome below only
                            // has to show its own dialog or navigate.
                            BaseActivity.hideLoader(activity);
                            if (response.isSuccessful()) {
                                AppCommonModel mModel = response.body();
                                if (mModel != null) {
                                    // Numeric comparison here, unlike the string "1" used by the
                                    // details fetch.
                                    if (mModel.getResponseCode() == 1) {
                                        // The success dialog is shown when the update flag is
                                        // empty, zero or anything other than "1". With the flag
                                        // set to "1", a successful withdraw shows no dialog at
                                        // all.
                                        if (CommanUtils.isEmptyOrZero(mModel.getIs_app_update_available()) || !mModel.getIs_app_update_available().equalsIgnoreCase("1")) {
                                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAppCompatAlertDialogStyle);
                                            builder.setTitle(activity.getResources().getString(R.string.app_name));
                                            builder.setMessage(response.body().getResponseMessage());
                                            // The dialog cannot be cancelled, so OK is its only
                                            // exit and navigation always goes through the listener
                                            // below.
                                            builder.setCancelable(false);
                                            builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AdvertiseDataModelClass addModel = AdvertiseResolver.resolveAdvertise();
                                                    // With no usable ad data the user goes straight to
                                                    // MainActivity. Otherwise navigation waits for the
                                                    // ad's onResult.
                                                    if (addModel == null || addModel.getAccountType() == null || addModel.getId() == null) {
                                                        dialog.dismiss();
                                                        activity.startActivity(new Intent(activity, MainActivity.class));
                                                        // finishAffinity closes this activity and the ones
                                                        // below it in the task, so the freshly started
                                                        // MainActivity is what remains.
                                                        activity.finishAffinity();
                                                    } else {

                                                        InterstitialAdManager.getInstance().showAd(activity, addModel.getAccountType(), addModel.getId(), addModel.getAccountNo(), new InterstitialAdManager.AdResultCallback() {
                                                            @Override
                                                            public void onResult(String msg) {
                                                                // Dismissal and navigation wait for the ad manager's
                                                                // result, whatever message it passes.
                                                                dialog.dismiss();
                                                                activity.startActivity(new Intent(activity, MainActivity.class));
                                                                activity.finishAffinity();
                                                            }
                                                        }, true, true, ConstantsClass.zeroCode);
                                                    }
                                                }
                                            });
                                            builder.show();
                                        }

                                    } else if (mModel.getResponseCode() == 7) {
                                        // Code 7 shows the update dialog with the server message.
                                        BaseActivity.showUpdateDialog(activity, mModel.getResponseMessage());
                                    } else if (mModel.getResponseCode() == 8) {
                                        if (activity != null && !activity.isFinishing()) {
                                            // Code 8 logs out, guarded against a finishing
                                            // activity as in the details fetch.
                                            CommanUtils.logoutUser(activity, true, mModel.getResponseMessage());
                                        }
                                    } else {
                                        // Other codes show the server message unless it is empty.
                                        if (!mModel.getResponseMessage().isEmpty()) {
                                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), mModel.getResponseMessage());
                                        }
                                    }
                                } else {
                                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                            activity.getResources().getString(R.string.error_network));
                                }
                            } else {
                                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                        activity.getResources().getString(R.string.error_network));
                            }
                        }
                    });
        }
    }

    /**
     * Wires the two address views to the dialog and the withdraw button to a chain of checks. Each
     * failed check shows an alert and returns, so at most one message appears per tap and the
     * request is only sent after every check passes.
     */
    private void setupClickListeners() {
        // Both the field and its surrounding box open the dialog, so the address is changed there
        // rather than by typing into the field.
        walletAddressInput.setOnClickListener(v -> showScanAddressDialog());
        walletAddressBox.setOnClickListener(v -> showScanAddressDialog());

        withdrawButton.setOnClickListener(v -> {
            // Nothing is parsed or checked while offline; the tap only shows the no-network
            // message.
            if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                // The minimum is parsed before the checks that follow, so it must be a parseable
                // float at this point; an empty one reads as "0". The amount is parsed once the
                // checks below have found it a number.
                float minimum_value = Float.parseFloat(CommanUtils.normalizeDecimalComma(CommonSharedPreferences.getStringPref("MinimumWithdraw")));
                // Checks run in this order: address present, amount present, amount non-zero and
                // parseable, balance present, balance not below amount, then the limit rules for
                // the stored minimum.
                if (CommanUtils.isNullOrEmptyString(walletAddressInput.getText().toString().trim())) {
                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_enter_wallet_address));
                    return;
                }
                if (CommanUtils.isNullOrEmptyString(amountInput.getText().toString().trim())) {
                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_enter_satoshi));
                    return;
                }
                // Zero or unparseable amounts, such as "0" or "abc", stop here with the
                // valid-amount alert, before any parseFloat on the amount.
                if (CommanUtils.isEmptyOrZero(amountInput.getText().toString().trim()) || !CommanUtils.isParsableFloat(amountInput.getText().toString().trim())) {
                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_enter_valid_satoshi));
                    return;
                }
                // Parsed once the checks above have shown the text is a non-zero number.
                float amountValue = Float.parseFloat(CommanUtils.normalizeDecimalComma(amountInput.getText().toString().trim()));
                // An empty balance text, as before the first successful fetch, is treated as not
                // enough funds.
                if (CommanUtils.isNullOrEmptyString(balanceText.getText().toString().trim())) {
                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                            activity.getString(R.string.alert_you_have_nt_enough_satoshi));
                    return;
                }
                // Balance and amount are both normalised and parsed again. For example, balance
                // "1000" and amount "1500" give 1000 < 1500, so the not-enough alert is shown.
                if (Float.parseFloat(CommanUtils.normalizeDecimalComma("" + balanceText.getText().toString().trim())) < Float.parseFloat(CommanUtils.normalizeDecimalComma("" + amountValue))) {
                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                            activity.getString(R.string.alert_you_have_nt_enough_satoshi));
                    return;
                }
                // The stored minimum picks one of three branches: positive, negative or zero. Only
                // the positive branch compares it with the amount.
                if (minimum_value != 0) {
                    if (minimum_value > 0) {
                        // A positive stored value below the amount refuses the withdraw with the
                        // over-withdraw alert. With a stored "500", an amount of 600 gives 500 <
                        // 600 and is refused, while 400 passes on to the request.
                        if (Float.parseFloat(CommanUtils.normalizeDecimalComma("" + minimum_value)) < Float.parseFloat(CommanUtils.normalizeDecimalComma("" + amountValue)) && Float.parseFloat(CommanUtils.normalizeDecimalComma("" + minimum_value)) != 0) {
                            CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                                    activity.getString(R.string.alert_enter_over_withdraw_satoshi));
                            return;
                        }
                        // Re-checks the string forms of the two parsed floats, for example
                        // "400.0", before sending. The minimum's check reports a network error
                        // rather than an input error.
                        if (!CommanUtils.isParsableFloat(amountValue + "")) {
                            CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                                    activity.getString(R.string.alert_enter_valid_satoshi));
                            return;
                        } else if (!CommanUtils.isParsableFloat(minimum_value + "")) {
                            CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                                    activity.getString(R.string.error_network));
                            return;
                        }
                        // The connection is checked again just before sending;
                        // CallApiForWithdrawWallet checks it once more itself.
                        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                            CallApiForWithdrawWallet();
                        }
                    } else {
                        // A negative stored value skips the limit comparison and only repeats the
                        // parse checks before sending.
                        if (!CommanUtils.isParsableFloat(amountValue + "")) {
                            CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                                    activity.getString(R.string.alert_enter_valid_satoshi));
                            return;
                        } else if (!CommanUtils.isParsableFloat(minimum_value + "")) {
                            CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                                    activity.getString(R.string.error_network));
                            return;
                        }
                        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                            CallApiForWithdrawWallet();
                        }
                    }
                } else {
                    // A stored "0", shown as unlimited, also skips the limit comparison.
                    if (!CommanUtils.isParsableFloat(amountValue + "")) {
                        CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                                activity.getString(R.string.alert_enter_valid_satoshi));
                        return;
                    } else if (!CommanUtils.isParsableFloat(minimum_value + "")) {
                        CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                                activity.getString(R.string.error_network));
                        return;
                    }
                    if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                        CallApiForWithdrawWallet();
                    }
                }
            } else {
                // Reached only when the first connection check in this listener fails.
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                        getResources().getString(R.string.error_network_not));
            }
        });
    }

    /**
     * Shows the cached minimum and wallet address straight after view creation, before the fetch
     * in onResume refreshes them.
     */
    private void prefillFields() {
        if (!CommanUtils.isNullOrEmptyString(CommonSharedPreferences.getStringPref("MinimumWithdraw"))) {
            if (CommonSharedPreferences.getStringPref("MinimumWithdraw").equalsIgnoreCase("0")) {
                minimumWithdrawText.setText(getResources().getString(R.string.unlimited));
            } else {
                minimumWithdrawText.setText(CommonSharedPreferences.getStringPref("MinimumWithdraw"));
            }
        }
        // The main field gets the saved address, or stays empty when none is stored.
        walletAddressInput.setText(!CommanUtils.isNullOrEmptyString(CommonSharedPreferences.getStringPref("WalletAddress")) ?
                CommonSharedPreferences.getStringPref("WalletAddress") : "");
    }

    /**
     * Redraws the progress bar, its floating label and the four milestone markers for a progress
     * value, which the fetch reads from the "isMiningComplete" preference. It also refreshes the
     * description HTML and shows or hides the withdraw boxes from the stored flag. Exactly 40, 80
     * and 120 also show a bonus toast once per cycle, and a progress of 1 re-arms those toasts for
     * the next cycle.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "ResourceAsColor"})
    private void updateMiningProgress(int progress) {
        // Values up to 120 move the bar and label. Larger values leave both as they are and only
        // move the label.
        if (progress <= 120) {
            progressBar.setProgress(progress);
            miningProgressText.setText(String.valueOf(progress));
            // The label's x position scales progress over 130 units of the layout width. With a
            // width of 650 and progress 40, x = 650 * 40 / 130 = 200.
            miningProgressText.setX(progressBarLayout.getWidth() * progress / 130f);
        } else {
            // Above 120 the label is also shifted left by half the progress value. With width 650
            // and progress 130, x = 650 - 65 = 585.
            miningProgressText.setX(progressBarLayout.getWidth() * progress / 130f - (Float.parseFloat(String.valueOf(progress)) / 2));
        }
        // The stored description text is rendered as HTML.
        withdrawDescText.setText(Html.fromHtml(CommonSharedPreferences.getStringPref("WithdrawText")));
        // Only a stored flag of "1" shows the withdraw and limit boxes; an empty or any other
        // value hides both.
        if (!CommanUtils.isNullOrEmptyString(CommonSharedPreferences.getStringPref(CommonSharedPreferences.withdrawFlagKey)) && CommonSharedPreferences.getStringPref(CommonSharedPreferences.withdrawFlagKey).equalsIgnoreCase("1")) {
            withdrawBox.setVisibility(View.VISIBLE);
            withdrawLimitBox.setVisibility(View.VISIBLE);
        } else {
            withdrawBox.setVisibility(View.GONE);
            withdrawLimitBox.setVisibility(View.GONE);
        }
        // A progress of 1 counts as a new cycle, so it clears the three toast flags that were set,
        // letting each milestone toast show again.
        if (progress == 1) {
            miningProgressText.setTextColor(getResources().getColor(R.color.white));
            miningProgressText.setBackground(getResources().getDrawable(R.drawable.withdraw_progress_indicator_unselect));
            if (CommonSharedPreferences.getIntPref("is40Toast") == 1) {
                CommonSharedPreferences.setIntPref("is40Toast", 0);
            }
            if (CommonSharedPreferences.getIntPref("is80Toast") == 1) {
                CommonSharedPreferences.setIntPref("is80Toast", 0);
            }
            if (CommonSharedPreferences.getIntPref("is120Toast") == 1) {
                CommonSharedPreferences.setIntPref("is120Toast", 0);
            }
        } else if (progress == 40) {
            // The flag limits this toast to once per cycle. It needs bonusPoints.get(0), so it
            // waits until the bonus list holds that entry.
            if (CommonSharedPreferences.getIntPref("is40Toast") == 0 && bonusPoints.size() > 0) {
                Toast.makeText(activity, "" + String.format(activity.getString(R.string.lapToast), bonusPoints.get(0).trim()), Toast.LENGTH_SHORT).show();
                CommonSharedPreferences.setIntPref("is40Toast", 1);
            }
            miningProgressText.setTextColor(getResources().getColor(R.color.white));
            lap0Text.setTextColor(getResources().getColor(R.color.text_color_contest));
            lap30Text.setTextColor(getResources().getColor(R.color.text_color_contest));
            lap0Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
            lap30Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
        } else if (progress == 80) {
            // Shown once per cycle, like the 40 toast. It needs bonusPoints.get(1).
            if (CommonSharedPreferences.getIntPref("is80Toast") == 0 && bonusPoints.size() > 1) {
                Toast.makeText(activity, "" + String.format(activity.getString(R.string.lapToast), bonusPoints.get(1).trim()), Toast.LENGTH_SHORT).show();
                CommonSharedPreferences.setIntPref("is80Toast", 1);
            }
            miningProgressText.setTextColor(getResources().getColor(R.color.white));
            lap0Text.setTextColor(getResources().getColor(R.color.text_color_contest));
            lap30Text.setTextColor(getResources().getColor(R.color.text_color_contest));
            lap60Text.setTextColor(getResources().getColor(R.color.text_color_contest));
            lap0Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
            lap30Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
            lap60Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
        } else if (progress == 120) {
            // Shown once per cycle, like the 40 toast. It needs bonusPoints.get(2).
            if (CommonSharedPreferences.getIntPref("is120Toast") == 0 && bonusPoints.size() > 2) {
                Toast.makeText(activity, "" + String.format(activity.getString(R.string.lapToast), bonusPoints.get(2).trim()), Toast.LENGTH_SHORT).show();
                CommonSharedPreferences.setIntPref("is120Toast", 1);
            }
            miningProgressText.setTextColor(getResources().getColor(R.color.white));
            lap0Text.setTextColor(getResources().getColor(R.color.text_color_contest));
            lap30Text.setTextColor(getResources().getColor(R.color.text_color_contest));
            lap60Text.setTextColor(getResources().getColor(R.color.text_color_contest));
            lap90Text.setTextColor(getResources().getColor(R.color.text_color_contest));
            lap0Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
            lap30Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
            lap60Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
            lap90Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
        } else {
            // The branches below cover values that are not an exact milestone. They only recolour
            // markers, with no toasts or flag changes.
            if (progress == 0) {
                miningProgressText.setTextColor(getResources().getColor(R.color.white));
                lap0Text.setTextColor(getResources().getColor(R.color.text_color_contest));
                lap30Text.setTextColor(getResources().getColor(R.color.white));
                lap60Text.setTextColor(getResources().getColor(R.color.white));
                lap90Text.setTextColor(getResources().getColor(R.color.white));
                lap0Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
                lap30Indicator.setBackground(getResources().getDrawable(R.drawable.theme_indicator));
                lap60Indicator.setBackground(getResources().getDrawable(R.drawable.theme_indicator));
                lap90Indicator.setBackground(getResources().getDrawable(R.drawable.theme_indicator));
            } else if (progress > 40 && progress < 80) {
                miningProgressText.setTextColor(getResources().getColor(R.color.white));
                lap0Text.setTextColor(getResources().getColor(R.color.text_color_contest));
                lap30Text.setTextColor(getResources().getColor(R.color.text_color_contest));
                lap0Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
                lap30Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
            } else if (progress > 80) {
                miningProgressText.setTextColor(getResources().getColor(R.color.white));
                lap0Text.setTextColor(getResources().getColor(R.color.text_color_contest));
                lap30Text.setTextColor(getResources().getColor(R.color.text_color_contest));
                lap60Text.setTextColor(getResources().getColor(R.color.text_color_contest));
                lap90Text.setTextColor(getResources().getColor(R.color.white));
                lap0Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
                lap30Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
                lap60Indicator.setBackground(getResources().getDrawable(R.drawable.blue_cursor_indicator));
                lap90Indicator.setBackground(getResources().getDrawable(R.drawable.theme_indicator));
            } else {
                miningProgressText.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Asks for the camera permission and, once granted, opens ScanCodeActivity for a result. A
     * refusal that is not permanent asks again by calling this method recursively. A permanent
     * refusal shows a dialog asking the user to enable the permission.
     */
    public void requestCameraPermission() {
        Dexter.withActivity(activity).withPermissions(Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Intent mIntent = new Intent(activity, ScanCodeActivity.class);
                    // Started on the host activity with request code 1010, the code
                    // onActivityResult checks for.
                    activity.startActivityForResult(mIntent, 1010);
                } else {
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_enable_camera_storage_permission));
                    } else {
                        requestCameraPermission();
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // The request continues without showing a rationale first.
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {

            }
        }).onSameThread().check();
    }

    /**
     * Finds every view on the screen through rootView and fills the two labels from cached
     * preferences. It needs activity to be set already, because the RecyclerView's layout manager
     * is built with it.
     */
    void bindViews() {
        balanceText = rootView.findViewById(R.id.tvBalance);
        minimumWithdrawText = rootView.findViewById(R.id.tvMinimumWithdrawalAmount);
        withdrawText = rootView.findViewById(R.id.tvWithdrawText);
        withdrawButtonLabel = rootView.findViewById(R.id.btnWithdrawText);
        mainSelectionView = rootView.findViewById(R.id.llMainSelection);
        // The ad container views are nested inside mainSelectionView, so they are looked up there
        // rather than on rootView.
        nativeAdLayout = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        noDataText = rootView.findViewById(R.id.tvNoDataFound);
        withdrawButton = rootView.findViewById(R.id.btnUserWithdraw);
        walletAddressBox = rootView.findViewById(R.id.llUserWalletAddressBox);

        progressBar = rootView.findViewById(R.id.pb_progressbar);

        withdrawDescText = rootView.findViewById(R.id.tvWithdrawDesc);


        walletAddressInput = rootView.findViewById(R.id.edtUserWalletAddress);
        amountInput = rootView.findViewById(R.id.edtEnterUserAmount);
        progressBarLayout = rootView.findViewById(R.id.llProgressBarLayout);
        withdrawBox = rootView.findViewById(R.id.llShowHideWithdrawBox);
        withdrawLimitBox = rootView.findViewById(R.id.llShowHideWithdrawLimitBox);
        miningProgressText = rootView.findViewById(R.id.tvShowCompleteMining);
        recentWithdrawList = rootView.findViewById(R.id.rvRecentWithdraw);
        // Recent withdrawals scroll horizontally.
        recentWithdrawList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        lap90Text = rootView.findViewById(R.id.tv90TimeMining);
        lap60Text = rootView.findViewById(R.id.tv60TimeMining);
        lap30Text = rootView.findViewById(R.id.tv30TimeMining);
        lap0Text = rootView.findViewById(R.id.tv0TimeMining);
        lap90Indicator = rootView.findViewById(R.id.vvMiningLap90);
        lap60Indicator = rootView.findViewById(R.id.vvMiningLap60);
        lap30Indicator = rootView.findViewById(R.id.vvMiningLap30);
        lap0Indicator = rootView.findViewById(R.id.vvMiningLap0);
        // Filled from cached preferences, which still hold the values of the last fetch until the
        // next one completes.
        withdrawText.setText(CommonSharedPreferences.getStringPref("WithdrawText"));
        withdrawButtonLabel.setText(CommonSharedPreferences.getStringPref("WithdrawButtonText"));
    }

    /**
     * Sets the title and shows the history and menu icons. The menu icon hides the keyboard before
     * opening the side menu; the history icon opens WithdrawHistoryActivity.
     */
    void setupToolbar() {
        titleText = rootView.findViewById(R.id.tvTitle);
        titleText.setText(getString(R.string.withdraw));
        rootView.findViewById(R.id.ivHistory).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ivMenuBar).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ivMenuBar).setOnClickListener(v -> {
            CommanUtils.hideKeyboard(activity);
            MainActivity.openSideMenu();
        });
        rootView.findViewById(R.id.ivHistory).setOnClickListener(v -> {
            startActivity(new Intent(activity, WithdrawHistoryActivity.class));
        });
    }


    /**
     * Builds a new dialog on each call and points scanAddressInput at its field, so a later scan
     * result lands in this dialog. Submitting a non-empty address saves it, copies it into the
     * main field, and may show an interstitial ad. Cancel closes the dialog without changes, and
     * the scan icon starts the camera permission flow.
     */
    void showScanAddressDialog() {
        Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so it only closes through Submit or Cancel.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_withdraw_scan_address);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)
            );
        Button submitBtn, cancelBtn;
        ImageView scanAddress;
        cancelBtn = dialog.findViewById(R.id.btnCancelAddress);
        submitBtn = dialog.findViewById(R.id.btnSubmitAddress);
        scanAddress = dialog.findViewById(R.id.ivScanAddress);
        // The field is prefilled with the saved address, or left empty when none is stored.
        scanAddressInput = dialog.findViewById(R.id.edtWAddress);
        scanAddressInput.setText(!CommanUtils.isNullOrEmptyString(CommonSharedPreferences.getStringPref("WalletAddress")) ?
                CommonSharedPreferences.getStringPref("WalletAddress") : "");
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is trimmed before the empty check, so whitespace alone counts as
                // empty and shows the enter-address alert.
                if (!CommanUtils.isNullOrEmptyString(scanAddressInput.getText().toString().trim())) {
                    dialog.dismiss();
                    CommonSharedPreferences.setStringPref("WalletAddress", scanAddressInput.getText().toString().trim());
                    walletAddressInput.setText(scanAddressInput.getText().toString().trim());
                    AdvertiseDataModelClass addModel = AdvertiseResolver.resolveAdvertise();
                    // An ad is shown only when the resolved account type and id are present and
                    // the id is not empty. Its result is ignored, because the dialog has already
                    // closed.
                    if (addModel.getAccountType() != null && addModel.getId() != null && !addModel.getId().equalsIgnoreCase("")) {
                        InterstitialAdManager.getInstance().showAd(activity, addModel.getAccountType(), addModel.getId(), addModel.getAccountNo(), new InterstitialAdManager.AdResultCallback() {
                            @Override
                            public void onResult(String msg) {

                            }
                        }, true, true, ConstantsClass.zeroCode);
                    }
                } else {
                    CommanUtils.showErrorDialog(activity, activity.getResources().
                            getString(R.string.app_name), activity.getResources().getString(R.string.pls_ent_add));
                }

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        scanAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });
        // An exception from show is only logged, and the dialog is then not displayed.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles request code 1010 with RESULT_OK. It strips a "bitcoin:" prefix from the scanned
     * "LinkAddress" extra and writes the trimmed result into the open dialog's field. Other codes
     * and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("0606", "onActivityResult: ");
        if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A null intent throws here, and the outer catch turns it into the network
                    // error dialog.
                    String result = data.getStringExtra("LinkAddress");
                    try {
                        // The prefix removal has its own try, so a failure there is only logged
                        // and the unstripped value is still used.
                        if (!CommanUtils.isEmptyOrZero(result))
                            result = result.replace("bitcoin:", "");
                    } catch (Exception e) {
                        Log.e("0606", "e: " + e.getMessage());
                        e.printStackTrace();
                    }
                    // When no dialog has been shown yet, the result is only logged. A null result
                    // reaching trim throws into the outer catch.
                    if (scanAddressInput != null)
                        scanAddressInput.setText(result.trim());
                    Log.e("0606", "onActivityResult: " + result);

                } catch (Exception e) {
                    e.printStackTrace();
                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name),
                            activity.getString(R.string.error_network));
                }
            }
        }
    }

    /**
     * Inflates the layout, styles the status bar, then binds views, the toolbar, listeners and
     * cached values, in that order.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        CommanUtils.setDarkColorStatusBar(getActivity());
        // Must be set before bindViews, which uses it for the RecyclerView's layout manager.
        activity = getActivity();
        bindViews();
        setupToolbar();
        setupClickListeners();
        prefillFields();
        return rootView;
    }

    /**
     * Refetches each time the fragment resumes, so returning from history or from the scanner
     * reloads the balance and progress.
     */
    @Override
    public void onResume() {
        super.onResume();
        CallApiForGetWithdrawData();
    }

    /**
     * Preloads an interstitial for the resolved ad account when its type and id are present. The
     * dialog and withdraw flows above then show ads through the same manager.
     */
    @Override
    public void onStart() {
        super.onStart();
        AdvertiseDataModelClass addModel = AdvertiseResolver.resolveAdvertise();
        if (addModel.getAccountType() != null && addModel.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, addModel.getAccountType(), addModel.getId(), addModel.getAccountNo(), true, ConstantsClass.zeroCode);
        }

    }


}
