/*
 * Connects AllSetFragment's footer field to its text view on bind and clears the field on unbind;
 * each binding can be unbound only once.
 */
package com.talrador.android.app.controller.registration.driveronboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class AllSetFragment_ViewBinding implements Unbinder {
    private AllSetFragment target;

    public AllSetFragment_ViewBinding(AllSetFragment target, View source) {
        this.target = target;

        target.mImageFooterTextView = Utils.findRequiredViewAsType(source, R.id.fragment_allset_img_footer, "field 'mImageFooterTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AllSetFragment target = this.target;
        // A second unbind fails here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageFooterTextView = null;
    }
}
