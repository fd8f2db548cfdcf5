/*
 * Connects FilterFragment's view fields to the views of its inflated layout, and later disconnects
 * them. The constructor looks up each field by resource id, and unbind nulls those same fields.
 * FilterFragment keeps the instance returned by ButterKnife.bind in mUnbinder.
 */
package com.talrador.android.app.controller.home.filter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.list.DeliveryTimeListItemView;
import com.talrador.android.app.view.list.HeaderListItemView;
import com.talrador.android.app.view.list.TitleSubtitleListItemView;
import com.talrador.android.app.view.list.expanding.FilterLocationListItemView;
import com.talrador.android.app.view.list.expanding.FilterMilesListItemView;
import com.talrador.android.app.view.list.expanding.FilterNoneListItemView;

public class FilterFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which lets unbind detect a second call.
     */
    private FilterFragment target;

    public FilterFragment_ViewBinding(FilterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not the expected class. The quoted field name appears in that message.
        target.mGigLengthHeader = Utils.findRequiredViewAsType(source, R.id.fragment_filter_gig_length_header, "field 'mGigLengthHeader'", HeaderListItemView.class);
        target.mGigDetailsHeader = Utils.findRequiredViewAsType(source, R.id.fragment_filter_gig_details_header, "field 'mGigDetailsHeader'", HeaderListItemView.class);
        target.mFilterNoneListItemView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_none, "field 'mFilterNoneListItemView'", FilterNoneListItemView.class);
        target.mFilterMilesListItemView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_miles, "field 'mFilterMilesListItemView'", FilterMilesListItemView.class);
        target.mFilterLocationListItemView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_location, "field 'mFilterLocationListItemView'", FilterLocationListItemView.class);
        target.mFilterPriceListItemView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_price, "field 'mFilterPriceListItemView'", TitleSubtitleListItemView.class);
        target.mFilterSizeListItemView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_size, "field 'mFilterSizeListItemView'", TitleSubtitleListItemView.class);
        target.mDeliveryTimeListItemView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_delivery_time, "field 'mDeliveryTimeListItemView'", DeliveryTimeListItemView.class);
    }

    @Override public void unbind() {
        FilterFragment target = this.target;
        // A second unbind fails at once instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The binding drops its fragment reference and the fragment drops its views, so neither
        // keeps the released view tree reachable.
        target.mGigLengthHeader = null;
        target.mGigDetailsHeader = null;
        target.mFilterNoneListItemView = null;
        target.mFilterMilesListItemView = null;
        target.mFilterLocationListItemView = null;
        target.mFilterPriceListItemView = null;
        target.mFilterSizeListItemView = null;
        target.mDeliveryTimeListItemView = null;
    }
}
