/*
 * Callback for a tap on a map, with no arguments passed.
 */
package com.talrador.android.app.data.listeners;

public interface MapClickListener
{
    void onMapClicked();
}
