/*
 * Shows the earning zone screen: the stored balance, a website-visit counter, tiles that launch
 * game activities, and two native ads. Each ad is requested in onStart and shown only from its
 * load callback, with the same slot resolved again through AdvertiseResolver. The website-visit
 * tile opens an external link and sets visitPending; when the fragment next resumes with that flag
 * set, claimWebsiteVisit posts the reward, stores the returned balance and visit counts in shared
 * preferences, and refreshes the counter through updateVisitCount. onCreateView binds the views
 * before the toolbar and click listeners use them.
 */
package telrenex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellenor.adsdemo.common.AppUrlConfig;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.DiceActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.DragonTigerActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.ScratchCatActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SpinCatActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.TreasureBoxActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.websitevisitimodels.WebsiteVisitMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarningZoneFragment extends BaseFragment {
    View rootView;
    Activity activity;
    TextView titleText, noDataText, usageText, totalText, balanceText;
    RelativeLayout treasureBoxLayout, spinWheelLayout, scratchCardLayout, dragonTigerLayout, websiteVisitLayout, diceLayout;
    View mainSelectionView, bigSelectionView, selection50View;
    LinearLayout banner50Layout;
    NativeAdLayout bigAdContainer, ad50Container, adContainer;
    FrameLayout bigAdPlaceholder, ad50Placeholder, adPlaceholder;

    // visitPending is 1 while a website visit was opened and its reward is still to be claimed
    int remainingVisits = 0, visitPending = 0;

    // Loads the big native ad and shows it once it has loaded.
    private void loadNativeBigAd(final int slot, String placement) {
        // The slot's ad configuration supplies the account type and id; if either is null, nothing
        // is requested and the show step never runs.
        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDialogManager.getInstance().loadNativeAd(this.activity, admc.getAccountType(), admc.getId(), new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdFailed(String result) {
                    Log.e("Ads Exit Dlg==>", "" + result);
                }

                @Override
                public void onAdLoaded(String result) {
                    Log.e("Ads Exit Dlg==>", "" + result);
                    // Showing is chained to a successful load, so showNativeBigAd only runs once
                    // an ad has arrived, and it is always given zeroCode as placement rather than
                    // the placement passed in here.
                    EarningZoneFragment.this.showNativeBigAd(slot, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, slot, this.bigAdContainer, this.bigAdPlaceholder, placement, 2);
        }
    }

    // Loads the small native ad and shows it once it has loaded.
    private void loadNativeSmallAd(final int slot, String placement) {
        // Same flow as loadNativeBigAd, but for the small ad in adContainer, shown through
        // showNativeSmallAd.
        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
        if (admc.getAccountType() != null && admc.getId() != null) {

            AdDisplayManager.getInstance().loadNativeAd(this.activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdFailed(String result) {
                    Log.e("Ads Exit Dlg==>", "" + result);

                }

                @Override
                public void onAdLoaded(String result) {
                    Log.e("Ads Exit Dlg==>", "" + result);
                    // As with the big ad, the small ad is shown only after this load succeeds,
                    // always with zeroCode as placement.
                    EarningZoneFragment.this.showNativeSmallAd(slot, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, slot, this.adContainer, this.adPlaceholder, placement, 2);
        }
    }

    /**
     * Shows the loaded big ad and ties bigSelectionView's visibility to the outcome: visible with
     * its background removed when the ad loads, gone when it fails or is closed.
     */
    private void showNativeBigAd(int slot, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDialogManager.getInstance().showNativeAd(this.activity, admc.getAccountType(), slot, new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdFailed(String result) {
                    bigSelectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + result);
                }

                @Override
                public void onAdLoaded(String result) {
                    Log.e("Display Nativ Ads==>", "" + result);
                    bigSelectionView.setVisibility(View.VISIBLE);
                    bigSelectionView.setBackground(null);

                }

                @Override
                public void onAdClosed() {
                    bigSelectionView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, this.bigAdContainer, this.bigAdPlaceholder, placement, 2);
        }
    }

    /**
     * Same pattern as showNativeBigAd, but for mainSelectionView, whose background is left as it
     * is when the ad loads.
     */
    private void showNativeSmallAd(final int slot, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(this.activity, admc.getAccountType(), slot, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdFailed(String result) {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + result);
                }

                @Override
                public void onAdLoaded(String result) {
                    Log.e("Display Nativ Ads==>", "" + result);
                    mainSelectionView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdClosed() {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, this.adContainer, this.adPlaceholder, placement, 2);
        }
    }

    /**
     * Opens the ad-config link only when at least one of the three app URLs is a non-empty web URL
     * and the config's own URL is a web URL; every other path shows "No link found" and leaves
     * visitPending unchanged.
     */
    private void openWebsiteLink() {
        if ((!CommanUtils.isEmptyValue(AppUrlConfig.predchampUrl) && CommanUtils.isWebUrl(AppUrlConfig.predchampUrl)) ||
                (!CommanUtils.isEmptyValue(AppUrlConfig.bitcoinUrl) && CommanUtils.isWebUrl(AppUrlConfig.bitcoinUrl)) ||
                (!CommanUtils.isEmptyValue(AppUrlConfig.gameUrl) && CommanUtils.isWebUrl(AppUrlConfig.gameUrl))) {
            // The three URLs checked above only gate this step; the link that is actually opened
            // comes from getAdConfig.
            AdConfig adConfig = AppUrlConfig.getAdConfig(activity);
            try {
                if (adConfig != null && AppUrlConfig.hasValue(adConfig.getUrl()) && CommanUtils.isWebUrl(adConfig.getUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(adConfig.getUrl()));
                    activity.startActivity(intent);
                    // Set only once the link has opened, so that onResume claims the reward on
                    // return.
                    visitPending = 1;
                } else {
                    Toast.makeText(activity, "No link found", Toast.LENGTH_LONG).show();
                }
            } catch (ActivityNotFoundException e) {
                // startActivity throws this when no app can handle the view intent, so the
                // assignment to visitPending is skipped and no reward is claimed on return.
                Toast.makeText(activity, "No link found", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, "No link found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each game tile starts its own activity unconditionally; only the website-visit tile checks
     * state before acting.
     */
    private void setClickListeners() {
        treasureBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, TreasureBoxActivity.class));
            }
        });
        spinWheelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, SpinCatActivity.class));
            }
        });
        scratchCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ScratchCatActivity.class));
            }
        });
        dragonTigerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, DragonTigerActivity.class));
            }
        });
        websiteVisitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remainingVisits comes from updateVisitCount; at zero or below the visit is
                // refused and any pending claim is cleared, so the next onResume posts nothing.
                if (remainingVisits > 0) {
                    openWebsiteLink();
                } else {
                    visitPending = 0;
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name),
                            activity.getResources().getString(R.string.no_web_visit));
                }
            }
        });
        diceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, DiceActivity.class));
            }
        });
    }

    /**
     * Posts the visit reward for the logged-in user, sending an empty id when no login object is
     * stored, with a point value that is null when no WebsiteVisitPoint is stored. The loader is
     * shown before the request and hidden again in both callbacks.
     */
    private void claimWebsiteVisit(String point) {
        BaseActivity.showLoader(activity, getActivity().getResources().getString(R.string.please_wait));
        String token = CommonSharedPreferences.getStringPref("Token");
        GetDataService getDataService = RetrofitClientInstance.buildRetrofit(activity, token).create(GetDataService.class);
        Call<WebsiteVisitMainModel> call = getDataService.updateWebsiteVisitPoint(CommonSharedPreferences.getLoginObject() != null ? CommonSharedPreferences.getLoginObject().getUser_id() : "", point);
        call.enqueue(new Callback<WebsiteVisitMainModel>() {
            @Override
            public void onResponse(Call<WebsiteVisitMainModel> call, Response<WebsiteVisitMainModel> response) {
                BaseActivity.hideLoader(activity);
                if (response.isSuccessful()) {
                    // Code 1 clears visitPending so that later resumes do not claim again, then
                    // stores the new balance and the server's visit count and total before
                    // updateVisitCount redraws the counter from them.
                    if (response.body().getResponseCode().equals("1")) {
                        visitPending = 0;
                        CommonSharedPreferences.setFloatPref("currentBalance",
                                Float.parseFloat(CommanUtils.normalizeDecimalComma(response.body().getResult().getTotalAmount())));
                        CommonSharedPreferences.setStringPref("WebsiteVisitCount", response.body().getResult().getGetWebsiteVisitData().getWebsiteVisitCount());
                        CommonSharedPreferences.setStringPref("WebsiteVisitTotal", response.body().getResult().getGetWebsiteVisitData().getTotalWebsiteVisit());
                        Toast.makeText(activity, "Website Visit Rewarded", Toast.LENGTH_SHORT).show();
                        updateVisitCount();
                    } else if (response.body().getResponseCode().equals("7")) {
                        CommanUtils.showUpdateDialog(activity, response.body().getResponseMessage());
                    } else if (response.body().getResponseCode().equals("8")) {
                        CommanUtils.logoutUser(activity, true, response.body().getResponseMessage());
                    } else {
                        CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), response.body().getResponseMessage());
                    }
                } else {
                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }
            }

            @Override
            public void onFailure(Call<WebsiteVisitMainModel> call, Throwable t) {
                t.printStackTrace();
                BaseActivity.hideLoader(activity);
                // A network failure clears the pending claim, so the visit is not retried on the
                // next resume.
                visitPending = 0;
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
            }
        });
    }


    /**
     * Each ad container and placeholder is looked up inside its selection view, so that view has
     * to be found first. The method ends with updateVisitCount, which needs totalText and
     * websiteVisitLayout already bound.
     */
    void bindViews() {
        usageText = rootView.findViewById(R.id.tvUsage);
        totalText = rootView.findViewById(R.id.tvTotal);
        balanceText = rootView.findViewById(R.id.tvBalance);
        noDataText = rootView.findViewById(R.id.tvNoDataFound);

        mainSelectionView = rootView.findViewById(R.id.llMainSelection);
        adContainer = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        bigSelectionView = rootView.findViewById(R.id.llMainSelectionbig);
        bigAdContainer = bigSelectionView.findViewById(R.id.native_ad_container_big);
        bigAdPlaceholder = bigSelectionView.findViewById(R.id.fl_adplaceholder_big);

        banner50Layout = rootView.findViewById(R.id.llBanner50);
        selection50View = rootView.findViewById(R.id.llMainSelection50);
        ad50Container = selection50View.findViewById(R.id.native_ad_container_50);
        ad50Placeholder = selection50View.findViewById(R.id.fl_adplaceholder_50);

        treasureBoxLayout = rootView.findViewById(R.id.rl_TreasureBox);
        spinWheelLayout = rootView.findViewById(R.id.rl_SpinWheel);
        dragonTigerLayout = rootView.findViewById(R.id.rl_DragonTiger);
        websiteVisitLayout = rootView.findViewById(R.id.rl_WebsiteVisit);
        diceLayout = rootView.findViewById(R.id.rl_PlayDiece);
        scratchCardLayout = rootView.findViewById(R.id.rl_ScratchCard);

        updateVisitCount();
    }

    void setupToolbar() {
        titleText = rootView.findViewById(R.id.tvTitle);
        titleText.setText(getString(R.string.earning_zone));
        rootView.findViewById(R.id.ivMenuBar).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ivMenuBar).setOnClickListener(v -> {
            CommanUtils.hideKeyboard(activity);
            MainActivity.openSideMenu();
        });
    }

    /**
     * Derives remainingVisits as the stored total minus the stored count and shows both
     * zero-padded as count/total; for example, count "3" and total "10" give remainingVisits 7 and
     * the text 03/10. An empty count is treated as "0".
     */
    public void updateVisitCount() {
        String count = "0";
        int total = 0;
        if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("WebsiteVisitCount"))) {
            count = CommonSharedPreferences.getStringPref("WebsiteVisitCount");
        }
        // Only the total is parsed inside the try; a missing or unparseable total leaves it at 0,
        // so remainingVisits drops to zero or below and the tile refuses visits.
        try {
            total = Integer.parseInt(CommonSharedPreferences.getStringPref("WebsiteVisitTotal"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        remainingVisits = total - Integer.parseInt(count);
        totalText.setText(String.format("%02d", Integer.parseInt(count)) + "/" + String.format("%02d", total));
        if (remainingVisits <= 0) {
            websiteVisitLayout.setAlpha(1f);
        } else {
            websiteVisitLayout.setAlpha(1f);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_earning_zone, container, false);
        CommanUtils.setDarkColorStatusBar(getActivity());
        // The activity is kept in a field because the click listeners, the ad callbacks and
        // claimWebsiteVisit use it after this method returns.
        activity = getActivity();
        bindViews();
        setupToolbar();
        setClickListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is read again on every resume, so a value stored by claimWebsiteVisit or by
        // another screen shows on return; it is printed with four decimals, e.g. 1.5 as 1.5000.
        Float balance = CommonSharedPreferences.getFloatPref("currentBalance");
        balanceText.setText(String.format("%.4f", balance));

        // visitPending is set once the visit link has opened, so this branch runs when the user
        // comes back from that link.
        if (visitPending == 1) {
            String point = null;
            if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("WebsiteVisitPoint"))) {
                point = CommonSharedPreferences.getStringPref("WebsiteVisitPoint");
            }
            claimWebsiteVisit(point);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The ads are requested on every start, so coming back to the fragment requests them
        // again; the small ad uses the native banner slot and the big ad uses the native slot.
        loadNativeSmallAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
        loadNativeBigAd(ConstantsClass.nativeAdType, ConstantsClass.zeroCode);
    }
}
