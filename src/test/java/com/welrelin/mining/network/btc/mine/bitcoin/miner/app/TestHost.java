/*
 * Static helpers shared by the Robolectric tests and StartApp. backend() starts one Backend per
 * JVM, and install() also gives the package a signature. logIn() walks sign_up, verify, Login and
 * fillDetail on that backend and saves the result in CommonSharedPreferences. idleUntil and
 * nextStartedActivity advance the main looper in steps while other threads answer, and texts and
 * screenshot read a screen afterwards.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Api;
import backend.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;

/**
 * The host's part for the tests and the start command: the backend stand-in on loopback, running the
 * main looper while the network answers, and reading what a screen shows.
 */
public final class TestHost {

    /**
     * Shared by every test class in the run and not stopped here; set only inside the synchronized
     * backend().
     */
    private static Backend backend;

    private TestHost() {
    }

    /** The backend stand-in, started once for the whole run. */
    public static synchronized Backend backend() throws IOException {
        if (backend == null) {
            backend = Backend.start();
        }
        return backend;
    }

    /**
     * The host's part of an install: the backend stand-in runs, and the package carries a signing
     * certificate as an installed app does (SplashActivity logs its hash).
     */
    public static void install() throws IOException {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        // getInternalMutablePackageInfo returns the shadow's own PackageInfo, so setting
        // signatures on it changes what the package manager reports.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d0101")};
    }

    /**
     * A verified user with a complete profile on the backend stand-in, logged in on the device as
     * LoginActivity stores a login. Returns the stored login.
     */
    public static DataModel logIn(String email) throws IOException {
        Api api = backend().api;
        // Sent as the md5 hex of "secret1"; the tests log in later with the same value.
        String password = CommanUtils.md5Hex("secret1");
        // The sign_up answer is not checked; the Login call that follows supplies the user_id.
        api.call("sign_up", Map.of("email", email, "password", password), null, null);
        backend().verify(email);
        String id = api.call("Login", Map.of("email", email, "password", password), null, null)
                .getAsJsonObject("Result").get("user_id").getAsString();
        // The username is the part before '@'; an email without '@' makes indexOf return -1 and
        // substring throw.
        String name = email.substring(0, email.indexOf('@'));
        JsonObject user = api.call("fillDetail", Map.of("user_id", id, "fname", "Test", "lname", "User",
                "username", name, "country", "India"), null, null).getAsJsonObject("Result");
        // Gson maps fillDetail's Result onto DataModel, whose getters feed the preferences below.
        DataModel login = new Gson().fromJson(user, DataModel.class);
        CommonSharedPreferences.saveLoginObject(login);
        CommonSharedPreferences.setStringPref("USERS_ID", login.getUser_id());
        CommonSharedPreferences.setStringPref("Token", login.getToken());
        CommonSharedPreferences.setBooleanPref("IsUserLogin", true);
        CommonSharedPreferences.setStringPref("UserFullName", login.getFname() + " " + login.getLname());
        return login;
    }

    /**
     * Runs the main looper, its clock going 100 ms for each 10 ms that pass, until the condition
     * holds or the time is up; network answers arrive from other threads meanwhile.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline is on the wall clock, while the looper's own clock moves 100 ms per step.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idling first means the condition is checked at least once even with a zero timeout,
            // and the timeout is only tested after a failed check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The short sleep gives threads outside the looper time to post their answers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and gives up as a timeout would.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Waits for the app to start an activity and returns its intent, or null. */
    public static Intent nextStartedActivity(long timeoutMs) {
        Intent[] started = new Intent[1];
        // The lambda keeps each polled intent in the one-element array because it cannot assign a
        // local; the array still holds null if nothing started before the timeout.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, timeoutMs);
        return started[0];
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first, each parent before its children, in child index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Sizes below 1 are raised to 1 because createBitmap rejects a zero width or height, as a
        // window that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
