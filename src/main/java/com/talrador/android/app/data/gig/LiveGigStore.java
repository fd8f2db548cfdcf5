/*
 * Keeps gigs in memory by id in one SparseArray, while the driving, sending and nearby lists hold
 * only ids into it. A gig changed in the map is therefore seen by every list that names it. Paged
 * setters put each gig straight into the map, replacing what was there. Add and update methods go
 * through updateGig, which keeps a stored detail when a plain summary arrives. Drafts saved on the
 * device are a list of details serialized to JSON with Gson in the preference store: loaded at
 * construction, rewritten after each change this class makes, and appended to the sending list on
 * read. One active gig is stored the same way in its own preference.
 */
package com.talrador.android.app.data.gig;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigEvent;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.data.preferences.PreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;

@Instrumented
public class LiveGigStore extends DataStore implements GigStore {

    private static final String TAG = LiveGigStore.class.getSimpleName();

    /**
     * Ids in the order pages arrived; the summaries themselves live in mAllGigs, and getGigs
     * resolves each id there.
     */
    private List<Integer> mMyDrivingGigs;
    private List<Integer> mMySendingGigs;
    private List<GigSummary> mArchivedGigs;
    private List<GigSummary> mTripGigs;
    /**
     * Nearby gig ids per page index, so each page can be read on its own; emptied when page 1
     * arrives or the search cache is cleared.
     */
    private SparseArray<List<Integer>> mNearbyGigs;
    /**
     * Every known gig by id; an entry may be a plain GigSummary or a GigDetail, which is a subtype
     * of it.
     */
    private SparseArray<GigSummary> mAllGigs;
    private int mDestinationGigId;

    private Gson mGson;
    private PreferenceStore mPreferenceStore;
    private GigDetail mGigTemplate;
    /**
     * Drafts mirrored in the preference store as one JSON array; initLocallySavedGigs makes sure
     * it is never null.
     */
    private List<GigDetail> mLocallySavedGigDetails;
    private PhotoManager mPhotoManager;


    @Inject
    public LiveGigStore(final Gson gson, final PreferenceStore preferenceStore, final PhotoManager photoManager) {
        mGson = gson;
        mPreferenceStore = preferenceStore;
        mPhotoManager = photoManager;
        mAllGigs = new SparseArray<>();
        mMyDrivingGigs = new ArrayList<>();
        mMySendingGigs = new ArrayList<>();
        mNearbyGigs = new SparseArray<>();
        mArchivedGigs = new ArrayList<>();
        mTripGigs = new ArrayList<>();
        // Runs after the Gson and preference store fields are set, since it reads through both.
        initLocallySavedGigs();
    }

    @Override
    public List<GigSummary> getMyDrivingGigs() {
        return getGigs(mMyDrivingGigs);
    }

    @Override
    public List<GigSummary> getMySendingGigs() {
        final List<GigSummary> gigs = getGigs(mMySendingGigs);
        // Drafts are appended after the indexed gigs; saveGigLocally does not put them into
        // mAllGigs, so they are only reachable through this list.
        gigs.addAll(mLocallySavedGigDetails); // add locally saved gigs
        return gigs;
    }

    @Override
    public List<Integer> getActiveGigIds() {
        // Driving ids come first, then sending ids; an id found in both lists is checked and
        // returned twice.
        final List<GigSummary> gigs = getGigs(getAllMyGigs());
        final List<Integer> activeGigs = new ArrayList<>();
        for (final GigSummary g : gigs) {
            if (g.isLive()) {
                activeGigs.add(g.getId());
            }
        }
        return activeGigs;
    }

    @Override
    public List<Integer> getActiveTrackingGigIds(final int driverId) {
        // Only driving gigs are considered; a null summary from an id missing in the map is
        // rejected by shouldActivelyTrackGig.
        final List<GigSummary> gigs = getMyDrivingGigs();
        final List<Integer> activeGigs = new ArrayList<>();
        for (final GigSummary g : gigs) {
            if (shouldActivelyTrackGig(g, driverId)) {
                activeGigs.add(g.getId());
            }
        }
        return activeGigs;
    }

