/*
 * Single-fragment activity that hosts the web registration fragment for a registration type passed
 * in the intent, and relays file chooser results back to it. A caller elsewhere stores a
 * ValueCallback in uploadMessage, and capturedImageUri when it uses the camera. onActivityResult
 * then answers that callback once with the picked or captured Uri, or with null, and clears it.
 * The back key is passed to the fragment rather than closing the activity.
 */
package com.talrador.android.app.controller.registration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class TalradorWebRegistrationActivity extends TalradorSingleFragmentActivity {

    public final static String EXTRA_TYPE = "TalradorWebRegistrationActivity.Type";
    private int mRegistrationType;
    private TalradorWebRegistrationFragment mRegistrationFragment;
    /**
     * Pending file chooser callback; it must be answered exactly once and is reset to null after
     * each answer.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public Uri capturedImageUri;

    public static Intent newIntent(Context from, int registrationType) {
        Intent intent = new Intent(from, TalradorWebRegistrationActivity.class);
        intent.putExtra(EXTRA_TYPE, registrationType);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //catch back button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back is always consumed here; when the fragment is null the key is simply ignored.
            if (mRegistrationFragment != null) {
                mRegistrationFragment.backPressed();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected Fragment getFragment() {
        mRegistrationFragment = TalradorWebRegistrationFragment.newInstance(mRegistrationType);
        return mRegistrationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getFragment passes mRegistrationType to the new fragment, so it is read before the
        // superclass sets up the activity; it defaults to 0 when the extra is missing.
        mRegistrationType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        super.onCreate(savedInstanceState);
        //we only want this in portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected boolean checkConnectivity() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any request code other than 100 cancels a pending chooser by sending it null.
        if (requestCode != 100) {
            if (uploadMessage == null) {
                return;
            }
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        } else {
            if (uploadMessage == null) {
                return;
            }
            Uri[] result = null;
            if (resultCode == RESULT_OK) {
                try {
                    // An OK result with no data Uri is treated as a camera capture and uses
                    // capturedImageUri.
                    if (intent == null || intent.getData() == null) {
                        //If there is not data, then we may have taken a photo
                        result = new Uri[]{capturedImageUri};
                    } else {
                        result = new Uri[]{intent.getData()};
                    }
                } catch (Exception e) {
                    // On an exception a toast is shown and result stays null, so the callback
                    // still gets an answer.
                    Toast.makeText(this, "There was an issue loading your photo",
                            Toast.LENGTH_LONG).show();
                }
            }
            // The callback gets null when the result is not OK, and is cleared so a later chooser
            // request can set a new one.
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }
}
