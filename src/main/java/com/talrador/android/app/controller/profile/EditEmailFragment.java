/*
 * Screen for editing the account email. onCreateView binds the EditText and fills it from the
 * current profile when there is one. It also attaches validation that runs when focus changes and
 * when the text changes. save opens a progress dialog and hands the field's text to
 * DataManager.setEmail. This class does not close that dialog itself.
 */
package com.talrador.android.app.controller.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Profile;

public class EditEmailFragment extends EditProfileItemFragment {

    /**
     * The order values put the Required rule (1) before the Email format rule (2). An empty field
     * gets the required message, and a non-empty one is checked with invalid_email_message.
     */
    @Required(order = 1)
    @Email(order = 2, messageResId = R.string.invalid_email_message)
    @BindView(R.id.fragment_edit_email_edittext)
    protected EditText mEmailEditText;

    public static Fragment newInstance() {
        return new EditEmailFragment();
    }

    public EditEmailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_edit_email, container, false);
        mUnbinder = ButterKnife.bind(this, content);
        Profile profile = mDataManager.getCurrentProfile();
        // With no current profile the field stays empty, and the Required rule then reports it.
        if (profile != null) {
            mEmailEditText.setText(profile.getEmail());
        }
        addValidationOnFocusChange(mEmailEditText);
        addValidationOnTextChange(mEmailEditText);
        return content;
    }

    @Override
    protected void save() {
        showProgressDialog(R.string.please_wait);
        // The text is sent as typed, with no trimming; only the annotation validation has checked
        // it.
        mDataManager.setEmail(mEmailEditText.getText().toString());
    }
}
