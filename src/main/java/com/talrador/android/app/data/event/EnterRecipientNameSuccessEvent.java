/*
 * Holds the entered recipient name exactly as passed, null or empty included, and getName returns
 * it unchanged.
 */
package com.talrador.android.app.data.event;

public class EnterRecipientNameSuccessEvent extends TalradorEvent {

    private String mName;

    /**
     * The recipient's full name as entered.
     */
    public EnterRecipientNameSuccessEvent(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
