/*
 * Stands in, under Robolectric, for the Play services connection behind
 * com.google.android.gms.common.api.GoogleApiClient (play-services-base 17.0.0); made by
 * ShadowGoogleApiClientBuilder. connect() succeeds: the connection callbacks' onConnected is
 * called from the main looper, and a callback registered while connected gets it too. The
 * members the app does not use are not supported.
 */
package com.talrador.stubs.playservices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StandInGoogleApiClient extends GoogleApiClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<>();
    private boolean mConnecting;
    private boolean mConnected;

    StandInGoogleApiClient(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        // connect() never fails in this stub: after one main-looper turn it always reaches
        // onConnected. The real client can fail and report through OnConnectionFailedListener,
        // which cannot even be registered here.
        mHandler.post(() -> {
            if (!mConnecting) {
                return;
            }
            mConnecting = false;
            mConnected = true;
            for (ConnectionCallbacks callbacks : new ArrayList<>(mConnectionCallbacks)) {
                callbacks.onConnected(null);
            }
        });
    }

    @Override
    public void disconnect() {
        mConnecting = false;
        mConnected = false;
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public boolean isConnecting() {
        return mConnecting;
    }

    @Override
    public void registerConnectionCallbacks(final ConnectionCallbacks callbacks) {
        if (!mConnectionCallbacks.contains(callbacks)) {
            mConnectionCallbacks.add(callbacks);
        }
        if (mConnected) {
            mHandler.post(() -> {
                if (mConnected && mConnectionCallbacks.contains(callbacks)) {
                    callbacks.onConnected(null);
                }
            });
        }
    }

    /**
     * This member and the others that throw UnsupportedOperationException give no answer in this
     * stub, unlike the real client, which implements them.
     */
    @Override
    public boolean hasConnectedApi(Api<?> api) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ConnectionResult getConnectionResult(Api<?> api) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ConnectionResult blockingConnect() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reconnect() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stopAutoManage(FragmentActivity activity) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        mConnectionCallbacks.remove(callbacks);
    }

    @Override
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        throw new UnsupportedOperationException();
    }
}
