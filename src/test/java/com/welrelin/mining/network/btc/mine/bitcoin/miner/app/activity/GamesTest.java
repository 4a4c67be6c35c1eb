/*
 * Robolectric tests for the Earning-zone games: dice, dragon/tiger, scratch cards, spin wheel and
 * treasure box. They run against the backend that TestHost.backend() exposes. earningZone logs a
 * user in and replays earlier actions through post as if done elsewhere. It then opens
 * MainActivity, waits for the home data and switches to the zone. Each test builds game screens
 * from the intents that taps start, and checks the balance and counters stored in
 * CommonSharedPreferences. Activity statics and the backend settings a test changes are reset
 * around every test.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Api;

/** The games of the Earning zone, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * Set by earningZone, so post can only be used after it. Every post is sent as the user who
     * logged in last.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        resetStatics();
    }

    @After
    public void tearDown() throws Exception {
        // These put back the backend settings that the version test and the two-option dice test
        // change. With them restored, later tests see an up-to-date app and three dice options.
        TestHost.backend().api.minVersion = 0;
        TestHost.backend().api.logoutBelowVersion = 0;
        TestHost.backend().api.diceOptionCount = 3;
        resetStatics();
    }

    /**
     * Static fields outlive each activity in the shared JVM. A countdown left running, a spin flag
     * or a kept dialog would otherwise leak into the next test. They are cleared both before and
     * after each test.
     */
    private static void resetStatics() {
        if (TreasureBoxActivity.countDownTimer != null) {
            TreasureBoxActivity.countDownTimer.cancel();
            TreasureBoxActivity.countDownTimer = null;
        }
        SpinActivity.spinning = 0;
        CommanUtils.updateDialog = null;
    }

    /** Posts for this user as the app does, e.g. "updateSpinPoint won_point 10 type golden". */
    private void post(String line) throws Exception {
        // Word 0 is the API method, and the rest are key/value pairs. For "updateSpinPoint
        // won_point 10 type golden" the method is updateSpinPoint and the form is {user_id,
        // won_point=10, type=golden}. Values cannot hold spaces, and an odd number of trailing
        // words throws ArrayIndexOutOfBoundsException.
        String[] words = line.split(" ");
        // Copied into a HashMap because Map.of returns an immutable map and the loop adds to it.
        Map<String, String> form = new HashMap<>(Map.of("user_id", userId));
        for (int i = 1; i < words.length; i += 2) {
            form.put(words[i], words[i + 1]);
        }
        TestHost.backend().api.call(words[0], form, null, null);
    }

    /** Logs in, posts what the user did before (or on another device), opens the Earning zone. */
    private MainActivity earningZone(String email, String... before) throws Exception {
        userId = TestHost.logIn(email).getUser_id();
        for (String line : before) {
            post(line);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TotalSWCount is stored once MainActivity's first home load is done. Until then the
        // balance and counters the games read are not in preferences. The wait allows up to 20 s.
        assertTrue(TestHost.idleUntil(() -> !CommonSharedPreferences.getStringPref("TotalSWCount").isEmpty(), 20000));
        ListView menu = main.findViewById(R.id.sideMenuList);
        // Side-menu position 1 is the Earning zone. getView builds a real row view for the click
        // to act on.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // The dice tile exists only once the zone's content is attached. Taps on game tiles before
        // that would find no view.
        assertTrue(TestHost.idleUntil(() -> main.findViewById(R.id.rl_PlayDiece) != null, 5000));
        return main;
    }

    private static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return TestHost.nextStartedActivity(3000);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static float balance() {
        return CommonSharedPreferences.getFloatPref("currentBalance");
    }

    private static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty list when no dialog is showing, so callers' contains checks fail plainly
        // instead of throwing.
        return dialog != null && dialog.isShowing() ? TestHost.texts(dialog.getWindow().getDecorView()) : List.of();
    }

    private static View inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Maps the die's drawable resource to its face 1 to 6. An unknown drawable gives indexOf -1
     * and so face 0, which the sum >= 2 check below catches.
     */
    private static int face(ImageView dice) {
        return List.of(R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4, R.drawable.dice5,
                R.drawable.dice6).indexOf(shadowOf(dice.getDrawable()).getCreatedFromResId()) + 1;
    }

    @Test
    public void diceRollPaysTheOptionsRatioWhenTheSumMatches() throws Exception {
        // Gives the user a starting balance of 2000.
        MainActivity main = earningZone("games-dice@example.com", "updateCouponPoint won_point 2000 type golden");
        DiceActivity dice = Robolectric.buildActivity(DiceActivity.class, tap(main, R.id.rl_PlayDiece)).setup().get();
        // Waits for the options to load. The second option's target sum is 7, and its payout ratio
        // is shown as 5x.
        assertTrue(TestHost.idleUntil(() -> text(dice, R.id.tv2XDice).equals("7"), 10000));
        assertEquals("5x", text(dice, R.id.tv2XSpeed));
        // Picks the second option and rolls at the default bet of 500.
        dice.findViewById(R.id.llMain2X).performClick();
        Intent rolled = tap(dice, R.id.rlRollDice);
        // The clock is read right after the roll starts, so 5000 minus the elapsed time
        // approximates what is left of the roll.
        long start = SystemClock.elapsedRealtime();
        ActivityController<DiceWonActivity> roll = Robolectric.buildActivity(DiceWonActivity.class, rolled).setup();
        // The user leaves during the 5 s roll and comes back: the roll goes on for the time it had left.
        long left = 5000 - (SystemClock.elapsedRealtime() - start);
        roll.pause().stop().restart().resume();
        // Idling to 300 ms before the remaining time runs out shows the result is not yet offered
        // while the roll still has time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left - 300));
        assertEquals(View.GONE, roll.get().findViewById(R.id.btnAmountCollect).getVisibility());
        assertTrue(TestHost.idleUntil(() -> balance() != 2000f, 15000));
        // Both faces must be recognised, so the sum is at least 2.
        int sum = face(roll.get().findViewById(R.id.dice)) + face(roll.get().findViewById(R.id.dice2));
        assertTrue(sum >= 2);
        boolean won = sum == 7;
        assertEquals(string(won ? R.string.you_won : R.string.you_lost), text(roll.get(), R.id.tvWonorLossText));
        // The bet is always taken: 2000 - 500 = 1500 on a loss. A win adds 500 × 5 = 2500, giving
        // 4000.
        assertEquals(won ? 2000f - 500f + 2500f : 2000f - 500f, balance(), 0.001f);
    }

    @Test
    public void diceNeedsAnOptionAndTheBetInTheBalance() throws Exception {
        DiceActivity dice = Robolectric.buildActivity(DiceActivity.class,
                tap(earningZone("games-dice-rules@example.com"), R.id.rl_PlayDiece)).setup().get();
        // 500 is the default bet.
        assertTrue(TestHost.idleUntil(() -> text(dice, R.id.tvUsedPoints).equals("500"), 10000));
        dice.findViewById(R.id.rlRollDice).performClick();
        assertTrue(dialog().contains(string(R.string.alert_select_at_least_1_option)));
        // 500 is the lowest bet, so minus leaves it unchanged.
        dice.findViewById(R.id.tvMinus).performClick();
        assertEquals("500", text(dice, R.id.tvUsedPoints));
        // Plus doubles the bet to 1000, and each option shows the bet times its ratio: 1000 × 2 =
        // 2000, 1000 × 5 = 5000, 1000 × 2 = 2000.
        dice.findViewById(R.id.tvPlus).performClick();
        assertEquals(List.of("1000", "2000", "5000", "2000"), List.of(text(dice, R.id.tvUsedPoints),
                text(dice, R.id.tv1XAmount), text(dice, R.id.tv2XAmount), text(dice, R.id.tv3XAmount)));
        dice.findViewById(R.id.llMain1X).performClick();
        dice.findViewById(R.id.rlRollDice).performClick();
        // This user has no balance, so a 1000 bet is refused. No roll screen starts, and the 500
        // ms wait finds nothing.
        assertTrue(dialog().contains(string(R.string.alert_you_have_nt_enough_points2)));
        assertNull(TestHost.nextStartedActivity(500));
    }

    @Test
    public void diceOffersOnlyTheOptionsTheServerSends() throws Exception {
        // tearDown restores the count of 3 for the other tests.
        TestHost.backend().api.diceOptionCount = 2;
        DiceActivity dice = Robolectric.buildActivity(DiceActivity.class,
                tap(earningZone("games-dice-two@example.com"), R.id.rl_PlayDiece)).setup().get();
        assertTrue(TestHost.idleUntil(() -> text(dice, R.id.tv2XDice).equals("7"), 10000));
        // The third row has no option behind it, so it is not there to be picked and rolled.
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.GONE), List.of(dice.findViewById(R.id.llMain1X).getVisibility(),
                dice.findViewById(R.id.llMain2X).getVisibility(), dice.findViewById(R.id.llMain3X).getVisibility()));
    }

    @Test
    public void dragonTigerPaysTwiceTheBetToTheWinningSide() throws Exception {
        // Starting balance 1000, bet 100 on dragon.
        MainActivity main = earningZone("games-dragon@example.com", "updateCouponPoint won_point 1000 type golden");
        DragonTigerActivity game = Robolectric.buildActivity(DragonTigerActivity.class, tap(main, R.id.rl_DragonTiger)).setup().get();
        game.findViewById(R.id.ivDragonIcon).performClick();
        ((EditText) game.findViewById(R.id.edtBetAmount)).setText("100");
        game.findViewById(R.id.btnPlayGame).performClick();
        assertTrue(TestHost.idleUntil(() -> balance() != 1000f, 15000));
        // Dragon's shadow icon is shown when dragon won.
        boolean dragonWon = game.findViewById(R.id.ivDragonIconShadow).getVisibility() == View.VISIBLE;
        // A win returns the stake plus an equal amount: 1000 + 100 = 1100. A loss gives 1000 - 100
        // = 900.
        assertEquals(dragonWon ? 1100f : 900f, balance(), 0.001f);
        List<String> result = dialog();
        assertTrue(result.toString(), result.contains(string(dragonWon ? R.string.dragonwin : R.string.lossgame)));
        // Whichever button the result dialog offers closes the game.
        inDialog(dragonWon ? R.id.btnCollect : R.id.btnTryAgain).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void dragonTigerChecksTheSideTheBetAndTheBalance() throws Exception {
        // With a zero balance the no_balance check comes first, before the missing side is
        // noticed.
        DragonTigerActivity broke = Robolectric.buildActivity(DragonTigerActivity.class,
                tap(earningZone("games-dragon-broke@example.com"), R.id.rl_DragonTiger)).setup().get();
        broke.findViewById(R.id.btnPlayGame).performClick();
        assertTrue(dialog().contains(string(R.string.no_balance)));

        // A second user with a balance of 50 exercises the remaining checks in order.
        MainActivity main = earningZone("games-dragon-rules@example.com", "updateCouponPoint won_point 50 type golden");
        DragonTigerActivity game = Robolectric.buildActivity(DragonTigerActivity.class, tap(main, R.id.rl_DragonTiger)).setup().get();
        EditText bet = game.findViewById(R.id.edtBetAmount);
        game.findViewById(R.id.btnPlayGame).performClick();
        assertTrue(dialog().contains(string(R.string.select_icon_type)));
        game.findViewById(R.id.ivTigerIcon).performClick();
        // Each bet text is paired with the name of the string it must produce. Empty, 0 and 9 fall
        // below 10, and 501 is above 500, so bets of 10 to 500 pass the screen.
        String[][] checks = {{"", "enter_bet_amount"}, {"0", "enter_bet_amount_10"}, {"9", "enter_bet_amount_10"},
                {"501", "enter_bet_amount_500"}};
        for (String[] check : checks) {
            bet.setText(check[0]);
            game.findViewById(R.id.btnPlayGame).performClick();
            // The resource id is looked up by name at run time, so the table can hold plain
            // strings.
            int id = game.getResources().getIdentifier(check[1], "string", game.getPackageName());
            assertTrue(check[0], dialog().contains(string(id)));
        }
        // The screen checks only that there is a balance; the server refuses a bet above it.
        bet.setText("100");
        game.findViewById(R.id.btnPlayGame).performClick();
        assertTrue(TestHost.idleUntil(() -> dialog().contains("Your balance is too low for this bet."), 15000));
        assertEquals(50f, balance(), 0.001f);
    }

    /** Drags a finger over the whole card. */
    private static void scratch(View card) {
        // One timestamp serves as both down and event time for every event.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The step is about 1/25 of each side, so the whole card is covered. Math.max keeps it at
        // least 1, since a side under 25 px would give step 0 and never end the loop.
        for (int y = 0; y < card.getHeight(); y += Math.max(1, card.getHeight() / 25)) {
            for (int x = 0; x < card.getWidth(); x += Math.max(1, card.getWidth() / 25)) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
    }

    @Test
    public void scratchedCardIsCollectedForItsTier() throws Exception {
        ScratchCatActivity tiers = Robolectric.buildActivity(ScratchCatActivity.class,
                tap(earningZone("games-scratch@example.com"), R.id.rl_ScratchCard)).setup().get();
        ActivityController<ScratchActivity> card = Robolectric.buildActivity(ScratchActivity.class,
                tap(tiers, R.id.ll_BlueScratchCard)).setup();
        // A new user has three blue cards.
        assertEquals("3", text(card.get(), R.id.tvAvailableScratchCardCount));
        assertTrue(TestHost.idleUntil(() -> text(card.get(), R.id.tvWinningPrice).startsWith("You Won "), 3000));
        // The prize is shown before scratching; stripping non-digits turns, for example, "You Won
        // 25" into "25".
        String prize = text(card.get(), R.id.tvWinningPrice).replaceAll("\\D", "");
        scratch(card.get().findViewById(R.id.scratchCardLayout));
        Intent win = TestHost.nextStartedActivity(3000);
        // A blue card is reported as type silver, with the prize shown earlier.
        assertEquals(List.of(prize, "silver"), List.of(win.getStringExtra("collectAmount"), win.getStringExtra("CardType")));
        SpinWinActivity collect = Robolectric.buildActivity(SpinWinActivity.class, win).setup().get();
        // Collecting raises ScratchCardSilverCount to 1. The balance then equals the prize because
        // this user started at 0.
        assertTrue(TestHost.idleUntil(() -> "1".equals(CommonSharedPreferences.getStringPref("ScratchCardSilverCount")), 10000));
        assertEquals(Float.parseFloat(prize), balance(), 0.001f);
        assertTrue(TestHost.texts(collect.getWindow().getDecorView()).contains(prize + " Satoshi"));
        collect.findViewById(R.id.btnCollect).performClick();
        assertTrue(collect.isFinishing());
        // Pausing and resuming makes the card screen show the count again: 3 available becomes 2.
        card.pause().resume();
        assertEquals("2", text(card.get(), R.id.tvAvailableScratchCardCount));
    }

    @Test
    public void wheelStopsOnTheDrawnSliceWhichIsCollectedForItsTier() throws Exception {
        SpinCatActivity tiers = Robolectric.buildActivity(SpinCatActivity.class,
                tap(earningZone("games-spin@example.com"), R.id.rl_SpinWheel)).setup().get();
        ActivityController<SpinActivity> spin = Robolectric.buildActivity(SpinActivity.class,
                tap(tiers, R.id.ll_YellowSpinWheel)).setup();
        assertEquals("3", text(spin.get(), R.id.tvRemainingspinCount));
        Intent win = tap(spin.get(), R.id.btnSpin);
        // Slice i (label 10 * (i + 1)) is under the pointer when the wheel has turned 345 - 30 i.
        float turned = ((ViewGroup) spin.get().findViewById(R.id.luckyWheel)).getChildAt(0).getRotation() % 360f;
        String slice = String.valueOf(10 * (Math.round((345f - turned) / 30f) + 1));
        // The yellow wheel is reported as type platinum.
        assertEquals(List.of(slice, "platinum"), List.of(win.getStringExtra("collectAmount"), win.getStringExtra("SpinType")));
        SpinWinActivity collect = Robolectric.buildActivity(SpinWinActivity.class, win).setup().get();
        // SpinCount1 is the counter this tier's collect updates.
        assertTrue(TestHost.idleUntil(() -> "1".equals(CommonSharedPreferences.getStringPref("SpinCount1")), 10000));
        assertEquals(Float.parseFloat(slice), balance(), 0.001f);
        collect.findViewById(R.id.btnCollect).performClick();
        spin.pause().resume();
        assertEquals("2", text(spin.get(), R.id.tvRemainingspinCount));
    }

    @Test
    public void usedUpTiersOfferNothingAndTheServerRefusesAStaleOne() throws Exception {
        // Three silver-coupon posts use up the three blue cards. Two golden spins leave one green
        // spin. The balance becomes 3 × 1 + 2 × 10 = 23.
        MainActivity main = earningZone("games-limits@example.com",
                "updateCouponPoint won_point 1 type silver", "updateCouponPoint won_point 1 type silver",
                "updateCouponPoint won_point 1 type silver", "updateSpinPoint won_point 10 type golden",
                "updateSpinPoint won_point 10 type golden");
        ScratchCatActivity cards = Robolectric.buildActivity(ScratchCatActivity.class, tap(main, R.id.rl_ScratchCard)).setup().get();
        ScratchActivity card = Robolectric.buildActivity(ScratchActivity.class, tap(cards, R.id.ll_BlueScratchCard)).setup().get();
        assertEquals(string(R.string.no_scratch_available_tomorrow), text(card, R.id.tvWinningPrice));
        // With no cards left, the button to get more is hidden too.
        assertEquals(View.GONE, card.findViewById(R.id.btnActionGet).getVisibility());

        SpinCatActivity wheels = Robolectric.buildActivity(SpinCatActivity.class, tap(main, R.id.rl_SpinWheel)).setup().get();
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class, tap(wheels, R.id.ll_GreenSpinWheel)).setup().get();
        assertEquals("1", text(spin, R.id.tvRemainingspinCount));
        // The last spin is used on another device meanwhile.
        post("updateSpinPoint won_point 10 type golden");
        SpinWinActivity collect = Robolectric.buildActivity(SpinWinActivity.class, tap(spin, R.id.btnSpin)).setup().get();
        assertTrue(TestHost.idleUntil(() -> dialog().contains("No more left today. Come back tomorrow."), 10000));
        // The refused collect adds nothing, so the balance stays at 23.
        assertEquals(3f + 20f, balance(), 0.001f);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Closing the collect screen happens in the button's posted work, so the looper must run
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(collect.isFinishing());
    }

    @Test
    public void treasureBoxGivesItsGiftAndCountsDownToTheNext() throws Exception {
        TreasureBoxActivity box = Robolectric.buildActivity(TreasureBoxActivity.class,
                tap(earningZone("games-treasure@example.com"), R.id.rl_TreasureBox)).setup().get();
        assertEquals(View.VISIBLE, box.findViewById(R.id.btnGetGift).getVisibility());
        box.findViewById(R.id.btnGetGift).performClick();
        assertTrue(TestHost.idleUntil(() -> inDialog(R.id.btnCollectGift) != null, 5000));
        inDialog(R.id.btnCollectGift).performClick();
        assertTrue(TestHost.idleUntil(() -> "1".equals(CommonSharedPreferences.getStringPref("DailyGiftCount")), 10000));
        // The daily gift is 25, and the user started at 0.
        assertEquals(25f, balance(), 0.001f);
        assertEquals(View.GONE, box.findViewById(R.id.btnGetGift).getVisibility());
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_Timer).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A 24-hour countdown starts after collecting. After 10 s of idling it reads 23:59:4x or
        // 23:59:5x.
        assertTrue(text(box, R.id.txtTime), text(box, R.id.txtTime).matches("23:59:[45]\\d"));
        // The stored remainder is in seconds; a day is 86400, so 86380 to 86395 allows for the 10
        // s idle plus timing slack.
        int left = CommonSharedPreferences.getIntPref("DailyTimeReminder");
        assertTrue(String.valueOf(left), left > 86380 && left < 86395);
    }

    @Test
    public void treasureBoxAlreadyOpenedCountsDownAndRefusesAnotherGift() throws Exception {
        // The gift is already taken for today through a post.
        MainActivity main = earningZone("games-treasure-again@example.com", "updateTraegerBoxPoint won_point 25");
        TreasureBoxActivity box = Robolectric.buildActivity(TreasureBoxActivity.class, tap(main, R.id.rl_TreasureBox)).setup().get();
        assertEquals(View.GONE, box.findViewById(R.id.btnGetGift).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // An already-opened box goes straight to the countdown.
        assertTrue(text(box, R.id.txtTime).startsWith("23:59:"));
        // Offline, the countdown gives up and offers the button, but the stored count refuses it.
        ConnectivityManager connectivity = (ConnectivityManager) box.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With both networks cleared the countdown shows dashes.
        assertEquals("--:--:--", text(box, R.id.txtTime));
        box.findViewById(R.id.btnGetGift).performClick();
        assertTrue(dialog().contains(string(R.string.no_gift_available_tomorrow)));
    }

    @Test
    public void outdatedAppIsAskedToUpdateOrLoggedOut() throws Exception {
        MainActivity main = earningZone("games-codes@example.com");
        SpinCatActivity wheels = Robolectric.buildActivity(SpinCatActivity.class, tap(main, R.id.rl_SpinWheel)).setup().get();
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class, tap(wheels, R.id.ll_BlueSpinWheel)).setup().get();
        TreasureBoxActivity box = Robolectric.buildActivity(TreasureBoxActivity.class, tap(main, R.id.rl_TreasureBox)).setup().get();
        Api api = TestHost.backend().api;
        // No app version reaches this minimum, so the next request answers with the update notice.
        api.minVersion = Integer.MAX_VALUE;
        Robolectric.buildActivity(SpinWinActivity.class, tap(spin, R.id.btnSpin)).setup();
        assertTrue(TestHost.idleUntil(() -> dialog().contains("A new version of the app is available."), 10000));
        api.minVersion = 0;
        // Update is no longer required, but every version is now below the logout threshold. The
        // gift's collect request therefore sends the app to LoginActivity.
        api.logoutBelowVersion = Integer.MAX_VALUE;
        box.findViewById(R.id.btnGetGift).performClick();
        assertTrue(TestHost.idleUntil(() -> inDialog(R.id.btnCollectGift) != null, 5000));
        inDialog(R.id.btnCollectGift).performClick();
        Intent next = TestHost.nextStartedActivity(10000);
        // The short class name is given relative to the app package.
        assertEquals(".activity.LoginActivity", next.getComponent().getShortClassName());
    }
}
