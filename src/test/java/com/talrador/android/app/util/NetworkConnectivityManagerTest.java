/*
 * Checks that NetworkConnectivityManager.isConnected follows the active network that
 * ConnectivityManager reports, using Robolectric's shadow to swap that network between calls.
 */
package com.talrador.android.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectivityManagerTest {

    @Test
    public void connectedOnlyWithAnActiveNetworkThatIsUpOrComingUp() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The manager is built once, so it must read the active network again on each call for the
        // later asserts to hold.
        NetworkConnectivityManager manager = new NetworkConnectivityManager(context);

        // A Wi-Fi network that is still connecting already counts as connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(manager.isConnected());

        // The same Wi-Fi network, once disconnected, must read as not connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(manager.isConnected());

        // With no active network at all, isConnected must return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(manager.isConnected());
    }
}
