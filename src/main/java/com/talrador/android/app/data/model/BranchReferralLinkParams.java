/*
 * Carries the values for a referral or share link: the referrer's first and last name, avatar,
 * guid, and optionally a gig id and a link destination. Its SerializedName keys are the same ones
 * BranchEntity reads back, such as referrer_guid, gig_id and link_destination. The class holds no
 * logic beyond storing constructor arguments and returning them.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

public class BranchReferralLinkParams {

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("avatar_url")
    private String mAvatarUrl;

    @SerializedName("referrer_guid")
    private String mGuid;

    @SerializedName("gig_id")
    private String mGigId;

    @SerializedName("link_destination")
    private BranchEntity.LinkDestination mLinkDestination;

    /**
     * The short form leaves the gig id and link destination null, so their getters return null.
     */
    public BranchReferralLinkParams(String firstName, String lastName, String avatarUrl, String guid) {
        mFirstName = firstName;
        mLastName = lastName;
        mAvatarUrl = avatarUrl;
        mGuid = guid;
    }

    public BranchReferralLinkParams(String firstName, String lastName, String avatarUrl, String guid, String gigId, BranchEntity.LinkDestination linkDestination) {
        mFirstName = firstName;
        mLastName = lastName;
        mAvatarUrl = avatarUrl;
        mGuid = guid;
        mGigId = gigId;
        mLinkDestination = linkDestination;
    }
    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getGuid() {
        return mGuid;
    }

    public String getGigId() {
        return mGigId;
    }

    public BranchEntity.LinkDestination getLinkDestination(){
        return mLinkDestination;
    }
}
