/*
 * Checks PlanDetailsActivity's ways of buying a plan and the rules that block them. Play purchases
 * are recorded in BillingClient through its test hooks, and payments are checked against the
 * backend's planList. open goes through PlanActivity to get the intent a user's tap would produce.
 * click returns the message of the alert a button leads to. plan reads a plan's is_purchase,
 * payment_type and purchase_date for the current userId. Crypto payments run through
 * CryptoWebViewActivity, whose WebView loads the hosted URL from the intent, and its result is
 * passed back to the details screen by hand with receiveResult. Recorded purchases are cleared
 * before and after each test, so one test's purchases cannot affect another.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Plan details: status, Play purchase and restore (billing stand-in), crypto payment, and what blocks buying. */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailsActivityTest {

    /**
     * One day in milliseconds, used to date Play purchases relative to now.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Set at the start of each test; plan() reads it, so it must be set before plan() is called.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        BillingClient.clearPurchasesForTest();
    }

    @After
    public void tearDown() {
        BillingClient.clearPurchasesForTest();
    }

    /** Opens PlanActivity, taps the named plan and starts the details screen it asks for, its status answered. */
    private static PlanDetailsActivity open(String planName) {
        RecyclerView rows = Robolectric.buildActivity(PlanActivity.class).setup().get().findViewById(R.id.rvUpgradePlan);
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(rows).contains(planName), 20000));
        // Clicks every row whose text contains the name. The names used here are distinct, so
        // exactly one intent is started.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestHost.texts(rows.getChildAt(i)).contains(planName)) {
                rows.getChildAt(i).performClick();
            }
        }
        PlanDetailsActivity screen = Robolectric.buildActivity(PlanDetailsActivity.class, TestHost.nextStartedActivity(5000)).setup().get();
        // The static loaderDialog going back to null is taken as the sign that the status request
        // has answered.
        assertTrue(TestHost.idleUntil(() -> BaseActivity.loaderDialog == null, 20000));
        return screen;
    }

    /** Clicks the button and returns the message of the alert it leads to (then closes it). */
    private static String click(Activity screen, int button) {
        // The alert showing before the click is kept, so the wait ignores it and accepts only a
        // new alert that is showing.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(button).performClick();
        assertTrue(TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissed so it is no longer showing when the next alert is awaited.
        alert.dismiss();
        return shadowOf(alert).getMessage().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The plan as the backend lists it for the user now. */
    private JsonObject plan(String planId) throws Exception {
        for (JsonElement plan : TestHost.backend().api.call("planList", Map.of("user_id", userId), null, null)
                .getAsJsonObject("Result").getAsJsonArray("data")) {
            if (plan.getAsJsonObject().get("plan_id").getAsString().equals(planId)) {
                return plan.getAsJsonObject();
            }
        }
        // Null when the id is not listed; callers would then fail on get.
        return null;
    }

    private static void recordPlayPurchase(String productId, long time) throws Exception {
        // Builds the purchase from the product id and time. The token is derived from the time, so
        // each recorded purchase has its own token.
        BillingClient.recordPurchaseForTest(new Purchase("{\"orderId\":\"GPA.3301\",\"productId\":\"" + productId
                + "\",\"purchaseTime\":" + time + ",\"purchaseToken\":\"token-" + time + "\"}", "sig"));
    }

    /** The hosted page's part: its Pay link leads to a page whose script hands this to app.jsHandler. */
    private static String paidPageMessage(String hostedUrl) throws Exception {
        // Fetching /confirm on the hosted URL returns the paid page. In
        // pendingOrPaidCryptoPlansBlockBuyingAndShowOnlyRestore this fetch alone is what marks the
        // plan as paid.
        String page = new String(new URL(hostedUrl + "/confirm").openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Captures the single-quoted argument of the first app.jsHandler call. The page text is
        // used as the assertion message, so a mismatch shows what came back.
        Matcher call = Pattern.compile("app\\.jsHandler\\('(.*)'\\)").matcher(page);
        assertTrue(page, call.find());
        return call.group(1);
    }

    @Test
    public void playPurchaseStaysUnpaidAndRestoreReportsThePlayPurchase() throws Exception {
        userId = TestHost.logIn("plan-play@example.com").getUser_id();
        // Each plan's button shows its own price, and opening Crypto Rig raises no alert.
        assertEquals("Pay $19.99", ((Button) open("Crypto Rig").findViewById(R.id.btnPlayStorePurchase)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        PlanDetailsActivity screen = open("Silver Miner");
        Button pay = screen.findViewById(R.id.btnPlayStorePurchase);
        assertEquals("Pay $4.99", pay.getText().toString());
        assertFalse(TestHost.texts(screen.getWindow().getDecorView()).contains("Your silver miner is activated"));

        // The stand-in launches the Play sheet, but no purchase completes.
        pay.performClick();
        // The Play flow ends with the loader gone and no completed purchase, so the backend still
        // has is_purchase 0.
        assertTrue(TestHost.idleUntil(() -> BaseActivity.loaderDialog == null, 10000));
        assertEquals("0", plan("1").get("is_purchase").getAsString());
        assertEquals(text(R.string.you_have_no_purchase_on_play_store), click(screen, R.id.btnPlayStoreRestore));

        // A purchase on the Play account is acknowledged and reported on restore (POST planPerches).
        long bought = System.currentTimeMillis();
        // Recorded only on the Play account; the backend learns of it only through restore.
        recordPlayPurchase("silver_miner", bought);
        assertEquals("Your plan was restored.", click(screen, R.id.btnPlayStoreRestore));
        JsonObject silver = plan("1");
        assertEquals("1", silver.get("is_purchase").getAsString());
        assertEquals("google", silver.get("payment_type").getAsString());
        // purchase_date must be the Play purchase time formatted by formatUtcMillis, not the time
        // of the restore.
        assertEquals(CommanUtils.formatUtcMillis(bought), silver.get("purchase_date").getAsString());
        assertEquals(View.GONE, pay.getVisibility());
        assertTrue(TestHost.texts(screen.getWindow().getDecorView()).containsAll(List.of(text(R.string.active_plan), "Your silver miner is activated")));
    }

    @Test
    public void cryptoPaymentGoesThroughTheHostedPageOrIsCancelled() throws Exception {
        userId = TestHost.logIn("plan-crypto@example.com").getUser_id();
        PlanDetailsActivity screen = open("Gold Miner");

        // Cancel: the page's Cancel link ends the payment; the details screen stays unpaid.
        screen.findViewById(R.id.btnCryptoPurchase).performClick();
        Intent checkout = TestHost.nextStartedActivity(10000);
        // Starting checkout already sets is_purchase to 2, the pending code, and cancelling brings
        // it back to 0.
        assertEquals("2", plan("2").get("is_purchase").getAsString());
        CryptoWebViewActivity page = Robolectric.buildActivity(CryptoWebViewActivity.class, checkout).setup().get();
        WebView web = page.findViewById(R.id.webView1);
        String hostedUrl = checkout.getStringExtra("url");
        assertEquals(hostedUrl, shadowOf(web).getLastLoadedUrl());
        // A link to another origin opens outside, away from the page's "app" bridge.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://wallet.example.com/send"));
        assertEquals(hostedUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://wallet.example.com/send", TestHost.nextStartedActivity(2000).getDataString());
        // The backend is told of the cancel first. The page-load callbacks for the hosted page
        // then complete, and only after that is /cancel loaded, which makes the activity finish
        // with RESULT_CANCELED.
        new URL(hostedUrl + "/cancel").openStream().close();
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(hostedUrl + "/cancel");
        // A separate variable because page is reassigned below, and the lambda needs an
        // effectively final reference.
        CryptoWebViewActivity cancelled = page;
        assertTrue(TestHost.idleUntil(cancelled::isFinishing, 5000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals("0", plan("2").get("is_purchase").getAsString());

        // Pay: the paid page's script calls the app bridge; its result comes back to the details screen.
        screen.findViewById(R.id.btnCryptoPurchase).performClick();
        checkout = TestHost.nextStartedActivity(10000);
        page = Robolectric.buildActivity(CryptoWebViewActivity.class, checkout).setup().get();
        web = page.findViewById(R.id.webView1);
        ((CryptoWebViewActivity.WebViewJavaScriptInterface) shadowOf(web).getJavascriptInterface("app"))
                .jsHandler(paidPageMessage(checkout.getStringExtra("url")));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The result is handed to the details screen by hand, together with the checkout intent
        // that started the page, because the two activities were built separately.
        shadowOf(screen).receiveResult(checkout, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 5000));
        assertEquals("Payment received for Gold Miner.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Once paid, the crypto section is hidden and the backend records the payment as crypto
        // with is_purchase 1.
        assertEquals(View.GONE, screen.findViewById(R.id.llCryptoPurchase).getVisibility());
        assertEquals("crypto", plan("2").get("payment_type").getAsString());
        assertEquals("1", plan("2").get("is_purchase").getAsString());
    }

    @Test
    public void aPlayPurchaseInItsContractBlocksBuyingButAnOlderOneDoesNot() throws Exception {
        userId = TestHost.logIn("plan-play-blocks@example.com").getUser_id();
        // A purchase dated 31 days back is older than the contract, so buying Gold goes ahead
        // without any blocking alert.
        recordPlayPurchase("silver_miner", System.currentTimeMillis() - 31 * DAY);
        PlanDetailsActivity screen = open("Gold Miner");
        screen.findViewById(R.id.btnPlayStorePurchase).performClick();
        assertTrue(TestHost.idleUntil(() -> BaseActivity.loaderDialog == null, 10000));
        // No alert, or only a closed one, means nothing stopped the Play flow.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());

        BillingClient.clearPurchasesForTest();
        // A purchase dated one day back is still inside its contract. Every buy and restore button
        // is refused, and Gold stays unbought.
        recordPlayPurchase("silver_miner", System.currentTimeMillis() - DAY);
        screen = open("Gold Miner");
        assertEquals(text(R.string.alert_already_purchased_1_subscription), click(screen, R.id.btnPlayStorePurchase));
        assertEquals(text(R.string.alert_already_purchased_1_subscription), click(screen, R.id.btnCryptoPurchase));
        assertEquals(text(R.string.alert_already_purchased_restore_subscription), click(screen, R.id.btnPlayStoreRestore));
        assertEquals("0", plan("2").get("is_purchase").getAsString());
    }

    @Test
    public void pendingOrPaidCryptoPlansBlockBuyingAndShowOnlyRestore() throws Exception {
        userId = TestHost.logIn("plan-crypto-blocks@example.com").getUser_id();
        // Starting a crypto payment through the backend leaves plan 2 pending before any screen
        // opens; hosted_url is kept so the plan can be paid later.
        String hostedUrl = TestHost.backend().api.call("paymentWithCrypto", Map.of("user_id", userId, "plan_id", "2"), null, null)
                .getAsJsonObject("Result").get("hosted_url").getAsString();

        // Pending: the plan's own status (code 2) says so; other plans can't be bought.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        PlanDetailsActivity gold = open("Gold Miner");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("Your payment is pending confirmation.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A pending plan hides its Play purchase button and shows the pending label.
        assertEquals(View.GONE, gold.findViewById(R.id.btnPlayStorePurchase).getVisibility());
        assertTrue(TestHost.texts(gold.getWindow().getDecorView()).contains(text(R.string.pending)));
        PlanDetailsActivity silver = open("Silver Miner");
        assertEquals(text(R.string.alert_already_plan_in_pending_mode), click(silver, R.id.btnPlayStorePurchase));
        assertEquals(text(R.string.alert_already_plan_in_pending_mode), click(silver, R.id.btnCryptoPurchase));

        // Paid within its contract days: other plans can't be bought either.
        paidPageMessage(hostedUrl);
        // Fetching the paid page above completed the payment, so a freshly opened Silver screen
        // refuses both ways of buying with the already-purchased alert.
        silver = open("Silver Miner");
        assertEquals(text(R.string.alert_already_purchased_1_subscription), click(silver, R.id.btnCryptoPurchase));
        assertEquals(text(R.string.alert_already_purchased_1_subscription), click(silver, R.id.btnPlayStorePurchase));
    }

    @Test
    public void withoutAPlanTheScreenOnlySaysSoAndCloses() throws Exception {
        userId = TestHost.logIn("plan-missing@example.com").getUser_id();
        // Built without an intent, so there is no plan to show; the screen answers with
        // error_network and finishes once that alert is confirmed.
        PlanDetailsActivity screen = Robolectric.buildActivity(PlanDetailsActivity.class).setup().get();
        // Half a second of looper time for the alert to appear; the wait's result is not checked,
        // only the alert found below.
        TestHost.idleUntil(() -> false, 500);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.error_network), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestHost.idleUntil(screen::isFinishing, 2000));
    }
}
