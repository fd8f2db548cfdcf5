/*
 * Holds the notifications that Gson reads from the "activities" array of a reply; the getter
 * returns that same list, or null when the key is absent.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Notification;

import java.io.Serializable;
import java.util.List;

public class ActivityFeedResponse implements Serializable {
    @SerializedName("activities")
    private List<Notification> mNotificationList;

    public List<Notification> getNotificationList() {
        return mNotificationList;
    }
}
