/*
 * Fixed send-something tap event in the inherited find gigs category, with label send_something
 * and value 0.
 */
package com.talrador.android.app.data.event.analytics.findgigs;

public class SendSomethingAnalyticEvent extends FindGigsAnalyticEvent {

    @Override
    public String getAction() {
        return "user taps send something";
    }

    @Override
    public String getLabel() {
        return "send_something";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
