/*
 * Reports the kind of profile as custom dimension 1 rather than as a categorized event: it flags
 * itself as a dimension, and its category, action and label are null with value -1. The
 * constructor picks the dimension string once, from three flags.
 */
package com.talrador.android.app.data.event.analytics.dimension;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public class LoadProfileAnalyticEvent extends TalradorAnalyticEvent {

    /**
     * Kept when all three flags are false.
     */
    private String mDimensionValue = "unregistered";

    public LoadProfileAnalyticEvent(boolean isBasic, boolean isSender, boolean isTalrador) {
        setDimensionValue(isBasic, isSender, isTalrador);
    }

    private void setDimensionValue(boolean isBasic, boolean isSender, boolean isTalrador) {
        // Order matters: basic wins over everything, and sender plus talrador is checked before
        // either alone.
        if (isBasic) {
            mDimensionValue = "basic";
        } else if (isSender && isTalrador) {
            mDimensionValue = "sender_talrador";
        } else if (isSender) {
            mDimensionValue = "sender";
        } else if (isTalrador) {
            mDimensionValue = "talrador";
        }
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public String getAction() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public long getValue() {
        return -1;
    }

    @Override
    public boolean isDimension() {
        return true;
    }

    @Override
    public CustomDimension getCustomDimension() {
        // Builds a new CustomDimension on each call; for example, flags (false, true, true) give
        // index 1 with sender_talrador.
        return new CustomDimension(1, mDimensionValue);
    }
}
