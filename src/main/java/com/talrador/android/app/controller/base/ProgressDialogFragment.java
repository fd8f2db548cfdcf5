/*
 * Stores a string resource id in the fragment's arguments, so the text survives recreation.
 * onCreateDialog then builds an indeterminate ProgressDialog showing that text.
 */
package com.talrador.android.app.controller.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.talrador.android.app.R;

/**
 * Spinner with a line of text, shown by TalradorDialogUtils.showLoadingDialog, which also makes it
 * non-cancelable.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String KEY_TEXT_RES = "ProgressDialogFragment.TextRes";

    /**
     * Shows the default loading text.
     */
    public static ProgressDialogFragment newInstance() {
        return newInstance(R.string.loading);
    }

    /**
     * textRes must name a string resource, because onCreateDialog looks it up with getString.
     */
    public static ProgressDialogFragment newInstance(int textRes) {
        Bundle args = new Bundle();
        args.putInt(KEY_TEXT_RES, textRes);

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Indeterminate: it shows a spinner with no progress value.
        dialog.setIndeterminate(true);
        // getString throws Resources.NotFoundException for an id with no string, such as 0.
        dialog.setMessage(getString(getArguments().getInt(KEY_TEXT_RES)));
        return dialog;
    }
}
