/*
 * Bundles the JSON values describing a referral: a referrer, a referee, the kind of referral and a
 * gig id.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

public class ReferringParams {
    @SerializedName("referrer")
    private Referrer mReferrer;
    @SerializedName("referee")
    private Referee mReferee;
    @SerializedName("referral_type")
    private ReferralType mReferralType;
    /**
     * A primitive int, so a missing gig_id reads as 0.
     */
    @SerializedName("gig_id")
    private int mGigId;

    public Referee getReferee() {
        return mReferee;
    }

    public Referrer getReferrer() {
        return mReferrer;
    }

    /**
     * A missing referral_type leaves the field null; this getter reports NONE instead, so callers
     * need no null check.
     */
    public ReferralType getReferralType() {
        return mReferralType == null ? ReferralType.NONE : mReferralType;
    }

    public void setReferralType(ReferralType referralType) {
        mReferralType = referralType;
    }

    public void setReferrer(Referrer referrer) {
        mReferrer = referrer;
    }

    public int getGigId() {
        return mGigId;
    }

    /**
     * NONE has no SerializedName, so Gson maps it by its own constant name; the getter also
     * returns it as the fallback.
     */
    public enum ReferralType {
        @SerializedName("agent_onboarding")
        AGENT_ONBOARDING,
        @SerializedName("agent_onboarding_share_gig")
        AGENT_ONBOARDING_SHARE_GIG,
        NONE
    }
}
