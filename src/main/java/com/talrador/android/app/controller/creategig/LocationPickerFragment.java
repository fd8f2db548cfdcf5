/*
 * Lets the user pick a location and returns it to the host activity as a RESULT_OK intent holding
 * a NamedLocation under EXTRA_LOCATION. The list first shows recent pickup or delivery locations,
 * with the reverse-geocoded current position as a header row. Once the query has four non-space
 * characters, the list switches to autocomplete predictions, which DataManager loads on the
 * filter's worker thread. Choosing a prediction requests place details, and that result arrives
 * later as an event handled by onEvent, as reverse-geocode results do. The find-address button
 * instead sends the query to AddressValidationActivity and saves the location that comes back.
 */
package com.talrador.android.app.controller.creategig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.PlaceDetailsFailureEvent;
import com.talrador.android.app.data.event.PlaceDetailsSuccessEvent;
import com.talrador.android.app.data.event.ReverseGeocodeFailureEvent;
import com.talrador.android.app.data.event.ReverseGeocodeSuccessEvent;
import com.talrador.android.app.data.maps.response.PredictionSet;
import com.talrador.android.app.data.maps.response.PredictionSet.Prediction;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.geocoding.GeocodingResult;
import com.talrador.android.app.util.TalradorPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LocationPickerFragment extends TalradorFragment {

    /**
     * EXTRA_LOCATION carries the picked location both out of this screen and back from
     * AddressValidationActivity into onActivityResult.
     */
    public static final String EXTRA_LOCATION_TYPE = "LocationPickerFragment.LocationType";
    public static final String EXTRA_LOCATION = "LocationPickerFragment.Location";
    public static final String EXTRA_ALLOW_CITY_STATE = "LocationPickerFragment.AllowCityState";
    public static final String EXTRA_ACTION_BAR_TITLE = "LocationPickerFragment.ActionBarTitle";

    private static final String NO_STREET_ADDRESS_DIALOG_TAG = "LocationPickerFragment.NoStreetAddressDialog";

    /**
     * This is the only request started here, and onActivityResult does not check the code: any
     * result that is not cancelled is read as an address-validation result.
     */
    protected static final int REQUEST_FIND_ADDRESS_REQUEST_CODE = 5;

    @Inject
    protected DataManager mDataManager;

    @BindView(R.id.fragment_location_picker_edittext)
    protected EditText mLocationEditText;

    @BindView(R.id.fragment_location_picker_listview)
    protected ListView mLocationListView;

    @BindView(R.id.fragment_location_picker_find_address_button)
    protected Button mFindAddressButton;

    /**
     * Center and radius for every autocomplete lookup. They are set to DataManager's current
     * position with 50000 when the view is built, and to the reverse-geocoded position with 500
     * once that lookup succeeds.
     */
    private LatLng mCenter; // Use LatLng here instead of location object.
    private int mRadius;
    private LocationType mRequestedLocateType;
    /**
     * Stays null when the requested type is neither PICKUP nor DELIVERY.
     */
    private ArrayAdapter<NamedLocation> mLocalLocationListAdapter;
    private ArrayAdapter mAutocompleteAdapter;

    /**
     * Single header container added to the list once. It holds the current-location row and is
     * emptied on each text change.
     */
    private LinearLayout mHeaderView;

    private boolean mAllowCityState;

    /**
     * Set only by a successful reverse geocode. Until then, a short query leaves the header empty.
     */
    private NamedLocation mCurrentLocation;

    private TextWatcher mLocationEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Clears the header views on every text change
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the header here and refilling it in afterTextChanged stops the
            // current-location row from piling up while the query stays short.
            mHeaderView.removeAllViews();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Spaces are not counted: "a b c" counts 3 and keeps the recent list, while "abcd"
            // counts 4 and starts autocomplete.
            if (editable.toString().replace(" ", "").length() < 4) {
                if (mCurrentLocation != null) {
                    mHeaderView.addView(getCurrentLocationView(mCurrentLocation));
                }
                // Back to recent locations. The find-address button is hidden because the query is
                // too short to validate.
                mLocationListView.setAdapter(mLocalLocationListAdapter);
                mLocationListView.setOnItemClickListener(mOnLocalItemClickListener);
                mFindAddressButton.setVisibility(View.GONE);
            } else {
              // User tries to enter space in between address words.
              if(editable.toString().endsWith(" ")) {
                // Returning here keeps the previous predictions and adapter until the next
                // non-space character is typed.
                return;
              }
              // This branch needs at least four non-space characters, so the length is at least 4
              // and the check passes: 4 is a multiple of 4, and 5 and above are greater than 4.
              if (isLengthValidToSearch(editable.length())) {
                // getAutocompleteAdapter builds a new adapter on every call, so each keystroke
                // filters on a fresh instance, and the checks below then switch the list to it.
                getAutocompleteAdapter().getFilter().filter(editable.toString());

                if (mLocationListView.getAdapter() != mAutocompleteAdapter) {
                  mLocationListView.setAdapter(mAutocompleteAdapter);
                }
                if (mLocationListView.getOnItemClickListener() != mOnPredictionItemClickListener) {
                  mLocationListView.setOnItemClickListener(mOnPredictionItemClickListener);
                }

                mFindAddressButton.setVisibility(View.VISIBLE);
              }
            }
        }
    };

    // Listener for clicking recent locations and lat locations
    private OnItemClickListener mOnLocalItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The header row sits at list position 0, so list position 1 maps to adapter item 0.
            // The offset is 1 whenever a header is attached.
            int offset = mLocationListView.getHeaderViewsCount() > 0 ? 1 : 0;
            saveLocation(mLocalLocationListAdapter.getItem(position - offset));
        }
    };

    // Listener when places auto complete options are clicked
    private OnItemClickListener mOnPredictionItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A header row added with addHeaderView has null data, so it fails this check. That is
            // also why the position needs no header offset here.
            if (parent.getItemAtPosition(position) instanceof Prediction) {
                Prediction prediction = (Prediction) parent.getItemAtPosition(position);

                // The dialog stays up until a PlaceDetailsSuccessEvent or PlaceDetailsFailureEvent
                // reaches onEvent.
                showProgressDialog(R.string.please_wait);
                mDataManager.loadPlaceDetails(prediction, mRequestedLocateType);
            }
        }
    };

    /**
     * The values travel as fragment arguments so that onCreate can read them again when the
     * fragment is recreated.
     */
    public static LocationPickerFragment newInstance(LocationType locationType, boolean allowCityState) {
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_LOCATION_TYPE, locationType);
        args.putBoolean(EXTRA_ALLOW_CITY_STATE, allowCityState);
        LocationPickerFragment fragment = new LocationPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        mRequestedLocateType = (LocationType) args.get(EXTRA_LOCATION_TYPE);
        // Any other type leaves the recent-location adapter null, so the list starts with no
        // recent rows.
        if(mRequestedLocateType == LocationType.PICKUP) {
            setupRecentListAdapter(mDataManager.getRecentPickupLocations());
        } else if (mRequestedLocateType == LocationType.DELIVERY) {
            setupRecentListAdapter(mDataManager.getRecentDeliveryLocations());
        }

        mAllowCityState = args.getBoolean(EXTRA_ALLOW_CITY_STATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_location_picker, container, false);
        // Binding fills the @BindView fields and wires the click and editor-action handlers, so it
        // has to run before setupLocationView uses those views.
        mUnbinder = ButterKnife.bind(this, layout);

        setupLocationView();

        // Without GPS permission, no reverse geocode is started and the current-location header
        // stays empty.
        if (TalradorPermissionUtils.hasGpsPermission(getActivity())) {
          getCurrentLocation();
        }

        // Read from the activity's intent, not from the fragment arguments. A value of 0 means no
        // title was supplied, so the current title is kept.
        int actionBarTitle = getActivity().getIntent().getIntExtra(EXTRA_ACTION_BAR_TITLE, 0);
        if (actionBarTitle != 0) {
            setActionBarTitle(actionBarTitle);
        }

        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_CANCELED is treated as a usable result.
        if (resultCode == Activity.RESULT_CANCELED) {
            // No need to do anything if cancelled.
            return;
        }

        final Bundle extras = data.getExtras();
        final NamedLocation location = (NamedLocation) extras.get(EXTRA_LOCATION);

        if (location == null) {
            // No location found. Do nothing to preserve user input and present the selecting location fragment asking
            // again.
            return;
        }

        // Finishes this screen with the validated location as its result.
        saveLocation(location);
    }

    @OnClick(R.id.fragment_location_picker_find_address_button)
    protected void onFindAddressClick() {
        // The raw text, spaces included, is handed to address validation.
        String query = mLocationEditText.getText().toString();

        startActivityForResult(AddressValidationActivity.newIntent(getActivity(), query), REQUEST_FIND_ADDRESS_REQUEST_CODE);
    }

    @OnEditorAction(R.id.fragment_location_picker_edittext)
    protected boolean onKeyboardActionClick(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Returning false for an empty query lets the editor handle the search action in its
            // default way.
            if (TextUtils.isEmpty(mLocationEditText.getText())) {
                return false;
            }
            hideKeyboard();
            // Unlike typing, the search action filters at once, with no four-character minimum and
            // without restoring the current-location header.
            mHeaderView.removeAllViews();
            getAutocompleteAdapter().getFilter().filter(mLocationEditText.getText().toString());

            if (mLocationListView.getAdapter() != mAutocompleteAdapter) {
                mLocationListView.setAdapter(mAutocompleteAdapter);
            }
            if (mLocationListView.getOnItemClickListener() != mOnPredictionItemClickListener) {
                mLocationListView.setOnItemClickListener(mOnPredictionItemClickListener);
            }

            mFindAddressButton.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    public void onEvent(PlaceDetailsSuccessEvent event) {
        dismissProgressDialog();

        GeocodingResult geocodingResult = event.getGeocodingResult();
        // When city and state are allowed, a place with no street address is still accepted.
        // Otherwise the dialog is shown and the user stays on this screen.
        if (!mAllowCityState && TextUtils.isEmpty(geocodingResult.getStreetAddress())) {
            // street address is missing
            // show an alert dialog
            showNoStreetAddressDialog();
            return;
        }

        final LatLng location = geocodingResult.getLocation(); // Extract the lat/lng
        NamedLocation namedLocation = new NamedLocation(
                geocodingResult.getFriendlyName(), location.latitude, location.longitude, geocodingResult.getStreetAddress(), null,
                geocodingResult.getCity(), geocodingResult.getState(), geocodingResult.getZipcode());
        saveLocation(namedLocation);
    }

    public void onEvent(PlaceDetailsFailureEvent event) {
        dismissProgressDialog();

        toast(R.string.unable_to_load_place_details);
    }

    public void onEvent(ReverseGeocodeSuccessEvent event) {
        List<GeocodingResult> result = event.getGeocodingResultSet().getResults();

        // Only the first result is used. Its address fields label the row, while the coordinates
        // come from the event's own LatLng.
        final GeocodingResult mainAddress = result.get(0); // most likely address
        final LatLng latlng = event.getLatLng();
        mCurrentLocation = new NamedLocation(mainAddress.getFriendlyName(), latlng.latitude, latlng.longitude,
                mainAddress.getStreetAddress(), null, mainAddress.getCity(), mainAddress.getState(),
                mainAddress.getZipcode());

        // Added straight to the header, so the row appears even before the user types anything.
        mHeaderView.addView(getCurrentLocationView(mCurrentLocation));
        // Set Center for place autocomplete
        setCenter(latlng, 500);
        dismissProgressDialog();
    }

    public void onEvent(ReverseGeocodeFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.unable_to_geolocate);
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * The header has to be attached before setAdapter. The list starts on recent locations with
     * the local click listener.
     */
    private void setupLocationView() {
        // Use the current latlng as the autocomplete center.
        setCenter(mDataManager.getCurrentLatLng(), 50000);
        mLocationEditText.addTextChangedListener(mLocationEditTextWatcher);
        mLocationListView.setOnItemClickListener(mOnLocalItemClickListener);
        mHeaderView = new LinearLayout(getActivity());
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mLocationListView.addHeaderView(mHeaderView);
        mLocationListView.setAdapter(mLocalLocationListAdapter);
    }

    /**
     * Reverse geocoding works from the last position DataManager holds. With none, a toast is
     * shown and no request is made. Success or failure comes back through the onEvent methods,
     * which close the progress dialog.
     */
    private void getCurrentLocation() {
        // Get the current location when we land on this activity, if we already have the latlng and we need to reverse geocode that.
        if (mDataManager.getCurrentLatLng() == null) {
            toast(R.string.unable_to_geolocate);
            return;
        }
        showProgressDialog(R.string.please_wait);
        mDataManager.reverseGeocodeLastLocation();
    }

    /**
     * Builds the current-location header row. Tapping it returns that location at once through
     * saveLocation.
     */
    private View getCurrentLocationView(final NamedLocation location) {
        View v = View.inflate(getActivity(), R.layout.list_item_location, null);

        final ImageView imageView = (ImageView) v.findViewById(R.id.list_item_location_imageview);
        final TextView locationNameTextView = (TextView) v.findViewById(R.id.list_item_location_name_textview);
        final TextView locationFullNameTextView = (TextView) v.findViewById(R.id.list_item_location_full_name_textview);

        imageView.setImageResource(R.drawable.ic_locations_current);
        imageView.setVisibility(View.VISIBLE);
        // Falls back to the street when the place has no name.
        if (TextUtils.isEmpty(location.getName())) {
            locationNameTextView.setText(location.getStreet());
        } else {
            locationNameTextView.setText(location.getName());
        }
        locationFullNameTextView.setText(location.getFullName());

        v.setOnClickListener(v1 -> { saveLocation(location); });

        return v;
    }

    // ==============================================================================
    // UTILILTY METHODS
    // ==============================================================================

    private void setupRecentListAdapter(List<NamedLocation> recentLocationList) {
        mLocalLocationListAdapter = new LocationAdapter(getActivity(), recentLocationList);
    }

    /**
     * Returns true if the length is a multiple of 4 or greater than 4.
     */
    public boolean isLengthValidToSearch(int length) {
      // Also true for 0 and 8, since both are multiples of 4.
      return length % 4 == 0 || length - 4 > 0 ? true : false;
    }
    private ArrayAdapter getAutocompleteAdapter() {
        mAutocompleteAdapter = new PlacesAutoCompleteAdapter(getActivity());
        return mAutocompleteAdapter;
    }

    /**
     * Every pick path ends here: recent rows, the current-location row, place details and address
     * validation. It finishes the host activity, so the caller receives RESULT_OK with the
     * location under EXTRA_LOCATION.
     */
    private void saveLocation(NamedLocation location) {
        hideKeyboard();
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_LOCATION, location);
        intent.putExtras(extras);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Called from the filter's worker thread, and the DataManager call returns its results
     * directly. Order example: with city/state allowed and zip matches present, the list holds zip
     * codes, then establishments, then street addresses. City/state predictions are used only when
     * there are no zip matches, and only when mAllowCityState is true.
     */
    private PredictionSet loadPredictionSet(CharSequence query, LatLng center, int radius) {
        List<PredictionSet.Prediction> predictionList = new ArrayList<>();
        String input = query.toString();
        PredictionSet autocompletePredictionSet = mDataManager.getAutocompletePlace(input, center, radius);

        if (mAllowCityState) {
            if (!autocompletePredictionSet.getZipCodePredictions().isEmpty()) {
                predictionList.addAll(autocompletePredictionSet.getZipCodePredictions());
            } else {
                predictionList.addAll(autocompletePredictionSet.getCityStatePredictions());
            }
        }

        if (!autocompletePredictionSet.getEstablishmentPredictions().isEmpty()) {
            predictionList.addAll(autocompletePredictionSet.getEstablishmentPredictions());
        }

        if (!autocompletePredictionSet.getStreetAddressPredictions().isEmpty()) {
            predictionList.addAll(autocompletePredictionSet.getStreetAddressPredictions());
        }

        return new PredictionSet(predictionList);
    }

    private void setCenter(LatLng latlng, int stage) {
        mCenter = latlng;
        mRadius = stage;
    }

    private void showNoStreetAddressDialog() {
        new AlertDialogFragment.Builder()
                .setMessageResId(R.string.fragment_location_picker_no_street_address_dialog_message)
                .setPositiveButtonResId(android.R.string.ok).build().show(
                    getActivity().getSupportFragmentManager(), NO_STREET_ADDRESS_DIALOG_TAG);
    }

    // ==============================================================================
    // INNER and ANONYMOUS CLASSES
    // ==============================================================================

    /** Adapter for Google Places Autocomplete */
    protected class PlacesAutoCompleteAdapter extends ArrayAdapter<PredictionSet.Prediction> implements Filterable  {

        /**
         * Caches the row's text views so that recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView mLocationNameTextView;
            TextView mLocationFullNameTextView;
        }

        /**
         * Null until the first filter finishes, which getCount treats as zero rows. It is replaced
         * in publishResults.
         */
        private PredictionSet mPredictionSet;

        public PlacesAutoCompleteAdapter(Context context) {
            super(context, R.layout.list_item_location);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows come from mPredictionSet, not from the ArrayAdapter's own list, which is not
            // filled here.
            PredictionSet.Prediction item = mPredictionSet.getPredictions().get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_location, parent, false);
                holder.mLocationNameTextView = (TextView) convertView.findViewById(R.id.list_item_location_name_textview);
                holder.mLocationFullNameTextView = (TextView) convertView.findViewById(R.id.list_item_location_full_name_textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mLocationNameTextView.setText(item.getTitle());
            holder.mLocationFullNameTextView.setText(item.getContent());
            return convertView;
        }

        @Override
        public int getCount() {
            if (mPredictionSet == null) {
                return 0;
            }
            return mPredictionSet.getPredictions().size();
        }

        @Override
        public PredictionSet.Prediction getItem(int position) {
            List<PredictionSet.Prediction> predictions = mPredictionSet.getPredictions();
            // An empty set yields a blank Prediction rather than an index error.
            if (predictions.size() == 0) {
                return new PredictionSet.Prediction();
            }
            return predictions.get(position);
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filteredResults = new FilterResults();
                    // A null constraint gives empty results with a count of 0, which
                    // publishResults turns into an invalidated list.
                    if (constraint != null) {
                        // The set is built here on the worker thread, and mPredictionSet is
                        // replaced in publishResults on the UI thread.
                        PredictionSet predictionSet = loadPredictionSet(constraint, mCenter, mRadius);
                        // Assign the data to the FilterResults
                        filteredResults.values = predictionSet;
                        filteredResults.count = predictionSet.getPredictions().size();
                    }
                    return filteredResults;
                }

                @Override
                protected void publishResults(CharSequence contraint, FilterResults results) {
                    if (results != null && results.values != null) {
                        // The set is kept when the results carry no value, so the previous
                        // predictions remain.
                        mPredictionSet = (PredictionSet) results.values;
                    }
                    // A count of 0 invalidates the list instead of refreshing it.
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    }
                    else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }

    /**
     * Rows for recent locations, backed by the list given to the constructor. Each row always
     * shows the location icon.
     */
    public class LocationAdapter extends ArrayAdapter<NamedLocation> {

        private class ViewHolder {
            ImageView mLocationImageView;
            TextView mLocationNameTextView;
            TextView mLocationFullNameTextView;
        }

        public LocationAdapter(Context context, List<NamedLocation> items) {
            super(context, R.layout.list_item_location, items);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            NamedLocation item = getItem(position);

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_location, parent, false);
                holder.mLocationImageView = (ImageView) convertView.findViewById(R.id.list_item_location_imageview);
                holder.mLocationNameTextView = (TextView) convertView.findViewById(R.id.list_item_location_name_textview);
                holder.mLocationFullNameTextView = (TextView) convertView.findViewById(R.id.list_item_location_full_name_textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mLocationImageView.setVisibility(View.VISIBLE);
            holder.mLocationNameTextView.setText(item.getName());
            holder.mLocationFullNameTextView.setText(item.getFullName());

            return convertView;
        }
    }
}
