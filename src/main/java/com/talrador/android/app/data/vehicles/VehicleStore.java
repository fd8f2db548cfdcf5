/*
 * Holds vehicles in memory keyed by their integer id; updateVehicle adds or replaces the entry for
 * that id, and resetStore swaps in a fresh empty map.
 */
package com.talrador.android.app.data.vehicles;

import android.util.SparseArray;

import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.model.Vehicle;

public class VehicleStore extends DataStore {

    private SparseArray<Vehicle> mVehicleMap;

    public VehicleStore(){
        mVehicleMap = new SparseArray<Vehicle>();
    }

    public void updateVehicle(Vehicle vehicle){
        mVehicleMap.put(vehicle.getId(), vehicle);
    }

    public void resetStore() {
        mVehicleMap = new SparseArray<Vehicle>();
    }

}
