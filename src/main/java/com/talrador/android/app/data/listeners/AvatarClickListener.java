package com.talrador.android.app.data.listeners;

/**
 * Receives taps on an account avatar, given the account's position.
 */
public interface AvatarClickListener
{
    /**
     * accountPosition is the index of the account whose avatar was tapped.
     */
    void onAvatarClicked(int accountPosition);
}
