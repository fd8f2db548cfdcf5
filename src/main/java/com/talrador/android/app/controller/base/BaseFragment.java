package com.talrador.android.app.controller.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.util.TalradorDialogUtils;

import butterknife.Unbinder;

/**
 * Base of every screen fragment. A fragment that binds views keeps the Unbinder in mUnbinder; it
 * is released in onDestroyView. A fragment that returns true from registerForEvents receives
 * events through its onEvent methods while it is started.
 */
public class BaseFragment extends Fragment {

    protected Unbinder mUnbinder;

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
     * Whether this fragment's onEvent methods receive events while it is started.
     */
    protected boolean registerForEvents() {
        return false;
    }

    protected void toast(int stringResId) {
        Toast.makeText(getActivity(), stringResId, Toast.LENGTH_SHORT).show();
    }

    protected void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * One progress dialog at a time; a second call replaces the first. A detached fragment has no
     * fragment manager, and then nothing is shown.
     */
    protected void showProgressDialog(int textRes) {
        TalradorDialogUtils.showLoadingDialog(getFragmentManager(), textRes);
    }

    protected void dismissProgressDialog() {
        TalradorDialogUtils.hideLoadingDialog(getFragmentManager());
    }

    protected void showAlertDialog(int titleRes) {
        TalradorDialogUtils.showAlertDialog(getFragmentManager(), titleRes);
    }

    protected void showAlertDialog(int titleRes, int messageRes) {
        TalradorDialogUtils.showAlertDialog(getFragmentManager(), titleRes, messageRes);
    }

    /**
     * Hides the soft keyboard from the focused view, or from this fragment's view when nothing has
     * focus.
     */
    protected void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = getView();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
