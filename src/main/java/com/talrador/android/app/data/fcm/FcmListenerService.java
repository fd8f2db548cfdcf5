package com.talrador.android.app.data.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.notification.TalradorNotification;
import com.talrador.android.app.util.TalradorInjectionUtils;

import javax.inject.Inject;

/**
 * Receives the push messages and the FCM registration token. A message's data payload becomes a
 * TalradorNotification that the data manager shows and announces; a message without title or
 * body is dropped. Each new token is registered with the API.
 */
public class FcmListenerService extends FirebaseMessagingService {

    @Inject
    protected DataManager mDataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        TalradorInjectionUtils.injectClass(this);
    }

    /**
     * Runs on a Firebase worker thread.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        TalradorNotification notification = TalradorNotification.newInstanceFromPayload(remoteMessage.getData());
        if (notification == null) {
            return;
        }
        mDataManager.processNotification(notification);
    }

    /**
     * Since firebase-iid 21 the token arrives here, not in FcmInstanceIDListenerService.
     */
    @Override
    public void onNewToken(String token) {
        mDataManager.registerDevice(token);
    }
}
