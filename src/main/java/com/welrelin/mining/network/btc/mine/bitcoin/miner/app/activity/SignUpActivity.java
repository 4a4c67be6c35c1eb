/*
 * Runs the sign-up screen: it collects email, password, confirmation and referral code, checks
 * them locally, then sends them through Retrofit and routes the user to login when the server
 * answers with code "2". Each time the screen starts, it also fills two ad areas. A native ad is
 * loaded and then shown inside mainSelectionView through AdDisplayManager. A banner is requested
 * into bannerLayout through NativeAdManager, with a fallback to the small banner. onCreate must
 * set activity and run init before onStart, because every ad callback and the form checks use the
 * views that init looks up.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import telrenex.AdDisplayManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telrenex.NativeAdManager;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {


    /**
     * signUpLayout and loginLayout act as buttons; onClick tells them apart by reference, so they
     * must be the same objects init registered.
     */
    LinearLayout signUpLayout,loginLayout;
    EditText emailInput,passwordInput,confirmPasswordInput,referralCodeInput;
    /**
     * Set to this in onCreate and passed as the Context to helpers, Retrofit and the ad managers;
     * it is null until onCreate runs.
     */
    Activity activity;

    private LinearLayout bannerLayout;

    /**
     * Wrapper around the native ad; only showNativeAd's callbacks change its visibility.
     */
    View  mainSelectionView;
    /**
     * Wrapper around the small banner; showBannerAd and showSmallBanner both show or hide it.
     */
    private View bannerSelectionView;

    /*Layouts Declaration For Exit Dialog*/
    NativeAdLayout adContainer;
    /**
     * Found inside mainSelectionView and handed to both loadNativeAd and showNativeAd, so the ad
     * that is loaded is drawn into the same views.
     */
    FrameLayout adPlaceholder;
    /**
     * Found inside bannerSelectionView; showBannerAd passes only the container, while
     * showSmallBanner passes the container and the placeholder.
     */
    private NativeAdLayout bannerAdContainer;
    private FrameLayout bannerAdPlaceholder;

    /**
     * First step of the native ad: it resolves the ad settings for the slot and loads them. Only a
     * successful load leads to showNativeAd, which gets the same slot but always the zeroCode
     * placement, whatever placement was passed here.
     */
    private void showExitAd(final int adSlot, final String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adSlot);


        // With no account type or id, no request is made and the native area keeps the visibility
        // the layout gives it.
        if (admc.getAccountType() != null && admc.getId() != null) {


            AdDisplayManager.getInstance().loadNativeAd(
                    activity,
                    admc.getAccountType(),         // accountType
                    admc.getId(),           // adUnitId
                    new AdDisplayManager.AdCallback() {

                        @Override
                        public void onAdLoaded(String adType) {
                            Log.e("Ads Exit Dlg==>", "" + adType);
                            showNativeAd(adSlot, ConstantsClass.zeroCode);
                        }

                        @Override
                        public void onAdFailed(String error) {
                            // A failed load changes no views here; the area is hidden only by
                            // showNativeAd's callbacks.
                            Log.e("Ads Exit Dlg==>", "" + error);

                        }

                        @Override
                        public void onAdClosed() {
                            Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                        }
                    },
                    adSlot,
                    adContainer,
                    adPlaceholder,
                    placement,
                    2
            );
        }

    }

    /**
     * Requests the banner with the secondary ad settings. A loaded view of type typeTwo or
     * flagThree goes into bannerLayout; any other load falls back to showSmallBanner.
     */
    private void showBannerAd(String mediaView) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null)
            NativeAdManager.getInstance().requestAllAds(
                    activity,
                    admc.getAccountType(),
                    admc.getAddSize(),
                    admc.getId(),
                    new NativeAdManager.AdCallback() {
                        @Override
                        public void onClosed(String adType) {
                            Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                        }

                        @Override
                        public void onFailed(String error, String adType) {
                            Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                            // Only a typeTwo failure collapses the banner area; failures of any
                            // other type leave it as it is.
                            if (adType.equals(ConstantsClass.typeTwo) && bannerLayout != null) {
                                bannerSelectionView.setVisibility(View.GONE);
                                bannerLayout.setVisibility(View.GONE);
                                bannerLayout.removeAllViews();

                            }
                        }

                        @Override
                        public void onLoaded(View adView, String adType) {
                            Logger.logVerbose("04/12 adType -=-=-=-=>", adType);

                            if (adView != null && (adType.equals(ConstantsClass.typeTwo) || adType.equals(ConstantsClass.flagThree))) {
                                bannerSelectionView.setVisibility(View.VISIBLE);
                                bannerLayout.setVisibility(View.VISIBLE);
                                // The old child views are cleared before the new ad is added, so
                                // calling onStart again does not stack banners.
                                bannerLayout.removeAllViews();
                                bannerLayout.addView(adView);

                            } else {
                                // This also runs when adView is null, so in onStart's first branch
                                // the small banner may be requested twice.
                                showSmallBanner(ConstantsClass.zeroCode);
                            }
                        }
                    },
                    admc.getAccountNo(),
                    mediaView,
                    bannerAdContainer
            );
    }


    /**
     * register User
     */
    private void submitRegistration() {
        // Both callbacks hide this loader before doing anything else, so it never stays on screen
        // after the call ends.
        showLoader(activity, activity.getResources().getString(R.string.please_wait));

        GetDataService service = RetrofitClientInstance.buildRetrofit(activity, null).create(GetDataService.class);

        // Holds the ANDROID_ID secure setting; it is sent as the first sign-up argument.
        String macAddress= Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Arguments in order: device id, "android", the trimmed email, the trimmed password passed
        // through CommanUtils.md5Hex, the stored FirebaseToken preference, "1", and the trimmed
        // referral code.
        Call<DataObjectModel> call = service.signUp(macAddress,"android", emailInput.getText().toString().trim(),CommanUtils.md5Hex(passwordInput.getText().toString().trim()),CommonSharedPreferences.getStringPref("FirebaseToken"),"1",referralCodeInput.getText().toString().trim());
        // enqueue is asynchronous, so onClick returns at once and the result arrives later in one
        // of the two callbacks.
        call.enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                hideLoader(activity);
                t.printStackTrace();
                Logger.logVerbose("API Error", "Unable to submit for register.");
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
            }

            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                hideLoader(activity);
                if (response.isSuccessful()) {

                    // With a null body nothing is shown; the user sees only the loader going away.
                    if (response.body() != null) {

                        // The response code is compared as a string. "2" is the only success path.
                        if ((response.body().getResponseCode()).equals("2")) {
                            CommanUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.app_name), response.body().getResponseMessage(),
                                    activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sets the login flag to false, opens LoginActivity
                                            // and calls finishAffinity, which ends this activity
                                            // and the ones below it in the task, so Back cannot
                                            // lead back to sign-up.
                                            CommonSharedPreferences.setBooleanPref("IsUserLogin", false);
                                            Intent i = new Intent(activity, LoginActivity.class);
                                            startActivity(i);
                                            finishAffinity();
                                        }
                                    }, "", null, false, true);
                        } else if ((response.body().getResponseCode()).equals("7") || (response.body().getResponseCode()).equals("8")) {
                            CommanUtils.showToast(activity, response.body().getResponseMessage());
                        } else  {
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), response.body().getResponseMessage());
                        }
                    }

                } else {

                    // Any non-2xx HTTP status shows a generic message; the error body is not read.
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }

            }
        });


    }


    /*
     * Show Native Ads
     * */
    private void showNativeAd(final int adSlot, final String placement) {
        // Second step of the native ad: it shows the ad that showExitAd loaded. The wrapper is
        // visible only after a success and hidden after a failure or a close.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adSlot);


        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(
                    activity,
                    admc.getAccountType(),         // accountType
                    adSlot,
                    new AdDisplayManager.AdCallback() {
                        @Override
                        public void onAdLoaded(String adType) {
                            Log.e("Display Nativ Ads==>", "" + adType);
                            mainSelectionView.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAdFailed(String error) {
                            mainSelectionView.setVisibility(View.GONE);
                            Log.e("Display Nativ Ads==>", "" + error);
                        }

                        @Override
                        public void onAdClosed() {
                            mainSelectionView.setVisibility(View.GONE);
                            Log.e("Resmeg ==>", "Close fb Yes");
                        }
                    },
                    adContainer,
                    adPlaceholder,
                    placement,
                    2
            );
        }

    }
    /*
     * Show 50 Small Banner Ad
     * */

    private void showSmallBanner(String mediaView) {
        // Uses the secondary ad settings for size and for the guard, but sends the fixed account
        // type "1" instead of admc.getAccountType().
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null)
            NativeAdManager.getInstance().requestAd(
                    activity,
                    "1",
                    admc.getAddSize(),
                    new NativeAdManager.AdCallback() {

                        @Override
                        public void onClosed(String adType) {
                            Logger.logVerbose("04/12 adType -=-=-=-=>", adType);

                            // Only a typeTwo close hides the wrapper; closes of other types change
                            // nothing.
                            if (adType.equals(ConstantsClass.typeTwo)) {
                                bannerSelectionView.setVisibility(View.GONE);

                                Logger.logVerbose("Resmeg ==>", "Close fb Yes");
                            }
                        }

                        @Override
                        public void onFailed(String error, String adType) {
                            Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                            Logger.logVerbose("AA_S Small Banner Ad", "Show Fail");
                            // Only a flagOne failure hides the wrapper.
                            if (adType.equals(ConstantsClass.flagOne)) {
                                bannerSelectionView.setVisibility(View.GONE);

                            }


                        }

                        @Override

                        public void onLoaded(View adView, String adType) {

                            Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                            Logger.logVerbose("AA_S Small Banner Ad", "Show Success");

                            // For flagOne the wrapper is made visible without adding adView to
                            // bannerLayout.
                            if (adType.equals(ConstantsClass.flagOne)) {
                                bannerSelectionView.setVisibility(View.VISIBLE);
                            } else if (adView != null && (adType.equals(ConstantsClass.typeTwo) || adType.equals(ConstantsClass.flagThree))) {
                                bannerSelectionView.setVisibility(View.VISIBLE);
                                bannerLayout.setVisibility(View.VISIBLE);
                                bannerLayout.removeAllViews();
                                bannerLayout.addView(adView);

                            }
                        }


                    },
                    bannerAdContainer,
                    bannerAdPlaceholder,
                    mediaView
            );
    }


    /**
     * validate sign-up form
     */
    private boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure, so only one dialog appears.
        // Every value is trimmed first: "abcd " becomes "abcd", which has length 4 and fails the
        // check of at least 5.
        if (CommanUtils.isBlankOrNull(emailInput.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_email));
            return false;
        } else if (!(CommanUtils.isValidEmail(emailInput.getText().toString().trim()))) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_email));
            return false;
        } else if (CommanUtils.isBlankOrNull(passwordInput.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_password));
            return false;
        } else if (passwordInput.getText().toString().trim().length() < 5) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_password_length));
            return false;
        } else if (CommanUtils.isBlankOrNull(confirmPasswordInput.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_c_password));
            return false;
        } else if (confirmPasswordInput.getText().toString().trim().length() < 5) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_c_password_length));
            return false;
        } else if (!(passwordInput.getText().toString().trim()).equals(confirmPasswordInput.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_no_password_match));
            return false;
        }

        return true;
    }


    /**
     * init view
     */
    void init() {
        //for ad show
        mainSelectionView = findViewById(R.id.llMainSelection);
        // These lookups search inside the wrapper view, so the ids only need to exist within it.
        adContainer = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);// find ad framelayout by its id

        signUpLayout=findViewById(R.id.signUpLout);
        loginLayout=findViewById(R.id.loginLout);
        emailInput=findViewById(R.id.edtEmail);
        passwordInput=findViewById(R.id.edtPassword);
        confirmPasswordInput=findViewById(R.id.edtConPassword);
        referralCodeInput=findViewById(R.id.edtReferralCode);

        // bannerLayout and bannerSelectionView are found at activity level, but the banner's
        // container and placeholder are found inside bannerSelectionView.
        bannerLayout = findViewById(R.id.llBanner50);
        bannerSelectionView = findViewById(R.id.llMainSelection50);
        bannerAdContainer = bannerSelectionView.findViewById(R.id.native_ad_container_50);
        bannerAdPlaceholder = bannerSelectionView.findViewById(R.id.fl_adplaceholder_50);

        //for click
        signUpLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == loginLayout) {
            // The login button goes back rather than starting LoginActivity, which assumes login
            // is the screen below this one.
            onBackPressed();
        } else if (v == signUpLayout) {
            if (validateForm()) {
                // The network check runs only after the form passes; if it returns false, no
                // request is sent.
                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    submitRegistration();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // activity must be set before init and before onStart's ad calls, which pass it as the
        // Context.
        activity = SignUpActivity.this;
        CommanUtils.setStatusBarColorActivity(activity);

        init();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, so all ads are requested again, for
        // example after returning from the background.
        showExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        // The first branch needs the AdvertiseType preference to equal flagOne, ignoring case, and
        // the advertiseAvailableKey preference to be either empty or "1". For example, with
        // AdvertiseType equal to flagOne and the availability value "0", the else branch runs.
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("AdvertiseType")) && CommonSharedPreferences.getStringPref("AdvertiseType").equalsIgnoreCase(ConstantsClass.flagOne) &&
                (    CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) ||
                        !CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))
        ) {
            showBannerAd(ConstantsClass.zeroCode);
            showSmallBanner(ConstantsClass.zeroCode);
        } else {

            // Both branches request the large banner; they differ only in whether the small banner
            // is also requested.
            showBannerAd(ConstantsClass.zeroCode);


        }

    }
}
