/*
 * Shows the signed-in user's profile screen: a toolbar with a side-menu button and a
 * change-password button, the stored name and username, a fixed list of five menu entries, an edit
 * button and a logout row. onCreateView inflates the layout, binds the views and fills the menu.
 * onStart loads a native ad into the ad container and preloads an interstitial. onResume copies
 * the stored login object into the name fields. Logging out passes through a yes/no dialog, an
 * optional interstitial, a network check and then the logout API call. When that call succeeds,
 * the stored user id, token and login object are wiped and LoginActivity is started.
 */
package telrenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.ChangePasswordActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.EditProfileActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.LoginActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.ProfileMenuOptionModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Inflated in onCreateView. bindViews and setupToolbar look views up from it, so they must run
     * after the inflate.
     */
    View rootView;
    /**
     * Set from getActivity in onCreateView and used as the context by every later step, including
     * the ad and network callbacks.
     */
    Activity activity;
    ImageView changePasswordButton;

    TextView titleText;
    RecyclerView menuList;
    ProfileMenuAdapter menuAdapter;
    TextView editButton;
    LinearLayout logoutLayout;
    TextView nameText;
    TextView usernameText;
    /**
     * selectionView wraps the native ad container that showNativeAd shows or hides as the ad
     * loads, fails or closes.
     */
    View selectionView, selection50View;
    NativeAdLayout nativeAdLayout, nativeAdLayout50;
    FrameLayout adPlaceholder50, adPlaceholder;
    LinearLayout bannerLayout;
    /**
     * Rebuilt in each onCreateView; clearing it first stops entries from doubling when the view is
     * recreated on the same fragment instance.
     */
    ArrayList<ProfileMenuOptionModel> menuOptions = new ArrayList<>();
    /**
     * Reread from shared preferences on every onResume, so changes to the stored login object
     * appear whenever the screen returns to the foreground.
     */
    DataModel currentUser;

    /**
     * Requests a native ad of the type chosen for slot. Only when that load succeeds is
     * showNativeAd called to show it in the same container. Nothing is requested when the resolved
     * account type or id is null.
     */
    private void loadExitDialogAd(int slot, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
        if (admc.getAccountType() != null && admc.getId() != null) {
            // The ad is loaded into nativeAdLayout and adPlaceholder. On success the callback
            // passes the same slot to showNativeAd with zeroCode as the placement, not the
            // placement argument.
            AdDialogManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String msg) {
                    Log.e("Ads Exit Dlg==>", "" + msg);
                    showNativeAd(slot, ConstantsClass.zeroCode);
                }

                @Override
                public void onAdFailed(String errorType) {
                    Log.e("Ads Exit Dlg==>", "" + errorType);
                }

                @Override
                public void onAdClosed() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");


                }
            }, slot, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }

    void bindViews() {
        menuList = rootView.findViewById(R.id.rvProfile);
        // Vertical, non-reversed list; activity must already be set because the layout manager
        // takes it as context.
        menuList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        bannerLayout = rootView.findViewById(R.id.llBanner50);
        selection50View = rootView.findViewById(R.id.llMainSelection50);
        nativeAdLayout50 = selection50View.findViewById(R.id.native_ad_container_50);
        adPlaceholder50 = selection50View.findViewById(R.id.fl_adplaceholder_50);
        editButton = rootView.findViewById(R.id.btnEdit);
        logoutLayout = rootView.findViewById(R.id.logoutLout);
        nameText = rootView.findViewById(R.id.tvName);
        usernameText = rootView.findViewById(R.id.tvUsername);
        selectionView = rootView.findViewById(R.id.llMainSelection);
        nativeAdLayout = selectionView.findViewById(R.id.native_ad_container);
        adPlaceholder = selectionView.findViewById(R.id.fl_adplaceholder);
        // Both listeners route to this fragment's onClick, which distinguishes them by view
        // reference.
        editButton.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);

    }

    void setupToolbar() {
        rootView.findViewById(R.id.ivMenuBar).setVisibility(View.VISIBLE);
        // The keyboard is hidden before the side menu opens so it does not stay over the menu.
        rootView.findViewById(R.id.ivMenuBar).setOnClickListener((view) -> {
            CommanUtils.hideKeyboard(activity);
            MainActivity.openSideMenu();
        });

        titleText = rootView.findViewById(R.id.tvTitle);
        changePasswordButton = rootView.findViewById(R.id.ivRightBtnAction);

        titleText.setText(getString(R.string.profile));
        changePasswordButton.setVisibility(View.VISIBLE);

        changePasswordButton.setImageResource(R.drawable.ic_change_password);
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ChangePasswordActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == editButton) {
            startActivity(new Intent(activity, EditProfileActivity.class));
        } else if (view == logoutLayout) {
            // Disabling the row stops repeated taps from opening several logout dialogs;
            // showLogoutDialog enables it again.
            logoutLayout.setEnabled(false);
            showLogoutDialog();
        }

    }

    private void showLogoutDialog() {
        // The re-enable is posted before the dialog is shown, so the row becomes tappable again
        // after 1000 ms whether or not the dialog has been answered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logoutLayout.setEnabled(true);
            }
        }, 1000);
        // Created here and dismissed by the Yes path, after the ad when one is shown, or by the No
        // button.
        Dialog dialog = new Dialog(activity);
        CommanUtils.showYesNoDialog(activity, dialog, activity.getString(R.string.logout_message), activity.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                // An interstitial is shown only when account type and id are both non-null and the
                // id is non-empty; otherwise the dialog closes and logout proceeds at once.
                if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                    // Dismissal and logout wait for the ad's completion callback. Its success flag
                    // is not read, so logout proceeds either way.
                    InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), success -> {
                                dialog.dismiss();
                                // When the network check returns false, no request is sent and the
                                // loader is never shown.
                                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                                    requestLogout();
                                }
                            },
                            true, true, ConstantsClass.zeroCode);
                } else {
                    dialog.dismiss();
                    if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                        requestLogout();

                    }
                }
            }
        }, activity.getString(R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Call API to request logout to server
     */
    private void requestLogout() {
        // The loader shown here is hidden at the start of both onFailure and onResponse, so it
        // always closes once the call ends.
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        // Builds a client with the stored token and sends the stored user id, the current balance
        // converted to a string, and the literal "0".
        RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class).logout(CommonSharedPreferences.getStringPref("USERS_ID"), CommonSharedPreferences.getFloatPref("currentBalance").toString(), "0").enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(@NonNull Call<DataObjectModel> call, @NonNull Throwable t) {
                BaseActivity.hideLoader(activity);
                t.printStackTrace();
                CommanUtils.showErrorDialog(activity,
                        activity.getResources().getString(R.string.app_name),
                        activity.getResources().getString(R.string.technical_problem));
            }

            @Override
            public void onResponse(@NonNull Call<DataObjectModel> call, @NonNull Response<DataObjectModel> response) {
                BaseActivity.hideLoader(activity);
                if (response.isSuccessful()) {
                    DataObjectModel user = response.body();
                    if (user != null) {
                        // Code "1" completes the logout; codes "7" and "8" open the update dialog
                        // with the server message; any other code shows that message as an error.
                        if (user.getResponseCode().equals("1")) {
                            // The socket is only used if it exists and is connected. The emit
                            // reads USERS_ID, so it must run before that preference is cleared
                            // below.
                            if (ConstantsClass.socketUtils != null && ConstantsClass.socketUtils.getSocket() != null && ConstantsClass.socketUtils.getSocket().connected()) {
                                ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommonSharedPreferences.getStringPref("USERS_ID"));
                                ConstantsClass.socketUtils.getSocket().disconnect();
                            }
                            CommonSharedPreferences.setStringPref("USERS_ID", "");
                            CommonSharedPreferences.setStringPref("Token", "");
                            // With user id, token and login object all wiped, later reads of these
                            // preferences see no signed-in user.
                            CommonSharedPreferences.saveLoginObject(null);
                            startActivity(new Intent(activity, LoginActivity.class));
                            // Finishes this activity and those below it in the task, so Back
                            // cannot return to signed-in screens after the new LoginActivity
                            // starts.
                            androidx.core.app.ActivityCompat.finishAffinity(activity);
                        } else if (user.getResponseCode().equals("7") || user.getResponseCode().equals("8")) {
                            CommanUtils.showUpdateDialog(activity, user.getResponseMessage());
                        } else {
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), user.getResponseMessage());
                        }
                    } else {
                        // A successful HTTP status with an empty body and a non-successful status
                        // both show the same generic error.
                        CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                    }
                } else {
                    CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong_try_agains));
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        CommanUtils.setDarkColorStatusBar(getActivity());

        // Must be assigned before bindViews and setupToolbar, which use it as context and in
        // listeners.
        activity = getActivity();
        bindViews();
        setupToolbar();
        menuOptions.clear();
        menuOptions.add(new ProfileMenuOptionModel(getString(R.string.how_it_works), R.drawable.ic_menu_how_works));
        menuOptions.add(new ProfileMenuOptionModel(getString(R.string.about_our_project), R.drawable.ic_menu_about_us));
        menuOptions.add(new ProfileMenuOptionModel(getString(R.string.privacy_policy), R.drawable.ic_privacy_policy));
        menuOptions.add(new ProfileMenuOptionModel(getString(R.string.contact_us), R.drawable.ic_menu_contact_us));
        menuOptions.add(new ProfileMenuOptionModel(getString(R.string.faq), R.drawable.ic_menu_faq));

        // The adapter receives the same list object that was just filled.
        menuAdapter = new ProfileMenuAdapter(activity, menuOptions);
        menuList.setAdapter(menuAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a logout this returns null, and the text views then keep whatever they showed
        // before.
        currentUser = CommonSharedPreferences.getLoginObject();
        if (currentUser != null) {
            // Any exception while building or setting the texts is printed and swallowed, leaving
            // the fields as they were.
            try {
                nameText.setText(currentUser.getFname() + " " + currentUser.getLname());
                usernameText.setText(currentUser.getUsername());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows a native ad in the screen's ad container, hiding the container if it fails or closes.
     */
    private void showNativeAd(int slot, String placement) {
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
        if (admc.getAccountType() != null && admc.getId() != null) {
            // Passes only the account type and slot to the manager, although the id is also
            // required to be non-null before the call is made.
            AdDialogManager.getInstance().showNativeAd(activity, admc.getAccountType(), slot, new AdDialogManager.AdDialogListener() {
                @Override
                public void onAdLoaded(String result) {
                    Log.e("Display Nativ Ads==>", "" + result);
                    selectionView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdFailed(String result) {
                    selectionView.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + result);

                }

                @Override
                public void onAdClosed() {
                    selectionView.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");


                }
            }, nativeAdLayout, adPlaceholder, placement, 2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to this screen requests a fresh native ad and
        // preloads an interstitial for the logout confirmation.
        loadExitDialogAd(ConstantsClass.nativeAdType, ConstantsClass.zeroCode);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        if (admc.getAccountType() != null && admc.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }
}
