/*
 * Carries one page of gig summaries for the My Gigs screen, with its page number, whether more
 * pages remain and, optionally, the gig type the load was for. All values are set once in a
 * constructor and read back unchanged.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.controller.mygigs.NewMyGigsFragment;
import com.talrador.android.app.data.model.GigSummary;

import java.util.List;

/**
 * The event indicating the list of {@code GigSummary} has been retrieved successfully.
 */
public class LoadGigsSuccessEvent extends TalradorEvent {

    private boolean mHasMoreGigs;
    private List<GigSummary> mGigSummaries;
    private int mPageNumber;
    private NewMyGigsFragment.GigType mGigType;

    public LoadGigsSuccessEvent(List<GigSummary> gigSummaries, boolean hasMoreGigs, int pageNumber) {

        // Delegates to the full constructor with a null gig type, so getGigType returns null for
        // events built this way.
        this(gigSummaries, hasMoreGigs, pageNumber, null);
    }

    public LoadGigsSuccessEvent(List<GigSummary> gigSummaries, boolean hasMoreGigs, int pageNumber, NewMyGigsFragment.GigType gigType) {

        mGigSummaries = gigSummaries;
        mHasMoreGigs = hasMoreGigs;
        mPageNumber = pageNumber;
        mGigType = gigType;
    }

    public boolean hasMoreGigs() {

        return mHasMoreGigs;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public NewMyGigsFragment.GigType getGigType() {
        return mGigType;
    }
}
