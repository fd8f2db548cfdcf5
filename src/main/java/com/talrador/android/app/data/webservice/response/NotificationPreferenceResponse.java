/*
 * Holds the notification opt-outs from "notification_opt_outs". The class is Serializable, so Java
 * serialization also needs the list's elements to be serializable.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.NotificationPreference;

import java.io.Serializable;
import java.util.List;

public class NotificationPreferenceResponse implements Serializable {
    @SerializedName("notification_opt_outs")
    protected List<NotificationPreference> mNotificationPreferences;

    public List<NotificationPreference> getNotificationPreferences() {
        return mNotificationPreferences;
    }
}
