/*
 * A thin divider view that draws the medium divider background. It always measures to the full
 * width offered and to a fixed separator-height dimension, ignoring the height the parent asks
 * for.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talrador.android.app.R;

public class FilterDividerView extends View {
    public FilterDividerView(Context context) {
        this(context, null);
    }

    public FilterDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundResource(R.drawable.list_item_divider_medium);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width is taken from the spec size whatever the mode, so under UNSPECIFIED it can be
        // 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);

        // getDimension returns a float and the cast truncates it, so 1.5 px becomes 1.
        setMeasuredDimension(width, (int) getResources().getDimension(R.dimen.list_view_single_line_separator_height));
    }
}
