/*
 * Filter row whose expanding section holds a spinner, laid out from list_item_filter_miles. It
 * reuses the shared collapsed header and supplies its own expanding layout to the parent. It
 * exposes the spinner's adapter, selection listener and selected position to callers.
 */
package com.talrador.android.app.view.list.expanding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import butterknife.BindView;

import com.talrador.android.app.R;

public class FilterMilesListItemView extends FilterDistanceListItemView {

    @BindView(R.id.list_item_filter_miles_expandinglayout)
    protected ExpandingLayout mExpandingLayout;

    @BindView(R.id.list_item_filter_miles_spinner)
    protected Spinner mSpinner;

    public FilterMilesListItemView(Context context) {
        this(context, null);
    }

    public FilterMilesListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int padding = (int) (getResources().getDimension(R.dimen.filter_list_item_padding));
        // Same truncating padding as the other filter rows: 12.6 px becomes 12 px.
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected ViewGroup getCollapsedLayout() {
        return mCollapsedContainer;
    }

    @Override
    protected ExpandingLayout getExpandingLayout() {
        return mExpandingLayout;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_filter_miles;
    }

    public void setSpinnerAdapter(final SpinnerAdapter spinnerAdapter) {
        mSpinner.setAdapter(spinnerAdapter);
    }

    public void setSpinnerListener(final AdapterView.OnItemSelectedListener listener) {
        mSpinner.setOnItemSelectedListener(listener);
    }

    /**
     * position indexes into the adapter given to setSpinnerAdapter, so that adapter must be set
     * first; 0 selects its first entry.
     */
    public void setSpinnerSelection(final int position) {
        mSpinner.setSelection(position);
    }
}
