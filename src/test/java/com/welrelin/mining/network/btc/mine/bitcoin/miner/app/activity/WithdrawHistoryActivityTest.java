/*
 * Checks the withdraw history screen from two starts. The first test gives a user points through
 * updateSpinPoint and withdraws 50 of them to a wallet through withdrowPoint. It then walks the
 * app: it sets the withdrawal flag, picks Withdraw in main's side menu, taps the history icon and
 * builds the history screen from the intent that starts, expecting the row to appear. The second
 * test opens the screen directly for a user with no withdrawals and checks the empty text and the
 * formatted balance.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.SideMenuModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The withdraw history, opened from the withdraw screen's history icon. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    @Test
    public void historyIconListsTheUsersWithdrawals() throws Exception {
        DataModel user = TestHost.logIn("history-rows@example.com");
        // Winning 80 silver points first gives the user enough balance for the 50-point withdrawal
        // below.
        Map<String, String> form = Map.of("user_id", user.getUser_id(), "type", "silver", "won_point", "80");
        TestHost.backend().api.call("updateSpinPoint", form, null, null);
        TestHost.backend().api.call("withdrowPoint",
                Map.of("user_id", user.getUser_id(), "wallet_address", "1HistoryWallet", "point", "50"), null, null);

        // Set before main is built, so the flag is already in place when main starts.
        CommonSharedPreferences.setStringPref(ConstantsClass.withdrawalKey, "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.sideMenuList);
        // The Withdraw entry is found by its title rather than by position; getView builds a row
        // view to pass to performItemClick, since the list may not have a child at that index.
        for (int i = 0; i < menu.getCount(); i++) {
            if (main.getString(R.string.withdraw).equals(((SideMenuModel) menu.getItemAtPosition(i)).getSideMenuTitle())) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // The history icon only exists once the withdraw content has loaded, so the test waits for
        // it.
        TestHost.idleUntil(() -> main.findViewById(R.id.ivHistory) != null, 5000);
        main.findViewById(R.id.ivHistory).performClick();
        Intent next = TestHost.nextStartedActivity(5000);
        assertEquals(WithdrawHistoryActivity.class.getName(), next.getComponent().getClassName());

        Activity history = Robolectric.buildActivity(WithdrawHistoryActivity.class, next).setup().get();
        View list = history.findViewById(R.id.rcvWithdrawHistory);
        // Rows load from the backend, so the test waits up to 20000 ms for the wallet address to
        // show.
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(list).contains("1HistoryWallet"), 20000));
        List<String> row = TestHost.texts(list);
        // The 50-point amount is shown with four decimals, as "50.0000".
        assertTrue(row.toString(), row.contains("50.0000"));
        assertEquals(View.GONE, history.findViewById(R.id.tvDataNotFound).getVisibility());
    }

    @Test
    public void noWithdrawalsShowTheEmptyText() throws Exception {
        TestHost.logIn("history-empty@example.com");
        CommonSharedPreferences.setFloatPref("currentBalance", 12.34567f);
        Activity history = Robolectric.buildActivity(WithdrawHistoryActivity.class).setup().get();
        View empty = history.findViewById(R.id.tvDataNotFound);
        // The empty text appears only after the history call answers with no rows, hence the wait.
        assertTrue(TestHost.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 20000));
        // The stored balance 12.34567 is shown rounded to three decimals, as "12.346".
        assertEquals("12.346", ((TextView) history.findViewById(R.id.tvAvailableBalance)).getText().toString());
    }
}
