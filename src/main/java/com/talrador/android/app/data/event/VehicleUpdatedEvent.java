/*
 * TalradorEvent subclass that stores the int vehicle id given to its constructor.
 */
package com.talrador.android.app.data.event;

public class VehicleUpdatedEvent extends TalradorEvent {
    private int mVehicleId;

    public VehicleUpdatedEvent(int vehicleId) {
        mVehicleId = vehicleId;
    }
}
