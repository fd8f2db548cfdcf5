/*
 * Keeps gig filter choices in memory, with fixed lists of distance and price options to choose
 * from. Setters store the value and set mReloadFilteredGigs when a change means filtered gigs must
 * be reloaded. Choosing a distance mode clears the values that conflict with it. filtersModified
 * compares the current state with the one resetFilters builds, and the description methods format
 * current values from string resources held by the Context.
 */
package com.talrador.android.app.data.filter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.geocoding.GeocodingResult;

import java.util.ArrayList;
import java.util.List;

public class LiveFilterManager implements FilterManager {
    private Context mContext;

    private FilterType mDistanceFilterType;

    private Integer mMaxDistance;
    private List<Integer> mMaxDistanceList;

    private Integer mMinPrice;
    private List<Integer> mMinPriceList;

    private GeocodingResult mPickupAddress;

    private GeocodingResult mDeliveryAddress;

    private List<PackageSize> mPackageSizes;

    private boolean mFilterDeliveryTimeTodayOnly;

    // Track whether or not this filter set has been modified in such a way that we need to reload filtered gigs
    private boolean mReloadFilteredGigs;

    public LiveFilterManager(Context context) {
        mContext = context;

        // Must run before any getter; it leaves mPackageSizes as a non-null empty list, which
        // getPackageSizeFilterString relies on.
        resetFilters();

        // Fixed option lists that getMaxDistanceList and getMinPriceList hand out; resetFilters
        // leaves them alone.
        mMaxDistanceList = new ArrayList<>();
        mMaxDistanceList.add(10);
        mMaxDistanceList.add(20);
        mMaxDistanceList.add(30);
        mMaxDistanceList.add(40);

        mMinPriceList = new ArrayList<>();
        mMinPriceList.add(0);
        mMinPriceList.add(25);
        mMinPriceList.add(50);
        mMinPriceList.add(70);
    }

    @Override
    public boolean filtersModified() {
        // Example: right after construction every term is false and the mode is DISTANCE_ALL, so
        // the result is false. After setMinPrice(0) it returns true, even though
        // getMinPriceDescription still shows the show-all text for 0.
        return mMaxDistance != null ||
                mMinPrice != null ||
                mPickupAddress != null ||
                mDeliveryAddress != null ||
                mFilterDeliveryTimeTodayOnly ||
                (mPackageSizes != null && !mPackageSizes.isEmpty()) ||
                mDistanceFilterType != FilterType.DISTANCE_ALL;
    }

    @Override
    public List<PackageSize> getPackageSizes() {
        return mPackageSizes;
    }

    @Override
    public void setPackageSizes(List<PackageSize> packageSizes) {
        // Flags a reload on every call, even when the new list equals the current one.
        mReloadFilteredGigs = true;
        mPackageSizes = packageSizes;
    }

    @Override
    public FilterType getDistanceFilterType() {
        return mDistanceFilterType;
    }

    @Override
    public void setDistanceFilterType(FilterType filterType) {
        // The OR makes the flag sticky, so once set, later setters keep it true. Here it is set
        // only when the mode actually changes.
        mReloadFilteredGigs = mReloadFilteredGigs || mDistanceFilterType != filterType;
        mDistanceFilterType = filterType;
        // DISTANCE_ALL clears max distance and falls through to clear both addresses. MILES clears
        // only the addresses, and LOCATION clears only max distance. PRICE, SIZE and TIME change
        // nothing else, and a null mode throws NullPointerException at the switch.
        switch (mDistanceFilterType) {
            case DISTANCE_ALL:
                // Reset max distance, pickup and delivery address
                mMaxDistance = null;
                // Fall through
            case MILES:
                // Reset pickup and delivery address
                mPickupAddress = null;
                mDeliveryAddress = null;
                break;
            case LOCATION:
                // Reset max distance
                mMaxDistance = null;
                break;
            default:
                // Do nothing
        }
    }

    @Override
    public List<Integer> getMaxDistanceList() {
        return mMaxDistanceList;
    }

