/*
 * Shows a pickup-notes string in a cancelable dialog. newInstance stores the notes as a fragment
 * argument. onCreateDialog inflates and binds the layout, and init then reads the notes back and
 * puts them into the text view.
 */
package com.talrador.android.app.controller.activegig;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;

public class PickupNotesDialogFragment extends TalradorDialogFragment {

    @BindView(R.id.fragment_dialog_pickup_notes_textview)
    protected TextView mNotesTextView;

    public static PickupNotesDialogFragment newInstance(String pickupNotes) {
        PickupNotesDialogFragment fragment = new PickupNotesDialogFragment();

        Bundle args = new Bundle();
        // The String is stored with putSerializable and read back with getString under the same
        // key.
        args.putSerializable("PickupNotesDialogFragment.PickupNotes", pickupNotes);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_dialog_pickup_notes, null);
        mUnbinder = ButterKnife.bind(this, view);
        builder.setView(view).setCancelable(true);

        init();

        return builder.create();
    }

    private void init() {
        // getArguments is expected to be non-null here, which holds when the fragment is created
        // through newInstance.
        String notes = getArguments().getString("PickupNotesDialogFragment.PickupNotes");

        // Null or empty notes request dismissal, but execution continues and the text view is
        // still set to that value.
        if (TextUtils.isEmpty(notes)) {
            dismissAllowingStateLoss();
        }

        mNotesTextView.setText(notes);
    }

}
