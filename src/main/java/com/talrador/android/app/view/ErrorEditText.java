/*
 * A text field that shows an error icon and adds a custom error state to its drawable state while
 * an error is set, so a state-list background can change its look. Setting an error turns on the
 * state and supplies the icon. Any text change clears both.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

public class ErrorEditText extends AppCompatEditText {
    /**
     * This single custom attribute is merged into the drawable state, and it matches the one extra
     * slot reserved in onCreateDrawableState.
     */
    private static final int[] STATE_ERROR = {R.attr.error};
    private boolean mHighlightError = false;

    public ErrorEditText(Context context) {
        this(context, null);
    }

    public ErrorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room for STATE_ERROR.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mHighlightError) {
            mergeDrawableStates(drawableState, STATE_ERROR);
        }
        return drawableState;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Typing clears both the error message and the highlight.
        setError(null);
        mHighlightError = false;
        refreshDrawableState();
    }

    @Override
    public void setError(CharSequence error) {
        // The flag must be set before refreshDrawableState so that onCreateDrawableState sees the
        // new value.
        mHighlightError = error != null;
        refreshDrawableState();
        Drawable icon = null;
        if (mHighlightError) {
            icon = TalradorImageUtils.getDrawable(getContext(), R.drawable.error_icon);
            // TextView needs the icon's bounds set before it is passed to setError. Intrinsic size
            // keeps the drawable's natural dimensions.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        setError(error, icon);
    }
}
