/*
 * Lets a signed-in user change their password. onClick disables the update button and runs
 * validateInputs over the three fields. updatePassword then sends the stored user id with the old
 * and new passwords, each passed through CommanUtils.md5Hex, to the changePassword service call.
 * The server's response code picks the follow-up: a dialog whose OK closes the screen, possibly
 * after an interstitial, or a shared update, logout or error helper. onStart loads a native banner
 * ad into llMainSelection and preloads the interstitial that the OK button may later show.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and used as the Context for dialogs, the loader, the Retrofit client
     * and every ad call, including those made from asynchronous callbacks.
     */
    Activity activity;
    TextView titleView;
    ImageView backButton;
    EditText oldPasswordField, newPasswordField, confirmPasswordField;
    TextView updateButton;
    /**
     * Holds the native ad views; the ad callbacks make it visible when an ad is displayed and gone
     * when it fails or closes.
     */
    View mainSelectionLayout;
    NativeAdLayout nativeAdContainer;
    FrameLayout adPlaceholder;

    // Requests the native ad and displays it once it has loaded
    private void showExitAd(final int adType, String placement) {
        // Returns without requesting anything when the resolved config lacks an account type or
        // id, leaving llMainSelection untouched.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() == null || admc.getId() == null) return;

        AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
            @Override
            public void onAdLoaded(String msg) {
                Log.e("Ads Exit Dlg==>", msg + "");
                // Display is chained to a successful load: showNativeAd renders only after
                // loadNativeAd reports success, while a failure or close is just logged.
                showNativeAd(adType, ConstantsClass.zeroCode);
            }

            @Override
            public void onAdFailed(String str) {
                Log.e("Ads Exit Dlg==>", str + "");
            }

            @Override
            public void onAdClosed() {
                Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
            }
        }, adType, nativeAdContainer, adPlaceholder, placement, 2);
    }

    /**
     * Renders a loaded native ad into nativeAdContainer and adPlaceholder and toggles
     * mainSelectionLayout. It resolves the config again, so it repeats the null guard.
     */
    private void showNativeAd(final int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() == null || admc.getId() == null) return;

        AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), adType, new AdDisplayManager.AdCallback() {
            @Override
            public void onAdLoaded(String msg) {
                Log.e("Display Nativ Ads==>", msg + "");
                mainSelectionLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(String str) {
                mainSelectionLayout.setVisibility(View.GONE);
                Log.e("Display Nativ Ads==>", str + "");
            }

            @Override
            public void onAdClosed() {
                mainSelectionLayout.setVisibility(View.GONE);
                Log.e("Resmeg ==>", "Close fb Yes");
            }
        }, nativeAdContainer, adPlaceholder, placement, 2);
    }

    /**
     * Sends the change request asynchronously. The loader shown here is hidden in both onFailure
     * and onResponse, so every outcome clears it.
     */
    private void updatePassword() {
        // onClick disabled the button; this re-enables it one second later whether or not the
        // request has returned, so it is not held disabled for the whole call.
        reEnableUpdateButton();
        BaseActivity.showLoader(activity, getResources().getString(R.string.please_wait));
        // The client carries the stored Token preference. The call sends USERS_ID and the trimmed
        // old and new passwords; the confirm field is used only in validation.
        GetDataService apiService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token"))
                .create(GetDataService.class);
        Call<DataObjectModel> call = apiService.changePassword(CommonSharedPreferences.getStringPref("USERS_ID"),
                CommanUtils.md5Hex(oldPasswordField.getText().toString().trim()),
                CommanUtils.md5Hex(newPasswordField.getText().toString().trim()));
        call.enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                BaseActivity.hideLoader(activity);
                t.printStackTrace();
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                        activity.getResources().getString(R.string.technical_problem));
            }

            @Override
            public void onResponse(Call<DataObjectModel> call, final Response<DataObjectModel> response) {
                BaseActivity.hideLoader(activity);
                // A non-2xx response and an empty body both end in the same generic
                // something-went-wrong dialog.
                if (response.isSuccessful()) {
                    DataObjectModel model = response.body();
                    if (model != null) {
                        // Code "1" shows the server message in a dialog that cannot be cancelled,
                        // so the screen closes only through its OK button.
                        if (model.getResponseCode().equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getString(R.string.app_name));
                            builder.setMessage(model.getResponseMessage()).setCancelable(false).setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {
                                            // With no usable interstitial config, including an
                                            // empty id, the activity finishes at once. Otherwise
                                            // dismiss and finish wait for the ad manager's
                                            // onResult, so the screen closes after the ad.
                                            AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                                            if (admc.getAccountType() == null || admc.getId() == null || admc.getId().equalsIgnoreCase("")) {
                                                dialog.dismiss();
                                                finish();
                                            } else {
                                                InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), new InterstitialAdManager.AdResultCallback() {
                                                    @Override
                                                    public void onResult(String redirectCall) {
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                }, true, true, ConstantsClass.zeroCode);
                                            }
                                        }
                                    });
                            builder.create().show();
                        } else if (model.getResponseCode().equals("7")) {
                            // Code "7" passes the server message to CommanUtils.showUpdateDialog,
                            // and the screen stays open.
                            CommanUtils.showUpdateDialog(activity, model.getResponseMessage());
                        } else if (model.getResponseCode().equals("8")) {
                            // Code "8" passes the server message to CommanUtils.logoutUser, with
                            // the flag true.
                            CommanUtils.logoutUser(activity, true, model.getResponseMessage());
                        } else {
                            // Any other code shows the server's own message as an error, and the
                            // form stays filled for another try.
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                    model.getResponseMessage());
                        }
                    } else {
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                                activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }
                } else {
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                            activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }
            }
        });
    }

    /**
     * Uses a Handler made on the calling thread, the main thread when reached from onClick, with a
     * fixed 1000 ms delay. Each call posts its own independent re-enable.
     */
    private void reEnableUpdateButton() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateButton.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Checks fields in order and stops at the first failure, showing one dialog: old blank, new
     * blank, new shorter than 5 after trimming, confirm blank, confirm shorter than 5, then new
     * and confirm differing. For example, a new password of "abcd " trims to 4 characters and
     * fails before the confirm field is read.
     */
    private boolean validateInputs() {
        if (CommanUtils.isBlankOrNull(oldPasswordField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_old_password));
            return false;
        } else if (CommanUtils.isBlankOrNull(newPasswordField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_new_password));
            return false;
        } else if (newPasswordField.getText().toString().trim().length() < 5) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_password_length));
            return false;
        } else if (CommanUtils.isBlankOrNull(confirmPasswordField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_new_con_password));
            return false;
        } else if (confirmPasswordField.getText().toString().trim().length() < 5) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_c_password_length));
            return false;
        } else if (!newPasswordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_no_password_match));
            return false;
        }
        return true;
    }

    void init() {
        mainSelectionLayout = findViewById(R.id.llMainSelection);
        // The ad views are looked up inside llMainSelection, so that layout must contain
        // native_ad_container and fl_adplaceholder.
        nativeAdContainer = mainSelectionLayout.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionLayout.findViewById(R.id.fl_adplaceholder);
        oldPasswordField = findViewById(R.id.edtOldPassword);
        newPasswordField = findViewById(R.id.edtNewPassword);
        confirmPasswordField = findViewById(R.id.edtConNewPassword);
        updateButton = findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Disabling first blocks repeated taps while validation, the network check and the request
        // start; every branch then schedules the re-enable.
        if (view == updateButton) {
            updateButton.setEnabled(false);
            if (validateInputs()) {
                // When this returns false no request is made, and only the delayed re-enable runs.
                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    updatePassword();
                } else {
                    reEnableUpdateButton();
                }
            } else {
                reEnableUpdateButton();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init and setupToolbar look up views, and activity must be
        // assigned before any click can reach updatePassword.
        setContentView(R.layout.change_password_activity);
        activity = this;
        init();
        setupToolbar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen requests a fresh native ad and preloads
        // the interstitial again.
        showExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        // Preloads only when account type and id are non-null; the OK handler additionally treats
        // an empty id as having no ad.
        if (admc.getAccountType() != null && admc.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }

    /**
     * The back icon routes to onBackPressed, which only defers to the superclass.
     */
    void setupToolbar() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBackAction);
        titleView.setText(getString(R.string.change_password));
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
