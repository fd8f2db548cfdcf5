package com.talrador.android.app.controller;

import android.app.IntentService;

import com.talrador.android.app.util.TalradorInjectionUtils;

/**
 * Base of the app's IntentServices. A service that returns true from usesInjection has its
 * @Inject fields filled in onCreate, so they are ready right after super.onCreate().
 */
public abstract class TalradorIntentService extends IntentService {

    public TalradorIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // inject the @Inject fields of this service
        if (usesInjection()) {
            TalradorInjectionUtils.injectClass(this);
        }
    }

    public boolean usesInjection() {
        return false;
    }
}
