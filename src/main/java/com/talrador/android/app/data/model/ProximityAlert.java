/*
 * Holds one saved proximity alert: a location plus the package sizes and categories it filters on,
 * with fields mapped to JSON by Gson and the whole object Serializable. Callers toggle sizes and
 * categories through add and remove pairs backed by hash sets, so adding a value twice keeps one
 * copy and removing an absent value does nothing.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.filter.FilterManager;

import java.io.Serializable;
import java.util.HashSet;

public class ProximityAlert implements Serializable {
    @SerializedName("id")
    private int mId;

    @SerializedName("address")
    private NamedLocation mAddress;

    @SerializedName("sizes")
    private HashSet<FilterManager.PackageSize> mSizes = new HashSet<>();

    @SerializedName("categories")
    private HashSet<FilterManager.Category> mCategory = new HashSet<>();

    /**
     * Without a SerializedName annotation, Gson maps this flag by its Java field name.
     */
    private boolean mActivated;

    /**
     * New alerts start with SHIPMENT and PET already selected, so isPetFilterEnabled is true until
     * PET is removed.
     */
    public ProximityAlert() {
        mCategory.add(FilterManager.Category.SHIPMENT);
        mCategory.add(FilterManager.Category.PET);
    }

    public boolean isActivated() {
        return mActivated;
    }

    public void setActivated(boolean activated) {
        mActivated = activated;
    }

    public NamedLocation getAddress() {
        return mAddress;
    }

    public void setAddress(NamedLocation address) {
        mAddress = address;
    }

    /**
     * A latitude or longitude of exactly 0 counts as unset, so a point on the equator or prime
     * meridian is also reported invalid.
     */
    public boolean hasValidLocation() {
        return getAddress() != null &&
                getAddress().getLatitude() != 0 &&
                getAddress().getLongitude() != 0;
    }

    public void addSize(FilterManager.PackageSize size) {
        mSizes.add(size);
    }

    public void removeSize(FilterManager.PackageSize size) {
        mSizes.remove(size);
    }

    public void setCategory(FilterManager.Category category) {
        mCategory.add(category);
    }

    public void removeCategory(FilterManager.Category category) {
        mCategory.remove(category);
    }

    public boolean isPetFilterEnabled() {
        return mCategory.contains(FilterManager.Category.PET);
    }

    public boolean isSizeFilterEnabled(FilterManager.PackageSize packageSize) {
        return mSizes.contains(packageSize);
    }

    /**
     * Only sizes count here; categories are ignored, so a fresh alert holding just its two default
     * categories reports no filters.
     */
    public boolean hasFilters() {
        return mSizes.size() > 0;
    }
}