    /**
     * A live Gig whose last event is not the delivery yet.
     * @param gigSummary Gig
     * @param driverId driver of gig
     * @return true if we should actively track delivery
     */
    public boolean shouldActivelyTrackGig(final GigSummary gigSummary, final int driverId) {
        // driverId is not read. A live gig whose last event is of any non-delivery type is
        // tracked; one whose last event is the delivery, or that has no events, is not.
        return gigSummary != null
                && gigSummary.isLive()
                && gigSummary.getLastEvent() != null
                && !gigSummary.getLastEvent().isDeliveredEvent();
    }

    @Override
    public void setMyDrivingGigs(List<GigSummary> gigs, final int pageIndex) {
        if (gigs == null) {
            // Use an empty list so we don't have to check for null everywhere else.
            gigs = new ArrayList<>();
        }
        // the first page replaces the index, later pages are appended
        if (pageIndex == 1) {
            // updateGigIndex clears the list first, so a refreshed page 1 also drops ids appended
            // by later pages. For example, ids [1,2,3,4] from pages 1 and 2 become [5,6] when page
            // 1 returns [5,6].
            updateGigIndex(mMyDrivingGigs, gigs);
        } else {
            appendGigIndex(mMyDrivingGigs, gigs);
        }
    }

    @Override
    public void setMySendingGigs(List<GigSummary> gigs, final int pageIndex) {
        if (gigs == null) {
            // Use an empty list so we don't have to check for null everywhere else.
            gigs = new ArrayList<>();
        }
        // Same paging rule as setMyDrivingGigs.
        if (pageIndex == 1) {
            updateGigIndex(mMySendingGigs, gigs);
        } else {
            appendGigIndex(mMySendingGigs, gigs);
        }
    }

    @Override
    public void setArchivedGigs(final List<GigSummary> gigs, final int pageIndex) {
        if (pageIndex == 1) {
            // Page 1 keeps the caller's list object itself, so later pages and resetStore's clear
            // act on that same list.
            mArchivedGigs = gigs;
        } else {
            mArchivedGigs.addAll(gigs);
        }

        // Walks the whole accumulated list on every page, so gigs from earlier pages pass through
        // updateGig again.
        for (final GigSummary summary : mArchivedGigs) {
            updateGig(summary);
        }
    }

    @Override
    public List<GigSummary> getArchivedGigs() {
        return mArchivedGigs;
    }

    @Override
    public void addMyDrivingGig(final GigSummary summary) {
        // updateGig runs before the id is recorded; an id already listed is added a second time.
        final int gigId = summary.getId();
        updateGig(summary);
        mMyDrivingGigs.add(gigId);
    }

    @Override
    public void addMySendingGig(final GigSummary summary) {
        final int gigId = summary.getId();
        updateGig(summary);
        mMySendingGigs.add(gigId);
    }

    @Override
    public void addGigSummaries(final List<GigSummary> summaries) {
        // Only refreshes mAllGigs; no list gains ids, so these gigs are reachable by id alone.
        for (final GigSummary summary : summaries) {
            updateGig(summary);
        }
    }

    @Override
    public List<GigSummary> getNearbyGigs(final int pageIndex) {
        // Each page keeps its own id list, so a page comes back in its stored order with whatever
        // objects mAllGigs now holds for those ids.
        return getGigs(mNearbyGigs.get(pageIndex));
    }

    @Override
    public void setNearbyGigs(final List<GigSummary> gigs, final int pageIndex) {
        // Page 1 starts a new search and drops all earlier pages; any other page replaces only its
        // own slot.
        if (pageIndex == 1) {
            mNearbyGigs.clear();
        }
        mNearbyGigs.put(pageIndex, new ArrayList<Integer>());
        // updateGigIndex writes each gig straight into mAllGigs, so a stored GigDetail for the
        // same id is replaced by the page's summary.
        updateGigIndex(mNearbyGigs.get(pageIndex), gigs);
    }

