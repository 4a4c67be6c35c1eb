/*
 * Hosts the app's screens in one fragment container and switches them from a side-menu drawer.
 * onCreate sets the layout and runs initScreen, which places HomeFragment when a login object is
 * stored, assigns the drawer views, then builds the menu. Menu clicks are dispatched by title.
 * Every entry except logout may show an interstitial ad first and swaps the fragment only after
 * that ad's callback. Logout goes through a yes/no dialog, an optional ad, a network check and a
 * server call whose success clears stored credentials and restarts at LoginActivity. onStart
 * refreshes the drawer's user name and preloads an ad each time the activity becomes visible.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.SideMenuModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.GetDataService;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telrenex.InterstitialAdManager;
import telrenex.EarningZoneFragment;
import telrenex.HomeFragment;
import telrenex.MiningHistoryFragment;
import telrenex.ProfileFragment;
import core.SideMenuAdapter;
import telrenex.TeamFragment;
import core.UpgradePlansFragment;
import telrenex.WithdrawFragment;

/**
 * Implements RefreshListener so that every HomeFragment this class creates can ask it, through
 * onRefresh, to rebuild the side menu.
 */
public class MainActivity extends BaseActivity implements HomeFragment.RefreshListener {

    /**
     * These views are static so the static openSideMenu and setSideMenuProfileDetails can reach
     * them. They stay null until initViews runs.
     */
    static AdvanceDrawerLayout drawerLayout;
    public static TextView sideMenuTitleView;
    public static ImageView profilePictureView;
    ListView sideMenuList;
    /**
     * Replaced by a new adapter on each initSideMenu call rather than updated in place.
     */
    SideMenuAdapter sideMenuAdapter = null;
    /**
     * Set to this in onCreate; every Context use in the class goes through it, so it is null
     * before onCreate runs.
     */
    Activity activity;
    NavigationView navigationView;

