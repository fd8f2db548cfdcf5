/*
 * Contract for building Android share intents for completed gigs, gigs without bids, badges and
 * generic invites, each carrying a sharing link, plus mapping a target app's package name to a
 * network label.
 */
package com.talrador.android.app.data.share;

import android.content.Intent;

import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;

public interface ShareManager {
    Intent getShareCompletedGigIntent(GigDetail gigDetail, int ownProfileId, String sharingLink);
    Intent getShareGigWithoutBidsIntent(GigSummary gigSummary, String sharingLink);
    Intent getGenericShareIntent(String sharingLink);
    Intent getBadgeShareIntent(String badgeName, String sharingLink);
    String getSharingNetwork(String packageName);
}
