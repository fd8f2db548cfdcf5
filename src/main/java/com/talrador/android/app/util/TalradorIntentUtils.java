/*
 * Builds navigation intents: a browser VIEW intent when something can open it, and a PendingIntent
 * over a back stack of the non-null intents.
 */
package com.talrador.android.app.util;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Random;

public class TalradorIntentUtils {

    public static Intent getBrowserIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Returns null when no activity resolves the URL, so callers must check before starting
        // it.
        return (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) ? intent : null;
    }

    public static PendingIntent getPendingIntentStack(Context context, Intent... intents) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        for (Intent intent : intents) {
            if (intent != null) {
                stackBuilder.addNextIntent(intent);
            }
        }
        // The random code in 0..543253 usually makes each call's PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier one's extras.
        int requestCode = new Random().nextInt(543254);
        return stackBuilder.getPendingIntent(
                requestCode,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

}
