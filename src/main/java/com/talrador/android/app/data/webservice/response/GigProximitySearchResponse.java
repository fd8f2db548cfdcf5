/*
 * Holds one page of gig summaries from "gigs" plus the "total_pages" count; a missing count reads
 * as 0.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.GigSummary;

import java.util.List;

public class GigProximitySearchResponse {
    @SerializedName("gigs")
    private List<GigSummary> mSearchResults;

    @SerializedName("total_pages")
    int mTotalPageCount;

    public List<GigSummary> getSearchResults() {
        return mSearchResults;
    }

    public int getTotalPageCount() {
        return mTotalPageCount;
    }
}
