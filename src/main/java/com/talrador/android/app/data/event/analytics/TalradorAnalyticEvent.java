/*
 * Base for analytic events: subclasses supply the category, action, label and value, while the
 * screen and dimension flags default to false and the custom dimension defaults to null.
 */
package com.talrador.android.app.data.event.analytics;

import com.talrador.android.app.data.event.TalradorEvent;
import com.talrador.android.app.data.event.analytics.dimension.CustomDimension;

public abstract class TalradorAnalyticEvent extends TalradorEvent {

    public abstract String getCategory();

    public abstract String getAction();

    public abstract String getLabel();

    public abstract long getValue();

    public boolean isScreenEvent() {
        return false;
    }

    public boolean isDimension() {
        return false;
    }

    public CustomDimension getCustomDimension() {
        return null;
    }

    /**
     * Leaves out the category, and any null part prints as null.
     */
    public String toString() {
        return getLabel() + " " + getAction() + " " + getValue();
    }
}
