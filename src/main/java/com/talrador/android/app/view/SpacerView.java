package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorResourceUtils;

/**
 * A plain grey-filled view that always measures 1dp wide and HEIGHT_DP dp tall (or the height
 * given to the sized constructor), whatever its parent offers.
 */
public class SpacerView extends View {

    /**
     * Default height in dp; 24.
     */
    protected static int HEIGHT_DP = 24;

    /**
     * Height in dp for this view, converted to pixels on each measure.
     */
    private int heightDp = HEIGHT_DP;

    public SpacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(TalradorResourceUtils.getColor(getContext(), R.color.medium));
    }

    public SpacerView(Context context, int heightDP) {
        this(context, null);
        heightDp = heightDP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's width and height specs are ignored, so layout params cannot stretch or
        // shrink this view.
        setMeasuredDimension(TalradorResourceUtils.getPixels(getContext(), 1), TalradorResourceUtils.getPixels(getContext(), heightDp));
    }

}
