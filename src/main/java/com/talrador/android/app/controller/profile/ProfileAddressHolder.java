package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.ProfileAddress;

/**
 * View holder for Address field
 */
public class ProfileAddressHolder extends RecyclerView.ViewHolder {

    /**
     * Filled by ButterKnife.bind in the constructor.
     */
    @BindView(R.id.list_item_profile_address_textview)
    protected TextView mAddressTextView;

    public ProfileAddressHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    /**
     * Street (with the apartment, if any) on the first line, "city, state zip" on the second. A
     * profile without an address shows "None".
     */
    public void bind(ProfileAddress address) {
        if (address == null) {
            mAddressTextView.setText(R.string.none);
            return;
        }
        String street = address.getStreet();
        if (!TextUtils.isEmpty(address.getAptNumber())) {
            street += " " + address.getAptNumber();
        }
        mAddressTextView.setText(street + "\n" + address.getCity() + ", " + address.getState() + " " + address.getZip());
    }
}
