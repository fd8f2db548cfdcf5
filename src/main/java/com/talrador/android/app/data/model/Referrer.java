package com.talrador.android.app.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The user whose referral link was opened, read from the "referrer" object of the link
 * parameters. Read-only; filled by deserialization.
 */
public class Referrer {

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("avatar_url")
    private String mAvatarUrl;

    /**
     * Held as text, as in BranchReferralLinkParams; set only when the link shares a gig.
     */
    @SerializedName("gig_id")
    private String mSharingGigId;

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getSharingGigId() {
        return mSharingGigId;
    }

    public boolean isSharingAGigViaReferral() {
        return !TextUtils.isEmpty(mSharingGigId);
    }
}
