/*
 * Dialog that collects a recipient's first and last name. Both fields use the name input filter,
 * and submit is enabled only while both trimmed names are non-empty. Submitting posts an
 * EnterRecipientNameSuccessEvent with the joined name, then dismisses; cancel only dismisses.
 */
package com.talrador.android.app.controller.activegig;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.event.EnterRecipientNameSuccessEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.util.TalradorNameUtils;
import com.talrador.android.app.view.ErrorEditText;

public class EnterRecipientNameDialogFragment extends TalradorDialogFragment {

    @BindView(R.id.fragment_enter_recipient_name_dialog_first_name_edittext)
    protected ErrorEditText mFirstNameEditText;

    @BindView(R.id.fragment_enter_recipient_name_dialog_last_name_edittext)
    protected ErrorEditText mLastNameEditText;

    @BindView(R.id.fragment_enter_recipient_name_dialog_submit_button)
    protected Button mSubmitButton;

    public static EnterRecipientNameDialogFragment newInstance() {
        return new EnterRecipientNameDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No parent is given; the builder places the view through setView below.
        View dialogView = inflater.inflate(R.layout.fragment_enter_recipient_name_dialog, null);
        // Bound before the filter and keyboard calls below, which use the bound fields.
        mUnbinder = ButterKnife.bind(this, dialogView);

        builder.setView(dialogView).setCancelable(true);

        // setFilters replaces any filters set in the layout, so only the name filter applies to
        // each field.
        mFirstNameEditText.setFilters(new InputFilter[] { TalradorNameUtils.getNameInputFilter() });
        mLastNameEditText.setFilters(new InputFilter[] { TalradorNameUtils.getNameInputFilter() });

        showKeyboard();

        return builder.create();
    }

    @OnTextChanged({
        R.id.fragment_enter_recipient_name_dialog_first_name_edittext,
        R.id.fragment_enter_recipient_name_dialog_last_name_edittext })
    protected void onNameTextChange() {
        // Enabled only when both trimmed names have text, so "Ann" with " " keeps it disabled.
        // Before any typing, its state comes from the layout.
        mSubmitButton.setEnabled(!(TextUtils.isEmpty(mFirstNameEditText.getText().toString().trim())
                || TextUtils.isEmpty(mLastNameEditText.getText().toString().trim())));
    }

    @OnClick(R.id.fragment_enter_recipient_name_dialog_submit_button)
    protected void onSubmitClick() {
        // The untrimmed text is sent, so surrounding spaces stay in the joined name: "Ann " and
        // "Lee" give "Ann  Lee".
        String firstName = mFirstNameEditText.getText().toString();
        String lastName = mLastNameEditText.getText().toString();
        EventHelper.postEvent(new EnterRecipientNameSuccessEvent(firstName + " " + lastName));
        // Dismissing this way still works after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.fragment_enter_recipient_name_dialog_cancel_button)
    protected void onCancelClick() {
        dismissAllowingStateLoss();
    }

    public void showKeyboard() {
        // Deferred 100 ms on the first-name field, so focus and the keyboard are requested after
        // onCreateDialog has returned.
        mFirstNameEditText.postDelayed(() -> {
            mFirstNameEditText.requestFocus();
            final InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mFirstNameEditText, InputMethodManager.SHOW_IMPLICIT);
        }, 100);
    }
}
