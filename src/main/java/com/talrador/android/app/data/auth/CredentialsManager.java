/*
 * Keeps the session token, email and password in SecurePreferences, plus a separate email for
 * password reset, and holds the current profile id in memory only. storeCredentials writes the
 * three values through one editor. clearCredentials removes them and sets the profile id to -1.
 * isLoggedIn needs both a profile id of at least 1 and a non-empty stored token.
 */
package com.talrador.android.app.data.auth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.securepreferences.SecurePreferences;

public class CredentialsManager {

    private static final String TAG = CredentialsManager.class.getSimpleName();

    private Context mContext;

    private SecurePreferences mSecurePreferences;

    /**
     * Lives only in this instance, so it starts at 0 for each new manager; values below 1 count as
     * unset.
     */
    private int mCurrentProfileId;

    public CredentialsManager(Context context) {
        mContext = context;
        mSecurePreferences = new SecurePreferences(mContext);
    }

    public String getToken() {
        return mSecurePreferences.getString("LiveCredentialsManager.Token", null);
    }

    public String getEmail() {
        return mSecurePreferences.getString("LiveCredentialsManager.Email", null);
    }

    public String getPassword() {
        return mSecurePreferences.getString("LiveCredentialManager.Password", null);
    }

    public void storeCredentials(String token, String email, String passWord) {
        final SecurePreferences.Editor editor = mSecurePreferences.edit();
        editor.putString("LiveCredentialManager.Password", passWord);
        editor.putString("LiveCredentialsManager.Token", token);
        editor.putString("LiveCredentialsManager.Email", email);
        // All three keys are written through one editor and committed with a single apply.
        editor.apply();
    }

    public void clearCredentials() {
        final SecurePreferences.Editor editor = mSecurePreferences.edit();
        editor.remove("LiveCredentialsManager.Token");
        editor.remove("LiveCredentialsManager.Email");
        editor.remove("LiveCredentialManager.Password");
        editor.apply();
        mCurrentProfileId = -1;
    }

    public int getCurrentProfileId() {
        // Any value below 1, including the -1 set by clearCredentials, comes back as 0 with a
        // warning, so callers see 0 for every unset case.
        int retVal = 0;

        if (mCurrentProfileId < 1) {
            Log.w(TAG, "current profile id is not set!");
        } else {
            retVal = mCurrentProfileId;
        }

        return retVal;
    }

    public void setCurrentProfileId(int profileId) {
        mCurrentProfileId = profileId;
    }

    public boolean isLoggedIn() {
        return (getCurrentProfileId() != 0) && !TextUtils.isEmpty(getToken());
    }

    public String getEmailForResetPassword() {
        return mSecurePreferences.getString("LiveCredentialsManager.ResetPasswordEmail", "");
    }

    public void saveEmailForResetPassword(String email) {
        mSecurePreferences.edit().putString("LiveCredentialsManager.ResetPasswordEmail", email).apply();
    }

    public void deleteEmailForResetPassword() {
        mSecurePreferences.edit().putString("LiveCredentialsManager.ResetPasswordEmail", null).apply();
    }
}