    @Override
    public GigSummary getGigSummary(final int gigId) {
        return mAllGigs.get(gigId);
    }

    @Override
    public GigDetail getGigDetail(final int gigId) {
        final GigSummary summary = mAllGigs.get(gigId);
        // Null when the gig is unknown or only its summary has been stored.
        if (summary instanceof GigDetail) {
            return (GigDetail) summary;
        }

        return null;
    }

    @Override
    public void setGigTemplate(final GigDetail template) {
        mGigTemplate = template;
    }

    @Override
    public GigDetail getGigTemplate() {
        return mGigTemplate;
    }

    @Override
    public void clearGigTemplate() {
        mGigTemplate = null;
    }

    @Override
    public void setDestinationGigId(final int gigId) {
        mDestinationGigId = gigId;
    }

    @Override
    public int getDestinationGigId() {
        return mDestinationGigId;
    }

    @Override
    public void updateGigSummary(final GigSummary summary) {
        updateGig(summary);
    }

    @Override
    public void updateGigDetail(final GigDetail gigDetail) {
        updateGig(gigDetail);
    }


    @Override
    public void updateGigDetail(final int gigId, final String priceCents, final String tip, final List<PackageImage> packageImages, final List<GigEvent> events) {
        final GigDetail gigDetail = getGigDetail(gigId);
        if (gigDetail == null) {
            return;
        }
        // Images are set on the stored object itself, and updateGig puts that same detail back.
        gigDetail.updateImages(packageImages);
        updateGigDetail(gigDetail);

        // Null events leave the stored events as they are.
        updateGigEvents(gigId, events);
    }

    @Override
    public void updateGigStatus(final int gigId, final GigSummary.Status status) {
        final GigSummary gig = mAllGigs.get(gigId);
        if (gig != null) {
            gig.setStatus(status);
        }
    }

    @Override
    public void updateGigEvents(final int gigId, final List<GigEvent> events) {
        if (events == null) {
            return;
        }
        // Sorts the caller's list in place by GigEvent's natural order before storing it;
        // getGigEvent scans from the end of that order.
        Collections.sort(events);

        final GigSummary gig = mAllGigs.get(gigId);
        gig.setEvents(events);
        // setEvents already changed the stored object; updateGig puts the same instance back.
        updateGig(gig);
    }

    @Override
    public GigEvent getGigEvent(int gigId, GigEvent.EventType type) {
        // An unknown gig or a gig without events gives null; otherwise the match nearest the end
        // of the list wins.
        if (mAllGigs.get(gigId) == null) {
            return null;
        }
        List<GigEvent> events = mAllGigs.get(gigId).getEvents();
        if (events == null) {
            return null;
        }
        // search descending so the last matching event is returned
        for (int i = events.size() - 1; i >= 0; i--) {
            final GigEvent event = events.get(i);
            if (event.getType() == type) {
                return event;
            }
        }
        return null;
    }

    @Override
    public DateTime getGigDeliveredDateTime(int gigId) {
        // The gig must already be in mAllGigs. The first delivered event in stored order wins: for
        // events [created, delivered at 10:00, delivered at 11:00], 10:00 is returned.
        final List<GigEvent> events = mAllGigs.get(gigId).getEvents();
        if (events == null) {
            return null;
        }
        for (final GigEvent e : events) {
            if (e.isDeliveredEvent()) {
                return e.getCreatedDate();
            }
        }
        return null;
    }

    @Override
    public DateTime getGigCancelDateTime(int gigId) {
        // Same first-match scan as getGigDeliveredDateTime, for the cancel event.
        final List<GigEvent> events = mAllGigs.get(gigId).getEvents();
        if (events == null) {
            return null;
        }
        for (final GigEvent e : events) {
            if (e.isGigCanceledEvent()) {
                return e.getCreatedDate();
            }
        }
        return null;
    }



    @Override
    public void clearSearchCache() {
        removeGigSummariesExceptMine();
    }

