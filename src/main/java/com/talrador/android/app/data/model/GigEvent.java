/*
 * Holds one event from a gig's history as Gson reads it: a type mapped from the server's event
 * string, plus a creation time. For three steps the enum also accepts an alternate string, so
 * either form yields the same constant. Events sort by creation time through compareTo, while
 * equals needs both the same type and the same time.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class GigEvent implements Comparable {
    @SerializedName("event_type")
    private EventType mType = EventType.NONE;

    @SerializedName("created_at")
    private DateTime mCreatedDate;

    public GigEvent() {}

    public enum EventType {
        NONE,
        @SerializedName("talrador_on_way_to_pickup")
        TALRADOR_ENROUTE_TO_PICKUP,
        @SerializedName("talrador_at_pickup")
        TALRADOR_ARRIVED_AT_PICKUP,
        @SerializedName("pickup_confirmed")
        PICKUP_CONFIRMED,
        @SerializedName(value = "talrador_on_way_to_delivery", alternate = "talrador_on_way_to_dropoff")
        TALRADOR_ENROUTE_TO_DELIVERY,
        @SerializedName(value = "talrador_at_delivery", alternate = "talrador_at_dropoff")
        TALRADOR_ARRIVED_AT_DELIVERY,
        @SerializedName(value = "delivery_confirmed", alternate = "delivery_code_verified")
        DELIVERY_CONFIRMED,
        @SerializedName("delivery_details_added")
        DELIVERY_DETAILS_ADDED,
        @SerializedName("gig_cancelled")
        GIG_CANCELED;

        /**
         * Either a confirmation or added delivery details counts as delivered.
         */
        public boolean isDeliveredEvent() {
            return this == DELIVERY_DETAILS_ADDED || this == DELIVERY_CONFIRMED;
        }

        public boolean isGigCanceledEvent() {
            return this == GIG_CANCELED;
        }
    }

    public EventType getType() {
        return mType;
    }

    public DateTime getCreatedDate() {
        return mCreatedDate;
    }

    public boolean isDeliveredEvent() {
        return mType != null && mType.isDeliveredEvent();
    }

    public boolean isGigCanceledEvent() {
        return mType != null && mType.isGigCanceledEvent();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o == null) return result;
        if (this.getClass() != o.getClass()) return result;
        GigEvent gigEvent = (GigEvent) o;
        if (this.getType() != gigEvent.getType()) return result;
        DateTime dateTimeA = this.getCreatedDate();
        DateTime dateTimeB = gigEvent.getCreatedDate();
        // Two events without a creation time are never equal, even when their types match.
        if (dateTimeA != null && dateTimeB != null && dateTimeA.equals(dateTimeB)) {
            result = true;
        }
        return result;
    }

    @Override
    public int compareTo(Object another) {
        if (another == null) {
            return 1;
        }
        int result = 0;
        if (this.equals(another)) {
            return result;
        }
        GigEvent otherEvent = (GigEvent) another;
        DateTime dateTimeA = this.getCreatedDate();
        DateTime dateTimeB = otherEvent.getCreatedDate();
        // Events without a time sort before timed ones. For example, an event at 09:00 against one
        // at 10:00 gives -1, and two events at the same time with different types give 0.
        if (dateTimeA != null || dateTimeB != null) {
            if (dateTimeA == null) {
                result = -1;
            } else if (dateTimeB == null) {
                result = 1;
            } else if (dateTimeA.isBefore(dateTimeB)) {
                result = -1;
            } else if (dateTimeA.isAfter(dateTimeB)) {
                result = 1;
            }
        }
        return result;
    }
}
