package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for row that goes to edit basic info
 */
public class ProfileBasicInfoHolder extends RecyclerView.ViewHolder {

    /**
     * Only the row's view is needed here.
     */
    public ProfileBasicInfoHolder(View v) {
        super(v);
    }
}
