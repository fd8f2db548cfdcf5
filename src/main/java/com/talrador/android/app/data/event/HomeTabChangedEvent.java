package com.talrador.android.app.data.event;

public class HomeTabChangedEvent extends TalradorEvent {

    /**
     * Index of the home tab now selected.
     */
    private int mTabIndex;

    public HomeTabChangedEvent(int tabIndex) {
        mTabIndex = tabIndex;
    }

    public int getTabIndex() {
        return mTabIndex;
    }
}
