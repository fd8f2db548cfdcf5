/*
 * Mirrors the text of an edit text onto four single-character elements, filling them from the
 * right so the digits appear right-aligned. Each text change clears the elements, reports the new
 * text to an optional AmountChangedWatcher and then redraws the digits. Clicking the view asks the
 * input method to show the keyboard for the edit text.
 */
package com.talrador.android.app.view.pincode;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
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

public class EnterAmountView extends FrameLayout {
    @BindView(R.id.view_enter_amount_amount_edit_text)
    protected EditText mPinEditText;
    @BindView(R.id.view_enter_amount_first_element)
    protected PinElementView mFirstElement;
    @BindView(R.id.view_enter_amount_second_element)
    protected PinElementView mSecondElement;
    @BindView(R.id.view_enter_amount_third_element)
    protected PinElementView mThirdElement;
    @BindView(R.id.view_enter_amount_fourth_element)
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
            // Clearing first leaves no stale digit behind when the text gets shorter, e.g. going
            // from "123" to "12" blanks the second element.
            clearFields();

            String pin = s.toString();

            // The watcher is told before the empty check, so clearing the text still reports an
            // empty string.
            if (mAmountChangedWatcher != null) {
                mAmountChangedWatcher.onAmountChanged(pin);
            }

            if (TextUtils.isEmpty(pin)) {
                return;
            }

            // Digits are right-aligned, filling from the fourth element backwards
            switch (pin.length()) {
                case 1:
                    mFourthElement.setText(pin);
                    break;
                // Example: "12" puts "1" in the third element and "2" in the fourth, leaving the
                // first two blank.
                case 2:
                    mFourthElement.setText(pin.substring(1, 2));
                    mThirdElement.setText(pin.substring(0, 1));
                    break;
                case 3:
                    mFourthElement.setText(pin.substring(2, 3));
                    mThirdElement.setText(pin.substring(1, 2));
                    mSecondElement.setText(pin.substring(0, 1));
                    break;
                // Texts longer than four characters match no case, so every element stays blank
                // after clearFields.
                case 4:
                    mFourthElement.setText(pin.substring(3, 4));
                    mThirdElement.setText(pin.substring(2, 3));
                    mSecondElement.setText(pin.substring(1, 2));
                    mFirstElement.setText(pin.substring(0, 1));
                    break;
            }
        }
    };
    private View.OnClickListener mOnClickListener = v -> showKeyBoard();
    /**
     * Optional listener; while it is null, changes are only shown and not reported.
     */
    private AmountChangedWatcher mAmountChangedWatcher;

    public EnterAmountView(Context context) {
        this(context, null);
    }

    public EnterAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_enter_amount, this, true);
        ButterKnife.bind(this, view);

        // The watcher is attached after binding because it writes to the bound elements.
        mPinEditText.addTextChangedListener(mPinTextWatcher);
        setOnClickListener(mOnClickListener);
    }

    private void clearFields() {
        mFirstElement.setText(null);
        mSecondElement.setText(null);
        mThirdElement.setText(null);
        mFourthElement.setText(null);
    }

    /**
     * Requests the keyboard for mPinEditText with SHOW_IMPLICIT, which marks the request as not
     * explicitly made by the user.
     */
    public void showKeyBoard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mPinEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setAmountChangedWatcher(AmountChangedWatcher amountChangedWatcher) {
        mAmountChangedWatcher = amountChangedWatcher;
    }

    /**
     * Receives the raw edit-text string after every change, including an empty one.
     */
    public interface AmountChangedWatcher {
        void onAmountChanged(String pin);
    }
}
