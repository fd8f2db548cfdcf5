/*
 * Fixed event in the inherited ftue category with action first launch, label ftue_screen_1 and
 * value 0.
 */
package com.talrador.android.app.data.event.analytics.ftue;

public class FtueScreen1Event extends FtueAnalyticsEvent {

    @Override
    public String getAction() {
        return "first launch";
    }

    @Override
    public String getLabel() {
        return "ftue_screen_1";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
