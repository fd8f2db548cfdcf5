/*
 * Filter row with only the shared collapsed header. getExpandingLayout returns null, so it
 * supplies no expanding section, and it reuses the location row's layout resource.
 */
package com.talrador.android.app.view.list.expanding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.talrador.android.app.R;

public class FilterNoneListItemView extends FilterDistanceListItemView {

    public FilterNoneListItemView(Context context) {
        this(context, null);
    }

    public FilterNoneListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Padding is truncated to whole pixels, as in the sibling rows.
        int padding = (int) (getResources().getDimension(R.dimen.filter_list_item_padding));
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected ViewGroup getCollapsedLayout() {
        return mCollapsedContainer;
    }

    @Override
    protected ExpandingLayout getExpandingLayout() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_filter_location;
    }
}
