/*
 * Base class for the app's screens. It forces an English locale on each screen's context, sets the
 * enter and exit slide transitions, colors the status bar and records the most recently created
 * screen in a static field. Its static helpers manage two app-wide dialogs, each held in a static
 * field: a full-screen loader and a non-cancelable update prompt. Each show call first dismisses
 * and replaces the existing instance. The update prompt's no-thanks button calls checkAppUpdate,
 * which shows the loader, sends the choice to the server and, on success, records it and closes
 * the prompt.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ContextWrapper;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;

import java.util.Locale;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {

    /**
     * Shared across all activities. showLoader replaces it and hideLoader dismisses it and sets it
     * to null.
     */
    public static Dialog loaderDialog = null;
    public static Dialog updateDialog;

    /**
     * Holds the last activity created through onCreate or passed to showUpdateDialog.
     */
    public static Activity currentActivity;

    /**
     *  this method to used to show app update dialog
     **/
    public static void showUpdateDialog(final Activity activity, String message) {
        try {
            currentActivity = activity;
            if (CommanUtils.isNullOrEmptyText(message)) {
            }
            // Whatever the earlier state, any showing dialog is dismissed and the field ends up
            // null, so at most one update dialog exists at a time.
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
                updateDialog = null;
            } else if (updateDialog != null) {
                updateDialog = null;
            } else {
                updateDialog = null;
            }
            updateDialog = null;
            // A finishing or null activity gets no dialog, and updateDialog then stays null.
            if (currentActivity != null && !currentActivity.isFinishing()) {
                updateDialog = new Dialog(currentActivity);
                updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                updateDialog.setContentView(R.layout.dialog_update_app);
                if (updateDialog.getWindow() != null) {
                    updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Back and outside touches cannot close it. In this code it closes only when
                // checkAppUpdate succeeds or when the next showUpdateDialog call replaces it.
                updateDialog.setCancelable(false);
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setTitle("");
                HtmlTextView tvMessage = updateDialog.findViewById(R.id.tvMessage);
                // The message is rendered as HTML, with FROM_HTML_MODE_COMPACT on API 24 and up
                // and the legacy call below that. A null or empty message falls back to a string
                // resource.
                if (!CommanUtils.isNullOrEmptyText(message)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        tvMessage.setText(Html.fromHtml(message));
                    }
                } else {
                    tvMessage.setText(R.string.An_update);
                }
                // Both update buttons do the same thing: they set is_app_update to "0" and open
                // the store page, leaving the dialog up.
                updateDialog.findViewById(R.id.btnUpdateApp).setOnClickListener(view -> {
                    CommonSharedPreferences.setStringPref("is_app_update","0");
                    openPlayStore(activity);
                });
                updateDialog.findViewById(R.id.btnOnlyUpdateApp).setOnClickListener(view -> {
                    CommonSharedPreferences.setStringPref("is_app_update","0");
                    openPlayStore(activity);
                });

                Button btnNoThanks = updateDialog.findViewById(R.id.btnNoThanks);

                // When is_no_thanks is "1" (any case), the no-thanks row is shown and the single
                // update button is hidden. Any other value, or an empty one, shows only the single
                // update button.
                if (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref("is_no_thanks")) && CommonSharedPreferences.getStringPref("is_no_thanks").equalsIgnoreCase("1")){
                    updateDialog.findViewById(R.id.llNOthanks).setVisibility(View.VISIBLE);
                    updateDialog.findViewById(R.id.btnOnlyUpdateApp).setVisibility(View.GONE);
                }else{
                    updateDialog.findViewById(R.id.llNOthanks).setVisibility(View.GONE);
                    updateDialog.findViewById(R.id.btnOnlyUpdateApp).setVisibility(View.VISIBLE);
                }
                btnNoThanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing happens when the network check fails.
                        if (CommanUtils.checkNetworkConnection(activity,true,false)){
                            if (updateDialog!=null){
                                checkAppUpdate(activity, updateDialog);
                            }
                        }
                    }
                });
                updateDialog.show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *  this method to used to show Loader
     **/
    public static void showLoader(final Activity activity, String msg) {
        try {
            // Same replace-before-show pattern as the update dialog. The msg argument is not shown
            // anywhere.
            if (loaderDialog != null && loaderDialog.isShowing()) {
                loaderDialog.dismiss();
                loaderDialog = null;
            }
            loaderDialog = null;
            if (activity != null && !activity.isFinishing()) {
                loaderDialog = new Dialog(activity);
                final int width = ViewGroup.LayoutParams.MATCH_PARENT;
                final int height = ViewGroup.LayoutParams.MATCH_PARENT;
                loaderDialog.setContentView(R.layout.main_loader_layout);
                loaderDialog.getWindow().setLayout(width, height);
                loaderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Non-cancelable, so the full-screen transparent loader stays until hideLoader is
                // called.
                loaderDialog.setCancelable(false);
                loaderDialog.show();

            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     *  this method to used to Hide Loader
     **/
    public static void hideLoader(Activity activity) {
        // Can be called when no loader exists, because the field is simply reset to null.
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
        loaderDialog =null;
    }
    /**
     *  this method to send the no-thanks choice for the app update to the server
     **/
    public static void checkAppUpdate(Activity activity, Dialog dialog) {
        // The loader is shown before the request and hidden first in both callbacks, so it never
        // outlives the reply. The request carries the Token preference and the logged-in user's
        // id.
        showLoader(activity, activity.getResources().getString(R.string.please_wait));
        RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class)
                .getNotUpdate(CommonSharedPreferences.getLoginObject().getUser_id()).enqueue(new Callback<DataObjectModel>() {
                    @Override
                    public void onFailure(Call<DataObjectModel> call, Throwable t) {
                        hideLoader(activity);
                        t.printStackTrace();
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }

                    @Override
                    public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                        hideLoader(activity);
                        if (response.isSuccessful()) {
                            DataObjectModel responseModel = response.body();
                            if (responseModel != null) {
                                // Only a successful HTTP reply with a non-null body and response
                                // code "1" (any case) counts as success: is_app_update becomes "1"
                                // and the dialog closes. Another code shows the server's message,
                                // while a null body, an HTTP error or a network failure shows a
                                // generic error. In all of these error cases the dialog stays
                                // open, so the user can try again.
                                if (responseModel.getResponseCode().equalsIgnoreCase("1")) {
                                    CommonSharedPreferences.setStringPref("is_app_update","1");
                                    if (dialog !=null && dialog.isShowing()){
                                        dialog.dismiss();
                                    }
                                } else {
                                    CommanUtils.showErrorDialog(activity, activity.getString(R.string.app_name), responseModel.getResponseMessage());
                                }
                            } else {
                                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                            }
                        } else {
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));

                        }
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every subclass has its context wrapped with an English Locale before attaching, whatever
        // the device language.
        Locale locale = new Locale("en");
        super.attachBaseContext(ContextWrapper.wrap(newBase, locale));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the finishing screen slides out to the right, while onCreate
        // applies the enter and exit animations.
        overridePendingTransition(R.anim.trans_right_in,
                R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // Updated on every creation of any subclass, so it tracks the newest screen.
        currentActivity = this;

        applyStatusBarColor();
    }

    public void applyStatusBarColor(){
        // setStatusBarColor exists from API 21, and the status bar color only draws once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor( getResources().getColor(R.color.colorPrimaryDark) );
        }
    }

    public static void openPlayStore(Activity activity) {
        // Does nothing for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
        try {

            // Opens this app's own store page by its package name, in the store app first and on
            // the web when no app handles market: links. Any result returns under
            // ConstantsClass.storeRequestCode.
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + appPackageName)), ConstantsClass.storeRequestCode);
        } catch (android.content.ActivityNotFoundException anfe) {
            // If no app handles this https link either, that ActivityNotFoundException is not
            // caught here and propagates to the caller.
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)), ConstantsClass.storeRequestCode);
        }

    }
}
