package com.talrador.android.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorResourceUtils;

/**
 * A chevron that points down in state 0 (closed) and up in state 1 (open), turning between the
 * two when asked to animate. 24dp square unless its layout gives it a size.
 */
public class AnimatedArrowView extends View {

    private static final int SIZE_DP = 24;
    private static final long ANIMATION_DURATION_MS = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public AnimatedArrowView(Context context) {
        this(context, null);
    }

    public AnimatedArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(TalradorResourceUtils.getPixels(context, 2));
        mPaint.setColor(TalradorResourceUtils.getColor(context, R.color.primary));
    }

    /**
     * @param state 0 for closed (pointing down), 1 for open (pointing up)
     * @param animate true to turn the arrow over a short animation, false to jump
     */
    public void setState(int state, boolean animate) {
        float rotation = state == 1 ? 180f : 0f;
        animate().cancel();
        if (animate) {
            animate().rotation(rotation).setDuration(ANIMATION_DURATION_MS);
        } else {
            setRotation(rotation);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = TalradorResourceUtils.getPixels(getContext(), SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        mPath.reset();
        mPath.moveTo(width * 0.25f, height * 0.375f);
        mPath.lineTo(width * 0.5f, height * 0.625f);
        mPath.lineTo(width * 0.75f, height * 0.375f);
        canvas.drawPath(mPath, mPaint);
    }
}
