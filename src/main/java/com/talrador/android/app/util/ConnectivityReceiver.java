/*
 * Turns each connectivity broadcast it receives into a ConnectivityEvent and posts it through
 * EventHelper.
 */
package com.talrador.android.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.talrador.android.app.data.event.ConnectivityEvent;
import com.talrador.android.app.data.event.EventHelper;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extra is missing, the value defaults to false, which reads as connected; only
        // broadcasts that explicitly flag no connectivity report a loss.
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        EventHelper.postEvent(new ConnectivityEvent(noConnectivity));
    }

}
