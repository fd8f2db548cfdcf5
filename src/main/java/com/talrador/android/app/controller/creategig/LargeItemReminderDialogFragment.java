package com.talrador.android.app.controller.creategig;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;

/**
 * Dialog fragment which shows the large item reminder, dismissed with its OK button
 */
public class LargeItemReminderDialogFragment extends TalradorDialogFragment {

    public static LargeItemReminderDialogFragment newInstance () {
        return new LargeItemReminderDialogFragment();
    }

    /**
     * Builds a cancelable dialog from the large item reminder layout
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.fragment_dialog_large_item_reminder, null);

        // Binds to the dialog's inflated view. The unbinder is kept in mUnbinder so the binding
        // can be released later.
        mUnbinder = ButterKnife.bind(this, view);

        // Being cancelable, the dialog also closes by back press or an outside touch, not only
        // through OK.
        builder.setView(view)
                .setCancelable(true);
        return builder.create();
    }

    @OnClick(R.id.fragment_dialog_large_item_reminder_ok_button)
    protected void onOKClick() {

        // Unlike dismiss(), this does not throw when tapped after the state has been saved, though
        // the dismissal may then be lost on restore.
        dismissAllowingStateLoss();
    }
}
