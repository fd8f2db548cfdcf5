/*
 * Extends the ftue base but overrides the category to ftue2, so the inherited ftue category is
 * never reported; its label is ftue2_how_to_drive.
 */
package com.talrador.android.app.data.event.analytics.ftue;

public class NewFtueHowToDriveEvent extends FtueAnalyticsEvent {

    @Override
    public String getAction() {
        return "user tapped button";
    }

    @Override
    public String getCategory() {
        return "ftue2";
    }

    @Override
    public String getLabel() {
        return "ftue2_how_to_drive";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
