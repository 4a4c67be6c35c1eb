/*
 * Tests the withdraw screen reached through the side menu, its input checks, and filling in the
 * wallet address from the scanner. Balances are put on the shared test backend through the
 * game-reward call. openWithdraw then turns the withdraw entry on in the stored preferences,
 * builds MainActivity, taps the entry and waits for a non-zero balance. The helpers drive the
 * dialogs as a user would and read back the texts of the latest one. The scanner tests also give
 * the camera preview its surface and deliver activity results by hand, because Robolectric does
 * neither on its own.
 */
package telrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;
import com.karumi.dexter.DexterActivity;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.MainActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.ScanCodeActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.WithdrawalActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.SideMenuModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The withdraw screen from the side menu, its checks, and a scanned wallet address. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {

    /**
     * A fixed address that the tests enter or scan and then expect back unchanged.
     */
    private static final String WALLET = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";
    /**
     * Set by openWithdraw and used afterwards to read the activities it started for a result.
     */
    private MainActivity main;
    /**
     * Previews that have already had surfaceCreated called, so showPreview calls it at most once
     * per view.
     */
    private final Set<View> surfaced = new HashSet<>();

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    /** Balance for the user through a game reward, posted as the app posts it. */
    private static void credit(DataModel user, String points) throws Exception {
        // Posted with the silver type and the given points; the amount is passed as a string.
        TestHost.backend().api.call("updateSpinPoint",
                Map.of("user_id", user.getUser_id(), "type", "silver", "won_point", points), null, null);
    }

    /** MainActivity with the withdraw flag of the config on; taps Withdraw in the side menu. */
    private View openWithdraw() {
        // Set before MainActivity is built, so the menu is created with the withdraw entry in it.
        CommonSharedPreferences.setStringPref(ConstantsClass.withdrawalKey, "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.sideMenuList);
        // The entry is found by its title rather than a fixed position, because whether it is
        // listed depends on the flag.
        for (int i = 0; i < menu.getCount(); i++) {
            if (main.getString(R.string.withdraw).equals(((SideMenuModel) menu.getItemAtPosition(i)).getSideMenuTitle())) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // A condition that never holds just idles for 300 ms, so the fragment's first work can
        // run.
        TestHost.idleUntil(() -> false, 300);
        View root = main.getSupportFragmentManager().findFragmentById(R.id.frmnt_Container).getView();
        TextView balance = root.findViewById(R.id.tvBalance);
        // The balance starts as "0" and changes when the backend answers, so waiting on it means
        // the screen has loaded.
        assertTrue(TestHost.idleUntil(() -> !balance.getText().toString().equals("0"), 20000));
        return root;
    }

    private static void enterAddress(View root, String address) {
        // Tapping the field opens a dialog. The address is typed there and only reaches the screen
        // on submit.
        root.findViewById(R.id.edtUserWalletAddress).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtWAddress)).setText(address);
        dialog.findViewById(R.id.btnSubmitAddress).performClick();
    }

    /** Types the amount, taps Withdraw and returns the texts of the dialog that opens. */
    private static String withdraw(View root, String amount) {
        // The dialog showing before the tap is kept so that a dialog left over from an earlier
        // call is not read again.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) root.findViewById(R.id.edtEnterUserAmount)).setText(amount);
        root.findViewById(R.id.btnUserWithdraw).performClick();
        String[] shown = {""};
        // The condition also stores the joined texts in shown. It waits for a new, showing dialog
        // with some text; if none appears within 20 s, the empty string is returned.
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !(shown[0] = String.join("|", TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()))).isEmpty(), 20000);
        return shown[0];
    }

    /** The scanner's preview gets its surface when it first shows; a pause keeps the surface it has. */
    private void showPreview(Activity scanner) {
        SurfaceView preview = scanner.findViewById(R.id.svScanSurfaceView);
        if (surfaced.add(preview)) {
            // Robolectric's fake holder calls no callbacks by itself. The list is copied so that a
            // callback which adds or removes callbacks does not disturb the loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(preview.getHolder());
            }
        }
    }

    private static void assertShows(String expected, String texts) {
        assertTrue(texts, texts.contains(expected));
    }

    @Test
    public void withdrawFromTheSideMenuPaysOutAndGoesHome() throws Exception {
        DataModel other = TestHost.logIn("withdraw-other@example.com");
        // Another user withdraws 50 of 60 first, so the recent list has a row that is not this
        // user's.
        credit(other, "60");
        TestHost.backend().api.call("withdrowPoint",
                Map.of("user_id", other.getUser_id(), "wallet_address", "1OtherWallet", "point", "50"), null, null);
        DataModel user = TestHost.logIn("withdraw-ok@example.com");
        credit(user, "100");

        View root = openWithdraw();
        // The 100 credited is shown with four decimals; 50 is the minimum the screen reports.
        assertEquals("100.0000", ((TextView) root.findViewById(R.id.tvBalance)).getText().toString());
        assertEquals("50.0000", ((TextView) root.findViewById(R.id.tvMinimumWithdrawalAmount)).getText().toString());
        assertTrue(TestHost.texts(root).contains("Withdrawal limit: "));
        assertEquals("1", CommonSharedPreferences.getStringPref(CommonSharedPreferences.withdrawFlagKey));
        View recent = root.findViewById(R.id.rvRecentWithdraw);
        // The recent list loads on its own. Waiting first and then asserting gives a failure
        // message that lists what was shown.
        TestHost.idleUntil(() -> TestHost.texts(recent).contains("1OtherWallet"), 3000);
        assertTrue(TestHost.texts(recent).toString(), TestHost.texts(recent).contains("1OtherWallet"));

        // WithdrawalActivity shows the same stored values.
        Activity plain = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        assertEquals("100.0000", ((TextView) plain.findViewById(R.id.tvBalance)).getText().toString());
        assertEquals("50.0000", ((TextView) plain.findViewById(R.id.tvMinimumWithdrawalAmount)).getText().toString());

        enterAddress(root, WALLET);
        // Submitting the address also stores it in the preferences.
        assertEquals(WALLET, CommonSharedPreferences.getStringPref("WalletAddress"));
        // Up to the limit (50) goes through; above it the app refuses (see the checks test).
        assertShows("Your withdrawal of 40.0000 is on its way.", withdraw(root, "40"));
        // Earlier started activities are dropped, so the next one read is the one started by the
        // dialog's button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), TestHost.nextStartedActivity(5000).getComponent().getClassName());
        // The backend's newest withdrawal for this user carries the address that was entered.
        assertEquals(WALLET, TestHost.backend().api.call("withdrowHistory", Map.of("user_id", user.getUser_id()), null, null)
                .getAsJsonArray("Result").get(0).getAsJsonObject().get("wallet_address").getAsString());
    }

    @Test
    public void withdrawChecksStopBadInputAndShowRefusals() throws Exception {
        credit(TestHost.logIn("withdraw-checks@example.com"), "100");
        View root = openWithdraw();
        Application app = RuntimeEnvironment.getApplication();
        // With no address yet, the address check comes first, before the amount is looked at.
        assertShows(app.getString(R.string.alert_enter_wallet_address), withdraw(root, "10"));
        enterAddress(root, WALLET);
        // An empty amount, zero and a lone dot are refused in turn.
        assertShows(app.getString(R.string.alert_enter_satoshi), withdraw(root, ""));
        assertShows(app.getString(R.string.alert_enter_valid_satoshi), withdraw(root, "0"));
        assertShows(app.getString(R.string.alert_enter_valid_satoshi), withdraw(root, "."));
        // 150 is more than the balance of 100, and 60 is more than the limit of 50, so each gets
        // its own refusal.
        assertShows(app.getString(R.string.alert_you_have_nt_enough_satoshi), withdraw(root, "150"));
        assertShows(app.getString(R.string.alert_enter_over_withdraw_satoshi), withdraw(root, "60"));

        // Offline: nothing is sent.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are removed, so the app finds no connection and shows its network
        // error for an amount that would otherwise pass.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertShows(app.getString(R.string.error_network_not), withdraw(root, "50"));
    }

    @Test
    public void scannedWalletCodeComesBackToTheAddressDialog() throws Exception {
        TestHost.logIn("withdraw-scan@example.com");
        View root = openWithdraw();
        root.findViewById(R.id.llUserWalletAddressBox).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ivScanAddress).performClick();
        // Dexter asks for the camera; the user allows it.
        Activity ask = Robolectric.buildActivity(DexterActivity.class, TestHost.nextStartedActivity(5000)).setup().get();
        // The permission is granted on the application before the result is handed to the Dexter
        // activity, so a later check of the permission agrees with that result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestHost.idleUntil(() -> false, 300);
        // Once the permission is granted, the scan screen is started from MainActivity for a
        // result. The request code is checked so the result reaches the right handler.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1010, scan.requestCode);
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());

        Activity scanner = Robolectric.buildActivity(ScanCodeActivity.class, scan.intent).setup().get();
        // The preview needs its surface before the detector is fed a code.
        showPreview(scanner);
        Barcode code = new Barcode();
        // The scanned value has a scheme prefix before the address, and the dialog must end up
        // with the bare address.
        code.displayValue = "bitcoin:" + WALLET;
        assertTrue(BarcodeDetector.scanForTest(code));
        assertTrue(TestHost.idleUntil(scanner::isFinishing, 5000));
        // The result is passed back to MainActivity by hand, and MainActivity fills the open
        // dialog's field.
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(WALLET, ((EditText) dialog.findViewById(R.id.edtWAddress)).getText().toString());
        dialog.findViewById(R.id.btnSubmitAddress).performClick();
        // Submitting copies the address from the dialog into the screen's field.
        assertEquals(WALLET, ((EditText) root.findViewById(R.id.edtUserWalletAddress)).getText().toString());
    }

    @Test
    public void scannerWithoutTheCameraAsksForItAndScansOnceAllowed() throws Exception {
        // Opened without the camera permission (e.g. restored after it was taken back), the scanner asks.
        ActivityController<ScanCodeActivity> scan = Robolectric.buildActivity(ScanCodeActivity.class).setup();
        // The first surface makes the scanner check for the camera permission and, lacking it, ask
        // for it.
        showPreview(scan.get());
        ShadowActivity.PermissionsRequest ask = shadowOf(scan.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        // The permission dialog pauses the scanner; the user allows the camera.
        scan.pause();
        // The permission is granted while the scanner is paused. The result and the resume then
        // follow in the order a system permission dialog would cause.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.get().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        scan.resume();
        TestHost.idleUntil(() -> false, 300);
        // This call does nothing, because the preview is already in surfaced, so scanning must
        // work with the surface kept from before the pause.
        showPreview(scan.get());
        Barcode code = new Barcode();
        code.displayValue = WALLET;
        assertTrue(BarcodeDetector.scanForTest(code));
        assertTrue(TestHost.idleUntil(scan.get()::isFinishing, 5000));
        // The scanned address comes back in the result's LinkAddress extra.
        assertEquals(WALLET, shadowOf(scan.get()).getResultIntent().getStringExtra("LinkAddress"));
    }
}
