/*
 * Looks up FtueView's image and title by id within the source view, requires each to exist with
 * the expected type, and stores them on the target. unbind clears them and drops the target
 * reference first, so a second call throws.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class FtueView_ViewBinding implements Unbinder {
    private FtueView target;

    public FtueView_ViewBinding(FtueView target, View source) {
        this.target = target;

        // The string names the field in the message raised on a missing or mistyped view.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.view_ftue_image, "field 'mImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_ftue_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FtueView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mTitle = null;
    }
}
