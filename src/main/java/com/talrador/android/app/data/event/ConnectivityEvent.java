package com.talrador.android.app.data.event;

/**
 * Posted when the device's connectivity changes.
 */
public class ConnectivityEvent extends TalradorEvent {

    private boolean mNoConnectivity;

    public ConnectivityEvent(boolean noConnectivity) {
        mNoConnectivity = noConnectivity;
    }

    /**
     * True when the device has lost its network.
     */
    public boolean isNoConnectivity() {
        return mNoConnectivity;
    }
}
