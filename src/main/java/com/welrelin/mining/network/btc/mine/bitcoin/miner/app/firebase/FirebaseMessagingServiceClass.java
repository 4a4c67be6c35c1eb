/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications. onMessageReceived
 * skips messages with no data entries, or whose "custom" entry CommanUtils.isEmptyValue does not
 * count as empty. It then takes a title and body from the notification part for the "launch_url"
 * and "launch_msg" types, and from the "title" and "message" data entries for any other type.
 * showNotification picks what a tap opens from the same "type" entry and from whether a stored
 * login object exists, then posts under a random id. Any exception while handling a message is
 * caught and printed, so that message shows nothing.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.BitcoinMiningClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.LoginActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.StartFirstScreenActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class FirebaseMessagingServiceClass extends FirebaseMessagingService {


    /**
     * Kept on the instance across messages: title and body are reassigned for every non-launch
     * message, body to "" when no "message" entry is present.
     */
    String title = "", body = "";

    /**
     * Both branches pick the same launcher drawable, so the version check changes nothing.
     */
    private int getNotificationIcon() {
        int notificationIcon;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notificationIcon = R.drawable.ic_launcher;
        } else {
            notificationIcon = R.drawable.ic_launcher;
        }
        return notificationIcon;
    }

    /**
     * The data map is read only for its "type" entry, which selects the tap target; title and body
     * arrive already resolved by onMessageReceived.
     */
    public void showNotification(String pushNotificationTitle, String pushNotificationBody, Map<String, String> data) {
        String channelName = getString(R.string.app_name);
        Logger.logVerbose("--Map Print---", "----" + data);
        Random random = new Random();
        // A value from 0 to 59999, used as both the notification id and the PendingIntent request
        // code so separate messages get separate notifications; two messages that draw the same
        // number share a slot, and the later replaces the earlier.
        int notificationId = random.nextInt(60000);

        Intent intent;
        NotificationCompat.Builder mBuilder;
        NotificationManager mManager = null;

        // Matters only in the final branch: null there sends the tap to LoginActivity instead of
        // StartFirstScreenActivity.
        DataModel loginModel = CommonSharedPreferences.getLoginObject();
        // Objects.equals accepts a missing "type": null matches neither launch type and falls
        // through to the login-based choice.
        if (Objects.equals(data.get("type"), "launch_url")) {
            Logger.logVerbose("url", "url");
            String appPackageName = BitcoinMiningClass.getAppContext().getPackageName();
            // Views the store listing URL built from this app's package name, e.g. package a.b
            // gives "...details?id=a.b", in a fresh task.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("type", "launch_url");

        } else if (Objects.equals(data.get("type"), "launch_msg")) {
            Logger.logVerbose("msg", "msg");
            intent = new Intent(getApplicationContext(), StartFirstScreenActivity.class);
            intent.putExtra("type", "launch_msg");
        } else {
            if (loginModel != null) {
                Logger.logVerbose("model", "!null");
                intent = new Intent(getApplicationContext(), StartFirstScreenActivity.class);

            } else {
                Logger.logVerbose("model", "null");
                intent = new Intent(getApplicationContext(), LoginActivity.class);

            }
        }
        // Added to every chosen intent, so if the target activity is already in the task, the
        // activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later require a mutability flag on every PendingIntent; immutable means
        // the wrapped intent cannot be filled in later.
        PendingIntent resultIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
        Uri defaultRingTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Starts on "my_channel_01", but on Android 8.0 and later the second channel block resets
        // the id to "100011", so that channel is the one used there.
        mBuilder = new NotificationCompat.Builder(this, "my_channel_01");
        mBuilder.setSmallIcon(getNotificationIcon());
        mBuilder.setContentTitle(pushNotificationTitle);
        mBuilder.setContentText(pushNotificationBody);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(resultIntent);
        mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        // Expanded style showing the full message body
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(pushNotificationBody);
        mBuilder.setStyle(bigTextStyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(getNotificationIcon());
        } else {
            mBuilder.setSmallIcon(getNotificationIcon());
        }


        mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from Android 8.0 (API 26); below that, no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setSmallIcon(getNotificationIcon());
            // Default importance, named after the app; creating an id that already exists leaves
            // its importance as it was.
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_DEFAULT);

            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            if (mManager != null)
                mManager.createNotificationChannel(mChannel);

            mBuilder.setChannelId("my_channel_01");
            mBuilder.setSound(defaultRingTone);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance with red light and vibration; the pattern alternates off and on
            // durations in milliseconds, starting with a 100 ms wait. Since this setChannelId runs
            // last, notifications post here and may appear as heads-up.
            NotificationChannel channel = new NotificationChannel("100011", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mBuilder.setChannelId("100011");
            mBuilder.setSound(defaultRingTone);

            if (mManager != null) {
                mManager.createNotificationChannel(channel);
            }
        }
        // With no NotificationManager the built notification is dropped without any message.
        if (mManager != null)
            mManager.notify(notificationId, mBuilder.build());


    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.logVerbose("received", "in MyFirebaseMessagingService");
        if (remoteMessage != null) {
            try {
                // Only messages carrying data entries go on; a message with a notification part
                // but no data never reaches showNotification.
                if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

                    try {
                        String customPayload = "";
                        Object customPayloadObject;
                        customPayloadObject = remoteMessage.getData().get("custom");
                        // Concatenation turns a missing "custom" entry into the text "null" rather
                        // than null, so the early return depends on how CommanUtils.isEmptyValue
                        // treats that text.
                        customPayload = "" + customPayloadObject;
                        if (!CommanUtils.isEmptyValue(customPayload)) {
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }

                    // For the two launch types the text comes from the notification part, not the
                    // data entries.
                    if (Objects.equals(remoteMessage.getData().get("type"), "launch_url") || Objects.equals(remoteMessage.getData().get("type"), "launch_msg")) {
                        String launchTitle;
                        String launchBody = "";
                        // A launch-type message must carry a notification part: without one
                        // getNotification() returns null, this call throws, and the outer catch
                        // drops the message.
                        if (remoteMessage.getNotification().getTitle() == null) {
                            launchTitle = getResources().getString(R.string.app_name);
                            Logger.logVerbose("received1", "in launch_url");
                        } else {
                            launchTitle = remoteMessage.getNotification().getTitle();
                        }
                        if (remoteMessage.getNotification().getBody() != null) {
                            launchBody = remoteMessage.getNotification().getBody();
                            Logger.logVerbose("received3", "in launch_url");
                        }
                        showNotification(launchTitle, launchBody, remoteMessage.getData());
                    } else {
                        // A null or empty entry falls back to the app name: {"title": ""} yields
                        // the app name, {"title": "Hi"} yields "Hi".
                        if (!(remoteMessage.getData().get("title") == null || Objects.equals(remoteMessage.getData().get("title"), ""))) {
                            title = remoteMessage.getData().get("title");
                            Logger.logVerbose("received2", "in MyFirebaseMessagingService");

                        } else {
                            title = getResources().getString(R.string.app_name);
                            Logger.logVerbose("received1", "in MyFirebaseMessagingService");

                        }

                        // Reset on each message so a message without "message" does not reuse the
                        // body kept in the field from the previous one.
                        body = "";
                        if (remoteMessage.getData().get("message") != null) {
                            body = remoteMessage.getData().get("message");
                            Logger.logVerbose("received3", "in MyFirebaseMessagingService");

                        }

                        /*Set notification on Mobile*/
                        showNotification(title, body, remoteMessage.getData());

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