    @Override
    public Integer getMaxDistance() {
        return mMaxDistance;
    }

    @Override
    public void setMaxDistance(Integer distance) {
        // Flags a reload only when a previous value existed and differs. For example, null to 20
        // does not flag, while 20 to 30 does, and 20 to null does too because equals(null) is
        // false.
        mReloadFilteredGigs = mReloadFilteredGigs || mMaxDistance != null && !mMaxDistance.equals(distance);
        mMaxDistance = distance;
    }

    @Override
    public GeocodingResult getPickupAddress() {
        return mPickupAddress;
    }

    @Override
    public void setPickupAddress(GeocodingResult pickupAddress) {
        mReloadFilteredGigs = true;
        mPickupAddress = pickupAddress;
    }

    @Override
    public GeocodingResult getDeliveryAddress() {
        return mDeliveryAddress;
    }

    @Override
    public void setDeliveryAddress(GeocodingResult deliveryAddress) {
        mReloadFilteredGigs = true;
        mDeliveryAddress = deliveryAddress;
    }

    @Override
    public List<Integer> getMinPriceList() {
        return mMinPriceList;
    }

    @Override
    public Integer getMinPrice() {
        return mMinPrice;
    }

    @Override
    public void setMinPrice(Integer minPrice) {
        // Same rule as setMaxDistance: a first value set from null does not flag a reload, but
        // replacing an existing value with a different one does.
        mReloadFilteredGigs = mReloadFilteredGigs || mMinPrice != null && !mMinPrice.equals(minPrice);
        mMinPrice = minPrice;
    }

    @Override
    public boolean filterDeliveryTimeTodayOnly() {
        return mFilterDeliveryTimeTodayOnly;
    }

    @Override
    public void setFilterDeliveryTimeTodayOnly(boolean value) {
        mReloadFilteredGigs = mReloadFilteredGigs || mFilterDeliveryTimeTodayOnly != value;
        mFilterDeliveryTimeTodayOnly = value;
    }

    @Nullable
    @Override
    public String getDescriptionForFilterType(FilterType filterType) {
        // DISTANCE_ALL is not listed, so it reaches return null along with MILES and LOCATION; a
        // null filterType throws NullPointerException.
        switch (filterType) {
            case MILES:
                // No description for distance filter types
                break;
            case LOCATION:
                break;
            case PRICE:
                return getMinPriceDescription();
            case SIZE:
                return getPackageSizeFilterString();
            case TIME:
                return getTimeFilterString();
        }
        return null;
    }

    public String getMinPriceDescription() {
        // null and 0 both read as show all; for example, 25 is formatted into price_filter_format.
        return (mMinPrice == null || mMinPrice == 0) ?
                mContext.getString(R.string.show_all) :
                mContext.getString(R.string.price_filter_format, mMinPrice);
    }

    public String getPackageSizeFilterString() {
        // Throws NullPointerException if setPackageSizes stored null. For example, [SMALL, LARGE]
        // joins their title strings with ", ", and the order follows the list.
        if (mPackageSizes.isEmpty()) {
            return mContext.getString(R.string.show_all);
        } else {
            boolean first = true;
            StringBuilder builder = new StringBuilder();
            for (PackageSize packageSize : mPackageSizes) {
                if (first) {
                    first = false;
                } else {
                    builder.append(", ");
                }
                builder.append(mContext.getString(packageSize.getTitleResId()));
            }
            return builder.toString();
        }
    }

    public String getTimeFilterString() {
        // Returns the same text whether or not the today-only filter is on.
        return mContext.getString(R.string.show_only_today);
    }

    @Override
    public void resetFilters() {
        mMaxDistance = null;
        mMinPrice = null;
        mPickupAddress = null;
        mDeliveryAddress = null;

        mFilterDeliveryTimeTodayOnly = false;

        mPackageSizes = new ArrayList<>();

        mDistanceFilterType = FilterType.DISTANCE_ALL;
    }
}
