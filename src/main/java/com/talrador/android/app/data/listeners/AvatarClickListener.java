package com.talrador.android.app.data.listeners;

/**
 * Receives taps on an account avatar, given the account's profile id.
 */
public interface AvatarClickListener
{
    /**
     * profileId is the profile id of the account whose avatar was tapped.
     */
    void onAvatarClicked(int profileId);
}
