/*
 * Builds plain-text ACTION_SEND intents whose message comes from string resources with the sharing
 * link filled in, choosing the text by who is sharing or what is shared. It also maps a target
 * app's package name to a short network label. The Context used for resources arrives through the
 * constructor and, because the field is also annotated for injection, is assigned again by member
 * injection after construction.
 */
package com.talrador.android.app.data.share;

import android.content.Context;
import android.content.Intent;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;

import javax.inject.Inject;

public class LiveShareManager implements ShareManager {

    @Inject
    protected Context mContext;

    @Inject
    public LiveShareManager(Context context) {
        mContext = context;
    }

    @Override
    public Intent getShareCompletedGigIntent(GigDetail gigDetail, int ownProfileId, String sharingLink) {
        boolean userIsDriver = false;
        boolean userIsManager = false;

        if(gigDetail != null){
            // The id is a reference type, so it is null-checked before the comparison with the int
            // unboxes it.
            userIsDriver = gigDetail.getTalradorProfileLite() != null
                    && gigDetail.getTalradorProfileLite().getId() != null
                    && gigDetail.getTalradorProfileLite().getId() == ownProfileId;
            userIsManager = gigDetail.isManagedBy(ownProfileId);
        }

        String message;
        // Manager is tested before driver, so a user who is both gets the sender message; a null
        // gigDetail leaves both false and falls through to the invite message.
        if(userIsManager){
            message = mContext.getString(R.string.share_the_love_share_message_sender, sharingLink);
        } else if(userIsDriver){
            message = mContext.getString(R.string.share_the_love_share_message_driver, sharingLink);
        } else {
            message = mContext.getString(R.string.invite_friends_share_message, sharingLink);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");

        return intent;
    }

    @Override
    public Intent getShareGigWithoutBidsIntent(GigSummary gigSummary, String sharingLink) {
        // gigSummary and its delivery location are dereferenced without checks, so both must be
        // non-null.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Extras: Title and subject
        shareIntent.putExtra(Intent.EXTRA_TITLE, gigSummary.getName());
        // The subject is a fixed English literal, unlike the other texts here, which come from
        // resources.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Gig on Talrador");

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        String city = gigSummary.getDeliveryLocation().getCityState();
        shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.gig_share_no_roadies, city, sharingLink));

        return shareIntent;
    }

    @Override
    public Intent getGenericShareIntent(String sharingLink) {
        String subject = mContext.getString(R.string.invite_friends_share_subject);
        String message = mContext.getString(R.string.invite_friends_share_message, sharingLink);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");

        return intent;
    }

    @Override
    public Intent getBadgeShareIntent(String badgeName, String sharingLink) {
        String message = mContext.getString(R.string.invite_friends_share_badge_message, badgeName, sharingLink);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");

        return intent;
    }

    @Override
    public String getSharingNetwork(String packageName) {
        // Matching uses contains, so any package name holding one of these strings counts; for
        // example com.facebook.orca gives facebook, and a name with no match gives other.
        // packageName must be non-null.
        if (packageName.contains("com.twitter.android")) {
            return "twitter";
        }
        if (packageName.contains("com.facebook.katana") || packageName.contains("com.facebook.orca")) {
            return "facebook";
        }
        return "other";
    }
}
