/*
 * Spacer row whose root view is a SeparatorView; bind passes the size and line options straight to
 * it, so each bind restyles the recycled view.
 */
package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.view.list.SeparatorView;

/**
 * View holder for separator view (for spacing elements)
 */
public class ProfileSeparatorHolder extends RecyclerView.ViewHolder {

    private SeparatorView mSeparatorView;

    public ProfileSeparatorHolder(View v) {
        super(v);

        // Throws ClassCastException if the row's root view is not a SeparatorView.
        mSeparatorView = (SeparatorView)v;
    }

    public void bind(SeparatorView.SeparatorSizeOptions sizeOptions, SeparatorView.SeparatorLineOptions lineOptions) {
        mSeparatorView.setSeparatorOptions(sizeOptions, lineOptions);
    }
}