    /**
     * Throws NullPointerException if called before initViews has assigned drawerLayout. Swiping is
     * locked out in initViews, so the drawer opens only through calls like this one.
     */
    public static void openSideMenu() {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Builds a fresh entry list on every call, so positions depend on whether the withdraw entry
     * is present. There are 8 entries with it and 7 without. For example, without it, index 5 is
     * settings instead of withdraw.
     */
    private void initSideMenu() {
        sideMenuList = findViewById(R.id.sideMenuList);
        final ArrayList<SideMenuModel> sideMenuData = new ArrayList<>();
        sideMenuData.clear();
        sideMenuData.add(new SideMenuModel(R.drawable.ic_dashboard, activity.getString(R.string.home), false));
        sideMenuData.add(new SideMenuModel(R.drawable.ic_earnzone, activity.getString(R.string.earning_zone), false));
        sideMenuData.add(new SideMenuModel(R.drawable.ic_upgrade_speed, activity.getString(R.string.upgrade_plans), false));
        sideMenuData.add(new SideMenuModel(R.drawable.ic_mining_history, activity.getString(R.string.mining_history), false));
        sideMenuData.add(new SideMenuModel(R.drawable.ic_earning_teams, activity.getString(R.string.earning_team), false));
        // The withdraw entry is added only when the stored flag equals "1", ignoring case. A null
        // or empty flag is rejected before equalsIgnoreCase is reached.
        String withdrawFlag = CommonSharedPreferences.getStringPref(ConstantsClass.withdrawalKey);
        if (!CommanUtils.isNullOrEmptyString(withdrawFlag) && withdrawFlag.equalsIgnoreCase("1")) {
            sideMenuData.add(new SideMenuModel(R.drawable.ic_my_withdrawal, activity.getString(R.string.withdraw), false));
        }
        sideMenuData.add(new SideMenuModel(R.drawable.ic_settings, activity.getString(R.string.settings), false));
        sideMenuData.add(new SideMenuModel(R.drawable.ic_logout, activity.getString(R.string.logout), false));
        // Highlights the stored selection. selectedSideMenuIndex must be below the list size,
        // which is 7 or 8, or get throws IndexOutOfBoundsException.
        sideMenuData.get(ConstantsClass.selectedSideMenuIndex).setClickable(true);
        sideMenuAdapter = new SideMenuAdapter(activity, sideMenuData);
        sideMenuList.setAdapter(sideMenuAdapter);
        // The listener compares titles, not positions, so dispatch stays correct whether or not
        // the withdraw entry shifted the later positions.
        sideMenuList.setOnItemClickListener((parent, view, position, id) -> {
            if (drawerLayout.isDrawerOpen(Gravity.START))
                drawerLayout.closeDrawer(Gravity.START);
            CommanUtils.hideKeyboard(activity);
            // Clearing every flag before setting the tapped one leaves exactly one highlighted
            // entry.
            for (int i = 0; i < sideMenuData.size(); i++) {
                sideMenuData.get(i).setClickable(false);
            }
            sideMenuData.get(position).setClickable(true);
            sideMenuAdapter.notifyDataSetChanged();
            // Titles are matched case-insensitively against the same localized string resources
            // used to build the entries, so the labels must stay distinct.
            if (sideMenuData.get(position).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.home))) {

                // An ad is shown first only when getNormalNumberForAdvertise returns 3. In that
                // case the fragment is swapped only inside the ad callback. A null account type or
                // a null or empty id skips the ad and switches at once.
                if (CommanUtils.getNormalNumberForAdvertise() == 3) {
                    AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                    if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                        InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), response -> {
                            // Each new HomeFragment gets this activity as its refresh listener,
                            // the same as in initScreen.
                            HomeFragment homeFragment = new HomeFragment();
                            homeFragment.setRefreshListener(this);
                            replaceFragment(homeFragment);
                        }, true, true, ConstantsClass.zeroCode);
                    } else {
                        HomeFragment homeFragment = new HomeFragment();
                        homeFragment.setRefreshListener(this);
                        replaceFragment(homeFragment);
                    }
                } else {
                    HomeFragment homeFragment = new HomeFragment();
                    homeFragment.setRefreshListener(this);
                    replaceFragment(homeFragment);

                }

            } else if (sideMenuData.get(position).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.earning_zone))) {
                // Uses the same ad gate as the home entry; only the fragment created differs. The
                // same holds for each branch below.
                if (CommanUtils.getNormalNumberForAdvertise() == 3) {
                    AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                    if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                        InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), response -> replaceFragment(new EarningZoneFragment()), true, true, ConstantsClass.zeroCode);
                    } else {
                        replaceFragment(new EarningZoneFragment());
                    }
                } else {
                    replaceFragment(new EarningZoneFragment());
                }

            } else if (sideMenuData.get(position).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.upgrade_plans))) {
                if (CommanUtils.getNormalNumberForAdvertise() == 3) {
                    AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                    if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                        InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), response -> replaceFragment(new UpgradePlansFragment()), true, true, ConstantsClass.zeroCode);
                    } else {
                        replaceFragment(new UpgradePlansFragment());
                    }
                } else {
                    replaceFragment(new UpgradePlansFragment());
                }

            } else if (sideMenuData.get(position).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.withdraw))) {
                if (CommanUtils.getNormalNumberForAdvertise() == 3) {
                    AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                    if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                        InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), response -> replaceFragment(new WithdrawFragment()), true, true, ConstantsClass.zeroCode);
                    } else {
                        replaceFragment(new WithdrawFragment());
                    }
                } else {
                    replaceFragment(new WithdrawFragment());
                }

            } else if (sideMenuData.get(position).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.earning_team))) {
                if (CommanUtils.getNormalNumberForAdvertise() == 3) {
                    AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                    if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                        InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), response -> replaceFragment(new TeamFragment()), true, true, ConstantsClass.zeroCode);
                    } else {
                        replaceFragment(new TeamFragment());
                    }
                } else {
                    replaceFragment(new TeamFragment());
                }

            } else if (sideMenuData.get(position).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.mining_history))) {
                if (CommanUtils.getNormalNumberForAdvertise() == 3) {
                    AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                    if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                        InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), response -> replaceFragment(new MiningHistoryFragment()), true, true, ConstantsClass.zeroCode);
                    } else {
                        replaceFragment(new MiningHistoryFragment());
                    }
                } else {
                    replaceFragment(new MiningHistoryFragment());
                }

            } else if (sideMenuData.get(position).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.settings))) {
                if (CommanUtils.getNormalNumberForAdvertise() == 3) {
                    AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
                    if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                        InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), response -> replaceFragment(new ProfileFragment()), true, true, ConstantsClass.zeroCode);
                    } else {
                        replaceFragment(new ProfileFragment());
                    }
                } else {
                    replaceFragment(new ProfileFragment());
                }

            } else if (sideMenuData.get(position).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.logout))) {
                // No fragment is swapped here; what follows depends on the dialog.
                showLogoutDialog();

            }
        });

    }

    /**
     * The replaced fragment is not added to the back stack, which matches onBackPressed leaving
     * the activity instead of popping fragments.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frmnt_Container, fragment);
        fragmentTransaction.commit();
    }

    private void logout() {
        BaseActivity.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        // Sends the stored user id, the stored currentBalance float rendered by toString (0.5
        // becomes "0.5"), and a literal "0". The stored Token is passed to buildRetrofit.
        RetrofitClientInstance.buildRetrofit(activity, CommonSharedPreferences.getStringPref("Token")).create(GetDataService.class).logout(CommonSharedPreferences.getStringPref("USERS_ID"), CommonSharedPreferences.getFloatPref("currentBalance").toString(), "0").enqueue(new Callback<DataObjectModel>() {
            @Override
            public void onFailure(Call<DataObjectModel> call, Throwable t) {
                BaseActivity.hideLoader(activity);
                t.printStackTrace();
                CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
            }

            @Override
            public void onResponse(Call<DataObjectModel> call, Response<DataObjectModel> response) {
                BaseActivity.hideLoader(activity);
                // A non-2xx response and a null body both end in the same generic error dialog.
                if (response.isSuccessful()) {
                    DataObjectModel model = response.body();
                    if (model != null) {
                        // Code "1" is the only success path. Code "7" shows the update dialog,
                        // "8" logs out, and any other code shows the server's message.
                        if (model.getResponseCode().equals("1")) {
                            // Emits getHomeDetails with the user id and then disconnects, but only
                            // when the socket exists and is connected. This must run before
                            // USERS_ID is cleared below, because it reads that preference.
                            if (ConstantsClass.socketUtils != null && ConstantsClass.socketUtils.getSocket() != null && ConstantsClass.socketUtils.getSocket().connected()) {
                                ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommonSharedPreferences.getStringPref("USERS_ID"));
                                ConstantsClass.socketUtils.getSocket().disconnect();
                            }
                            // Clears the id, token and saved login object so that nothing from
                            // this session remains in preferences.
                            CommonSharedPreferences.setStringPref("USERS_ID", "");
                            CommonSharedPreferences.setStringPref("Token", "");
                            CommonSharedPreferences.saveLoginObject(null);
                            // Set to true just before each activity launch in this class, both
                            // here and on Back.
                            ConstantsClass.isNavigating = true;
                            startActivity(new Intent(activity, LoginActivity.class));
                            // Finishes this activity and the ones below it in the task with the
                            // same affinity, so Back from the login screen cannot return here.
                            ActivityCompat.finishAffinity(activity);
                        } else if (model.getResponseCode().equals("7") || model.getResponseCode().equals("8")) {
                            if (model.getResponseCode().equals("7"))
                                CommanUtils.showUpdateDialog(activity, model.getResponseMessage());
                            else
                                CommanUtils.logoutUser(activity, true, model.getResponseMessage());

                        } else {
                            CommanUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), model.getResponseMessage());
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

    /**
     * On "yes", an ad is shown whenever one resolves, regardless of getNormalNumberForAdvertise.
     * The dialog is dismissed and logout attempted only after the ad callback. With no network,
     * logout is not called and the user stays signed in.
     */
    private void showLogoutDialog() {
        // The same Dialog instance goes to showYesNoDialog and is dismissed from both the yes path
        // and the no handler.
        final Dialog dialog = new Dialog(activity);
        CommanUtils.showYesNoDialog(activity, dialog, activity.getString(R.string.logout_message), activity.getString(R.string.yes), view -> {

            AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
            if (admc.getAccountType() != null && admc.getId() != null && !admc.getId().equalsIgnoreCase("")) {
                InterstitialAdManager.getInstance().showAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), response -> {
                    dialog.dismiss();
                    // logout runs only when checkNetworkConnection returns true. Otherwise the
                    // dialog is already gone and nothing else happens here.
                    if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                        logout();
                    }
                }, true, true, ConstantsClass.zeroCode);
            } else {
                dialog.dismiss();
                if (CommanUtils.checkNetworkConnection(activity, true, false)) {
                    logout();
                }
            }

        }, activity.getString(R.string.no), view -> dialog.dismiss());
    }


    /**
     * Assigns the static views used by openSideMenu and setSideMenuProfileDetails.
     */
    private void initViews() {

        navigationView = findViewById(R.id.nav_view_notification);
        sideMenuTitleView = findViewById(R.id.tvSideMenuTitle);
        profilePictureView = findViewById(R.id.ivProfilePicture);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setViewScale(Gravity.START, 0.9f);
        drawerLayout.setViewElevation(Gravity.START, 10.0f);
        drawerLayout.setViewScrimColor(Gravity.START, Color.TRANSPARENT);
        drawerLayout.setRadius(Gravity.START, 25.0f);
        // Locked closed, so the user cannot swipe the drawer open; openSideMenu opens it from
        // code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    /**
     * Does nothing when no login object is stored or when the static views have not yet been
     * assigned by initViews.
     */
    public static void setSideMenuProfileDetails(Activity activity) {
        DataModel dataModel = CommonSharedPreferences.getLoginObject();
        if (dataModel != null && profilePictureView != null && sideMenuTitleView != null) {
            // Joins first and last name with one space. A null part is concatenated as the text
            // "null", so first name "A" with a null last name gives "A null".
            String userName = dataModel.getFname() + " " + dataModel.getLname();

            sideMenuTitleView.setText(userName);

        }
    }

    /**
     * Rebuilds the whole menu, re-reading the withdrawal flag and selectedSideMenuIndex, and sets
     * a new adapter.
     */
    @Override
    public void onRefresh() {
        initSideMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to each fragment the support manager holds, whichever one started
        // the request.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back never steps between fragments. It opens ExitAppActivity with fromExitKey "2" and
     * closes this activity.
     */
    @Override
    public void onBackPressed() {
        ConstantsClass.isNavigating = true;
        startActivity(new Intent(activity, ExitAppActivity.class).putExtra(ConstantsClass.fromExitKey, "2"));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Must follow setContentView, because initScreen's findViewById calls need the inflated
        // layout.
        initScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a name saved while the activity was stopped appears once it is
        // visible again. initViews has already run in onCreate, so the views are set.
        setSideMenuProfileDetails(activity);
        AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertise();
        // The preload checks only that the account type and id are non-null. The show paths also
        // reject an empty id.
        if (admc.getAccountType() != null && admc.getId() != null) {
            InterstitialAdManager.getInstance().preloadAd(activity, admc.getAccountType(), admc.getId(), admc.getAccountNo(), true, ConstantsClass.zeroCode);
        }
    }

    void initScreen() {
        // With no stored login object, the container is left empty and only the views and menu are
        // set up. The fragment commit is asynchronous, so it is applied after initViews and
        // initSideMenu have run.
        if (CommonSharedPreferences.getLoginObject() != null) {
            HomeFragment homeFragment = new HomeFragment();
            homeFragment.setRefreshListener(this);
            replaceFragment(homeFragment);
        }
        initViews();
        initSideMenu();
    }


}
