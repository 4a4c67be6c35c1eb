/*
 * Robolectric tests for ForgotPasswordActivity, reached by tapping the forgot-password link on
 * LoginActivity. setUp builds the screen from the intent that tap started. send clears the last
 * recorded alert, types an address, taps send and waits up to 10 s for a new dialog. It returns
 * that dialog's message, or null if none appeared. The tests compare these messages for accepted,
 * malformed and unregistered addresses, and check when the screen finishes.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Forgot password, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    /**
     * Rebuilt before each test, so no typed text or open dialog carries over.
     */
    private ForgotPasswordActivity forgot;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgotPassword).performClick();
        Intent next = TestHost.nextStartedActivity(5000);
        forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
    }

    /** Types the e-mail, taps send and returns the message of the dialog it shows. */
    private String send(String email) {
        // Without the reset, the wait below could match the previous call's dialog at once and
        // return its stale message.
        ShadowAlertDialog.reset();
        ((EditText) forgot.findViewById(R.id.edtEmail)).setText(email);
        forgot.findViewById(R.id.btnSend).performClick();
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null means no dialog showed within the 10 s wait.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void resetRequestIsSentAndTheScreenCloses() throws Exception {
        // The address is logged in first, so an account exists for it. The unregistered case below
        // uses an address that never logged in.
        TestHost.logIn("forgot@example.com");
        assertEquals("A link to reset your password was sent to forgot@example.com.", send("forgot@example.com"));
        assertFalse(forgot.isFinishing());
        // Sending alone does not close the screen; only the dialog's positive button does. The
        // finish may come after later looper work, hence the wait.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestHost.idleUntil(forgot::isFinishing, 2000));
    }

    @Test
    public void badOrUnknownEmailIsRefusedAndBackCloses() {
        // Empty and malformed addresses get the app's own error_email text. The unknown address
        // gets the backend's message instead.
        assertEquals(forgot.getString(R.string.error_email), send(""));
        assertEquals(forgot.getString(R.string.error_email), send("no-mail"));
        assertEquals("No account for this e-mail.", send("forgot-nobody@example.com"));
        assertFalse(forgot.isFinishing());
        // The back icon finishes the screen at once, with no dialog.
        forgot.findViewById(R.id.ivBack).performClick();
        assertTrue(forgot.isFinishing());
    }
}
