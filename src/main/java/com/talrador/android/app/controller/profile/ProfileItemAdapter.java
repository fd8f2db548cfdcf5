/*
 * Turns a list of ProfileListItem entries into RecyclerView rows for one Profile. Each item's enum
 * type becomes the view type, onCreateViewHolder builds the matching view and holder and hooks up
 * its click, and onBindViewHolder fills the holder from the shared profile, the credit count, the
 * badge data, or the item's own gig summary or separator options. The constructor stores all
 * inputs and there are no setters, so new data means a new adapter, which
 * ProfileFragment.setupAdapter creates on every call. Clicks go back through
 * ProfileListItemClickListener with the row's type.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.profile.badges.BadgeListActivity;
import com.talrador.android.app.controller.profile.badges.BadgesDataHolder;
import com.talrador.android.app.data.model.DriversLicense;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.view.GigSummaryView;
import com.talrador.android.app.view.ProfileBadgesView;
import com.talrador.android.app.view.list.AvailableCreditsListItemView;
import com.talrador.android.app.view.list.HeaderListItemView;
import com.talrador.android.app.view.list.ProfileBioListItemView;
import com.talrador.android.app.view.list.ProfileButtonListItemView;
import com.talrador.android.app.view.list.SeparatorView;

import java.util.List;

public class ProfileItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ProfileFragment implements this. Only PENDING_GIG rows pass the item's gig summary; every
     * other clickable row passes null.
     */
    public interface ProfileListItemClickListener {
        /**
         * Notifies whoever implements this, that a particular item was clicked.
         *
         * @param profileListItemViewType type to identify the item
         * @param gigSummary GigSummary item or null if not a GigSummaryList
         */
        void onItemClick(ProfileListItemViewType profileListItemViewType, GigSummary gigSummary);
    }

    /**
     * Shown by the AVAILABLE_CREDITS row.
     */
    private int mCredits;
    /**
     * Handed to the bio holder together with the profile and its formatted biography.
     */
    private boolean mIsPetDriver;
    /**
     * Used to format the biography and to start BadgeListActivity; the row views themselves are
     * built from the parent's context.
     */
    private Context mContext;
    private Profile mProfile;
    /**
     * Stored by reference, not copied, so the caller's list sets both the row positions and the
     * item count.
     */
    private List<ProfileListItem> mProfileListItems;
    private BadgesDataHolder mBadgesDataHolder;
    /**
     * Called by the listeners set in onCreateViewHolder and by the PENDING_GIG click set in bind;
     * AVAILABLE_CREDITS and SEPARATOR rows never call it.
     */
    private ProfileListItemClickListener mProfileListItemClickListener;

    /**
     * Constructor to set the Context, Profile object and the list of items we want to create/bind elements
     * for.
     *
     * @param context Context used to create and inflate Views
     * @param profile Profile used to create and inflate Views
     * @param profileListItems List of our ProfileListItems
     */
    public ProfileItemAdapter(Context context, Profile profile, List<ProfileListItem> profileListItems, BadgesDataHolder badgesDataHolder, ProfileListItemClickListener profileListItemClickListener, int credits, boolean isPetDriver) {
        // Arguments are stored without checks. mProfile must be non-null for most row types,
        // because the BADGES view and most binds call its getters directly.
        mContext = context;
        mProfile = profile;
        mProfileListItems = profileListItems;
        mProfileListItemClickListener = profileListItemClickListener;
        mCredits = credits;
        mBadgesDataHolder = badgesDataHolder;
        mIsPetDriver = isPetDriver;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal serves as the view type, and both create and bind turn it back with
        // values()[...]. For example, an EMAIL item gives 8, and values()[8] is EMAIL again.
        return mProfileListItems.get(position).getProfileListItemViewType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are created with the parent's context; mContext is kept only for formatting and
        // starting activities.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each case builds the view, attaches a listener that reports this case's type, and wraps
        // the view in a holder. The holder class chosen here must match the cast in
        // onBindViewHolder for the same type, or binding throws ClassCastException.
        switch (ProfileListItemViewType.values()[viewType]) {
            case NAME_PHOTO_BIO:
                ProfileBioListItemView bioView = new ProfileBioListItemView(context);
                setProfileListItemClickListener(bioView, ProfileListItemViewType.NAME_PHOTO_BIO);
                return new ProfileBioHolder(bioView);

            case BASIC_INFO:
                // The view variable declared in this case stays in scope for the whole switch, and
                // the later inflating cases reuse it. Inflating with attachToRoot false leaves
                // RecyclerView to add the row itself.
                View view = inflater.inflate(R.layout.list_item_profile_basic_info, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.BASIC_INFO);
                return new ProfileBasicInfoHolder(view);

            case BADGES:
                // The badges view needs the profile id when it is created, so mProfile and its id
                // must be set before the first BADGES row appears; intValue unboxes the id and
                // throws if it is null.
                ProfileBadgesView badgesView = new ProfileBadgesView(context, mProfile.getId().intValue());
                setProfileListItemClickListener(badgesView, ProfileListItemViewType.BADGES);
                return new ProfileBadgesHolder(badgesView);

            case ADDRESS:
                view = inflater.inflate(R.layout.list_item_profile_address, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.ADDRESS);
                return new ProfileAddressHolder(view);

            case BECOME_TALRADOR:
                ProfileButtonListItemView profileBecomeTalradorView = new ProfileButtonListItemView(context);
                setProfileListItemClickListener(profileBecomeTalradorView, ProfileListItemViewType.BECOME_TALRADOR);
                return new ProfileBecomeTalradorHolder(profileBecomeTalradorView);

            case BECOME_MANAGER:
                ProfileButtonListItemView profileBecomeManagerView = new ProfileButtonListItemView(context);
                setProfileListItemClickListener(profileBecomeManagerView, ProfileListItemViewType.BECOME_MANAGER);
                return new ProfileBecomeManagerHolder(profileBecomeManagerView);

            case NOTIFICATION_PREFERENCES:
                ProfileButtonListItemView profileNotificationPreferenceView = new ProfileButtonListItemView(context);
                setProfileListItemClickListener(profileNotificationPreferenceView, ProfileListItemViewType.NOTIFICATION_PREFERENCES);
                return new ProfileNotificationPreferenceHolder(profileNotificationPreferenceView);

            case MY_DASHBOARD:
                ProfileButtonListItemView profileMyDashboardView = new ProfileButtonListItemView(context);
                setProfileListItemClickListener(profileMyDashboardView, ProfileListItemViewType.MY_DASHBOARD);
                return new ProfileMyDashboardHolder(profileMyDashboardView);

            // No click listener is attached, so the credits row never reports clicks.
            case AVAILABLE_CREDITS:
                AvailableCreditsListItemView availableCreditsListItemView = new AvailableCreditsListItemView(context);
                return new ProfileAvailableCreditsHolder(availableCreditsListItemView);

            case PHONE_NUMBER:
                view = inflater.inflate(R.layout.list_item_profile_phone_number, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.PHONE_NUMBER);
                return new ProfilePhoneNumberHolder(view);

            case EMAIL:
                view = inflater.inflate(R.layout.list_item_profile_email, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.EMAIL);
                return new ProfileEmailHolder(view);

            case RESET_PASSWORD:
                view = inflater.inflate(R.layout.list_item_profile_password, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.RESET_PASSWORD);
                return new ProfilePasswordHolder(view);

            case PAYMENT:
                view = inflater.inflate(R.layout.list_item_profile_payment, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.PAYMENT);
                return new ProfilePaymentHolder(view);

            case DRIVER_LICENSE:
                view = inflater.inflate(R.layout.list_item_profile_drivers_license, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.DRIVER_LICENSE);
                return new ProfileDriversLicenseHolder(view);

            case BANK_ACCOUNT:
                view = inflater.inflate(R.layout.list_item_profile_bank_account, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.BANK_ACCOUNT);
                return new ProfileBankAccountHolder(view);

            case VEHICLES:
                view = inflater.inflate(R.layout.list_item_profile_vehicle, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.VEHICLES);
                return new ProfileVehiclesHolder(view);

            case REVIEWS:
                view = inflater.inflate(R.layout.list_item_profile_reviews, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.REVIEWS);
                return new ProfileReviewsHolder(view);

            case PENDING_GIG_HEADING:
                HeaderListItemView profilePendingGigHeadingListItemView = new HeaderListItemView(context);
                setProfileListItemClickListener(profilePendingGigHeadingListItemView, ProfileListItemViewType.PENDING_GIG_HEADING);
                return new ProfilePendingGigHeadingHolder(profilePendingGigHeadingListItemView);

            case PENDING_GIG:
                GigSummaryView profilePendingGigListItemView = new GigSummaryView(context);
                // No row listener is set here, because the click for a pending gig is attached at
                // bind time, where it can read that row's gig summary.
                profilePendingGigListItemView.setAvatarVisible(false);
                return new ProfilePendingGigHolder(profilePendingGigListItemView);

            case SIGN_OUT:
                view = inflater.inflate(R.layout.list_item_profile_sign_out, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.SIGN_OUT);
                return new ProfileSignOutHolder(view);

            case MEMBER_SINCE:
                view = inflater.inflate(R.layout.list_item_profile_member_since, parent, false);
                setProfileListItemClickListener(view, ProfileListItemViewType.MEMBER_SINCE);
                return new ProfileMemberSinceHolder(view);

            case SEPARATOR:
            // Every current enum value has its own case, so the default only applies to a value
            // that has none, and such a value would be shown as a separator.
            default:
                SeparatorView separatorView = new SeparatorView(context);
                return new ProfileSeparatorHolder(separatorView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProfileListItem profileListItem;
        // Decodes the type the same way as onCreateViewHolder, so each case can cast viewHolder to
        // the holder that method created for that type.
        switch (ProfileListItemViewType.values()[getItemViewType(position)]) {
            case NAME_PHOTO_BIO:
                ProfileBioHolder profileBioHolder = (ProfileBioHolder) viewHolder;
                // The biography is formatted again with mContext on every bind.
                profileBioHolder.bind(mProfile, mProfile.getFormattedBiography(mContext), mIsPetDriver);
                break;

            case BADGES:
                ProfileBadgesHolder profileBadgesHolder = (ProfileBadgesHolder) viewHolder;
                // The badges holder receives its own listener, which starts BadgeListActivity for
                // this profile's id through mContext without going through
                // mProfileListItemClickListener.
                profileBadgesHolder.bind(mBadgesDataHolder, view -> {
                    Intent badgeListIntent = BadgeListActivity.newIntent(mContext, mProfile.getId());
                    mContext.startActivity(badgeListIntent);
                });
                break;

            case ADDRESS:
                ProfileAddressHolder profileAddressHolder = (ProfileAddressHolder) viewHolder;
                profileAddressHolder.bind(mProfile.getPreferredAddress());
                break;

            case BECOME_TALRADOR:
                ProfileBecomeTalradorHolder profileBecomeTalradorHolder = (ProfileBecomeTalradorHolder) viewHolder;
                profileBecomeTalradorHolder.bind(mProfile);
                break;

            case BECOME_MANAGER:
                ProfileBecomeManagerHolder profileBecomeManagerHolder = (ProfileBecomeManagerHolder) viewHolder;
                profileBecomeManagerHolder.bind(mProfile);
                break;

            case NOTIFICATION_PREFERENCES:
                ProfileNotificationPreferenceHolder profileNotificationPreferenceHolder = (ProfileNotificationPreferenceHolder) viewHolder;
                profileNotificationPreferenceHolder.bind();
                break;

            case MY_DASHBOARD:
                ProfileMyDashboardHolder profileMyDashboardHolder = (ProfileMyDashboardHolder) viewHolder;
                profileMyDashboardHolder.bind();
                break;

            case AVAILABLE_CREDITS:
                ProfileAvailableCreditsHolder profileAvailableCreditsHolder = (ProfileAvailableCreditsHolder) viewHolder;
                profileAvailableCreditsHolder.bind(mCredits);
                break;

            case PHONE_NUMBER:
                ProfilePhoneNumberHolder profilePhoneNumberHolder = (ProfilePhoneNumberHolder) viewHolder;
                profilePhoneNumberHolder.bind(mProfile.getFormattedPhoneNumber());
                break;

            case EMAIL:
                ProfileEmailHolder profileEmailHolder = (ProfileEmailHolder) viewHolder;
                profileEmailHolder.bind(mProfile.getEmail());
                break;

            case PAYMENT:
                ProfilePaymentHolder profilePaymentHolder = (ProfilePaymentHolder) viewHolder;
                profilePaymentHolder.bind(mProfile.hasDebitAccount(), mProfile.getPreferredDebitAccount());
                break;

            case DRIVER_LICENSE:
                DriversLicense driversLicense = mProfile.getDriversLicense();
                // When the profile has no drivers license, bind is skipped and the holder is left
                // as it is.
                if (null != driversLicense) {
                    ProfileDriversLicenseHolder profileDriversLicenseHolder = (ProfileDriversLicenseHolder) viewHolder;
                    profileDriversLicenseHolder.bind(driversLicense.getExpirationDate());
                }
                break;

            case BANK_ACCOUNT:
                ProfileBankAccountHolder profileBankAccountHolder = (ProfileBankAccountHolder) viewHolder;
                profileBankAccountHolder.bind(mProfile.hasBankAccount(), mProfile.getPreferredBankAccount(), mProfile.isAchVerified());
                break;

            case VEHICLES:
                ProfileVehiclesHolder profileVehiclesHolder = (ProfileVehiclesHolder) viewHolder;
                profileVehiclesHolder.bind(mProfile.hasVehicle(), mProfile.getVehicles());
                break;

            case REVIEWS:
                ProfileReviewsHolder profileReviewsHolder = (ProfileReviewsHolder) viewHolder;
                profileReviewsHolder.bind(mProfile);
                break;

            case PENDING_GIG_HEADING:
                ProfilePendingGigHeadingHolder profilePendingGigHeadingHolder = (ProfilePendingGigHeadingHolder) viewHolder;
                profilePendingGigHeadingHolder.bind();
                break;

            case PENDING_GIG:
                profileListItem = getItem(position);
                GigSummary gigSummary = profileListItem.getGigSummary();
                ProfilePendingGigHolder profilePendingGigHolder = (ProfilePendingGigHolder) viewHolder;
                // The lambda captures the bind-time position and looks the item up again when
                // clicked, then reports PENDING_GIG together with that item's gig summary.
                profilePendingGigHolder.bind(gigSummary, view -> {
                    ProfileListItem item = getItem(position);
                    mProfileListItemClickListener.onItemClick(item.getProfileListItemViewType(), item.getGigSummary());
                });
                break;

            case MEMBER_SINCE:
                ProfileMemberSinceHolder profileMemberSinceHolder = (ProfileMemberSinceHolder) viewHolder;
                profileMemberSinceHolder.bind(mProfile.getMemberSince());
                break;

            case SEPARATOR:
                // Items built with only a type carry STANDARD size and ALL lines, while items
                // built with a gig summary carry null for both options.
                profileListItem = mProfileListItems.get(position);
                SeparatorView.SeparatorSizeOptions separatorSizeOptions = profileListItem.getSeparatorSizeOptions();
                SeparatorView.SeparatorLineOptions separatorLineOptions = profileListItem.getSeparatorLineOptions();
                ProfileSeparatorHolder profileSeparatorHolder = (ProfileSeparatorHolder) viewHolder;
                profileSeparatorHolder.bind(separatorSizeOptions, separatorLineOptions);
                break;

            // BASIC_INFO, RESET_PASSWORD and SIGN_OUT have no case here, so their holders are not
            // bound with profile data.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Matches the list size, so an empty list shows no rows.
        return mProfileListItems.size();
    }

    private ProfileListItem getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mProfileListItems.get(position);
    }

    private void setProfileListItemClickListener(View view, ProfileListItemViewType profileListItemViewType) {
        // Each listener reports the fixed type passed in and a null gig summary; the click
        // listener is read at click time, so it must be non-null by then.
        view.setOnClickListener(v -> mProfileListItemClickListener.onItemClick(profileListItemViewType, null));
    }

}
