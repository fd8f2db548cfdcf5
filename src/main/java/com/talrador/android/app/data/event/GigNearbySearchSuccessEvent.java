package com.talrador.android.app.data.event;

/**
 * The event indicating one page of gigs nearby has been retrieved; the gigs themselves are kept
 * by the data manager.
 */
public class GigNearbySearchSuccessEvent extends TalradorEvent {

    private int mPageNumber;
    private int mTotalPageCount;

    public GigNearbySearchSuccessEvent(int pageNumber, int totalPageCount) {
        mPageNumber = pageNumber;
        mTotalPageCount = totalPageCount;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public int getTotalPageCount() {
        return mTotalPageCount;
    }
}
