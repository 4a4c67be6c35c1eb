/*
 * Collects the last sign-up details (first name, last name, username, country and privacy
 * consent), checks them, and sends them to fillDetails with the user id and token that arrived in
 * the Intent. A response code of "1" stores the returned user in shared preferences and opens
 * MainActivity in place of this activity and those below it in its task. Codes "7" and "8" lead to
 * an update dialog or a logout, and every other outcome shows an error dialog. onStart then
 * requests a native ad and sometimes a banner ad, and both draw into the same container views that
 * init looks up.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.CountryModel;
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
import telrenex.CountryAdapter;
import telrenex.NativeAdManager;

public class SignUpFinalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    Activity activity;
    /**
     * Replaced in onCreate by the loaded countries before init builds the adapter. onItemSelected
     * indexes this list by spinner position, so the list and the adapter must stay the same object
     * and order.
     */
    ArrayList<CountryModel> countryList = new ArrayList<>();
    Spinner countrySpinner;
    TextView saveButton;
    /**
     * Set only by onItemSelected and sent unchanged by signUp. It stays null until the spinner
     * reports a selection.
     */
    String countryName;
    EditText firstNameField, lastNameField, usernameField;
    CheckBox privacyCheckBox;
    TextView termsTextView;
    /**
     * The "" defaults are overwritten in onCreate, and getStringExtra returns null when an extra
     * is absent, so either value can be null at signUp.
     */
    String userId = "", authToken = "";

    private LinearLayout bannerContainer;
    private View adContainerView;
    private FrameLayout adPlaceholder;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity and countryList are assigned before init() because init passes both to the
        // CountryAdapter and registers this activity as listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_final);
        activity = this;
        countryList = CommanUtils.loadCountries(SignUpFinalActivity.this);
        init();

        // Read after init, but used only when signUp builds the request, so the order does not
        // matter to the views.
        userId = getIntent().getStringExtra("userId");
        authToken = getIntent().getStringExtra("token");

        {
            /*Privacy Policy & Terms Conditions*/
            SpannableString ss = new SpannableString(termsTextView.getText().toString().trim());
            {
                // Type 1 opens the privacy page over characters 11 to 25 of the trimmed terms
                // text. The offsets are fixed, so the string resource must stay at least 48
                // characters long, or setSpan throws IndexOutOfBoundsException.
                PageLinkSpan clickableSpan = new PageLinkSpan(1);
                ss.setSpan(clickableSpan, 11, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            {
                PageLinkSpan clickableSpan = new PageLinkSpan(2);
                // Type 2 opens the terms page over characters 30 to 48. That end is the largest
                // offset used, which is where the 48-character minimum comes from.
                ss.setSpan(clickableSpan, 30, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            termsTextView.setText(ss);
            // Without LinkMovementMethod, taps on the TextView never reach ClickableSpan.onClick,
            // so the spans would render but do nothing.
            termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        }

        CommanUtils.setStatusBarColorActivity(SignUpFinalActivity.this);
    }

    void init() {
        countrySpinner = findViewById(R.id.spinnerCountry);
        saveButton = findViewById(R.id.tvSave);
        firstNameField = findViewById(R.id.edtFirstName);
        lastNameField = findViewById(R.id.edtLastName);
        usernameField = findViewById(R.id.edtUsername);
        privacyCheckBox = findViewById(R.id.chprivacy);
        termsTextView = findViewById(R.id.txtTermsCond);

        CountryAdapter adapter = new CountryAdapter(activity, countryList);
        countrySpinner.setAdapter(adapter);
        // Preselects adapter position 230, so this index only exists when the loaded list holds at
        // least 231 countries. The selection is set before the listener is attached on the last
        // lines of init.
        countrySpinner.setSelection(230);


        // ======================================================================= Facebook Ads =============================================================

        bannerContainer = findViewById(R.id.llBanner50);
        adContainerView = findViewById(R.id.llMainSelection50);
        // Both ad views are looked up inside adContainerView, so hiding that container also hides
        // whatever the ad manager placed in them.
        nativeAdLayout = adContainerView.findViewById(R.id.native_ad_container_50);
        adPlaceholder = adContainerView.findViewById(R.id.fl_adplaceholder_50);

        // ======================================================================= Facebook Ads =============================================================

        countrySpinner.setOnItemSelectedListener(this);
        saveButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only saveButton is registered with this listener. The request goes out only when
        // validation passes and the network check returns true, and the keyboard is hidden first
        // so it does not cover the loader or dialogs.
        if (view == saveButton) {
            if (validateForm()) {
                CommanUtils.hideKeyboard(activity);
                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    signUp();
                }
            }
        }
    }

    private void signUp() {
        showLoader(activity, activity.getResources().getString(R.string.please_wait));
        // A new Retrofit client is built with authToken on each save. enqueue runs the call
        // asynchronously, and Retrofit on Android delivers these callbacks on the main thread,
        // which is why they can touch views and dialogs directly.
        RetrofitClientInstance.buildRetrofit(SignUpFinalActivity.this, authToken)
                .create(GetDataService.class)
                .fillDetails(userId, firstNameField.getText().toString().trim(), lastNameField.getText().toString().trim(), usernameField.getText().toString().trim(), ""
                        , countryName, "1")
                .enqueue(new Callback<DataObjectModel>() {
                    @Override
                    public void onFailure(Call<DataObjectModel> call, Throwable t) {
                        // Both callbacks hide the loader before anything else, so the loader is
                        // closed on every path, including those that only show a dialog.
                        hideLoader(activity);
                        t.printStackTrace();
                        CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), getResources().getString(R.string.technical_problem));
                    }

                    @Override
                    public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                        hideLoader(activity);
                        if (response.isSuccessful()) {
                            DataObjectModel dataObjectModel = response.body();
                            if (dataObjectModel != null) {
                                // Response codes are compared as strings: "1" means success, "7"
                                // shows the server message in an update dialog, "8" logs the user
                                // out with that message, and any other code shows the message as
                                // an error.
                                if (dataObjectModel.getResponseCode().equals("1")) {
                                    DataModel dataModel = dataObjectModel.getResult();
                                    // When the code is "1" but result is null, the loader is
                                    // already hidden and nothing else happens: no dialog, no
                                    // navigation.
                                    if (dataModel != null) {
                                        // Besides the whole object, the user id, token, login flag
                                        // and display name go under separate keys. For example,
                                        // fname "Ann" and lname "Lee" are stored as UserFullName
                                        // "Ann Lee".
                                        CommonSharedPreferences.saveLoginObject(dataModel);
                                        CommonSharedPreferences.setStringPref("USERS_ID", dataModel.getUser_id());
                                        CommonSharedPreferences.setStringPref("Token", dataModel.getToken());
                                        CommonSharedPreferences.setBooleanPref("IsUserLogin", true);
                                        CommonSharedPreferences.setStringPref("UserFullName", dataModel.getFname() + " " + dataModel.getLname());
                                        startActivity(new Intent(activity, MainActivity.class));
                                        // finishAffinity closes this activity and the ones below
                                        // it in the task, so Back from MainActivity does not
                                        // return to the sign-up screens.
                                        finishAffinity();
                                    }
                                } else if (dataObjectModel.getResponseCode().equals("7")) {
                                    CommanUtils.showUpdateDialog(activity, dataObjectModel.getResponseMessage());
                                } else if (dataObjectModel.getResponseCode().equals("8")) {
                                    CommanUtils.logoutUser(activity, true, dataObjectModel.getResponseMessage());
                                } else {
                                    CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), dataObjectModel.getResponseMessage());
                                }
                            } else {
                                CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                            }
                        } else {
                            CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                        }
                    }
                });
    }

    /**
     * Checks run in order on trimmed text, and the first failure shows its own message and returns
     * false. For example, username "ab1" passes the blank check but fails the length rule of 4 to
     * 20 characters inclusive. "ab_12" (5 characters) passes the length rule and reaches the
     * alphanumeric check. The checkbox is checked last.
     */
    private boolean validateForm() {
        if (CommanUtils.isBlankOrNull(firstNameField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_first_name));
            return false;
        } else if (CommanUtils.isBlankOrNull(lastNameField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_last_name));
            return false;
        } else if (CommanUtils.isBlankOrNull(usernameField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_username));
            return false;
        } else if (usernameField.getText().toString().trim().length() < 4 || usernameField.getText().toString().trim().length() > 20) {
            CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_usrnamelength));
            return false;
        } else if (!CommanUtils.isAlphanumeric(usernameField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_usrnamenumbersletters));
            return false;
        } else if (!privacyCheckBox.isChecked()) {
            CommanUtils.showErrorDialog(activity, getResources().getString(R.string.app_name), activity.getResources().getString(R.string.plz_agree));
            return false;
        }
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the spinner position. Because the adapter was built over countryList, the same
        // index picks the matching CountryModel.
        countryName = countryList.get(i).getName();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    // ======================================================================= Facebook Ads =============================================================

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. When AdvertiseType matches flagOne and advertiseAvailableKey is empty
        // or "1", both native and banner ads load; in every other case only the native ad loads.
        // An empty advertiseAvailableKey counts as available.
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("AdvertiseType")) &&
                CommonSharedPreferences.getStringPref("AdvertiseType").equalsIgnoreCase(ConstantsClass.flagOne) &&
                (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) ||
                        !CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) &&
                                CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) {
            // Both loaders pass zeroCode as the flag. The native request starts first, and its
            // onLoaded may call loadBannerAd itself, so in this branch a banner can be requested
            // twice.
            loadNativeAd(ConstantsClass.zeroCode);
            loadBannerAd(ConstantsClass.zeroCode);
        } else {
            loadNativeAd(ConstantsClass.zeroCode);
        }
    }

    // === Banner Ad ===============================================================================================

    AdvertiseDataModelClass advertiseDataModelClass;

    private void loadBannerAd(String sharePrefFLag) {
        // The resolved advertise data is fetched again on every call, and the shared field is
        // overwritten by both loaders. When the account type or id is null, no request is made and
        // the ad views are left as they are.
        advertiseDataModelClass = AdvertiseResolver.resolveSecondaryAdvertise();
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            // The banner request gets "1" and the resolved size, plus nativeAdLayout and
            // adPlaceholder, which the manager can fill directly. This is why a flagOne load below
            // only needs to make the container visible.
            NativeAdManager.getInstance().requestAd(activity, "1", advertiseDataModelClass.getAddSize(), new NativeAdManager.AdCallback() {
                @Override
                public void onLoaded(View view, String network) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", network);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Success");
                    // For flagOne only the container is made visible and no view is added here.
                    // For typeTwo or flagThree the returned view replaces whatever bannerContainer
                    // held.
                    if (network.equals(ConstantsClass.flagOne)) {
                        adContainerView.setVisibility(View.VISIBLE);
                    } else if (view != null && (network.equals(ConstantsClass.typeTwo) || network.equals(ConstantsClass.flagThree))) {
                        adContainerView.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(view);
                    }
                }


                @Override
                public void onFailed(String placementName, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Fail");
                    // Only a flagOne failure hides the container; other failures leave the
                    // layout as it is.
                    if (adType.equals(ConstantsClass.flagOne)) {
                        adContainerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onClosed(String networkName) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", networkName);
                    // Only a typeTwo close hides the container; closes from other networks are
                    // just logged.
                    if (networkName.equals(ConstantsClass.typeTwo)) {
                        adContainerView.setVisibility(View.GONE);
                        Logger.logVerbose("Resmeg ==>", "Close fb Yes");
                    }

                }


            }, nativeAdLayout, adPlaceholder, sharePrefFLag);
        }
    }


    // === Native Ad ===============================================================================================
    private void loadNativeAd(String sharePrefFLag) {
        advertiseDataModelClass = AdvertiseResolver.resolveSecondaryAdvertise();
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            // The native request also carries the resolved account type, id and account number,
            // unlike the banner request, which uses only the size.
            NativeAdManager.getInstance().requestAllAds(activity, advertiseDataModelClass.getAccountType(), advertiseDataModelClass.getAddSize(), advertiseDataModelClass.getId(), new NativeAdManager.AdCallback() {
                @Override
                public void onLoaded(View view, String network) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", network);
                    // A non-null view from typeTwo or flagThree replaces the banner container's
                    // contents. Any other network, or a null view, falls back to loadBannerAd,
                    // which resolves the advertise data again before requesting.
                    if (view != null && (network.equals(ConstantsClass.typeTwo) || network.equals(ConstantsClass.flagThree))) {
                        adContainerView.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(view);
                    } else {
                        loadBannerAd(ConstantsClass.zeroCode);
                    }
                }

                @Override
                public void onFailed(String placementName, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    // Only a typeTwo failure clears and hides both containers. bannerContainer is
                    // assigned in init, so this check matters only if the layout lacks that id.
                    if (adType.equals(ConstantsClass.typeTwo)) {
                        if (bannerContainer != null) {
                            adContainerView.setVisibility(View.GONE);
                            bannerContainer.setVisibility(View.GONE);
                            bannerContainer.removeAllViews();
                        }
                    }
                }

                @Override
                public void onClosed(String networkName) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", networkName);
                }
            }, advertiseDataModelClass.getAccountNo(), sharePrefFLag, nativeAdLayout);
        }

    }

    // ======================================================================= Facebook Ads =============================================================

    public class PageLinkSpan extends ClickableSpan {

        /**
         * 1 selects the privacy policy and 2 the terms page. Any other value makes a tap do
         * nothing.
         */
        int type;

        /**
         * As an inner class it uses the enclosing activity's context, getString and startActivity,
         * so each span keeps this activity reachable while the TextView holds it.
         */
        public PageLinkSpan(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            if (type == 1) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                // The "type" extra carries the localized resource text rather than a code, so
                // WebViewActivity receives the string as it appears in the current locale.
                intent.putExtra("type", getString(R.string.privacy_policy));
                startActivity(intent);

            } else if (type == 2) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("type", getString(R.string.terms_condition));
                startActivity(intent);
            }
        }


    }
}
