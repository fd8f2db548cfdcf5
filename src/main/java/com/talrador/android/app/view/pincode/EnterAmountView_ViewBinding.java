/*
 * Wires EnterAmountView's edit text and four element views to the views found under a source view,
 * and can clear those references again. Each lookup is required, so a missing id or a view of
 * another type fails while the binding is built rather than later. unbind drops the target first,
 * so a second call throws instead of clearing twice.
 */
package com.talrador.android.app.view.pincode;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class EnterAmountView_ViewBinding implements Unbinder {
    private EnterAmountView target;

    public EnterAmountView_ViewBinding(EnterAmountView target, View source) {
        this.target = target;

        target.mPinEditText = Utils.findRequiredViewAsType(source, R.id.view_enter_amount_amount_edit_text,
                "field 'mPinEditText'", EditText.class);
        target.mFirstElement = Utils.findRequiredViewAsType(source, R.id.view_enter_amount_first_element,
                "field 'mFirstElement'", PinElementView.class);
        target.mSecondElement = Utils.findRequiredViewAsType(source, R.id.view_enter_amount_second_element,
                "field 'mSecondElement'", PinElementView.class);
        target.mThirdElement = Utils.findRequiredViewAsType(source, R.id.view_enter_amount_third_element,
                "field 'mThirdElement'", PinElementView.class);
        target.mFourthElement = Utils.findRequiredViewAsType(source, R.id.view_enter_amount_fourth_element,
                "field 'mFourthElement'", PinElementView.class);
    }

    @Override
    public void unbind() {
        EnterAmountView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the target drop the views, and any use of them afterwards would
        // hit null references.
        target.mPinEditText = null;
        target.mFirstElement = null;
        target.mSecondElement = null;
        target.mThirdElement = null;
        target.mFourthElement = null;
    }
}
