/*
 * Shows a full-screen exit prompt with yes, rate-us and no actions, surrounded by three ad areas
 * that are filled each time the screen starts. init looks up every layout reference once, and all
 * the ad methods share them, with their callbacks switching those views' visibility. Each native
 * area is filled in two steps: a load call whose onAdLoaded triggers a show call against the same
 * layout and placeholder. The 50 banner can fall back to the small banner request, which draws
 * into the same banner50 layout. Back is ignored, so the screen is left only through its buttons.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.facebook.ads.NativeAdLayout;

import java.util.List;

import telrenex.AdDialogManager;
import telrenex.AdDisplayManager;
import telrenex.NativeAdManager;

public class ExitAppActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate before onStart issues any ad request; every ad manager call and the
     * no-button navigation use it as the context.
     */
    Activity activity;
    ImageView nativePlaceholder;
    /**
     * Parent of the large native layout and placeholder; showMainNativeAd shows it on a loaded ad
     * and hides it on failure or close.
     */
    View mainSelectionLayout;
    NativeAdLayout mainNativeAdLayout;
    FrameLayout mainAdPlaceholder;
    LinearLayout bannerContainer;
    /**
     * Wraps the 50-banner native layout and placeholder and is used by both showBanner50Ad and
     * showSmallBannerAd, so either request can show or hide it.
     */
    View banner50Layout;
    NativeAdLayout banner50NativeAdLayout;
    FrameLayout banner50AdPlaceholder;
    TextView yesText;
    TextView rateUsText;
    TextView noText;
    View smallMainSelectionLayout;
    NativeAdLayout smallNativeAdLayout;
    FrameLayout smallAdPlaceholder;

    /**
     * Stays empty unless the starting intent carries fromExitKey; the value "1", compared
     * case-insensitively, sends the no button to StartFirstScreenActivity instead of MainActivity.
     */
    String launchSource="";
    // large native ad
    private void showExitDialogFbAd(final int adType, String placement) {

        // When the resolved account type or id is null, nothing is requested and the large area
        // stays as init left it.
        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {

            // The ad is loaded here and shown only from onAdLoaded. A failed load leaves the layout
            // untouched.
            AdDialogManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String s) {
                    Log.e("Ads Exit Dlg==>", s + "");

                    // The show step always uses placement zeroCode, whatever placement the load
                    // used.
                    showMainNativeAd(adType, ConstantsClass.zeroCode);


                }

                @Override
                public void onAdFailed(String s) {
                    Log.e("Ads Exit Dlg==>", s + "");

                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, mainNativeAdLayout, mainAdPlaceholder, placement, 2);
        }
    }

    /**
     * Same load-then-show pattern as showExitDialogFbAd, but it goes through AdDisplayManager into
     * the small native layout, and showSmallNativeAd runs only from onAdLoaded.
     */
    private void showExitDialogNativeAd(final int adType, String placement) {
        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {

            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String s) {
                    Log.e("Ads Exit Dlg==>", s + "");

                    showSmallNativeAd(adType, ConstantsClass.zeroCode);


                }

                @Override
                public void onAdFailed(String s) {
                    Log.e("Ads Exit Dlg==>", s + "");

                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, smallNativeAdLayout, smallAdPlaceholder, placement, 2);
        }
    }
    // banner 50 ad
    private void showBanner50Ad(String placement) {

        // The banner uses the secondary advertise config rather than one chosen by ad type, and it
        // also passes that config's size and account number.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {

            NativeAdManager.getInstance().requestAllAds(activity, admc.getAccountType(), admc.getAddSize(), admc.getId(), new NativeAdManager.AdCallback() {
                @Override
                public void onClosed(String s) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", s);
                }

                @Override
                public void onFailed(String error, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);

                    // The banner area is hidden and emptied only when the reported ad type equals
                    // typeTwo. Any other failure leaves it as it was.
                    if (adType.equals(ConstantsClass.typeTwo)) {
                        if (bannerContainer != null) {
                            banner50Layout.setVisibility(View.GONE);
                            bannerContainer.setVisibility(View.GONE);
                            bannerContainer.removeAllViews();
                        }
                    }
                }

                @Override
                public void onLoaded(View adView, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    // A view is added only for typeTwo or flagThree; a null view or any other type
                    // falls back to the small banner. For example, a null adView with typeTwo
                    // calls showSmallBannerAd(zeroCode).
                    if (adView != null && (adType.equals(ConstantsClass.typeTwo) || adType.equals(ConstantsClass.flagThree))) {

                        banner50Layout.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        // Old children are removed first, so repeated loads (one per onStart)
                        // leave a single banner instead of stacking them.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);

                    } else {

                        showSmallBannerAd(ConstantsClass.zeroCode);
                    }


                }
            }, admc.getAccountNo(), placement, banner50NativeAdLayout);
        }

    }

    /**
     * Second step after a load: shows the ad already loaded for adType in the large layout.
     * Success reveals the section and hides the placeholder image; failure or close hides both.
     */
    private void showMainNativeAd(final int adType, String placement) {
        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {

            AdDialogManager.getInstance().showNativeAd(activity, admc.getAccountType(), adType, new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String s) {
                    Log.e("Display Nativ Ads==>", s + "");
                    mainSelectionLayout.setVisibility(View.VISIBLE);
                    nativePlaceholder.setVisibility(View.GONE);


                }

                @Override
                public void onAdFailed(String s) {
                    mainSelectionLayout.setVisibility(View.GONE);
                    nativePlaceholder.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", s + "");

                }

                @Override
                public void onAdClosed() {
                    mainSelectionLayout.setVisibility(View.GONE);
                    nativePlaceholder.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, mainNativeAdLayout, mainAdPlaceholder, placement, 2);
        }

    }

    /**
     * Show step for the small native area; unlike the large one, it toggles only
     * smallMainSelectionLayout and leaves nativePlaceholder alone.
     */
    private void showSmallNativeAd(final int adType, String placement) {

        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String s) {
                    Log.e("Display Nativ Ads==>", s + "");
                    smallMainSelectionLayout.setVisibility(View.VISIBLE);


                }

                @Override
                public void onAdFailed(String s) {
                    smallMainSelectionLayout.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", s + "");

                }

                @Override
                public void onAdClosed() {
                    smallMainSelectionLayout.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, smallNativeAdLayout, smallAdPlaceholder, placement, 2);
        }

    }
    // small banner ad
    private void showSmallBannerAd(String placement) {

        // Called from onStart when the prefs allow it and from the 50 banner's fallback, so it can
        // run twice in one start.
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveSecondaryAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {

            // The account type argument is the fixed string "1"; admc supplies only the size, and
            // its account type and id just gate the call.
            NativeAdManager.getInstance().requestAd(activity, "1", admc.getAddSize(), new NativeAdManager.AdCallback() {
                @Override
                public void onClosed(String s) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", s);
                    // A close hides banner50Layout only when the reported string equals typeTwo.
                    if (s.equals(ConstantsClass.typeTwo)) {
                        banner50Layout.setVisibility(View.GONE);

                        Logger.logVerbose("Resmeg ==>", "Close fb Yes");
                    }
                }

                @Override
                public void onFailed(String error, String adType) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adType);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Fail");
                    if (adType.equals(ConstantsClass.flagOne)) {
                        banner50Layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoaded(View adView, String adtype) {
                    Logger.logVerbose("04/12 adType -=-=-=-=>", adtype);
                    Logger.logVerbose("AA_S Small Banner Ad", "Show Success");
                    // A flagOne result only reveals banner50Layout and leaves bannerContainer
                    // untouched. typeTwo or flagThree with a non-null view replaces
                    // bannerContainer's contents. Any other result changes nothing.
                    if (adtype.equals(ConstantsClass.flagOne)) {
                        banner50Layout.setVisibility(View.VISIBLE);
                    } else {
                        if (adView != null) {
                            if (adtype.equals(ConstantsClass.typeTwo) || adtype.equals(ConstantsClass.flagThree)) {
                                banner50Layout.setVisibility(View.VISIBLE);
                                bannerContainer.setVisibility(View.VISIBLE);
                                bannerContainer.removeAllViews();
                                bannerContainer.addView(adView);
                            }
                        }
                    }
                }
            }, banner50NativeAdLayout, banner50AdPlaceholder, placement);
        }

    }
    /**
     * Function to read  details which are passed through intent
     */
    private void readLaunchSource() {
        Intent intent = getIntent();
        // Without the extra, launchSource keeps its empty default and the no button opens
        // MainActivity.
        if (intent.hasExtra(ConstantsClass.fromExitKey)) {
            launchSource = intent.getStringExtra(ConstantsClass.fromExitKey);
        }
    }
    /**
     * Function to init views.
     */
    void init() {
        nativePlaceholder = findViewById(R.id.ivNativePlaceholder);
        // The placeholder image starts hidden, and every callback in this class only ever sets it
        // to GONE.
        nativePlaceholder.setVisibility(View.GONE);
        mainSelectionLayout = findViewById(R.id.llMainSelection);
        // The main and small sections reuse the same child ids, so each lookup is scoped to its
        // parent to get distinct views.
        mainNativeAdLayout = mainSelectionLayout.findViewById(R.id.native_ad_container);
        mainAdPlaceholder = mainSelectionLayout.findViewById(R.id.fl_adplaceholder);
        smallMainSelectionLayout = findViewById(R.id.llSmallMainSelection);
        smallNativeAdLayout = smallMainSelectionLayout.findViewById(R.id.native_ad_container);
        smallAdPlaceholder = smallMainSelectionLayout.findViewById(R.id.fl_adplaceholder);
        bannerContainer = findViewById(R.id.llBanner50);
        banner50Layout = findViewById(R.id.llMainSelection50);
        banner50NativeAdLayout = banner50Layout.findViewById(R.id.native_ad_container_50);
        banner50AdPlaceholder = banner50Layout.findViewById(R.id.fl_adplaceholder_50);
        yesText = findViewById(R.id.txtYes);
        rateUsText = findViewById(R.id.txtRateUs);
        noText = findViewById(R.id.txtNo);
        // The three buttons share this activity as their listener, and onClick tells them apart by
        // object identity.
        yesText.setOnClickListener(this);
        rateUsText.setOnClickListener(this);
        noText.setOnClickListener(this);
    }

    /**
     * Function to handle click events.
     *
     * @param v view that is clicked
     */
    @Override
    public void onClick(View v) {


        // Yes sets the shared appExitRequested flag and leaves through exitToHome. Rate-us opens
        // this package's store listing and keeps the screen open. No clears exitScreenShown and
        // moves to another screen.
        if (v == yesText) {
            ConstantsClass.appExitRequested = true;
            exitToHome();

        } else if (v == rateUsText) {
            // The store app first; with no app for market: links, the store's web page.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (v == noText) {
            ConstantsClass.exitScreenShown=false;
            // Example: launched with fromExitKey set to "1" opens StartFirstScreenActivity; an
            // absent extra or any other value opens MainActivity.
            if(!CommanUtils.isEmptyValue(launchSource) && launchSource.equalsIgnoreCase("1")){
                // Once finish() has run, isFinishing is true, so a repeated tap starts no second
                // screen.
                if(activity!=null && !activity.isFinishing()){
                    startActivity(new Intent(activity, StartFirstScreenActivity.class));
                    finish();
                }
            }else {
                if(activity!=null && !activity.isFinishing()){
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                }

            }

        }
    }

    /**
     * Overrides without calling super, so the back key does nothing and the screen can be left
     * only through its buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_app);
        activity = this;
        CommanUtils.setStatusBarColorActivity(this);
        readLaunchSource();
        init();
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the screen becomes visible, so every ad request repeats on each
        // return, not once per creation.
        showExitDialogFbAd(ConstantsClass.nativeAdType, ConstantsClass.zeroCode);
        showExitDialogNativeAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);

        // The small banner is added only when AdvertiseType matches flagOne and
        // advertiseAvailableKey is empty or "1". An empty pref counts as enabled. In every
        // other case only the 50 banner is requested.
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("AdvertiseType")) && CommonSharedPreferences.getStringPref("AdvertiseType").equalsIgnoreCase(ConstantsClass.flagOne)) {
            // Example: AdvertiseType flagOne with advertiseAvailableKey empty or "1" requests both
            // banners; with "0" only the 50 banner; any other AdvertiseType also gets only the 50
            // banner.
            if(CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) ||(!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey))&& CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))){
                showBanner50Ad(ConstantsClass.zeroCode);
                showSmallBannerAd(ConstantsClass.zeroCode);

            }else {

                showBanner50Ad(ConstantsClass.zeroCode);

            }
        }else{
            showBanner50Ad(ConstantsClass.zeroCode);
        }

    }

    public void exitToHome() {
        // The HOME intent with NEW_TASK brings the launcher to the front; finish and
        // finishAffinity then close this activity and those below it in the task that share its
        // affinity.
        Intent myIntent = new Intent(Intent.ACTION_MAIN);
        myIntent.addCategory(Intent.CATEGORY_HOME);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
        finish();
        finishAffinity();
        // The first app task is excluded from recents after closing; when the service or the task
        // list is missing or empty, nothing is changed.
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null && tasks.size() > 0)
                tasks.get(0).setExcludeFromRecents(true);
        }

    }

}