    @Override
    public void resetStore() {
        // Unlike reloadStore, this also empties mAllGigs and erases both the drafts and the active
        // gig in the preference store.
        mMyDrivingGigs.clear();
        mMySendingGigs.clear();
        mAllGigs.clear();
        mArchivedGigs.clear();
        // mAllGigs is already empty here, so this step only clears the nearby pages.
        clearSearchCache();
        deleteLocallySavedGigs();
        deleteLocallySavedActiveGig();
        mGigTemplate = null;
    }

    /**
     * Driving ids come before sending ids; the result is a new list, so changing it leaves both
     * indexes as they are.
     */
    private List<Integer> getAllMyGigs() {
        List<Integer> gigs = new ArrayList<>();
        gigs.addAll(mMyDrivingGigs);
        gigs.addAll(mMySendingGigs);
        return gigs;
    }

    private List<GigSummary> getGigs(final List<Integer> ids) {
        final List<GigSummary> gigs = new ArrayList<>();
        for (final int id : ids) {
            // An id missing from mAllGigs adds null, keeping positions aligned with the id list.
            gigs.add(mAllGigs.get(id));
        }
        return gigs;
    }

    /**
     * Unlike updateGigIndex, keeps the ids already listed; neither removes duplicates, so an id
     * repeated across pages appears twice.
     */
    private void appendGigIndex(final List<Integer> index, final List<GigSummary> gigs) {
        for (final GigSummary gig : gigs) {
            final int gigId = gig.getId();
            index.add(gigId);
            mAllGigs.put(gigId, gig);
        }
    }

    /**
     * Writes with put, not updateGig, so a fuller GigDetail held for the same id is replaced by
     * whatever object the page carries.
     */
    private void updateGigIndex(final List<Integer> index, final List<GigSummary> gigs) {
        index.clear();
        for (final GigSummary gig : gigs) {
            final int gigId = gig.getId();
            index.add(gigId);
            mAllGigs.put(gigId, gig);
        }
    }

    /**
     * Remove non-owned gigs from global gig list
     */
    private void removeGigSummariesExceptMine() {
        // gather my gigs
        List<GigSummary> myGigs = new ArrayList<>();
        // Resolves the user's own gigs before the map is cleared, since their ids could not be
        // resolved afterwards.
        for (int id : getAllMyGigs()) {
            myGigs.add(mAllGigs.get(id));
        }

        // Archived and nearby-only gigs leave the map unless an own list also names them;
        // mArchivedGigs still holds its objects.
        mAllGigs.clear();
        mNearbyGigs.clear();
        for (final GigSummary gig : myGigs) {
            final int gigId = gig.getId();
            mAllGigs.put(gigId, gig);
        }
    }

    /**
     * LOCALLY SAVED GIGS METHODS
     */
    private void initLocallySavedGigs() {
        // Restore locally saved gigs from preferences
        final String json = mPreferenceStore.loadLocallySavedGigs();
        // A missing or empty preference leaves the current list untouched, so reloadStore then
        // keeps the drafts already in memory.
        if (!TextUtils.isEmpty(json)) {
            // TypeToken carries the generic List<GigDetail> type, so Gson builds GigDetail
            // elements rather than untyped maps.
            final Type t = new TypeToken<List<GigDetail>>() {}.getType();
            mLocallySavedGigDetails = mGson.fromJson(json, t);
        }
        // Gson returns null for the JSON text null, and the field starts null, so both cases fall
        // back to an empty list.
        if (mLocallySavedGigDetails == null) {
            mLocallySavedGigDetails = new ArrayList<>();
        }
    }

    private void persistLocallySavedGigs() {
        // Writes the whole list each time; the stored string is what a new instance will load.
        final String json = mGson.toJson(mLocallySavedGigDetails);
        mPreferenceStore.saveGigsLocally(json);
    }

    private void deleteLocallySavedGigs() {
        // Persisting the empty list writes an empty JSON array rather than removing the
        // preference.
        mLocallySavedGigDetails.clear();
        persistLocallySavedGigs();
    }

