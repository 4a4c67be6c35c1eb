/*
 * End-to-end tests of the Earning zone. earningZone runs the splash screen, opens MainActivity
 * with the intent the splash started, waits for the visit total to be stored, and then opens
 * side-menu item 1. The tests click tiles, read the next started activity through TestHost, and
 * check the "NN/03" visit counter and the stored currentBalance against TestHost.backend(). Each
 * test logs in with its own email, so visit counts kept by the backend do not carry over between
 * tests.
 */
package telrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SplashActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Earning zone opens each game and rewards a website visit. */
@RunWith(RobolectricTestRunner.class)
public class EarningZoneFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    /** From the app's start to the main screen, and there the Earning zone from the side menu. */
    private static ActivityController<MainActivity> earningZone() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                TestHost.nextStartedActivity(20000)).setup();
        // Blocks until a non-empty WebsiteVisitTotal is stored, so the zone opened next has a
        // total to show.
        assertTrue(TestHost.idleUntil(() -> !CommonSharedPreferences.getStringPref("WebsiteVisitTotal").isEmpty(), 20000));
        ListView menu = main.get().findViewById(R.id.sideMenuList);
        // performItemClick with an adapter-built view fires the list's item listener the way a tap
        // on entry 1 would.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // tvTotal exists only once the zone's layout is on screen.
        assertTrue(TestHost.idleUntil(() -> main.get().findViewById(R.id.tvTotal) != null, 5000));
        return main;
    }

    private static String visits(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvTotal)).getText().toString();
    }

    @Test
    public void opensEachGameAndRewardsAWebsiteVisitOnReturn() throws Exception {
        TestHost.logIn("zone-visit@example.com");
        ActivityController<MainActivity> main = earningZone();
        List<String> opened = new ArrayList<>();
        for (int tile : new int[]{R.id.rl_TreasureBox, R.id.rl_SpinWheel, R.id.rl_ScratchCard, R.id.rl_DragonTiger, R.id.rl_PlayDiece}) {
            main.get().findViewById(tile).performClick();
            // Each tile must start an activity within 3 s; the short class names are collected in
            // click order.
            opened.add(TestHost.nextStartedActivity(3000).getComponent().getShortClassName());
        }
        assertEquals(List.of(".activity.TreasureBoxActivity", ".activity.SpinCatActivity", ".activity.ScratchCatActivity",
                ".activity.DragonTigerActivity", ".activity.DiceActivity"), opened);

        // "00/03" means no visits used out of three.
        assertEquals("00/03", visits(main.get()));
        main.get().findViewById(R.id.rl_WebsiteVisit).performClick();
        Intent site = TestHost.nextStartedActivity(3000);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.getDataString().startsWith(TestHost.backend().api.baseUrl));
        // Pausing and resuming stands for coming back from the browser; the reward is credited on
        // resume. One visit gives "01/03" and a balance of 5.
        main.pause().resume();
        assertTrue(TestHost.idleUntil(() -> visits(main.get()).equals("01/03"), 10000));
        assertEquals(5f, CommonSharedPreferences.getFloatPref("currentBalance"), 0.001f);
    }

    @Test
    public void aVisitNoBrowserCouldOpenIsNotRewardedOnReturn() throws Exception {
        TestHost.logIn("zone-no-browser@example.com");
        ActivityController<MainActivity> main = earningZone();
        // No app on the device handles the web link; the user then plays a game and comes back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.get().findViewById(R.id.rl_WebsiteVisit).performClick();
        // A game opened after the failed visit is also a pause and resume, and the pending visit
        // must not count then.
        main.get().findViewById(R.id.rl_TreasureBox).performClick();
        assertEquals(".activity.TreasureBoxActivity", TestHost.nextStartedActivity(3000).getComponent().getShortClassName());
        main.pause().resume();
        // idleUntil returns false after 3 s, which means the counter stayed at "00/03" the whole
        // time.
        assertFalse(TestHost.idleUntil(() -> !visits(main.get()).equals("00/03"), 3000));
        assertEquals(0f, CommonSharedPreferences.getFloatPref("currentBalance"), 0.001f);
    }

    @Test
    public void usedUpVisitsOpenNoLink() throws Exception {
        String user = TestHost.logIn("zone-used-up@example.com").getUser_id();
        for (int i = 0; i < 3; i++) {
            // Three backend calls of 5 points each use up the allowance before the screen loads,
            // so the screen shows "03/03".
            TestHost.backend().api.call("updateWebsiteVisitPoint", Map.of("user_id", user, "point", "5"), null, null);
        }
        MainActivity main = earningZone().get();
        assertEquals("03/03", visits(main));
        main.findViewById(R.id.rl_WebsiteVisit).performClick();
        // Null means nothing was started within 1 s.
        assertNull(TestHost.nextStartedActivity(1000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = RuntimeEnvironment.getApplication().getString(R.string.no_web_visit);
        // The no_web_visit text has to appear somewhere in the dialog's view tree.
        assertTrue(TestHost.texts(dialog.getWindow().getDecorView()).contains(message));
    }
}
