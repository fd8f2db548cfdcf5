/*
 * Models a bid on a gig as Gson builds it from JSON, including the bidder's profile and vehicle
 * and an optional offer message. The nested Status enum binds server strings to constants. Bid's
 * boolean checks delegate to Status and return false when no status was set.
 * isCanceledAfterDoubleAccept combines the cancelled status with the presence of a
 * cancelled-after-accepted time.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Represents a bid on a gig, potentially including an offer message and a
 * vehicle.
 */
public class Bid implements Serializable {

    /**
     * NOT_ACCEPTED and REJECTED have no predicate, so every status check on Bid reports false for
     * them.
     */
    public enum Status {
        @SerializedName("pending")
        PENDING,

        @SerializedName("accepted")
        ACCEPTED,

        @SerializedName("not_accepted")
        NOT_ACCEPTED,

        @SerializedName("cancelled")
        CANCELLED,

        @SerializedName("rejected")
        REJECTED;

        public boolean isPending() {
            return this == PENDING;
        }

        public boolean isAccepted() {
            return this == ACCEPTED;
        }

        /**
         * Matches the JSON value "cancelled", even though the method spelling differs.
         */
        public boolean isCanceled() {
            return this == CANCELLED;
        }
    }

    @SerializedName("id")
    private int mId;

    @SerializedName("gig_id")
    private int mGigId;

    @SerializedName("message")
    private String mOfferMessage;

    @SerializedName("talrador")
    private ProfileLite mTalradorProfileLite;

    @SerializedName("vehicle")
    private Vehicle mTalradorVehicle;

    /**
     * Stays null when the JSON has no status, which is why each check below guards for null first.
     */
    @SerializedName("status")
    private Status mStatus;

    @SerializedName("created_at")
    private DateTime mCreatedAt;

    @SerializedName("cancellation_comment")
    private String mCancellationComment;

    /**
     * Only whether this is set matters to the code shown; its time value is never read.
     */
    @SerializedName("cancelled_after_accepted_at")
    private DateTime mCancelledAfterAcceptedAt;

    public int getId() {
        return mId;
    }

    public String getOfferMessage() {
        return mOfferMessage;
    }

    public ProfileLite getTalradorProfileLite() {
        return mTalradorProfileLite;
    }

    public DateTime getCreatedAt() {
        return mCreatedAt;
    }

    public boolean isPending() {
        return mStatus != null && mStatus.isPending();
    }

    public boolean isAccepted() {
        return mStatus != null && mStatus.isAccepted();
    }

    public boolean isCanceled() {
        return mStatus != null && mStatus.isCanceled();
    }

    public boolean hasMessage() {
        // Only null counts as no message, so an empty string still returns true.
        return mOfferMessage != null;
    }

    public boolean hasVehicle() {
        return mTalradorVehicle != null;
    }

    public String getCancellationComment() {
        return mCancellationComment;
    }

    public Vehicle getTalradorVehicle() {
        return mTalradorVehicle;
    }

    /**
     * Returns whether a bid was canceled following double accept, that is,
     * it is canceled and has a cancelled-after-accepted time.
     *
     * @return True if bid was canceled following double accept.
     */
    public boolean isCanceledAfterDoubleAccept() {
        // For example, cancelled with this time set gives true, cancelled without it gives false,
        // and accepted with it set also gives false.
        return isCanceled() && mCancelledAfterAcceptedAt != null;
    }

}
