/*
 * Holds referral state in memory for ReferralStore: the referred flag, the referring parameters
 * and their gig id, a Branch guid, a no-offer gig id and a resuming flag. Setting parameters also
 * copies their gig id, and setReferrer goes through the same path with fresh parameters.
 * resetStore clears the flag, parameters and guid, but leaves both gig ids and the resuming flag
 * as they were.
 */
package com.talrador.android.app.data.branch;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.model.Referrer;
import com.talrador.android.app.data.model.ReferringParams;

@Instrumented
public class BranchReferralStore extends DataStore implements ReferralStore {

    private boolean mReferred;

    private ReferringParams mReferringParams;

    private String mGuid;

    private int mAgentOnboardingGigId;

    private int mNoOfferGigId;

    private boolean mIsBranchResuming;

    @Override
    public void setIsReferred(boolean isReferred) {
        mReferred = isReferred;
    }

    @Override
    public boolean isBeingReferred() {
        return mReferred;
    }

    @Override
    public boolean hasReferringParams() {
        return mReferringParams != null;
    }

    @Override
    public void setReferringParams(ReferringParams referringParams) {
        mReferringParams = referringParams;

        if (mReferringParams != null) {
            // A null argument leaves the previous gig id in place.
            mAgentOnboardingGigId = mReferringParams.getGigId();
        }
    }

    @Override
    public ReferringParams getReferringParams() {
        return mReferringParams;
    }

    @Override
    public Referrer getReferrer() {
        return mReferringParams != null ? mReferringParams.getReferrer() : null;
    }

    @Override
    public void setReferrer(Referrer referrer) {
        // Other fields of earlier parameters are dropped, since a new object replaces them.
        ReferringParams referringParams = new ReferringParams();
        referringParams.setReferrer(referrer);
        setReferringParams(referringParams);
    }

    @Override
    public void setBranchGuid(String guid) {
        mGuid = guid;
    }

    @Override
    public boolean isBranchGuidSet(String guid) {
        // Empty or null guids on either side never match.
        return !TextUtils.isEmpty(guid) && !TextUtils.isEmpty(mGuid) && mGuid.equals(guid);
    }

    @Override
    public void resetStore() {
        setReferringParams(null);
        setIsReferred(false);
        setBranchGuid(null);
    }

    @Override
    public int getNoOfferGigId() {
        return mNoOfferGigId;
    }

    @Override
    public void setNoOfferGigId(int gigId) {
        mNoOfferGigId = gigId;
    }

    @Override
    public void setBranchInitSessionOnCourse(boolean isBranchResuming) {
        mIsBranchResuming = isBranchResuming;
    }

}
