/*
 * Fades a marker out, then removes it. Each run lowers alpha by 0.1 and reposts itself on the
 * handler after 32 ms. After ten such steps alpha is near 0, and the eleventh run removes the
 * marker, roughly 320 ms after the first.
 */
package com.talrador.android.app.controller.home.map;

import android.os.Handler;

import com.google.android.gms.maps.model.Marker;

public class RemoveMarkerRunnable implements Runnable {
    Marker mMarker;
    Handler mHandler;
    int pivot = 0;

    float alpha = 1.0f;
    float increment = 0.1f;

    public RemoveMarkerRunnable(Marker marker, Handler handler) {
        mMarker = marker;
        mHandler = handler;
    }

    @Override
    public void run() {
        if(pivot < 10) {
            pivot++;
            alpha -= increment;
            mMarker.setAlpha(alpha);

            mHandler.postDelayed(this, 32);
        } else {
            mMarker.remove();
        }
    }
}
