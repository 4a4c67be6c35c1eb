/*
 * Shows a payment page in a WebView and hands the outcome back to the launching activity as an
 * activity result. The page URL comes from the launching intent's "url" extra, and onCreate loads
 * it only when a network check passes, showing a loader until a page finishes. The web client
 * hides that loader and keeps navigation on the payment page's scheme and authority, sending other
 * links to the system. It closes with RESULT_CANCELED when a finished page's path contains
 * "cancel". The page can also call jsHandler through the "app" bridge, which always closes with
 * RESULT_OK and adds a "result" extra when the message parses.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.CommonResponseModel;
import com.google.gson.Gson;

public class CryptoWebViewActivity extends BaseActivity {

    private WebView webView;
    TextView titleView;
    ImageView backButton;
    Activity hostActivity;
    String url;

    /**
     * url stays null if the extra is absent; it is read before the web client exists because
     * shouldOverrideUrlLoading compares every later navigation against it.
     */
    private void loadUrlFromIntent() {
        url = getIntent().getStringExtra("url");
    }

    /**
     * Back walks the WebView history first and closes the screen only when there is none, so a
     * user exit reaches the caller as RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crypto_web_view);
        hostActivity = this;

        // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches the status bar icons to the light
        // style; the flag only exists from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
        loadUrlFromIntent();


        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBackAction);
        backButton.setVisibility(View.VISIBLE);

        titleView.setText(getString(R.string.pay_with_crypto));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow shares the same history-then-cancel path as the system back
                // key.
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webView1);
        // When this check fails nothing is loaded and no loader is shown; back still works, since
        // an empty WebView has no history and the screen closes as cancelled.
        boolean isInternetConnActive = CommanUtils.checkNetworkConnection(hostActivity, true, true);

        if (isInternetConnActive) {

            BaseActivity.showLoader(hostActivity, getString(R.string.loading));
            // Enable Javascript
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setSavePassword(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setSaveFormData(true);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.getSettings().setLightTouchEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // The bridge object is exposed to page scripts under the name "app", so the page calls
            // app.jsHandler(message) to report its result.
            webView.addJavascriptInterface(new WebViewJavaScriptInterface(hostActivity), "app");
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            // The client is set before loadUrl so that onPageFinished for the first page hides the
            // loader shown above.
            webView.setWebViewClient(new myWebClient());

            webView.loadUrl(url);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public class myWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BaseActivity.hideLoader(hostActivity);

            // String.valueOf turns a missing path into the text "null", so contains never sees
            // null; only the path is checked, so a path ending in /cancel closes the screen, while
            // "cancel" appearing only in the query string does not.
            if (String.valueOf(Uri.parse(url).getPath()).contains("cancel")) {
                Intent returnIntent = new Intent();
                hostActivity.setResult(RESULT_CANCELED, returnIntent);
                hostActivity.finish();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the payment page's own origin loads here, where a page can reach the "app"
            // bridge; a link to another origin opens outside the app.
            Uri paymentPage = Uri.parse(CryptoWebViewActivity.this.url), target = Uri.parse(url);
            // Scheme and authority must both match, so the same host reached over a different
            // scheme or port also leaves the WebView.
            if (TextUtils.equals(paymentPage.getScheme(), target.getScheme()) && TextUtils.equals(paymentPage.getAuthority(), target.getAuthority())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    // If no installed app can open the link, the error is only logged and the
                    // WebView stays on its current page.
                    e.printStackTrace();
                }
            }
            // Returning true in both branches tells the WebView the app has handled the navigation
            // itself.
            return true;
        }
    }


    public class WebViewJavaScriptInterface {

        private Activity activity;

        public WebViewJavaScriptInterface(Activity activity) {
            this.activity = activity;
        }

        /*
         * Called by the loaded page through the "app" bridge with the payment result.
         */
        @JavascriptInterface
        public void jsHandler(String message) {
            Logger.logVerbose("17/02  message -------> ", "" + message);
            // Every branch closes the screen with RESULT_OK; an empty or null message means
            // success with no payload attached.
            if (CommanUtils.isNullOrEmptyText(message)) {
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                Gson gson = new Gson();
                Logger.logVerbose("01-02-12022", new Gson().toJson(message));

                // A message that parses to a model is returned under the "result" extra, which the
                // caller reads from the result intent.
                CommonResponseModel model = gson.fromJson(message, CommonResponseModel.class);
                if (model != null) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", model);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }

        }
    }
}
