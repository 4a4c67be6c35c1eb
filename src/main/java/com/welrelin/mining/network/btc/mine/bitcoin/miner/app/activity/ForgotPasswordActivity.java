/*
 * Lets a user ask for a password reset by email, with ads placed around the form. onCreate
 * inflates the layout, and init binds the views and wires the back and send buttons. A send click
 * validates the trimmed email, checks connectivity, then posts the email through the Retrofit
 * service and maps the reply's response code to a confirm, update or error dialog. onStart drives
 * the ads: a native ad load that, once it succeeds, displays the ad in the large container instead
 * of the header image, and a banner load that can fall back to a small banner. The ad callbacks
 * use the container views bound in init, so init runs in onCreate, before onStart.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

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

import telrenex.AdDialogManager;
import telrenex.NativeAdManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    TextView sendButton;
    EditText emailEditText;
    /**
     * Set to this in onCreate; the network, dialog and ad callbacks all use it as their context.
     */
    Activity activity;
    ImageFilterView forgetPassImage;
    /**
     * Parent of the large native ad views; loadNativeAd toggles it against forgetPassImage so that
     * only one of the two shows.
     */
    View mainSelectionView;
    NativeAdLayout nativeAdLayout;
    FrameLayout adPlaceholder;
    private LinearLayout bannerContainer;
    /**
     * Shown or hidden by both banner paths, loadBannerAd and loadSmallBannerAd.
     */
    private View smallSelectionView;
    private NativeAdLayout smallNativeAdLayout;
    private FrameLayout smallAdPlaceholder;

    /**
     * Looks each view up once after setContentView. The ad layouts are searched inside their
     * parent containers, so those ids must be nested under llMainSelection and llMainSelection50.
     */
    void init() {
        forgetPassImage = findViewById(R.id.ivForgetPass);
        mainSelectionView = findViewById(R.id.llMainSelection);
        nativeAdLayout = mainSelectionView.findViewById(R.id.native_ad_container_big);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder_big);
        backButton = findViewById(R.id.ivBack);
        emailEditText = findViewById(R.id.edtEmail);
        sendButton = findViewById(R.id.btnSend);
        bannerContainer = findViewById(R.id.llBanner50);

        smallSelectionView = findViewById(R.id.llMainSelection50);
        smallNativeAdLayout = smallSelectionView.findViewById(R.id.native_ad_container_50);
        smallAdPlaceholder = smallSelectionView.findViewById(R.id.fl_adplaceholder_50);

        // Both buttons share onClick, which tells them apart by reference.
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        activity = this;
        CommanUtils.setStatusBarColorActivity(this);
        init();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard tied to the email field before leaving; the OK button of the success
        // dialog also leaves through here.
        CommanUtils.hideKeyboardFromView(emailEditText, activity);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == sendButton) {
            // The request is sent only when the email passes validation and the network check
            // returns true; a failing step stops here.
            if (validateEmail()) {
                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    sendResetRequest();
                }
            }
        }
    }

    private void sendResetRequest() {
        // The loader shown here is hidden first in both callbacks, whatever the outcome.
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        // A new Retrofit instance and service are built for each request, with null as the second
        // argument.
        GetDataService apiService = RetrofitClientInstance.buildRetrofit(activity, null).create(GetDataService.class);
        // The email is trimmed the same way validateEmail trimmed it, so the value checked and the
        // value sent match.
        Call<DataObjectModel> call = apiService.forgotPassword(emailEditText.getText().toString().trim());
        // enqueue runs the call asynchronously; Retrofit on Android delivers the callbacks on the
        // main thread, which the dialog and view calls below rely on.
        call.enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                // A call that gets no HTTP response at all ends in the generic technical-problem
                // dialog.
                BaseActivity.hideLoader(activity);
                t.printStackTrace();
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                BaseActivity.hideLoader(activity);
                // A non-2xx status skips the body and shows the generic retry message.
                if (response.isSuccessful()) {
                    final DataObjectModel getDataModel = response.body();
                    if (getDataModel != null) {
                        // Response code "1" shows the server message in a confirm dialog whose OK
                        // leaves the screen; codes "7" and "8" go to the update dialog; any other
                        // code shows the server message as an error.
                        if (getDataModel.getResponseCode().equals("1")) {
                            CommanUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.app_name), getDataModel.getResponseMessage(), activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            }, "", null, false, true);
                        } else if (getDataModel.getResponseCode().equals("7") || getDataModel.getResponseCode().equals("8")) {
                            CommanUtils.showUpdateDialog(activity, getDataModel.getResponseMessage());
                        } else {
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), getDataModel.getResponseMessage());
                        }
                    } else {
                        // A successful status with an empty body falls back to the generic retry
                        // message.
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }
                } else {
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }
            }
        });
    }

    private boolean validateEmail() {
        if (CommanUtils.isBlankOrNull(emailEditText.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_email));
            return false;
        } else if (!CommanUtils.isValidEmail(emailEditText.getText().toString().trim())) {
            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_email));
            return false;
        }

        return true;
    }


    /**
     * Runs on every start, including a return from another screen, so each ad request below
     * repeats each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Starts the native ad chain; if the load succeeds, loadNativeAd later swaps the header
        // image for the ad.
        showExitInterstitialAd(ConstantsClass.nativeAdType, ConstantsClass.zeroCode);
        // The small banner is loaded as well only for the matching advertise type when ads are available or unset
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("AdvertiseType")) && CommonSharedPreferences.getStringPref("AdvertiseType").equalsIgnoreCase(ConstantsClass.flagOne)) {
            // Because && binds tighter than ||, this reads as: unset, or set and equal to "1"
            // ignoring case. For example, an unset value loads both banners, while "0" loads only
            // loadBannerAd.
            if (CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || !CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1")) {
                loadBannerAd(ConstantsClass.zeroCode);
                loadSmallBannerAd(ConstantsClass.zeroCode);
            } else {
                loadBannerAd(ConstantsClass.zeroCode);
            }
        } else {
            loadBannerAd(ConstantsClass.zeroCode);
        }
    }


    /**
     * Loads the ad for the given type through AdDialogManager into the large container. Only a
     * successful load leads on to loadNativeAd, while a failure or close only logs. Nothing is
     * requested when the resolved account type or id is null.
     */
    private void showExitInterstitialAd(int adType, String adPlacement) {
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            AdDialogManager.getInstance().loadNativeAd(activity, advertiseDataModelClass.getAccountType(), advertiseDataModelClass.getId(), new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String data) {
                    Log.e("Ads Exit Dlg==>", "" + data);
                    // Displays the ad with placement zeroCode, whatever adPlacement this method
                    // received.
                    loadNativeAd(adType, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String data) {
                    Log.e("Ads Exit Dlg==>", "" + data);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdLayout, adPlaceholder, adPlacement, 2);
        }
    }

    /**
     * Requests the secondary advertiser's ad through NativeAdManager, and the callback's adType
     * string decides which container changes. typeTwo or flagThree with a view fills
     * bannerContainer, any other load result falls through to loadSmallBannerAd, and a typeTwo
     * failure hides both banner areas.
     */
    private void loadBannerAd(String adPlacement) {
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveSecondaryAdvertise();
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            NativeAdManager.getInstance().requestAllAds(activity, advertiseDataModelClass.getAccountType(), advertiseDataModelClass.getAddSize(), advertiseDataModelClass.getId(), new NativeAdManager.AdCallback() {
                @Override
                public void onClosed(String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                }

                @Override
                public void onFailed(String adKey, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    if (adType.equals(ConstantsClass.typeTwo)) {
                        // Both views are bound in init, before onStart can reach this request.
                        if (bannerContainer != null) {
                            smallSelectionView.setVisibility(View.GONE);
                            bannerContainer.setVisibility(View.GONE);
                            bannerContainer.removeAllViews();
                        }
                    }
                }

                @Override
                public void onLoaded(View adView, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    if (adView != null && (adType.equals(ConstantsClass.typeTwo) || adType.equals(ConstantsClass.flagThree))) {
                        smallSelectionView.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        // Old children are removed before the new view is added, so repeated
                        // starts do not stack ad views.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);
                    } else {
                        // For example, a load reported with another type, or with a null view,
                        // requests the small banner instead. With AdvertiseType flagOne, onStart
                        // has already requested it too.
                        loadSmallBannerAd(ConstantsClass.zeroCode);
                    }
                }
            }, advertiseDataModelClass.getAccountNo(), adPlacement, smallNativeAdLayout);
        }
    }
    /**
     * Needs the resolved account type and id to be non-null, yet passes the literal "1" as account
     * type to requestAd.
     */
    private void loadSmallBannerAd(String adPlacement) {
        // Uses the same resolver call as loadBannerAd, so both banners read the same secondary
        // advertiser settings.
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveSecondaryAdvertise();
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            NativeAdManager.getInstance().requestAd(activity, "1", advertiseDataModelClass.getAddSize(), new NativeAdManager.AdCallback() {
                @Override
                public void onClosed(String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    // Only a typeTwo close hides the small container; bannerContainer stays as it
                    // was.
                    if (adType.equals(ConstantsClass.typeTwo)) {
                        smallSelectionView.setVisibility(View.GONE);
                        Logger.logVerbose("Resmeg ==>", "Close fb Yes");
                    }
                }

                @Override
                public void onFailed(String adKey, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Fail");
                    // Only flagOne failures hide the small container. Failures of other
                    // types leave visibility as it was.
                    if (adType.equals(ConstantsClass.flagOne)) {
                        smallSelectionView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoaded(View adView, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Success");
                    // flagOne only reveals the small container. typeTwo or flagThree with
                    // a view also fills the main banner, the same way loadBannerAd does.
                    if (adType.equals(ConstantsClass.flagOne)) {
                        smallSelectionView.setVisibility(View.VISIBLE);
                    } else if (adView != null && (adType.equals(ConstantsClass.typeTwo) || adType.equals(ConstantsClass.flagThree))) {
                        smallSelectionView.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);
                    }
                }
            }, smallNativeAdLayout, smallAdPlaceholder, adPlacement);
        }
    }
    /**
     * Displays the ad that showExitInterstitialAd loaded and keeps exactly one of
     * mainSelectionView and forgetPassImage visible. A load shows the ad and hides the image; a
     * failure or close brings the image back.
     */
    private void loadNativeAd(int adType, String adPlacement) {
        AdvertiseDataModelClass advertiseDataModelClass = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (advertiseDataModelClass.getAccountType() != null && advertiseDataModelClass.getId() != null) {
            // The account type and ad type are passed here, but not the id; the trailing 2 is the
            // same value the load call passed.
            AdDialogManager.getInstance().showNativeAd(activity, advertiseDataModelClass.getAccountType(), adType, new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String data) {
                    Log.e("Display Nativ Ads==>", "" + data);
                    mainSelectionView.setVisibility(View.VISIBLE);
                    forgetPassImage.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailed(String data) {
                    mainSelectionView.setVisibility(View.GONE);
                    forgetPassImage.setVisibility(View.VISIBLE);
                    Log.e("Display Nativ Ads==>", "" + data);
                }

                @Override
                public void onAdClosed() {
                    mainSelectionView.setVisibility(View.GONE);
                    forgetPassImage.setVisibility(View.VISIBLE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdLayout, adPlaceholder, adPlacement, 2);
        }
    }

}
