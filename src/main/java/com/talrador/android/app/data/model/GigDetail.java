package com.talrador.android.app.data.model;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Full gig record built on GigSummary. Image and document uris are kept as strings and converted
 * on each get or set, so the stored fields are plain strings.
 */
public class GigDetail extends GigSummary implements Serializable {

    // Description of package provided by manager
    @SerializedName("description")
    private String mDescription;

    // A profile containing both the name and phone number of a pickup contact
    @SerializedName("pickup_agent")
    private Person mPickupContact;

    // A profile containing both the name and phone number of a dropoff contact
    @SerializedName("delivery_agent")
    private Person mDeliveryContact;

    // Specifies whether confirmation is required or not in case the dropoff contact
    // wants an anonymous delivery.
    @SerializedName("delivery_confirmation_required")
    private Boolean mDeliveryConfirmation;

    @SerializedName("delivery_photo_required")
    private Boolean mDeliveryPhotoRequired;

    // Specifies the value the shipment as declared by the manager
    @SerializedName("declared_value")
    private Float mDeclaredValue;

    // Insured value of the shipment
    @SerializedName("insured_value")
    private Float mInsuredValue;

    // Notes regarding pickup
    @SerializedName("pickup_notes")
    private String mPickupNotes;

    // An optional promotion that has been applied to this gig
    @SerializedName("promotion_id")
    private Integer mPromotionId;

    // string field intended to contain a simple drawing of a person's signature
    @SerializedName("recipient_signature")
    private String mRecipientSignature;

    // The identifying information of the accepted bid on
    // this gig.
    @SerializedName("accepted_bid")
    private Bid mAcceptedBid;

    // The list of bids for this gig.
    @SerializedName("bids")
    private List<Bid> mBids;

    @SerializedName("ratings")
    private List<Rating> mRatingList;

    // List of image file uris that represent images selected from the gallery or took from the camera
    private List<String> mImageFileUriStrings;

    // Map of gig document file uris with document type keys that represent documents selected from the gallery or took from the camera
    private HashMap<String, String> mGigDocumentFileUriStrings;

    // List of gig items that represents the content of the package, includes weight, dimensions, and description
    @SerializedName("items")
    private List<GigItem> mItems;

    // local_id is a unique value that can be used to represent a gig that has no id from our server yet
    private UUID mLocalId;

    // Whether the gig has been saved for later
    private Boolean mSavedForLater;

    //Boolean used to keep track of whether the user has toggled delivery confirmation for a gig
    private Boolean mDeliveryConfirmationToggled;
    //Field to track the new delivery date selected by the talrador
    private String mDeliveryDeadlineUpdate;

    public GigDetail() {
        super();
    }

