/*
 * Runs the app's start screen: a get-started button opens MainActivity and clears the task, while
 * share, more-apps and rate buttons launch external intents. Two native ad slots sit on the
 * screen. On each onStart, the small slot is loaded through AdDisplayManager and the big slot
 * through AdDialogManager, and a successful load calls the matching show method. The show
 * callbacks then switch the visibility of the slot's wrapping view. Both slots resolve their ad
 * account through AdvertiseResolver and do nothing when the account type or id is null. Back press
 * opens ExitAppActivity instead of simply closing.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.facebook.ads.NativeAdLayout;

import telrenex.AdDialogManager;
import telrenex.AdDisplayManager;

public class StartFirstScreenActivity extends BaseActivity {

    /**
     * Holds this activity once onCreate runs. Click listeners, ad manager calls and the finishing
     * checks all go through it, so it must be set before any of them fire.
     */
    private Activity activity;
    /**
     * Wrapping views for the small and big ad slots; their visibility is what the show callbacks
     * toggle.
     */
    private View mainSelectionView;
    private View bigSelectionView;
    /**
     * The small and big ad views share the same ids and are told apart only by the parent they
     * were looked up in.
     */
    private NativeAdLayout smallNativeAdLayout;
    private NativeAdLayout bigNativeAdLayout;
    private FrameLayout smallAdPlaceholder;
    private FrameLayout bigAdPlaceholder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_first_screen);

        // Assigned before initViews and setupClickListeners, because the listeners and later ad
        // calls read this field.
        activity = this;
        CommanUtils.setStatusBarColorActivity(this);

        initViews();
        setupClickListeners();
    }

    private void initViews() {
        mainSelectionView = findViewById(R.id.llMainSelection);
        // The search is scoped to each wrapping view because both slots reuse native_ad_container
        // and fl_adplaceholder. A lookup on the whole activity returns only the first match, so
        // both fields would point at the same view.
        smallNativeAdLayout = mainSelectionView.findViewById(R.id.native_ad_container);
        smallAdPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        bigSelectionView = findViewById(R.id.llMainSelectionbig);
        bigNativeAdLayout = bigSelectionView.findViewById(R.id.native_ad_container);
        bigAdPlaceholder = bigSelectionView.findViewById(R.id.fl_adplaceholder);
    }

    private void setupClickListeners() {
        // setAnimation only attaches the animation to the button; it does not call startAnimation
        // explicitly.
        Animation animScale = AnimationUtils.loadAnimation(this, R.anim.s_scale_alpha_2);
        findViewById(R.id.ivGetStart).setAnimation(animScale);
        findViewById(R.id.ivGetStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, MainActivity.class));
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, so back from MainActivity does not return here.
                ActivityCompat.finishAffinity(activity);
            }
        });

        findViewById(R.id.ll_Share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();

            }
        });

        findViewById(R.id.ll_More).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the stored developer_name preference when it is non-empty, otherwise
                // ConstantsClass.companyName. Each branch first tries the market scheme, which the
                // Play Store app handles, and on ActivityNotFoundException retries with the web
                // search URL.
                if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("developer_name"))) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + CommonSharedPreferences.getStringPref("developer_name"))));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + CommonSharedPreferences.getStringPref("developer_name"))));
                    }
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + ConstantsClass.companyName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + ConstantsClass.companyName)));
                    }
                }
            }
        });

        findViewById(R.id.ll_Rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store listing over https; if no app can handle it, the exception is
                // only printed.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.welrelin.mining.network.btc.mine.bitcoin.miner.app")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Share App with friends
    private void shareApp() {
        try {
            // Skips sharing when the activity is null or already finishing, so no chooser is
            // started from a closing screen.
            if (activity != null && !activity.isFinishing()) {
                String referralCode;
                // The referral code is the stored login's username, or an empty string when there
                // is no login object or the username is empty. For example, username abc123 gives
                // the line "My Referral Code: abc123".
                if (CommonSharedPreferences.getLoginObject() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getLoginObject().getUsername()).booleanValue()) {
                    referralCode = CommonSharedPreferences.getLoginObject().getUsername();
                } else {
                    referralCode = "";
                }
                String shareBodyText = "Download the " + activity.getString(R.string.app_name) + " app. Mine the Bitcoin with me using my referral code to get bonus.\n\nMy Referral Code: " + referralCode + "\n\n";
                // Adds a second paragraph, so the shared text ends with ConstantsClass.tinyUrl.
                shareBodyText = shareBodyText + ("Download the " + activity.getString(R.string.app_name) + " app from the Google Play Store: \n\n" + ConstantsClass.tinyUrl);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                // The chooser is titled with R.string.share. Any exception in this block is
                // swallowed, so a failed share just does nothing visible.
                activity.startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not pop this screen directly. It opens ExitAppActivity and finishes this one,
        // then applies the right-slide transition.
        openExitActivity();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    private void openExitActivity() {
        if (activity != null && !activity.isFinishing()) {
            // fromExitKey is passed as "1" so ExitAppActivity receives this extra on launch; this
            // screen is finished right after.
            startActivity(new Intent(activity, ExitAppActivity.class).putExtra(ConstantsClass.fromExitKey, "1"));
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from another screen requests both ads again. The
        // small slot uses nativeBannerAdType as its code and the big slot uses nativeAdType.
        loadSmallNativeAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        loadBigNativeAd(ConstantsClass.nativeAdType, ConstantsClass.zeroCode);
    }

    private void showSmallNativeAd(final int code, final String tag) {
        // Resolves the ad model again from the code and proceeds only when both account type and
        // id are non-null. Otherwise nothing is shown and the wrapping view keeps whatever
        // visibility it already had.
        final AdvertiseDataModelClass model = AdvertiseResolver.resolveAdvertiseForType(code);
        if (model.getAccountType() != null && model.getId() != null)
            AdDisplayManager.getInstance().showNativeAd(activity, model.getAccountType(), code, new AdDisplayManager.AdCallback() {
                        @Override
                        public void onAdLoaded(String msg) {
                            Log.e("Display Nativ Ads==>", "" + msg);
                            // The slot is shown only after the ad reports loaded. Failure or close
                            // hides the whole wrapping view so an empty frame takes no space.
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
                    }, smallNativeAdLayout, smallAdPlaceholder, tag,
                    2);
    }

    private void showBigNativeAd(final int code, final String tag) {
        // Same flow as the small slot, but it goes through AdDialogManager and its own listener
        // type and toggles bigSelectionView.
        final AdvertiseDataModelClass model = AdvertiseResolver.resolveAdvertiseForType(code);
        if (model.getAccountType() != null && model.getId() != null)
            AdDialogManager.getInstance().showNativeAd(activity, model.getAccountType(), code,
                    new AdDialogManager.AdDialogListener() {
                        @Override
                        public void onAdLoaded(String msg) {
                            Log.e("Display Nativ Ads==>", "" + msg);
                            bigSelectionView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailed(String error) {
                            bigSelectionView.setVisibility(View.GONE);
                            Log.e("Display Nativ Ads==>", "" + error);
                        }

                        @Override
                        public void onAdClosed() {
                            bigSelectionView.setVisibility(View.GONE);
                            Log.e("Resmeg ==>", "Close fb Yes");
                        }
                    }, bigNativeAdLayout, bigAdPlaceholder, tag,
                    2);
    }

    private void loadSmallNativeAd(final int code, final String from) {
        // The load step passes the model id and the ad code to AdDisplayManager. On success it
        // calls showSmallNativeAd with zeroCode as the tag, whatever from value was given here.
        final AdvertiseDataModelClass model = AdvertiseResolver.resolveAdvertiseForType(code);
        if (model.getAccountType() != null && model.getId() != null)
            AdDisplayManager.getInstance().loadNativeAd(activity, model.getAccountType(), model.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String msg) {
                    Log.e("Ads Exit Dlg==>", "" + msg);
                    showSmallNativeAd(code, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String error) {
                    // Load failures are only logged; showSmallNativeAd is never called, so the
                    // slot's visibility is left unchanged.
                    Log.e("Ads Exit Dlg==>", "" + error);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, code, smallNativeAdLayout, smallAdPlaceholder, from,
                    2);
    }

    private void loadBigNativeAd(final int code, final String from) {
        // Mirrors loadSmallNativeAd for the big slot through AdDialogManager. A successful load
        // calls showBigNativeAd with zeroCode, and a failure only logs.
        final AdvertiseDataModelClass model = AdvertiseResolver.resolveAdvertiseForType(code);
        if (model.getAccountType() != null && model.getId() != null)
            AdDialogManager.getInstance().loadNativeAd(activity, model.getAccountType(), model.getId(), new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String msg) {
                    Log.e("Ads Exit Dlg==>", "" + msg);
                    showBigNativeAd(code, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String error) {
                    Log.e("Ads Exit Dlg==>", "" + error);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, code, bigNativeAdLayout, bigAdPlaceholder, from,
                    2);
    }

}
