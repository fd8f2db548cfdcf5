package com.talrador.android.app.data.event;

import android.net.Uri;

/**
 * Add expense image failure event, provides the uri of the image
 */
public class AddExpenseImageFailureEvent extends GigRelatedFailureEvent {

    private Uri mImageUri;

    public AddExpenseImageFailureEvent(int gigId) {
        super(gigId);
    }

    /**
     * Carries the image that failed to upload; it stays null with the gig-id-only constructor.
     */
    public AddExpenseImageFailureEvent(int gigId, Uri imageUri) {
        super(gigId);
        this.mImageUri = imageUri;
    }

    public Uri getImageUri() {
        return mImageUri;
    }

}
