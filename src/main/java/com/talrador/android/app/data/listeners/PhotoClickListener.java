/*
 * Callback for a tap on a photo, given an account position.
 */
package com.talrador.android.app.data.listeners;

public interface PhotoClickListener
{
    void onPhotoClicked(int accountPosition);
}
