/*
 * Shows and edits the gig search filters held by the injected FilterManager. onCreate reads the
 * distance choices and the current distance type. onCreateView binds the views, wires each row's
 * listeners in init and then paints their state from FilterManager in updateViews. Price and size
 * are edited in separate activities whose return triggers a title refresh. The location rows
 * resolve addresses asynchronously through DataManager and receive the answers in the onEvent
 * handlers, matched by mPlaceId or mRequestedGeolocateType. Each edit calls invalidateOptionsMenu
 * so the reset item's visibility tracks filtersModified.
 */
package com.talrador.android.app.controller.home.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.home.filter.price.PriceFilterActivity;
import com.talrador.android.app.controller.home.filter.size.SizeFilterActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.PlaceDetailsFailureEvent;
import com.talrador.android.app.data.event.PlaceDetailsSuccessEvent;
import com.talrador.android.app.data.event.ReverseGeocodeFailureEvent;
import com.talrador.android.app.data.event.ReverseGeocodeSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.findgigs.FilterGigsScreenEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.maps.response.PredictionSet;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.geocoding.GeocodingResult;
import com.talrador.android.app.view.PlaceSelectorView;
import com.talrador.android.app.view.list.DeliveryTimeListItemView;
import com.talrador.android.app.view.list.HeaderListItemView;
import com.talrador.android.app.view.list.TitleSubtitleListItemView;
import com.talrador.android.app.view.list.expanding.FilterDistanceListItemView;
import com.talrador.android.app.view.list.expanding.FilterLocationListItemView;
import com.talrador.android.app.view.list.expanding.FilterMilesListItemView;
import com.talrador.android.app.view.list.expanding.FilterNoneListItemView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FilterFragment extends TalradorFragment {

    @Inject protected DataManager mDataManager;
    @Inject protected FilterManager mFilterManager;

    @BindView(R.id.fragment_filter_gig_length_header) protected HeaderListItemView mGigLengthHeader;
    @BindView(R.id.fragment_filter_gig_details_header) protected HeaderListItemView mGigDetailsHeader;
    @BindView(R.id.fragment_filter_none) protected FilterNoneListItemView mFilterNoneListItemView;
    @BindView(R.id.fragment_filter_miles) protected FilterMilesListItemView mFilterMilesListItemView;
    @BindView(R.id.fragment_filter_location) protected FilterLocationListItemView mFilterLocationListItemView;
    @BindView(R.id.fragment_filter_price) protected TitleSubtitleListItemView mFilterPriceListItemView;
    @BindView(R.id.fragment_filter_size) protected TitleSubtitleListItemView mFilterSizeListItemView;
    @BindView(R.id.fragment_filter_delivery_time) protected DeliveryTimeListItemView mDeliveryTimeListItemView;

    private ArrayAdapter<String> mSpinnerAdapter;

    /**
     * Local copy of the distance filter type that the radio rows compare against. Each change also
     * writes it to FilterManager, so the two stay equal.
     */
    private FilterManager.FilterType mSelectedDistanceFilterType;
    /**
     * Records whether the pending reverse-geocode answer belongs to the pickup row or the delivery
     * row. It is saved in onSaveInstanceState because the answer arrives asynchronously and may
     * outlive a recreation.
     */
    private LocationType mRequestedGeolocateType;
    /**
     * Place id of the latest place-details request from either location row. Success events for
     * any other id are dropped, so only the newest request is applied.
     */
    private String mPlaceId;

    /**
     * Distance choices from FilterManager. The spinner's strings are built from this list in the
     * same order, so a spinner position is also an index into it.
     */
    private List<Integer> mMaxDistanceList;

    private AdapterView.OnItemSelectedListener spinnerSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Example: with a list of 10, 25 and 50, picking the second spinner entry gives pos 1
            // and sets the maximum distance to 25.
            mFilterManager.setMaxDistance(mMaxDistanceList.get(pos));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this
        // fragment.
        setHasOptionsMenu(true);
        // mFilterManager is used right after super.onCreate, so injection must have finished by
        // this point. mMaxDistanceList must be set here, before onCreateView builds the spinner
        // adapter from it.
        mMaxDistanceList = mFilterManager.getMaxDistanceList();
        mSelectedDistanceFilterType = mFilterManager.getDistanceFilterType();
        if (savedInstanceState != null) {
            // Restores which location row an in-flight reverse-geocode belongs to. The distance
            // type is not restored from the bundle; it is read from FilterManager above.
            mRequestedGeolocateType = (LocationType)savedInstanceState.getSerializable("FilterFragment.GeolocateType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        mDataManager.clearSearchCache();
        mUnbinder = ButterKnife.bind(this, view);

        // init must run after binding because it dereferences the bound views. It attaches
        // listeners and fixed titles, and updateViews then applies the current selection and
        // values.
        init();

        updateViews();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.fragment_filter, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The reset item appears only while FilterManager reports modified filters, which is why
        // each edit below calls invalidateOptionsMenu.
        menu.findItem(R.id.fragment_filter_reset).setVisible(mFilterManager.filtersModified());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("FilterFragment.GeolocateType", mRequestedGeolocateType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1 = price filter, 2 = size filter
        if (requestCode == 1) {

            // This runs whatever resultCode is, so a cancelled price screen also re-reads its
            // title.
            refreshPriceTitles();

        } else if (requestCode == 2) {

            refreshSizeTitles();
        }

        // The menu is rebuilt for any request code and any resultCode, since the child activity
        // may have changed what filtersModified reports.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.fragment_filter_reset: {
                resetFilters();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    public void onEvent(PlaceDetailsSuccessEvent placeDetailsSuccessEvent) {
        // Both location rows share mPlaceId, so an answer for an older or foreign request is
        // ignored and leaves the progress dialog to the newer request's event.
        if (!placeDetailsSuccessEvent.getPlaceId().equals(mPlaceId)) {
            return;
        }

        GeocodingResult geocodingResult = placeDetailsSuccessEvent.getGeocodingResult();
        // A success without a geocoding result is handled like a failure: the stored addresses and
        // the distance type stay unchanged.
        if (geocodingResult == null) {
            toast(R.string.unable_to_load_place_details);
            getActivity().invalidateOptionsMenu();
            dismissProgressDialog();
            return;
        }

        // Choosing a place switches the distance filter to LOCATION, in both the field and
        // FilterManager.
        mSelectedDistanceFilterType = FilterManager.FilterType.LOCATION;
        mFilterManager.setDistanceFilterType(mSelectedDistanceFilterType);

        LocationType locationType = placeDetailsSuccessEvent.getLocationType();
        String cityState = geocodingResult.getCityState();
        // The event's own location type picks the row, so pickup and delivery requests can share
        // this handler.
        if (locationType == LocationType.PICKUP) {
            mFilterManager.setPickupAddress(geocodingResult);
            mFilterLocationListItemView.setPickupText(cityState);
        } else {
            mFilterManager.setDeliveryAddress(geocodingResult);
            mFilterLocationListItemView.setDeliveryText(cityState);
        }

        getActivity().invalidateOptionsMenu();
        dismissProgressDialog();
    }

    public void onEvent(PlaceDetailsFailureEvent placeDetailsFailureEvent) {
        // No place id is checked here, so any failure shows the toast and closes the dialog.
        toast(R.string.unable_to_load_place_details);
        getActivity().invalidateOptionsMenu();
        dismissProgressDialog();
    }

    public void onEvent(ReverseGeocodeSuccessEvent reverseGeocodeSuccessEvent) {
        List<GeocodingResult> geocodingResults = reverseGeocodeSuccessEvent.getGeocodingResultSet().getResults();
        // No results, including a null list, end the request with a toast and leave the addresses
        // unchanged.
        if (geocodingResults == null || geocodingResults.isEmpty()) {
            toast(R.string.unable_to_geolocate);
            dismissProgressDialog();
            return;
        }
        GeocodingResult geocodingResult = geocodingResults.get(0);
        String cityState = geocodingResult.getCityState();
        // Any value other than PICKUP, including null on a fresh start, sends the result to the
        // delivery address.
        if (mRequestedGeolocateType == LocationType.PICKUP) {
            mFilterManager.setPickupAddress(geocodingResult);
            mFilterLocationListItemView.setPickupText(cityState);
        } else {
            mFilterManager.setDeliveryAddress(geocodingResult);
            mFilterLocationListItemView.setDeliveryText(cityState);
        }

        dismissProgressDialog();
        getActivity().invalidateOptionsMenu();
    }

    public void onEvent(ReverseGeocodeFailureEvent reverseGeocodeFailureEvent) {
        dismissProgressDialog();
        toast(R.string.unable_to_geolocate);
    }

    private void resetFilters() {
        mFilterManager.resetFilters();
        // The distance type is re-read because the value after reset comes from FilterManager. The
        // location texts are cleared here since updateViews does not touch them.
        mSelectedDistanceFilterType = mFilterManager.getDistanceFilterType();
        mFilterLocationListItemView.setPickupText(null);
        mFilterLocationListItemView.setDeliveryText(null);
        updateViews();
        getActivity().invalidateOptionsMenu();
    }

    private void refreshPriceTitles() {
        String text = mFilterManager.getDescriptionForFilterType(FilterManager.FilterType.PRICE);
        mFilterPriceListItemView.setTitles(getString(FilterManager.FilterType.PRICE.getTitleResId()), text);
    }

    private void refreshSizeTitles() {
        String text = mFilterManager.getDescriptionForFilterType(FilterManager.FilterType.SIZE);
        mFilterSizeListItemView.setTitles(getString(FilterManager.FilterType.SIZE.getTitleResId()), text);
    }

    private void init() {
        mGigLengthHeader.setTitle(R.string.gig_length);
        mGigDetailsHeader.setTitle(R.string.gig_details);

        mFilterPriceListItemView.setOnClickListener(v -> {

            // Request code 1 is matched in onActivityResult to refresh the price row.
            startActivityForResult(PriceFilterActivity.newIntent(getActivity()), 1);
        });

        mFilterSizeListItemView.setOnClickListener(v -> {
            // Request code 2 routes the return to refreshSizeTitles.
            startActivityForResult(SizeFilterActivity.newIntent(getActivity()), 2);
        });

        String text = mFilterManager.getDescriptionForFilterType(FilterManager.FilterType.TIME);
        mDeliveryTimeListItemView.setTitles(getString(FilterManager.FilterType.TIME.getTitleResId()), text);
        mDeliveryTimeListItemView.setOnClickListener(v -> {
            // Flips the stored today-only flag and mirrors it on the checkbox. The row's titles
            // stay as set above.
            boolean value = !mFilterManager.filterDeliveryTimeTodayOnly();
            mFilterManager.setFilterDeliveryTimeTodayOnly(value);
            mDeliveryTimeListItemView.setChecked(value);
            getActivity().invalidateOptionsMenu();
        });

        setupSpinnerAdapter();
        mFilterMilesListItemView.setSpinnerAdapter(mSpinnerAdapter);
        mFilterMilesListItemView.setSpinnerListener(spinnerSelectionListener);
        // Selects the spinner entry for the stored maximum by rebuilding its label.
        // ArrayAdapter.getPosition returns -1 when that label is not in the list, for example when
        // the stored value is not one of mMaxDistanceList.
        if (mFilterManager.getMaxDistance() != null) {
            String item = getString(R.string.less_than_miles, mFilterManager.getMaxDistance());
            int spinnerPos = mSpinnerAdapter.getPosition(item);
            mFilterMilesListItemView.setSpinnerSelection(spinnerPos);
        }

        setupFilterListItemView(mFilterMilesListItemView, FilterManager.FilterType.MILES);

        mFilterLocationListItemView.setPickupAutolocateClickListener(v -> {
            showProgressDialog(R.string.please_wait);
            hideKeyboard();
            // Recording the row before the request lets the ReverseGeocodeSuccessEvent handler
            // route the single shared request to pickup or delivery.
            mRequestedGeolocateType = LocationType.PICKUP;
            mDataManager.reverseGeocodeLastLocation();
        });

        mFilterLocationListItemView.setDeliveryAutolocateClickListener(v -> {
            showProgressDialog(R.string.please_wait);
            hideKeyboard();
            mRequestedGeolocateType = LocationType.DELIVERY;
            mDataManager.reverseGeocodeLastLocation();
        });

        GeocodingResult geocodingResult = mFilterManager.getPickupAddress();
        if (geocodingResult != null) {
            mFilterLocationListItemView.setPickupText(geocodingResult.getCityState());
        }

        geocodingResult = mFilterManager.getDeliveryAddress();
        if (geocodingResult != null) {
            mFilterLocationListItemView.setDeliveryText(geocodingResult.getCityState());
        }

        // Alias captured by the anonymous callbacks. It keeps pointing at this view even after
        // unbind sets the field to null.
        final FilterLocationListItemView finalListItemView = mFilterLocationListItemView;
        mFilterLocationListItemView.setPickupLocationListener(new PlaceSelectorView.Callbacks() {
            public void showRecentLocations() {

            }

            @Override
            public void loadPlaceDetails(PredictionSet.Prediction place) {
                // Stored before the request so the success handler can match its event. A later
                // request from either row replaces it.
                mPlaceId = place.getPlaceId();
                showProgressDialog(R.string.please_wait);
                hideKeyboard();
                mDataManager.loadPlaceDetails(place, LocationType.PICKUP);
            }

            @Override
            public void onTextChanged() {
                // Editing the text drops any previously resolved pickup address until a new place
                // is loaded.
                mFilterManager.setPickupAddress(null);
                finalListItemView.validatePickupLocationInput();
            }

            @Override
            public void onNonEmptyDismiss() {
                // When the selector is dismissed with text still in it, an error shows unless a
                // place was resolved for that text.
                GeocodingResult result = mFilterManager.getPickupAddress();
                if (result == null) {
                    finalListItemView.showPickupLocationError(true);
                } else {
                    finalListItemView.showPickupLocationError(false);
                }
            }
        });

        mFilterLocationListItemView.setDestinationLocationListener(new PlaceSelectorView.Callbacks() {
            public void showRecentLocations() {
            }

            @Override
            public void loadPlaceDetails(PredictionSet.Prediction place) {
                mPlaceId = place.getPlaceId();
                showProgressDialog(R.string.please_wait);
                hideKeyboard();
                mDataManager.loadPlaceDetails(place, LocationType.DELIVERY);
            }

            @Override
            public void onTextChanged() {
                // Same clearing rule as the pickup row, applied to the delivery address.
                mFilterManager.setDeliveryAddress(null);
                finalListItemView.validateDeliveryLocationInput();
            }

            @Override
            public void onNonEmptyDismiss() {
                GeocodingResult deliveryLoc = mFilterManager.getDeliveryAddress();
                if (deliveryLoc == null) {
                    finalListItemView.showDeliveryLocationError(true);
                } else {
                    finalListItemView.showDeliveryLocationError(false);
                }
            }
        });

        mFilterLocationListItemView.initFilterListeners();

        setupFilterListItemView(mFilterLocationListItemView, FilterManager.FilterType.LOCATION);
        setupFilterListItemView(mFilterNoneListItemView, FilterManager.FilterType.DISTANCE_ALL);
    }

    private void updateViews() {
        refreshSizeTitles();
        refreshPriceTitles();
        mDeliveryTimeListItemView.setChecked(mFilterManager.filterDeliveryTimeTodayOnly());

        // These calls compare against the local field, which matches FilterManager after onCreate
        // or resetFilters. Only the selected row is checked and expanded.
        updateFilterListItemView(mFilterMilesListItemView, FilterManager.FilterType.MILES);
        updateFilterListItemView(mFilterLocationListItemView, FilterManager.FilterType.LOCATION);
        updateFilterListItemView(mFilterNoneListItemView, FilterManager.FilterType.DISTANCE_ALL);
    }

    private void setupFilterListItemView(final FilterDistanceListItemView view, final FilterManager.FilterType filterType) {
        view.setOnClickListener(v -> {
            // Clicking the row that is already selected does nothing, so FilterManager is not
            // written again and the menu is not rebuilt.
            if (mSelectedDistanceFilterType == filterType) {
                return;
            }
            mSelectedDistanceFilterType = filterType;
            mFilterManager.setDistanceFilterType(mSelectedDistanceFilterType);

            refreshRadioListItems();

            getActivity().invalidateOptionsMenu();
        });

        view.setTitle(getString(filterType.getTitleResId()));
    }

    private void updateFilterListItemView(FilterDistanceListItemView view, FilterManager.FilterType filterType) {
        boolean isSelected = mSelectedDistanceFilterType == filterType;
        view.setRadioButtonSelected(isSelected);
        view.setExpanded(isSelected);
    }

    private void refreshRadioListItems() {
        // All rows are cleared first so that exactly one ends up checked. The DISTANCE_ALL row is
        // never expanded here, and any other type leaves every row unchecked.
        mFilterNoneListItemView.setRadioButtonSelected(false);
        mFilterLocationListItemView.setRadioButtonSelected(false);
        mFilterMilesListItemView.setRadioButtonSelected(false);

        mFilterLocationListItemView.setExpanded(false);
        mFilterMilesListItemView.setExpanded(false);

        // Reads the type from FilterManager, which setupFilterListItemView has just updated to
        // match the field.
        switch (mFilterManager.getDistanceFilterType()) {
            case DISTANCE_ALL: {
                mFilterNoneListItemView.setRadioButtonSelected(true);
                break;
            }
            case LOCATION: {

                mFilterLocationListItemView.setExpanded(true);
                mFilterLocationListItemView.setRadioButtonSelected(true);
                break;
            }
            case MILES: {
                mFilterMilesListItemView.setRadioButtonSelected(true);
                mFilterMilesListItemView.setExpanded(true);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void setupSpinnerAdapter() {
        List<String> arrayList = new ArrayList<>();
        // Each distance is formatted with less_than_miles, the same format init uses to look up
        // the stored maximum's position.
        for (Integer distance : mMaxDistanceList) {
            arrayList.add(getString(R.string.less_than_miles, distance));
        }
        mSpinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrayList);
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        return new FilterGigsScreenEvent();
    }

}
