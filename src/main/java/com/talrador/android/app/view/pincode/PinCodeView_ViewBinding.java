/*
 * Wires PinCodeView's edit text and four element views to the views found under a source view, and
 * clears them again on unbind. Each lookup is required, so a missing id or a mismatched type fails
 * when the binding is built. The string passed with each lookup names the field in that failure
 * message.
 */
package com.talrador.android.app.view.pincode;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class PinCodeView_ViewBinding implements Unbinder {
    private PinCodeView target;

    public PinCodeView_ViewBinding(PinCodeView target, View source) {
        this.target = target;

        target.mPinEditText = Utils.findRequiredViewAsType(source, R.id.view_pin_code_pin_edit_text,
                "field 'mPinEditText'", EditText.class);
        target.mFirstElement = Utils.findRequiredViewAsType(source, R.id.view_pin_code_first_element,
                "field 'mFirstElement'", PinElementView.class);
        target.mSecondElement = Utils.findRequiredViewAsType(source, R.id.view_pin_code_second_element,
                "field 'mSecondElement'", PinElementView.class);
        target.mThirdElement = Utils.findRequiredViewAsType(source, R.id.view_pin_code_third_element,
                "field 'mThirdElement'", PinElementView.class);
        target.mFourthElement = Utils.findRequiredViewAsType(source, R.id.view_pin_code_fourth_element,
                "field 'mFourthElement'", PinElementView.class);
    }

    @Override
    public void unbind() {
        PinCodeView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes any later unbind call throw instead of
        // running twice.
        this.target = null;

        target.mPinEditText = null;
        target.mFirstElement = null;
        target.mSecondElement = null;
        target.mThirdElement = null;
        target.mFourthElement = null;
    }
}
