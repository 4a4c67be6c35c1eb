/*
 * Drives the settings screen opened from the side menu after a login on the shared test backend.
 * Like the other screen tests, it starts at the splash screen and reuses the intent that screen
 * starts for MainActivity. It then taps menu position 6 and waits for the profile fragment. Rows
 * and buttons are clicked one by one, and each started activity is read back from the Robolectric
 * queue, so every click must start exactly one activity before the next one is checked.
 */
package telrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.AboutUsActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.ChangePasswordActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.ContactUsActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.EditProfileActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.FaqActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.HowItWorksActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.LoginActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SplashActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.WebViewActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The side menu's Settings, its rows, edit and change password, and logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    @After
    public void tearDown() {
        ConstantsClass.socketUtils.getSocket().disconnect();
    }

    private static MainActivity openSettings() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestHost.nextStartedActivity(20000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView menu = main.findViewById(R.id.sideMenuList);
        // Position 6 is the settings entry; the wait below confirms it.
        menu.performItemClick(menu.getAdapter().getView(6, null, menu), 6, 6);
        assertTrue(TestHost.idleUntil(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.frmnt_Container) instanceof ProfileFragment, 10000));
        return main;
    }

    private static String opened() {
        // Reads the next started activity, waiting up to 2 s, and returns its class name.
        return TestHost.nextStartedActivity(2000).getComponent().getClassName();
    }

    @Test
    public void settingsShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        TestHost.logIn("profile-rows@example.com");
        MainActivity main = openSettings();
        // The name and username are what TestHost.logIn leaves on the account; the username is the
        // part of the email before the @.
        assertEquals("Test User", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        assertEquals("profile-rows", ((TextView) main.findViewById(R.id.tvUsername)).getText().toString());

        RecyclerView rows = main.findViewById(R.id.rvProfile);
        // Waits until all five rows are laid out, so getChildAt can reach each of them.
        assertTrue(TestHost.idleUntil(() -> rows.getChildCount() == 5, 5000));
        Class<?>[] screens = {HowItWorksActivity.class, AboutUsActivity.class, WebViewActivity.class, ContactUsActivity.class,
                FaqActivity.class};
        // The rows open these screens in this order. The third row opens the web view and must
        // carry the privacy policy text as its type extra.
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            Intent intent = TestHost.nextStartedActivity(2000);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i == 2) {
                assertEquals(main.getString(R.string.privacy_policy), intent.getStringExtra("type"));
            }
        }
        main.findViewById(R.id.btnEdit).performClick();
        assertEquals(EditProfileActivity.class.getName(), opened());
        main.findViewById(R.id.ivRightBtnAction).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), opened());
    }

    @Test
    public void settingsViewMadeAgainKeepsItsFiveRows() throws Exception {
        TestHost.logIn("profile-again@example.com");
        MainActivity main = openSettings();
        Fragment profile = main.getSupportFragmentManager().findFragmentById(R.id.frmnt_Container);
        // Detaching and attaching make the fragment build its view again on the same instance. The
        // count must stay at 5, so the rows are not added a second time.
        main.getSupportFragmentManager().beginTransaction().detach(profile).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(profile).commitNow();
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.rvProfile)).getAdapter().getItemCount());
    }

    @Test
    public void logoutFromSettingsClearsTheLoginAndOpensLogin() throws Exception {
        TestHost.logIn("profile-logout@example.com");
        MainActivity main = openSettings();
        main.findViewById(R.id.logoutLout).performClick();
        // The confirmation dialog must be accepted before anything is cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(LoginActivity.class.getName(), TestHost.nextStartedActivity(20000).getComponent().getClassName());
        // Logout leaves empty strings for the stored id and token, and no saved login object.
        assertEquals("", CommonSharedPreferences.getStringPref("USERS_ID"));
        assertEquals("", CommonSharedPreferences.getStringPref("Token"));
        assertNull(CommonSharedPreferences.getLoginObject());
    }
}
