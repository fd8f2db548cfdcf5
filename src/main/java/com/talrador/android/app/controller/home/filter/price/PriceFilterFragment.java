/*
 * Lets the user pick one minimum price from a radio-style list and writes the choice straight into
 * the injected FilterManager. onCreate reads the current minimum into mSelectedMinPrice, and
 * onCreateView binds the ListView, styles it and fills the adapter with one row per entry of the
 * manager's min price list. Taps go through onItemClick, which stores the new value both locally
 * and in the manager and then redraws the rows. getPriceFilterView marks the row whose value
 * matches mSelectedMinPrice, and a value of 0 is shown as the show-all row.
 */
package com.talrador.android.app.controller.home.filter.price;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.findgigs.PriceFilterScreenEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.view.list.TitleSubtitleListItemView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PriceFilterFragment extends TalradorFragment
{
    @Inject
    protected FilterManager mFilterManager;

    @BindView(R.id.fragment_list_listview)
    protected ListView mListView;
    private PriceFilterListAdapter mAdapter;
    /**
     * Null means no minimum is set; the row with value 0 is then drawn as selected.
     */
    private Integer mSelectedMinPrice;

    public PriceFilterFragment()
    {
        super();
    }

    public static PriceFilterFragment newInstance()
    {
        return new PriceFilterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read once per fragment instance; after this, only onItemClick changes it, and that
        // method keeps this field and the manager in step.
        mSelectedMinPrice = mFilterManager.getMinPrice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must come before initLayout, which uses mListView.
        mUnbinder = ButterKnife.bind(this, view);

        initLayout();

        // Rows are built from the manager's list each time the view is created.
        mAdapter = new PriceFilterListAdapter(getActivity(), getListItems());
        mListView.setAdapter(mAdapter);

        return view;
    }

    private void initLayout()
    {
        // setup listview
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mListView.setLayoutParams(lp);

        Drawable divider = TalradorImageUtils.getDrawable(getActivity(), R.drawable.list_item_divider_medium);
        mListView.setDivider(divider);
        // The dimension is a float in pixels; rounding turns it into the int the divider height
        // needs, e.g. 1.5 becomes 2.
        int dividerHeight = Math.round(getResources().getDimension(R.dimen.list_view_single_line_separator_height));
        mListView.setDividerHeight(dividerHeight);

        Drawable bg = TalradorImageUtils.getDrawable(getActivity(), R.drawable.card_background);
        mListView.setBackground(bg);
    }


    @OnItemClick(R.id.fragment_list_listview)
    protected void onItemClick(int position)
    {
        // The position indexes the adapter's list, so rows keep the order of getMinPriceList.
        int value = mAdapter.getItem(position).getValue();

        // Tapping the row that is already selected does nothing, so the manager is not rewritten;
        // the null check keeps the == compare from unboxing a null Integer.
        if (mSelectedMinPrice != null && mSelectedMinPrice == value)
        {
            return;
        }

        // Store the value locally and in the manager, then redraw so getPriceFilterView moves the
        // radio mark, e.g. from the 0 row to the 50 row.
        mSelectedMinPrice = value;
        mFilterManager.setMinPrice(mSelectedMinPrice);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps each minimum price from the manager as a FILTER item in the same order; an empty list
     * gives an empty screen.
     */
    public List<PriceFilterListItem> getListItems()
    {
        List<PriceFilterListItem> listItems = new ArrayList<>();

        for (int minPrice : mFilterManager.getMinPriceList())
        {
            listItems.add(new PriceFilterListItem(
                            PriceFilterListItemType.FILTER,
                            minPrice
                    )
            );
        }

        return listItems;
    }

    // region Adapter
    protected class PriceFilterListAdapter extends ArrayAdapter<PriceFilterListItem>
    {
        public PriceFilterListAdapter(Context context, List<PriceFilterListItem> values)
        {
            // Resource id 0 is passed because getView builds each row itself rather than inflating
            // a layout.
            super(context, 0, values);
        }

        @Override
        public int getViewTypeCount()
        {
            // One view type per enum constant; getItemViewType returns the constant's ordinal,
            // which always falls in 0 to count minus 1.
            return PriceFilterListItemType.values().length;
        }

        @Override
        public int getItemViewType(int position)
        {
            final PriceFilterListItem item = getItem(position);
            final PriceFilterListItemType type = item.getListItemType();
            return type.ordinal();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final PriceFilterListItem item = getItem(position);
            final PriceFilterListItemType type = item.getListItemType();

            View view;
            switch (type)
            {
                case FILTER:
                    view = getPriceFilterView(convertView, item);
                    break;
                default:
                    view = null;
                    break;
            }

            return view;
        }
    }

    private View getPriceFilterView(View convertView, PriceFilterListItem item)
    {
        // ListView only hands back a recycled view of the same type, and every FILTER row is a
        // TitleSubtitleListItemView, so the cast holds.
        TitleSubtitleListItemView view = (TitleSubtitleListItemView) convertView;

        if (view == null)
        {
            view = new TitleSubtitleListItemView(getActivity());
        }

        int value = item.getValue();
        // 0 reads as show all; any other value fills the price_filter_format argument, e.g. 100 is
        // formatted into that string.
        String title = (value == 0) ? getString(R.string.show_all) : getString(R.string.price_filter_format, value);

        view.setTitle(title);
        view.removeSubtitle(true);
        view.showRadioButton(true);

        // A row is selected when its value equals mSelectedMinPrice, or when nothing is set yet
        // and it is the 0 row; equals compares by value, not by Integer identity.
        boolean isSelected = false;

        if (mSelectedMinPrice == null && value == 0)
        {
            isSelected = true;
        }
        else if (mSelectedMinPrice != null && mSelectedMinPrice.equals(value))
        {
            isSelected = true;
        }

        view.setRadioButtonSelected(isSelected);

        return view;
    }
    // endregion

    // region Classes
    private enum PriceFilterListItemType
    {
        FILTER
    }

    /**
     * Row model holding the view type and the minimum price the row stands for.
     */
    private class PriceFilterListItem
    {
        private int mValue;
        private PriceFilterListItemType mListItemType;

        public PriceFilterListItem(PriceFilterListItemType listItemType, int minPrice)
        {
            mListItemType = listItemType;
            mValue = minPrice;
        }

        public PriceFilterListItemType getListItemType()
        {
            return mListItemType;
        }

        public int getValue()
        {
            return mValue;
        }
    }
    // endregion

    // region Analytics
    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent()
    {
        // Tells the base class which screen event to report for this fragment.
        return new PriceFilterScreenEvent();
    }
    // endregion

    @Override
    protected boolean usesInjection()
    {
        // Opts this fragment into injection, which the @Inject field mFilterManager depends on.
        return true;
    }
}
