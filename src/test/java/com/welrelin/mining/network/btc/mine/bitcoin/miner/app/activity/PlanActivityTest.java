/*
 * Checks the three places that list plans: Home's plan cards in MainActivity, PlanActivity, and
 * the side menu's Upgrade Plans section. Each must show the backend's plans, and tapping a row
 * must start PlanDetailsActivity with the chosen plan. openRow waits for the named plan's text,
 * taps the row at the given index and returns the started intent. That intent carries the plan as
 * a DataModel and, from PlanActivity, the whole list as well.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The plan list of Home's cards, PlanActivity and the side menu's Upgrade Plans (POST planList). */
@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    /** Waits for the list's rows, taps the row at index and returns the details screen's intent. */
    private static Intent openRow(RecyclerView list, int index, String name) {
        // The row is tapped only after the plan's name appears somewhere in the list, so an empty
        // or still-loading list fails this assertion rather than the tap.
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(list).contains(name), 20000));
        list.getChildAt(index).performClick();
        Intent details = TestHost.nextStartedActivity(5000);
        assertEquals(PlanDetailsActivity.class.getName(), details.getComponent().getClassName());
        return details;
    }

    @Test
    public void homeCardsPlanScreenAndSideMenuListThePlansAndOpenTheirDetails() throws Exception {
        TestHost.logIn("plans-list@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Home: the stored free plan first, then the plans for sale; a card opens its details.
        Intent details = openRow(main.findViewById(R.id.rcvPlan), 1, "Silver Miner");
        assertEquals("Silver Miner", ((DataModel) details.getSerializableExtra("planDetailsModel")).getPlanName());
        // Four cards: the stored free plan plus the three plans for sale.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rcvPlan)).getAdapter().getItemCount());

        // Home's plan link opens PlanActivity: the plans for sale with an ad row after the first.
        main.findViewById(R.id.llPlan).performClick();
        Intent planIntent = TestHost.nextStartedActivity(5000);
        PlanActivity plans = Robolectric.buildActivity(PlanActivity.class, planIntent).setup().get();
        RecyclerView rows = plans.findViewById(R.id.rvUpgradePlan);
        details = openRow(rows, 2, "Gold Miner");
        // There are four rows here too, but the extra one is the ad row after the first plan, so
        // Gold Miner, the second plan, sits at index 2.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("2", ((DataModel) details.getSerializableExtra("planDetailsModel")).getPlanId());
        // The intent passes only the three plans, without the ad row.
        assertEquals(3, ((ArrayList<?>) details.getSerializableExtra("planListModelArrayList")).size());

        // The side menu's Upgrade Plans shows the same list inside MainActivity.
        ListView menu = main.findViewById(R.id.sideMenuList);
        // Row 2 of the side menu is Upgrade Plans.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        assertTrue(TestHost.idleUntil(() -> main.findViewById(R.id.rvUpgradePlan) != null, 5000));
        // This list has no ad row ahead of index 0, so index 0 is the first plan, Crypto Rig, with
        // id 1.
        details = openRow(main.findViewById(R.id.rvUpgradePlan), 0, "Crypto Rig");
        assertEquals("1", ((DataModel) details.getSerializableExtra("planDetailsModel")).getPlanId());
    }
}
