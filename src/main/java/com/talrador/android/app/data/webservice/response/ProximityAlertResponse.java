/*
 * Holds proximity alerts from a reply: a list from "proximity_alerts", which the getter returns,
 * and a single alert from "proximity_alert", which Gson fills when present.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.ProximityAlert;

import java.io.Serializable;
import java.util.List;

public class ProximityAlertResponse implements Serializable {
    @SerializedName("proximity_alerts")
    private List<ProximityAlert> mProximityAlertList;

    @SerializedName("proximity_alert")
    private ProximityAlert mIndividualProximityAlert;

    public List<ProximityAlert> getProximityAlertList() {
        return mProximityAlertList;
    }
}
