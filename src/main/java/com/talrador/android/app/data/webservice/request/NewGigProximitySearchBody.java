/*
 * Paged gig search body that carries a bounding box and a page number, with the page size set
 * here.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.BoundingBox;

public class NewGigProximitySearchBody {

    @SerializedName("bounding_box")
    private BoundingBox mBoundingBox;
    
    @SerializedName("per")
    protected int mResultsPerPage;

    @SerializedName("page")
	protected int mPage;

    
    public NewGigProximitySearchBody(final BoundingBox pBoundingBox, int pPage) {
        super();
        mBoundingBox = pBoundingBox;
        mPage = pPage;
        // The constructor fixes the page size at 25; callers choose only the page.
        mResultsPerPage = 25;
    }
}
