/*
 * Shows a PIN as four single-character elements that mirror the edit text, and marks one element
 * as selected to show where the next character goes. The text watcher redraws the elements, moves
 * the selection and notifies an optional PinChangedWatcher. A focus listener shows or hides the
 * selection, and clicking the view asks for the keyboard. resetView clears everything and returns
 * the selection to the first element.
 */
package com.talrador.android.app.view.pincode;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;

public class PinCodeView extends FrameLayout {
    @BindView(R.id.view_pin_code_pin_edit_text)
    protected EditText mPinEditText;
    @BindView(R.id.view_pin_code_first_element)
    protected PinElementView mFirstElement;
    @BindView(R.id.view_pin_code_second_element)
    protected PinElementView mSecondElement;
    @BindView(R.id.view_pin_code_third_element)
    protected PinElementView mThirdElement;
    @BindView(R.id.view_pin_code_fourth_element)
    protected PinElementView mFourthElement;

    private TextWatcher mPinTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String pin = s.toString();
            // Padding with four spaces lets each substring succeed for shorter input, e.g. "12"
            // becomes "12    " and fills "1", "2", " ", " "; characters past the fourth are not
            // shown.
            String pinStr4 = pin + "    ";

            mFirstElement.setText(pinStr4.substring(0, 1));
            mSecondElement.setText(pinStr4.substring(1, 2));
            mThirdElement.setText(pinStr4.substring(2, 3));
            mFourthElement.setText(pinStr4.substring(3, 4));

            // Clearing before showing leaves at most one element selected, chosen by the current
            // text length.
            clearSelected();
            showSelected();

            if (mPinChangedWatcher != null) {
                mPinChangedWatcher.onPinChanged(pin);
            }
        }
    };
    /**
     * Losing focus removes every selection mark, and regaining it restores the one that matches
     * the text length.
     */
    private OnFocusChangeListener mPinFocusChangedListener = (v, hasFocus) -> {
        if (hasFocus) {
            showSelected();
        } else {
            clearSelected();
        }
    };
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(mPinEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    };
    /**
     * Optional listener; while it is null, changes are shown but not reported.
     */
    private PinChangedWatcher mPinChangedWatcher;

    public PinCodeView(Context context) {
        this(context, null);
    }

    public PinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pin_code, this, true);
        ButterKnife.bind(this, view);

        // Marks the first element before any text arrives, since the watcher has not run yet.
        mFirstElement.setSelected(true);

        mPinEditText.addTextChangedListener(mPinTextWatcher);
        mPinEditText.setOnFocusChangeListener(mPinFocusChangedListener);
        setOnClickListener(mOnClickListener);
    }

    private void clearSelected() {
        mFirstElement.setSelected(false);
        mSecondElement.setSelected(false);
        mThirdElement.setSelected(false);
        mFourthElement.setSelected(false);
    }

    private void clearFields() {
        mFirstElement.setText(null);
        mSecondElement.setText(null);
        mThirdElement.setText(null);
        mFourthElement.setText(null);
        // Clearing the edit text last runs mPinTextWatcher, which writes blanks back into the
        // elements and may report an empty pin.
        mPinEditText.setText(null);
    }

    public void resetView() {
        clearFields();
        mFirstElement.setSelected(true);
        showSelected();
    }

    /**
     * Maps text length to the slot for the next character: 0 marks the first element, 1 the second
     * and 2 the third, 3 and 4 both mark the fourth, and longer text marks none.
     */
    private void showSelected() {
        String text = mPinEditText.getText().toString();

        if (text.length() == 0) {
            mFirstElement.setSelected(true);
        } else if (text.length() == 1) {
            mSecondElement.setSelected(true);
        } else if (text.length() == 2) {
            mThirdElement.setSelected(true);
        } else if (text.length() == 3 || text.length() == 4) {
            mFourthElement.setSelected(true);
        }
    }

    public void setPinChangedWatcher(PinChangedWatcher pinChangedWatcher) {
        mPinChangedWatcher = pinChangedWatcher;
    }

    public interface PinChangedWatcher {
        void onPinChanged(String pin);
    }
}
