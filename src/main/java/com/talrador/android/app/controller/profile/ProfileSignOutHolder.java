package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for Sign Out row
 */
public class ProfileSignOutHolder extends RecyclerView.ViewHolder {

    public ProfileSignOutHolder(View v) {
        super(v);
    }
}
