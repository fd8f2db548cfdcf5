/*
 * Keeps a remaining-characters label and a submit button in step with an editable text. Each text
 * change counts only ASCII letters and digits, enables the button when that count is above zero,
 * and shows the maximum length minus the count. The constructor runs the same update once with no
 * text, so both start in the empty state.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrador.android.app.R;

public class RemainingCharactersTextWatcher implements TextWatcher {

    private final Context mContext;
    private final int mMaxLength;
    private final TextView mRemainingCharsTextView;
    private final View mSubmitButton;

    public RemainingCharactersTextWatcher(Context context,
                                          int maxLengthResId,
                                          TextView remainingCharsTextView,
                                          Button submitButton) {
        mContext = context;
        // The limit is read from an integer resource id, not passed as a raw number.
        mMaxLength = context.getResources().getInteger(maxLengthResId);
        mRemainingCharsTextView = remainingCharsTextView;
        mSubmitButton = submitButton;
        init();
    }

    private void init() {
        afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only ASCII letters and digits count: "Hi, there!" keeps Hithere, length 7, so with a
        // limit of 140 the label shows 133.
        int length = TextUtils.isEmpty(editable) ? 0 : editable.toString().replaceAll("[^A-Za-z0-9]", "").length();
        // Both targets are optional; a null button or a null label is simply skipped.
        if (mSubmitButton != null) {
            mSubmitButton.setEnabled(length > 0);
        }
        if (mRemainingCharsTextView != null) {
            String format = mContext.getString(R.string.characters_remaining_format, mMaxLength - length);
            mRemainingCharsTextView.setText(format);
        }
    }
}
