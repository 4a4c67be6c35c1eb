/*
 * Robolectric tests that find the app's push service through the manifest, hand it hand-built
 * RemoteMessages, and check the single notification it posts and where that notification's tap
 * leads. setUp must run TestHost.install before the service is created. receive clears every
 * posted notification before delivering, so index 0 of the posted list is always this message's
 * result. tap reads the next started activity, so each tap has to follow its own receive.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes a notification whose tap opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceClassTest {

    private Application app;
    private NotificationManager notifications;
    /**
     * Created once per test in setUp and reused by every receive call within that test.
     */
    private FirebaseMessagingServiceClass service;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service FCM finds in the manifest for its messaging event.
        ResolveInfo info = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // asSubclass throws ClassCastException unless the class registered for the messaging
        // action extends FirebaseMessagingServiceClass, so the test drives whatever class the
        // manifest actually names.
        service = Robolectric.buildService(Class.forName(info.serviceInfo.name)
                .asSubclass(FirebaseMessagingServiceClass.class)).create().get();
    }

    /** Hands the service a message (title/body make a notification part) and returns what it posted. */
    private Notification receive(String title, String body, String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // The varargs are read as key/value pairs, so callers must pass an even count; an odd
        // count makes data[i + 1] run past the end.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        // The gcm.n keys are added only when a title or body is given, so receive(null, null, ...)
        // builds a pure data message with no notification part.
        if (title != null || body != null) {
            message.addData("gcm.n.e", "1");
            if (title != null) {
                message.addData("gcm.n.title", title);
            }
            if (body != null) {
                message.addData("gcm.n.body", body);
            }
        }
        // Without this, a notification from an earlier receive could be returned as this message's
        // result; an empty list after delivery becomes null.
        notifications.cancelAll();
        service.onMessageReceived(message.build());
        return shadowOf(notifications).getAllNotifications().isEmpty() ? null
                : shadowOf(notifications).getAllNotifications().get(0);
    }

    /** Taps the notification; returns the started screen's class name, or the URL it opens. */
    private String tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        // A screen intent yields its short class name, such as ".activity.LoginActivity". A
        // browser intent has no component, so it yields its data URI instead, which is how the
        // update case compares against a Play Store URL.
        return started.getComponent() != null ? started.getComponent().getShortClassName() : started.getDataString();
    }

    @Test
    public void dataMessageNotifiesAndItsTapOpensTheStartScreenWhenLoggedIn() throws Exception {
        // The stored login is what sends this tap to StartFirstScreenActivity; the same message
        // with no login goes to LoginActivity further down.
        TestHost.logIn("push-start@example.com");
        Notification shown = receive(null, null, "title", "Mining bonus", "message", "Your rate doubled");
        // The notification is posted on channel "100011", and the service must also have created
        // that channel on the manager.
        assertEquals("100011", shown.getChannelId());
        assertNotNull(notifications.getNotificationChannel("100011"));
        assertEquals("Mining bonus", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your rate doubled", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(".activity.StartFirstScreenActivity", tap(shown));
    }

    @Test
    public void typeAndLoginPickTheTapTargetAndOneSignalMessagesAreLeftAlone() throws Exception {
        String appName = app.getString(R.string.app_name);
        // The type launch_url makes the tap open the app's own Play Store page; the title comes
        // from the notification part.
        Notification update = receive("Update", "New version", "type", "launch_url");
        assertEquals("Update", update.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), tap(update));
        // A notification part with a body but no title takes the app name as its title.
        Notification news = receive(null, "Come back", "type", "launch_msg");
        assertEquals(appName, news.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(".activity.StartFirstScreenActivity", tap(news));
        // No stored login: the tap opens the login screen; an empty title falls back to the app name.
        Notification plain = receive(null, null, "title", "", "message", "Hello");
        assertEquals(appName, plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(".activity.LoginActivity", tap(plain));
        // OneSignal's own payload, a launch type without a notification part, and no data: nothing.
        assertNull(receive(null, null, "custom", "{\"i\":\"os-1\"}", "title", "OneSignal"));
        // A launch type with only data and no notification part posts nothing, and neither does a
        // notification part with no data at all.
        assertNull(receive(null, null, "type", "launch_msg"));
        assertNull(receive("Only", "notification part"));
    }
}
