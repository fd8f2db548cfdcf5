/*
 * Wraps a ProximityAlert under the proximity_alert key; the alert is held by reference, so changes
 * made to it before serialisation appear in the request.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.ProximityAlert;

import java.io.Serializable;

public class ProximityAlertBody implements Serializable {

    @SerializedName("proximity_alert")
    private ProximityAlert mProximityAlert;

    public ProximityAlertBody(final ProximityAlert pProximityAlert) {
        super();
        mProximityAlert = pProximityAlert;
    }
}
