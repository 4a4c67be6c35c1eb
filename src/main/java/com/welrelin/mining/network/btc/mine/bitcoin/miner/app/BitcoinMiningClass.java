/*
 * Application subclass that builds a Socket.IO client for the configured socket URL during
 * construction, then in onCreate sets up networking, image loading, ads, Firebase analytics and
 * messaging, OneSignal push and Facebook event logging. The static instance and analytics fields
 * give other code access to the application and analytics without a context. getSocket hands out
 * the client the initializer created, and the FCM token reaches shared preferences only after its
 * asynchronous task finishes.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SplashActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.onesignal.OneSignal;

import java.net.URISyntaxException;

import com.androidnetworking.AndroidNetworking;
import io.socket.client.IO;
import io.socket.client.Socket;

public class BitcoinMiningClass extends Application {
    public static BitcoinMiningClass instance;
    public static FirebaseAnalytics analytics;
    public ImageLoader imageLoader;
    private Socket socket;

    /**
     * Returns the stored application once construction has set instance; if called earlier, it
     * constructs a new object, which also runs the initializer block and so builds another socket.
     */
    public static Context getAppContext() {
        if (instance == null) {
            instance = new BitcoinMiningClass();
        }
        return BitcoinMiningClass.instance;
    }

    /**
     * Disk cache is 50 MB (52428800 = 50 × 1024 × 1024 bytes) with MD5-named files, ten worker
     * threads, one cached size per image in memory, and newest requests served first.
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(52428800);
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.threadPoolSize(10);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(builder.build());
    }

    {
        try {
            if (!CommanUtils.isEmptyValue(RetrofitClientInstance.socketBaseUrl))
                Log.e("24/3 ", RetrofitClientInstance.socketBaseUrl);
            else
                Log.e("24/3 ", "null");
            socket = IO.socket(RetrofitClientInstance.socketBaseUrl);

        } catch (URISyntaxException e) {
            Logger.logVerbose("socket_exception", new Gson().toJson(e));
            // A malformed URL is logged as JSON and rethrown unchecked, so construction of the
            // application fails.
            throw new RuntimeException(e);
        }


        // Setting instance during construction lets getAppContext return this object before
        // onCreate runs.
        instance = this;
    }

    public Socket getSocket() {
        return socket;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AndroidNetworking.initialize(this);
        initImageLoader(this);
        // Initialize the Audience Network SDK.
        AudienceNetworkAds.initialize(instance);
        FirebaseApp.initializeApp(instance);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // On failure the token is only logged; on success it is saved under FirebaseToken for
        // later reads.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.d("", "Fetching FCM registration token failed", task.getException());
                    return;
                } else {
                    String token = task.getResult();
                    Log.d("30/7", "FCM registration token received");

                    CommonSharedPreferences.setStringPref("FirebaseToken", token);
                }
            }
        });
        // Enable verbose OneSignal logging.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ConstantsClass.appUuid);

        // On a notification tap, open its web URL if it has one, else the splash screen.
        OneSignal.setNotificationOpenedHandler(result -> {
            // The flag is set before either branch, so it records every tap, including ones that
            // open a web page.
            ConstantsClass.openedFromNotification = true;
            // Only non-empty launch URLs that CommanUtils.isWebUrl accepts open a viewer; a null
            // result falls through to the splash screen.
            if (result != null && result.getNotification() != null && !CommanUtils.isEmptyValue(result.getNotification().getLaunchURL()) && CommanUtils.isWebUrl(result.getNotification().getLaunchURL())) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getNotification().getLaunchURL()));
                // NEW_TASK is needed because the start comes from the application context, not
                // from an activity.
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(urlIntent);
            } else {
                Intent intent = new Intent(instance, SplashActivity.class);
                // CLEAR_TOP removes activities above an existing splash screen in its task, so the
                // app restarts from it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        // The SDK is fully initialized before app event logging is activated and the open event is
        // sent.
        FacebookSdk.fullyInitialize();
        AppEventsLogger.activateApp(instance);
        AppEventsLogger.newLogger(instance).logEvent("open");

    }
}
