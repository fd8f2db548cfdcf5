/*
 * Wizard step where the user sets the gig's pickup location. Tapping the location field opens a
 * location picker with request code 2. The picked location fills the address and apartment fields,
 * shows a map image and clears the wizard's delivery deadline. On next or previous, the held
 * location, with the apartment number typed in at that moment, is written to the wizard.
 * Validation requires non-empty location text on top of the base class's checks.
 */
package com.talrador.android.app.controller.creategig;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.util.TalradorAddressUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorMapUtils;
import com.talrador.android.app.view.ErrorEditText;

public class PickupLocationFragment extends EditGigPickupLocationFragment {

  /**
   * Marked required for the form validator, which also watches this field's text changes.
   */
  @Required(order = 1)
  @BindView(R.id.fragment_pickup_location_edittext)
  protected ErrorEditText mPickupLocationEditText;
  @BindView(R.id.fragment_create_gig_pickup_apt_number_edittext)
  protected EditText mPickupLocationAptNumberEditText;
  @BindView(R.id.fragment_pickup_location_mapview)
  protected ImageView mMapView;
  /**
   * The location last loaded from the gig or chosen in the picker. It is null until one exists and
   * is what gets written to the wizard.
   */
  private NamedLocation mPickupLocationFromPicker;

  public static PickupLocationFragment newInstance() {
    return new PickupLocationFragment();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_pickup_location;
  }

  @Override
  public int nextText() {
    return R.string.next;
  }

  @Override
  protected boolean validateSecondStage() {
    // Short-circuits: with empty location text, the base class's second-stage check is not run.
    return !TextUtils.isEmpty(mPickupLocationEditText.getText()) && super.validateSecondStage();
  }

  @Override
  protected void updateLocationViews(GigDetail gigDetail) {
    super.updateLocationViews(gigDetail);
    // The base class still refreshes its views first. A null gig then leaves these fields as they
    // were.
    if (gigDetail == null) {
      return;
    }
    NamedLocation pickupLocation = gigDetail.getPickupLocation();
    if (pickupLocation != null) {
      mPickupLocationEditText.setText(pickupLocation.getFullName());
      mPickupLocationFromPicker = pickupLocation;

      // Unlike a picker result, a missing apartment number here leaves the field's existing text
      // in place.
      if (pickupLocation.getAptNumber() != null) {
        mPickupLocationAptNumberEditText.setText(pickupLocation.getAptNumber());
      }

      setupMapView(mPickupLocationFromPicker);
    }
  }

  @OnClick(R.id.fragment_pickup_location_edittext)
  protected void onPickupLocationEditTextClick() {
    Intent locationPickerIntent =
        LocationPickerActivity.newIntent(getActivity(), LocationType.PICKUP, false);
    locationPickerIntent.putExtra("LocationPickerFragment.ActionBarTitle", R.string.pickup_location);
    // Request code 2 is matched by the case in onActivityResult.
    startActivityForResult(locationPickerIntent, 2);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only cancellation is skipped. Any other result code goes on to read the location from data's
    // extras.
    if (resultCode == Activity.RESULT_CANCELED) {
      return;
    }

    switch (requestCode) {
      case 2:
        final NamedLocation namedLocation =
            (NamedLocation) data.getExtras()
                                .get("LocationPickerFragment.Location");
        if (namedLocation != null) {
          // The field updates are posted to the views, so they run on a later pass of the UI
          // thread rather than inside this callback.
          mPickupLocationEditText.post(
              () -> mPickupLocationEditText.setText(
                  TalradorAddressUtils.formatDisplayAddress(namedLocation)));

          if (!TextUtils.isEmpty(namedLocation.getAptNumber())) {
            mPickupLocationAptNumberEditText.post(
                () -> mPickupLocationAptNumberEditText.setText(namedLocation.getAptNumber()));
          } else {
            // Cleared so an apartment number from an earlier location does not carry over.
            mPickupLocationAptNumberEditText.post(
                () -> mPickupLocationAptNumberEditText.setText(""));
          }

          mPickupLocationFromPicker = namedLocation;

          setupMapView(mPickupLocationFromPicker);

          // A new pickup location resets any delivery deadline already chosen.
          mEditGigWizard.setDeliveryDeadline(null);
        }

        break;
    }
  }


  @Override
  public boolean next() {
    // Always returns true after syncing and sending the event, so this step never blocks moving
    // forward.
    onSyncCreateGigWizard();
    sendMixPanelCreateGigEvent();
    hideKeyboard();
    return true;
  }

  @Override
  public boolean previous() {
    onSyncCreateGigWizard();
    return true;
  }

  @Override
  protected void onSyncCreateGigWizard() {
    super.onSyncCreateGigWizard();
    // The apartment number is copied from the field at sync time, so edits made after picking are
    // kept. A null location is written to the wizard as null.
    if (mPickupLocationFromPicker != null) {
      mPickupLocationFromPicker.setAptNumber(
          mPickupLocationAptNumberEditText.getText().toString());
    }
    mEditGigWizard.setPickupLocation(mPickupLocationFromPicker);
  }

  @Override
  protected void sendMixPanelSaveEvent() {
    mMixpanelManager.sendStringEvent("gig saved",
        "gig stage saved at", "Create Gig Pickup Location");
  }

  @Override
  protected void sendMixPanelCreateGigEvent(){
    GigDetail gigDetail = mEditGigWizard.getGigDetail();

    // With no gig detail yet, no event is sent.
    if(gigDetail == null){
      return;
    }

    mMixpanelManager.send(new EventBuilder.Builder(
        "pickup location set")
        .addProp("meet the driver pickup",
            MixpanelAnalyticsManager.getContactType(gigDetail.getPickupContact())).build());
  }

  @Override
  protected void setupValidation() {
    super.setupValidation();
    addLocationValidation();
  }

  @Override
  public void updateUI() {
    // Text-change validation on the location field is removed while the base class refreshes and
    // is re-added afterwards.
    removeLocationValidation();
    super.updateUI();
    addLocationValidation();
  }

  private void addLocationValidation() {
    addValidationOnTextChange(mPickupLocationEditText);
  }

  private void removeLocationValidation() {
    removeValidationOnTextChange(mPickupLocationEditText);
  }

  private void setupMapView(NamedLocation namedLocation) {
    // The map image URL is built from the location's coordinates, and the view is shown once
    // loading starts.
    String url = TalradorMapUtils.getMapUrl(getActivity(), namedLocation.toLatLng(), true);
    TalradorImageUtils.loadMapImage(mMapView, url);
    mMapView.setVisibility(View.VISIBLE);
  }
}
