/*
 * Shows a tabbed winners history screen. onCreate reads a serialized list of AllDetailsObjectModel
 * from the launching Intent under "tabList" and adds one tab per entry. A pager adapter then
 * builds a WinnersHistoryFragment for each position from that same list. The list is shared state,
 * so the page count taken from the tab count must stay within its size. onStart requests a native
 * banner ad into the llMainSelection container and preloads an interstitial.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.contest;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.AllDetailsObjectModel;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import telrenex.InterstitialAdManager;
import telrenex.AdDisplayManager;
import telrenex.WinnersHistoryFragment;

public class ContestWinHistoryActivity extends BaseActivity {

    /**
     * Set to this in onCreate before any helper runs; helpers and ad callbacks use it as their
     * Context.
     */
    Activity activity;
    View mainSelectionView,mainSelection50View;
    NativeAdLayout nativeAdContainer,nativeAdContainer50;
    FrameLayout adPlaceholder,adPlaceholder50;
    LinearLayout bannerContainer;
    /**
     * Read by both setupTabs and the pager adapter; readTabList replaces this empty list with the
     * Intent extra, which is null when the extra is absent.
     */
    ArrayList<AllDetailsObjectModel> tabList = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Loads a native ad for adType into nativeAdContainer and adPlaceholder, but only when the
     * resolver returns both an account type and an id.
     */
    private void loadExitAd(final int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null ) {
            AdDisplayManager.getInstance().loadNativeAd(activity,admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String adDetails) {
                    Log.e("Ads Exit Dlg==>", "" + adDetails);
                    // A successful load is shown through displayNativeAd with the zero placement
                    // code, whatever placement was passed in.
                    displayNativeAd(adType, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String adDetails) {
                    Log.e("Ads Exit Dlg==>", "" + adDetails);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdContainer, adPlaceholder, placement, 2);
        }
    }

    /**
     * Shows the native ad for adType; its callbacks make mainSelectionView visible on load and
     * hide it on failure or close.
     */
    private void displayNativeAd(final int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null ) {
            AdDisplayManager.getInstance().showNativeAd(activity,admc.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String adDetails) {
                    Log.e("Display Nativ Ads==>", "" + adDetails);
                    mainSelectionView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailed(String adDetails) {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + adDetails);
                }

                @Override
                public void onAdClosed() {
                    mainSelectionView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdContainer, adPlaceholder, placement, 2);
        }
    }

    private void readTabList() {
        // An unchecked cast of the serialized extra; without a "tabList" extra the field becomes
        // null, which setupTabs guards against.
        tabList = (ArrayList<AllDetailsObjectModel>) getIntent().getSerializableExtra("tabList");
    }

    private void setupToolbar() {
        findViewById(R.id.ivBackAction).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBackAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanUtils.logAnalyticsEvent("winners_history_screen_btn", "Back Button","winners_history_btn_click");
                onBackPressed();
            }
        });
        String pageTitle = activity.getResources().getString(R.string.winners_history);
        ((TextView) findViewById(R.id.tvTitle)).setText(pageTitle);
    }

    private void bindViews() {
        bannerContainer = findViewById(R.id.llBanner50);
        mainSelection50View = findViewById(R.id.llMainSelection50);
        nativeAdContainer50 = mainSelection50View.findViewById(R.id.native_ad_container_50);
        adPlaceholder50 = mainSelection50View.findViewById(R.id.fl_adplaceholder_50);
        mainSelectionView = findViewById(R.id.llMainSelection);
        nativeAdContainer = mainSelectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        tabLayout = (TabLayout) findViewById(R.id.tabsDays);
        viewPager = (ViewPager) findViewById(R.id.vpDaysHistoryList);
    }

    private void setupTabs() {
        // A null or empty list adds no tabs, so getTabCount is 0, the adapter has no pages, and
        // getItem and getPageTitle never index tabList.
        if (tabList != null && tabList.size() > 0) {
            for (int i = 0; i < tabList.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i).getName()));
            }
        }

        // The page count is fixed here from the tab count, which equals tabList.size() because
        // exactly one tab was added per entry.
        HistoryPagerAdapter mPagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        // ViewPager treats limits below 1 as 1, so the pages next to the current one are still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the tabs added
        // above mainly set the page count.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the right-slide animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before any findViewById, activity before
        // setupToolbar reads resources, and readTabList and bindViews before setupTabs uses
        // tabList and tabLayout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contest_winner_history);

        activity = this;
        CommanUtils.setStatusBarColorActivity(activity);

        readTabList();
        setupToolbar();
        bindViews();
        setupTabs();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so ads are requested again each time the screen returns to the
        // foreground, unlike the tab setup done once in onCreate.
        int serverType = ConstantsClass.nativeBannerAdType;
        displayNativeAd(serverType, ConstantsClass.zeroCode);
        loadExitAd(serverType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        // The interstitial also needs a non-empty id, a stricter check than the native ad helpers
        // make.
        if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(),true,ConstantsClass.zeroCode);
        }
    }

    /**
     * A non-static inner class, so getItem and getPageTitle read the activity's current tabList.
     */
    public class HistoryPagerAdapter extends FragmentPagerAdapter {
        private int tabCount;

        HistoryPagerAdapter(FragmentManager fm, int mTabCount) {
            super(fm);
            this.tabCount = mTabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int i) {
            // Each fragment gets its position and matching list entry; positions run from 0 to
            // tabCount - 1.
            return WinnersHistoryFragment.newInstance(i, tabList.get(i));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getName();
        }
    }
}
