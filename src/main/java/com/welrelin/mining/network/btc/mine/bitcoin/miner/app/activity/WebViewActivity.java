/*
 * Shows the terms or privacy page in a WebView, chosen by matching the "type" extra against the
 * localized titles. onCreate binds the views, picks the URL and sets the title, then loads the
 * page behind a loader that myWebClient hides when a page finishes. Links open inside the same
 * WebView, the back key walks its history first, and a native banner ad is loaded on each start
 * through loadExitAd and loadNativeAd.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import telrenex.AdDisplayManager;

public class WebViewActivity extends BaseActivity {
    TextView titleText;
    ImageView backButton;
    View adsContainerView;
    NativeAdLayout nativeAdContainer;
    FrameLayout adPlaceholder;
    WebView webView;
    Activity hostActivity;
    /**
     * Both start empty; pageUrl keeps its starting value when the extra is missing or matches
     * neither title.
     */
    String pageTitle = "", pageUrl = "";

    /**
     * Loads a native ad into the ad containers and, once it is loaded, calls loadNativeAd to
     * display it; a config without an account type or id skips both.
     */
    private void loadExitAd(int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);

        if (admc.getAccountType() == null || admc.getId() == null) {
            return;
        }

        AdDisplayManager.getInstance().loadNativeAd(hostActivity, admc.getAccountType(), admc.getId(), new AdDisplayManager.AdCallback() {
                    @Override
                    public void onAdLoaded(String msg) {
                        Log.e("Ads Exit Dlg==>", "" + msg);
                        loadNativeAd(adType, ConstantsClass.zeroCode);
                    }

                    @Override
                    public void onAdFailed(String type) {
                        Log.e("Ads Exit Dlg==>", "" + type);
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                    }
                },
                adType,
                nativeAdContainer,
                adPlaceholder,
                placement,
                2
        );
    }

    /**
     * adsContainerView is visible only while a native ad is shown; failure or close hides it.
     */
    private void loadNativeAd(int adType, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(adType);

        if (admc.getAccountType() == null || admc.getId() == null) {
            return;
        }

        AdDisplayManager.getInstance().showNativeAd(hostActivity, admc.getAccountType(), adType, new AdDisplayManager.AdCallback() {
                    @Override
                    public void onAdLoaded(String msg) {
                        Log.e("Display Nativ Ads==>", "" + msg);
                        adsContainerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailed(String type) {
                        adsContainerView.setVisibility(View.GONE);
                        Log.e("Display Nativ Ads==>", "" + type);
                    }

                    @Override
                    public void onAdClosed() {
                        adsContainerView.setVisibility(View.GONE);
                        Log.e("Resmeg ==>", "Close fb Yes");
                    }
                },
                nativeAdContainer,
                adPlaceholder,
                placement,
                2
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        hostActivity = this;
        // init runs before the intent is read because the WebView must be bound before loading,
        // and setupTitleBar runs after pageTitle is set since it copies it into the title.
        init();

        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            pageTitle = intent.getStringExtra("type");
            // Matching ignores case but uses the localized string resources, so the caller must
            // pass the same resource text as the extra.
            if (pageTitle.equalsIgnoreCase(getString(R.string.terms_condition))) {
                pageUrl = RetrofitClientInstance.termsConditionUrl;
            } else if (pageTitle.equalsIgnoreCase(getString(R.string.privacy_policy))) {
                pageUrl = RetrofitClientInstance.privacyPolicyUrl;
            }
        }

        setupTitleBar();
        // Without a network no loader is shown and nothing is loaded.
        if (CommanUtils.checkNetworkConnection(hostActivity, true, false)) {
            BaseActivity.showLoader(hostActivity, hostActivity.getResources().getString(R.string.please_wait));

            // The client is set before loadUrl so that onPageFinished for the first page hides the
            // loader.
            webView.setWebViewClient(new myWebClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(pageUrl);
        }
    }

    void init() {
        webView = findViewById(R.id.webView);
        adsContainerView = findViewById(R.id.llMainSelection);
        nativeAdContainer = adsContainerView.findViewById(R.id.native_ad_container);
        adPlaceholder = adsContainerView.findViewById(R.id.fl_adplaceholder);
    }

    /**
     * Hides the loader each time a page finishes and keeps link navigation inside the WebView.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BaseActivity.hideLoader(hostActivity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView rather than
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history; only when there is none
        // does it reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The native banner ad is reloaded on every start, with ConstantsClass.zeroCode as
        // placement.
        loadExitAd(ConstantsClass.nativeBannerAdType, ConstantsClass.zeroCode);
    }

    void setupTitleBar() {
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBackAction);

        titleText.setText(pageTitle);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
