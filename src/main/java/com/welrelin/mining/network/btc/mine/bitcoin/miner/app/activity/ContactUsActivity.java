/*
 * Sends a contact message from a signed-in user. onCreate prefills name and email from the stored
 * login object. onClick disables the send button, runs validateInputs and checks the network
 * before sendContactRequest posts the four trimmed fields to the contactUs call. The response code
 * chooses the follow-up: a dialog whose OK closes the screen, possibly after an interstitial, or
 * an update, logout or error helper. onStart loads the native banner ad and preloads the
 * interstitial that the OK button may show.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before init; every dialog, loader, request and ad call uses it as its
     * Context.
     */
    Activity activity;
    TextView titleView;
    ImageView backButton;
    EditText nameField, emailField, subjectField, messageField;
    TextView sendButton;
    View mainSelectionLayout;
    NativeAdLayout nativeAdContainer;
    FrameLayout adPlaceholder;

    /**
     * The send button stays disabled until a callback re-enables it, so only one request is in
     * flight from taps at a time.
     */
    private void sendContactRequest() {
        BaseActivity.showLoader(activity, getResources().getString(R.string.please_wait));
        // The client carries the stored Token, but the body holds only the form fields, with no
        // user id.
        GetDataService apiService = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token"))
                .create(GetDataService.class);
        Call<DataObjectModel> call = apiService.contactUs(nameField.getText().toString().trim(),
                emailField.getText().toString().trim(), subjectField.getText().toString().trim(), messageField.getText().toString().trim());
        call.enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                BaseActivity.hideLoader(activity);
                // Re-enabled in both callbacks, so a failed send can be retried at once.
                sendButton.setEnabled(true);
                t.printStackTrace();
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                        activity.getResources().getString(R.string.technical_problem));
            }

            @Override
            public void onResponse(Call<DataObjectModel> call, final Response<DataObjectModel> response) {
                BaseActivity.hideLoader(activity);
                sendButton.setEnabled(true);
                // A non-2xx response and an empty body both end in the generic
                // something-went-wrong dialog.
                if (response.isSuccessful()) {
                    DataObjectModel model = response.body();
                    if (model != null) {
                        // Code "1" shows the server message in a dialog that cannot be cancelled;
                        // the activity closes only from its OK button.
                        if (model.getResponseCode().equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getString(R.string.app_name));
                            builder.setMessage(model.getResponseMessage()).setCancelable(false).setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {
                                            // A missing account type or id, or an empty id,
                                            // finishes at once. Otherwise dismiss and finish wait
                                            // for the interstitial's onResult callback.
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
                            // Code "7" hands the server message to CommanUtils.showUpdateDialog,
                            // and the screen stays open.
                            CommanUtils.showUpdateDialog(activity, model.getResponseMessage());
                        } else if (model.getResponseCode().equals("8")) {
                            // Code "8" hands the message to CommanUtils.logoutUser, with the flag
                            // true.
                            CommanUtils.logoutUser(activity, true, model.getResponseMessage());
                        } else {
                            // Any other code shows the server's own message, and the form keeps
                            // its contents for another try.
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

    // Requests the native ad and displays it once it has loaded
    private void showExitAd(final int adType, String placement) {
        // Without an account type or id no ad is requested, and llMainSelection is left as the
        // layout set it.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() == null || admc.getId() == null) return;

        AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
            @Override
            public void onAdLoaded(String msg) {
                Log.e("Ads Exit Dlg==>", msg + "");
                // Rendering starts only after a successful load; a failure or close is logged and
                // nothing more.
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
     * Shows the loaded ad in the same container; mainSelectionLayout becomes visible on success
     * and gone on failure or close.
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
     * Stops at the first failed check and shows one dialog, in the order name, email blank, email
     * format via CommanUtils.isValidEmail, subject, message. For example, a blank name is reported
     * even when the email is also invalid.
     */
    private boolean validateInputs() {
        if (CommanUtils.isBlankOrNull(nameField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_name));
            return false;
        } else if (CommanUtils.isBlankOrNull(emailField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_email));
            return false;
        } else if (!CommanUtils.isValidEmail(emailField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_valid_email));
            return false;
        } else if (CommanUtils.isBlankOrNull(subjectField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_subject));
            return false;
        } else if (CommanUtils.isBlankOrNull(messageField.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.error_message));
            return false;
        }
        return true;
    }

    void init() {
        nameField = findViewById(R.id.edtName);
        emailField = findViewById(R.id.edtEmail);
        subjectField = findViewById(R.id.edtSubject);
        messageField = findViewById(R.id.edtMessage);
        sendButton = findViewById(R.id.btnSend);
        // The ad views are searched inside llMainSelection, so that layout must hold both ad ids.
        mainSelectionLayout = findViewById(R.id.llMainSelection);
        nativeAdContainer = mainSelectionLayout.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionLayout.findViewById(R.id.fl_adplaceholder);

        sendButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == sendButton) {
            // Disabling on tap prevents duplicate sends; both rejection branches below re-enable
            // it immediately.
            sendButton.setEnabled(false);
            if (validateInputs()) {
                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    // On success the callbacks, not this method, re-enable the button.
                    sendContactRequest();
                } else {
                    sendButton.setEnabled(true);
                }
            } else {
                sendButton.setEnabled(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up views, and the prefill below needs init to
        // have assigned the fields.
        setContentView(R.layout.activity_contact_us);
        activity = this;
        init();
        setupToolbar();
        // Name is first and last name joined by one space; the user can still edit both prefilled
        // fields before sending.
        nameField.setText(CommonSharedPreferences.getLoginObject().getFname() + " " + CommonSharedPreferences.getLoginObject().getLname());
        emailField.setText(CommonSharedPreferences.getLoginObject().getEmail());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen requests a new native ad and preloads
        // again.
        showExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        // Needs only non-null account type and id; the OK handler also treats an empty id as
        // having no ad.
        if (admc.getAccountType() != null && admc.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }

    /**
     * The back icon calls onBackPressed, which just defers to the superclass.
     */
    void setupToolbar() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBackAction);
        titleView.setText(getString(R.string.contact_us));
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
