/*
 * Holds gig search results as two arrays, single gigs from "gigs" and stacks from "gig_stacks";
 * either one is null when its key is absent.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.GigLite;
import com.talrador.android.app.data.model.GigStack;

public class GigSearchResponse {
    @SerializedName("gigs")
    private GigLite[] mSearchResults;

    @SerializedName("gig_stacks")
    private GigStack[] mGigStacks;

    public GigStack[] getGigStacks() {
        return mGigStacks;
    }

    public GigLite[] getSearchResults() {
        return mSearchResults;
    }
}
