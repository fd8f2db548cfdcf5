/*
 * Fixed ftue-category event with action user taps next and value 0; only its label ftue_screen_5
 * marks the screen.
 */
package com.talrador.android.app.data.event.analytics.ftue;

public class FtueScreen5Event extends FtueAnalyticsEvent {

    @Override
    public String getAction() {
        return "user taps next";
    }

    @Override
    public String getLabel() {
        return "ftue_screen_5";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
