/*
 * Abstract base for expandable filter rows that share a collapsed header with a title and a radio
 * button, laid out vertically on the list item background. Subclasses supply the layout and the
 * collapsed and expanding sections through the parent's hooks, and their bindings fill the three
 * fields here.
 */
package com.talrador.android.app.view.list.expanding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

public abstract class FilterDistanceListItemView extends ExpandingListItemView {

    /**
     * Collapsed header; each subclass shown returns it from getCollapsedLayout.
     */
    @BindView(R.id.list_item_filter_distance_collapsed_container)
    protected RelativeLayout mCollapsedContainer;

    @BindView(R.id.list_item_filter_distance_collapsed_title_textview)
    protected TextView mTitleTextView;

    @BindView(R.id.list_item_filter_distance_collapsed_radiobutton)
    protected RadioButton mRadioButton;

    public FilterDistanceListItemView(Context context) {
        this(context, null);
    }

    public FilterDistanceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));
    }

    public void setTitle(final String title) {
        mTitleTextView.setText(title);
    }

    public void setRadioButtonSelected(final boolean selected) {
        mRadioButton.setChecked(selected);
    }

}
