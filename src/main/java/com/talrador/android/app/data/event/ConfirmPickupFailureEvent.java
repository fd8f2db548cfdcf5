package com.talrador.android.app.data.event;

import android.net.Uri;

public class ConfirmPickupFailureEvent extends GigRelatedFailureEvent {

    private Uri mImageUri;

    public ConfirmPickupFailureEvent(int gigId) {
        super(gigId);
    }

    /**
     * Carries the pickup photo that failed to upload; it stays null with the gig-id-only constructor.
     */
    public ConfirmPickupFailureEvent(int gigId, Uri imageUri) {
        super(gigId);
        mImageUri = imageUri;
    }

    public Uri getImageUri() {
        return mImageUri;
    }
}
