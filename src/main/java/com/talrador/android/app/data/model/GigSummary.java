/*
 * Gig data model that Gson fills from the server's JSON, adding route, pricing, status, image and
 * event data to what GigLite holds. Dates are kept as server-formatted strings and converted to
 * and from Joda DateTime through TalradorDateUtils.SERVER_DATE_TIME_FORMATTER on each get and set,
 * so a null or empty string reads back as null. Status checks delegate to the nested Status enum
 * and return false when no status is set. Images share one mixed list: the typed getters filter it
 * by PackageImage type, while addImage, replaceImage and updateImages change it in place and
 * create it on first use.
 */
package com.talrador.android.app.data.model;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.PolyUtil;
import com.talrador.android.app.R;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.util.TalradorDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GigSummary extends GigLite implements Comparable<GigSummary> {
    @SerializedName("title")
    protected String mName;
    /**
     * Filled from either the "sender" or the "manager" JSON key, so both payload shapes end up in
     * this one field.
     */
    @SerializedName(value = "sender",
                    alternate = { "manager" })
    protected ProfileLite mManagerProfileLite;
    @SerializedName("talrador")
    protected ProfileLite mTalradorProfileLite;
    @SerializedName("size")
    protected FilterManager.PackageSize mSize;
    @SerializedName("pickup_location")
    protected NamedLocation mPickupLocation;
    @SerializedName("delivery_location")
    protected NamedLocation mDeliveryLocation;
    @SerializedName("pickup_time")
    protected String mPickupTime;
    @SerializedName("delivery_deadline")
    protected String mDeliveryDeadline;
    @SerializedName("status")
    protected Status mStatus;
    @SerializedName("cancellation_fee")
    protected Float mCancellationFee;
    @SerializedName("cancellation_comment")
    protected String mCancellationComment;
    @SerializedName("decline_insurance")
    protected Boolean mDeclineInsurance;
    @SerializedName("pricing")
    protected Pricing mPricing;
    @SerializedName("created_at")
    protected String mCreatedAt;
    @SerializedName("updated_at")
    protected String mUpdatedAt;
    @SerializedName("driver_notes")
    protected DriverNotes mDriverNotes;
    /**
     * Encoded polyline string, decoded by getRoutePath with PolyUtil on each call.
     */
    @SerializedName("route")
    protected String mRoute;
    @SerializedName("has_bids")
    protected Boolean mHasBids;
    @SerializedName("category")
    protected FilterManager.Category mCategory;
    @SerializedName("events")
    protected List<GigEvent> mEvents;
    /**
     * Has no SerializedName annotation and is written through setIsArchived.
     */
    private Boolean mIsArchived;
    @SerializedName("images")
    protected List<PackageImage> mImages;
    @SerializedName("image_url")
    protected String mImageUrl;
    /**
     * Last event type sent by the server; getLastEvent prefers it over the type of the final entry
     * in mEvents.
     */
    @SerializedName("last_event")
    protected GigEvent.EventType mLastEvent;

    /**
     * Each status maps a server string to a heading resource and an empty-list message resource.
     * The declared order also decides GigSummary.compareTo, because enum comparison uses ordinal
     * position.
     */
    public enum Status {
        @SerializedName("accepted")
        ACCEPTED(R.string.active_gigs, R.string.no_active_gigs_message),
        /**
         * The server value "published" maps to PENDING, and "cancelled" maps to CANCELED further
         * down.
         */
        @SerializedName("published")
        PENDING(R.string.pending_gigs, R.string.no_pending_gigs_message),
        @SerializedName("delivered")
        DELIVERED(R.string.completed_gigs, R.string.no_completed_gigs_message),
        @SerializedName("saved")
        SAVED(R.string.drafts, R.string.no_saved_gigs_message),
        @SerializedName("expired")
        EXPIRED(R.string.expired_gigs, R.string.no_expired_gigs_message),
        @SerializedName("cancelled")
        CANCELED(R.string.canceled_gigs, R.string.no_cancelled_gigs),
        @SerializedName("delivery_attempted")
        ATTEMPTED(R.string.delivery_attempted_gigs, R.string.no_delivery_attempted_gigs_message),
        @SerializedName("scheduled")
        SCHEDULED(R.string.scheduled_gigs, R.string.no_scheduled_gigs_message);

        private int mHeadingResId;
        private int mEmptyDescriptionResId;

        Status(int headingResId, int emptyDescriptionResId) {
            mHeadingResId = headingResId;
            mEmptyDescriptionResId = emptyDescriptionResId;
        }

        public int getHeadingResId() {
            return mHeadingResId;
        }

        public boolean isSaved() {
            return this == SAVED;
        }

        public boolean isPending() {
            return this == PENDING;
        }

        public boolean isLive() {
            return this == ACCEPTED;
        }

        public boolean isCompleted() {
            return this == DELIVERED;
        }

        public boolean isCancelled() {
            return this == CANCELED;
        }

        public boolean isExpired() {
            return this == EXPIRED;
        }

        public boolean isDeliveryAttempted() {
            return this == ATTEMPTED;
        }

        public boolean isScheduled() {
            return this == SCHEDULED;
        }
    }

    /**
     * Wrapper for the nested "driver_notes" object; the outer getDeliveryNotes flattens it to a
     * string.
     */
    public class DriverNotes {
        @SerializedName("delivery_notes")
        protected String mDeliveryNotes;

        public String getDeliveryNotes() {
            return mDeliveryNotes;
        }
    }

    /**
     * Leaves every field null, so the null-guarded getters below return their defaults until
     * fields are set or deserialized.
     */
    public GigSummary() {

    }

    public GigSummary(int id) {
        super(id);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public NamedLocation getPickupLocation() {
        return mPickupLocation;
    }

    @Override
    public LatLng getPickupLatLng() {
        // Builds a new LatLng on each call, or returns null when there is no pickup location.
        return mPickupLocation != null ? new LatLng(mPickupLocation.getLatitude(), mPickupLocation.getLongitude()) : null;
    }

    @Override
    public void setPickupLocation(NamedLocation pickupLocation) {
        mPickupLocation = pickupLocation;
    }

    public NamedLocation getDeliveryLocation() {
        return mDeliveryLocation;
    }

    public void setDeliveryLocation(NamedLocation deliveryLocation) {
        mDeliveryLocation = deliveryLocation;
    }

    /**
     * Parses the stored string on each call. A null or empty string gives null instead of a parse
     * attempt, which matches the empty string that setDeliveryDeadline stores for null.
     */
    public DateTime getDeliveryDeadline() {
        if (TextUtils.isEmpty(mDeliveryDeadline)) {
            return null;
        }
        return TalradorDateUtils.SERVER_DATE_TIME_FORMATTER.parseDateTime(mDeliveryDeadline);
    }

    public DateTime getPickupTime() {
        if (TextUtils.isEmpty(mPickupTime)) {
            return null;
        }
        return TalradorDateUtils.SERVER_DATE_TIME_FORMATTER.parseDateTime(mPickupTime);
    }

    public DateTime getCreatedAt() {
        if (TextUtils.isEmpty(mCreatedAt)) {
            return null;
        }
        return TalradorDateUtils.SERVER_DATE_TIME_FORMATTER.parseDateTime(mCreatedAt);
    }

    public DateTime getUpdatedAt() {
        if (TextUtils.isEmpty(mUpdatedAt)) {
            return null;
        }
        return TalradorDateUtils.SERVER_DATE_TIME_FORMATTER.parseDateTime(mUpdatedAt);
    }

    public ProfileLite getTalradorProfileLite() {
        return mTalradorProfileLite;
    }

    /**
     * Null is stored as an empty string, and getDeliveryDeadline reads that back as null, so
     * setting null and then reading gives null.
     */
    public void setDeliveryDeadline(DateTime deliveryDeadline) {
        if (deliveryDeadline == null) {
            mDeliveryDeadline = "";
        } else {
            mDeliveryDeadline = TalradorDateUtils.SERVER_DATE_TIME_FORMATTER.print(deliveryDeadline);
        }
    }

    /**
     * Same empty-string convention as setDeliveryDeadline; getPickupTime reads it back as null.
     */
    public void setPickupTime(DateTime pickupTime) {
        if (pickupTime == null) {
            mPickupTime = "";
        } else {
            mPickupTime = TalradorDateUtils.SERVER_DATE_TIME_FORMATTER.print(pickupTime);
        }
    }

    public FilterManager.PackageSize getSize() {
        return mSize;
    }

    public void setSize(FilterManager.PackageSize size) {
        mSize = size;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    public boolean isSaved() {
        return mStatus != null && mStatus.isSaved();
    }

    /**
     * Unlike Status.isPending, which matches PENDING alone, this also counts SCHEDULED gigs as
     * pending.
     */
    public boolean isPending() {
        return mStatus != null && (mStatus.isPending() || mStatus.isScheduled());
    }

    public boolean isAttempted() {
        return mStatus != null && mStatus.isDeliveryAttempted();
    }

    public boolean isLive() {
        return mStatus != null && mStatus.isLive();
    }

    public boolean isCompleted() {
        return mStatus != null && mStatus.isCompleted();
    }

    public boolean isCancelled() {
        return mStatus != null && mStatus.isCancelled();
    }

    public boolean isExpired() {
        return mStatus != null && mStatus.isExpired();
    }

    public Boolean isDeclineInsurance() {
        return mDeclineInsurance;
    }

    public void setDeclineInsurance(Boolean declineInsurance) {
        mDeclineInsurance = declineInsurance;
    }

    public Pricing getPricing() {
        // Never returns null. A missing pricing gives a fresh all-zero Pricing, and that object is
        // not stored, so changes made to it do not reach this gig.
        return mPricing == null ? new Pricing(0f, 0f, 0f, 0f, 0f) : mPricing;
    }

    public void setPricing(Pricing pricing) {
        mPricing = pricing;
    }

    /**
     * Reads mPricing directly instead of getPricing, and returns 0 when there is no pricing or no
     * extra compensation.
     */
    public float getExtraCompensationAmount() {
        if (mPricing != null && mPricing.hasExtraCompensation()) {
            return mPricing.getExtraCompensation().getAmount();
        }
        return 0f;
    }

    public LatLng getDeliveryLatLng() {
        return mDeliveryLocation != null ? new LatLng(mDeliveryLocation.getLatitude(), mDeliveryLocation.getLongitude()) : null;
    }

    public List<LatLng> getRoutePath() {
        // Returns null rather than an empty list when no route string is set.
        return mRoute != null ? PolyUtil.decode(mRoute) : null;
    }

    public boolean hasHasBidsValue() {
        return mHasBids != null;
    }

    /**
     * getId is checked for null before the == comparison unboxes it against the int argument. For
     * example, id 42 and userId 42 give true, while a null id gives false.
     */
    public boolean isCurrentUserTalrador(int userId) {
        return mTalradorProfileLite != null && mTalradorProfileLite.getId() != null &&
                mTalradorProfileLite.getId() == userId;
    }

    /**
     * Returns an empty string when the driver_notes object is absent, but can still return null
     * when that object has no delivery_notes value.
     */
    public String getDeliveryNotes() {
        if (mDriverNotes == null) {
            return "";
        }
        return mDriverNotes.getDeliveryNotes();
    }

    /**
     * Returns the first GIG-type image in list order, or null when there is none.
     */
    public PackageImage getGigImage() {
        List<PackageImage> images = getGigImages();
        if (!images.isEmpty()) {
            return images.get(0);
        }
        return null;
    }

    public boolean hasExpenseImage() {
        return !getExpenseImages().isEmpty();
    }

    public List<PackageImage> getGigImages() {
        return getImagesOfType(PackageImage.PackageImageType.GIG);
    }

    public List<PackageImage> getPickupImages() {
        return getImagesOfType(PackageImage.PackageImageType.PICKUP);
    }

    public List<PackageImage> getDeliveryImages() {
        return getImagesOfType(PackageImage.PackageImageType.DELIVERY);
    }

    public List<PackageImage> getExpenseImages() {
        return getImagesOfType(PackageImage.PackageImageType.EXPENSE);
    }

    public List<PackageImage> getImages() {
        return mImages;
    }

    public void setImages(List<PackageImage> images) {
        mImages = images;
    }

    /**
     * Builds a fresh list on each call, so callers can change the result without touching mImages.
     * Returns an empty list when mImages is null.
     */
    private List<PackageImage> getImagesOfType(PackageImage.PackageImageType type) {
        List<PackageImage> images = new ArrayList<>();
        if (mImages != null) {
            for (PackageImage image : mImages) {
                if (image.getType() == type) {
                    images.add(image);
                }
            }
        }
        return images;
    }

    public void addImage(PackageImage packageImage) {
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mImages.add(packageImage);
    }

    /**
     * Puts newImage at the position of the first entry equal to oldImage. When the list is missing
     * or does not contain oldImage, newImage is appended instead.
     */
    public void replaceImage(PackageImage oldImage, PackageImage newImage) {
        if (mImages == null || !mImages.contains(oldImage)) {
            addImage(newImage);
        } else {
            int index = mImages.indexOf(oldImage);
            mImages.set(index, newImage);
        }
    }

    /**
     * Replaces the contents in place and keeps its own list instance instead of storing the
     * argument. A null argument leaves the images as they are, while an empty list clears them.
     */
    public void updateImages(List<PackageImage> packageImages) {
        if (packageImages == null) {
            return;
        }
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mImages.clear();
        mImages.addAll(packageImages);
    }

    /**
     * Two gigs are equal when their ids match, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GigSummary) {
            GigSummary otherGig = (GigSummary) obj;
            return getId() == otherGig.getId();
        }
        return false;
    }

    /**
     * Orders by the declaration order of Status, from ACCEPTED first to SCHEDULED last.
     */
    @Override
    public int compareTo(GigSummary another) {
        return mStatus.compareTo(another.getStatus());
    }

    public boolean isManagedBy(int managerId) {
        return mManagerProfileLite != null && mManagerProfileLite.getId() != null &&
                mManagerProfileLite.getId() == managerId;
    }

    /**
     * Returns 0 when there is no manager profile; otherwise returns the profile's id, which can
     * itself be null.
     */
    public Integer getManagerId() {
        return mManagerProfileLite == null ? Integer.valueOf(0) : mManagerProfileLite.getId();
    }

    public ProfileLite getManagerProfileLite() {
        return mManagerProfileLite;
    }

    public void setManagerProfileLite(ProfileLite managerProfileLite) {
        mManagerProfileLite = managerProfileLite;
    }

    public String getCancellationComment() {
        return mCancellationComment;
    }

    public float getCancellationFee() {
        return mCancellationFee != null ? mCancellationFee : 0f;
    }

    public List<GigEvent> getEvents() {
        return mEvents;
    }

    public void setEvents(List<GigEvent> events) {
        mEvents = events;
    }

    public FilterManager.Category getCategory() {
        return mCategory;
    }

    public void setCategory(FilterManager.Category mCategory) {
        this.mCategory = mCategory;
    }

    public void setIsArchived(boolean isArchived) {
        mIsArchived = isArchived;
    }

    /**
     * When events exist, a set mLastEvent wins and the type of the last list entry is only a
     * fallback; for example, events [A, B] with no mLastEvent give B's type. With no events,
     * mLastEvent is returned as it is, possibly null.
     */
    public GigEvent.EventType getLastEvent() {
        if (getEvents() != null && !getEvents().isEmpty()) {
            GigEvent lastEvent = getEvents().get(getEvents().size() - 1);
            return mLastEvent == null ? lastEvent.getType() : mLastEvent;
        } else {
            return mLastEvent;
        }
    }

    /**
     * An explicit image_url takes precedence; when no GIG-type image exists either, the result is
     * an empty string, not null.
     */
    public String getImageUrl() {
        if (!TextUtils.isEmpty(mImageUrl)) {
            return mImageUrl;
        }
        // Fall back to the location of the first gig image
        return getImages() != null && !getImages().isEmpty() && getGigImage() != null ? getGigImage().getLocation() : "";
    }
}
