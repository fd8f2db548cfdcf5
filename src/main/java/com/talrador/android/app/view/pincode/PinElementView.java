/*
 * Styles a text view as one large, centered, single-line PIN slot that holds at most one
 * character, as used by the PIN and amount views.
 */
package com.talrador.android.app.view.pincode;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorResourceUtils;

public class PinElementView extends TextView {

    public PinElementView(Context context) {
        this(context, null);
    }

    public PinElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLines(1);
        setMaxLines(1);
        // LengthFilter(1) keeps the slot to a single character, and setTextSize takes its value in
        // scaled pixels.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        setTextSize(54);
        setTextColor(TalradorResourceUtils.getColor(getContext(), R.color.dark));
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.background_pin_element);
    }
}
