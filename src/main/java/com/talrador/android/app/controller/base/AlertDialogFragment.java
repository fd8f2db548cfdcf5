/*
 * The Builder collects title, message, button labels and request code into a Bundle that becomes
 * the fragment's arguments. onCreateDialog rebuilds the AlertDialog from those arguments and
 * attaches one shared listener to every button it adds. deliverResult then routes the clicked
 * button's constant to the target fragment or to the activity.
 */
package com.talrador.android.app.controller.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

/**
 * Alert with up to three buttons, built with {@link Builder}. A button's result goes to the target
 * fragment as onActivityResult(targetRequestCode, DialogInterface.BUTTON_*, null); without a target
 * it goes to the activity, if that implements {@link DialogResultCallbacks}, with the builder's
 * request code. Cancelling the dialog reports nothing.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Argument keys, written by Builder and read back in onCreateDialog and deliverResult.
     */
    private static final String KEY_TITLE_RES_ID = "AlertDialogFragment.TitleResId";
    private static final String KEY_TITLE = "AlertDialogFragment.Title";
    private static final String KEY_MESSAGE_RES_ID = "AlertDialogFragment.MessageResId";
    private static final String KEY_MESSAGE = "AlertDialogFragment.Message";
    private static final String KEY_POSITIVE_BUTTON_RES_ID = "AlertDialogFragment.PositiveButtonResId";
    private static final String KEY_NEGATIVE_BUTTON_RES_ID = "AlertDialogFragment.NegativeButtonResId";
    private static final String KEY_NEUTRAL_BUTTON_RES_ID = "AlertDialogFragment.NeutralButtonResId";
    private static final String KEY_REQUEST_CODE = "AlertDialogFragment.RequestCode";

    /**
     * Implemented by activities that show alerts without a target fragment.
     */
    public interface DialogResultCallbacks {
        void onDialogPositiveResult(int requestCode);

        void onDialogNegativeResult(int requestCode);

        void onDialogNeutralResult(int requestCode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set, as build() does; a fragment created with plain new has none, and
        // the reads below would fail.
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A resource id of 0 or less means "not set"; the title and message then fall back to the
        // plain strings, which may be null.
        if (args.getInt(KEY_TITLE_RES_ID) > 0) {
            // When both a resource id and a string are given, the resource wins: a title id of 5
            // plus the title "x" shows resource 5.
            builder.setTitle(args.getInt(KEY_TITLE_RES_ID));
        } else {
            builder.setTitle(args.getString(KEY_TITLE));
        }
        if (args.getInt(KEY_MESSAGE_RES_ID) > 0) {
            builder.setMessage(args.getInt(KEY_MESSAGE_RES_ID));
        } else {
            builder.setMessage(args.getString(KEY_MESSAGE));
        }

        // One listener serves every button, and which is the DialogInterface constant of the
        // clicked one. BUTTON_POSITIVE is -1, the same value as Activity.RESULT_OK, so a target
        // fragment should compare against the BUTTON_* constants.
        DialogInterface.OnClickListener listener = (dialog, which) -> deliverResult(which);
        // A button exists only when its label id was set above 0. With none set, the dialog has no
        // buttons and can only be cancelled, which reports nothing.
        if (args.getInt(KEY_POSITIVE_BUTTON_RES_ID) > 0) {
            builder.setPositiveButton(args.getInt(KEY_POSITIVE_BUTTON_RES_ID), listener);
        }
        if (args.getInt(KEY_NEGATIVE_BUTTON_RES_ID) > 0) {
            builder.setNegativeButton(args.getInt(KEY_NEGATIVE_BUTTON_RES_ID), listener);
        }
        if (args.getInt(KEY_NEUTRAL_BUTTON_RES_ID) > 0) {
            builder.setNeutralButton(args.getInt(KEY_NEUTRAL_BUTTON_RES_ID), listener);
        }

        return builder.create();
    }

    private void deliverResult(int which) {
        Fragment target = getTargetFragment();
        if (target != null) {
            // The target's own request code is used and the data is always null; KEY_REQUEST_CODE
            // is ignored on this path.
            target.onActivityResult(getTargetRequestCode(), which, null);
            return;
        }

        // With neither a target nor a callbacks activity, the click reaches no one.
        if (!(getActivity() instanceof DialogResultCallbacks)) {
            return;
        }
        DialogResultCallbacks callbacks = (DialogResultCallbacks) getActivity();
        // If no request code was set, Bundle.getInt gives 0.
        int requestCode = getArguments().getInt(KEY_REQUEST_CODE);
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                callbacks.onDialogPositiveResult(requestCode);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                callbacks.onDialogNegativeResult(requestCode);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                callbacks.onDialogNeutralResult(requestCode);
                break;
        }
    }

    /**
     * Unset keys read back as 0 or null, which onCreateDialog treats as "not set".
     */
    public static class Builder {

        private final Bundle mArgs = new Bundle();
        /**
         * Cancelable is not stored in the arguments; build() applies it directly to the fragment.
         */
        private boolean mCancelable = true;

        public Builder setTitleResId(int titleResId) {
            mArgs.putInt(KEY_TITLE_RES_ID, titleResId);
            return this;
        }

        public Builder setTitle(String title) {
            mArgs.putString(KEY_TITLE, title);
            return this;
        }

        public Builder setMessageResId(int messageResId) {
            mArgs.putInt(KEY_MESSAGE_RES_ID, messageResId);
            return this;
        }

        public Builder setMessage(String message) {
            mArgs.putString(KEY_MESSAGE, message);
            return this;
        }

        public Builder setPositiveButtonResId(int positiveButtonResId) {
            mArgs.putInt(KEY_POSITIVE_BUTTON_RES_ID, positiveButtonResId);
            return this;
        }

        public Builder setNegativeButtonResId(int negativeButtonResId) {
            mArgs.putInt(KEY_NEGATIVE_BUTTON_RES_ID, negativeButtonResId);
            return this;
        }

        /**
         * -1 (or 0) leaves the dialog without a neutral button.
         */
        public Builder setNeutralButtonResId(int neutralButtonResId) {
            mArgs.putInt(KEY_NEUTRAL_BUTTON_RES_ID, neutralButtonResId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * The code handed to the activity's DialogResultCallbacks; a target fragment gets its
         * target request code instead.
         */
        public Builder setRequestCode(int requestCode) {
            mArgs.putInt(KEY_REQUEST_CODE, requestCode);
            return this;
        }

        public AlertDialogFragment build() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            // Copies the arguments, so later setter calls on this Builder do not change a fragment
            // already built, and one Builder can build several.
            fragment.setArguments(new Bundle(mArgs));
            fragment.setCancelable(mCancelable);
            return fragment;
        }
    }
}
