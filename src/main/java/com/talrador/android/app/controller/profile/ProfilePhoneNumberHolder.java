/*
 * Row showing the phone number: the constructor binds the text view through Butter Knife, and bind
 * writes the given string into it as is.
 */
package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;

/**
 * View holder for Phone Number field
 */
public class ProfilePhoneNumberHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_profile_phone_number_textview)
    protected TextView mPhoneNumberTextView;

    public ProfilePhoneNumberHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    /**
     * Relies on the constructor's binding having set mPhoneNumberTextView; a null phone leaves the
     * row with empty text.
     */
    public void bind(String phone) {
        mPhoneNumberTextView.setText(phone);
    }
}
