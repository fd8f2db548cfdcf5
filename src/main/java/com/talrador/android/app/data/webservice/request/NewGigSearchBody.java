/*
 * Unpaged gig search body that sends only a bounding_box; unlike the proximity variant it carries
 * no page or per fields.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.BoundingBox;

public class NewGigSearchBody {

    @SerializedName("bounding_box")
    private BoundingBox mBoundingBox;

    public NewGigSearchBody(final BoundingBox pBoundingBox) {
        super();
        mBoundingBox = pBoundingBox;
    }
}
