/*
 * Drives the sign-up screen under Robolectric, reaching it the way a user does: through the login
 * screen's sign-up link. Each check fills the four form fields, taps sign up and reads back the
 * message of the alert dialog the screen shows. The successful path is then checked against the
 * test backend through its API: the new account exists unverified, and the referrer's count went
 * up. The failing paths check that each field rule, and an already registered email, gives its own
 * dialog message and starts no next screen.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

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

/** Sign up from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * The sign-up screen, built again before every test from the intent the login link started.
     */
    private SignUpActivity signUp;

    @Before
    public void setUp() throws Exception {
        // Every test class here calls TestHost.install before building any activity.
        TestHost.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signUpLout).performClick();
        // Waits up to 5000 ms for the intent the link started, so the sign-up screen is built with
        // whatever extras the app itself passes.
        Intent next = TestHost.nextStartedActivity(5000);
        signUp = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
    }

    /** Fills the form, taps sign up and returns the message of the dialog it shows. */
    private String submit(String email, String password, String confirm, String referral) {
        // Clears dialogs left by earlier submits, so a second submit in the same test reads its
        // own message and not the previous one.
        ShadowAlertDialog.reset();
        ((EditText) signUp.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) signUp.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) signUp.findViewById(R.id.edtConPassword)).setText(confirm);
        ((EditText) signUp.findViewById(R.id.edtReferralCode)).setText(referral);
        signUp.findViewById(R.id.signUpLout).performClick();
        // Waits up to 10000 ms for a dialog; the registered-email case needs a backend answer
        // first. If none appears in time, null is returned.
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void signUpWithAReferralCodeLeadsBackToLogin() throws Exception {
        // Creates the referrer's account; its user_id is used at the end to read the referral
        // count.
        String referrer = TestHost.logIn("signup-referrer@example.com").getUser_id();
        // The app shares the username as the referral code.
        String message = submit("signup-new@example.com", "secret1", "secret1", "signup-referrer");
        // Only the first 22 characters are compared, which is exactly the length of "Please check
        // your mail", so any text after it is ignored.
        assertEquals("Please check your mail", message.substring(0, 22));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = TestHost.nextStartedActivity(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Sign-up alone leaves the login flag false, so the user must log in after verifying.
        assertFalse(CommonSharedPreferences.getBooleanPref("IsUserLogin"));
        // The backend keeps the md5 password (an unverified login) and the referral.
        assertEquals("2", TestHost.backend().api.call("Login", Map.of("email", "signup-new@example.com",
                "password", CommanUtils.md5Hex("secret1")), null, null).get("ResponseCode").getAsString());
        // The referrer's ref_total_user_count is "1", counting this one referred sign-up.
        assertEquals("1", TestHost.backend().api.call("getHomeDetails", Map.of("user_id", referrer), null, null)
                .getAsJsonObject("Result").get("ref_total_user_count").getAsString());
    }

    @Test
    public void fieldChecksAndARegisteredEmailStopTheSignUp() throws Exception {
        // The other three fields are always valid here, so only the field under test can trigger
        // its message; an empty email and one without "@" both give error_email.
        assertEquals(signUp.getString(R.string.error_email), submit("", "secret1", "secret1", ""));
        assertEquals(signUp.getString(R.string.error_email), submit("no-mail", "secret1", "secret1", ""));
        // A single space counts as a blank password, so it gets error_password rather than the
        // length message.
        assertEquals(signUp.getString(R.string.error_password), submit("a@example.com", " ", "secret1", ""));
        // Five characters with a trailing space still fail the length rule; both fields match so
        // the match check cannot fire first.
        assertEquals(signUp.getString(R.string.error_password_length), submit("a@example.com", "1234 ", "1234 ", ""));
        assertEquals(signUp.getString(R.string.error_c_password), submit("a@example.com", "secret1", "", ""));
        // A too-short confirmation gets its own length message, separate from the password's.
        assertEquals(signUp.getString(R.string.error_c_password_length), submit("a@example.com", "secret1", "1234 ", ""));
        assertEquals(signUp.getString(R.string.error_no_password_match), submit("a@example.com", "secret1", "secret2", ""));
        TestHost.logIn("signup-taken@example.com");
        // The backend's text for a taken email is shown as the dialog message unchanged.
        assertEquals("This e-mail is already registered.", submit("signup-taken@example.com", "secret1", "secret1", ""));
        // After all these failed submits no screen was started; the short 500 ms wait is enough
        // because nothing is expected.
        assertNull(TestHost.nextStartedActivity(500));
    }
}
