/*
 * Pairs a delivery channel with a notification category, as Gson reads it from the server's
 * preference entries. Equality and hashing use only type and category, so two preferences for the
 * same pair match even when their ids differ.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationPreference implements Serializable {

    /**
     * Topics a preference can cover, each mapped to its server string.
     */
    public enum Category {
        @SerializedName("badges")
        BADGES,
        @SerializedName("comments")
        COMMENTS,
        @SerializedName("gig_updates")
        GIG_UPDATES,
        @SerializedName("promos")
        PROMOS,
        @SerializedName("proximity_alerts")
        PROXIMITY_ALERT,
        @SerializedName("active_gig_trip_alerts")
        ACTIVE_GIG_TRIP_ALERT
    }

    /**
     * Delivery channels, mapped to the server strings "push_notification", "email" and "sms".
     */
    public enum Type {
        @SerializedName("push_notification")
        PUSH, @SerializedName("email")
              EMAIL,
        @SerializedName("sms")
        SMS
    }

    /**
     * Boxed, so it stays null for objects made with either constructor until deserialization fills
     * it.
     */
    @SerializedName("id")
    private Integer mId;

    @SerializedName("type")
    private Type mTypes;

    @SerializedName("category")
    private Category mCategory;

    public NotificationPreference(Type type, Category category) {
        mTypes = type;
        mCategory = category;
    }

    public NotificationPreference() {
    }

    public int getId() {
        return mId;
    }

    public Type getType() {
        return mTypes;
    }

    public Category getCategory() {
        return mCategory;
    }

    /**
     * The id is ignored, so an object built locally with the two-argument constructor can equal
     * one that came from the server.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof NotificationPreference) {
            NotificationPreference notificationPreference = (NotificationPreference) object;
            if (getType().equals(notificationPreference.getType()) && getCategory().equals(notificationPreference.getCategory())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Usual 31-multiplier combination over the same two fields that equals compares, with null
        // counted as 0, so equal preferences always produce equal hash codes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
        result = prime * result + ((getCategory() == null) ? 0 : getCategory().hashCode());
        return result;
    }
}
