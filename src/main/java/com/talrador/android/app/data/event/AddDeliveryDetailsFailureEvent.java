/*
 * Gig failure event that can also carry the image uri involved; with the gig-id-only constructor,
 * getImageUri returns null.
 */
package com.talrador.android.app.data.event;

import android.net.Uri;

public class AddDeliveryDetailsFailureEvent extends GigRelatedFailureEvent {

    private Uri mImageUri;

    public AddDeliveryDetailsFailureEvent(int gigId) {
        super(gigId);
    }

    public AddDeliveryDetailsFailureEvent(int gigId, Uri imageUri) {
        super(gigId);
        mImageUri = imageUri;
    }

    public Uri getImageUri() {
        return mImageUri;
    }
}
