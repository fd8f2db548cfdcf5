package com.talrador.android.app.data.event;

/**
 * The event indicating one page of a gig's comments has been retrieved; the comments themselves
 * are kept by the data manager.
 */
public class LoadCommentsSuccessEvent extends GigRelatedSuccessEvent {

    private int mPageNumber;
    private int mTotalCount;

    public LoadCommentsSuccessEvent(int gigId, int pageNumber, int totalCount) {
        super(gigId);
        mPageNumber = pageNumber;
        mTotalCount = totalCount;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    /**
     * Number of comments the gig has in all, over every page.
     */
    public int getTotalCount() {
        return mTotalCount;
    }
}