    @Override
    public UUID saveGigLocally(final GigDetail gigDetail) {
        gigDetail.setStatus(GigSummary.Status.SAVED);
        if (gigDetail.getLocalId() == null) {
            // assign temp id
            gigDetail.setLocalId(UUID.randomUUID());
        }
        // check for and save in-memory copy
        boolean existsInMemory = false;
        for (final GigDetail savedModel : mLocallySavedGigDetails) {
            // Matches by local id only. When an entry exists, the passed object is not added, so
            // only changes made to the stored object reach disk.
            if (gigDetail.getLocalId().equals(savedModel.getLocalId())) {
                existsInMemory = true;
                break;
            }
        }
        if (!existsInMemory) {
            mLocallySavedGigDetails.add(gigDetail);
        }
        // change pref to update disk
        persistLocallySavedGigs();
        return gigDetail.getLocalId();
    }

    @Override
    public GigDetail getLocallySavedGig(final UUID localId) {
        final List<GigDetail> gigs = mLocallySavedGigDetails;
        for (final GigDetail gigDetail : gigs) {
            // UUID equals compares values, so a different UUID instance with the same value still
            // matches.
            if (gigDetail.getLocalId().equals(localId)) {
                return gigDetail;
            }
        }
        return null;
    }

    @Override
    public List<GigDetail> getLocallySavedGigs() {
        // Returns the live list; changes made by callers are written only when a later call
        // persists it.
        return mLocallySavedGigDetails;
    }

    @Override
    public Bid getMyCancellableBid(int gigId) {
        // With an accepted bid, that bid is checked; otherwise the newest bid by creation time is.
        // Either way it counts only if pending or accepted.
        Bid recentBid = getMostRecentBid(gigId);
        if (recentBid != null && (recentBid.isPending() || recentBid.isAccepted())) {
            return recentBid;
        } else {
            return null;
        }
    }

    @Override
    public List<Bid> getPendingBids(int gigId) {
        GigDetail gigDetail = getGigDetail(gigId);
        if (gigDetail == null) {
            return null;
        }
        // Null means no stored detail; an empty list means a detail with no pending bids.
        List<Bid> bidResults = gigDetail.getBids();
        List<Bid> pendingBids = new ArrayList<>();
        if (bidResults != null && !bidResults.isEmpty()) {
            for (Bid bid : bidResults) {
                if (bid.isPending()) {
                    pendingBids.add(bid);
                }
            }
        }
        return pendingBids;
    }

    @Override
    public List<Bid> getCanceledBids(int gigId) {
        GigDetail gigDetail = getGigDetail(gigId);
        if (gigDetail == null) {
            return null;
        }
        List<Bid> bidResults = gigDetail.getBids();
        List<Bid> canceledBids = new ArrayList<>();
        if (bidResults != null && !bidResults.isEmpty()) {
            for (Bid bid : bidResults) {
                if (bid.isCanceledAfterDoubleAccept()) {
                    canceledBids.add(bid);
                }
            }
        }
        return canceledBids;
    }

    @Override
    public boolean currentProfileHasBidOnGig(final int gigId) {
        return getMyCancellableBid(gigId) != null;
    }

    @Override
    public boolean currentProfileHasCancellableBid(final int gigId) {
        return getMyCancellableBid(gigId) != null;
    }

    private Bid getMostRecentBid(final int gigId) {
        GigDetail gigDetail = getGigDetail(gigId);
        if (gigDetail == null) {
            return null;
        }
        if (gigDetail.getAcceptedBid() != null) {
            // Trivial case: return accepted bid
            return gigDetail.getAcceptedBid();
        } else {
            // Return the most recently created bid
            Bid latestBid = null;
            List<Bid> bidResults = gigDetail.getBids();
            if (bidResults != null && !bidResults.isEmpty()) {
                for (Bid bid : bidResults) {
                    if (latestBid == null) {
                        latestBid = bid; // initialize
                        continue;
                    }
                    // Strict isBefore keeps the earlier-listed bid on equal times: for bids at
                    // 9:00, 10:00 and 10:00, the first 10:00 bid is returned.
                    if (latestBid.getCreatedAt().isBefore(bid.getCreatedAt())) {
                        latestBid = bid;
                    }
                }
            }
            return latestBid;
        }
    }

