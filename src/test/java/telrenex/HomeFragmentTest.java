/*
 * Robolectric tests of the Home fragment inside MainActivity, run against TestHost's backend.
 * startMain runs the splash screen, lets a hook change static state before MainActivity opens, and
 * waits until "Free Plan" is shown. Tests shorten the backend's mining period, switch connectivity
 * through the shadow ConnectivityManager, and query the backend with backend(path, user) to
 * confirm what the app reported. The mining period, the ConstantsClass flags and the socket are
 * static and shared between tests, so tearDown restores the period, clears the flags and
 * disconnects the socket.
 */
package telrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.EarningTeamActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.InviteFriendActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.NetworkActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.PlanActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SplashActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.contest.ContestListActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import okhttp3.OkHttpClient;

/** The dashboard, mining at the plan's rate with its end report, the promo dialog and links. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * 0.5 per hour spread over 3600 seconds, about 0.000139 per second, matching the "0.5 Per Hr"
     * label.
     */
    private static final double RATE_PER_SECOND = 0.5 / 3600;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        // Sockets of earlier tests' screens stay open on the shared client (5 requests per host);
        // this test's screen gets a client of its own.
        io.socket.engineio.client.Socket.setDefaultOkHttpCallFactory(new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        // 86,400,000 ms is one day. Tests shorten the period to 20 s or 600 s, so it is put back
        // for the next test.
        TestHost.backend().api.miningPeriodMs = 86_400_000L;
        ConstantsClass.networkScreenShown = false;
        ConstantsClass.promoDialogPending = false;
        ConstantsClass.socketUtils.getSocket().disconnect();
    }

    /** The splash screen stores the config; then MainActivity opens with Home loaded. */
    private static MainActivity startMain(Runnable afterSplash) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // afterSplash runs between the splash screen and MainActivity, so any flag it sets is
        // already in place when MainActivity is created.
        Intent next = TestHost.nextStartedActivity(20000);
        afterSplash.run();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView plan = main.findViewById(R.id.tvCurrentPlan);
        // contentEquals is used because getText returns a CharSequence, not a String.
        assertTrue(TestHost.idleUntil(() -> "Free Plan".contentEquals(plan.getText()), 20000));
        return main;
    }

    private static int seconds(MainActivity main) {
        String text = ((TextView) main.findViewById(R.id.tvSeconds)).getText().toString();
        // "--" is shown when no countdown is running; it maps to -1 so callers can test for
        // seconds(main) >= 0.
        return text.equals("--") ? -1 : Integer.parseInt(text);
    }

    private static JsonObject backend(String path, DataModel user) {
        try {
            // IOException is rethrown unchecked so that this helper can be used inside idleUntil
            // lambdas.
            return TestHost.backend().api.call(path, Map.of("user_id", user.getUser_id()), null, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi NetworkInfo. Offline sets null for both Wi-Fi and mobile,
        // so no network is reported at all.
        NetworkInfo wifi = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    @Test
    public void miningGrowsTheBalanceEachSecondAndSavesItAtTheEnd() throws Exception {
        DataModel user = TestHost.logIn("home-mining@example.com");
        MainActivity main = startMain(() -> { });
        assertEquals("0.5 Per Hr", ((TextView) main.findViewById(R.id.tvCurrentPlanSpeed)).getText().toString());
        // Set after Home has loaded, so the next start uses a 20 s mining period.
        TestHost.backend().api.miningPeriodMs = 20_000;
        View start = main.findViewById(R.id.btnStartMining);
        start.performClick();
        // The start button stays hidden for as long as mining runs.
        assertTrue(TestHost.idleUntil(() -> start.getVisibility() == View.GONE, 20000));

        // Past the socket's resync each tick adds one second's share of the hourly rate.
        assertTrue(TestHost.idleUntil(() -> seconds(main) >= 0 && seconds(main) <= 9, 30000));
        int firstSecond = seconds(main);
        float first = CommonSharedPreferences.getFloatPref("currentBalance");
        assertTrue(TestHost.idleUntil(() -> seconds(main) <= firstSecond - 3, 10000));
        float later = CommonSharedPreferences.getFloatPref("currentBalance");
        // Example: if the counter falls from 9 to 6, the balance must grow by 3 × 0.5 / 3600 ≈
        // 0.000417, within 1e-6.
        assertEquals((firstSecond - seconds(main)) * RATE_PER_SECOND, later - first, 1e-6);

        // At the end the shown balance is reported (userCronForMining) and stored by the backend.
        assertTrue(TestHost.idleUntil(() -> start.getVisibility() == View.VISIBLE, 30000));
        String shown = ((TextView) main.findViewById(R.id.tvBalance)).getText().toString();
        // The end report leaves exactly one entry in the user's history.
        assertTrue(TestHost.idleUntil(() -> backend("getHistoryList", user).getAsJsonObject("Result")
                .getAsJsonArray("data").size() == 1, 10000));
        assertTrue(Double.parseDouble(shown) > 0);
        // String equality shows the backend stored exactly the balance text the screen displayed.
        assertEquals(shown, backend("getHomeDetails", user).getAsJsonObject("Result").get("total_amount").getAsString());
    }

    @Test
    public void offlineStartSendsNothingAndGoingOfflineWhileMiningSyncsOverTheSocket() throws Exception {
        DataModel user = TestHost.logIn("home-offline@example.com");
        MainActivity main = startMain(() -> { });
        View start = main.findViewById(R.id.btnStartMining);
        setOnline(false);
        start.performClick();
        // With a condition that is never true, this just runs the looper for 300 ms.
        TestHost.idleUntil(() -> false, 300);
        assertTrue(start.isEnabled());
        // is_mining still reads "false", so the offline click sent no start request.
        assertEquals("false", backend("getHomeDetails", user).getAsJsonObject("Result").get("is_mining").getAsString());

        setOnline(true);
        // A 600 s period keeps mining running for the rest of the test.
        TestHost.backend().api.miningPeriodMs = 600_000;
        start.performClick();
        assertTrue(TestHost.idleUntil(() -> seconds(main) > 0, 20000));
        assertTrue(TestHost.idleUntil(() -> ConstantsClass.socketUtils.getSocket().connected(), 20000));
        // Credits the user on the server only, so the balance the app later shows reflects the
        // server's value rather than its local tally.
        backend("updateTraegerBoxPoint", user);
        setOnline(false);
        // Going offline while mining opens NetworkActivity and sets networkScreenShown.
        Intent network = TestHost.nextStartedActivity(5000);
        assertEquals(NetworkActivity.class.getName(), network.getComponent().getClassName());
        assertTrue(ConstantsClass.networkScreenShown);
        // The app told the server over the socket; its answer brings the server's balance.
        TextView balance = main.findViewById(R.id.tvBalance);
        assertTrue(TestHost.idleUntil(() -> balance.getText().toString().startsWith("25.00"), 10000));
    }

    @Test
    public void promoDialogAndTheHomeLinksOpenTheirScreens() throws Exception {
        TestHost.logIn("home-links@example.com");
        String url = TestHost.backend().api.baseUrl + "/pages/privacy.html?id=com.example.promo";
        // The config document that the splash screen reads turns the dialog on.
        System.setProperty("BACKEND_USER_DIALOG_TEXT", "Try our other app");
        System.setProperty("BACKEND_USER_DIALOG_URL", url);
        System.setProperty("BACKEND_USER_DIALOG_BUTTON", "Get it");
        MainActivity main;
        try {
            // The flag is set after the splash screen so that MainActivity shows the dialog. The
            // finally block clears the three properties even if startMain fails, so they never
            // leak into later tests.
            main = startMain(() -> ConstantsClass.promoDialogPending = true);
        } finally {
            for (String name : new String[]{"BACKEND_USER_DIALOG_TEXT", "BACKEND_USER_DIALOG_URL", "BACKEND_USER_DIALOG_BUTTON"}) {
                System.clearProperty(name);
            }
        }
        // Other dialogs may also be showing, so the promo dialog is picked out by whether it
        // contains tvDownload.
        Dialog promo = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tvDownload) != null).findFirst().get();
        assertTrue(TestHost.texts(promo.getWindow().getDecorView()).contains("Try our other app"));
        assertEquals("Get it", ((TextView) promo.findViewById(R.id.tvDownload)).getText().toString());
        promo.findViewById(R.id.tvDownload).performClick();
        Intent view = TestHost.nextStartedActivity(2000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        // The download button both opens the URL and closes the dialog.
        assertFalse(promo.isShowing());

        // links and screens are paired by index and must stay the same length.
        int[] links = {R.id.inviteFriendsLout, R.id.teamLout, R.id.ivContest, R.id.llPlan};
        Class<?>[] screens = {InviteFriendActivity.class, EarningTeamActivity.class, ContestListActivity.class, PlanActivity.class};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), TestHost.nextStartedActivity(2000).getComponent().getClassName());
        }
    }

    @Test
    public void promoLinkWithAnEmptyParameterStillGivesItsId() {
        // The empty pair "&=&" is passed over without losing "id", and "ref=a=b" splits at its
        // first '=' only, giving the value "a=b".
        Map<String, String> parameters = HomeFragment.parseQueryParams("https://example.com/app?id=com.example.promo&=&ref=a=b");
        assertEquals("com.example.promo", parameters.get("id"));
        assertEquals("a=b", parameters.get("ref"));
    }

    @Test
    public void expiredPlayPlanIsRenewedOnlyWhenPlayHasAPurchaseInItsContract() throws Exception {
        DataModel login = TestHost.logIn("home-renew@example.com");
        // Dates are formatted in UTC to match the play_store_purchased_utc_date_time parameter.
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        backend.Api api = TestHost.backend().api;
        api.call("planPerches", Map.of("user_id", login.getUser_id(), "plan_id", "1",
                "play_store_purchased_utc_date_time", utc.format(new java.util.Date(now - 40L * 86_400_000L))), null, null);
        java.util.function.Supplier<String> plan = () -> api.call("getHomeDetails",
                Map.of("user_id", login.getUser_id()), null, null).getAsJsonObject("Result")
                .getAsJsonObject("plan_detail").get("plan_name").getAsString();
        try {
            // Play has nothing (the stand-in answers unpaid): the plan stays expired.
            startMain(() -> { });
            // false means the plan stayed "Free Plan" for the full 2 s.
            assertFalse(TestHost.idleUntil(() -> !"Free Plan".equals(plan.get()), 2000));
            // A renewal bought on Play today is reported when Home loads.
            com.android.billingclient.api.BillingClient.recordPurchaseForTest(new com.android.billingclient.api.Purchase(
                    "{\"orderId\":\"GPA.77\",\"productId\":\"silver_miner\",\"purchaseTime\":" + now + "}", "sig"));
            // A fresh MainActivity loads Home again, which reports the recorded purchase, and the
            // plan becomes "Silver Miner".
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(TestHost.idleUntil(() -> "Silver Miner".equals(plan.get()), 20000));
        } finally {
            // Recorded purchases are cleared even if an assertion fails, so other tests never see
            // them.
            com.android.billingclient.api.BillingClient.clearPurchasesForTest();
        }
    }
}
