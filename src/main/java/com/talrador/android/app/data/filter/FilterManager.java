/*
 * Defines the gig filter options and the contract a filter store must keep. Each enum constant
 * carries Android string or drawable resource ids for display, and for PackageSize and Category
 * the Gson SerializedName gives the JSON value. The interface methods pair getters and setters for
 * each filter, plus a check against the reset state, per-type descriptions and a reset.
 */
package com.talrador.android.app.data.filter;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.R;
import com.talrador.android.app.data.model.geocoding.GeocodingResult;

import java.util.List;

public interface FilterManager {
    /**
     * SUPER_LONG and EXTRA_LARGE share the same three resource ids, as do ELEPHANT and HUGE, so
     * two different JSON values display with identical label, description and icon.
     */
    enum PackageSize {
        @SerializedName("small") SMALL(R.string.small, R.string.small_size_description, R.drawable.ic_small_selected),
        @SerializedName("medium") MEDIUM(R.string.medium, R.string.medium_size_description, R.drawable.ic_medium_selected),
        @SerializedName("large") LARGE(R.string.large, R.string.large_size_description, R.drawable.ic_large_selected),
        @SerializedName("super-long") SUPER_LONG(R.string.xlarge, R.string.xlarge_size_description, R.drawable.ic_xlarge_selected),
        @SerializedName("elephant") ELEPHANT(R.string.huge, R.string.huge_size_description, R.drawable.ic_huge_selected),
        @SerializedName("extra_large") EXTRA_LARGE(R.string.xlarge, R.string.xlarge_size_description, R.drawable.ic_xlarge_selected),
        @SerializedName("huge") HUGE(R.string.huge, R.string.huge_size_description, R.drawable.ic_huge_selected);

        private int mTitleResId;
        private int mSubtitleResId;
        private int mDrawableResId;

        PackageSize(final int titleResId, final int subtitleResId, final int drawableResId) {
            mTitleResId = titleResId;
            mSubtitleResId = subtitleResId;
            mDrawableResId = drawableResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public int getSubtitleResId() {
            return mSubtitleResId;
        }

        public int getDrawableResId() {
            return mDrawableResId;
        }
    }

    /**
     * DISTANCE_ALL, MILES and LOCATION are the modes that LiveFilterManager.setDistanceFilterType
     * switches between, and PRICE, SIZE and TIME are the types its getDescriptionForFilterType
     * describes.
     */
    enum FilterType {
        DISTANCE_ALL(R.string.show_all),
        MILES(R.string.gig_length),
        LOCATION(R.string.location),
        PRICE(R.string.price),
        SIZE(R.string.size),
        TIME(R.string.timing);

        private int mTitleResId;

        FilterType(final int titleResId) {
            mTitleResId = titleResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }
    }

    enum Category {
        @SerializedName("shipment") SHIPMENT(R.string.shipment_category),
        @SerializedName("pet") PET(R.string.pet);

        private int mLabelResId;

        Category(final int labelResId) {
            mLabelResId = labelResId;
        }

        public int getLabelResId() {
            return mLabelResId;
        }

        public boolean isPet() {
            return this == PET;
        }
    }

    /**
     * True when any filter differs from the state that resetFilters produces.
     */
    boolean filtersModified();

    List<PackageSize> getPackageSizes();

    void setPackageSizes(List<PackageSize> packageSizes);

    FilterType getDistanceFilterType();

    void setDistanceFilterType(FilterType filterType);

    List<Integer> getMaxDistanceList();

    Integer getMaxDistance();

    void setMaxDistance(Integer distance);

    List<Integer> getMinPriceList();

    Integer getMinPrice();

    void setMinPrice(Integer minPrice);

    GeocodingResult getPickupAddress();

    void setPickupAddress(GeocodingResult pickupAddress);

    GeocodingResult getDeliveryAddress();

    void setDeliveryAddress(GeocodingResult deliveryAddress);

    boolean filterDeliveryTimeTodayOnly();

    void setFilterDeliveryTimeTodayOnly(boolean value);

    /**
     * May return null for types that have no description.
     */
    String getDescriptionForFilterType(FilterType filterType);

    void resetFilters();
}
