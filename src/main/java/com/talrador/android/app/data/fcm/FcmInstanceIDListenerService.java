package com.talrador.android.app.data.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.util.TalradorInjectionUtils;

import javax.inject.Inject;

/**
 * Registers a refreshed FCM token with the API. The served firebase-iid (21) never calls
 * onTokenRefresh; there new tokens reach FcmListenerService.onNewToken, which registers them the
 * same way.
 */
public class FcmInstanceIDListenerService extends FirebaseInstanceIdService {

    @Inject
    protected DataManager mDataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        TalradorInjectionUtils.injectClass(this);
    }

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            mDataManager.registerDevice(token);
        }
    }
}
