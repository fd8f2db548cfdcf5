/*
 * Renders one gig as a list row with its title, pickup and delivery places, price, deadline, size,
 * distance, gig image, manager avatar and a status label. Callers set the gig type with setGigType
 * and then pass a GigSummary to setGigSummary. setGigSummary fills the child views in turn and
 * hands off to private helpers for locations, images and the status label. isManager decides
 * whether the viewer is the manager, using the gig status, the gig type, the pricing and, failing
 * those, the current profile id from the injected DataManager. That choice sets which price,
 * deadline text and plus icon appear. Every setter relies on the child views that init binds in
 * the constructor.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.mygigs.NewMyGigsFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigEvent;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.model.Pricing;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorInjectionUtils;
import com.talrador.android.app.util.TalradorNumberUtils;
import com.talrador.android.app.util.TalradorResourceUtils;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class GigSummaryView extends LinearLayout {

    // region Inject DataManager
    @Inject
    protected DataManager mDataManager;
    // endregion

    @Inject
    protected PhotoManager mPhotoManager;

    // region Views
    @BindView(R.id.view_gig_info_status_bar_textview)
    protected TextView mGigStatusTextView;

    @BindView(R.id.view_gig_summary_gig_title)
    protected TextView mTitleTextView;

    @BindView(R.id.view_gig_summary_price_textview)
    protected TextView mPriceTextView;

    @BindView(R.id.view_gig_summary_pickup_locations_textview)
    protected TextView mPickupLocationTextView;

    @BindView(R.id.view_gig_summary_delivery_locations_textview)
    protected TextView mDeliveryLocationTextView;

    @BindView(R.id.view_gig_summary_imageview)
    protected ImageView mImageView;

    @BindView(R.id.view_gig_summary_currency_textview)
    protected TextView mCurrencyTextView;

    @BindView(R.id.view_gig_summary_footer_time_textview)
    protected TextView mTimeTextView;

    @BindView(R.id.view_gig_summary_footer_size_textview)
    protected TextView mSizeTextView;

    @BindView(R.id.view_gig_summary_footer_distance_textview)
    protected TextView mDistanceTextView;

    @BindView(R.id.view_gig_summary_manager_avatar_imageview)
    protected ImageView mManagerAvatarImageView;

    @BindView(R.id.view_gig_summary_image_container)
    protected View mImageContainer;


    @BindView(R.id.view_gig_info_separator)
    protected View mSeparator;

    @BindView(R.id.view_gig_info_separator_full_width)
    protected View mFullSeparator;

    @BindView(R.id.view_gig_summary_price_plus_imageview)
    protected ImageView mPlusImageView;

    /**
     * Read by isManager and setStatusLabel, so it must be set before setGigSummary. It stays null
     * until setGigType is called; then no status label is written, and isManager falls through to
     * the profile check unless the gig is saved.
     */
    private NewMyGigsFragment.GigType mGigType;

    // endregion

    public GigSummaryView(Context context) {
        this(context, null);
    }

    public GigSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children from the inflated layout are stacked top to bottom on the list item background.
        setOrientation(LinearLayout.VERTICAL);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));
        init();
    }

    private void init() {
        LayoutInflater li = LayoutInflater.from(getContext());
        View view = li.inflate(R.layout.view_gig_info, this);
        // Binding must come before any setter, since every public method writes to a bound child
        // view.
        ButterKnife.bind(this, view);
        // Injection is skipped in the layout editor preview, where isInEditMode is true, so
        // mDataManager and mPhotoManager stay null there.
        if (!isInEditMode()) {
            TalradorInjectionUtils.injectClass(getContext(), this);
        }
    }

    public void showGigStatusTextView(boolean show) {
        mGigStatusTextView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitleLines(int lines) {
        mTitleTextView.setMaxLines(lines);
    }

    /**
     * Makes the price and currency visible again, undoing hidePrice or the INVISIBLE state set for
     * saved zero-price gigs. The plus icon is left to the caller.
     */
    public void setPrice(float price) {
        String priceText = TalradorNumberUtils.formatPriceWithCents(price);
        mPriceTextView.setText(priceText);
        mPriceTextView.setVisibility(VISIBLE);
        mCurrencyTextView.setVisibility(VISIBLE);
    }

    /**
     * GONE collapses the price area, including the plus icon, so the row takes no space for it.
     */
    public void hidePrice() {
        mPriceTextView.setVisibility(GONE);
        mCurrencyTextView.setVisibility(GONE);
        mPlusImageView.setVisibility(GONE);
    }

    /**
     * Managers see the deadline formatted for the gig's status, and anyone else sees the ASAP
     * string. The text color depends only on expiry (red when expired, the cool color otherwise),
     * not on who is viewing.
     */
    public void setDeliveryDeadline(GigSummary gigSummary) {
        DateTime deliveryDateTime = gigSummary.getDeliveryDeadline();
        String timeText;
        // Show Delivery time for manager
        // Show ASAP text for driver
        if (isManager(gigSummary)) {
            timeText = TalradorDateUtils.formatGigDeliveryDateTime(getContext(),
                    gigSummary.getStatus(), deliveryDateTime);
        } else {
            timeText = getContext().getString(R.string.asap);
        }
        mTimeTextView.setText(timeText);

        int textColorResId = getDeliveryDeadlineTextColorResId(gigSummary);
        int textColor = TalradorResourceUtils.getColor(getContext(), textColorResId);
        mTimeTextView.setTextColor(textColor);
    }

    /**
     * A null size writes the "none" string instead of leaving earlier text in place.
     */
    public void setSize(FilterManager.PackageSize packageSize) {
        if (packageSize != null) {
            mSizeTextView.setText(packageSize.getTitleResId());
        } else {
            mSizeTextView.setText(R.string.none);
        }
    }

    public void setDistance(double distance) {
        String formattedGigDistanceMiles = TalradorNumberUtils.formatGigDistance(distance);
        mDistanceTextView.setText(formattedGigDistanceMiles);
    }

    /**
     * If either place is null, both rows show the "none" string. In compact mode the city match
     * ignores case and blank cities. For example, pickup "Austin" and delivery "austin" count as
     * the same city, so both rows show city, state and zip. Different or blank cities show only
     * city and state. Full mode shows the display names.
     */
    private void setLocations(NamedLocation pickupLocation, NamedLocation deliveryLocation,
                              boolean isCompact) {
        String pickupLocationText;
        String deliveryLocationText;

        if (pickupLocation != null && deliveryLocation != null) {
            boolean sameCity = false;
            if (!TextUtils.isEmpty(pickupLocation.getCity()) &&
                    !TextUtils.isEmpty(deliveryLocation.getCity()) &&
                    pickupLocation.getCity().equalsIgnoreCase(deliveryLocation.getCity())) {
                sameCity = true;
            }
            if (isCompact) {
                pickupLocationText =
                        sameCity ? pickupLocation.getCityStateZip() : pickupLocation.getCityState();
                deliveryLocationText = sameCity ? deliveryLocation.getCityStateZip() :
                        deliveryLocation.getCityState();
            } else {
                pickupLocationText = pickupLocation.getDisplayName();
                deliveryLocationText = deliveryLocation.getDisplayName();
            }
        } else {
            pickupLocationText = getResources().getString(R.string.none);
            deliveryLocationText = getResources().getString(R.string.none);
        }
        mPickupLocationTextView.setText(pickupLocationText);
        mDeliveryLocationTextView.setText(deliveryLocationText);
    }

    public void setGigType(NewMyGigsFragment.GigType gigType) {
        mGigType = gigType;
    }

    /**
     * Defaults to showing the image in full (not compact) mode, with the status label.
     */
    public void setGigSummary(GigSummary gigSummary) {
        setGigSummary(gigSummary, true, false);
    }

    public void setGigSummary(GigSummary gigSummary, boolean showImage, boolean compactMode) {
        setGigSummary(gigSummary, showImage, compactMode, true);
    }

    public void setGigSummary(GigSummary gigSummary, boolean showImage, boolean compactMode, boolean showStatusbar) {
        // A null summary leaves every child view as it was.
        if (gigSummary == null)
            return;

        setTitle(gigSummary.getName());
        setLocations(gigSummary.getPickupLocation(),
                gigSummary.getDeliveryLocation(), compactMode);

        Pricing pricing = gigSummary.getPricing();
        // Computed once and reused for the manager total and for the plus icon.
        boolean hasExtraCompensation = pricing != null && pricing.hasExtraCompensation();

        // Example: a manager of a gig with a rounded-down total of 25 and extra compensation of 5
        // sees 30, or 25 if the gig is cancelled. Anyone else sees the amount paid to Talrador,
        // and the raise shows as the plus icon below.
        float price = isManager(gigSummary) ? pricing.getRoundedDownTotalPrice() :
                pricing.getAmountPaidToTalrador();
        // The manager sees the total including the extra compensation
        if (isManager(gigSummary) && hasExtraCompensation && !gigSummary.isCancelled()) {
            price += gigSummary.getExtraCompensationAmount();
        }
        setPrice(price);

        // Must run after setPrice, which made both views visible. INVISIBLE hides a saved gig's
        // zero total while keeping the row's space.
        if (gigSummary.isSaved() && pricing.getTotalPrice() == 0) {
            mCurrencyTextView.setVisibility(INVISIBLE);
            mPriceTextView.setVisibility(INVISIBLE);
        }

        // Talrador can see that the manager raised the price
        if (hasExtraCompensation && !isManager(gigSummary) &&
                !gigSummary.isCancelled()) {
            mPlusImageView.setVisibility(VISIBLE);
        } else {
            // Both branches set visibility, so an icon shown for an earlier summary does not carry
            // over.
            mPlusImageView.setVisibility(GONE);
        }

        setDeliveryDeadline(gigSummary);

        // Pet gigs show their category label in the size slot instead of a package size.
        if(gigSummary.getCategory() != null && gigSummary.getCategory().isPet()) {
            mSizeTextView.setText(gigSummary.getCategory().getLabelResId());
        } else {
            setSize(gigSummary.getSize());
        }

        setDistance(gigSummary.getDistance());
        // The teal background is reset on every call because the status handlers switch it to
        // other drawables. When showStatusbar is false the reset still happens, but the status
        // text is left unchanged.
        mGigStatusTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_corner_generic_teal));

        if (showStatusbar)
            setStatusLabel(gigSummary);

        // Hiding the container skips both the gig image load and the avatar load.
        if (showImage) {
            mImageContainer.setVisibility(VISIBLE);
            loadGigImage(gigSummary);
            loadManagerAvatar(gigSummary);
        } else {
            mImageContainer.setVisibility(GONE);
        }
    }

    /**
     * Only hides these footers; setGigSummary still writes their text but does not change their
     * visibility.
     */
    public void setLiteMode() {
        mTimeTextView.setVisibility(GONE);
        mSizeTextView.setVisibility(GONE);
        mDistanceTextView.setVisibility(GONE);
    }

    public void setDraftMode() {
        mDistanceTextView.setVisibility(GONE);
    }

    private void loadGigImage(GigSummary gigSummary) {
        // The tag is set before any source is chosen, so it is present even when a saved gig has
        // no image file.
        mImageView.setTag(R.id.view_gig_summary, Integer.valueOf(10));

        // Source order: a saved gig's local file through PhotoManager, then a non-empty image URL,
        // then the gig's package image, then a placeholder.
        if (gigSummary.isSaved()) {
            // A saved summary is cast to GigDetail to reach its image file URI. With no URI,
            // nothing is loaded and the image view is left as it was.
            GigDetail gigDetail = (GigDetail) gigSummary;
            Uri imageFileUri = gigDetail.getImageFileUri();
            if (imageFileUri == null) {
                return;
            }
            TalradorImageUtils.loadGigImage(mImageView, mPhotoManager.getPhotoFile(imageFileUri));
        } else if (!TextUtils.isEmpty(gigSummary.getImageUrl())) {

            TalradorImageUtils.loadGigImage(mImageView, gigSummary.getImageUrl());

        } else {
            PackageImage gigImage = gigSummary.getGigImage();
            if (gigImage == null) {
                // Builds an android.resource URI from the placeholder drawable's package, type and
                // entry names, so the placeholder goes through the same location-based loader as a
                // package image.
                Uri uri = Uri.parse("android.resource://" +
                        getResources().getResourcePackageName(R.drawable.gig_placeholder) + '/' +
                        getResources().getResourceTypeName(R.drawable.gig_placeholder) + '/' +
                        getResources().getResourceEntryName(R.drawable.gig_placeholder));
                gigImage = new PackageImage(0, uri.toString());
            }

            TalradorImageUtils.loadGigImage(mImageView, gigImage.getLocation());
        }
    }

    private void loadManagerAvatar(GigSummary gigSummary) {

        ProfileLite managerProfile = gigSummary.getManagerProfileLite();
        // Saved gigs and gigs without a manager profile hide the avatar. An empty avatar URL shows
        // the nil profile drawable instead of starting a load.
        if (gigSummary.isSaved() || managerProfile == null) {
            mManagerAvatarImageView.setVisibility(GONE);
            return;
        }

        String managerPhotoUrl = managerProfile.getAvatarUrl();

        if (TextUtils.isEmpty(managerPhotoUrl)) {
            mManagerAvatarImageView.setImageDrawable(
                    TalradorImageUtils.getDrawable(getContext(), R.drawable.ic_profile_photo_nil));
        } else {
            TalradorImageUtils.loadMiniProfileAvatar(mManagerAvatarImageView, managerPhotoUrl);
        }
    }

    public void setAvatarVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the avatar's space in the row.
        mManagerAvatarImageView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private int getDeliveryDeadlineTextColorResId(GigSummary gigSummary) {
        return gigSummary.isExpired() ? R.color.red : R.color.cool;
    }

    public void showSeparator(boolean visible) {
        // Exactly one of the two separators is shown. INVISIBLE keeps both in the layout, so the
        // row height stays the same either way.
        mSeparator.setVisibility(visible ? VISIBLE : INVISIBLE);
        mFullSeparator.setVisibility(visible ? INVISIBLE : VISIBLE);
    }

    /**
     * Checks in order: a saved gig, the SENDING list, an archived gig with a positive total and
     * nothing paid to Talrador, and finally whether the current profile manages the gig. Example:
     * an archived gig with a total of 40 and an amount paid of 0 counts as managed without asking
     * DataManager.
     */
    private boolean isManager(GigSummary gigSummary) {
        if (gigSummary.getStatus() == GigSummary.Status.SAVED) return true;

        if (mGigType == NewMyGigsFragment.GigType.SENDING) return true;

        Pricing pricing = gigSummary.getPricing();
        if (mGigType == NewMyGigsFragment.GigType.ARCHIVED && pricing != null && pricing.getTotalPrice() > 0 &&
                pricing.getAmountPaidToTalrador() == 0) {
            return true;
        }

        return gigSummary.isManagedBy(mDataManager.getCurrentProfileId());
    }

    private void setStatusLabel(GigSummary gigSummary) {

        // With no gig type, or a type other than DRIVING, SENDING or ARCHIVED, the status text is
        // left unchanged.
        if (mGigType == null) {
            return;
        }

        switch (mGigType) {
            case DRIVING:
                handleDrivingLabels(gigSummary);
                break;
            case SENDING:
                handleSendingLabels(gigSummary);
                break;
            case ARCHIVED:
                handleArchivedLabels(gigSummary);
                break;
        }
    }

    private void handleDrivingLabels(GigSummary gigSummary){
        GigSummary.Status status = gigSummary.getStatus();

        // Statuses without a case leave the earlier status text in place.
        switch (status) {
            case PENDING:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_offered_to_drive));
                break;
            case ACCEPTED:
                handleActiveLabels(gigSummary);
                break;
            case DELIVERED:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_submit_rating));
                break;
        }
    }

    private void handleSendingLabels(GigSummary gigSummary){
        GigSummary.Status status = gigSummary.getStatus();
        // Reset to teal so that only the SAVED case ends with the plain rounded background.
        mGigStatusTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_corner_generic_teal));

        switch (status) {
            case PENDING:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_stat_looking_drivers));
                break;
            case ACCEPTED:
                handleActiveLabels(gigSummary);
                break;
            case DELIVERED:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_submit_rating));
                break;
            case SCHEDULED:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_scheduled));
                break;
            case SAVED:
                mGigStatusTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_corner_generic));
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_drafted));
                break;
        }
    }

    private void handleArchivedLabels(GigSummary gigSummary){
        GigSummary.Status status = gigSummary.getStatus();
        // Archived gigs get the plain rounded background whatever their status. Statuses not
        // listed keep the earlier text.
        mGigStatusTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_corner_generic));

        switch (status) {
            case DELIVERED:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_delivered));
                break;
            case CANCELED:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_canceled));
                break;
            case EXPIRED:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_expired));
                break;
            case ATTEMPTED:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_delivery_attempted));
                break;
        }
    }

    private void handleActiveLabels(GigSummary gigSummary) {
        // With no event yet, the label shows "ready to start" on teal for SENDING and "offer
        // accepted" on red for any other type. Once an event exists, the two pickup events show
        // pickup in progress, and the confirmation and delivery events show delivery in progress,
        // keeping the current background. Any other event leaves the text unchanged.
        GigEvent.EventType lastEvent = gigSummary.getLastEvent();

        if (lastEvent == null) {
            String statusText;
            Drawable drawable;
            if (mGigType == NewMyGigsFragment.GigType.SENDING) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.round_corner_generic_teal);
                statusText = getContext().getString(R.string.my_gigs_stat_ready_to_start);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.round_corner_generic_red);
                statusText = getContext().getString(R.string.my_gigs_offer_accepted);
            }
            mGigStatusTextView.setText(statusText);
            mGigStatusTextView.setBackground(drawable);
            return;
        }

        switch (lastEvent) {
            case TALRADOR_ENROUTE_TO_PICKUP:
            case TALRADOR_ARRIVED_AT_PICKUP:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_stat_pickup_in_progress));
                break;
            case PICKUP_CONFIRMED:
            case DELIVERY_CONFIRMED:
            case TALRADOR_ENROUTE_TO_DELIVERY:
            case TALRADOR_ARRIVED_AT_DELIVERY:
                mGigStatusTextView.setText(getContext().getString(R.string.my_gigs_stat_delivery_in_progress));
                break;
        }
    }
}
