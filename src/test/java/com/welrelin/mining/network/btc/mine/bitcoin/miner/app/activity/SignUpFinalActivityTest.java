/*
 * Covers the profile step that opens when a verified account without a profile logs in.
 * openFromLogIn builds that state through the backend API: it calls sign_up with the md5 password,
 * then verify. It then logs in on the real login screen and builds the profile screen from the
 * intent that screen starts. save fills the form and returns the dialog message, or null when no
 * dialog appeared. The tests check a successful save against stored preferences and the backend's
 * Login result, each field rule in turn, and the two terms links opening their web pages.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The profile step that the first log-in of a new account opens. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFinalActivityTest {

    /**
     * Set by openFromLogIn, which every test calls first; null until then.
     */
    private SignUpFinalActivity profile;

    /** A verified account without a profile logs in on the login screen, which opens this step. */
    private void openFromLogIn(String email) throws Exception {
        TestHost.install();
        // The API is called directly, so the password is hashed here; the login screen below is
        // given the plain "secret1", as a user would type it.
        String password = CommanUtils.md5Hex("secret1");
        TestHost.backend().api.call("sign_up", Map.of("email", email, "password", password), null, null);
        // Marks the email verified, so the login can go on to the profile step.
        TestHost.backend().verify(email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret1");
        login.findViewById(R.id.loginLout).performClick();
        Intent next = TestHost.nextStartedActivity(10000);
        profile = Robolectric.buildActivity(SignUpFinalActivity.class, next).setup().get();
        // The condition never holds, so this just idles the full 300 ms and lets work the screen
        // started on creation finish before the form is touched.
        TestHost.idleUntil(() -> false, 300);
    }

    /** Fills the form, taps save and returns the message of the dialog it shows, if any. */
    private String save(String first, String last, String username, boolean agreed) {
        // Clears earlier dialogs, so each save reports only its own message.
        ShadowAlertDialog.reset();
        ((EditText) profile.findViewById(R.id.edtFirstName)).setText(first);
        ((EditText) profile.findViewById(R.id.edtLastName)).setText(last);
        ((EditText) profile.findViewById(R.id.edtUsername)).setText(username);
        ((CheckBox) profile.findViewById(R.id.chprivacy)).setChecked(agreed);
        profile.findViewById(R.id.tvSave).performClick();
        // A successful save shows no dialog, so that case always waits the full 3000 ms and then
        // returns null.
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void completedProfileOpensMainWithTheLoginStored() throws Exception {
        openFromLogIn("profile-new@example.com");
        Spinner countries = profile.findViewById(R.id.spinnerCountry);
        // Picks position 100. The next line reads the name at the same index from loadCountries,
        // which relies on the spinner listing countries in that order.
        countries.setSelection(100);
        String country = CommanUtils.loadCountries(profile).get(100).getName();
        // A null message means no dialog appeared, so every check passed and the save went
        // through.
        assertNull(save("Ada", "Lovelace", "ada1815", true));
        Intent next = TestHost.nextStartedActivity(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(CommonSharedPreferences.getBooleanPref("IsUserLogin"));
        // The stored full name is the first and last names joined by one space.
        assertEquals("Ada Lovelace", CommonSharedPreferences.getStringPref("UserFullName"));
        JsonObject user = TestHost.backend().api.call("Login", Map.of("email", "profile-new@example.com",
                "password", CommanUtils.md5Hex("secret1")), null, null).getAsJsonObject("Result");
        // Logging in again through the API returns the saved profile; isFillData "1" shows it is
        // now complete.
        assertEquals("1", user.get("isFillData").getAsString());
        assertEquals("ada1815", user.get("username").getAsString());
        assertEquals(country, user.get("country").getAsString());
    }

    @Test
    public void fieldChecksAndATakenUsernameStopTheSave() throws Exception {
        openFromLogIn("profile-checks@example.com");
        // A lone space counts as a blank first name.
        assertEquals(profile.getString(R.string.error_first_name), save(" ", "User", "name1", true));
        assertEquals(profile.getString(R.string.error_last_name), save("Test", "", "name1", true));
        assertEquals(profile.getString(R.string.error_username), save("Test", "User", "", true));
        // Three characters are too short for a username.
        assertEquals(profile.getString(R.string.error_usrnamelength), save("Test", "User", "abc", true));
        // Twenty-one characters are too long, so allowed lengths lie strictly between three and
        // twenty-one.
        assertEquals(profile.getString(R.string.error_usrnamelength), save("Test", "User", "a23456789012345678901", true));
        // The underscore breaks the letters-and-numbers rule, though the length is fine.
        assertEquals(profile.getString(R.string.error_usrnamenumbersletters), save("Test", "User", "ab_cd", true));
        // With every field valid, only the unchecked privacy box stops the save.
        assertEquals(profile.getString(R.string.plz_agree), save("Test", "User", "name1", false));
        TestHost.logIn("takenname@example.com");
        // TestHost.logIn gives the account the local part of its email as username, as the
        // referral checks in these tests show, so "takenname" is already in use.
        assertEquals("This username is taken.", save("Test", "User", "takenname", true));
        // No save here started a screen, so none of the failures slipped through.
        assertNull(TestHost.nextStartedActivity(500));
    }

    @Test
    public void termsLinksOpenThePages() throws Exception {
        openFromLogIn("profile-links@example.com");
        TextView terms = profile.findViewById(R.id.txtTermsCond);
        // Spans are collected once; index 0 is expected to be the privacy link and index 1 the
        // terms link.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        String[] titles = {profile.getString(R.string.privacy_policy), profile.getString(R.string.terms_condition)};
        for (int i = 0; i < 2; i++) {
            Spanned text = (Spanned) terms.getText();
            // The text each span covers must be exactly the matching string resource.
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // The span's onClick is called directly instead of simulating a touch on the text.
            links[i].onClick(terms);
            Intent page = TestHost.nextStartedActivity(2000);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            // Only the end of the loaded URL is checked, so the host it is served from doesn't
            // matter.
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            assertTrue(url, url.endsWith(i == 0 ? "/pages/privacy.html" : "/pages/terms.html"));
        }
    }
}
