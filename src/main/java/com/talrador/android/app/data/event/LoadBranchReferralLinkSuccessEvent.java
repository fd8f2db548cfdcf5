package com.talrador.android.app.data.event;

/**
 * Carries the referral link the user can share.
 */
public class LoadBranchReferralLinkSuccessEvent extends TalradorEvent {

    private String mSharingLink;

    public LoadBranchReferralLinkSuccessEvent(String sharingLink) {
        mSharingLink = sharingLink;
    }

    public String getSharingLink() {
        return mSharingLink;
    }
}
