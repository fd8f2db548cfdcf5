package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.GigSummary;

import java.util.List;

/**
 * The event indicating the gigs asked for by id have been retrieved.
 */
public class GigSearchByIdSuccessEvent extends TalradorEvent {

    private List<GigSummary> mGigSummaries;

    public GigSearchByIdSuccessEvent(List<GigSummary> gigSummaries) {
        mGigSummaries = gigSummaries;
    }

    public List<GigSummary> getGigSummaries() {
        return mGigSummaries;
    }
}
