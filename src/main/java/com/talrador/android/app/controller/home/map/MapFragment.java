/*
 * Shows open gigs either as pins on a Google map or as a paged, swipe-to-refresh list, and keeps
 * the two modes, the selected gig and the map markers in step. User actions and camera moves call
 * triggerMapRefresh, searchMapGigs or searchNearbyGigs, which ask DataManager to load data and set
 * mIsSearching. Results come back as onEvent callbacks that clear that flag. Map results are
 * turned into marker icons on a computation thread, and the markers are then added or updated on
 * the main thread. Selecting a single gig loads its summary, then draws the route polyline, the
 * end marker and the info pane. mAllData, mAllMarkers and mClickedLatLongs are shared between
 * marker building, marker clicks and pruning.
 */
package com.talrador.android.app.controller.home.map;

import android.Manifest;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.FullWidthLinearLayoutManager;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorMapFragment;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.home.estimator.GigEstimatorActivity;
import com.talrador.android.app.controller.home.stackpin.StackPinGigsActivity;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.controller.registration.TermsAndConditionsActivity;
import com.talrador.android.app.controller.trip.TripActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.GigViewHolder;
import com.talrador.android.app.data.adapter.GigsAdapter;
import com.talrador.android.app.data.adapter.ScrollThresholdDetector;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.event.ConnectivitySnackbarShowEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.GigNearbySearchFailureEvent;
import com.talrador.android.app.data.event.GigNearbySearchSuccessEvent;
import com.talrador.android.app.data.event.GigSearchFailureEvent;
import com.talrador.android.app.data.event.GigSearchSuccessEvent;
import com.talrador.android.app.data.event.HomeTabChangedEvent;
import com.talrador.android.app.data.event.LoadCurrentProfileSuccessEvent;
import com.talrador.android.app.data.event.LoadGigSummaryFailureEvent;
import com.talrador.android.app.data.event.LoadGigSummarySuccessEvent;
import com.talrador.android.app.data.event.LoadGigsSuccessEvent;
import com.talrador.android.app.data.event.NotificationSnackbarDismissEvent;
import com.talrador.android.app.data.event.NotificationSnackbarShowEvent;
import com.talrador.android.app.data.event.analytics.ConnectivitySnackbarDismissEvent;
import com.talrador.android.app.data.event.analytics.findgigs.GetEstimateAnalyticEvent;
import com.talrador.android.app.data.event.analytics.findgigs.SendSomethingAnalyticEvent;
import com.talrador.android.app.data.event.analytics.gigs.MapViewAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.findgigs.AllGigsListScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.findgigs.AllGigsMapScreenEvent;
import com.talrador.android.app.data.maps.MarkerCache;
import com.talrador.android.app.data.model.GigLite;
import com.talrador.android.app.data.model.GigStack;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.util.NetworkConnectivityManager;
import com.talrador.android.app.util.TalradorAnimationUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorMapUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.view.GigSummaryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered for events and field injection through the overrides below, so DataManager and the
 * analytics manager are set before onCreate reads them.
 */
public class MapFragment extends TalradorMapFragment implements SwipeRefreshLayout.OnRefreshListener, GigViewHolder.GigClickListener {

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    /**
     * Fragment-manager tag for the no-results dialog, so repeated shows can be told apart in the
     * fragment manager.
     */
    private static final String FRAGMENT_MAPFRAGMENT_NO_RESULTS_DIALOG = "MapFragment.NoResultsDialog";
    /**
     * Bundle key under which onSaveInstanceState stores the camera position and updateMap reads it
     * back.
     */
    private static final String KEY_CAMERA_POSITION = "MapFragment.CameraPosition";
    @Inject
    protected DataManager mDataManager;
    @Inject
    protected MixpanelAnalyticsManager mMixpanelManager;
    /**
     * Last map region searched. Both search paths use it, the list pager reuses it for later
     * pages, and onStop saves it as the fallback for unusable bounds.
     */
    private LatLngBounds mVisibleBounds;
    /**
     * Camera target and zoom captured when a camera move starts. onCameraIdle compares against
     * them to decide whether to search again.
     */
    private LatLng mLastCenter;
    private float mLastZoom;
    /**
     * Set when a gig detail screen is opened, so onResume in list mode keeps the current list
     * instead of refreshing it.
     */
    private boolean mGigDetailClicked;
    /**
     * True while a map or nearby search is in flight. Refreshes and view-mode toggles are refused
     * until a success or failure event clears it.
     */
    private boolean mIsSearching;
    private boolean mIsInitialLocationSearch;
    private boolean mReturningFromFilter;
    private boolean mShowGigList;
    private MenuItem mViewModeMenuItem;
    private int mNearbyGigsPageNumber;
    private int mNearbyGigsTotalPages;
    /**
     * Counts refresh or toggle attempts refused during a search, so the please-wait toast is shown
     * only on every sixth refused attempt.
     */
    private int mToggleViewModeClickCount;

    /**
     * Fixed camera zoom levels. Only LEVEL_12 is used below, both for the start-up location and
     * for the locate-me button.
     */
    private enum Zoom {
        LOCAL(17),
        LEVEL_11(11),
        LEVEL_12(12),
        LEVEL_14(14),
        LEVEL_10(10);

        private int zoomLevel;

        Zoom(int zoomLevel) {
            this.zoomLevel = zoomLevel;
        }

        public int getZoomLevel() {
            return this.zoomLevel;
        }
    }

    /**
     * One marker update produced off the main thread. When marker is null, markerOptions carries a
     * new marker to add; otherwise markerIcon carries the new icon for that existing marker.
     */
    private class ReactiveMapMarkerData {
        public Marker marker;
        public MarkerOptions markerOptions;
        public BitmapDescriptor markerIcon;

        ReactiveMapMarkerData(Marker marker, MarkerOptions markerOptions, BitmapDescriptor markerIcon) {
            this.marker = marker;
            this.markerOptions = markerOptions;
            this.markerIcon = markerIcon;
        }
    }

