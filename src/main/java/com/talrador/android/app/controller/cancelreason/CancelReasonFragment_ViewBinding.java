/*
 * Binds CancelReasonFragment's views. The constructor finds each required view in bg by id,
 * assigns it to the fragment's field, and wires the submit button to onSubmitClicked. unbind
 * clears those fields and the listener.
 */
package com.talrador.android.app.controller.cancelreason;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class CancelReasonFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, so a second unbind throws.
     */
    private CancelReasonFragment target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View submitButtonView;

    public CancelReasonFragment_ViewBinding(final CancelReasonFragment target, View bg) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of the wrong type, and the
        // description names the field in the message.
        target.mCancelFeeTextView = Utils.findRequiredViewAsType(bg, R.id.fragment_cancel_reason_cancel_fee_textview, "field 'mCancelFeeTextView'", TextView.class);
        target.mReasonEditText = Utils.findRequiredViewAsType(bg, R.id.fragment_cancel_reason_edittext, "field 'mReasonEditText'", EditText.class);
        View view = Utils.findRequiredView(bg, R.id.fragment_cancel_reason_submit_button, "field 'mSubmitButton' and method 'onSubmitClicked'");
        target.mSubmitButton = Utils.castView(view, R.id.fragment_cancel_reason_submit_button, "field 'mSubmitButton'", Button.class);
        submitButtonView = view;
        // The debouncing listener ignores further clicks until the previous one has been handled,
        // so a double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitClicked();
            }
        });
        target.mRemainingCharsTextView = Utils.findRequiredViewAsType(bg, R.id.fragment_cancel_reason_remaining_chars_textview, "field 'mRemainingCharsTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CancelReasonFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelFeeTextView = null;
        target.mReasonEditText = null;
        target.mSubmitButton = null;
        target.mRemainingCharsTextView = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
