/*
 * Shows one email address in a single TextView, which ButterKnife binds in the constructor; bind
 * only sets its text.
 */
package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;

/**
 * View holder for Email field
 */
public class ProfileEmailHolder extends RecyclerView.ViewHolder {

    /**
     * Filled by ButterKnife.bind in the constructor.
     */
    @BindView(R.id.list_item_profile_email_textview)
    protected TextView mEmailTextView;

    public ProfileEmailHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    /**
     * The string is shown as given, without formatting or checking.
     */
    public void bind(String email) {
        mEmailTextView.setText(email);
    }
}