    @BindView(R.id.fragment_map_create_gig_fab)
    protected FloatingActionButton mCreateGigFab;
    @BindView(R.id.fragment_map_info_pane)
    protected GigSummaryView mGigSummaryView;
    @BindView(R.id.fragment_map_info_pane_linearlayout)
    protected LinearLayout mInfoLinearLayout;
    @BindView(R.id.fragment_map_loading_imageview)
    protected ImageView mLoadingImageView;
    @BindView(R.id.fragment_map_location_fab)
    protected FloatingActionButton mLocationFab;
    @BindView(R.id.fragment_map_mapview)
    protected MapView mMapView;
    @BindDimen(R.dimen.map_controls_overlay_padding_top)
    protected int mPaddingTop;
    @BindView(R.id.fragment_map_info_progress)
    protected ProgressBar mProgressBar;
    @BindView(R.id.fragment_map_gig_recyclerview)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.fragment_map_search_cardview)
    protected CardView mSearchCardView;
    @BindView(R.id.fragment_map_gig_swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fab_sheet_horizontal)
    protected View sheetView;
    private GigsAdapter mAdapter;
    /**
     * Gig or stack data and the matching map markers, both keyed by pin position. The marker
     * subscriber adds to mAllMarkers, mAllData is filled through a main-thread post, and
     * removeOldMarkers prunes both together.
     */
    private HashMap<LatLng, MarkerData> mAllData = new HashMap<>();
    private HashMap<LatLng, Marker> mAllMarkers = new HashMap<>();
    /**
     * Positions the user has clicked. Rebuilt pins at these positions are drawn highlighted, so a
     * rebuild keeps them looking visited.
     */
    private HashSet<LatLng> mClickedLatLongs = new HashSet<>();
    /**
     * Marker for the selected gig's delivery end. It has no mAllData entry, which is why the
     * marker click listener has to exempt it.
     */
    private Marker mEndGigMarker;
    /**
     * Set in onCreate and cleared by the first camera-idle search. While set, updateMap hides the
     * create FAB and shows the sheet view.
     */
    private boolean mIsFirstTimeLaunch = false;
    private boolean mOnScrollListenerActivated;
    private GigLite mSelectedGig;
    private Marker mSelectedGigPickupMarker;
    private Polyline mSelectedPolyline;
    /**
     * Template pin views inflated once and passed to TalradorMapUtils each time a stack or gig
     * marker icon is rendered.
     */
    private View stackView;
    private View markerView;

    /**
     * Starts paging from page 1. When the scroll detector fires, it loads the next nearby page,
     * but only after the first page has arrived (mOnScrollListenerActivated), while no refresh
     * spinner is showing, and while pages remain.
     */
    private void setupAdapter() {
        resetPageNumberAndCount();
        mAdapter = new GigsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new ScrollThresholdDetector(5, () -> {
            if (!mOnScrollListenerActivated || mSwipeRefreshLayout.isRefreshing()) {
                return;
            }
            // A total of 0 means the page count is not known yet, so loading continues. For
            // example, with page 3 of 3 loaded, 3 <= 3 stops further requests.
            if (mNearbyGigsTotalPages != 0 && mNearbyGigsTotalPages <= mNearbyGigsPageNumber) {
                Log.d("TalradorMapFragment", "Reached the end, page " + mNearbyGigsPageNumber + " of " + mNearbyGigsTotalPages);
                return;
            }
            mSwipeRefreshLayout.setRefreshing(true);
            int page = mNearbyGigsPageNumber + 1;
            mDataManager.loadNearbyGigs(mVisibleBounds, page);
            Log.d("TalradorMapFragment", "Loading page " + page);
        }) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is RecyclerView's idle scroll state, so the sheet collapses back into the FAB
                // once scrolling stops.
                if (newState == 0) {
                    TalradorAnimationUtils.toolbarToFab(MapFragment.this.mCreateGigFab, MapFragment.this.sheetView);
                }
            }
        });
    }

    /**
     * Also turns scroll paging off, so a stale scroll cannot request page 2 of the old results
     * before page 1 of the new search arrives.
     */
    private void resetAdapter() {
        resetPageNumberAndCount();
        mAdapter.removeAllItems();
        mOnScrollListenerActivated = false;
    }

    private void resetPageNumberAndCount() {
        // Page 1 is what searchNearbyGigs requests first. A total of 0 marks the count as unknown
        // until a success event reports it.
        mNearbyGigsPageNumber = 1;
        mNearbyGigsTotalPages = 0;
    }

    private void inflateMapViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        stackView = layoutInflater.inflate(R.layout.view_stack_pin, null, false);
        markerView = layoutInflater.inflate(R.layout.view_gig_pin, null, false);
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFirstTimeLaunch = true;
        // The instance is retained across configuration changes, so fields such as the selected
        // gig and the view mode survive a rotation.
        setRetainInstance(true);
        mSelectedGig = null;
        // The starting mode comes from the stored preference that toggleViewMode writes.
        mShowGigList = mDataManager.isGigListDefault();
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_map, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        mRecyclerView.setLayoutManager(new FullWidthLinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        setupAdapter();

        // Marks the first search after the view is built. A no-results failure on that search
        // zooms out to the country bounds.
        mIsInitialLocationSearch = true;

        setupMapView(savedInstanceState);
        setupMapGigsAnimation();

        inflateMapViews();
        setupLoadingView();
        updateGigListViewVisibility();
        // Without a connection, the bottom padding for the snackbar is reserved up front, matching
        // what the snackbar-show animation would set.
        if (!new NetworkConnectivityManager(getActivity()).isConnected())
            mInfoLinearLayout.setPadding(0, 0, 0, TalradorResourceUtils.getPixelsFromResource(getActivity(), R.dimen.snackbar_height));

        return root;
    }

    @Override
    protected MapView getMapView() {
        return mMapView;
    }

    @Override
    protected void setupMapView(Bundle savedInstanceState) {
        // The map view gets a sanitized copy of the saved state, while updateMap below still reads
        // the camera position from the original bundle.
        super.setupMapView(TalradorMapUtils.sanitizedSavedInstanceStateForMapView(savedInstanceState));
        if (getMap() != null) {
            updateMap(savedInstanceState);
        } else {
            // When the map is not available yet, the update is only recorded as pending, together
            // with the saved state it needs.
            this.isUpdatePending = true;
            this.pendingSavedInstanceState = savedInstanceState;
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void updateMap(Bundle savedInstanceState) {
        GoogleMap map = getMap();
        if (map == null) {
            return;
        }

        // Top padding keeps map controls and the camera centre clear of the search card laid over
        // the map.
        map.setPadding(0, mPaddingTop, 0, 0);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setOnMapClickListener(mOnMapClickListener);
        map.setOnMarkerClickListener(mOnMarkerClickListener);
        map.setOnCameraMoveStartedListener(mOnCameraMoveStartedListener);
        map.setOnCameraIdleListener(mOnCameraIdleListener);
        map.setInfoWindowAdapter(new EmptyInfoWindowAdapter(getContext(), R.layout.view_empty_info_window));
        // Zoom is limited to the range 3.5 to 15.
        map.setMaxZoomPreference(15);
        map.setMinZoomPreference(3.5f);

        if (TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            map.setMyLocationEnabled(true);
        }

        // On restore, list mode runs a nearby search instead of moving the camera. Map mode
        // restores the saved camera, and the idle listener then triggers the search.
        if (savedInstanceState != null) {
            CameraPosition savedCameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION);
            if (savedCameraPosition != null) {
                if (mShowGigList) {
                    searchNearbyGigs();
                } else {
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(savedCameraPosition));
                }
            }
        }

        // On first launch the sheet starts expanded in place of the create FAB.
        if (mIsFirstTimeLaunch) {
            mCreateGigFab.setVisibility(View.INVISIBLE);
            sheetView.setVisibility(View.VISIBLE);
        }

        // On a fresh start, the map centres on the known location, or searches the current view
        // when no location is available.
        if (savedInstanceState == null) {
            Location location = mDataManager.getCurrentLocation();
            if (location != null) {
                updateFromLocation(new LatLng(location.getLatitude(), location.getLongitude()), Zoom.LEVEL_12);
            } else {
                triggerMapRefresh();
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_map, menu);
        mViewModeMenuItem = menu.findItem(R.id.fragment_map_view_mode);
        updateGigListViewVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);

            case R.id.fragment_map_view_mode:
                toggleViewMode();
                return true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GoogleMap map = getMap();
        if (map != null) {
            outState.putParcelable(KEY_CAMERA_POSITION, map.getCameraPosition());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 sets mReturningFromFilter. The next map success then clears all
            // existing markers first, and a no-results failure shows the dialog.
            case 0:
                mReturningFromFilter = true;
                triggerMapRefresh();
                break;

            case 1:
                triggerMapRefresh();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 2 matches the permission request in onLocateMeClick. A denial for which
            // no rationale is to be shown opens PermissionRequestActivity.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onLocateMeClick();
                    mDataManager.updateLocationTracking();
                } else {
                    Log.d("TalradorMapFragment", "Permission GPS Denied!");
                    if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Intent intent = PermissionRequestActivity.newIntent(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                        startActivity(intent);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a detail opened in list mode keeps the list and its scroll position; any
        // other resume while visible clears the selection and searches again.
        if (mShowGigList && mGigDetailClicked) {
            mGigDetailClicked = false;
        } else if (mIsFragmentVisibleNow) {
            clearSelectedGig();
            triggerMapRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Persisted so searchNearbyGigs can fall back to it when the live map has no usable
        // bounds.
        mDataManager.saveLastVisibleBounds(mVisibleBounds);
    }

    @Override
    public void onRefresh() {
        onRefreshRequested();
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
        triggerMapRefresh();
        // A pull-to-refresh also collapses an open sheet back into the FAB.
        if (sheetView.getVisibility() == View.VISIBLE)
            TalradorAnimationUtils.toolbarToFab(mCreateGigFab, sheetView);
    }

    @Override
    public void onGigClick(GigSummary gigSummary) {
        showGigDetail(gigSummary.getId());
    }

    /**
     * Refreshes the active mode. List mode clears the adapter and restarts at page 1; map mode
     * searches the visible region.
     */
    private void triggerMapRefresh() {
        if (mIsSearching) {
            // The counter is shared with toggleViewMode. Starting from 0, five refused calls raise
            // it to 5, and the sixth shows the toast and resets it.
            if (mToggleViewModeClickCount == 5) {
                toast(R.string.please_wait);
                mToggleViewModeClickCount = 0;
            } else {
                mToggleViewModeClickCount++;
            }
            return;
        }

        if (mShowGigList) {
            resetAdapter();
            searchNearbyGigs();
        } else {
            searchMapGigs();
        }
    }

    private void toggleViewMode() {
        if (mIsSearching) {
            if (mToggleViewModeClickCount == 5) {
                toast(R.string.please_wait);
                mToggleViewModeClickCount = 0;
            } else {
                mToggleViewModeClickCount++;
            }
            return;
        }
        // Mode switches are refused during a search, so results for one mode cannot arrive after
        // the view has switched to the other.
        TalradorAnimationUtils.toolbarToFab(mCreateGigFab, sheetView);

        mShowGigList = !mShowGigList;
        clearSelectedGig();
        setupMapGigsAnimation();

        if (mShowGigList) {
            resetAdapter();
            searchNearbyGigs();
            EventHelper.postEvent(new AllGigsListScreenEvent());
        } else {
            searchMapGigs();
            EventHelper.postEvent(new AllGigsMapScreenEvent());
        }

        mLocationFab.setVisibility(mShowGigList ? View.INVISIBLE : View.VISIBLE);

        // Stored as the preference that onCreate reads next time.
        mDataManager.setGigListDefault(mShowGigList);

        updateGigListViewVisibility();
    }

    private void searchMapGigs() {
        GoogleMap map = getMap();
        if (map == null) {
            return;
        }

        // The flag is set before the bounds check, so refreshes are refused from here on.
        mIsSearching = true;

        // In map mode there is no fallback to saved bounds, unlike searchNearbyGigs.
        mVisibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
        if (mVisibleBounds == null) {
            return;
        }

        mDataManager.loadGigs(mVisibleBounds);
        mLoadingImageView.setVisibility(View.VISIBLE);
    }

    private void searchNearbyGigs() {
        GoogleMap map = getMap();
        if (map == null) {
            return;
        }

        mIsSearching = true;

        mSwipeRefreshLayout.setRefreshing(true);

        mVisibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
        // Fills in the last saved bounds when the map has no usable projection, for example while
        // the map view is hidden in list mode.
        if (!mapHasUsableVisibleBounds()) {
            mVisibleBounds = mDataManager.getLastVisibleBounds();
        }

        // With no bounds at all, the search flag and spinner are reset here, because no result
        // event will arrive to reset them.
        if (mVisibleBounds == null) {
            mIsSearching = false;
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        mDataManager.loadNearbyGigs(mVisibleBounds, mNearbyGigsPageNumber);
    }

    /**
     * Any corner coordinate exactly equal to 0 counts as unusable. For example, bounds with a
     * southwest latitude of 0.0 make searchNearbyGigs switch to the saved bounds.
     */
    private boolean mapHasUsableVisibleBounds() {
        return !(mVisibleBounds.northeast.latitude == 0 || mVisibleBounds.northeast.longitude == 0 ||
                mVisibleBounds.southwest.latitude == 0 || mVisibleBounds.southwest.longitude == 0);
    }

    private void setupMapGigsAnimation() {
        LayoutTransition transition = new LayoutTransition();
        // Layout-change animations on the info pane apply only in map mode; list mode removes the
        // transition.
        mInfoLinearLayout.setLayoutTransition(mShowGigList ? null : transition);
    }

    /**
     * Supplies the whole info-window frame from a fixed layout and no contents view. The context
     * must be an Activity, because of the cast in getInfoWindow.
     */
    private class EmptyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private int mLayoutId;
        private Context context = null;

        public EmptyInfoWindowAdapter(Context context, int layoutId, String s) {
            this.context = context;
            this.mLayoutId = layoutId;
        }

        public EmptyInfoWindowAdapter(Context context, int layoutId) {
            this(context, layoutId, null);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return ((Activity) context).getLayoutInflater().inflate(mLayoutId, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    private void setupLoadingView() {
        mLoadingImageView.bringToFront();

        DisplayMetrics metrics = TalradorImageUtils.getScreenMetrics(getActivity());
        int screenWidthPx = metrics.widthPixels;
        // Slides the loading image across the full screen width and back, from -width to +width,
        // every 1300 ms, for as long as the animator runs.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLoadingImageView, "x", -screenWidthPx, screenWidthPx);
        objectAnimator.setDuration(1300);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
        mLoadingAnimator = objectAnimator;
    }

    /**
     * mViewModeMenuItem may still be null before the options menu exists, so onCreateOptionsMenu
     * calls this again. The menu title always names the other mode.
     */
    private void updateGigListViewVisibility() {
        if (mShowGigList) {
            if (mViewModeMenuItem != null) {
                mViewModeMenuItem.setTitle(R.string.menu_view_mode_map);
            }
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.INVISIBLE);
            mSearchCardView.setVisibility(View.INVISIBLE);
            // The search card uses a hardware layer only while it is visible in map mode.
            mSearchCardView.setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            if (mViewModeMenuItem != null) {
                mViewModeMenuItem.setTitle(R.string.menu_view_mode_list);
            }
            mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
            mMapView.setVisibility(View.VISIBLE);
            mSearchCardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mSearchCardView.setVisibility(View.VISIBLE);
        }

        mLocationFab.setVisibility(mShowGigList ? View.INVISIBLE : View.VISIBLE);

    }

    private void removeMapGigs() {
        GoogleMap map = getMap();
        if (map != null) {
            // Clearing the map removes every marker and polyline, so the lookup maps and the
            // pickup-marker reference are reset with it.
            map.clear();
            mAllData.clear();
            mSelectedGigPickupMarker = null;
            mAllMarkers.clear();
        }
    }

    private void animateCameraToLocation(LatLng location, Zoom zoomLevel) {
        GoogleMap map = getMap();
        if (map == null) {
            return;
        }

        if (location == null || zoomLevel == null) {
            return;
        }

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel.getZoomLevel()));
    }

    private void moveCameraToLocation(LatLng location, Zoom zoomLevel) {
        GoogleMap map = getMap();
        if (map == null) {
            return;
        }

        if (location == null || zoomLevel == null) {
            return;
        }

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel.getZoomLevel()));
    }

    /**
     * List mode moves the camera at once and searches directly. Map mode animates the camera, and
     * onCameraIdle starts the search when the animation ends.
     */
    private void updateFromLocation(LatLng location, Zoom zoomLevel) {
        if (mShowGigList) {
            moveCameraToLocation(location, zoomLevel);
            searchNearbyGigs();
        } else {
            animateCameraToLocation(location, zoomLevel);
        }
    }

    private void showNoGigsDialog() {
        new AlertDialogFragment.Builder()
                .setTitleResId(R.string.no_filter_results_dialog_title)
                .setMessageResId(R.string.no_filter_results_dialog_message)
                .setPositiveButtonResId(android.R.string.ok)
                .build()
                .show(getActivity().getSupportFragmentManager(), FRAGMENT_MAPFRAGMENT_NO_RESULTS_DIALOG);
    }

    @OnClick(R.id.fragment_map_create_gig_fab)
    protected void onCreateGigFabClick() {
        if (mSelectedGig != null)
            clearSelectedGig();
        TalradorAnimationUtils.fabToToolbar(mCreateGigFab, sheetView);
    }

    @OnClick(2131296400)
    protected void onCreateGigItemClick() {
        Intent intent;
        // Both branches open the same screen; the analytics event is posted only when a profile is
        // loaded.
        if (mDataManager.getCurrentProfile() == null) {
            intent = CreateGigActivity.newIntent(getActivity());
        } else {
            EventHelper.postEvent(new SendSomethingAnalyticEvent());
            intent = CreateGigActivity.newIntent(getActivity());
        }

        mMixpanelManager.send(new EventBuilder.Builder("send something")
                .addProp("source", "browse gigs").build());
        startActivity(intent);
    }

    @OnClick(R.id.btn_get_estimate)
    protected void onGetEstimateItemClick() {
        EventHelper.postEvent(new GetEstimateAnalyticEvent());
        Intent i = GigEstimatorActivity.newIntent(getActivity());
        i.putExtra("GigEstimatorActivity.StartedBy", 4);
        startActivity(i);
    }

    @SuppressLint("MissingPermission")
    @OnClick(R.id.fragment_map_location_fab)
    public void onLocateMeClick() {
        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            return;
        }
        GoogleMap map = getMap();
        if (map == null) {
            return;
        }

        Location currentLocation = mDataManager.getCurrentLocation();

        // A location that is missing or expired falls back to the country-wide view with an
        // unable-to-locate toast.
        if (currentLocation != null && !TalradorMapUtils.isLocationDataExpired(currentLocation)) {
            map.setMyLocationEnabled(true);

            updateFromLocation(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), Zoom.LEVEL_12);
        } else {
            handleCantFindLocation();
        }
    }

    @OnClick(R.id.fragment_map_info_pane)
    void onInfoClick() {
        // Only reachable while a gig is selected, because the info pane is hidden whenever
        // mSelectedGig is cleared.
        showGigDetail(mSelectedGig.getId());
    }

    @OnClick(R.id.fragment_map_search_cardview)
    protected void onSearchBarClick() {
        startActivity(TripActivity.newIntent(getActivity()));
        getActivity().overridePendingTransition(R.anim.com_mixpanel_android_fade_in, R.anim.com_mixpanel_android_fade_out);
    }

    public void onEvent(GigSearchSuccessEvent event) {
        // Search flags and the loading view are reset before the detach check, so they are cleared
        // even when no markers are drawn.
        prepareMapForMarkers();
        if (getActivity() == null) return;
        // The handler is bound to the calling thread's looper and is later used to post marker
        // removals from onCompleted.
        Handler handler = new Handler();
        addMarkersToMap(event)
                .subscribeOn(Schedulers.computation())
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(markerOptionsSubscriber(event, handler));

        // Draws the route of a selection whose polyline is not on the map yet.
        if (mSelectedGig != null && mSelectedPolyline == null) renderSelectedGig();
        mReturningFromFilter = false;
    }

    protected void prepareMapForMarkers() {
        mLoadingImageView.setVisibility(View.GONE);
        mIsInitialLocationSearch = false;
        mIsSearching = false;
        if (mReturningFromFilter) {
            removeMapGigs();
        }
    }

    /**
     * Works on snapshots of the shared collections, so the computation thread never reads the live
     * HashMaps. Its only write to mAllData is posted to the main thread.
     */
    protected Observable<ReactiveMapMarkerData> addMarkersToMap(GigSearchSuccessEvent event) {
        final Map<LatLng, MarkerData> allData = new HashMap<>(mAllData);
        final Map<LatLng, Marker> allMarkers = new HashMap<>(mAllMarkers);
        final HashSet<LatLng> clickedLatLongs = new HashSet<>(mClickedLatLongs);
        final Handler mainHandler = new Handler();
        return Observable.create(subscriber -> {
            for (Map.Entry<LatLng, MarkerData> item : event.getMapSearchData().entrySet()) {
                Marker marker = null;
                MarkerData gigModel = item.getValue();
                MarkerData currentGigModel = allData.get(gigModel.getPosition());
                // A position that already has a marker is skipped unless its data changed. In that
                // case the cached icon is evicted and the existing marker is reused for the new
                // icon.
                if (allMarkers.containsKey(gigModel.getPosition())) {
                    if (currentGigModel != null && !currentGigModel.equals(gigModel)) {
                        LatLng latLng = currentGigModel.getPosition();
                        MarkerCache.getInstance().getLruCache().remove(latLng);
                        marker = allMarkers.get(latLng);
                    } else continue;
                }
                mainHandler.post(() -> mAllData.put(item.getKey(), item.getValue()));
                boolean highlight = clickedLatLongs.contains(gigModel.getPosition());
                if (gigModel.isStack()) {
                    subscriber.onNext(getStackMarkerData(gigModel, marker, highlight));
                } else {
                    subscriber.onNext(getGigMarkerData(gigModel, marker, highlight));
                }
                try {
                    // The 5 ms pause spreads emissions out. For example, 200 new pins take at
                    // least one second to stream to the main thread.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                }
            }
            subscriber.onCompleted();
        });
    }

    /**
     * Reuses the given marker when there is one and returns only a fresh icon. Otherwise it
     * returns options for a centre-anchored new marker at the stack's position.
     */
    protected ReactiveMapMarkerData getStackMarkerData(MarkerData gigModel, Marker marker, boolean highlight) {
        GigStack stackModel = (GigStack) gigModel;
        MarkerOptions markerOptions = new MarkerOptions();
        ReactiveMapMarkerData reactiveMapMarkerData = new ReactiveMapMarkerData(marker, null, null);
        if (marker == null) {
            markerOptions.icon(TalradorMapUtils.getStackMarker(stackView, stackModel, highlight));
            markerOptions.anchor(.5f, .5f);
            markerOptions.position(stackModel.getPosition());
            reactiveMapMarkerData.markerOptions = markerOptions;
        } else {
            reactiveMapMarkerData.markerIcon = TalradorMapUtils.getStackMarker(stackView, stackModel, highlight);
        }
        return reactiveMapMarkerData;
    }

    protected ReactiveMapMarkerData getGigMarkerData(MarkerData gigModel, Marker marker, boolean highlight) {
        GigLite gigLite = (GigLite) gigModel;
        MarkerOptions markerOptions = new MarkerOptions();
        ReactiveMapMarkerData markerData = new ReactiveMapMarkerData(marker, null, null);
        if (marker == null) {
            markerOptions.icon(TalradorMapUtils.getGigMarker(markerView, gigLite, highlight));
            markerOptions.anchor(.5f, .5f);
            markerOptions.position(gigLite.getPosition());
            markerData.markerOptions = markerOptions;
        } else {
            markerData.markerIcon = TalradorMapUtils.getGigMarker(markerView, gigLite, highlight);
        }
        return markerData;
    }

    /**
     * Collects first and removes afterwards, because removing entries from mAllMarkers while
     * iterating its values would throw a ConcurrentModificationException.
     */
    protected void removeOldMarkers(GigSearchSuccessEvent event, Handler handler) {
        Iterator<Marker> it = mAllMarkers.values().iterator();
        ArrayList<LatLng> locsToRemove = new ArrayList<>();
        while (it.hasNext()) {
            Marker marker = it.next();
            if (!event.getMapSearchData().containsKey(marker.getPosition())) {
                // Make sure selected marker stays on map
                if (mSelectedPolyline != null && mSelectedGigPickupMarker != null && mSelectedGigPickupMarker.getPosition().equals(marker.getPosition()))
                    continue;
                locsToRemove.add(marker.getPosition());
            }
        }
        for (LatLng latLng : locsToRemove) {
            handler.post(new RemoveMarkerRunnable(mAllMarkers.get(latLng), handler));
            mAllData.remove(latLng);
            mAllMarkers.remove(latLng);
        }
    }


    /**
     * Applies each item on the main thread. Items with options add a new marker, or update the icon
     * of a marker already at that position; items without options update the icon of the reused
     * marker. request(Long.MAX_VALUE) asks for every item at
     * once. Stale markers are pruned only in onCompleted, after all new ones are in. onError only
     * logs, so no pruning happens after a failed build.
     */
    protected Subscriber<ReactiveMapMarkerData> markerOptionsSubscriber(GigSearchSuccessEvent event, Handler handler) {
        return new Subscriber<ReactiveMapMarkerData>() {
            @Override
            public void onCompleted() {
                removeOldMarkers(event, handler);
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("TalradorMapFragment", e.getMessage());
            }

            @Override
            public void onNext(ReactiveMapMarkerData r) {
                MarkerOptions markerOptions = r.markerOptions;
                Marker marker = r.marker;
                BitmapDescriptor descriptor = r.markerIcon;
                if (markerOptions == null) {
                    marker.setIcon(descriptor);
                } else if (mAllMarkers.containsKey(markerOptions.getPosition())) {
                    mAllMarkers.get(markerOptions.getPosition()).setIcon(markerOptions.getIcon());
                } else {
                    Marker newMarker = getMap().addMarker(markerOptions);
                    mAllMarkers.put(newMarker.getPosition(), newMarker);
                }
            }

            @Override
            public void onStart() {
                request(Long.MAX_VALUE);
            }
        };
    }

    GoogleMap.OnCameraIdleListener mOnCameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            GoogleMap map = getMap();
            if (map == null || !mIsFragmentVisibleNow) {
                return;
            }
            mVisibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
            // A search runs on the first idle, with no recorded move, or after any zoom change. At
            // the same zoom it runs only when the centre moved at least 7000 metres; a 5 km pan,
            // for example, is ignored.
            if (mLastCenter == null || mLastZoom != map.getCameraPosition().zoom) {
                Log.d("TalradorMapFragment", "Searching Map Gigs");
                if (!mIsSearching) {
                    searchMapGigs();
                }
                mIsFirstTimeLaunch = false;
            } else {
                // Same zoom: only search again if the camera moved far enough.
                double delta = SphericalUtil.computeDistanceBetween(map.getCameraPosition().target, mLastCenter);
                Log.d("TalradorMapFragment", "Avoiding search if delta: " + delta + " < " + 7000.0);
                if (delta < 7000) {
                    return;
                }
                Log.d("TalradorMapFragment", "Searching Map Gigs");
                if (!mIsSearching) {
                    searchMapGigs();
                }
                mIsFirstTimeLaunch = false;
            }
        }
    };

    GoogleMap.OnCameraMoveStartedListener mOnCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int i) {
            GoogleMap map = getMap();
            if (map == null || !mIsFragmentVisibleNow) {
                return;
            }
            mLastZoom = map.getCameraPosition().zoom;
            mLastCenter = map.getCameraPosition().target;
        }
    };
    GoogleMap.OnMarkerClickListener mOnMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            MarkerData gigModel = mAllData.get(marker.getPosition());
            // Returning true consumes the click, so the map shows no default info window and makes
            // no default camera move.
            if (gigModel == null) {
                // No data for this marker; drop it unless it is the delivery marker.
                if (mEndGigMarker == null || !positionEquals(mEndGigMarker.getPosition(), marker.getPosition()))
                    marker.remove();
                return true;
            }

            EventHelper.postEvent(new MapViewAnalyticEvent());

            // Remembered so that rebuilt pins at this position stay highlighted.
            mClickedLatLongs.add(gigModel.getPosition());

            if (sheetView.getVisibility() == View.VISIBLE)
                TalradorAnimationUtils.toolbarToFab(mCreateGigFab, sheetView);

            getMap().animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));

            // A stack opens a list of its gigs instead of being selected, with its icon switched
            // to the highlighted style.
            if (gigModel.isStack()) {
                GigStack stackModel = (GigStack) gigModel;
                marker.setIcon(TalradorMapUtils.getStackMarker(stackView, stackModel, true));

                Intent intent = StackPinGigsActivity.newIntent(getContext());
                mDataManager.loadStackedGigs(stackModel.getIdsString());
                startActivity(intent);
            } else {
                GigLite lite = (GigLite) gigModel;
                marker.setIcon(TalradorMapUtils.getGigMarker(markerView, lite, true));
                // The previous pickup marker gets its highlighted gig icon back, replacing the
                // start-pin icon from renderSelectedGig.
                if (mSelectedGigPickupMarker != null && mSelectedGig != null)
                    mSelectedGigPickupMarker.setIcon(TalradorMapUtils.getGigMarker(markerView, mSelectedGig, true));
                mSelectedGig = lite;
                mSelectedGigPickupMarker = marker;
                renderSelectedGig();
            }

            return true;
        }
    };
    GoogleMap.OnMapClickListener mOnMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            clearSelectedGig();
            if (sheetView.getVisibility() == View.VISIBLE)
                TalradorAnimationUtils.toolbarToFab(mCreateGigFab, sheetView);
        }
    };

    /**
     * Removes the route and the end marker, restores the pickup pin's icon and hides the info
     * pane. The pickup marker reference is kept, because renderSelectedGig and the event handlers
     * reuse it.
     */
    private void clearSelectedGig() {
        System.gc();
        try {
            if (mEndGigMarker != null)
                mEndGigMarker.remove();

            if (mSelectedPolyline != null)
                mSelectedPolyline.remove();
            if (mSelectedGigPickupMarker != null && mSelectedGig != null) {
                mSelectedGigPickupMarker.setIcon(TalradorMapUtils.getGigMarker(markerView, mSelectedGig, true));
            }
        } catch (IllegalArgumentException e) {
            Log.e("TalradorMapFragment", e.getLocalizedMessage());
        }
        mSelectedGig = null;
        mSelectedPolyline = null;
        mEndGigMarker = null;
        renderGigInfoView(null);
    }

    private void renderSelectedGig() {
        GigLite gig = mSelectedGig;

        // clearSelectedGig nulls mSelectedGig, so the gig is saved first and restored afterwards.
        clearSelectedGig();
        mSelectedGig = gig;

        GigSummary gigSummary = mDataManager.getGigSummary(mSelectedGig.getId());
        // Without a cached summary or route, a load is started; LoadGigSummarySuccessEvent for
        // this gig calls back here to draw it.
        if (gigSummary == null || gigSummary.getRoutePath() == null) {
            showGigSummaryLoading(true);

            mDataManager.loadGigSummary(mSelectedGig.getId());
        } else {
            showGigSummaryLoading(false);

            renderGigInfoView(gigSummary);
            LatLng startHomeLatLng = gigSummary.getPickupLatLng();
            LatLng endHomeLatLng = gigSummary.getDeliveryLatLng();
            List<LatLng> routePath = gigSummary.getRoutePath();

            // Always true in this branch, since a null route path takes the loading branch above.
            if (routePath != null) {
                PolylineOptions polylineOptions = TalradorMapUtils.getRoutePolylineOptions(getActivity(), startHomeLatLng, endHomeLatLng, routePath);
                mSelectedPolyline = getMap().addPolyline(polylineOptions);
            }

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View endView = inflater.inflate(R.layout.view_gig_pin_end, null);
            BitmapDescriptor endGigIcon = TalradorMapUtils.createBitmapDescriptor(getActivity().getApplicationContext(),
                    endView);

            mEndGigMarker = getMap().addMarker(new MarkerOptions().icon(endGigIcon).position(endHomeLatLng).anchor(.5f,
                    .5f));
            mEndGigMarker.showInfoWindow();

            View startView = inflater.inflate(R.layout.view_gig_pin_start, null);
            TalradorMapUtils.setStartMarkerViewValues(startView, (int) mSelectedGig.getDistance());
            BitmapDescriptor startGigIcon = TalradorMapUtils.createBitmapDescriptor(getActivity(), startView);
            mSelectedGigPickupMarker.setIcon(startGigIcon);
            mSelectedGigPickupMarker.showInfoWindow();
            // A distance of 0 hides the route and the end pin, leaving only the start pin.
            if (gigSummary.getDistance() == 0) {
                mSelectedPolyline.setVisible(false);
                mEndGigMarker.setVisible(false);
            }
        }
    }

    private void renderGigInfoView(GigSummary gigSummary) {
        if (gigSummary == null) {
            mGigSummaryView.setVisibility(View.GONE);
            setMapBottomPadding(0);
        } else {
            mGigSummaryView.setGigSummary(gigSummary, true, true);
            mGigSummaryView.setAvatarVisible(false);
            mGigSummaryView.setTitleLines(1);
            mGigSummaryView.setVisibility(View.VISIBLE);
            // Bottom map padding matches the pane's height, so the camera centre stays above the
            // pane.
            setMapBottomPadding(mGigSummaryView.getHeight());
        }
    }

    private void showGigSummaryLoading(boolean isLoading) {
        if (isLoading) {
            mProgressBar.setVisibility(View.VISIBLE);
            setMapBottomPadding(mProgressBar.getHeight());
        } else {
            mProgressBar.setVisibility(View.GONE);
            setMapBottomPadding(0);
        }
    }

    private void setMapBottomPadding(int padding) {
        GoogleMap map = getMap();
        if (map == null) {
            return;
        }
        map.setPadding(0, mPaddingTop, 0, padding);
    }

    @SuppressLint("MissingPermission")
    private void handleCantFindLocation() {
        toast(R.string.unable_to_locate_you);
        if (TalradorPermissionUtils.hasGpsPermission(getActivity())) {
            getMap().setMyLocationEnabled(false);
        }
        zoomToCountry(TalradorMapUtils.getBoundingPointsOfUSA());
    }

    /**
     * Fits the camera to every given point, with 10 px padding as an instant move in list mode and
     * 30 px as an animation in map mode. An empty or null list does nothing.
     */
    private void zoomToCountry(List<LatLng> usaBounds) {
        if (usaBounds == null || usaBounds.isEmpty()) {
            return;
        }
        GoogleMap map = getMap();
        if (map == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : usaBounds) {
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();
        if (mShowGigList) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
        }
    }

    private void showGigDetail(int gigId) {
        Intent intent = GigDetailActivity.newIntent(getActivity(), gigId);
        // The started-by extra is 1 from the list and 2 from the map; mGigDetailClicked is read by
        // onResume.
        intent.putExtra("GigDetailActivity.StartedBy", mShowGigList ? 1 : 2);
        startActivity(intent);
        mGigDetailClicked = true;
    }

    /**
     * Compares coordinates for exact equality, with no tolerance.
     */
    private boolean positionEquals(LatLng a, LatLng b) {
        return (a.latitude == b.latitude &&
                a.longitude == b.longitude
        );
    }

    public void onEvent(GigSearchFailureEvent event) {
        mIsSearching = false;
        mLoadingImageView.setVisibility(View.GONE);
        showGigSummaryLoading(false);

        // No results right after a filter shows the dialog and clears the pins. No results on the
        // first location search zooms out to the country instead.
        if (event.getReason() == GigSearchFailureEvent.Reason.NO_RESULTS_FOUND) {
            if (mReturningFromFilter) {
                showNoGigsDialog();
                removeMapGigs();
            } else if (mIsInitialLocationSearch) {
                zoomToCountry(TalradorMapUtils.getBoundingPointsOfUSA());
            }
        }

        mReturningFromFilter = false;
        mIsInitialLocationSearch = false;
    }

    public void onEvent(GigNearbySearchSuccessEvent event) {
        mIsSearching = false;
        // Scroll paging is enabled only once page 1 has arrived, and the reported page and total
        // drive the end check in setupAdapter.
        mOnScrollListenerActivated = true;
        mSwipeRefreshLayout.setRefreshing(false);
        mNearbyGigsPageNumber = event.getPageNumber();
        mNearbyGigsTotalPages = event.getTotalPageCount();
        Log.d("TalradorMapFragment", "Loaded page " + mNearbyGigsPageNumber + " out of " + mNearbyGigsTotalPages);
        mAdapter.appendItems(mDataManager.getNearbyGigs(mNearbyGigsPageNumber));
    }

    public void onEvent(GigNearbySearchFailureEvent event) {
        mIsSearching = false;
        mSwipeRefreshLayout.setRefreshing(false);
        if (event.getReason() == GigSearchFailureEvent.Reason.NO_RESULTS_FOUND) {
            showNoGigsDialog();
        } else {
            toast(R.string.failed_to_search_gigs);
        }
    }

    public void onEvent(LoadGigsSuccessEvent event) {
        if (mSelectedGig != null && mSelectedGigPickupMarker != null) {
            renderSelectedGig();
        }
    }

    public void onEvent(LoadGigSummarySuccessEvent event) {
        // Re-renders only when the summary belongs to the gig still selected; otherwise only the
        // progress bar is hidden.
        if (mSelectedGig != null && mSelectedGigPickupMarker != null && mSelectedGig.getId() == event.getGigId()) {
            renderSelectedGig();
        } else showGigSummaryLoading(false);
    }

    public void onEvent(LoadGigSummaryFailureEvent event) {
        if (mSelectedGig != null && mSelectedGig.getId() == event.getGigId())
            showGigSummaryLoading(false);
    }

    public void onEvent(HomeTabChangedEvent event) {
        if (event.getTabIndex() == HomeActivity.TabType.MAP.getPosition()) {
            // Refreshes first and then clears the selection, so the map is searched again each
            // time this tab is shown.
            triggerMapRefresh();
            clearSelectedGig();
            if (sheetView.getVisibility() == View.VISIBLE)
                TalradorAnimationUtils.toolbarToFab(mCreateGigFab, sheetView);
        }
    }

    public void onEvent(LoadCurrentProfileSuccessEvent event) {
        // Acts only while visible, so the terms screen is not opened from a background tab.
        if (!mIsFragmentVisibleNow) {
            return;
        }

        Profile profile = mDataManager.getCurrentProfile();
        if (profile != null) {
            if (profile.isTosUpdateRequired()) {
                startActivity(TermsAndConditionsActivity.newIntent(getActivity()));
            }
        }
    }

    public void onEvent(ConnectivitySnackbarShowEvent event) {
        // Grows the info area's bottom padding from 0 to the snackbar height over 100 ms, after a
        // 100 ms delay, so content moves clear of the snackbar.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, TalradorResourceUtils.getPixelsFromResource(getActivity(), R.dimen.snackbar_height));
        valueAnimator.setStartDelay(100);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(anim -> mInfoLinearLayout.setPadding(0, 0, 0, Integer.parseInt(anim.getAnimatedValue().toString())));
        valueAnimator.start();
    }

    public void onEvent(ConnectivitySnackbarDismissEvent event) {
        // Shrinks the bottom padding back to 0 over 100 ms without a delay.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(TalradorResourceUtils.getPixelsFromResource(getActivity(), R.dimen.snackbar_height), 0);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(anim -> mInfoLinearLayout.setPadding(0, 0, 0, Integer.parseInt(anim.getAnimatedValue().toString())));
        valueAnimator.start();
    }

    public void onEvent(NotificationSnackbarShowEvent event) {
        // Same padding animation as for the connectivity snackbar, from 0 up to the snackbar
        // height.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, TalradorResourceUtils.getPixelsFromResource(getActivity(), R.dimen.snackbar_height));
        valueAnimator.setStartDelay(100);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(anim -> mInfoLinearLayout.setPadding(0, 0, 0, Integer.parseInt(anim.getAnimatedValue().toString())));
        valueAnimator.start();
    }

    public void onEvent(NotificationSnackbarDismissEvent event) {
        // Returns the bottom padding to 0 when the notification snackbar goes away.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(TalradorResourceUtils.getPixelsFromResource(getActivity(), R.dimen.snackbar_height), 0);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(anim -> mInfoLinearLayout.setPadding(0, 0, 0, Integer.parseInt(anim.getAnimatedValue().toString())));
        valueAnimator.start();
    }


}
