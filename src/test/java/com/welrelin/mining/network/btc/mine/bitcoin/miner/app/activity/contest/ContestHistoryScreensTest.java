/*
 * Robolectric tests that set up contest state by calling the backend API directly, then open each
 * history screen as a user would. The setup covers treasure-box coins, a join, and a won daily
 * draw. Each screen is reached by tapping a button on the contest list and building the activity
 * from the intent that tap started. Every test assigns userId by logging in before any helper
 * runs, because the helpers send it with each request. setUp shortens the contest period so draws
 * end within the helpers' waits, and call turns request failures into test failures.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.Map;

/** Winners history, transaction history and your wins and claim, each opened from the contest list. */
@RunWith(RobolectricTestRunner.class)
public class ContestHistoryScreensTest {

    /**
     * Assigned by each test's log-in before join or winTheDailyDraw runs; both helpers put it in
     * every request, so it must be set first.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        // Uses the same short period as ContestListActivityTest, so a daily draw ends in seconds
        // rather than outlasting the 20 to 40 second waits below.
        TestHost.backend().api.contestPeriodMs = ContestListActivityTest.PERIOD_MS;
    }

    /**
     * Rethrows IOException as AssertionError, so a failed request fails the test and the polling
     * lambdas need no throws clause.
     */
    private JsonObject call(String path, Map<String, String> form) {
        try {
            return TestHost.backend().api.call(path, form, null, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Buys tickets from the treasure box's coins, as the details screen does, while the contest runs. */
    private void join(String title, int tickets) {
        // Credits the treasure-box coins first, because the join pays for its tickets from that
        // balance; the claim test's total starts from these 25.
        call("updateTraegerBoxPoint", Map.of("user_id", userId));
        // Retries for up to 40 s. The join counts only once the named contest is listed and the
        // server answers ResponseCode "1", which may mean waiting for the next period.
        assertTrue(TestHost.idleUntil(() -> {
            for (JsonElement c : call("contestList", Map.of("user_id", userId)).getAsJsonObject("Result").getAsJsonArray("data")) {
                if (c.getAsJsonObject().get("title").getAsString().equals(title)) {
                    return call("joinContest", Map.of("user_id", userId, "contest_id", c.getAsJsonObject().get("contest_id").getAsString(),
                            "total_ticket", String.valueOf(tickets))).get("ResponseCode").getAsString().equals("1");
                }
            }
            // The contest is not listed yet, so idleUntil polls again.
            return false;
        }, 40000));
    }

    /** The user's daily tickets, drawn when the contest ends: the only tickets of that draw win. */
    private void winTheDailyDraw() {
        join("Daily Jackpot", 1);
        // One row in winContestList means the draw ended and this user won it.
        assertTrue(TestHost.idleUntil(() -> call("winContestList", Map.of("user_id", userId))
                .getAsJsonObject("Result").getAsJsonArray("data").size() == 1, 20000));
    }

    /** Opens the contest list, taps one of its history buttons and starts the screen it opens. */
    private static <T extends Activity> T openFromList(int button, Class<T> screen) {
        // setup() runs create, start and resume, so the list requests its contests immediately.
        ContestListActivity list = Robolectric.buildActivity(ContestListActivity.class).setup().get();
        // Waits for the list to load before tapping, so the tap lands on a populated screen.
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(list.findViewById(R.id.rvContest)).contains("Daily Jackpot"), 20000));
        list.findViewById(button).performClick();
        // Robolectric only records the started intent; the test builds the target activity from it
        // so its extras arrive as the app sends them.
        Intent intent = TestHost.nextStartedActivity(10000);
        // Fails early if the button opened some other screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void winnersHistoryHasATabPerContestTypeListingItsWinners() throws Exception {
        userId = TestHost.logIn("contest-winners@example.com").getUser_id();
        winTheDailyDraw();
        ContestWinHistoryActivity history = openFromList(R.id.llWinnersHistory, ContestWinHistoryActivity.class);
        TabLayout tabs = history.findViewById(R.id.tabsDays);
        // One tab per contest type, daily first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Daily", tabs.getTabAt(0).getText().toString());
        assertEquals("Weekly", tabs.getTabAt(1).getText().toString());
        View page = history.findViewById(R.id.vpDaysHistoryList);
        // The winner's row appears once loaded and contains the log-in name used above.
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(page).contains("contest-winners"), 20000));
        // 100 is the prize, the same amount the claim test sees credited.
        assertTrue(TestHost.texts(page).contains("100"));
    }

    @Test
    public void transactionHistoryListsTheTicketsBought() throws Exception {
        userId = TestHost.logIn("contest-transactions@example.com").getUser_id();
        // Two weekly tickets at 5 coins each, hence the 10.0000 checked below.
        join("Weekly Mega Draw", 2);
        TransactionHistoryActivity history = openFromList(R.id.llTransactionHistory, TransactionHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rvTransactionHistory);
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(rows).contains("Weekly Mega Draw"), 20000));
        assertTrue(TestHost.texts(rows).contains("10.0000"));
        // The entries label is a string resource followed directly by the ticket count.
        assertTrue(TestHost.texts(rows).contains(RuntimeEnvironment.getApplication().getString(R.string.total_entries_colon__slash_n) + "2"));
    }

    @Test
    public void aWinIsClaimedOnceAndCreditedToTheBalance() throws Exception {
        userId = TestHost.logIn("contest-claim@example.com").getUser_id();
        winTheDailyDraw();
        YouWinHistoryActivity wins = openFromList(R.id.llYouWinHistory, YouWinHistoryActivity.class);
        RecyclerView rows = wins.findViewById(R.id.rvYouWinHistory);
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(rows).contains("Claim"), 20000));
        assertTrue(TestHost.texts(rows).contains("Daily Jackpot"));

        // The first row is the only win this user has.
        View claim = rows.getChildAt(0).findViewById(R.id.tvClaim);
        claim.performClick();
        // The claim answer arrives asynchronously, so the test polls for its dialog.
        assertTrue(TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The prize was added to your balance.", shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog refreshes the row to show it as claimed.
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(rows).contains("Claimed"), 5000));
        // The claim button stays disabled afterwards, so the same win cannot be claimed again from
        // this screen.
        assertFalse(rows.getChildAt(0).findViewById(R.id.tvClaim).isEnabled());
        // 25 from the treasure box, 2 for the ticket, 100 won.
        assertEquals("123.0000", call("getWithdrowDetails", Map.of("user_id", userId)).getAsJsonObject("Result").get("current_balance").getAsString());
    }

    @Test
    public void emptyHistoriesSayThereIsNothingYet() throws Exception {
        userId = TestHost.logIn("contest-empty@example.com").getUser_id();
        // A fresh user has neither wins nor purchases.
        YouWinHistoryActivity wins = openFromList(R.id.llYouWinHistory, YouWinHistoryActivity.class);
        // The empty-state view becomes visible only after the empty answer arrives, so it is
        // polled.
        assertTrue(TestHost.idleUntil(() -> wins.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE, 10000));
        assertTrue(TestHost.texts(wins.getWindow().getDecorView()).contains("No win history found."));
        TransactionHistoryActivity history = openFromList(R.id.llTransactionHistory, TransactionHistoryActivity.class);
        assertTrue(TestHost.idleUntil(() -> history.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE, 10000));
        assertTrue(TestHost.texts(history.getWindow().getDecorView()).contains("No transaction history found."));
    }
}
