/*
 * Static helpers shared across the app's screens: checks for blank or "null" text, number and date
 * formatting, and dialogs that do nothing when the activity is null or finishing. Server
 * timestamps are parsed as UTC "yyyy-MM-dd HH:mm:ss" or ISO strings and shown in the device's time
 * zone. Some helpers change shared static state: the ad counters in ConstantsClass, the
 * alertOkListener that showOkDialog calls, and the single updateDialog, which showUpdateDialog
 * creates and dismissUpdatePrompt clears. The two network calls build a Retrofit service with the
 * stored token and show a loader while waiting. Response code "1" counts as success; any other
 * outcome ends in showErrorDialog.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.BitcoinMiningClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.LoginActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.CountryModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommanUtils {
    /**
     * Set through setAlertOkEventListener and called when the OK button of showOkDialog is
     * pressed. Because it is static, one listener serves every OK dialog until it is replaced, and
     * a null value means the click only dismisses the dialog.
     */
    public static AlertOkEventListener alertOkListener;

    /**
     * Returns false for null, empty text and the placeholders "null", "NA" and "N/A" in any case,
     * before the platform WEB_URL pattern runs. For example, "n/a" gives false without reaching
     * the matcher.
     */
    public static Boolean isWebUrl(String url) {
        if (url == null || url.isEmpty() || url.equalsIgnoreCase("null") || url.equalsIgnoreCase("") || url.length() == 0 || url.equalsIgnoreCase("NA") || url.equalsIgnoreCase("N/A"))
            return false;
        else
            return android.util.Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Parses the result of normalizeDecimalComma, so comma decimals count: "3,5" becomes "3.5" and
     * the method returns true. Null, empty text and the exact text "null" return false without
     * parsing. Text such as "abc" reaches parseFloat, throws, and returns false.
     */
    public static Boolean isParsableFloat(String value) {
        Logger.logVerbose("29/03 value ----> ", value+"");
        if(value != null && !value.isEmpty() && !value.equals("null") && value.length() > 0){
            try {
                Float.parseFloat(normalizeDecimalComma(value));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }else{
            Logger.logVerbose("29/03 return true ----> ", "true");
            return false;
        }
    }

    /**
     * True for null or zero-length text, or for "null" in any case. Whitespace such as " " counts
     * as content here, unlike in isBlankOrNull.
     */
    public static boolean isNullOrEmptyText(CharSequence value) {
        return android.text.TextUtils.isEmpty(value) || value.toString().equalsIgnoreCase("null");
    }
    /**
     * Trims before the empty check, so "   " returns true. The "null" comparison uses the
     * untrimmed text, so " null " is not treated as blank and returns false.
     */
    public static boolean isBlankOrNull(CharSequence value) {
        return android.text.TextUtils.isEmpty(value.toString().trim()) || value.toString().equalsIgnoreCase("null");
    }

    /**
     * Uses ConstantsClass.loadAdCounter as a shared count. Each call that returns false adds one
     * to it; the call that finds it at 4 or more resets it to 0 and returns true. With the counter
     * at 0, five calls return false, false, false, false, true, so one call in five loads an ad.
     */
    public static boolean shouldLoadAd() {
        Log.e("AA_S", "isLoadAdCount: " + ConstantsClass.loadAdCounter);
        if (ConstantsClass.loadAdCounter >= 4) {
            ConstantsClass.loadAdCounter = 0;
            return true;

        } else {
            ConstantsClass.loadAdCounter++;
            return false;
        }
    }

    /**
     * to check connectivity to network
     *
     * @param context context
     * @return true or false
     */
    public static boolean checkNetworkConnection(final Context context, final boolean isShowMsg, boolean isFinish) {
        // Counts the device as online when the mobile or Wi-Fi network is connected or connecting,
        // but only after at least one of them reports itself available. A null context or a
        // finishing activity returns false and shows nothing. When offline and isShowMsg is true,
        // a dialog from showFinishableDialog is posted to the UI thread. isFinish decides whether
        // its OK button also finishes the activity.
        boolean isConnected = false;
        boolean isFinishing = false;
        final boolean finishOnClose = isFinish;

        if (context != null) {
            isFinishing = ((Activity) context).isFinishing();

            if (!isFinishing) {

                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean connected = false;
                boolean connecting = false;
                if (connectivityManager != null) {
                    NetworkInfo mobile = connectivityManager
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo networkInfo = connectivityManager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    boolean mSupportMobile = false, mSupportWifi = false;

                    if (mobile != null)
                        mSupportMobile = mobile.isAvailable();

                    if (networkInfo != null)
                        mSupportWifi = networkInfo.isAvailable();

                    // Connection states are read only when Wi-Fi or mobile reports available.
                    // Otherwise both flags stay false and the method reports offline.
                    if ((networkInfo != null && mSupportWifi) || mSupportMobile) {

                        if (mobile != null)
                            connected = mobile.isConnectedOrConnecting();

                        if (networkInfo != null)
                            connecting = networkInfo.isConnectedOrConnecting();
                    }

                    // A network that is still connecting counts as online, as well as one that is
                    // fully connected.
                    isConnected = connected || connecting;
                }

                if (!isConnected && isShowMsg) {
                    Logger.logVerbose("TAG", "context : " + context.toString());
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // runOnUiThread makes the dialog appear on the UI thread even when
                                // the check runs elsewhere. With finishOnClose true, pressing OK
                                // also finishes the activity.
                                showFinishableDialog((Activity) context, context.getString(R.string.app_name), context.getString(R.string.lbl_network_alert), finishOnClose);
                            }
                        });
                    }
                }
            }
        }

        return isConnected;

    }

    /**
     * is email valid
     *
     * @param target email address
     * @return true or false
     */
    public final static boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false before the platform EMAIL_ADDRESS pattern is applied.
        if (android.text.TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * check string contains only letters, digits and spaces
     *
     * @param text sequence text
     * @return true or false
     */
    public final static boolean isAlphanumeric(String text) {

        // matches() must cover the whole string: "abc 12" is true, while "abc-12" or "é" is false.
        // Empty text is rejected before the regex runs.
        if (android.text.TextUtils.isEmpty(text)) {
            return false;
        } else {
            return text.matches("[0-9a-zA-Z ]+");
        }
    }

    /**
     * check string is empty or not
     *
     * @param value string
     * @return true or false
     */
    public static Boolean isEmptyValue(String value) {

        // Returns false only when the value is non-null, non-empty and not "null" in any case. For
        // example, "NULL" gives true and " " gives false, because whitespace is not trimmed.
        if (value != null && value.isEmpty() == false && value.equalsIgnoreCase("null") == false && value.equalsIgnoreCase("") == false && value.length() != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * check string is empty or zero
     *
     * @param value string
     * @return true or false
     */
    public static Boolean isEmptyOrZero(String value) {

        // Same test as isEmptyValue, but the exact text "0" also counts as empty. "0.0" and "00"
        // are not equal to "0", so they return false.
        if (value != null && value.isEmpty() == false && value.equalsIgnoreCase("null") == false && value.equalsIgnoreCase("") == false && value.length() != 0 && value.equalsIgnoreCase("0") == false) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null, not an empty list, when the activity is null or finishing. Otherwise it parses
     * the text from readCountryJson as a JSON array and copies each element's id, sortname, name
     * and phonecode strings into a CountryModel. A JSONException, such as a missing key, stops the
     * loop and returns the countries parsed so far.
     */
    public static ArrayList<CountryModel> loadCountries(Activity activity) {
        if (activity == null || activity.isFinishing())
            return null;
        ArrayList<CountryModel> countryList = new ArrayList<>();
        try {
            // Reading data from file
            JSONArray jsonArray = new JSONArray(readCountryJson(activity));

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject countryCodeObject = jsonArray.getJSONObject(i);
                CountryModel countryModel = new CountryModel();
                countryModel.setId(countryCodeObject.getString("id"));
                countryModel.setSortname(countryCodeObject.getString("sortname"));
                countryModel.setName(countryCodeObject.getString("name"));
                countryModel.setPhonecode(countryCodeObject.getString("phonecode"));
                countryList.add(countryModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return countryList;
    }

    /**
     * Reads the whole country.json asset into a buffer sized by available() and decodes it as
     * UTF-8. It returns null for a null or finishing activity, or when any IOException occurs.
     */
    public static String readCountryJson(Activity activity) {
        if (activity == null || activity.isFinishing())
            return null;
        String json = null;
        try {
            InputStream is = activity.getAssets().open("country.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * generate date from mills
     *
     * @param millis milis
     * @return date
     */
    public static Date dateFromMillis(long millis) {
        // Gives the same result as new Date(millis); the time is set on a Date that starts at
        // "now".
        Date date = new Date();
        date.setTime(millis);
        return date;
    }

    public static int rollDice() {
        // nextInt(6) yields 0 to 5, and adding 1 shifts the result to 1 to 6 inclusive.
        Random rand = new Random();
        return rand.nextInt(6) + 1;
    }

    public static void setupRecyclerView(Activity activity, RecyclerView recyclerView) {
        // Sets a vertical list layout (the LinearLayoutManager default) and the default item
        // animations. The caller still has to attach an adapter.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Replaces a decimal comma with a decimal point
     *
     * @param value String value
     * @return New Valid Value
     */
    public static String normalizeDecimalComma(String value) {
        // Empty values (null, "", "null") become "0" so callers can always parse the result.
        // Otherwise every comma is replaced by a point, so "1,5" becomes "1.5", and text without
        // commas is returned unchanged.
        try {
            if (!isEmptyValue(value) && value.contains(",")) {
                Logger.logVerbose("20/12 valuevaluevalue --=-=>", value);
                String normalized = value.replace(",", ".");
                Logger.logVerbose("20/12 valuesvaluesvalues --=-=>", normalized);
                return normalized;
            } else if (isEmptyValue(value) == false) {
                return value;
            } else {
                return "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback follows the normal branches: non-empty input comes back unchanged, and
            // empty input becomes "0".
            if (isEmptyValue(value) == false) {
                return value;
            }else{
                return "0";
            }
        }
    }

    public static void logAnalyticsEvent(String key, String value, String eventName) {
        // Sends a Bundle with one key to BitcoinMiningClass.analytics under eventName. That field
        // is dereferenced directly, so it must be set before any call.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        BitcoinMiningClass.analytics.logEvent(eventName, bundle);
    }

    /**
     * Shows a non-cancelable alert whose OK button has no listener, so pressing it only closes the
     * dialog. The label is wrapped in a black font tag through Html.fromHtml.
     */
    public static void showErrorDialog(Activity activity, String strTitle, String strMessage) {

        if (activity == null || activity.isFinishing())
            return;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setTitle(strTitle);
        alertDialogBuilder.setMessage(strMessage);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(Html.fromHtml("<font color='#000000'>" + activity.getString(R.string.ok) + " </font>"), null);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        try {
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // getButton returns the button only after the dialog has been shown, which is why the
        // white background is set after show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.WHITE);
    }


    public interface AlertYesNoEventListener {
    }


    /**
     * With finishOnOk true, OK dismisses the dialog and finishes the activity, but only if the
     * activity is not already finishing. With false, OK only dismisses. setCancelable(false) stops
     * the back key from closing it, so the button is the only way out.
     */
    public static void showFinishableDialog(final Activity activity, final String title, String message, final boolean finishOnOk) {
        if (activity == null || activity.isFinishing())
            return;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int arg1) {
                if (finishOnOk) {
                    if (!activity.isFinishing()) {
                        dialogInterface.dismiss();
                        activity.finish();
                    }
                } else {
                    dialogInterface.dismiss();
                }
            }
        });
        final AlertDialog alertDialog = alertDialogBuilder.create();

        try {
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The white background is applied after show() because the positive button does not exist
        // before then.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.WHITE);
    }

    public static void showConfirmDialog(Context context, final String title, String message, String positiveButton, DialogInterface.OnClickListener onClickListener, String negativeButton, DialogInterface.OnClickListener negativeClickListener, boolean cancelable, boolean isNegativeButton) {
        // The context must be an Activity, because it is cast to check isFinishing. The positive
        // button is always added. The negative button and its listener are used only when
        // isNegativeButton is true and are ignored otherwise. cancelable decides whether back or
        // an outside touch closes the dialog. After show(), the positive button is restyled with a
        // white background and black text.
        if (context == null || ((Activity) context).isFinishing())
            return;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setCancelable(cancelable);
        alertDialogBuilder.setMessage(message).setPositiveButton(positiveButton, onClickListener);
        if (isNegativeButton) {
            alertDialogBuilder.setNegativeButton(negativeButton, negativeClickListener);
        }
        final AlertDialog alertDialog = alertDialogBuilder.create();

        if (!alertDialog.isShowing()) {
            try {
                alertDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Button alertPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        alertPositive.setBackgroundColor(Color.WHITE);
        alertPositive.setTextColor(context.getResources().getColor(R.color.black));
    }

    public static void showYesNoDialog(Activity activity, Dialog dialog, String message, String yesTitle, View.OnClickListener yesListener, String noTitle, View.OnClickListener noListener) {
        // Fills a dialog the caller supplies with the dialog_logout layout: the message goes in
        // tvMessage, and btnYes and btnNo get their labels and listeners. These are plain view
        // click listeners, so closing the dialog is up to them. requestWindowFeature must come
        // before setContentView, so the dialog passed in must not have content yet.
        if (activity == null || activity.isFinishing())
            return;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_logout);

        if (dialog.getWindow() != null) {
            // A transparent window background and full-screen size leave the layout itself to
            // decide what is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        TextView textView = (TextView) dialog.findViewById(R.id.tvMessage);
        float spacing = 5f;
        float multiplier = 1f;
        // applyDimension turns 5dp into pixels for this display, for example 10px at a density of
        // 2.0. The multiplier of 1 keeps normal line height.
        textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, activity.getResources().getDisplayMetrics()), multiplier);
        textView.setText(message);

        Button btnRight = (Button) dialog.findViewById(R.id.btnYes);
        Button btnLeft = (Button) dialog.findViewById(R.id.btnNo);

        btnRight.setText(yesTitle);
        btnLeft.setText(noTitle);

        btnRight.setOnClickListener(yesListener);
        btnLeft.setOnClickListener(noListener);

        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    public static String formatUtcMillis(long millis) {
        // Formats the instant in UTC whatever the device zone is, for example 0 becomes
        // "1970-01-01 00:00:00". This is the same pattern the parsing helpers below read. It
        // returns "" if formatting throws.
        Date date;
        SimpleDateFormat simpleDateFormat;
        String converted_date = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = new Date(millis);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            converted_date = simpleDateFormat.format(date);
            Logger.logVerbose("25/02 UTC Millis *  -=-=-=>" + converted_date + " ------  ", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return converted_date;
    }

    public static void showOkDialog(final Activity activity, final String msg) {
        // The title is set on both the builder and the created dialog. The button label is the
        // fixed text "Ok" rather than a string resource. A click dismisses the dialog first and
        // then calls the static alertOkListener, so whichever listener was registered last
        // receives it.
        if (activity == null || activity.isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        if (alertOkListener != null) {
                            alertOkListener.onOkClicked();
                        }
                    }
                });

        AlertDialog alert = builder.create();
        alert.setTitle(activity.getString(R.string.app_name));
        try {
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void logoutUser(final Activity activity, boolean isUpdate, String isUpdateMsg) {
        // Sends the stored user id, currentBalance and a fixed "1" to the logout endpoint, with a
        // loader shown until either callback hides it. On code "1", it emits getHomeDetails to a
        // connected socket and disconnects it, then clears the stored id, token and login object
        // and opens LoginActivity with the update flags. Any other code shows the server's
        // message; a null body or an HTTP error shows a generic error; a network failure shows the
        // technical-problem message.
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));

        // A new Retrofit service is built on every call with whatever Token is stored at that
        // moment.
        GetDataService service = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);

        service.logout(
                CommonSharedPreferences.getStringPref("USERS_ID"),
                "" + CommonSharedPreferences.getFloatPref("currentBalance"),
                "1").enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {

                BaseActivity.hideLoader(activity);
                if (response.isSuccessful()) {
                    DataObjectModel logoutObject = response.body();
                    if (logoutObject != null) {
                        if (logoutObject.getResponseCode().equals("1")) {

                            if (ConstantsClass.socketUtils != null && ConstantsClass.socketUtils.getSocket() != null && ConstantsClass.socketUtils.getSocket().connected()) {
                                Logger.logVerbose("22/06 connected", "connected -- ");

                                //emit event
                                ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommonSharedPreferences.getStringPref("USERS_ID"));

                                ConstantsClass.socketUtils.getSocket().disconnect();

                            }


                            // The credentials are cleared before LoginActivity starts, so the next
                            // screen finds no stored user id or token.
                            CommonSharedPreferences.setStringPref("USERS_ID", "");
                            CommonSharedPreferences.setStringPref("Token", "");
                            CommonSharedPreferences.saveLoginObject(null);
                            Intent intent = new Intent(activity, LoginActivity.class);

                            intent.putExtra("isUpdate", isUpdate);
                            intent.putExtra("isUpdateMessage", isUpdateMsg);
                            activity.startActivity(intent);
                            // finishAffinity closes this activity and those below it in the task
                            // that share its affinity, so back from the login screen does not
                            // return to them.
                            activity.finishAffinity();


                        } else {
                            showErrorDialog(activity, activity.getString(R.string.app_name), logoutObject.getResponseMessage());
                        }
                    } else {
                        showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }
                } else {
                    showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }

            }

            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                BaseActivity.hideLoader(activity);
                t.printStackTrace();
                showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
            }
        });
    }

    public static void dismissUpdatePrompt(final Activity activity) {
        // Called from the update dialog's "no thanks" button. It reports the choice to the server
        // with the stored user id. On code "1" it stores is_app_update as "1" and closes the
        // shared update dialog. On any other outcome it shows an error and leaves the dialog open,
        // so the user can try again or update.
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));

        GetDataService service = RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class);

        service.getNotUpdate(
                CommonSharedPreferences.getStringPref("USERS_ID")).enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {

                BaseActivity.hideLoader(activity);
                if (response.isSuccessful()) {
                    DataObjectModel logoutObject = response.body();
                    if (logoutObject != null) {
                        if (logoutObject.getResponseCode().equals("1")) {
                            CommonSharedPreferences.setStringPref("is_app_update", "1");
                            if (updateDialog != null && updateDialog.isShowing())
                                updateDialog.dismiss();
                            // Clearing the field matters because showUpdateDialog builds a new
                            // dialog only when updateDialog is null or its owner activity is gone.
                            updateDialog = null;
                        } else {
                            showErrorDialog(activity, activity.getString(R.string.app_name), logoutObject.getResponseMessage());
                        }
                    } else {
                        showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }
                } else {
                    showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }

            }

            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                BaseActivity.hideLoader(activity);
                t.printStackTrace();
                showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
            }
        });
    }

    public static String formatWholeNumber(Float value) {
        // Rounds to a whole number with %.0f, which rounds half up: 2.5f gives "3" and 1234.4f
        // gives "1234". A null value returns "0". The default locale applies, so digits follow the
        // device settings.
        try {
            if (value == null || isEmptyValue("" + value)) {
                return "0";
            } else {
                return String.format("%.0f", value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String formatTwoDecimals(Float value) {
        // For example, 3.14159f gives "3.14". The default locale applies, so a device that uses
        // decimal commas yields "3,14", which normalizeDecimalComma can turn back into a point
        // form. A null argument does not throw: the formatter writes the text "null".
        try {
            return String.format("%.2f", value);

        } catch (Exception e) {
            e.printStackTrace();
            if (value == null || isEmptyValue("" + value)) {
                return "";
            } else {
                return value.toString();
            }
        }
    }


    public static String getAndroidId(Activity activity) {
        // Returns "" for a null or finishing activity; otherwise returns the Settings.Secure
        // ANDROID_ID string.
        if (activity == null || activity.isFinishing())
            return "";
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }



    public static void openPlayStore(final Activity activity) {
        // Opens this app's own store page through a market: URI, and falls back to the web page
        // when no app handles that scheme. Both calls use startActivityForResult with
        // ConstantsClass.storeRequestCode, so the caller's onActivityResult sees the return.
        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), ConstantsClass.storeRequestCode);
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), ConstantsClass.storeRequestCode);
        }
    }

    public static int getClickContestOptionsForAdvertise3Pos() {
        // Cycles ConstantsClass.contestAdCounter. A value above 3 is reset to 1 and then
        // incremented before it is returned. From 1 the results are 2, 3, 4, 2, 3, 4 and so on,
        // and from 0 the first result is 1.
        if (ConstantsClass.contestAdCounter > 3) {
            ConstantsClass.contestAdCounter = 1;
        }
        return ++ConstantsClass.contestAdCounter;
    }

    public static int getNormalNumberForAdvertise() {
        // The same 2, 3, 4 cycle as the contest counter, kept in ConstantsClass.normalAdCounter.
        if (ConstantsClass.normalAdCounter > 3) {
            ConstantsClass.normalAdCounter = 1;
        }
        return ++ConstantsClass.normalAdCounter;
    }

    public static int getOldVersionCode() {
        // Reads versionCode from the package manager for the installed package through the
        // application context. It returns 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo pInfo = BitcoinMiningClass.getAppContext().getPackageManager().getPackageInfo(BitcoinMiningClass.getAppContext().getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException exc) {
            exc.printStackTrace();
        }
        return versionCode;
    }

    public static int getCurrentVersionCode() {
        // Returns a fixed number and reads nothing from the package manager, unlike
        // getOldVersionCode.
        return 27;
    }

    /**
     * Shared by all activities: showUpdateDialog sets it, dismissUpdatePrompt clears it after a
     * successful call, and showUpdateDialog's catch resets it. While set, it keeps a reference to
     * its owner activity.
     */
    public static Dialog updateDialog = null;

    /**
     * Builds a full-screen, non-cancelable dialog from dialog_update_app that shows the HTML
     * message in the Font_Regular typeface. "Update" stores is_app_update as "0" and opens the
     * store page. "No thanks" first checks the network and, if online, calls dismissUpdatePrompt.
     * Neither button closes the dialog directly, so it stays up until dismissUpdatePrompt
     * succeeds.
     */
    public static void showUpdateDialog(final Activity activity, String message) {

        try {
            // Only one update dialog exists at a time. While updateDialog is non-null and its
            // screen is still open, further calls do nothing, even when they pass a different
            // message or activity.
            if (updateDialog == null || updateDialog.getOwnerActivity().isFinishing() || updateDialog.getOwnerActivity().isDestroyed()) {
                updateDialog = new Dialog(activity);
                // Setting the owner is what lets the check above find, on later calls, the
                // activity this dialog belongs to.
                updateDialog.setOwnerActivity(activity);
                updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                updateDialog.setContentView(R.layout.dialog_update_app);

                if (updateDialog.getWindow() != null) {
                    updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    updateDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                }
                updateDialog.setCancelable(false);
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setTitle("");

                HtmlTextView tv = (HtmlTextView) updateDialog.findViewById(R.id.tvMessage);
                tv.setHtml(message);
                // Loads the font from assets/font/ plus the name in Font_Regular. A missing asset
                // throws, and the catch then drops the half-built dialog.
                Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/" + activity.getResources().getString(R.string.Font_Regular));
                tv.setTypeface(typeface);

                Button btnUpdateApp = (Button) updateDialog.findViewById(R.id.btnUpdateApp);
                Button btnNoThanks = (Button) updateDialog.findViewById(R.id.btnNoThanks);

                btnUpdateApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set to "0" before the store opens; dismissUpdatePrompt sets the same key
                        // to "1".
                        CommonSharedPreferences.setStringPref("is_app_update", "0");
                        openPlayStore(activity);
                    }
                });
                btnNoThanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false keeps the activity open when offline: the network alert
                        // appears on top and the update dialog stays.
                        if (checkNetworkConnection(activity, true, false)) {
                            dismissUpdatePrompt(activity);
                        }
                    }
                });

                updateDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A dialog that failed to build is dropped, so a later call can try again.
            updateDialog = null;
        }
    }

    public static void showToast(Context context, String message) {
        // The context must be an Activity, because it is cast for the isFinishing check; the toast
        // uses the short duration.
        if (context == null || ((Activity) context).isFinishing())
            return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Main purpose of this function to get valid value
     *
     * @param value        value
     * @param defaultValue default value
     * @return Valid String
     */
    public static String valueOrDefault(Object value, Object defaultValue) {
        // Any object is turned into text with String.valueOf, and the text "null" counts as empty.
        // For example, valueOrDefault(null, 0) gives "0", valueOrDefault("", "-") gives "-", and
        // valueOrDefault(5, 0) gives "5".
        if (value != null && !isEmptyValue(String.valueOf(value))) {
            return String.valueOf(value);
        } else {
            return String.valueOf(defaultValue);
        }
    }


    public static boolean isNullOrEmptyString(String value) {
        // True for null, empty or "null" in any case; whitespace is not trimmed, so " " returns
        // false.
        return value == null || value.equalsIgnoreCase("") || value.length() == 0 || value.equalsIgnoreCase("null");
    }

    /**
     * function to get value from milis seconds and format in d h m s
     *
     * @param activity activity that must still be running
     * @param millis   duration in milliseconds
     * @return formatted duration, or empty string
     */
    public static String formatDuration(Activity activity, String millis) {
        // Returns "" for empty input, for text that is not a number (parseLong throws and is
        // caught), and for a null or finishing activity, which is checked after parsing. For
        // example, "90061000" is 90061 seconds, or one day plus 3661 seconds, and gives "1d : 1h :
        // 1m : 1s".
        String converted_date = "";
        try {
            if (!isEmptyValue(millis)) {
                long convertMillis = Long.parseLong(millis);
                if (activity == null || activity.isFinishing())
                    return "";

                long second = (convertMillis / 1000) % 60;
                long minute = (convertMillis / (1000 * 60)) % 60;
                long hour = (convertMillis / (1000 * 60 * 60)) % 24;
                // Days are not wrapped, so long durations keep counting, for example 8 days gives
                // "8d".
                long day = (convertMillis / (1000 * 60 * 60 * 24));

                converted_date = day + "d : " + hour + "h : " + minute + "m : " + second + "s";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return converted_date;
    }


    /**
     * To convert date into deviced format & time in hh:mm a
     *
     * @param date Date String ("yyyy-MM-dd HH:mm:ss")
     * @return STring formatted date
     */
    public static String formatTime12h(String date) {
        // Parses a UTC "yyyy-MM-dd HH:mm:ss" string and shows it in the device zone as "hh:mm a".
        // For example, a time of 13:05:00 gives "03:05 PM" on a device at UTC+2. Empty input or
        // "0" gives "". Text that does not parse is returned unchanged.
        SimpleDateFormat simpleDateFormat;
        String converted_date = "";
        if (isEmptyOrZero(date)) {
            converted_date = "";
        } else {
            try {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
                formatter.setTimeZone(TimeZone.getDefault());

                try {
                    Date utcDate = simpleDateFormat.parse(date);
                    converted_date = formatter.format(utcDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                    converted_date = date;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return converted_date;

    }

    /**
     * To convert date into Month day format & time in MMM dd,yyyy
     *
     * @param date Date String ("yyyy-MM-dd HH:mm:ss")
     * @return STring formatted date
     */
    public static String formatMonthDayOrPlaceholder(String date) {
        // Uses the same UTC parse, but outputs "MMM dd, yyyy". Empty input or "0" gives the
        // placeholder "000 00, 0000", and unparseable text is returned unchanged. Because the
        // result is in device time, a UTC time near midnight can show the previous or next day.
        SimpleDateFormat simpleDateFormat;
        String converted_date = "000 00, 0000";
        if (isEmptyOrZero(date)) {
            converted_date = "000 00, 0000";
        } else {
            try {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
                formatter.setTimeZone(TimeZone.getDefault());

                try {
                    Date utcDate = simpleDateFormat.parse(date);
                    converted_date = formatter.format(utcDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                    converted_date = date;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return converted_date;

    }


    public static Date currentDate() {
        // Returns the current instant; the Calendar is only a way to get it.
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    // Function to calculate difference
// between two dates
    public static String daysBetween(Date startDate, Date endDate) {

        // Integer division by the length of a day truncates toward zero: a 36-hour difference
        // gives "1", and an end 36 hours before the start gives "-1".
        long difference = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + difference);

        long daysBetween = (difference / (1000 * 60 * 60 * 24));

        if (daysBetween < 0)
            return daysBetween + "";
        else if (daysBetween > 0) {
            return daysBetween + "";
        } else {
            return daysBetween + "";
        }
    }


    /**
     * formats the value to 2 decimal places
     *
     * @param value a double or float value
     * @return returns a string formatted value
     */
    public static String formatTwoDecimalsSafe(Float value) {
        // Formats like formatTwoDecimals; its catch tests the value with isNullOrEmptyString
        // instead.
        try {
            return String.format("%.2f", value);

        } catch (Exception e) {
            e.printStackTrace();
            if (value == null || isNullOrEmptyString("" + value)) {
                return "";
            } else {
                return value.toString();
            }
        }
    }

    public static String parseDateToMonthDay(String time) {
        // Same conversion as formatMonthDayOrPlaceholder, but month names follow the device
        // locale. Any failure, including null or unparseable input, returns "" instead of a
        // placeholder.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date utcDate = df.parse(time);

            SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getDefault());

            return formatter.format(utcDate);
        } catch (final Exception ex) {
        }
        return "";
    }

    public static String md5Hex(String payload) {
        // Hashes the UTF-8 bytes with MD5. BigInteger with signum 1 reads the digest as unsigned,
        // and %032x pads back the leading zeros the number drops, always giving 32 lowercase hex
        // digits. Locale.ROOT keeps the digits ASCII. A null payload throws NullPointerException.
        // MD5 is a required algorithm on Java platforms.
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(payload.getBytes(java.nio.charset.Charset.forName("UTF-8")));
            java.math.BigInteger number = new java.math.BigInteger(1, md.digest());
            return String.format(Locale.ROOT, "%032x", number);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Callback for showOkDialog's OK button, registered through setAlertOkEventListener.
     */
    public interface AlertOkEventListener {
        void onOkClicked();
    }

    public static void setAlertOkEventListener(AlertOkEventListener listener) {
        // Replaces any previous listener, and null stops the callbacks. The static reference keeps
        // the listener, and anything it captures, reachable until it is replaced.
        alertOkListener = listener;
    }


    public static void setDarkColorStatusBar(Activity activity) {
        // On API 21 and above, the window must draw the system bar background for
        // setStatusBarColor to take effect. On earlier versions the status bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    public static void setStatusBarColorActivity(Activity activity) {
        // Same steps as setDarkColorStatusBar, using screen_bg_color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.screen_bg_color));
        }
    }

    public static int randomInRange(int min, int max) {
        // Both ends are inclusive: randomInRange(3, 5) calls nextInt(3) and returns 3, 4 or 5. If
        // max is less than min, the bound is not positive, nextInt throws, and the method returns
        // 1.
        try {
            Random random = new Random();
            int value = random.nextInt(max - min + 1) + min;
            Logger.logVerbose("15/12 getRandomNumber -=-=-=>", "" + value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static String formatIsoDate(String time) {
        // Expects UTC ISO text with milliseconds and a literal Z, such as "...T10:00:00.000Z".
        // Text without the millisecond part fails to parse and returns "". Output is the date in
        // the device zone.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // ISO string
            df.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            Date date = df.parse(time);
            SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatIsoTime(String time) {
        // Same parse as formatIsoDate, rendered as "hh:mm a" in the device zone and locale.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // ISO string
            df.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            Date date = df.parse(time);
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatTime12hFromDateTime(String time) {
        // Same output as formatTime12h, but null or unparseable input returns "" instead of the
        // input text.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            Date date = df.parse(time);
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Returns at once for a null or finishing activity. The soft keyboard is closed through
        // the window token of the focused view.
        if (activity == null || activity.isFinishing())
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardFromView(View view, Activity activity) {
        // Use when the view holding input is known; the view must be attached to a window for its
        // token to be valid.
        if (view == null || activity == null || activity.isFinishing())
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void disableViewBriefly(final View v) {
        // The view stays disabled for 1000 ms, so a second tap within that time is ignored. The
        // no-argument Handler uses the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        v.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 1000);
    }
}
