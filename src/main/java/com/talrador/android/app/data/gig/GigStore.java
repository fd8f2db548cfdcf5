/*
 * Declares the gig cache used by the app. It holds paged lists of the user's driving, sending,
 * archived and nearby gigs, and per-gig summaries and details with their events and bids. It also
 * holds a draft template, drafts kept on the device, and one active gig saved on the device. Paged
 * setters take a page index. The reload and reset methods clear cached state to different depths.
 */
package com.talrador.android.app.data.gig;

import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigEvent;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.PackageImage;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public interface GigStore {

    int getDestinationGigId();

    List<GigSummary> getMyDrivingGigs();

    List<GigSummary> getMySendingGigs();

    List<Integer> getActiveGigIds();

    List<Integer> getActiveTrackingGigIds(int driverId);

    List<GigSummary> getArchivedGigs();

    List<GigSummary> getNearbyGigs(int pageIndex);

    GigSummary getGigSummary(int gigId);

    GigDetail getGigDetail(int gigId);

    GigDetail getGigTemplate();

    GigEvent getGigEvent(int gigId, GigEvent.EventType type);

    void setDestinationGigId(int gigId);

    /**
     * The page index counts from 1 in LiveGigStore. Page 1 replaces the stored list and any other
     * page is appended to it.
     */
    void setMyDrivingGigs(List<GigSummary> gigs, int pageIndex);

    void setMySendingGigs(List<GigSummary> gigs, int pageIndex);

    void setArchivedGigs(List<GigSummary> gigs, int pageIndex);

    void setNearbyGigs(List<GigSummary> gigs, int pageIndex);

    void setGigTemplate(GigDetail template);

    void addMyDrivingGig(GigSummary summary);

    void addMySendingGig(GigSummary summary);

    void addGigSummaries(List<GigSummary> summaries);

    void updateGigSummary(GigSummary summary);

    void updateGigDetail(GigDetail gigDetail);

    /**
     * priceCents and tip are accepted, but LiveGigStore applies only the images and events, and
     * only to a gig it already holds as a detail.
     */
    void updateGigDetail(int gigId, String priceCents, String tip, List<PackageImage> images, List<GigEvent> events);

    void updateGigStatus(int gigId, GigSummary.Status status);

    void updateGigEvents(int gigId, List<GigEvent> events);

    void clearGigTemplate();

    void clearSearchCache();

    void reloadStore();

    void resetStore();

    /*
     * Locally saved Gigs methods
     */

    UUID saveGigLocally(GigDetail gigDetail);

    GigDetail getLocallySavedGig(UUID localGigId);

    List<GigDetail> getLocallySavedGigs();

    void removeLocallySavedGig(UUID localGigId);

    void saveActiveGigLocally(GigDetail gigDetail);

    GigDetail getLocallySavedActiveGig();


    DateTime getGigDeliveredDateTime(int gigId);
    DateTime getGigCancelDateTime(int gigId);

    /**
     * LiveGigStore answers this and currentProfileHasCancellableBid with the same test: whether
     * the most recent bid exists and is pending or accepted.
     */
    boolean currentProfileHasBidOnGig(int gigId);

    Bid getMyCancellableBid(int gigId);
    List<Bid> getPendingBids(int gigId);

    List<Bid> getCanceledBids(int gigId);

    boolean currentProfileHasCancellableBid(int gigId);

    void removeGig(int gigId);
    void removeFromMyGigs(int gigId);
}
