/*
 * Shows every package size as a checkable row and lets the user toggle several at once, saving
 * each change to the injected FilterManager. onCreateView takes the manager's current size list
 * into mPackageSizes. The adapter lists all PackageSize constants and checks a row when
 * mPackageSizes contains that size. Its click handler adds or removes the size, writes the list
 * back and redraws.
 */
package com.talrador.android.app.controller.home.filter.size;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.findgigs.SizeFilterScreenEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.view.list.FilterSizeListItemView;

import java.util.List;

import javax.inject.Inject;

public class SizeFilterFragment extends TalradorFragment
{
    @Inject
    protected FilterManager mFilterManager;

    @BindView(R.id.fragment_size_filter_listview)
    protected ListView mListView;
    private SizeFilterListAdapter mAdapter;
    /**
     * Holds the list object the manager returned; the click handler changes it in place before
     * passing it back to setPackageSizes.
     */
    private List<FilterManager.PackageSize> mPackageSizes;

    public SizeFilterFragment()
    {
        super();
    }

    public static SizeFilterFragment newInstance()
    {
        return new SizeFilterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_size_filter, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Loaded before the adapter is set, so the first getView can already check rows against
        // it.
        mPackageSizes = mFilterManager.getPackageSizes();

        mAdapter = new SizeFilterListAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        return view;
    }

    private class SizeFilterListAdapter extends ArrayAdapter<FilterManager.PackageSize>
    {

        public SizeFilterListAdapter(Context context)
        {
            // Rows come from all enum constants in declaration order, not from the selection;
            // resource 0 is unused because getView builds each row.
            super(context, 0, FilterManager.PackageSize.values());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            FilterSizeListItemView v = (FilterSizeListItemView) convertView;
            if (v == null)
            {
                v = new FilterSizeListItemView(getActivity());
            }

            final FilterManager.PackageSize pkgSize = getItem(position);

            v.setTitle(getString(pkgSize.getTitleResId()));
            v.setSubtitle(getString(pkgSize.getSubtitleResId()));
            // The checked state is worked out again on every draw, so a recycled view never keeps
            // an old mark.
            v.setChecked(mPackageSizes.contains(pkgSize));
            v.setImageView(pkgSize.getDrawableResId());
            // toggle the size in the selection
            v.setOnClickListener(l -> {
                // remove returns false when the size was not selected, so one tap either unselects
                // the size or adds it; e.g. tapping a checked size removes it, and tapping again
                // adds it back at the end.
                if (!mPackageSizes.remove(pkgSize))
                {
                    mPackageSizes.add(pkgSize);
                }
                // The whole list is written back after each tap, then the redraw lets setChecked
                // show the change.
                mFilterManager.setPackageSizes(mPackageSizes);

                mAdapter.notifyDataSetChanged();
            });

            return v;
        }
    }

    // region Analytics
    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent()
    {
        return new SizeFilterScreenEvent();
    }
    // endregion

    @Override
    protected boolean usesInjection()
    {
        return true;
    }
}
