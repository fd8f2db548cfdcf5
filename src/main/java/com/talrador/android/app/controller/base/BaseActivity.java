package com.talrador.android.app.controller.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talrador.android.app.R;
import com.talrador.android.app.data.event.ConnectivityEvent;
import com.talrador.android.app.data.event.ConnectivitySnackbarShowEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.ConnectivitySnackbarDismissEvent;
import com.talrador.android.app.util.ConnectivityReceiver;
import com.talrador.android.app.util.NetworkConnectivityManager;
import com.talrador.android.app.util.TalradorDialogUtils;

/**
 * Base of every activity. An activity that returns true from registerForEvents receives events
 * through its onEvent methods while it is started. One that calls enableConnectivityAlert shows a
 * snackbar while the device is offline.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean mConnectivityAlertEnabled;
    private ConnectivityReceiver mConnectivityReceiver;
    private Snackbar mConnectivitySnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Up goes back (see onOptionsItemSelected); a stand-alone screen has nothing to go
            // up to.
            actionBar.setDisplayHomeAsUpEnabled(!isStandAlone());
            String title = getActionBarTitle();
            if (title != null) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The connectivity alert reaches this activity as a ConnectivityEvent, so it needs the
        // registration too.
        if (registerForEvents() || mConnectivityAlertEnabled) {
            EventHelper.registerSubscriber(this);
        }
        if (mConnectivityAlertEnabled) {
            // CONNECTIVITY_ACTION is sticky: the current state arrives right after registering.
            mConnectivityReceiver = new ConnectivityReceiver();
            registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!checkConnectivity()) {
            toast(R.string.base_no_connectivity);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mConnectivityReceiver != null) {
            unregisterReceiver(mConnectivityReceiver);
            mConnectivityReceiver = null;
        }
        if (registerForEvents() || mConnectivityAlertEnabled) {
            EventHelper.unregisterSubscriber(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ------------- Hooks -------------

    /**
     * Whether this activity's onEvent methods receive events while it is started.
     */
    protected boolean registerForEvents() {
        return false;
    }

    /**
     * Whether the screen may go on as connected; checked on every resume, a toast tells the user
     * when not. Screens that handle being offline themselves return true.
     */
    protected boolean checkConnectivity() {
        return new NetworkConnectivityManager(this).isConnected();
    }

    /**
     * A stand-alone screen shows no Up button.
     */
    protected boolean isStandAlone() {
        return false;
    }

    /**
     * The action bar title; null keeps the activity's label.
     */
    public String getActionBarTitle() {
        return null;
    }

    // ------------- Helpers -------------

    /**
     * Call in onCreate: from the next start on, a snackbar shows while the device is offline, and
     * ConnectivitySnackbarShowEvent / ConnectivitySnackbarDismissEvent tell other screens.
     */
    protected void enableConnectivityAlert() {
        mConnectivityAlertEnabled = true;
    }

    public void onEventMainThread(ConnectivityEvent event) {
        // Screens registered only for their own events keep out of it.
        if (!mConnectivityAlertEnabled) {
            return;
        }
        if (event.isNoConnectivity()) {
            if (mConnectivitySnackbar != null) {
                return;
            }
            mConnectivitySnackbar = Snackbar.make(findViewById(android.R.id.content),
                    R.string.base_no_connectivity, Snackbar.LENGTH_INDEFINITE);
            mConnectivitySnackbar.show();
            EventHelper.postEvent(new ConnectivitySnackbarShowEvent());
        } else if (mConnectivitySnackbar != null) {
            mConnectivitySnackbar.dismiss();
            mConnectivitySnackbar = null;
            EventHelper.postEvent(new ConnectivitySnackbarDismissEvent());
        }
    }

    protected void toast(int stringResId) {
        Toast.makeText(this, stringResId, Toast.LENGTH_SHORT).show();
    }

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * One progress dialog at a time; a second call replaces the first.
     */
    protected void showProgressDialog() {
        TalradorDialogUtils.showLoadingDialog(getSupportFragmentManager(), 0);
    }

    protected void showProgressDialog(int textRes) {
        TalradorDialogUtils.showLoadingDialog(getSupportFragmentManager(), textRes);
    }

    protected void dismissProgressDialog() {
        TalradorDialogUtils.hideLoadingDialog(getSupportFragmentManager());
    }

    protected void showAlertDialog(int titleRes, int messageRes) {
        TalradorDialogUtils.showAlertDialog(getSupportFragmentManager(), titleRes, messageRes);
    }

    /**
     * Hides the soft keyboard from the focused view.
     */
    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
