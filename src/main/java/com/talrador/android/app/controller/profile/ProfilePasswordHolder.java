package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for row that goes to change password
 */
public class ProfilePasswordHolder extends RecyclerView.ViewHolder {

    /**
     * Only the row's view is needed here.
     */
    public ProfilePasswordHolder(View v) {
        super(v);
    }
}
