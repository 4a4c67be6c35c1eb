/*
 * Robolectric tests for the invite, about, contact, how-it-works, FAQ and web-page screens.
 * openMain logs in and builds MainActivity, then waits for the home details that store the links
 * and share amount. openFromSettings then walks the side menu to Settings and the help-row list to
 * open one screen. start builds any activity named by a captured intent. dialogAfter taps a view
 * and returns the joined texts of the first new dialog that shows text. It is how the tests read
 * server replies and validation errors.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.SideMenuModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Invite, about, contact, FAQ, how it works and the terms/privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Set by openMain and read by openFromSettings and the invite test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    /** MainActivity as after log-in; waits for the home details that store the share amount and links. */
    private DataModel openMain(String email) throws Exception {
        DataModel user = TestHost.logIn(email);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TelegramLink is non-empty only after the home details have loaded, which the about
        // screen's Telegram link relies on.
        assertTrue(TestHost.idleUntil(() -> !CommonSharedPreferences.getStringPref("TelegramLink").isEmpty(), 20000));
        return user;
    }

    /** Taps Settings in the side menu, then the row of the help menu with this title; returns the screen it opens. */
    private Activity openFromSettings(String email, int title) throws Exception {
        openMain(email);
        ListView menu = main.findViewById(R.id.sideMenuList);
        // The Settings row is found by its title rather than a fixed position. A click is
        // performed for each matching row.
        for (int i = 0; i < menu.getCount(); i++) {
            if (main.getString(R.string.settings).equals(((SideMenuModel) menu.getItemAtPosition(i)).getSideMenuTitle())) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // A condition that is never true just idles the looper for 500 ms. This lets the settings
        // list lay out its rows, since only laid-out children are searched below.
        TestHost.idleUntil(() -> false, 500);
        RecyclerView rows = main.findViewById(R.id.rvProfile);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestHost.texts(rows.getChildAt(i)).contains(main.getString(title))) {
                rows.getChildAt(i).performClick();
            }
        }
        return start(TestHost.nextStartedActivity(5000));
    }

    private static Activity start(Intent intent) throws Exception {
        // The activity class is loaded from the intent's component name, so the helper works for
        // any screen. Class.forName throws if the name is unknown.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The texts of the newest dialog with text that opens after the click. */
    private static String dialogAfter(View button) {
        // The dialog showing before the click is remembered, so a still-open older dialog is not
        // taken as the answer.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        // A one-element array lets the lambda store the texts. The assignment inside the condition
        // keeps the last joined texts seen, or an empty string if none showed within 20 s.
        String[] shown = {""};
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !(shown[0] = String.join("|", TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()))).isEmpty(), 20000);
        return shown[0];
    }

    @Test
    public void inviteFromHomeCopiesAndSharesTheCode() throws Exception {
        DataModel inviter = openMain("invite-code@example.com");
        main.findViewById(R.id.inviteFriendsLout).performClick();
        Activity invite = start(TestHost.nextStartedActivity(5000));
        // The invite screen shows the inviter's code, the same text that copy and share use below.
        assertEquals("invite-code", ((EditText) invite.findViewById(R.id.edtUsername)).getText().toString());
        // The share amount is shown with four decimals.
        assertEquals("Get 10.0000 SAT", ((TextView) invite.findViewById(R.id.tvShareAmount)).getText().toString());

        invite.findViewById(R.id.ivCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        invite.findViewById(R.id.btnShare).performClick();
        Intent chooser = TestHost.nextStartedActivity(5000);
        // Share goes through a chooser, and the real share intent sits in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("referral code(invite-code)"));
        // A friend who signs up with the shared code joins the inviter's team.
        TestHost.backend().api.call("sign_up", Map.of("email", "invited-friend@example.com", "password", "x",
                "referral_code", "invite-code"), null, null);
        // ref_data lists the inviter's team, and the one signup with the code adds exactly one
        // entry.
        assertEquals(1, TestHost.backend().api.call("getTeamMembers", Map.of("user_id", inviter.getUser_id()), null, null)
                .getAsJsonObject("Result").getAsJsonArray("ref_data").size());

        invite.findViewById(R.id.ivClose).performClick();
        // Closing may finish after later looper work, hence the wait.
        assertTrue(TestHost.idleUntil(invite::isFinishing, 5000));
    }

    @Test
    public void aboutOpensThePrivacyPageSupportMailAndTelegram() throws Exception {
        Activity about = openFromSettings("about-us@example.com", R.string.about_our_project);
        about.findViewById(R.id.privacyPolicyLout).performClick();
        Activity page = start(TestHost.nextStartedActivity(5000));
        assertEquals(about.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        // The privacy row loads the page whose URL ends with the privacy path, titled from the
        // privacy_policy string.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/pages/privacy.html"));

        about.findViewById(R.id.supportLout).performClick();
        // Support mail also goes through a chooser and uses ACTION_SENDTO with a mailto address.
        Intent mail = TestHost.nextStartedActivity(5000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@contact.example", mail.getDataString());
        about.findViewById(R.id.telegramLout).performClick();
        Intent telegram = TestHost.nextStartedActivity(5000);
        // The Telegram link opened is the one stored with the home details.
        assertEquals(CommonSharedPreferences.getStringPref("TelegramLink"), telegram.getDataString());
    }

    @Test
    public void contactUsSendsTheMessageAndCloses() throws Exception {
        Activity contact = openFromSettings("contact-us@example.com", R.string.contact_us);
        // Name and e-mail are filled in from the logged-in user.
        assertEquals("Test User", ((EditText) contact.findViewById(R.id.edtName)).getText().toString());
        assertEquals("contact-us@example.com", ((EditText) contact.findViewById(R.id.edtEmail)).getText().toString());
        ((EditText) contact.findViewById(R.id.edtSubject)).setText("Payout");
        ((EditText) contact.findViewById(R.id.edtMessage)).setText("When is my withdrawal paid?");
        // Only after the thank-you dialog's positive button does the screen finish.
        assertTrue(dialogAfter(contact.findViewById(R.id.btnSend)).contains("Thank you, we will answer you soon."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestHost.idleUntil(contact::isFinishing, 5000));
    }

    @Test
    public void contactUsChecksEachField() throws Exception {
        TestHost.logIn("contact-checks@example.com");
        // Built directly, without MainActivity, since only the field checks are tested.
        Activity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        EditText name = contact.findViewById(R.id.edtName);
        EditText email = contact.findViewById(R.id.edtEmail);
        View send = contact.findViewById(R.id.btnSend);
        // Fields are checked in order and only the first failure is shown. A name of one space
        // counts as empty.
        name.setText(" ");
        assertTrue(dialogAfter(send).contains(contact.getString(R.string.error_name)));
        name.setText("Ann Lee");
        email.setText("");
        assertTrue(dialogAfter(send).contains(contact.getString(R.string.error_email)));
        email.setText("ann@");
        assertTrue(dialogAfter(send).contains(contact.getString(R.string.error_valid_email)));
        // The trailing space does not fail the e-mail check, so the next error is the missing
        // subject.
        email.setText("ann@example.com ");
        assertTrue(dialogAfter(send).contains(contact.getString(R.string.error_subject)));
        ((EditText) contact.findViewById(R.id.edtSubject)).setText("Hi");
        assertTrue(dialogAfter(send).contains(contact.getString(R.string.error_message)));
        // Refused sends leave the button enabled for another try.
        assertTrue(send.isEnabled());
    }

    @Test
    public void howItWorksShowsTheBaseRateAndFaqListsItsQuestions() throws Exception {
        Activity how = openFromSettings("how-it-works@example.com", R.string.how_it_works);
        String text = ((TextView) how.findViewById(R.id.tvHowItWork)).getText().toString();
        // The text states the base rate and a percentage.
        assertTrue(text, text.contains("rate of 0.5.") && text.contains("25%"));

        Activity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        RecyclerView questions = faq.findViewById(R.id.rvFaq);
        // The FAQ lists five questions, beginning with what_is_gemini.
        TestHost.idleUntil(() -> questions.getChildCount() == 5, 3000);
        assertEquals(faq.getString(R.string.what_is_gemini), TestHost.texts(questions).get(0));
        assertEquals(5, TestHost.texts(questions).size());
    }

    @Test
    public void webPageFollowsTheTypeExtra() throws Exception {
        // The type extra picks the page. The terms_condition string loads the terms page, and any
        // other text loads nothing, leaving the last URL empty.
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Activity terms = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("type", app.getString(R.string.terms_condition))).setup().get();
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/pages/terms.html"));
        Activity other = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("type", "Something else")).setup().get();
        assertEquals("", shadowOf((WebView) other.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
