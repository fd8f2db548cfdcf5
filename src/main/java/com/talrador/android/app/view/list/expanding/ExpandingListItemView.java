package com.talrador.android.app.view.list.expanding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * List row made of a collapsed part that always shows and an optional expanding part that shows
 * only while the row is expanded. Inflates getLayoutResId into itself and binds the subclasses'
 * views, so they are ready once this constructor returns.
 */
public abstract class ExpandingListItemView extends LinearLayout {

    public ExpandingListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutResId(), this);
        ButterKnife.bind(this);
    }

    /**
     * Shows the expanding part when expanded, hides it otherwise. Rows without one only keep
     * their collapsed part.
     */
    public void setExpanded(boolean expanded) {
        ExpandingLayout expandingLayout = getExpandingLayout();
        if (expandingLayout != null) {
            expandingLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract ViewGroup getCollapsedLayout();

    /**
     * @return the expanding part, or null when the row has none
     */
    protected abstract ExpandingLayout getExpandingLayout();

    protected abstract int getLayoutResId();
}
