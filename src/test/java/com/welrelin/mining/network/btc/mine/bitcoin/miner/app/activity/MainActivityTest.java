/*
 * Exercises MainActivity's side menu, back navigation and logout under Robolectric, starting it
 * the way the launcher does. SplashActivity runs first, and the intent it starts is used to build
 * MainActivity. The menu is driven through its ListView, and frames are drawn until the
 * DrawerLayout slide settles before each tap is checked. setUp and tearDown reset static state
 * shared by the tests: CommanUtils.updateDialog, the BACKEND_WITHDRAWAL system property, the
 * backend's minVersion and the socket in ConstantsClass. Without these resets, one test's config
 * would leak into the next.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import core.UpgradePlansFragment;
import telrenex.EarningZoneFragment;
import telrenex.HomeFragment;
import telrenex.MiningHistoryFragment;
import telrenex.ProfileFragment;
import telrenex.TeamFragment;
import telrenex.WithdrawFragment;

/** The side menu of MainActivity, back to the exit screen, and logout from the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        // A dialog left from an earlier test would otherwise satisfy the update-dialog wait in
        // logoutRefusedForAnUpdateKeepsTheLogin.
        CommanUtils.updateDialog = null;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("BACKEND_WITHDRAWAL");
        // Undoes the minVersion raised by the update test, so every test starts from 0.
        TestHost.backend().api.minVersion = 0;
        CommanUtils.updateDialog = null;
        // Disconnects any socket MainActivity opened, so the next test does not start with a
        // connection already open.
        ConstantsClass.socketUtils.getSocket().disconnect();
    }

    /** From the launcher: the splash screen stores the config and opens MainActivity, Home loaded. */
    private static MainActivity startMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Gives the splash screen up to 20000 ms to finish its requests and start the next
        // activity.
        Intent next = TestHost.nextStartedActivity(20000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView plan = main.findViewById(R.id.tvCurrentPlan);
        // Free Plan appearing in tvCurrentPlan marks Home's data as loaded. The assertion fails
        // the test if that takes longer than 20000 ms.
        assertTrue(TestHost.idleUntil(() -> "Free Plan".contentEquals(plan.getText()), 20000));
        return main;
    }

    private static Fragment section(MainActivity main) {
        // The fragment currently shown in frmnt_Container, which each menu row replaces.
        return main.getSupportFragmentManager().findFragmentById(R.id.frmnt_Container);
    }

    /** Draws frames, as the screen would, until the drawer's slide has settled open or closed. */
    private static void drawerSettles(MainActivity main, boolean open) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // One off-screen canvas is reused for every draw pass; each pass lets the drawer's slide
        // move on.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        assertTrue(TestHost.idleUntil(() -> {
            main.getWindow().getDecorView().draw(frame);
            return drawer.isDrawerOpen(Gravity.START) == open;
        }, 5000));
    }

    private static void tapRow(ListView menu, int row) {
        // Makes the row view from the adapter, so a row that is not laid out can still be tapped;
        // the position and id are both set to the row index.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
    }

    @Test
    public void sideMenuOpensEachSectionAndBackOpensTheExitScreen() throws Exception {
        TestHost.logIn("main-menu@example.com");
        MainActivity main = startMain();
        assertEquals("Test User", ((TextView) main.findViewById(R.id.tvSideMenuTitle)).getText().toString());
        ListView menu = main.findViewById(R.id.sideMenuList);
        // Indexed by menu row: row 0 is Home and row 6 is Profile.
        Class<?>[] sections = {HomeFragment.class, EarningZoneFragment.class, UpgradePlansFragment.class,
                MiningHistoryFragment.class, TeamFragment.class, WithdrawFragment.class, ProfileFragment.class};
        // Row 0 comes last, so Home is also entered from another section and the loop ends on Home
        // before back is pressed.
        for (int row : new int[]{1, 2, 3, 4, 5, 6, 0}) {
            // The drawer is opened through the current section's own menu-bar icon, so every
            // section's icon is exercised too.
            section(main).getView().findViewById(R.id.ivMenuBar).performClick();
            drawerSettles(main, true);
            tapRow(menu, row);
            drawerSettles(main, false);
            assertTrue(TestHost.idleUntil(() -> sections[row].isInstance(section(main)), 10000));
            assertTrue(TestHost.idleUntil(() -> menu.getChildAt(row).isActivated(), 2000));
            // Only the tapped row is highlighted. For row 0 the check is on row 1; for any other
            // row it is on row 0.
            assertFalse(menu.getChildAt(row == 0 ? 1 : 0).isActivated());
        }

        main.onBackPressed();
        Intent exit = TestHost.nextStartedActivity(5000);
        assertEquals(ExitAppActivity.class.getName(), exit.getComponent().getClassName());
        // Back from Home finishes MainActivity and opens the exit screen, marked with "2" under
        // fromExitKey.
        assertEquals("2", exit.getStringExtra(ConstantsClass.fromExitKey));
        assertTrue(main.isFinishing());
    }

    @Test
    public void withdrawIsListedOnlyWhenTheConfigEnablesIt() throws Exception {
        // Set before the splash screen reads the config; tearDown clears it again.
        System.setProperty("BACKEND_WITHDRAWAL", "0");
        TestHost.logIn("main-nowithdraw@example.com");
        ListView menu = startMain().findViewById(R.id.sideMenuList);
        // With withdrawal off, the menu has seven rows, none of them labelled Withdraw, and row 5
        // now holds Settings.
        assertEquals(7, menu.getAdapter().getCount());
        for (int row = 0; row < 7; row++) {
            assertNotEquals("Withdraw", TestHost.texts(menu.getAdapter().getView(row, null, menu)).get(0));
        }
        assertEquals("Settings", TestHost.texts(menu.getAdapter().getView(5, null, menu)).get(0));
    }

    @Test
    public void logoutFromTheMenuEndsTheSessionAndOpensLogin() throws Exception {
        DataModel user = TestHost.logIn("main-logout@example.com");
        MainActivity main = startMain();
        ListView menu = main.findViewById(R.id.sideMenuList);
        // Row 7 comes after the section rows and is logout; it first shows a confirmation dialog.
        tapRow(menu, 7);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btnYes confirms. The rest of the logout runs asynchronously, so the test then waits for
        // the next started activity.
        confirm.findViewById(R.id.btnYes).performClick();

        Intent login = TestHost.nextStartedActivity(20000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(confirm.isShowing());
        assertEquals("", CommonSharedPreferences.getStringPref("USERS_ID"));
        assertNull(CommonSharedPreferences.getLoginObject());
        assertFalse(ConstantsClass.socketUtils.getSocket().connected());
        // The backend ended the session: the old token is no longer the user's.
        String token = TestHost.backend().api.call("Login", Map.of("email", "main-logout@example.com",
                "password", CommanUtils.md5Hex("secret1")), null, null).getAsJsonObject("Result").get("token").getAsString();
        assertNotEquals(user.getToken(), token);
    }

    @Test
    public void logoutRefusedForAnUpdateKeepsTheLogin() throws Exception {
        DataModel user = TestHost.logIn("main-logout-update@example.com");
        MainActivity main = startMain();
        // A higher minVersion makes the backend answer the logout with an update demand, which the
        // app shows through CommanUtils.updateDialog.
        TestHost.backend().api.minVersion = 1000;
        tapRow(main.findViewById(R.id.sideMenuList), 7);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(TestHost.idleUntil(() -> CommanUtils.updateDialog != null && CommanUtils.updateDialog.isShowing(), 20000));
        // The stored user id and the open activity remain, so a refused logout leaves the session
        // in place.
        assertEquals(user.getUser_id(), CommonSharedPreferences.getStringPref("USERS_ID"));
        assertFalse(main.isFinishing());
    }
}
