/*
 * Connects RedeemCodeFragment's views through ButterKnife. The constructor looks up the edit text
 * and redeem button by ID and assigns them to the fragment's fields. It also attaches debounced
 * click listeners that call onRedeemClick and onDoneClick. The two view fields keep the clickable
 * views so unbind can later detach their listeners. unbind nulls the fragment fields and this
 * binding's references, and it can run only once.
 */
package com.talrador.android.app.controller.promotions;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class RedeemCodeFragment_ViewBinding implements Unbinder {
    private RedeemCodeFragment target;
    private View view2131296920;
    private View view2131296921;

    public RedeemCodeFragment_ViewBinding(final RedeemCodeFragment target, View source) {
        this.target = target;

        View view;
        target.mEnterCodeEditText = Utils.findRequiredViewAsType(source, R.id.fragment_redeem_code_edittext, "field 'mEnterCodeEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fragment_redeem_code_button, "field 'mRedeemButton' and method 'onRedeemClick'");
        target.mRedeemButton = Utils.castView(view, R.id.fragment_redeem_code_button, "field 'mRedeemButton'", Button.class);
        this.view2131296920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onRedeemClick();
            }
        });
        // The Done button has no field in the fragment; its view is kept here only so its listener
        // can be removed later.
        view = Utils.findRequiredView(source, R.id.fragment_redeem_code_done_button, "method 'onDoneClick'");
        this.view2131296921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDoneClick();
            }
        });
    }

    public void unbind() {
        RedeemCodeFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEnterCodeEditText = null;
        target.mRedeemButton = null;
        // Removing the listeners drops the anonymous classes that still reference the fragment
        // through the captured target.
        this.view2131296920.setOnClickListener(null);
        this.view2131296920 = null;
        this.view2131296921.setOnClickListener(null);
        this.view2131296921 = null;
    }
}
