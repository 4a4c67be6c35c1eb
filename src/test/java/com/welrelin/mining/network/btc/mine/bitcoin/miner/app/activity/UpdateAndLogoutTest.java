/*
 * Checks how the app reacts when the backend answers with its update ("7") or forced logout ("8")
 * codes. The test Api's minVersion, logoutBelowVersion and allowNoThanks fields decide those
 * answers; the tests set them to 100 to trigger them. Two static dialogs hold the prompt.
 * CommanUtils.updateDialog is the one shown when main opens or a login is tried.
 * BaseActivity.updateDialog is the one shown from the Upgrade Plans list answer. tearDown resets
 * the Api fields, empties skippedDevices, and dismisses and clears both dialogs, because static
 * state would otherwise carry into the next test.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;

import backend.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The server's update ("7") and forced logout ("8") answers, as the main screen meets them. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndLogoutTest {

    /**
     * The backend's Api, kept so each test can change the fields that decide its answers.
     */
    private Api api;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        api = TestHost.backend().api;
    }

    @After
    public void tearDown() {
        api.minVersion = 0;
        api.logoutBelowVersion = 0;
        api.allowNoThanks = true;
        api.skippedDevices.clear();
        for (Dialog dialog : new Dialog[]{CommanUtils.updateDialog, BaseActivity.updateDialog}) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        CommanUtils.updateDialog = null;
        BaseActivity.updateDialog = null;
    }

    private MainActivity openMain(String email) throws Exception {
        TestHost.logIn(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never holds, so this idles a fixed 2000 ms and lets main's startup calls
        // finish before a test changes the Api.
        TestHost.idleUntil(() -> false, 2000);
        return main;
    }

    /** Opens Upgrade Plans from the side menu; its plan list answer shows BaseActivity's dialog. */
    private void openUpgradePlans(MainActivity main) {
        ListView menu = main.findViewById(R.id.sideMenuList);
        // Position 2 of the side menu is Upgrade Plans; getChildAt works because setup has laid
        // the list out.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        TestHost.idleUntil(() -> false, 2000);
    }

    private static boolean showing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void updateDialogAndNoThanksLetTheUserGoOn() throws Exception {
        MainActivity main = openMain("update-skip@example.com");
        // Set after main opened, so only the plan list call gets the update answer and
        // BaseActivity's dialog shows it.
        api.minVersion = 100;
        openUpgradePlans(main);
        Dialog dialog = BaseActivity.updateDialog;
        assertTrue(showing(dialog));
        assertTrue(TestHost.texts(dialog.getWindow().getDecorView()).contains("A new version of the app is available."));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llNOthanks).getVisibility());
        dialog.findViewById(R.id.btnNoThanks).performClick();
        // Closing after No thanks waits on the app's own work, so it is awaited rather than
        // checked at once.
        assertTrue(TestHost.idleUntil(() -> !dialog.isShowing(), 10000));
        assertEquals("1", CommonSharedPreferences.getStringPref("is_app_update"));
        openUpgradePlans(main);
        // Once No thanks is recorded, the same call shows no prompt again.
        assertFalse(showing(BaseActivity.updateDialog));
    }

    @Test
    public void noThanksWorksOnlyWhenTheServerAllowsIt() throws Exception {
        // Both are set before main opens, so main's own startup call shows
        // CommanUtils.updateDialog with No thanks refused.
        api.minVersion = 100;
        api.allowNoThanks = false;
        MainActivity main = openMain("update-required@example.com");
        Dialog dialog = CommanUtils.updateDialog;
        assertTrue(showing(dialog));
        ShadowAlertDialog.reset();
        dialog.findViewById(R.id.btnNoThanks).performClick();
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        // The refusal comes back as an alert, and the update prompt stays open behind it.
        assertEquals("This update is required.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnUpdateApp).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), TestHost.nextStartedActivity(2000).getDataString());
        // The update button opens the store page but leaves the skip flag at "0".
        assertEquals("0", CommonSharedPreferences.getStringPref("is_app_update"));
        openUpgradePlans(main);
        Dialog only = BaseActivity.updateDialog;
        // With No thanks refused, BaseActivity's dialog hides the No thanks row and shows a single
        // update button instead.
        assertEquals(View.GONE, only.findViewById(R.id.llNOthanks).getVisibility());
        assertEquals(View.VISIBLE, only.findViewById(R.id.btnOnlyUpdateApp).getVisibility());
        api.allowNoThanks = true;
        // The first dialog is still open; now that the server allows it, No thanks closes it,
        // clears the static and stores "1".
        dialog.findViewById(R.id.btnNoThanks).performClick();
        assertTrue(TestHost.idleUntil(() -> !dialog.isShowing(), 10000));
        assertNull(CommanUtils.updateDialog);
        assertEquals("1", CommonSharedPreferences.getStringPref("is_app_update"));
    }

    @Test
    public void aRecreatedScreenShowsTheUpdatePromptAgain() throws Exception {
        api.minVersion = 100;
        TestHost.logIn("update-recreated@example.com");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestHost.idleUntil(() -> showing(CommanUtils.updateDialog), 10000));
        Dialog dialog = CommanUtils.updateDialog;
        // Recreating main must replace the static dialog with a new one; the wait ends once the
        // reference differs from the old dialog.
        main.recreate();
        assertTrue(TestHost.idleUntil(() -> CommanUtils.updateDialog != dialog, 10000));
        assertTrue(showing(CommanUtils.updateDialog));
    }

    @Test
    public void noThanksOnTheLoginScreenLetsTheLoginGoOn() throws Exception {
        TestHost.logIn("update-login@example.com");
        // Clearing the stored login keeps the login screen in place, while the account from logIn
        // still exists on the backend with password "secret1".
        CommonSharedPreferences.setBooleanPref("IsUserLogin", false);
        CommonSharedPreferences.setStringPref("USERS_ID", "");
        api.minVersion = 100;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmail)).setText("update-login@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret1");
        login.findViewById(R.id.loginLout).performClick();
        // The login call gets the update answer and shows the prompt instead of opening main.
        assertTrue(TestHost.idleUntil(() -> showing(CommanUtils.updateDialog), 10000));
        Dialog dialog = CommanUtils.updateDialog;
        dialog.findViewById(R.id.btnNoThanks).performClick();
        assertTrue(TestHost.idleUntil(() -> !dialog.isShowing(), 10000));
        // After No thanks, a second tap on login goes through to main.
        login.findViewById(R.id.loginLout).performClick();
        assertEquals(MainActivity.class.getName(), TestHost.nextStartedActivity(10000).getComponent().getClassName());
    }

    @Test
    public void forcedLogoutOpensLoginWithTheMessage() throws Exception {
        MainActivity main = openMain("update-logout@example.com");
        // Set after main opened, so only the plan list call gets the logout answer.
        api.logoutBelowVersion = 100;
        openUpgradePlans(main);
        Intent next = TestHost.nextStartedActivity(10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The forced logout clears the stored user id and the login object before opening login.
        assertEquals("", CommonSharedPreferences.getStringPref("USERS_ID"));
        assertNull(CommonSharedPreferences.getLoginObject());
        // Reset first, so the login screen's own start is not logged out again and can show the
        // message it was handed.
        api.logoutBelowVersion = 0;
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        Dialog dialog = CommanUtils.updateDialog;
        assertTrue(showing(dialog));
        assertTrue(TestHost.texts(dialog.getWindow().getDecorView()).contains("Please log in again with the new version of the app."));
    }
}
