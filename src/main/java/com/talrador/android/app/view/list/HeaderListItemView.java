/*
 * Restyles the inherited title and subtitle row into a section header. It fills the full list
 * width, pads itself, calls removeSubtitle(true), and shows the title bold, upper case, in the
 * cool color and at a fixed pixel size. All of this styling is done once, in the constructor.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AbsListView;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorResourceUtils;

/**
 * List item header view.
 */
public class HeaderListItemView extends TitleSubtitleListItemView {

  public HeaderListItemView(Context context) {
    this(context, null);
  }

  public HeaderListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                                 AbsListView.LayoutParams.WRAP_CONTENT));

    Resources resources = getResources();
    int horizontalPadding = (int) resources.getDimension(R.dimen.activity_horizontal_margin);
    // The top padding reuses the horizontal margin, while the bottom padding uses
    // dimension_padding instead.
    int topPadding = (int) resources.getDimension(R.dimen.activity_horizontal_margin);
    int bottomPadding = (int) resources.getDimension(R.dimen.dimension_padding);

    setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);

    removeSubtitle(true);
    setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_header_list_item));

    int textColor = TalradorResourceUtils.getColor(getContext(), R.color.cool);
    mTitleTextView.setTextColor(textColor);
    float textSize = resources.getDimensionPixelSize(R.dimen.filter_header_list_item_header_text_size);
    // The size is already in pixels, so setting it with COMPLEX_UNIT_PX keeps it from being scaled
    // a second time.
    mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    mTitleTextView.setTypeface(null, Typeface.BOLD);
    mTitleTextView.setAllCaps(true);
  }
}
