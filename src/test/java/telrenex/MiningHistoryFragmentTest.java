/*
 * Checks the history screen reached through the side menu. Each test logs a user in on the shared
 * test backend, opens the app from the splash screen, taps the history entry and waits for the
 * fragment. It then compares the list, or the empty-state text, with what the backend holds. The
 * backend and the socket outlive a single test, so tearDown disconnects the socket and puts the
 * mining period back.
 */
package telrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SplashActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The side menu's Mining History lists the finished sessions (getHistoryList). */
@RunWith(RobolectricTestRunner.class)
public class MiningHistoryFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    @After
    public void tearDown() throws Exception {
        ConstantsClass.socketUtils.getSocket().disconnect();
        // A test shortens this period; restoring it keeps later tests from seeing sessions that
        // end almost at once.
        TestHost.backend().api.miningPeriodMs = 86_400_000L;
    }

    private static MainActivity openHistory() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen decides where to go next. Its started intent is reused so that
        // MainActivity starts the way the app would start it.
        Intent next = TestHost.nextStartedActivity(20000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView menu = main.findViewById(R.id.sideMenuList);
        // Position 3 is the history entry; the wait below fails the test if any other fragment
        // opens.
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        assertTrue(TestHost.idleUntil(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.frmnt_Container) instanceof MiningHistoryFragment, 10000));
        return main;
    }

    @Test
    public void finishedSessionsAreListed() throws Exception {
        DataModel user = TestHost.logIn("history-rows@example.com");
        // The period is shortened so the session turned on next ends within the 100 ms sleep and
        // shows up as finished.
        TestHost.backend().api.miningPeriodMs = 50;
        TestHost.backend().api.call("turnOnMining", Map.of("user_id", user.getUser_id()), null, null);
        Thread.sleep(100);
        MainActivity main = openHistory();
        View rows = main.findViewById(R.id.rvMiningHistory);
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(rows).contains("Mining session"), 20000));
        // The backend is asked for the same list, and the point value of its first row must match
        // the row shown on screen.
        String mined = TestHost.backend().api.call("getHistoryList", Map.of("user_id", user.getUser_id()), null, null)
                .getAsJsonObject("Result").getAsJsonArray("data").get(0).getAsJsonObject().get("point").getAsString();
        assertEquals(mined, ((TextView) rows.findViewById(R.id.tvPoint)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tvNoDataFound).getVisibility());
    }

    @Test
    public void noSessionShowsTheEmptyText() throws Exception {
        TestHost.logIn("history-empty@example.com");
        MainActivity main = openHistory();
        assertTrue(TestHost.idleUntil(() -> main.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, main.findViewById(R.id.rvMiningHistory).getVisibility());
    }
}
