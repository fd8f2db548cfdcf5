package com.talrador.android.app.data.event;

/**
 * The event indicating a gig's detail could not be retrieved. The target class name is the simple
 * class name of the screen that asked for it.
 */
public class LoadGigDetailFailureEvent extends GigRelatedFailureEvent {

    private String mTargetClassName;

    public LoadGigDetailFailureEvent(int gigId, String targetClassName) {
        super(gigId);
        mTargetClassName = targetClassName;
    }

    public String getTargetClassName() {
        return mTargetClassName;
    }
}
