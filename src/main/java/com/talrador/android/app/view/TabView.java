/*
 * A single tab: a LinearLayout whose children are fixed at construction by orientation. Portrait
 * holds only an ImageView; landscape holds the ImageView followed by a TextView. setIcon fills the
 * image, and setText sets the title with an icon drawn to its left. In portrait the TextView is
 * never attached, so setText has no visible effect there.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrador.android.app.util.TalradorImageUtils;

public class TabView extends LinearLayout {

    private ImageView mImageView;
    private TextView mTextView;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.actionBarTabStyle);
    }

    public TabView(Context context, AttributeSet attrs, int actionbarTabStyle) {

        super(context, attrs, actionbarTabStyle);

        TypedValue tv = new TypedValue();
        // Reads the theme's tab text style and uses its data as the text appearance of the title.
        context.getTheme().resolveAttribute(android.R.attr.actionBarTabTextStyle, tv, true);
        int textAppearance = tv.data;

        // 8dp in pixels, used as the gap between the text's left icon and the text; at density 2.0
        // this is 16.
        int textViewPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        mImageView = new ImageView(context);
        mImageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        mTextView = new TextView(context);
        mTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setCompoundDrawablePadding(textViewPadding);

        // setTextAppearance(int) exists only from API 23; older devices need the Context overload.
        if (Build.VERSION.SDK_INT < 23) {
            mTextView.setTextAppearance(context, textAppearance);
        } else {
            mTextView.setTextAppearance(textAppearance);
        }
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The orientation is checked only here, so a tab built in portrait has no TextView even if
        // the device later rotates. New tabs must be built to switch layouts.
        if (isPortraitOrientation()) {
            addView(mImageView);
        } else {
            addView(mImageView);
            addView(mTextView);
        }
    }

    private boolean isPortraitOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void setIcon(int iconRes) {
        setIcon(TalradorImageUtils.getDrawable(getContext(), iconRes));
    }

    public void setIcon(Drawable iconDrawable) {
        mImageView.setImageDrawable(iconDrawable);
    }

    public void setText(CharSequence text, int ic_rights) {
        mTextView.setText(text);
        // Arguments are left, top, right, bottom: ic_rights goes to the left slot, and 0 means no
        // drawable in the other slots.
        mTextView.setCompoundDrawablesWithIntrinsicBounds(ic_rights,0,0,0);
    }

}
