/*
 * Wraps a Vehicle; the unannotated field gives the JSON key vehicle under Gson's default naming.
 */
package com.talrador.android.app.data.webservice.request;

import com.talrador.android.app.data.model.Vehicle;

import java.io.Serializable;

public class VehicleBody implements Serializable {

    private Vehicle vehicle;

    public VehicleBody(final Vehicle pVehicle) {
        super();
        vehicle = pVehicle;
    }

}
