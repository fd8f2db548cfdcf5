/*
 * Draws a step indicator: dots centred vertically in the padded area, with a line segment between
 * each pair of neighbours. Each part is painted in the primary colour once reached and in the
 * light colour otherwise. setCount and setStep only store their value and invalidate, so onDraw
 * rebuilds the whole picture from mCount, mStep and the current size.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorResourceUtils;

/**
 * A row of setCount dots joined by a line. Steps are 0-based: the dots up to and including
 * setStep's step are filled, the rest are not, so step -1 fills none.
 */
public class WizardProgressView extends View {

    private static final int HEIGHT_DP = 16;
    private static final int DOT_RADIUS_DP = 5;

    private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTodoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mCount;
    /**
     * With the default of -1, every dot and segment is unfilled until setStep is called.
     */
    private int mStep = -1;

    public WizardProgressView(Context context) {
        this(context, null);
    }

    public WizardProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDonePaint.setColor(TalradorResourceUtils.getColor(context, R.color.primary));
        mTodoPaint.setColor(TalradorResourceUtils.getColor(context, R.color.light));
        mDonePaint.setStrokeWidth(TalradorResourceUtils.getPixels(context, 2));
        mTodoPaint.setStrokeWidth(TalradorResourceUtils.getPixels(context, 2));
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setStep(int step) {
        mStep = step;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = TalradorResourceUtils.getPixels(getContext(), HEIGHT_DP);
        // The width is whatever the parent offers; the height asks for 16dp but gives way to an
        // exact or smaller limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        float radius = TalradorResourceUtils.getPixels(getContext(), DOT_RADIUS_DP);
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // One dot sits in the middle; more are spread evenly from edge to edge.
        float spacing = mCount > 1 ? (right - left) / (mCount - 1) : 0;
        // For example, 3 dots over 200px between left and right give a spacing of 100 and centres
        // at left, left+100 and left+200.
        float firstX = mCount > 1 ? left : (left + right) / 2f;

        for (int i = 0; i < mCount - 1; i++) {
            float startX = firstX + spacing * i;
            // Segment i joins dot i to dot i+1 and is filled only when both of its dots are; with
            // step 1, segment 0 is filled and segment 1 is not.
            canvas.drawLine(startX, centerY, startX + spacing, centerY, i < mStep ? mDonePaint : mTodoPaint);
        }
        for (int i = 0; i < mCount; i++) {
            // The <= fills the current step's own dot as well.
            canvas.drawCircle(firstX + spacing * i, centerY, radius, i <= mStep ? mDonePaint : mTodoPaint);
        }
    }
}
