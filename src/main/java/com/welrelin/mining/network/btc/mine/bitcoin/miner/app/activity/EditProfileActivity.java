/*
 * Lets the signed-in user edit first name, last name and country, filling the form from the login
 * object stored in preferences. onCreate loads the country list before init so the spinner adapter
 * gets the filled list, then selects the saved country. onItemSelected keeps selectedCountry in
 * step with the spinner. Tapping update validates the two name fields, checks the network and
 * calls updateProfile. On success, updateProfile overwrites the stored login object and related
 * preferences, shows the server's message and closes the screen after OK, possibly after an
 * interstitial. Each onStart loads a native banner and preloads an interstitial.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.CountryModel;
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
import telrenex.CountryAdapter;

public class EditProfileActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Set to this in onCreate before init, which passes it to CountryAdapter.
     */
    Activity activity;

    ImageView backButton;
    TextView titleView, updateButton;
    EditText firstNameInput, lastNameInput, usernameInput, emailInput;

    Spinner countrySpinner;
    /**
     * Replaced in onCreate by CommanUtils.loadCountries before init runs. The adapter receives
     * whichever list object this field holds when init runs, so reassigning it later would not
     * change the spinner.
     */
    ArrayList<CountryModel> countries = new ArrayList<>();

    /**
     * Login object read from preferences in onCreate and used only to fill the form.
     */
    DataModel user;

    /**
     * Set only by onItemSelected and sent as-is by updateProfile; it is null until the spinner
     * reports a selection.
     */
    String selectedCountry;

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
                            // showNativeAd resolves the ad for the same type again before
                            // displaying it in the same containers.
                            showNativeAd(adType, ConstantsClass.zeroCode);
                        }

                        @Override
                        public void onAdFailed(String str) {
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
     * Displays a native ad for adType and toggles adLayoutView: visible when loaded, gone on
     * failure or close. It is reached only from showExitAd's onAdLoaded.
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
     * Needs activity set and countries already loaded. Index 230 is a fixed default that onCreate
     * replaces when the user's saved country name matches an entry. The update button is handled
     * by this activity's onClick.
     */
    void init() {

        adLayoutView = findViewById(R.id.llMainSelection);
        nativeAdContainer = adLayoutView.findViewById(R.id.native_ad_container);
        adPlaceholder = adLayoutView.findViewById(R.id.fl_adplaceholder);

        countrySpinner = (Spinner) findViewById(R.id.spinnerCountry);
        CountryAdapter countryAdapter = new CountryAdapter(activity, countries);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setSelection(230);
        countrySpinner.setOnItemSelectedListener(this);

        firstNameInput = (EditText) findViewById(R.id.edtFirstName);
        lastNameInput = (EditText) findViewById(R.id.edtLastName);
        usernameInput = (EditText) findViewById(R.id.edtUsername);
        emailInput = (EditText) findViewById(R.id.edtEmail);

        updateButton = findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        activity = this;

        // Must come before init, because CountryAdapter is built with the list object held here,
        // and the matching loop below indexes the same list.
        countries = CommanUtils.loadCountries(this);
        init();
        setupToolbar();

        // The stored login object fills the form. Username and email are shown, but updateProfile
        // sends only the names and the country.
        user = CommonSharedPreferences.getLoginObject();

        firstNameInput.setText(user.getFname());
        lastNameInput.setText(user.getLname());
        usernameInput.setText(user.getUsername());
        emailInput.setText(user.getEmail());
        // Matches the exact country name and stops at the first match. If no entry matches, the
        // default index set in init stays selected.
        for (int i = 0; i < countries.size(); i++) {
            if (user.getCountry().equals(countries.get(i).getName())) {
                countrySpinner.setSelection(i);
                break;
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes countries, the same list the adapter was built with.
        selectedCountry = countries.get(i).getName();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onStart() {
        super.onStart();

        showExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);

        // Preloaded on each start with null checks only; the later showAd call in updateProfile
        // also requires a non-empty id.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null)
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(),
                    admc.getAccountNo(), true, ConstantsClass.zeroCode
            );
    }

    void setupToolbar() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBackAction);

        titleView.setText(getString(R.string.edit_profile));

        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Only updateButton uses this listener. Validation runs before the network check, so
        // invalid input shows its error even when offline.
        if (view == updateButton) {
            if (validateInputs()) {
                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    updateProfile();
                }
            }
        }
    }

    /**
     * Sends USERS_ID, the trimmed names and selectedCountry with the saved Token, hiding the
     * loader first in both callbacks. Code "1" with a non-null result saves the session and shows
     * the success dialog. Code "1" with a null result does nothing beyond hiding the loader. Codes
     * "7" and "8", other codes, HTTP errors, null bodies and failures are handled as in the other
     * requests.
     */
    private void updateProfile() {
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token"))
                .create(GetDataService.class)
                .updateProfile(
                        CommonSharedPreferences.getStringPref("USERS_ID"),
                        firstNameInput.getText().toString().trim(),
                        lastNameInput.getText().toString().trim(),
                        selectedCountry
                ).enqueue(new Callback<DataObjectModel>() {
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
                            DataModel userObj = object.getResult();
                            if (userObj != null) {
                                // Overwrites the stored session with the returned user, including
                                // its Token, so later requests use the new values. UserFullName
                                // joins first and last name with one space, so "A" and "B" give "A
                                // B".
                                CommonSharedPreferences.saveLoginObject(userObj);
                                CommonSharedPreferences.setStringPref("USERS_ID", userObj.getUser_id());
                                CommonSharedPreferences.setStringPref("Token", userObj.getToken());
                                CommonSharedPreferences.setBooleanPref("IsUserLogin", true);
                                CommonSharedPreferences.setStringPref("UserFullName", userObj.getFname() + " " + userObj.getLname());

                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(activity.getString(R.string.app_name));
                                builder.setMessage(object.getResponseMessage()).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                                        // The screen closes in both branches. With a usable ad,
                                        // dismiss and finish run only from the ad's result
                                        // callback, so the activity stays open until the ad
                                        // reports back.
                                        if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase(""))
                                            InterstitialAdManager.getInstance().showAd(activity,
                                                    admc.getAccountType(),
                                                    admc.getId(),
                                                    admc.getAccountNo(),
                                                    new InterstitialAdManager.AdResultCallback() {
                                                        @Override
                                                        public void onResult(String m) {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }, true, true,
                                                    ConstantsClass.zeroCode
                                            );
                                        else {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }
                                });
                                builder.create().show();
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

    /**
     * Checks the trimmed first name, then the trimmed last name, and stops at the first blank one,
     * so each tap shows at most one error. The country is not checked.
     */
    private boolean validateInputs() {
        if (CommanUtils.isBlankOrNull(firstNameInput.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_first_name));
            return false;
        }
        if (CommanUtils.isBlankOrNull(lastNameInput.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_last_name));
            return false;
        }
        return true;
    }
}
