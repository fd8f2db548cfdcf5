/*
 * Shows a driver's license expiry line in a profile list row. The constructor binds the TextView
 * through ButterKnife and keeps the row's context. bind then formats the given date into the
 * expiry string resource.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;

/**
 * View holder for Driver's License field
 */
public class ProfileDriversLicenseHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_profile_drivers_license_textview)
    protected TextView mDriversLicenseTextView;

    private Context mContext;

    public ProfileDriversLicenseHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);

        // Kept for the string lookup in bind.
        mContext = v.getContext();
    }

    /**
     * The expiration date is shown as the server sent it.
     */
    public void bind(String expirationDate) {
        mDriversLicenseTextView.setText(mContext.getString(R.string.profile_drivers_license_expires, expirationDate));
    }
}
