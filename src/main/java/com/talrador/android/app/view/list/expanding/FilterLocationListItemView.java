/*
 * Filter row whose expanding section holds pickup and delivery place selectors, each next to an
 * image whose clicks go to a caller-supplied listener. Callers wire listeners, push text into the
 * selectors and call the validate methods. Those methods flag empty or digit-containing input by
 * calling setError on the matching selector. The pickup and delivery paths mirror each other
 * member for member.
 */
package com.talrador.android.app.view.list.expanding;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.talrador.android.app.R;
import com.talrador.android.app.view.CityStatePlaceSelectorView;
import com.talrador.android.app.view.PlaceSelectorView;

public class FilterLocationListItemView extends FilterDistanceListItemView {

    @BindView(R.id.list_item_filter_location_expandinglayout)
    protected ExpandingLayout mExpandingLayout;

    @BindView(R.id.list_item_filter_location_pickup_selector)
    protected CityStatePlaceSelectorView mPickupLocationAutocomplete;

    @BindView(R.id.list_item_filter_location_pickup_autolocate_imageview)
    protected ImageView mPickupAutolocateImageView;

    @BindView(R.id.list_item_filter_location_delivery_selector)
    protected CityStatePlaceSelectorView mDeliveryLocationAutocomplete;

    @BindView(R.id.list_item_filter_location_delivery_autolocate_imageview)
    protected ImageView mDeliveryAutolocateImageView;

    public FilterLocationListItemView(Context context) {
        this(context, null);
    }

    public FilterLocationListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The truncating cast turns 12.6 px of padding into 12 px; it is applied after the base
        // constructor has run.
        int padding = (int) (getResources().getDimension(R.dimen.filter_list_item_padding));
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected ViewGroup getCollapsedLayout() {
        // Returns the header bound by the base binding as the collapsed section.
        return mCollapsedContainer;
    }

    @Override
    protected ExpandingLayout getExpandingLayout() {
        return mExpandingLayout;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_filter_location;
    }

    public void setPickupAutolocateClickListener(final View.OnClickListener clickListener) {
        mPickupAutolocateImageView.setOnClickListener(clickListener);
    }

    public void setDeliveryAutolocateClickListener(final View.OnClickListener clickListener) {
        mDeliveryAutolocateImageView.setOnClickListener(clickListener);
    }

    public void setPickupLocationListener(final PlaceSelectorView.Callbacks callbacks) {
        mPickupLocationAutocomplete.setCallbacks(callbacks);
    }

    public void setDestinationLocationListener(final PlaceSelectorView.Callbacks callbacks) {
        mDeliveryLocationAutocomplete.setCallbacks(callbacks);
    }

    /**
     * A null text clears the field with plain setText, while non-null text goes through
     * setTextWithDisabledWatcher; in both cases the drop-down is dismissed afterwards.
     */
    public void setPickupText(final String text) {
        if (text == null) {
            mPickupLocationAutocomplete.setText("");
        } else {
            mPickupLocationAutocomplete.setTextWithDisabledWatcher(text);
        }
        mPickupLocationAutocomplete.dismissDropDown();
    }

    public void setDeliveryText(final String text) {
        if (text == null) {
            mDeliveryLocationAutocomplete.setText("");
        } else {
            mDeliveryLocationAutocomplete.setTextWithDisabledWatcher(text);
        }
        mDeliveryLocationAutocomplete.dismissDropDown();
    }

    /**
     * Example: "Austin" passes and clears any error, while "" or "Austin 78701" shows the pickup
     * error, since the pattern matches a digit anywhere in the text.
     */
    public void validatePickupLocationInput() {
        final String pickupInput = mPickupLocationAutocomplete.getText().toString();
        // Input is invalid if it's empty or if it contains a number
        showPickupLocationError(TextUtils.isEmpty(pickupInput) || pickupInput.matches(".*\\d.*"));
    }

    /**
     * Same rule as pickup, applied to the delivery selector with its own error string.
     */
    public void validateDeliveryLocationInput() {
        final String deliveryInput = mDeliveryLocationAutocomplete.getText().toString();
        // Input is invalid if it's empty or if it contains a number
        showDeliveryLocationError(TextUtils.isEmpty(deliveryInput) || deliveryInput.matches(".*\\d.*"));
    }

    /**
     * setError(null) removes a previously shown error, so calling with false after a valid edit
     * clears the message.
     */
    public void showPickupLocationError(final boolean show) {
        if (show) {
            mPickupLocationAutocomplete.setError(getString(R.string.error_filter_pickup_location));
        } else {
            mPickupLocationAutocomplete.setError(null);
        }
    }

    public void showDeliveryLocationError(final boolean show) {
        if (show) {
            mDeliveryLocationAutocomplete.setError(getString(R.string.error_filter_delivery_location));
        } else {
            mDeliveryLocationAutocomplete.setError(null);
        }
    }

    /**
     * Delegates to both selectors, pickup first, then delivery.
     */
    public void initFilterListeners() {
        mPickupLocationAutocomplete.initFilterListeners();
        mDeliveryLocationAutocomplete.initFilterListeners();
    }

    /**
     * Resolves the string through this view's Resources, since a View has no getString of its own.
     */
    private String getString(final int stringId) {
        return getResources().getString(stringId);
    }
}
