/*
 * Robolectric tests for the contest list and the contest details screen. They run against a
 * backend whose contest period is set to PERIOD_MS, so countdowns and draws finish within seconds.
 * contest reads a row straight from the API, and openList waits until the contest has enough time
 * left before opening the screen, so no test starts near a period change. tap clicks a row and
 * returns the details intent. Tests then build the details activity from that intent and hand its
 * result back to the list with receiveResult, as the platform would. alertAfter separates a new
 * dialog from one already seen.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.BaseActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.AllDetailsObjectModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** Contest list (POST contestList, countdowns, refresh) and contest details and join (POST joinContest). */
@RunWith(RobolectricTestRunner.class)
public class ContestListActivityTest {

    /** The daily contest lasts this long on the backend stand-in, the weekly one seven times longer. */
    static final long PERIOD_MS = 4000;
    /**
     * Assigned by each test's log-in; contest() sends it with every request.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        // With 4000 ms the daily contest ends every 4 s and the weekly one every 28 s.
        TestHost.backend().api.contestPeriodMs = PERIOD_MS;
    }

    /**
     * Returns null when no listed contest has the title.
     */
    private JsonObject contest(String title) {
        try {
            for (JsonElement row : TestHost.backend().api.call("contestList", Map.of("user_id", userId), null, null)
                    .getAsJsonObject("Result").getAsJsonArray("data")) {
                if (row.getAsJsonObject().get("title").getAsString().equals(title)) {
                    return row.getAsJsonObject();
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /** The contest list once the named contest has at least that many seconds left, its rows shown. */
    private ContestListActivity openList(Intent intent, String title, int seconds) {
        // Waits until the contest has at least the given seconds left, so the test's steps finish
        // before the period ends and the contest is replaced; 0 only waits for the row to exist.
        assertTrue(TestHost.idleUntil(() -> contest(title).get("remaining_second").getAsLong() >= seconds, 40000));
        // The intent is either the one MainActivity started or an empty one.
        ContestListActivity list = Robolectric.buildActivity(ContestListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvContest);
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(rows).contains(title), 20000));
        return list;
    }

    /** Taps the named contest's row and returns the details screen's intent. */
    private static Intent tap(ContestListActivity list, String title) {
        RecyclerView rows = list.findViewById(R.id.rvContest);
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(rows).contains(title), 20000));
        // Clicks every visible row whose texts contain the title.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestHost.texts(rows.getChildAt(i)).contains(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        // Waits up to 5 s for the click to start the details screen.
        Intent details = TestHost.nextStartedActivity(5000);
        assertEquals(ContestScrnDetailsActivity.class.getName(), details.getComponent().getClassName());
        return details;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Passes only for a dialog that is showing and differs from before. Pass null when no dialog
     * came earlier, or the previous dialog to skip past it.
     */
    private static AlertDialog alertAfter(AlertDialog before) {
        assertTrue(TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void homeOpensTheListWithCountdownsAndARowOpensItsDetailsWithTheTimeLeft() throws Exception {
        userId = TestHost.logIn("contest-list@example.com").getUser_id();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivContest).performClick();
        ContestListActivity list = openList(TestHost.nextStartedActivity(5000), "Weekly Mega Draw", 15);
        RecyclerView rows = list.findViewById(R.id.rvContest);
        // Expects three rows, and a countdown that fills a whole text between separators with 0
        // days, hours and minutes and 1 to 99 seconds; with a 28 s weekly period every countdown
        // is under a minute.
        assertTrue(TestHost.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3
                && String.join("|", TestHost.texts(rows)).matches(".*\\|0d : 0h : 0m : [1-9]\\d?s\\|.*"), 10000));

        // Pull to refresh asks again, its own spinner stopped at once.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The refresh listener is a private SwipeRefreshLayout field, so it is read by reflection
        // and called directly, as a pull gesture would call it.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.refreshLayout)).onRefresh();
        // The reload shows the shared loader dialog instead of the swipe spinner.
        assertNotNull(BaseActivity.loaderDialog);
        assertTrue(!list.refreshLayout.isRefreshing());

        Intent details = tap(list, "Weekly Mega Draw");
        assertEquals("Weekly Mega Draw", ((AllDetailsObjectModel) details.getSerializableExtra("contestDetailsModel")).getTitle());
        // The time left travels as the first element of a long array extra.
        long left = ((long[]) details.getSerializableExtra("myPendingMillisUntilFinished"))[0];
        // Bounded by the weekly period, 7 × 4000 = 28000 ms.
        assertTrue(left > 0 && left <= 7 * PERIOD_MS);
    }

    @Test
    public void joiningPaysTheTicketsFromTheBalanceAndTheListShowsTheJoin() throws Exception {
        userId = TestHost.logIn("contest-join@example.com").getUser_id();
        // Gives this user 25 coins on the server.
        TestHost.backend().api.call("updateTraegerBoxPoint", Map.of("user_id", userId), null, null);
        // The details screen checks the cart against this stored value before it asks the server.
        CommonSharedPreferences.setFloatPref("currentBalance", 25f); // as Home stores the balance
        // Fifteen seconds left gives the join time to finish in the same period.
        ContestListActivity list = openList(new Intent(), "Weekly Mega Draw", 15);
        Intent intent = tap(list, "Weekly Mega Draw");
        ContestScrnDetailsActivity details = Robolectric.buildActivity(ContestScrnDetailsActivity.class, intent).setup().get();
        assertEquals("1", text(details, R.id.tvQuantity));
        // One ticket costs 5, so the cart starts at 5.
        assertEquals("5", text(details, R.id.tvTotalCartTickets));
        details.findViewById(R.id.ivPlus).performClick();
        details.findViewById(R.id.ivPlus).performClick();
        // Two taps make 3 tickets, and 3 × 5 = 15.
        assertEquals("15", text(details, R.id.tvTotalCartTickets));

        details.findViewById(R.id.tvSubmit).performClick();
        // No dialog was shown earlier, so null.
        AlertDialog done = alertAfter(null);
        assertEquals("You joined Weekly Mega Draw with 3 ticket(s).", shadowOf(done).getMessage().toString());
        // The stored balance drops by the cart: 25 − 15 = 10, the same as the server's value
        // below.
        assertEquals(10f, CommonSharedPreferences.getFloatPref("currentBalance"), 0.001);
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestHost.idleUntil(details::isFinishing, 5000));
        // RESULT_OK is what makes the list reload.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals("10.0000", TestHost.backend().api.call("getWithdrowDetails", Map.of("user_id", userId), null, null)
                .getAsJsonObject("Result").get("current_balance").getAsString());

