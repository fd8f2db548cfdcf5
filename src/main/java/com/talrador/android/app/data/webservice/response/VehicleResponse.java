/*
 * Wraps the Vehicle that Gson reads from the reply's "vehicle" object.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Vehicle;

public class VehicleResponse {
    @SerializedName("vehicle")
    private Vehicle vehicle;

    public Vehicle getVehicle() {
        return vehicle;
    }
}