    @Override
    public void removeLocallySavedGig(final UUID localId) {
        // Iterates backwards so remove(i) does not shift entries still to be visited.
        for (int i = mLocallySavedGigDetails.size() - 1; i >= 0; i--) {
            final GigDetail gig = mLocallySavedGigDetails.get(i);
            // Entries with no local id are removed too, whatever localId is passed.
            if (gig.getLocalId() == null || gig.getLocalId().equals(localId)) {
                mLocallySavedGigDetails.remove(i);
                // clean up temp files
                mPhotoManager.removeTempFiles(gig.getImageFileUris());
            }
        }
        // Persists even when nothing matched.
        persistLocallySavedGigs();
    }

    @Override
    public void saveActiveGigLocally(final GigDetail gigDetail) {
        // The detail goes into its own preference as one JSON object; a null detail is written as
        // JSON null.
        final String json = mGson.toJson(gigDetail);
        mPreferenceStore.saveActiveGigLocally(json);
    }

    @Override
    public GigDetail getLocallySavedActiveGig() {
        final Type t = new TypeToken<GigDetail>() {}.getType();
        // Gson returns null for a null, empty or JSON null string, which is how a cleared active
        // gig reads back.
        GigDetail gig = mGson.fromJson(mPreferenceStore.getLocallySavedActiveGig(), t);
        return gig;
    }

    private void deleteLocallySavedActiveGig() {
        // Stores JSON null rather than removing the preference.
        saveActiveGigLocally(null);
    }

    private void updateGig(final GigSummary gigSummary) {
        final int gigId = gigSummary.getId();
        final GigSummary existingGig = mAllGigs.get(gigId);
        // The first sighting of an id is stored as given, whether summary or detail.
        if (existingGig == null) {
            mAllGigs.put(gigId, gigSummary);
            return;
        }

        // GigSummaries should only be updated with other GigSummaries and GigDetails should be updated with other GigDetails.
        // GigSummaries updated with GigDetails is an acceptable exception.
        final boolean gigSummaryContainsDetail = gigSummary instanceof GigDetail;
        final boolean existingGigContainsDetail = existingGig instanceof GigDetail;

        if (gigSummaryContainsDetail || existingGigContainsDetail) {
            if (gigSummaryContainsDetail) {
                // update summary with detail
                mAllGigs.put(gigId, gigSummary);
                return;
            }

            // Here the incoming object is a plain summary, so its fields are merged into the held
            // detail, and the detail stays in the map.
            if (existingGigContainsDetail && !gigSummaryContainsDetail) {
                // update existing detail from summary
                ((GigDetail) existingGig).updateFromSummary(gigSummary);
                mAllGigs.put(gigId, existingGig);
                return;
            }

            // This case won't be reached
            Log.e(TAG, "Failed to update Gig with id: " + gigId);
        } else {
            // update gig summary
            mAllGigs.put(gigId, gigSummary);
        }
    }

    @Override
    public void reloadStore() {
        // Clears the own and archived lists but keeps mAllGigs, nearby pages and the active gig;
        // drafts are reread from preferences.
        mMyDrivingGigs.clear();
        mMySendingGigs.clear();
        mArchivedGigs.clear();
        initLocallySavedGigs();
        mGigTemplate = null;
    }

    @Override
    public void removeGig(final int gigId) {
        // Drops the object from the map and its id from both own lists.
        mAllGigs.remove(gigId);
        removeFromMyGigs(gigId);
    }

    /**
     * Removes gig from both DRIVING and SENDING Gigs.
     */
    @Override
    public void removeFromMyGigs(final int gigId) {
        if (mMyDrivingGigs.contains(gigId)) {
            // The Integer cast selects remove(Object); a plain int would call remove(int index)
            // and delete by position. Only the first occurrence is removed.
            mMyDrivingGigs.remove((Integer) gigId);
        }
        if (mMySendingGigs.contains(gigId)) {
            mMySendingGigs.remove((Integer) gigId);
        }
    }
}
