/*
 * Robolectric tests of ChangePasswordActivity against the backend from TestHost. Each test logs a
 * fresh user in with the password secret1, opens the screen and calls submit once per attempt.
 * submit waits for a dialog with the expected message and presses its button, and the backend's
 * own Login then shows which password is stored.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** ChangePasswordActivity checks the fields and sends the md5 of old and new (ChangePassword). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Set by each test before submit reads it.
     */
    private ChangePasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    private Dialog submit(String oldPassword, String newPassword, String confirm, String expected) {
        ((EditText) screen.findViewById(R.id.edtOldPassword)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.edtNewPassword)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.edtConNewPassword)).setText(confirm);
        // Waits up to 3 s for the button to be enabled; the result is not checked, so the click
        // happens regardless.
        TestHost.idleUntil(() -> screen.findViewById(R.id.btnUpdate).isEnabled(), 3000);
        screen.findViewById(R.id.btnUpdate).performClick();
        // The expected text doubles as the failure message; within 20 s the dialog must be showing
        // and contain it.
        assertTrue(expected, TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(expected), 20000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button; pressing it lets the next attempt or the finish
        // check go on.
        dialog.findViewById(android.R.id.button1).performClick();
        return dialog;
    }

    private static String login(String email, String password) throws Exception {
        // Returns Login's ResponseCode, which these tests expect as "1" for a match and "0"
        // otherwise.
        return TestHost.backend().api.call("Login", Map.of("email", email, "password", CommanUtils.md5Hex(password)), null, null)
                .get("ResponseCode").getAsString();
    }

    @Test
    public void newPasswordIsStoredAndTheScreenCloses() throws Exception {
        TestHost.logIn("password-change@example.com");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        submit("secret1", "secret2", "secret2", "Password changed.");
        assertTrue(TestHost.idleUntil(screen::isFinishing, 10000));
        // After the change only the new password is accepted.
        assertEquals("1", login("password-change@example.com", "secret2"));
        assertEquals("0", login("password-change@example.com", "secret1"));
    }

    @Test
    public void fieldChecksAndAWrongOldPasswordKeepThePassword() throws Exception {
        TestHost.logIn("password-checks@example.com");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Empty old password, a three-letter new one, a mismatched confirmation, then an old
        // password the backend rejects, all on the same screen.
        submit("", "secret2", "secret2", screen.getString(R.string.error_old_password));
        submit("secret1", "abc", "abc", screen.getString(R.string.error_password_length));
        submit("secret1", "secret2", "secret3", screen.getString(R.string.error_no_password_match));
        submit("wrong1", "secret2", "secret2", "The old password is wrong.");
        // After every refused attempt the original password still logs in.
        assertEquals("1", login("password-checks@example.com", "secret1"));
    }
}
