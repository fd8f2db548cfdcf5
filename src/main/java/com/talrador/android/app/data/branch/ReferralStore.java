/*
 * Contract that BranchReferralStore implements for referral state: the referred flag, referring
 * parameters or just their referrer, a guid to compare against, a no-offer gig id and a reset.
 */
package com.talrador.android.app.data.branch;

import com.talrador.android.app.data.model.Referrer;
import com.talrador.android.app.data.model.ReferringParams;

public interface ReferralStore {
    void setIsReferred(boolean isReferred);

    boolean isBeingReferred();

    boolean hasReferringParams();

    void setReferringParams(ReferringParams referringParams);

    ReferringParams getReferringParams();

    Referrer getReferrer();

    void setReferrer(Referrer referrer);

    void setBranchGuid(String guid);

    boolean isBranchGuidSet(String guid);

    void resetStore();

    int getNoOfferGigId();

    void setNoOfferGigId(int gigId);

    void setBranchInitSessionOnCourse(boolean isBranchResuming);
}
