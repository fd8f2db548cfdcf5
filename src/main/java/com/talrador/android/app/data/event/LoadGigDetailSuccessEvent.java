package com.talrador.android.app.data.event;

/**
 * The event indicating a gig's detail has been retrieved. The target class name is the simple
 * class name of the screen that asked for it, so that only that screen acts on it.
 */
public class LoadGigDetailSuccessEvent extends GigRelatedSuccessEvent {

    private String mTargetClassName;

    public LoadGigDetailSuccessEvent(int gigId, String targetClassName) {
        super(gigId);
        mTargetClassName = targetClassName;
    }

    public String getTargetClassName() {
        return mTargetClassName;
    }
}
