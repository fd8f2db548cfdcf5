/*
 * Draws a horizontal list separator whose height and outline strips come from a size option and a
 * line option. They are read from XML attributes in the constructor or set later through
 * setSeparatorOptions. setSeparatorOptions turns the pair into a pixel height in mSeparatorHeight
 * and requests layout. onMeasure reports that height unless the parent fixes the height or limits
 * it below that value. draw fills the view and paints the strips, and a SINGLE_LINE size ignores
 * the line option and paints the whole view in the outline colour.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorResourceUtils;

public class SeparatorView extends View {

    /**
     * Fill colour for the body of separators that are not SINGLE_LINE.
     */
    private final Paint mBackgroundPaint;
    /**
     * Colour for the outline strips, and for the whole of a SINGLE_LINE separator.
     */
    private final Paint mOutlinePaint;

    private SeparatorSizeOptions mSeparatorSizeOptions;
    private SeparatorLineOptions mSeparatorLineOptions;

    /**
     * Full pixel height including any outline strips; recomputed only when an option changes.
     */
    private int mSeparatorHeight;
    private int mLineHeight;

    public SeparatorView(Context context) {
        this(context, null);
    }

    public SeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();

        int backgroundColor = TalradorResourceUtils.getColor(getContext(), R.color.light);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(backgroundColor);

        int outlineColor = TalradorResourceUtils.getColor(getContext(), R.color.separator);
        mOutlinePaint = new Paint();
        mOutlinePaint.setColor(outlineColor);

        // The same dimension the SINGLE_LINE size uses, so a SINGLE_LINE separator is exactly one
        // strip tall. It must be set before setSeparatorOptions below adds it to the height.
        mLineHeight = resources.getDimensionPixelOffset(R.dimen.list_view_single_line_separator_height);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeparatorView);
        // Styleable indices: 1 is the size option, 0 is the line option
        SeparatorSizeOptions sizeOptions = SeparatorSizeOptions.fromAttr(typedArray.getInt(1, 0));
        // With no attribute given, both reads return 0, which maps to SINGLE_LINE size and ALL
        // lines. The TypedArray is recycled right after these two reads.
        SeparatorLineOptions lineOptions = SeparatorLineOptions.fromAttr(typedArray.getInt(0, 0));
        typedArray.recycle();

        setSeparatorOptions(sizeOptions, lineOptions);
    }

    public void setSeparatorOptions(SeparatorSizeOptions sizeOptions, SeparatorLineOptions lineOptions) {
        // In the constructor both fields are still null, so the first call always computes the
        // height. Later calls with the same pair skip the recomputation and requestLayout.
        if (sizeOptions == mSeparatorSizeOptions && lineOptions == mSeparatorLineOptions) { return; }
        mSeparatorSizeOptions = sizeOptions;
        mSeparatorLineOptions = lineOptions;

        int heightDimen = mSeparatorSizeOptions.getHeightDimen();
        mSeparatorHeight = getContext().getResources().getDimensionPixelOffset(heightDimen);

        // Single line views already have the line
        if (mSeparatorSizeOptions != SeparatorSizeOptions.SINGLE_LINE) {
            // Say STANDARD resolves to 8 px and a line to 1 px: ALL gives 10 px, TOP or BOTTOM 9
            // px, and NONE stays at 8 px.
            switch (mSeparatorLineOptions) {
                case ALL:
                    mSeparatorHeight += (mLineHeight*2);
                    break;
                case TOP:
                case BOTTOM:
                    mSeparatorHeight += (mLineHeight);
                    break;
                case NONE:
                default:
                    break;
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height from the parent wins. An AT_MOST limit below mSeparatorHeight also goes
        // to super, which for a plain View takes the limit itself, so the separator shrinks to the
        // space offered.
        if (heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST && MeasureSpec.getSize(heightMeasureSpec) < mSeparatorHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // When the height is unspecified or the limit fits, the height is mSeparatorHeight and
            // the width follows the parent spec.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    mSeparatorHeight);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Painting after super.draw covers the background and anything super drew.
        super.draw(canvas);

        if (mSeparatorSizeOptions == SeparatorSizeOptions.SINGLE_LINE) {
            // drawPaint fills the whole clip, so the view becomes a solid line of its measured
            // height.
            canvas.drawPaint(mOutlinePaint);
        } else {
            canvas.drawPaint(mBackgroundPaint);
            if (mSeparatorLineOptions == SeparatorLineOptions.TOP ||
                    mSeparatorLineOptions == SeparatorLineOptions.ALL) {
                canvas.drawRect(0,
                        0,
                        this.getMeasuredWidth(),
                        mLineHeight,
                        mOutlinePaint);
            }
            if (mSeparatorLineOptions == SeparatorLineOptions.BOTTOM ||
                    mSeparatorLineOptions == SeparatorLineOptions.ALL) {
                // The bottom strip is measured up from the measured height, so with ALL both
                // strips fall inside the extra height added in setSeparatorOptions.
                canvas.drawRect(0,
                        this.getMeasuredHeight() - mLineHeight,
                        this.getMeasuredWidth(),
                        this.getMeasuredHeight(),
                        mOutlinePaint);
            }
        }

    }

    //-----------------------------------------------------------------------------------------
    //region Enums
    //-----------------------------------------------------------------------------------------

    public enum SeparatorSizeOptions {
        SINGLE_LINE(0, R.dimen.list_view_single_line_separator_height),
        STANDARD(1, R.dimen.list_view_divider_height),
        LARGE(2, R.dimen.list_view_divider_large_height),
        EXTRA_LARGE(3, R.dimen.list_view_divider_extra_large_height);

        private int mAttrValue;
        private int mHeightDimen;

        SeparatorSizeOptions(int attrValue, int heightDimen) {
            mAttrValue = attrValue;
            mHeightDimen = heightDimen;
        }

        public int getHeightDimen() {
            return mHeightDimen;
        }

        /**
         * Finds the option whose stored value equals the XML integer; an unknown value falls back
         * to STANDARD.
         */
        public static SeparatorSizeOptions fromAttr(int attrValue) {
            for (SeparatorSizeOptions sizeOption : SeparatorSizeOptions.values()) {
                if (sizeOption.mAttrValue == attrValue) {
                    return sizeOption;
                }
            }
            return STANDARD;
        }
    }

    public enum SeparatorLineOptions {
        ALL(0),
        TOP(1),
        BOTTOM(2),
        NONE(3);

        private int mAttrValue;

        SeparatorLineOptions(int attrValue) {
            mAttrValue = attrValue;
        }

        /**
         * Same lookup for the line option; an unknown value falls back to ALL.
         */
        public static SeparatorLineOptions fromAttr(int attrValue) {
            for (SeparatorLineOptions sizeOption : SeparatorLineOptions.values()) {
                if (sizeOption.mAttrValue == attrValue) {
                    return sizeOption;
                }
            }
            return ALL;
        }
    }
    //endregion
}
