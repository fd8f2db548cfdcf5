/*
 * Carries the badge list that Gson reads from the "badges" key; the getter returns null when the
 * reply omits it.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Badge;

import java.util.List;

public class AllBadgesResponse {
    @SerializedName("badges") List<Badge> mBadgeList;

    public List<Badge> getBadgeList() {
        return mBadgeList;
    }
}