    public GigDetail(int gigId) {
        super(gigId);
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Person getPickupContact() {
        return mPickupContact;
    }

    public void setPickupContact(Person pickupContact) {
        this.mPickupContact = pickupContact;
    }

    public void setAnonymousPickup(String name, String phoneNumber) {
        setPickupContact(new Person(name, phoneNumber));
    }

    public Person getDeliveryContact() {
        return mDeliveryContact;
    }

    public void setDeliveryContact(Person deliveryContact) {
        this.mDeliveryContact = deliveryContact;
    }

    /**
     * True only when there are no images, the name and description are null or empty, and size is
     * unset. Contacts, items and values are ignored.
     */
    public boolean isEmpty() {
        return (mImageFileUriStrings == null || mImageFileUriStrings.isEmpty())
                && (mName == null || mName.isEmpty())
                && (mDescription == null || mDescription.isEmpty())
                && mSize == null;
    }

    /**
     * Parses only the first stored entry, as-is, and returns null when there is none. Unlike
     * getImageFileUris, an empty first entry is not skipped here.
     */
    public Uri getImageFileUri() {
        if (mImageFileUriStrings == null || mImageFileUriStrings.isEmpty()) {
            return null;
        }
        return Uri.parse(mImageFileUriStrings.get(0));
    }

    /**
     * Returns 0 when no talrador is assigned, so isTakenBy(0) is true for an unassigned gig.
     */
    public Integer getAcceptedTalradorId(){
        return mTalradorProfileLite == null? 0 : mTalradorProfileLite.getId();
    }

    public boolean isTakenBy(int id) {
        return getAcceptedTalradorId() == id;
    }

    /**
     * Always returns a new list and never null. Null or empty entries are skipped.
     */
    public List<Uri> getImageFileUris() {
        if (mImageFileUriStrings == null || mImageFileUriStrings.isEmpty()) {
            return new ArrayList<>();
        }
        List<Uri> ret = new ArrayList<>();
        for (String uriString : mImageFileUriStrings) {
            if (!TextUtils.isEmpty(uriString)) {
                ret.add(Uri.parse(uriString));
            }
        }
        return ret;
    }

    /**
     * Null clears the stored list. Every element must be non-null because toString is called on
     * each.
     */
    public void setImageFileUris(List<Uri> imageFileUris) {
        if (imageFileUris == null) {
            mImageFileUriStrings = null;
            return;
        }
        List<String> ret = new ArrayList<>();
        for (Uri uri : imageFileUris) {
            ret.add(uri.toString());
        }
        mImageFileUriStrings = ret;
    }

    /**
     * Always returns a new map and never null. Keys whose stored value is null or empty are left
     * out.
     */
    public HashMap<String, Uri> getGigDocumentFileUris() {
        if (mGigDocumentFileUriStrings == null || mGigDocumentFileUriStrings.isEmpty()) {
            return new HashMap<String, Uri>();
        }

        HashMap<String, Uri> ret = new HashMap<String, Uri>();
        for (String key : mGigDocumentFileUriStrings.keySet()) {
            if (!TextUtils.isEmpty(mGigDocumentFileUriStrings.get(key))) {
                ret.put(key, Uri.parse(mGigDocumentFileUriStrings.get(key)));
            }
        }
        return ret;
    }

    /**
     * The argument must not be null. Entries with a null Uri are dropped, and the stored map is
     * replaced as a whole.
     */
    public void setGigDocumentFileUris(HashMap<String, Uri> imageFileUris) {
        HashMap<String, String> ret = new HashMap<String, String>();
        for (String key : imageFileUris.keySet()) {
            if (imageFileUris.get(key) != null) {
                ret.put(key, imageFileUris.get(key).toString());
            }
        }
        mGigDocumentFileUriStrings = ret;
    }

    public UUID getLocalId() {
        return mLocalId;
    }

    public void setLocalId(UUID localId) {
        this.mLocalId = localId;
    }

    public List<Rating> getRatings() {
        return mRatingList;
    }

    public List<Bid> getBids() {
        return mBids;
    }

    public Bid getAcceptedBid() {
        return mAcceptedBid;
    }

    /**
     * Returns the first rating that matches both ids, or null when none matches or there is no
     * rating list.
     */
    public Rating getRatingOfProfileByProfile(int rateeId, int raterId) {
        if (mRatingList != null) {
            for (Rating rating : mRatingList) {
                if (rating.getRateeId() == rateeId
                        && rating.getRaterId() == raterId) {
                    return rating;
                }
            }
        }
        return null;
    }

    /**
     * True if this profile still owes a rating to either the talrador or the manager, not counting
     * itself. For example, with talrador 7 and manager 5, profile 5 is true until a rating with
     * ratee 7 and rater 5 exists.
     */
    public boolean shouldBeReviewedBy(int profileId) {
        return (mTalradorProfileLite != null && profileId != mTalradorProfileLite.getId()
                        && getRatingOfProfileByProfile(mTalradorProfileLite.getId(), profileId) == null)
               ||
               (mManagerProfileLite != null && profileId != mManagerProfileLite.getId()
                        && getRatingOfProfileByProfile(mManagerProfileLite.getId(), profileId) == null);
    }

    /**
     * A missing server value counts as false.
     */
    public boolean isDeliveryConfirmationRequired() {
        return mDeliveryConfirmation != null && mDeliveryConfirmation;
    }

    public void setDeliveryConfirmationRequired(boolean set) {
        mDeliveryConfirmation = set;
    }

    public String getRecipientSignature() {
        return mRecipientSignature;
    }

    public String getPickupNotes() {
        return mPickupNotes;
    }

    /**
     * A missing value reads as 0.
     */
    public float getDeclaredValue() {
        return mDeclaredValue != null ? mDeclaredValue : 0;
    }

    public void setDeclaredValue(float value) {
        mDeclaredValue = value;
    }

    public float getInsuredValue() {
        return mInsuredValue != null ? mInsuredValue : 0f;
    }

    public int getEventCount() {
        return mEvents != null ? mEvents.size() : 0;
    }

    public Boolean isDeliveryPhotoRequired() {
        return mDeliveryPhotoRequired != null && mDeliveryPhotoRequired;
    }

    public boolean isPickupAnonymous() {
        return mPickupContact != null && mPickupContact.isAnonymous();
    }

    /**
     * Derived only from the confirmation flag. Clearing confirmation makes the delivery anonymous.
     */
    public boolean isDeliveryAnonymous() {
        return !isDeliveryConfirmationRequired();
    }

    @Override
    public boolean isCurrentUserTalrador(int profileId) {
        return mTalradorProfileLite != null && mTalradorProfileLite.getId() != null &&
                mTalradorProfileLite.getId() == profileId;
    }

    public boolean isCurrentUserManager(int profileId) {
        return mManagerProfileLite != null && mManagerProfileLite.getId() == profileId;
    }

    /**
     * hasId is checked before getProfileId, since a contact may carry only a name and phone.
     */
    public boolean isCurrentUserPickupContact(int profileId) {
        return mPickupContact != null && mPickupContact.hasId() && mPickupContact.getProfileId().equals(profileId);
    }

    public boolean isCurrentUserDeliveryContact(int profileId) {
        return mDeliveryContact != null && mDeliveryContact.hasId() && mDeliveryContact.getProfileId().equals(profileId);
    }

    /**
     * Overwrites only the listed fields. Id, talrador profile and every detail-only field keep their
     * current values.
     */
    public void updateFromSummary(GigSummary gigSummary) {
        mName = gigSummary.mName;
        mStatus = gigSummary.mStatus;
        mRoute = gigSummary.mRoute;
        mDeliveryDeadline = gigSummary.mDeliveryDeadline;
        mPickupLocation = gigSummary.mPickupLocation;
        mDeliveryLocation = gigSummary.mDeliveryLocation;
        mSize = gigSummary.mSize;
        mManagerProfileLite = gigSummary.mManagerProfileLite;
        mCancellationComment = gigSummary.mCancellationComment;
        mCancellationFee = gigSummary.mCancellationFee;
        mEvents = gigSummary.mEvents;
        mDeclineInsurance = gigSummary.mDeclineInsurance;
    }

    /**
     * Simple helper to check if a gig should be available
     * to the talrador screen
     * @param profileId - id of profile in the talrador's session
     * @return if the gig should be available
     */
    public boolean isGigAvailable(int profileId) {
        // Pending gigs are visible to any profile. Otherwise the profile must be the talrador, the
        // manager or one of the contacts.
        return (isPending()
                || isCurrentUserTalrador(profileId)
                || isManagedBy(profileId)
                || isCurrentUserPickupContact(profileId)
                || isCurrentUserDeliveryContact(profileId));
    }

    /**
     * Equality uses the id alone, and every other field is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof GigDetail) {
            GigDetail gigDetail = (GigDetail) o;
            if (this.getId() == gigDetail.getId()) return true;
        }
        return false;
    }

    public void setSavedForLater(boolean savedForLater) {
        mSavedForLater = savedForLater;
    }

    public boolean isDeliveryConfirmationToggled() {
        return mDeliveryConfirmationToggled != null && mDeliveryConfirmationToggled;
    }

    public void setDeliveryConfirmationToggled(boolean set) {
        mDeliveryConfirmationToggled = set;
    }

    public String getDeliveryDeadlineUpdate() {
        return mDeliveryDeadlineUpdate;
    }

    public void setDeliveryDeadlineUpdate(String newDeliveryDeadline) {
        mDeliveryDeadlineUpdate = newDeliveryDeadline;
    }

    /**
     * Returns 0 when there are no items. This is the heaviest single item's weight, not multiplied
     * by quantity.
     */
    public float getItemMaxWeight() {
        if (mItems == null || mItems.isEmpty()) return 0;
        List<Float> weights = new ArrayList<>();
        for (GigItem item : mItems) {
            weights.add(item.getWeight());
        }
        return Collections.max(weights);
    }

    /**
     * The largest single side across all items. For example, items 10x4x2 and 3x12x1 give 12.
     */
    public float getItemMaxDimension() {
        if (mItems == null || mItems.isEmpty()) return 0;
        List<Float> dimensions = new ArrayList<>();
        for (GigItem item : mItems) {
            dimensions.add(item.getLength());
        }
        for (GigItem item : mItems) {
            dimensions.add(item.getWidth());
        }
        for (GigItem item : mItems) {
            dimensions.add(item.getHeight());
        }
        return Collections.max(dimensions);
    }

    /**
     * Sum of item quantities, or 0 when there are no items.
     */
    public int getItemQuantity() {
        if (mItems == null || mItems.isEmpty()) return 0;
        int quantity = 0;
        for (GigItem item : mItems) {
            quantity += item.getQuantity();
        }
        return quantity;
    }
}
