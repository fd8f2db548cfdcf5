/*
 * Exposes the parts of an "active_gig" reply: its events, package images, and pickup and drop-off
 * notes. Gson fills the private ActiveGig, and each public getter forwards to it. This spares
 * callers one level of nesting.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.GigEvent;
import com.talrador.android.app.data.model.PackageImage;

import java.util.List;

public class GigEventsResponse {
    @SerializedName("active_gig")
    private ActiveGig mActiveGig;

    /**
     * Every forwarding getter here dereferences mActiveGig without a check, so all of them need a
     * reply that contained "active_gig".
     */
    public List<GigEvent> getGigEvents() {
        return mActiveGig.getGigEvents();
    }

    public List<PackageImage> getPackageImages() {
        return mActiveGig.getPackageImages();
    }

    public String getPickupNotes() {
        return mActiveGig.getPickupNotes();
    }

    public String getDeliveryNotes() {
        return mActiveGig.getDeliveryNotes();
    }

    private class ActiveGig {
        @SerializedName("events")
        private List<GigEvent> mGigEvents;

        @SerializedName("images")
        private List<PackageImage> mPackageImages;

        @SerializedName("pickup_notes")
        private String mPickupNotes;

        /**
         * The JSON key is "dropoff_notes", even though the field and getter are named for
         * delivery.
         */
        @SerializedName("dropoff_notes")
        private String mDeliveryNotes;

        public List<GigEvent> getGigEvents() {
            return mGigEvents;
        }

        public List<PackageImage> getPackageImages() {
            return mPackageImages;
        }

        public String getPickupNotes() {
            return mPickupNotes;
        }

        public String getDeliveryNotes() {
            return mDeliveryNotes;
        }
    }
}
