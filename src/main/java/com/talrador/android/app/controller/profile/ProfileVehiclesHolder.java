/*
 * Vehicles row: shows the first vehicle's toString text when vehicles are available, and otherwise
 * the "none" string resource.
 */
package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Vehicle;

import java.util.List;

/**
 * View holder for Vehicle field
 */
public class ProfileVehiclesHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.list_item_profile_vehicles_textview)
    protected TextView mVehiclesTextView;

    public ProfileVehiclesHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    /**
     * When available is true, vehicles must hold at least one entry, because get(0) on an empty
     * list throws IndexOutOfBoundsException; when it is false, the list is never read and may be
     * null.
     */
    public void bind(boolean available, List<Vehicle> vehicles) {
        if (available) {
            // only the first vehicle is displayed
            Vehicle firstVehicle = vehicles.get(0);
            mVehiclesTextView.setText(firstVehicle.toString());
        } else {
            mVehiclesTextView.setText(R.string.none);
        }
    }
}
