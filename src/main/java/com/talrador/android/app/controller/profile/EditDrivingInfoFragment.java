/*
 * Edits the type and color of the first vehicle on the current profile, using two drop-down text
 * fields filled from string-array resources. setupViews shows that vehicle's display values.
 * save() converts the chosen type label to a category code, lowercases the color, writes both onto
 * that vehicle object and passes it to the data manager. Both fields are required, and entering
 * text clears the field's error.
 */
package com.talrador.android.app.controller.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.Vehicle;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.List;

public class EditDrivingInfoFragment extends EditProfileItemFragment {

    /**
     * Re-read from the data manager in both setupViews and save, so it always reflects the current
     * profile.
     */
    private Profile mProfile;

    /**
     * Order 1 and 2: the type is checked first, then the color; both only need to be non-empty.
     */
    @BindView(R.id.fragment_edit_driving_info_vehicle_type_betterspinner)
    @Required(order = 1)
    protected BetterSpinner mVehicleTypeSpinner;
    @BindView(R.id.fragment_edit_driving_info_vehicle_color_betterspinner)
    @Required(order = 2)
    protected BetterSpinner mVehicleColorSpinner;

    public static EditDrivingInfoFragment newInstance() {
        return new EditDrivingInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_driving_info, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        addValidationOnTextChange(mVehicleTypeSpinner, mVehicleColorSpinner);
        addValidationOnFocusChange(mVehicleTypeSpinner, mVehicleColorSpinner);

        // Adapters are set before setupViews fills in the current values.
        setupSpinners();
        setupViews();

        return view;
    }

    @Override
    public void save() {
        mProfile = mDataManager.getCurrentProfile();
        // With no profile or no vehicles, nothing is sent and no progress dialog appears.
        if (mProfile == null) {
            return;
        }
        List<Vehicle> vehicles = mProfile.getVehicles();
        if (vehicles == null || vehicles.isEmpty()) {
            return;
        }
        // Only the first vehicle in the list is edited; any others are left as they are.
        Vehicle vehicle = vehicles.get(0);
        String vehicleType = mVehicleTypeSpinner.getText().toString();
        String vehicleColor = mVehicleColorSpinner.getText().toString();

        vehicle.setCategory(getVehicleType(vehicleType));
        // The label is lowercased before sending, for example "Red" becomes "red".
        vehicle.setColor(vehicleColor.toLowerCase());

        // Sends the same Vehicle object taken from the profile, now changed in place.
        mDataManager.updateVehicle(vehicle);

        showProgressDialog(R.string.please_wait);
    }

    @OnTextChanged(R.id.fragment_edit_driving_info_vehicle_type_betterspinner)
    protected void onTypeTextChange(CharSequence text) {
        // The error is cleared only when text is present; clearing the field leaves any error
        // visible.
        if (!TextUtils.isEmpty(text)) {
            mVehicleTypeSpinner.setError(null);
        }
    }

    @OnTextChanged(R.id.fragment_edit_driving_info_vehicle_color_betterspinner)
    protected void onColorTextChange(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            mVehicleColorSpinner.setError(null);
        }
    }

    private void setupSpinners() {
        String[] vehicleTypes = getResources().getStringArray(R.array.vehicle_types);
        // Both drop-downs reuse the list_item_location_result row layout for their entries.
        ArrayAdapter<String> vehicleTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_location_result, vehicleTypes);
        mVehicleTypeSpinner.setAdapter(vehicleTypeAdapter);

        String[] vehicleColors = getResources().getStringArray(R.array.vehicle_colors);
        ArrayAdapter<String> vehicleColorAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_location_result, vehicleColors);
        mVehicleColorSpinner.setAdapter(vehicleColorAdapter);
    }

    private void setupViews() {
        // Requires a current profile; unlike save(), this path does not check for null.
        mProfile = mDataManager.getCurrentProfile();

        List<Vehicle> vehicles = mProfile.getVehicles();
        if (vehicles != null && !vehicles.isEmpty()) {
            Vehicle vehicle = vehicles.get(0);
            mVehicleTypeSpinner.setText(vehicle.getDisplayCategory());
            mVehicleColorSpinner.setText(vehicle.getDisplayColor());
        }
    }

    /**
     * Matches are exact and case-sensitive, so the labels must equal the vehicle_types entries
     * character for character, including the en dash in the box-truck sizes. For example, "Cargo
     * Van" gives "cargo_van". Any other text, including an empty field, falls to the default and
     * gives "two_door".
     */
    private String getVehicleType(String humanReadableType) {
        switch (humanReadableType) {
            case "Two Door / Sedan":
                return "two_door";

            case "Hatchback / SUV":
                return "hatchback_suv";

            case "Minivan / Passenger Van":
                return "van";

            case "Pickup Truck":
                return "pickup_truck";

            case "Cargo Van":
                return "cargo_van";

            case "Box Truck (10 – 15 ft)":
                return "box_truck";

            case "Box Truck (16 – 25 ft)":
                return "large_box_truck";

            case "Box Truck (26+ ft)":
                return "oversized_box_truck";

            default:
                return "two_door";
        }
    }
}
