package com.talrador.android.app.controller.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.util.TalradorDialogUtils;
import com.talrador.android.app.util.TalradorInjectionUtils;

import butterknife.Unbinder;

/**
 * Base of the app's own dialogs. Subclasses that bind views keep the Unbinder in mUnbinder; it is
 * released when the view goes. A dialog that returns true from registerForEvents receives events
 * while it is started.
 */
public class TalradorDialogFragment extends DialogFragment {

    protected Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inject the @Inject fields of this dialog
        if (usesInjection()) {
            TalradorInjectionUtils.injectClass(getActivity(), this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (registerForEvents()) {
            EventHelper.registerSubscriber(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (registerForEvents()) {
            EventHelper.unregisterSubscriber(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Whether the @Inject fields of this dialog are injected in onCreate.
     */
    protected boolean usesInjection() {
        return false;
    }

    /**
     * Whether this dialog's onEvent methods receive events while it is started.
     */
    protected boolean registerForEvents() {
        return false;
    }

    protected void toast(int stringResId) {
        Toast.makeText(getActivity(), stringResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The progress dialog lives in the activity's fragment manager, so it outlasts this dialog and
     * the screen that handles the result dismisses it.
     */
    protected void showProgressDialog(int textRes) {
        TalradorDialogUtils.showLoadingDialog(getActivity().getSupportFragmentManager(), textRes);
    }
}
