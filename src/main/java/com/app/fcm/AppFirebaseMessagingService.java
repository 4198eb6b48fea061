/*
 * Links the push service to the app: token changes go to local storage and then to the server, and
 * message data becomes an AppNotificationModel for the screen on top.
 */
package com.app.fcm;

import android.os.Handler;
import android.os.Looper;

import com.app.appbase.AppBaseActivity;
import com.app.ui.MyApplication;
import com.fcm.NotificationPrefs;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the push token and the pushes. A new token is saved and sent to the server; a push is
 * handed, on the main thread, to the activity on screen (none when the app is in the background).
 */
public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        NotificationPrefs.getInstance(this).saveNotificationToken(token);
        MyApplication.getInstance().updateDeviceTokenToServer();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        final AppNotificationModel model = new AppNotificationModel(remoteMessage.getData());
        // The messaging library calls this off the main thread, so delivery is posted to the main
        // looper, where the activity callbacks run.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The resumed screen is read when the post runs, not when the push arrived; a push
                // with no screen on top is dropped.
                AppBaseActivity activity = AppBaseActivity.getResumedActivity();
                if (activity != null) {
                    activity.onPushNotificationReceived(model);
                }
            }
        });
    }
}
