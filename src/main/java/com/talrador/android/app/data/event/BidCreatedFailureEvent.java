package com.talrador.android.app.data.event;

import com.talrador.android.app.data.webservice.TalradorError;

/**
 * bid created failure event
 */
public class BidCreatedFailureEvent extends GigRelatedFailureEvent {

    private TalradorError talradorError;

    public BidCreatedFailureEvent(int gigId, TalradorError talradorError) {
        super(gigId);
        this.talradorError = talradorError;
    }

    /**
     * Never returns null; a missing error yields a new empty TalradorError.
     */
    public TalradorError getTalradorError() {
        return talradorError == null ? new TalradorError() : talradorError;
    }
}
