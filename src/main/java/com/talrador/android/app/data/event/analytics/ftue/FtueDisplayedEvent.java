/*
 * Fixed event in the inherited ftue category with action user viewed ftue, label displayed and
 * value 0.
 */
package com.talrador.android.app.data.event.analytics.ftue;

public class FtueDisplayedEvent extends FtueAnalyticsEvent {

    @Override
    public String getAction() {
        return "user viewed ftue";
    }

    @Override
    public String getLabel() {
        return "displayed";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
