/*
 * Delivery price estimator screen: the user picks a package size and pickup and delivery
 * locations, and the screen shows a price, plus an arrival estimate when one is returned. If GPS
 * permission is granted, onCreateView may prefill pickup from the device location, fetched from
 * cache or by reverse geocoding. The size listener and location-picker results both call
 * runValidation. Once size, a pickup (or current location) and delivery are all set, runValidation
 * fills the shared mGigDetail and asks DataManager for a price. The answer comes back as PriceGig
 * events, and showPrice picks a layout. The create button saves mGigDetail locally, opens the
 * create flow and finishes this activity.
 */
package com.talrador.android.app.controller.home.estimator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.creategig.LocationPickerActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.PriceGigFailureEvent;
import com.talrador.android.app.data.event.PriceGigSuccessEvent;
import com.talrador.android.app.data.event.ReverseGeocodeFailureEvent;
import com.talrador.android.app.data.event.ReverseGeocodeSuccessEvent;
import com.talrador.android.app.data.event.analytics.estimator.EstimatorCreateAnalyticEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.geocoding.GeocodingResult;
import com.talrador.android.app.util.TalradorNumberUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.ErrorEditText;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class GigEstimatorFragment extends TalradorFragment {

  /***** Injected Members ******/
  @Inject protected DataManager mDataManager;

  /***** Injected UI Elements *******/
  @BindView(R.id.fragment_gig_estimator_package_sizes_radio_group) protected RadioGroup mSizeRadioGroup;
  @BindView(R.id.fragment_gig_estimator_package_description_textview) protected TextView mSizeDescriptionTextView;
  @BindView(R.id.fragment_gig_estimator_pickup_location_edittext) protected ErrorEditText mPickupLocationEditText;
  @BindView(R.id.fragment_gig_estimator_delivery_location_edittext) protected ErrorEditText mDeliveryLocationEditText;
  @BindView(R.id.fragment_gig_estimator_footer_textview) protected TextView mFooterTextView;
  @BindView(R.id.fragment_gig_estimator_dollar_sign_textview) protected TextView mDollarSignTextView;
  @BindView(R.id.fragment_gig_estimator_price_textview) protected TextView mEstimatedPriceTextView;
  @BindView(R.id.fragment_gig_estimator_dollar_sign_eta_textview) protected TextView mDollarSignEtaTextView;
  @BindView(R.id.fragment_gig_estimator_price_eta_textview) protected TextView mPriceEtaTextView;
  @BindView(R.id.fragment_gig_estimator_eta_guaranteed_linearlayout) protected LinearLayout mEtaGuaranteedLinearLayout;
  @BindView(R.id.fragment_gig_estimator_eta_title_textview) protected TextView mEtaTitleTextView;
  @BindView(R.id.fragment_gig_estimator_eta_textview) protected TextView mEtaTextView;
  @BindView(R.id.fragment_gig_estimator_eta_time_textview) protected TextView mEtaTimeTextView;
  @BindView(R.id.fragment_gig_estimator_eta_footer_textview) protected TextView mEtaFooterTextView;
  @BindView(R.id.fragment_gig_estimator_progressbar) protected ProgressBar mProgressBar;
  /**
   * Holds the price together with the ETA block; showPrice also uses it for long-distance results.
   */
  @BindView(R.id.fragment_gig_estimator_price_eta_relativelayout) protected RelativeLayout mPriceETARelativeLayout;
  /**
   * Holds the price when there is no ETA.
   */
  @BindView(R.id.fragment_gig_estimator_price_relativelayout) protected RelativeLayout mPriceRelativeLayout;
  @BindView(R.id.fragment_gig_estimator_helper_textview) protected TextView mHelperTextView;
  @BindView(R.id.fragment_gig_estimator_create_gig_button) protected Button mCreateGigButton;

  /***** Lifecycle Methods ******/
  @Override
  protected boolean usesInjection() {
    return true;
  }

  @Override
  protected boolean registerForEvents() {
    return true;
  }

  /**
   * Joda date pattern read from resources in onCreate and used by getLikelyEtaString.
   */
  private String mDateFormat;
  /**
   * Captured in pixels before any resize, so showPrice can put the original size back with
   * COMPLEX_UNIT_PX after a 76sp size has been applied.
   */
  private float mDefaultPriceEtaTextSize;

  public static GigEstimatorFragment newInstance() {
    return new GigEstimatorFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mDateFormat = getString(R.string.date_format_estimator);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_gig_estimator, container, false);
    // Views must be bound before mPriceEtaTextView is read on the next line.
    mUnbinder = ButterKnife.bind(this, view);
    mDefaultPriceEtaTextSize = mPriceEtaTextView.getTextSize();

    // Without GPS permission nothing is prefilled, and the pickup must come from the location
    // picker.
    if (TalradorPermissionUtils.hasGpsPermission(getActivity())) {
      getCurrentLocation();
    }

    // Check who started me, and report it to mixpanel
    int startedBy = getActivity().getIntent().getIntExtra("GigEstimatorActivity.StartedBy", 0);
    mMixpanelManager.sendStringEvent("get an estimate", "source screen", MixpanelAnalyticsManager.getSourceScreenString(startedBy));

    // A fresh GigDetail for each view creation; runValidation writes into it and
    // onCreateThisGigClick saves it.
    mGigDetail = new GigDetail();

    // Set after mGigDetail exists, because the listener calls runValidation, which writes into it.
    mSizeRadioGroup.setOnCheckedChangeListener(onSizeRadioGroupCheckedChangeListener);

    return view;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled picker leaves the earlier location and any shown price as they were.
    if (resultCode == Activity.RESULT_CANCELED) {
      return; // No change
    }

    NamedLocation newLocation =
        (NamedLocation) data.getExtras().get("LocationPickerFragment.Location");

    if (newLocation == null) {
      return;
    }

    // Codes 2 and 3 match the ones used by the pickup and delivery click handlers.
    if (requestCode == 2) {
      mPickupLocation = newLocation;
      mPickupLocationEditText.setText(newLocation.getFullName());

    } else if (requestCode == 3) {
      mDeliveryLocation = newLocation;
      mDeliveryLocationEditText.setText(newLocation.getFullName());
    }

    // May send a new price request if all inputs are now set.
    runValidation();
  }

  /*******Events******/

  public void onEvent(final ReverseGeocodeSuccessEvent event) {
    // Only the first geocoding result is used.
    GeocodingResult result = event.getGeocodingResultSet()
        .getResults()
        .get(0);
    LatLng myLatlng = event.getLatLng();
    NamedLocation possibleLocation =
        new NamedLocation(result.getFriendlyName(), myLatlng.latitude, myLatlng.longitude,
            result.getStreetAddress(), null, result.getCity(), result.getState(),
            result.getZipcode());
    dismissProgressDialog();
    // Only mCurrentLocation is set here; runValidation uses it as the pickup while mPickupLocation
    // is null.
    mCurrentLocation = possibleLocation;
    setupCurrentLocationUI();
  }

  public void onEvent(final ReverseGeocodeFailureEvent event) {
    dismissProgressDialog();
    toast(R.string.unable_to_geolocate);
  }

  public void onEvent(final PriceGigSuccessEvent event) {
    // The price is formatted before display (with a thousands separator), and showPrice later reads
    // the number back from that string.
    showPrice(TalradorNumberUtils.formatEstimatorPrice(event.getTotal()),
        event.getDistance(),
        event.getDeliveryDeadlineEstimate());
  }

  public void onEvent(final PriceGigFailureEvent event) {
    // The price views stay hidden, as showProgressBar left them, until a later request succeeds.
    hideProgressBar();
    toast(R.string.price_gig_error);
  }

  /****** Checking and validation ********/

  @Override
  protected void runValidation() {
    // RadioGroup reports -1 when no button is checked.
    if (mSizeRadioGroup.getCheckedRadioButtonId() == -1) {
      return; // no size is selected
    } else if ((mPickupLocation == null) && (mCurrentLocation == null)) {
      return; // no pick up location
    } else if (mDeliveryLocation == null) {
      return; // no delivery location
    }

    // Once everything is good, populate the GigDetail and price the gig
    mGigDetail.setPickupLocation(mPickupLocation == null ? mCurrentLocation : mPickupLocation);
    mGigDetail.setDeliveryLocation(mDeliveryLocation);
    if (isPetRadioButtonChecked()) {
      mGigDetail.setCategory(FilterManager.Category.PET);
    } else {
      mGigDetail.setCategory(FilterManager.Category.SHIPMENT);
    }
    // mCheckedId was set by the size listener before it called runValidation, and the size check
    // above guarantees the listener has run.
    mGigDetail.setSize(getPackageSize(mCheckedId));

    // Asynchronous; each size or location change sends a new request, and the result arrives
    // through the PriceGig event handlers.
    mDataManager.loadGigPrice(mGigDetail);
    showProgressBar();
  }

  /**** Event handlers *****/

  @OnClick(R.id.fragment_gig_estimator_pickup_location_edittext) protected void onPickupLocationEditTextClick() {
    Intent intent = LocationPickerActivity.newIntent(getActivity(), LocationType.PICKUP, true);
    intent.putExtra("LocationPickerFragment.ActionBarTitle", R.string.pickup_location);
    // The request code 2 routes the result to the pickup branch of onActivityResult.
    startActivityForResult(intent, 2);
  }

  @OnClick(R.id.fragment_gig_estimator_delivery_location_edittext) protected void onDeliveryLocationEditTextClick() {
    Intent intent = LocationPickerActivity.newIntent(getActivity(), LocationType.DELIVERY, true);
    intent.putExtra("LocationPickerFragment.ActionBarTitle", R.string.delivery_location);
    startActivityForResult(intent, 3);
  }

  @OnClick(R.id.fragment_gig_estimator_create_gig_button) protected void onCreateThisGigClick() {
    // The button only becomes visible in showPrice, which follows a runValidation that set both
    // locations, so the getters below return non-null locations.
    if (mGigDetail != null) {

      // A location with no street is removed from the saved gig rather than passed on partly
      // filled.
      if (mGigDetail.getPickupLocation().getStreet() == null) {
        mGigDetail.setPickupLocation(null);//wipe partial location
      }

      if (mGigDetail.getDeliveryLocation().getStreet() == null) {
        mGigDetail.setDeliveryLocation(null);//wipe partial location
      }

      EventHelper.postEvent(new EstimatorCreateAnalyticEvent());
      mMixpanelManager.sendSimpleEvent("send from estimator");

      // The value saveGigLocally returns is passed to CreateGigActivity; finishing removes the
      // estimator from the back stack.
      startActivity(CreateGigActivity.newIntent(getActivity(),
          mDataManager.saveGigLocally(mGigDetail)));
      getActivity().finish();
    }
  }

  /**** Helper Methods *****/

  // Listener to check if the radio button is changed. If it changes, the gig is re-priced
  private RadioGroup.OnCheckedChangeListener onSizeRadioGroupCheckedChangeListener =
      new RadioGroup.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(final RadioGroup group, final int checkedId) {
          // Stored before runValidation, because runValidation reads it through
          // isPetRadioButtonChecked and getPackageSize.
          mCheckedId = checkedId;
          runValidation();
          mSizeDescriptionTextView.setText(getSizeDescription(mCheckedId));
        }
      };
  private int mCheckedId;

  private void getCurrentLocation() {
    // With no last known position there is nothing to prefill, so the user only sees a toast.
    if (mDataManager.getCurrentLatLng() == null) {
      toast(R.string.unable_to_geolocate);
      return;
    }
    // A cached named location is used at once and also becomes the pickup. Otherwise a reverse
    // geocode runs, and its result arrives in the ReverseGeocodeSuccessEvent handler.
    if (mDataManager.getCurrentNamedLocation() != null) {
      mCurrentLocation = mDataManager.getCurrentNamedLocation();
      mPickupLocation = mCurrentLocation;
      setupCurrentLocationUI();
    } else {
      showProgressDialog(R.string.please_wait);
      mDataManager.reverseGeocodeLastLocation();
    }
  }

  private void setupCurrentLocationUI() {
    // Leaves alone any text the user already set, such as a location picked before the geocode
    // finished.
    if (TextUtils.isEmpty(mPickupLocationEditText.getText())) {
      mPickupLocationEditText.setText(mCurrentLocation.getCityStateZip());
    }
  }

  private void showPrice(String estimatedPrice, float distance, DateTime eta) {
    hideProgressBar();

    // Check if the gig is long-distance before showing an ETA or price
    if (distance >= 1000.0F) {
      mPriceRelativeLayout.setVisibility(View.GONE);
      mPriceETARelativeLayout.setVisibility(View.VISIBLE);
      mDollarSignEtaTextView.setVisibility(View.VISIBLE);
      mPriceEtaTextView.setText(estimatedPrice);
      // Long-distance prices always get 76sp, whatever their value.
      mPriceEtaTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 76);
      mPriceEtaTextView.setVisibility(View.VISIBLE);
      mEtaGuaranteedLinearLayout.setVisibility(View.GONE);
      mEtaTextView.setVisibility(View.VISIBLE);
      mEtaTextView.setText(R.string.long_distance_eta);
      mCreateGigButton.setVisibility(View.VISIBLE);
      return;
    }

    // Without an ETA only the plain price block is shown.
    if (eta == null) {
      mPriceRelativeLayout.setVisibility(View.VISIBLE);
      mPriceETARelativeLayout.setVisibility(View.GONE);
      mHelperTextView.setVisibility(View.GONE);
      mDollarSignTextView.setVisibility(View.VISIBLE);
      mEstimatedPriceTextView.setText(estimatedPrice);
      mEstimatedPriceTextView.setVisibility(View.VISIBLE);
      mFooterTextView.setVisibility(View.VISIBLE);
    } else {
      mPriceRelativeLayout.setVisibility(View.GONE);
      mPriceETARelativeLayout.setVisibility(View.VISIBLE);
      mDollarSignEtaTextView.setVisibility(View.VISIBLE);
      mPriceEtaTextView.setText(estimatedPrice);
      // The number is read back from the formatted string. A price of 100 or more gets 76sp, and
      // 99 or less gets the size captured in onCreateView.
      if (TalradorNumberUtils.extractIntFromValue(estimatedPrice) > 99) {
        mPriceEtaTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 76);
      } else {
        mPriceEtaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultPriceEtaTextSize);
      }
      mPriceEtaTextView.setVisibility(View.VISIBLE);
      mEtaGuaranteedLinearLayout.setVisibility(View.VISIBLE);
      mEtaTextView.setVisibility(View.GONE);
      mEtaTitleTextView.setText(R.string.likely_to_arrive_by);
      mEtaFooterTextView.setText(R.string.likely_to_arrive_by_footer);
      mEtaTimeTextView.setText(getLikelyEtaString(eta));
    }

    // Track the successful estimate
    mMixpanelManager.send(
        new EventBuilder.Builder("estimate generated").
            addProp("size",
                mGigDetail.getSize().toString().toLowerCase().replace("_", "-")).
            addProp("start zip", mGigDetail.getPickupLocation().getZip()).
            addProp("end zip", mGigDetail.getDeliveryLocation().getZip()).
            addProp("distance", distance).
            addProp("amount of estimate", estimatedPrice).
            build());



    mCreateGigButton.setVisibility(View.VISIBLE);
  }

  /**
   * Device location, filled from DataManager's cache or by reverse geocoding.
   */
  private NamedLocation mCurrentLocation;
  /**
   * Set by the picker, or from the cached current location in getCurrentLocation; runValidation
   * prefers it over mCurrentLocation.
   */
  private NamedLocation mPickupLocation;
  /**
   * Only the delivery picker sets it, and runValidation stops while it is null.
   */
  private NamedLocation mDeliveryLocation;
  /**
   * Created in onCreateView and rewritten by every successful runValidation.
   */
  private GigDetail mGigDetail;

  /**
   * Returns null for any id not listed, including -1.
   */
  private String getSizeDescription(int id) {
    switch (id) {
      case R.id.fragment_gig_estimator_small_radio_button:
        return getString(R.string.small_size_description);
      case R.id.fragment_gig_estimator_pet_radio_button:
        return getString(R.string.pet_size_description);
      case R.id.fragment_gig_estimator_medium_radio_button:
        return getString(R.string.medium_size_description);
      case R.id.fragment_gig_estimator_large_radio_button:
        return getString(R.string.large_size_description);
      case R.id.fragment_gig_estimator_super_long_radio_button:
        return getString(R.string.xlarge_size_description);
      case R.id.fragment_gig_estimator_elephant_radio_button:
        return getString(R.string.huge_size_description);
      default:
        return null;
    }
  }

  /**
   * The pet and large buttons both map to LARGE; runValidation tells pets apart by the PET
   * category. Unknown ids fall back to MEDIUM.
   */
  private FilterManager.PackageSize getPackageSize(int id) {
    switch (id) {
      case R.id.fragment_gig_estimator_small_radio_button:
        return FilterManager.PackageSize.SMALL;
      case R.id.fragment_gig_estimator_pet_radio_button:
        return FilterManager.PackageSize.LARGE;
      case R.id.fragment_gig_estimator_medium_radio_button:
        return FilterManager.PackageSize.MEDIUM;
      case R.id.fragment_gig_estimator_large_radio_button:
        return FilterManager.PackageSize.LARGE;
      case R.id.fragment_gig_estimator_super_long_radio_button:
        return FilterManager.PackageSize.SUPER_LONG;
      case R.id.fragment_gig_estimator_elephant_radio_button:
        return FilterManager.PackageSize.ELEPHANT;
      default:
        return FilterManager.PackageSize.MEDIUM;
    }
  }

  private boolean isPetRadioButtonChecked() {
    return mCheckedId == R.id.fragment_gig_estimator_pet_radio_button;
  }

  /**
   * Hides both price layouts so a stale price is not shown while a new one loads; the create
   * button keeps its current visibility.
   */
  private void showProgressBar() {
    mProgressBar.setVisibility(View.VISIBLE);
    mDollarSignTextView.setVisibility(View.GONE);
    mEstimatedPriceTextView.setVisibility(View.GONE);
    mFooterTextView.setVisibility(View.GONE);
    mPriceETARelativeLayout.setVisibility(View.GONE);
  }

  private void hideProgressBar() {
    mProgressBar.setVisibility(View.GONE);
  }

  /**
   * Builds a two-line label: "Today", "Tomorrow" or the weekday name, then the date with an
   * ordinal suffix. The day offset counts calendar days between today and the ETA.
   */
  private String getLikelyEtaString(DateTime eta) {
    // Determine the day string based on whether the ETA is today or tomorrow
    int dayOffset = Days.daysBetween(DateTime.now().toLocalDate(), eta.toLocalDate()).getDays();
    String etaDayString;
    switch (dayOffset) {
      case 0:
        etaDayString = "Today\n";
        break;
      case 1:
        etaDayString = "Tomorrow\n";
        break;
      default:
        etaDayString = eta.dayOfWeek().getAsText() + "\n";
    }

    // The suffix is appended directly after whatever mDateFormat renders; for example, day 22 adds
    // "nd".
    etaDayString = etaDayString + eta.toString(mDateFormat) + getLastDigitSuffix(eta.getDayOfMonth());
    return etaDayString;
  }

  public static String getLastDigitSuffix(int i) {
    // Days from 20 up are reduced to their last digit, so 21 gives "st", 22 "nd" and 31 "st". Days
    // below 20 are kept whole, so 11, 12 and 13 fall through to "th".
    i = ((i >= 20) ? i % 10 : i);
    switch(i) {
      case 1:
        return "st";
      case 2:
        return "nd";
      case 3:
        return "rd";
    }

    return "th";
  }

}
