/*
 * Robolectric tests of EditProfileActivity against the backend from TestHost. TestHost.logIn
 * leaves first name Test, last name User and country India, and the screen shows them on open. The
 * tests change the names, press update and check the stored login, the UserFullName preference and
 * the backend's Login answer.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** EditProfileActivity sends the names and country (UpdateProfile) and keeps the new login. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    /**
     * Logs in again on the backend directly to read the profile it holds, apart from the login
     * stored on the device.
     */
    private static JsonObject backendLogin(String email) throws Exception {
        return TestHost.backend().api.call("Login", Map.of("email", email, "password", CommanUtils.md5Hex("secret1")), null, null)
                .getAsJsonObject("Result");
    }

    private static Dialog dialogShowing(String text) {
        // Waits up to 20 s for the latest dialog to show the given text and fails otherwise.
        assertTrue(TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 20000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updatedNamesAreSavedOnTheBackendAndInTheStoredLogin() throws Exception {
        TestHost.logIn("edit-profile@example.com");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText first = screen.findViewById(R.id.edtFirstName);
        // Fields start filled from the stored login, including the email.
        assertEquals("Test", first.getText().toString());
        assertEquals("edit-profile@example.com", ((EditText) screen.findViewById(R.id.edtEmail)).getText().toString());
        first.setText("Ann");
        ((EditText) screen.findViewById(R.id.edtLastName)).setText(" Lee ");
        screen.findViewById(R.id.btnUpdate).performClick();

        // The screen is expected to finish once the positive button is pressed.
        dialogShowing("Profile updated.").findViewById(android.R.id.button1).performClick();
        assertTrue(TestHost.idleUntil(screen::isFinishing, 10000));
        assertEquals("Ann", CommonSharedPreferences.getLoginObject().getFname());
        assertEquals("Ann Lee", CommonSharedPreferences.getStringPref("UserFullName"));
        JsonObject stored = backendLogin("edit-profile@example.com");
        assertEquals("Lee", stored.get("lname").getAsString());
        // The country was not edited and keeps its value from logIn.
        assertEquals("India", stored.get("country").getAsString());
    }

    @Test
    public void blankNamesAreRefusedWithoutARequest() throws Exception {
        TestHost.logIn("edit-blank@example.com");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtFirstName)).setText("  ");
        screen.findViewById(R.id.btnUpdate).performClick();
        // Dismissed directly, so the same screen takes the second attempt.
        dialogShowing(screen.getString(R.string.error_first_name)).dismiss();
        ((EditText) screen.findViewById(R.id.edtFirstName)).setText("Bo");
        ((EditText) screen.findViewById(R.id.edtLastName)).setText("");
        screen.findViewById(R.id.btnUpdate).performClick();
        dialogShowing(screen.getString(R.string.error_last_name));
        // The backend still holds the first name from logIn, so neither refused attempt stored
        // anything.
        assertEquals("Test", backendLogin("edit-blank@example.com").get("fname").getAsString());
    }
}
