/*
 * Checks the team list, both in the side menu's Earning Team fragment and in EarningTeamActivity
 * opened from home. Each test logs in a lead, then signs members up on the shared backend with the
 * lead's referral code through join. It then starts the app from the splash screen and waits for
 * the rows. The tests check the total and active counts, the order of the rows and whether the
 * ping button shows. For an inactive member, they send a ping and wait for the reminder dialog.
 */
package telrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.EarningTeamActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SplashActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Api;

/** The team list (getTeamMembers) in the side menu's Earning Team and EarningTeamActivity; ping. */
@RunWith(RobolectricTestRunner.class)
public class TeamFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    @After
    public void tearDown() {
        ConstantsClass.socketUtils.getSocket().disconnect();
    }

    /** A user who signed up with the referral code; returns the id. */
    private static String join(String email, String name, String code) throws Exception {
        Api api = TestHost.backend().api;
        // The backend is given the password already hashed by md5Hex, and sign up and login are
        // both called with this same value.
        String password = CommanUtils.md5Hex("secret1");
        api.call("sign_up", Map.of("email", email, "password", password, "referral_code", code), null, null);
        TestHost.backend().verify(email);
        String id = api.call("Login", Map.of("email", email, "password", password), null, null)
                .getAsJsonObject("Result").get("user_id").getAsString();
        // The username is the lower-cased first name, which is how the reminder text later names
        // the member.
        api.call("fillDetail", Map.of("user_id", id, "fname", name, "lname", "Member", "username", name.toLowerCase(),
                "country", "India"), null, null);
        return id;
    }

    private static MainActivity startMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestHost.nextStartedActivity(20000);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void earningTeamListsTheTeamAndPingsAnInactiveMember() throws Exception {
        DataModel lead = TestHost.logIn("team-lead@example.com");
        join("team-ann@example.com", "Ann", lead.getReferral_code());
        MainActivity main = startMain();
        ListView menu = main.findViewById(R.id.sideMenuList);
        // Position 4 is Earning Team. The check below waits both for the list to exist and for the
        // member to load into it.
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        assertTrue(TestHost.idleUntil(() -> main.findViewById(R.id.rvTeam) != null
                && TestHost.texts(main.findViewById(R.id.rvTeam)).contains("Ann Member"), 20000));
        // Ann has not turned mining on, so she counts in the total but not among the active
        // members.
        assertEquals("1 Member(s)", text(main.getWindow().getDecorView(), R.id.tvTotalUserCount));
        assertEquals("0 Member(s)", text(main.getWindow().getDecorView(), R.id.tvActiveUserCount));

        RecyclerView list = main.findViewById(R.id.rvTeam);
        list.getChildAt(0).findViewById(R.id.alertLout).performClick();
        assertTrue(TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && TestHost.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("A reminder to start mining was sent to ann."), 20000));
        Dialog sent = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button. The dialog must close before the second ping,
        // so the next wait can tell a new dialog from this one.
        sent.findViewById(android.R.id.button1).performClick();
        assertTrue(TestHost.idleUntil(() -> !sent.isShowing(), 5000));

        // A second ping, and the user opens the Earning zone while the server is slow to answer.
        synchronized (TestHost.backend().api) {
            // The tap and the switch to the Earning zone (menu position 1) both happen while the
            // api object is locked. Once the lock is released, the reply must still end in a new
            // reminder dialog, even though the team screen is gone.
            list.getChildAt(0).findViewById(R.id.alertLout).performClick();
            menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
            assertTrue(TestHost.idleUntil(() -> main.findViewById(R.id.rl_WebsiteVisit) != null, 5000));
        }
        // Comparing against sent makes sure the old dialog is not mistaken for the answer to the
        // second ping.
        assertTrue(TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != sent && TestHost.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("A reminder to start mining was sent to ann."), 20000));
    }

    @Test
    public void teamScreenFromHomeShowsAMiningMemberAsActiveWithoutPing() throws Exception {
        DataModel lead = TestHost.logIn("team-lead2@example.com");
        String bob = join("team-bob@example.com", "Bob", lead.getReferral_code());
        join("team-cid@example.com", "Cid", lead.getReferral_code());
        // Only Bob is mining, so one of the two members is active.
        TestHost.backend().api.call("turnOnMining", Map.of("user_id", bob), null, null);
        startMain().findViewById(R.id.teamLout).performClick();
        Intent intent = TestHost.nextStartedActivity(20000);
        // The intent started by the tap on home is built into an activity by hand, because
        // Robolectric does not start it.
        EarningTeamActivity team = Robolectric.buildActivity(EarningTeamActivity.class, intent).setup().get();
        RecyclerView list = team.findViewById(R.id.rvTeam);
        assertTrue(TestHost.idleUntil(() -> list.getChildCount() == 2, 20000));
        assertEquals("2 Member(s)", text(team.getWindow().getDecorView(), R.id.tvTotalUserCount));
        assertEquals("1 Member(s)", text(team.getWindow().getDecorView(), R.id.tvActiveUserCount));
        // The active member comes first and has no ping button, while the inactive member has one.
        assertEquals("Bob Member", text(list.getChildAt(0), R.id.tvName));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.alertLout).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.alertLout).getVisibility());
    }
}
