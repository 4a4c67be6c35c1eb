/*
 * Presents an email and password sign-in screen that validates the input, sends the credentials to
 * the server and routes the user by the response code, while filling two ad slots around the form.
 * onCreate binds the views through init, starts an asynchronous Firebase Cloud Messaging token
 * fetch whose result is stored under "FirebaseToken" for login to send later, and may open an
 * update dialog from intent extras. onStart requests a native ad for the large slot and a banner
 * for the small slot, and the ad callbacks show or hide adSection, smallAdSection and
 * bannerContainer. Both network calls show a loader, enqueue a Retrofit request, hide the loader
 * first in every callback and then branch on the response code.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telrenex.NativeAdManager;

/**
 * A single onClick handles all three clickable views by comparing the clicked view against the
 * stored references, so each of them must be registered in init.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    TextView forgotPasswordView;
    LinearLayout signUpLayout, loginLayout;
    EditText emailInput, passwordInput;
    LinearLayout bannerContainer;
    View smallAdSection;
    NativeAdLayout smallNativeAdLayout;
    View adSection;
    NativeAdLayout nativeAdLayout;
    /**
     * Filled only in onCreate, and only when the launching intent carries the "isUpdate" extra.
     */
    boolean needUpdate;
    String updateMessage;
    /**
     * Holds this activity and is assigned in onCreate before init; the anonymous callbacks use it
     * as their context for dialogs, loaders and intents.
     */
    Activity activity;
    FrameLayout smallAdPlaceholder;
    FrameLayout adPlaceholder;

    /**
     * Resolves the ad settings for adPosition and does nothing when the account type or id is
     * missing. When the ad loads, it hands off to showNativeAd with the same position, and
     * showNativeAd draws into the same nativeAdLayout and adPlaceholder. A failure only logs, so
     * adSection keeps whatever visibility it already has.
     */
    private void showExitAd(int adPosition, String currentLoadType) {
        AdvertiseDataModelClass tempData = AdvertiseResolver.resolveAdvertiseForType(adPosition);
        if (tempData.getAccountType() == null || tempData.getId() == null) {
            return;
        }
        // Passes the large slot's layout and placeholder, so the ad loaded here is the one
        // showNativeAd later reveals.
        AdDisplayManager.getInstance().loadNativeAd(activity, tempData.getAccountType(), tempData.getId(), new AdDisplayManager.AdCallback() {
            @Override
            public void onAdLoaded(String adType) {
                // Display Success
                Log.e("Ads Exit Dlg==>", "" + adType);
                showNativeAd(adPosition, ConstantsClass.zeroCode);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                // Display Fail
                Log.e("Ads Exit Dlg==>", "" + errorMessage);
            }

            @Override
            public void onAdClosed() {
                Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
            }
        },adPosition,nativeAdLayout,adPlaceholder,currentLoadType,2);
    }

    /**
     * Fills the small slot from the secondary ad settings and returns early when the account type
     * or id is missing. requestAllAds also receives the account number and the load type, and the
     * result arrives in one of the three callbacks below.
     */
    private void loadBannerAd(String loadType) {
        AdvertiseDataModelClass tempData = AdvertiseResolver.resolveSecondaryAdvertise();
        if (tempData.getAccountType() == null || tempData.getId() == null) {
            return;
        }
        NativeAdManager.getInstance().requestAllAds(activity, tempData.getAccountType(), tempData.getAddSize(), tempData.getId(), new NativeAdManager.AdCallback() {
            @Override
            public void onClosed(String str) {
                Logger.logVerbose("04/12 adType -=-=-=-=>", str);
            }

            @Override
            public void onFailed(String errorMessage, String adType) {
                Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                // Only a failure of type typeTwo collapses the small section and clears the
                // banner; failures of other types leave the layout as it was.
                if (adType.equals(ConstantsClass.typeTwo)  && bannerContainer != null) {
                    smallAdSection.setVisibility(View.GONE);
                    bannerContainer.setVisibility(View.GONE);
                    bannerContainer.removeAllViews();
                }

            }

            @Override
            public void onLoaded(View view, String adType) {
                Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                // A non-null view of type typeTwo or flagThree goes straight into bannerContainer;
                // any other outcome falls back to showSmallBannerAd. When onStart has also called
                // showSmallBannerAd, that method can therefore run twice.
                if (view != null && (adType.equals(ConstantsClass.typeTwo) || adType.equals(ConstantsClass.flagThree))) {
                    smallAdSection.setVisibility(View.VISIBLE);
                    bannerContainer.setVisibility(View.VISIBLE);
                    // Clearing first stops banners from piling up when onStart runs again, and a
                    // view can have only one parent.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                } else {
                    showSmallBannerAd(ConstantsClass.zeroCode);
                }

            }
        },tempData.getAccountNo(), loadType,smallNativeAdLayout);
    }

    /**
     * Sends the trimmed email, the trimmed password passed through CommanUtils.md5Hex, the
     * platform string "android" and the stored FCM token. The token is whatever onCreate's fetch
     * saved, and that may not be written yet if the fetch is still running or has failed.
     */
    private void login() {
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        RetrofitClientInstance.buildRetrofit(activity, null).create((GetDataService.class)).login(emailInput.getText().toString().trim(), CommanUtils.md5Hex(passwordInput.getText().toString().trim()), "android",
                CommonSharedPreferences.getStringPref("FirebaseToken")).enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                // A transport failure, such as no connection or a timeout, shows the
                // technical-problem message instead of any server text.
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
                        // Code "1" means the credentials were accepted. The result is then checked
                        // for null, and a null result ends quietly because the loader is already
                        // hidden.
                        if (dataObjectModel.getResponseCode().equals("1")) {
                            DataModel result = dataObjectModel.getResult();
                            if (result != null) {
                                // An IsFillData of "1" marks a complete profile, so the session is
                                // saved and the app opens. Any other value sends the user to
                                // SignUpFinalActivity with the userId and token as extras, and
                                // this screen stays on the back stack.
                                if (result.getIsFillData().equals("1")) {
                                    CommanUtils.showToast(activity, dataObjectModel.getResponseMessage());
                                    CommonSharedPreferences.saveLoginObject(result);
                                    CommonSharedPreferences.setStringPref("USERS_ID", result.getUser_id());
                                    CommonSharedPreferences.setStringPref("Token", result.getToken());
                                    CommonSharedPreferences.setBooleanPref("IsUserLogin", true);
                                    // Joins the first and last name with one space; for example
                                    // "Ann" and "Lee" give "Ann Lee".
                                    CommonSharedPreferences.setStringPref("UserFullName", result.getFname() + " " + result.getLname());
                                    startActivity(new Intent(activity, MainActivity.class));
                                    // finishAffinity closes this screen and the activities below
                                    // it in the task, so pressing back from MainActivity cannot
                                    // return to sign-in.
                                    finishAffinity();
                                } else {
                                    // Do Sign UP Final Process
                                    startActivity(new Intent(activity, SignUpFinalActivity.class)
                                            .putExtra("userId", result.getUser_id())
                                            .putExtra("token", result.getToken()));
                                }
                            }
                        } else if (dataObjectModel.getResponseCode().equals("2")) {
                            // Unverfied Account
                            CommanUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.app_name),
                                    dataObjectModel.getResponseMessage(),
                                    activity.getResources().getString(R.string.re_send),
                                    (dialog, which) -> {
                                        // Code "2" offers to resend the verification email. The
                                        // request starts only if the network check passes, and it
                                        // uses the email field as it is when the button is tapped.
                                        if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                                            resendVerificationEmail();
                                        }
                                    },
                                    activity.getResources().getString(R.string.cancel), null, false, true);
                        } else if (dataObjectModel.getResponseCode().equals("7") || dataObjectModel.getResponseCode().equals("8")) {
                            // Codes "7" and "8" both open the update dialog with the server's
                            // message; resendVerificationEmail handles them the same way.
                            CommanUtils.showUpdateDialog(activity, dataObjectModel.getResponseMessage());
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
     * Reveals the native ad already prepared for adPosition. adSection becomes visible on success
     * and is hidden on failure or close, so the large slot takes no space when no ad is shown.
     */
    private void showNativeAd(int adPosition, String currentLoadType) {
        AdvertiseDataModelClass tempData = AdvertiseResolver.resolveAdvertiseForType(adPosition);
        if (tempData.getAccountType() == null || tempData.getId() == null) {
            return;
        }
        AdDisplayManager.getInstance().showNativeAd(activity, tempData.getAccountType(), adPosition, new AdDisplayManager.AdCallback() {
            @Override
            public void onAdLoaded(String adType) {
                // Display Success
                Log.e("Display Nativ Ads==>", "" + adType);
                adSection.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                adSection.setVisibility(View.GONE);
                // Display Fail
                Log.e("Display Nativ Ads==>", "" + errorMessage);
            }

            @Override
            public void onAdClosed() {
                adSection.setVisibility(View.GONE);
                Log.e("Resmeg ==>", "Close fb Yes");
            }
        },nativeAdLayout,adPlaceholder,currentLoadType,2);
    }

    /**
     * Requests the small ad with a fixed first argument and the secondary ad size, then renders it
     * into smallNativeAdLayout and smallAdPlaceholder. The callbacks treat the ad types
     * differently: flagOne switches only smallAdSection, while typeTwo or flagThree with a view
     * also fills bannerContainer.
     */
    private void showSmallBannerAd(String loadType) {
        AdvertiseDataModelClass tempData = AdvertiseResolver.resolveSecondaryAdvertise();
        if (tempData.getAccountType() == null || tempData.getId() == null) {
            return;
        }
        NativeAdManager.getInstance().requestAd(activity, "1", tempData.getAddSize(), new NativeAdManager.AdCallback() {
            @Override
            public void onClosed(String adType) {
                Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                // Only a typeTwo close hides the small section; closes of other types are only
                // logged.
                if(adType.equals(ConstantsClass.typeTwo)) {
                    smallAdSection.setVisibility(View.GONE);
                    Logger.logVerbose("Resmeg ==>", "Close fb Yes");
                }
            }

            @Override
            public void onFailed(String errorMessage, String adType) {
                Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                Logger.logVerbose("AA_S Small Banner Ad","Show Fail");
                // Only a flagOne failure hides the small section here, unlike loadBannerAd, which
                // reacts to typeTwo failures.
                if (adType.equals(ConstantsClass.flagOne)) {
                    smallAdSection.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoaded(View view, String adType) {
                Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                Logger.logVerbose("AA_S Small Banner Ad","Show Success");
                if (adType.equals(ConstantsClass.flagOne)) {
                    smallAdSection.setVisibility(View.VISIBLE);
                } else if (view != null && (adType.equals(ConstantsClass.typeTwo) || adType.equals(ConstantsClass.flagThree))) {
                    smallAdSection.setVisibility(View.VISIBLE);
                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }
            }
        },smallNativeAdLayout,smallAdPlaceholder,loadType);
    }

    /**
     * Asks the server to send the confirmation email again for the current contents of the email
     * field, which the user may have edited since the login attempt.
     */
    private void resendVerificationEmail() {
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        RetrofitClientInstance.buildRetrofit(activity, null).create((GetDataService.class))
                .resendConfirmation(emailInput.getText().toString().trim()).enqueue(new Callback<DataObjectModel>() {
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
                            // A successful resend still goes through showErrorDialog, which here
                            // just shows the server's message under the app name.
                            CommanUtils.showErrorDialog(activity, getString(R.string.app_name), dataObjectModel.getResponseMessage());
                        } else if (dataObjectModel.getResponseCode().equals("7") || dataObjectModel.getResponseCode().equals("8")) {
                            CommanUtils.showUpdateDialog(activity, dataObjectModel.getResponseMessage());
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
     * Runs the checks in order and stops at the first failure, so the user sees one dialog at a
     * time. The blank check comes before isValidEmail, so an empty email gets its own message. A
     * password trimmed to "abcd" has 4 characters and fails the length check, while " abcde "
     * trims to 5 and passes.
     */
    private boolean validateInputs() {
        if (CommanUtils.isBlankOrNull(emailInput.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_email));
            return false;
        } else if (!CommanUtils.isValidEmail(emailInput.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_valid_email));
            return false;
        } else if (CommanUtils.isBlankOrNull(passwordInput.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_password));
            return false;
        } else if (passwordInput.getText().toString().trim().length() < 5) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_password_length));
            return false;
        }
        return true;
    }

    /**
     * setContentView must come before init because init looks up the views. The token fetch is
     * asynchronous, so onCreate can finish before the token is saved.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;
        CommanUtils.setStatusBarColorActivity(this);
        init();
        Intent intent = getIntent();
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed fetch keeps any token saved earlier, and login sends that value
                        // instead.
                        if (!task.isSuccessful()) {
                            Log.d("AA_S", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        Log.d("30/7", token);
                        CommonSharedPreferences.setStringPref("FirebaseToken", token);
                    }
                });
        // getBooleanExtra defaults to false, so a present but non-boolean extra shows no dialog. A
        // null or empty message is replaced with "" before it is shown.
        if (intent.hasExtra("isUpdate")) {
            needUpdate = intent.getBooleanExtra("isUpdate", false);
            updateMessage = intent.getStringExtra("isUpdateMessage");
            if (needUpdate) {
                CommanUtils.showUpdateDialog(activity, CommanUtils.isEmptyValue(updateMessage) ? "" : updateMessage);
            }
        }
    }

    /**
     * The ad layouts and placeholders are looked up inside their section views, so each section
     * layout must contain those child ids or the lookups return null.
     */
    void init() {
        adSection = findViewById(R.id.llMainSelection);
        nativeAdLayout = adSection.findViewById(R.id.native_ad_container);
        adPlaceholder = adSection.findViewById(R.id.fl_adplaceholder);
        forgotPasswordView = findViewById(R.id.tvForgotPassword);
        signUpLayout = findViewById(R.id.signUpLout);
        loginLayout = findViewById(R.id.loginLout);
        emailInput = findViewById(R.id.edtEmail);
        passwordInput = findViewById(R.id.edtPassword);
        bannerContainer = findViewById(R.id.llBanner50);
        smallAdSection = findViewById(R.id.llMainSelection50);
        smallNativeAdLayout = smallAdSection.findViewById(R.id.native_ad_container_50);
        smallAdPlaceholder = smallAdSection.findViewById(R.id.fl_adplaceholder_50);
        forgotPasswordView.setOnClickListener(this);
        signUpLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
    }

    /**
     * Compares the clicked view by identity against the stored references.
     */
    @Override
    public void onClick(View v) {
        if (v == forgotPasswordView) {
            startActivity(new Intent(activity, ForgotPasswordActivity.class));
        } else if (v == signUpLayout) {
            startActivity(new Intent(activity, SignUpActivity.class));
        } else if (v == loginLayout) {
            // The keyboard is hidden only after the inputs pass validation, and login starts only
            // if checkNetworkConnection confirms a connection.
            if (validateInputs()) {
                CommanUtils.hideKeyboard(activity);
                if (CommanUtils.checkNetworkConnection(activity, true, false))
                    login();
            }
        }
    }

    /**
     * onStart runs every time the screen becomes visible again, for example after returning from
     * the forgot-password or sign-up screens, so all ad requests are repeated each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The large slot is requested first, using the native banner position with load type
        // zeroCode.
        showExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        // The small banner is also shown when the advertise type matches and its flag is unset or "1"
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("AdvertiseType")) && CommonSharedPreferences.getStringPref("AdvertiseType").equalsIgnoreCase(ConstantsClass.flagOne)) {
            // Suppose AdvertiseType is flagOne and the availability flag is unset or "1": both
            // loadBannerAd and showSmallBannerAd run. Any other flag value runs only loadBannerAd,
            // and its onLoaded can still call showSmallBannerAd as a fallback.
            if (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) {
                loadBannerAd(ConstantsClass.zeroCode);
                showSmallBannerAd(ConstantsClass.zeroCode);
            } else {
                loadBannerAd(ConstantsClass.zeroCode);
            }
        } else {
            // When AdvertiseType is empty or not flagOne, only the banner request is made.
            loadBannerAd(ConstantsClass.zeroCode);
        }

    }
}