        // Back on the list, which reloads: the join is counted and the win chance is the user's share of all tickets.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        // The reload has finished once the loader dialog is cleared.
        assertTrue(TestHost.idleUntil(() -> BaseActivity.loaderDialog == null, 10000));
        details = Robolectric.buildActivity(ContestScrnDetailsActivity.class, tap(list, "Weekly Mega Draw")).setup().get();
        JsonObject weekly = contest("Weekly Mega Draw");
        assertEquals("3", text(details, R.id.tvTotalEntries));
        // The chance is the user's tickets × 100 divided by all tickets, rounded; with 12 tickets
        // in all, 300 / 12 gives 25%.
        assertEquals(Math.round(300.0 / weekly.get("total_tickets").getAsInt()) + "%", text(details, R.id.tvWinProbability));
        assertEquals(weekly.get("user_joins").getAsString() + " Joins", text(details, R.id.tvJoinsAmount));
    }

    @Test
    public void ticketsStayWithinTheBalanceAndTheServerChecksTheRealOne() throws Exception {
        userId = TestHost.logIn("contest-limits@example.com").getUser_id();
        // Twelve lets two 5-coin tickets pass the local check, while the server refuses them.
        CommonSharedPreferences.setFloatPref("currentBalance", 12f); // the server's balance is 0
        ContestListActivity list = openList(new Intent(), "Weekly Mega Draw", 10);
        ContestScrnDetailsActivity details = Robolectric.buildActivity(ContestScrnDetailsActivity.class, tap(list, "Weekly Mega Draw")).setup().get();
        // Minus stops at 1.
        details.findViewById(R.id.ivMinus).performClick();
        assertEquals("1", text(details, R.id.tvQuantity));
        // The second tap would make 3 × 5 = 15, which exceeds 12, so the quantity stays at 2 and a
        // warning dialog shows.
        details.findViewById(R.id.ivPlus).performClick();
        details.findViewById(R.id.ivPlus).performClick();
        assertEquals("2", text(details, R.id.tvQuantity));
        assertEquals("10", text(details, R.id.tvTotalCartTickets));
        // Keeps the local warning so alertAfter can tell the server's dialog apart from it.
        AlertDialog local = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(local.isShowing());
        local.dismiss();

        // The cart fits the stored balance, so the server is asked, and it refuses.
        details.findViewById(R.id.tvSubmit).performClick();
        // The request is in flight.
        assertNotNull(BaseActivity.loaderDialog);
        assertEquals("Your balance is too low for these tickets.", shadowOf(alertAfter(local)).getMessage().toString());
        // A refused join leaves the stored balance unchanged.
        assertEquals(12f, CommonSharedPreferences.getFloatPref("currentBalance"), 0.001);
        // The screen stays open so the user can change the cart.
        assertTrue(!details.isFinishing());
    }

    @Test
    public void theCountdownsEndCloseTheDetailsAndTheListMovesToTheNextContest() throws Exception {
        userId = TestHost.logIn("contest-countdown@example.com").getUser_id();
        // The daily contest ends within 4 s, so its countdown runs out during the test.
        ContestListActivity list = openList(new Intent(), "Daily Jackpot", 0);
        Intent intent = tap(list, "Daily Jackpot");
        // The id of the period that is about to end, compared after the reload.
        String endedId = ((AllDetailsObjectModel) intent.getSerializableExtra("contestDetailsModel")).getContestId();
        ContestScrnDetailsActivity details = Robolectric.buildActivity(ContestScrnDetailsActivity.class, intent).setup().get();
        // The details screen closes itself when its countdown ends.
        assertTrue(TestHost.idleUntil(details::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // The list reloads after the result and after its own countdowns end, until the next contest is listed.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        // Each try taps the row again and consumes the started intent; the test passes once the
        // Daily Jackpot row carries a new contest id.
        assertTrue(TestHost.idleUntil(() -> !endedId.equals(((AllDetailsObjectModel) tap(list, "Daily Jackpot")
                .getSerializableExtra("contestDetailsModel")).getContestId()), 20000));
    }
}
