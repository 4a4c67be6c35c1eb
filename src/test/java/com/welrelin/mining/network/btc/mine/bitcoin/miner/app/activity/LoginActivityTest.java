/*
 * Drives LoginActivity's e-mail and password form under Robolectric against the backend from
 * TestHost. Each test checks which screen a log-in opens, which alert a bad entry or a refused
 * request shows, and that no activity starts when the form is rejected. setUp installs TestHost
 * and builds a fresh activity. signUp prepares accounts directly through the backend's api.call,
 * and logIn fills the fields, taps the log-in view and waits for the alert. The tests read the
 * shared preference keys IsUserLogin, USERS_ID and UserFullName, which the activity writes.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Log in from the login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Rebuilt by setUp for each test; the first test builds a new one after the first activity has
     * finished.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Called before the activity is built, so whatever TestHost sets up is in place when
        // LoginActivity is created.
        TestHost.install();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Signs the user up on the backend as SignUpActivity does; verified when asked. */
    private void signUp(String email, boolean verified) throws Exception {
        // The password is sent as the MD5 hex of secret1, so logIn must type secret1 for the
        // backend to accept this account.
        TestHost.backend().api.call("sign_up", Map.of("email", email, "password", CommanUtils.md5Hex("secret1")), null, null);
        // Unverified accounts are left as signed up, which unverifiedAccountResendsTheConfirmation
        // needs in order to get the not-verified alert.
        if (verified) {
            TestHost.backend().verify(email);
        }
    }

    /** Types the e-mail and password, taps log in and returns the message of the dialog it shows. */
    private String logIn(String email, String password) {
        // Clears the dialog record so the wait below only sees an alert raised by this tap, not
        // one left over from an earlier call.
        ShadowAlertDialog.reset();
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.loginLout).performClick();
        // Polls for up to 10000 ms because the request answers asynchronously. The result is not
        // asserted, so a timeout falls through to a null return.
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert appeared, as when the log-in goes straight to the next screen.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void logInOpensMainOrTheProfileStep() throws Exception {
        // The account starts logged in, and the two preferences are then cleared. The flags and
        // name checked below can therefore only have been set by this log-in through the form.
        TestHost.logIn("login-done@example.com");
        CommonSharedPreferences.setBooleanPref("IsUserLogin", false);
        CommonSharedPreferences.setStringPref("USERS_ID", "");
        logIn("login-done@example.com", "secret1");
        Intent next = TestHost.nextStartedActivity(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(CommonSharedPreferences.getBooleanPref("IsUserLogin"));
        assertEquals("Test User", CommonSharedPreferences.getStringPref("UserFullName"));
        assertTrue(login.isFinishing());

        // An account made only through sign_up, unlike the one from TestHost.logIn, is sent to
        // SignUpFinalActivity with non-empty token and userId extras instead of MainActivity.
        signUp("login-new@example.com", true);
        // A new activity is needed because the first one finished after opening MainActivity.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn("login-new@example.com", "secret1");
        next = TestHost.nextStartedActivity(10000);
        assertEquals(SignUpFinalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("token").length() > 0);
        assertTrue(next.getStringExtra("userId").length() > 0);
    }

    @Test
    public void fieldChecksStopBeforeTheRequest() {
        // The checks run in order, one message each: blank e-mail (a single space counts as
        // blank), malformed e-mail, empty password, then "1234 ", which is five characters with
        // its space and is still refused as too short.
        assertEquals(login.getString(R.string.error_email), logIn(" ", "secret1"));
        assertEquals(login.getString(R.string.error_valid_email), logIn("no-mail", "secret1"));
        assertEquals(login.getString(R.string.error_password), logIn("a@example.com", ""));
        assertEquals(login.getString(R.string.error_password_length), logIn("a@example.com", "1234 "));
        // Half a second with no started activity shows that none of these checks reached the
        // request.
        assertNull(TestHost.nextStartedActivity(500));
    }

    @Test
    public void unverifiedAccountResendsTheConfirmation() throws Exception {
        signUp("login-unverified@example.com", false);
        assertEquals("Your e-mail is not verified yet.", logIn("login-unverified@example.com", "secret1"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Reset before tapping so the wait sees only the follow-up alert, while ask still holds
        // the first one.
        ShadowAlertDialog.reset();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("The confirmation mail was sent again"));
    }

    @Test
    public void refusedOrFailedLogInShowsWhy() throws Exception {
        signUp("login-wrong@example.com", true);
        // Right account, wrong password: the refusal is shown with the message asserted here.
        assertEquals("Invalid e-mail or password.", logIn("login-wrong@example.com", "secret2"));
        // The base URL is a static field, so it is saved here and restored in finally; otherwise
        // later tests in the same process would send their requests to the failing address.
        String baseUrl = RetrofitClientInstance.baseUrl;
        // Requests to this address fail, which takes the failure path; that path shows
        // technical_problem instead of a backend message.
        RetrofitClientInstance.baseUrl = "http://127.0.0.1:9/api/";
        try {
            assertEquals(login.getString(R.string.technical_problem), logIn("login-wrong@example.com", "secret1"));
        } finally {
            RetrofitClientInstance.baseUrl = baseUrl;
        }
        assertNull(TestHost.nextStartedActivity(500));
    }
}
