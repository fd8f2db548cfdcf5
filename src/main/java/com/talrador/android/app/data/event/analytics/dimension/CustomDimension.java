/*
 * Immutable pair of a dimension index and its string value, as LoadProfileAnalyticEvent builds
 * with index 1.
 */
package com.talrador.android.app.data.event.analytics.dimension;

public class CustomDimension {


    private final int mIndex;
    private final String mValue;


    public CustomDimension(int index, String dimension) {
        this.mIndex = index;
        this.mValue = dimension;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getValue() {
        return mValue;
    }
}
