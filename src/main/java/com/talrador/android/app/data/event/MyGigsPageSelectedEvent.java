/*
 * Carries the number of the My Gigs page that was selected, returned unchanged by getPage.
 */
package com.talrador.android.app.data.event;

public class MyGigsPageSelectedEvent extends TalradorEvent {

    private int mPage;

    public MyGigsPageSelectedEvent(int page) {

        mPage = page;
    }

    public int getPage() {
        return mPage;
    }
}
