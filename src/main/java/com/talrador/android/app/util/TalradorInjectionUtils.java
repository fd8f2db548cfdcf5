package com.talrador.android.app.util;

import android.content.Context;

import com.talrador.android.app.TalradorApplication;

public class TalradorInjectionUtils {

    /**
     * The context is both the source of the application and the object injected.
     */
    public static void injectClass(Context context) {
        injectClass(context, context);
    }

    /**
     * The application context must be a TalradorApplication, or the cast throws ClassCastException.
     */
    public static void injectClass(Context context, Object injected) {
        ((TalradorApplication) context.getApplicationContext()).inject(injected);
    }

}
