/*
 * Shows a fixed FAQ list in a vertical RecyclerView under a toolbar with a back button, plus one
 * native ad. onCreate finds the views, sets up the toolbar and gives the adapter five questions
 * read from string resources. onStart requests the ad on every visit, in two steps: loadNativeAd,
 * whose onAdLoaded calls showNativeAdInLayout against the same layout and placeholder, which then
 * switches the ad section's visibility.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.FAQsModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import telrenex.AdDisplayManager;
import telrenex.FaqAdapter;

public class FaqActivity
        extends BaseActivity {
    /**
     * Assigned in onCreate before init, which needs it for the layout manager, and later used by
     * both ad calls.
     */
    Activity activity;
    TextView titleText;
    ImageView backButton;
    RecyclerView faqRecyclerView;
    ImageView nativePlaceholder;
    View mainSelectionLayout;
    NativeAdLayout nativeAdLayout;
    FrameLayout adPlaceholder;
    FaqAdapter adapter;
    /**
     * Filled in onCreate with five FAQsModel entries in display order, then passed to the adapter
     * through setItems.
     */
    ArrayList<FAQsModel> faqs = new ArrayList<>();

    /**
     * Loads the ad; only onAdLoaded goes on to display it. Nothing happens when the account type or
     * id is missing.
     */
    private void showNativeAdDialog(final int adType, String placement) {

        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String s) {
                    Log.e("Ads Exit Dlg==>", s + "");

                    // The show step always uses placement zeroCode, whatever placement the load
                    // was given.
                    showNativeAdInLayout(adType, ConstantsClass.zeroCode);


                }

                @Override
                public void onAdFailed(String s) {
                    Log.e("Ads Exit Dlg==>", s + "");

                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, adType, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }

    /**
     * Success shows mainSelectionLayout, and failure or close hides it; nativePlaceholder is set
     * to GONE in every case.
     */
    private void showNativeAdInLayout(final int adType, String placement) {
        final AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);
        if (admc.getAccountType() != null && admc.getId() != null) {
            AdDisplayManager.getInstance().showNativeAd(activity, admc.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                @Override
                public void onAdLoaded(String s) {
                    Log.e("Display Nativ Ads==>", s + "");
                    mainSelectionLayout.setVisibility(View.VISIBLE);
                    nativePlaceholder.setVisibility(View.GONE);


                }

                @Override
                public void onAdFailed(String s) {
                    mainSelectionLayout.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", s + "");
                    nativePlaceholder.setVisibility(View.GONE);

                }

                @Override
                public void onAdClosed() {
                    mainSelectionLayout.setVisibility(View.GONE);
                    nativePlaceholder.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }


    /**
     * Function to init views.
     */
    void init() {
        nativePlaceholder = findViewById(R.id.ivNativePlaceholder);
        // Starts hidden, and no callback here makes it visible again.
        nativePlaceholder.setVisibility(View.GONE);
        mainSelectionLayout = findViewById(R.id.llMainSelection);
        // The ad layout and placeholder are looked up inside mainSelectionLayout, so they are the
        // views that section's visibility controls.
        nativeAdLayout = mainSelectionLayout.findViewById(R.id.native_ad_container);
        adPlaceholder = mainSelectionLayout.findViewById(R.id.fl_adplaceholder);
        faqRecyclerView = findViewById(R.id.rvFaq);
        // Uses activity as the context, so activity must already be assigned; onCreate does that
        // before calling init.
        faqRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        // Must come before init, whose layout manager reads this field.
        activity = this;
        init();
        setupToolbar();
        // The list order here is the order the FAQ rows appear in.
        faqs.add(new FAQsModel(getString(R.string.what_is_gemini)));
        faqs.add(new FAQsModel(getString(R.string.how_does_it_work)));
        faqs.add(new FAQsModel(getString(R.string.how_do_i)));
        faqs.add(new FAQsModel(getString(R.string.why_should)));
        faqs.add(new FAQsModel(getString(R.string.how_do_i_invest)));

        adapter = new FaqAdapter();
        faqRecyclerView.setAdapter(adapter);
        adapter.setItems(faqs);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen requests the ad again.
        showNativeAdDialog(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
    }

    void setupToolbar() {
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBackAction);

        titleText.setText(getString(R.string.faq));
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so the icon behaves exactly like the system back
                // key.
                onBackPressed();
            }
        });
    }
}
