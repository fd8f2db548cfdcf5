/*
 * Shows one trip on a map with the gigs found along its route, lets the user select a gig to see
 * its route and summary, and toggles the trip's alert. onCreateView asks DataManager for the route
 * gigs, and the results come back later through the onEvent handlers. The route success handler
 * stores mGigLites, draws markers and the polygon, and frames the camera. A marker tap sets
 * mClickedMarkerGigLite and mSelectedGigPickupMarker and calls renderSelectedGig. If the gig's
 * summary or route path is not cached yet, renderSelectedGig requests it, and
 * LoadGigSummarySuccessEvent calls renderSelectedGig again. Dialog answers return through
 * onActivityResult, keyed by the REQUEST_ codes.
 */
package com.talrador.android.app.controller.trip;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.ui.IconGenerator;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorMapFragment;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.notification.LongerGigsNotificationActivity;
import com.talrador.android.app.controller.unregistered.UnregisteredUserPromptActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.GigViewHolder;
import com.talrador.android.app.data.event.LoadGigSummaryFailureEvent;
import com.talrador.android.app.data.event.LoadGigSummarySuccessEvent;
import com.talrador.android.app.data.event.LoadRouteGigsFailureEvent;
import com.talrador.android.app.data.event.LoadRouteGigsNoResultsEvent;
import com.talrador.android.app.data.event.LoadRouteGigsSuccessEvent;
import com.talrador.android.app.data.event.SaveTripFailureEvent;
import com.talrador.android.app.data.event.SaveTripSuccessEvent;
import com.talrador.android.app.data.event.TripUpdatedFailureEvent;
import com.talrador.android.app.data.event.TripUpdatedSuccessEvent;
import com.talrador.android.app.data.model.GigLite;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorMapUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.GigSummaryView;
import com.talrador.android.app.view.TripCardView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class TripMapFragment extends TalradorMapFragment
    implements GigViewHolder.GigClickListener, TripCardView.TripNotificationClickListener
{
    /**
     * Each dialog is looked up by its tag before it is shown, so a second tap does not stack a
     * duplicate dialog.
     */
    private static final String DIALOG_TAG_ALERT_OFF = "TripMapFragment.TurnOffNotificationDialog";
    private static final String DIALOG_TAG_REACH_TRIP_LIMIT    = "TripMapFragment.ReachTripLimitDialog";
    private static final String DIALOG_TAG_NO_RESULTS          = "TripMapFragment.NoResultsDialog";

    private static final String ARG_TRIP = "TripMapFragment.Trip";
    private static final String ARG_TRIP_GIG_ID = "TripMapFragment.TripGigId";

    /**
     * getCircleLatLngs offsets each city by this many meters to the north, east, south and west,
     * so the camera framing always includes that margin around both ends of the trip.
     */
    private static final double DEFAULT_RADIUS_METERS = 40233.6; //Radius of a circle around a city in meters (25 miles)
    private static final String LOG_TAG = "TalradorMapFragment";

    /**
     * These codes are given to the dialogs as target request codes and to the settings intent.
     * onActivityResult switches on them, and REQUEST_NOTIFICATION_SETTING has no case there, so
     * returning from settings changes nothing.
     */
    private static final int REQUEST_TURN_OFF_ALERT = 1;
    private static final int REQUEST_TRIP_LIMIT_DIALOG = 2;
    private static final int REQUEST_NO_RESULTS_DIALOG = 3;
    private static final int REQUEST_NOTIFICATION_SETTING = 4;

    @BindView( R.id.fragment_trip_map_loading_imageview )
    protected ImageView          mLoadingImageView;

    @BindView( R.id.fragment_trip_map_mapview )
    protected MapView            mMapView;

    @BindView( R.id.fragment_trip_map_info_pane )
    protected GigSummaryView     mGigSummaryView;

    @BindView(R.id.fragment_trip_map_tripcardview)
    protected TripCardView mTripCardView;

    @BindView(R.id.fragment_trip_map_root)
    protected RelativeLayout mRoot;

    @Inject
    protected DataManager mDataManager;

    private Trip         mTrip;
    /**
     * Null until the first route result arrives. It is later extended with the trip gig when that
     * gig is missing from the results.
     */
    private List<GigLite>       mGigLites;
    /**
     * The gig currently selected on the map. renderSelectedGig, onInfoClick and the icon restore
     * in clearSelectedGig all read it.
     */
    private GigLite mClickedMarkerGigLite;
    /**
     * Positions the user has selected. When markers are rebuilt, this set decides the last
     * argument of getGigMarker, so a gig picked earlier gets the same icon form that
     * clearSelectedGig gives a deselected pin.
     */
    private HashSet<LatLng> mClickedLatLongs;

    /**
     * -1 when the fragment was created without a gig id. Otherwise it is the gig to select
     * automatically once the route results arrive.
     */
    private int                       mTripGigId;
    /**
     * The marker of the selected gig. Its icon is swapped for the start pin while the gig is
     * selected and put back when the selection is cleared.
     */
    private Marker                    mSelectedGigPickupMarker;
    private Polyline                  mSelectedPolyline;
    /**
     * Recorded by renderSelectedGig, so that after a refresh the newly created marker for the same
     * gig id becomes the selected one again.
     */
    private int                       mSelectedMarkerGigId;
    private Marker                    mEndGigMarker;
    private IconGenerator             mMarkerIconGenerator;
    private View                      mGigView;
    /**
     * Only onRefreshRequested sets this to true. The route success handler uses it to restore the
     * previous selection on the redrawn map.
     */
    private boolean                   mIsRefreshRequested;
    private ActionBar                 mActionBar;

    /**
     * @param trip The trip to display
     * @return A Fragment for display a trip on a map
     */
    public static TripMapFragment newInstance( Trip trip ) {
        // Only the trip is stored, so onCreate falls back to -1 for the gig id and nothing is
        // preselected.
        Bundle args = new Bundle();
        args.putSerializable( ARG_TRIP, trip );

        TripMapFragment fragment = new TripMapFragment();
        fragment.setArguments( args );
        return fragment;
    }

    /**
     * Like the single-argument factory, but it also records a gig to select once the route results
     * arrive.
     */
    public static TripMapFragment newInstance(Trip trip, int tripGigId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TRIP, trip);
        args.putInt(ARG_TRIP_GIG_ID, tripGigId);

        TripMapFragment fragment = new TripMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRefreshRequested() {
        // Reloads the route gigs for the same trip. The flag set below lets the success handler
        // reselect the gig that was open before the reload.
        super.onRefreshRequested();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.loading);
        }
        mLoadingImageView.setVisibility(View.VISIBLE);
        mDataManager.loadRouteSearchGigs(mTrip);
        mIsRefreshRequested = true;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        Bundle arguments = getArguments();
        // The arguments must come from one of the newInstance factories, because a missing bundle
        // fails here.
        mTrip = (Trip) arguments.get(ARG_TRIP);
        // -1 is the no-gig marker that every later check compares against.
        mTripGigId = arguments.getInt(ARG_TRIP_GIG_ID, -1);
        mClickedLatLongs = new HashSet<>();

        setHasOptionsMenu( true );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate( R.layout.fragment_trip_map, container, false );
        mUnbinder = ButterKnife.bind( this, view );

        // The cast requires the hosting activity to be a TripMapActivity.
        mActionBar = ((TripMapActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.loading);
        }

        // The gig search starts only when a trip was supplied. The progress dialog shown here is
        // dismissed by the route success, failure or no-results handler.
        if( mTrip != null ) {
            mTripCardView.setTripView(mTrip);
            mTripCardView.setTripNotificationClickListener(this);
            mDataManager.loadRouteSearchGigs( mTrip );
            showProgressDialog( R.string.please_wait );
        }

        setupMapView( savedInstanceState );
        setupLoadingView();
        // The icon generator and pin view must exist before the route success handler builds
        // markers. Those handlers run later, after this view setup has finished.
        initMarkerRenderElement();
        
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled dialog, leaves the trip untouched.
        if(resultCode!= Activity.RESULT_OK){
            return;
        }

        switch(requestCode){
            // Confirms the turn-off dialog. The alert is disabled locally and then sent as an
            // update, and TripUpdatedSuccessEvent refreshes the card.
            case REQUEST_TURN_OFF_ALERT:
                mTrip.setAlertEnabled(false);
                mDataManager.updateTrip(mTrip);
                break;
            case REQUEST_NO_RESULTS_DIALOG:
                // The "notify me" answer runs the same checks as the card's alert button: the user
                // must be signed in, then have notification permission, then be below the trip
                // limit. A trip with no id is saved, and an existing trip is updated.
                if(mDataManager.isSessionTokenPresent()) {
                    if(TalradorPermissionUtils.hasNotificationPermission(getContext())){
                        if(mDataManager.canAddMoreTrips()) {
                            mTrip.setAlertEnabled(true);
                            if(mTrip.getId() == null){
                                mDataManager.saveTrip(mTrip);
                            }else {
                                mDataManager.updateTrip(mTrip);
                            }
                            showProgressDialog(R.string.please_wait);
                        }else {
                            showReachTripLimitDialog();
                        }
                    }else {
                        requestNotificationPermission();
                    }
                }else {
                    // Signed-out users get the trip stored in DataManager before the prompt opens.
                    mDataManager.setDestinationTrip(mTrip);
                    Intent intent = UnregisteredUserPromptActivity.newIntent(getActivity(), 8);
                    startActivity(intent);
                }
                break;
            case REQUEST_TRIP_LIMIT_DIALOG:
                startActivity(LongerGigsNotificationActivity.newIntent(getContext()));
                break;
        }
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    // ================================================================
    // TalradorMapFragment
    // ================================================================

    @Override
    protected MapView getMapView() {
        return mMapView;
    }

    @Override
    protected void setupMapView( Bundle savedInstanceState ) {
        super.setupMapView( savedInstanceState );

        // The map may not be ready yet. In that case the update is only flagged as pending and
        // updateMap is skipped for now.
        if( getMap() == null ) {
            isUpdatePending = true;
            return;
        }

        updateMap( savedInstanceState );
    }
    
    @Override
    protected void updateMap( Bundle savedInstanceState ) {
        if( getMap() == null ) return;

        getMap().setOnMarkerClickListener( mOnMarkerClickListener );
        getMap().setOnMapClickListener( mOnMapClickListener );
        // This caps how far the camera can zoom in, including when zoomToCities fits two nearby
        // cities.
        getMap().setMaxZoomPreference( 15 );
    }

    @Override
    public void onGigClick( GigSummary gigSummary ) {
        showGigDetail( gigSummary.getId() );
    }

    @Override
    public void onTripNotificationClick(Trip trip) {
        // An enabled alert is only turned off after the user confirms in a dialog. An alert that
        // is off is switched on right away and then saved or updated.
        if(mDataManager.isSessionTokenPresent()) {
            if(TalradorPermissionUtils.hasNotificationPermission(getContext())) {
                if(trip.isAlertEnabled()){
                    showTurnOffNotificationDialog();
                }else {
                    // This branch only runs when the alert is off, so the toggle turns it on
                    // before the save or update.
                    mTrip.setAlertEnabled(!mTrip.isAlertEnabled());

                    if(mTrip.getId() == null){
                        // Only a trip without an id counts against the limit here, because an
                        // existing trip is just updated.
                        if(mDataManager.canAddMoreTrips()) {
                            mDataManager.saveTrip(mTrip);
                        }else{
                            showReachTripLimitDialog();
                            // Flips the alert back so mTrip matches what was stored, since nothing
                            // was saved.
                            mTrip.setAlertEnabled(!mTrip.isAlertEnabled());
                            return;
                        }
                    }else {
                        mDataManager.updateTrip(mTrip);
                    }
                    showProgressDialog(R.string.please_wait);
                }
            }else {
                requestNotificationPermission();
            }
        }else {
            mDataManager.setDestinationTrip(trip);
            Intent intent = UnregisteredUserPromptActivity.newIntent(getActivity(), 8);
            startActivity(intent);
        }
    }

    // ================================================================
    // Actions
    // ================================================================

    @OnClick( R.id.fragment_trip_map_info_pane )
    void onInfoClick() {
        // The pane is only made visible by renderGigInfoView after a gig has been selected, so
        // mClickedMarkerGigLite is set by the time the pane can be tapped.
        showGigDetail( mClickedMarkerGigLite.getId() );
    }

    @OnClick(R.id.fragment_trip_map_tripcardview)
    void onTripCardClick(){
        // The current activity is closed before TripActivity starts, and the transition is
        // replaced with a fade.
        getActivity().finish();
        startActivity( TripActivity.newIntent(getActivity()) );
        getActivity().overridePendingTransition(R.anim.com_mixpanel_android_fade_in, R.anim.com_mixpanel_android_fade_out);
    }

    // ================================================================
    // Callbacks
    // ================================================================

    GoogleMap.OnMarkerClickListener mOnMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        // Taps on markers that match no gig position, such as the end pin, are consumed without
        // any change.
        public boolean onMarkerClick( final Marker marker ) {
            boolean found = false;
            for( GigLite gig : mGigLites ) {
                if( positionEquals( gig.getPosition(), marker.getPosition() ) ) {
                    found = true;
                    break;
                }
            }
            if( !found ) {
                return true;
            }

            // if a gig is already selected we want to
            // clear it so the map is not cluttered with
            // markers and polyline
            if(mSelectedGigPickupMarker != null && mClickedMarkerGigLite != null) {
                // The old selection is reset to its plain pin before the field is overwritten.
                // Once mSelectedGigPickupMarker points at the new marker, clearSelectedGig can no
                // longer reach the old one.
                mSelectedGigPickupMarker.setIcon(TalradorMapUtils.getGigMarker(mMarkerIconGenerator, mGigView, mClickedMarkerGigLite, true));
            }

            // There is no break here, so when several gigs share a position the last one in the
            // list becomes the selection.
            for(GigLite gig : mGigLites) {
                if (positionEquals(gig.getPosition(), marker.getPosition())) {
                    mClickedMarkerGigLite = gig;
                    mClickedLatLongs.add(mClickedMarkerGigLite.getPosition());
                }
            }

            // This must be set before renderSelectedGig, which puts the start icon on this marker.
            mSelectedGigPickupMarker = marker;
            renderSelectedGig();

            // disable map's default behavior to center on clicked marker
            return true;
        }
    };

    GoogleMap.OnMapClickListener mOnMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick( LatLng latLng ) {
            // A tap on empty map removes the route and end pin and hides the summary pane.
            clearSelectedGig();
        }
    };

    // ================================================================
    // Events
    // ================================================================

    public void onEvent( LoadGigSummarySuccessEvent event ) {
        // This arrives after loadGigSummary was called, either from renderSelectedGig or for a
        // trip gig missing from the route results.
        mLoadingImageView.setVisibility(View.GONE);

        if( !mIsFragmentVisibleNow ) {
            return;
        }

        GigSummary gigSummary = mDataManager.getGigSummary( event.getGigId() );

        // The summary is read back from DataManager's cache. If the id is not there, nothing is
        // drawn.
        if( gigSummary == null ) {
            return;
        }

        int currentProfileId = mDataManager.getCurrentProfileId();

        // A non-pending gig is shown only when the current profile is its talrador or its
        // manager. Any other non-pending gig is reported as unavailable.
        if (!gigSummary.isPending() &&
           (!gigSummary.isCurrentUserTalrador(currentProfileId) &&
            !gigSummary.isManagedBy(currentProfileId))) {
            toast(R.string.gig_no_longer_available);
            return;
        }

        // The summary itself becomes the selection, because GigSummary is used here as a GigLite.
        mClickedMarkerGigLite = gigSummary;
        // The preselected trip gig was not in the route results, so it is appended and given its
        // own marker. For example, three results become a title count of four.
        if(!isTripGigIdInResult() && mTripGigId != -1 ) {
            mGigLites.add(mClickedMarkerGigLite);
            setActionBarTitle();

            MarkerOptions selectedMarker = new MarkerOptions();

            selectedMarker.icon(TalradorMapUtils.getGigMarker(mMarkerIconGenerator, mGigView, gigSummary, mClickedLatLongs.contains(gigSummary.getPosition())));

            LatLng gigLatLng = gigSummary.getPosition();

            selectedMarker.position( gigLatLng ).anchor( 0.5f, 0.5f );

            mSelectedGigPickupMarker = getMap().addMarker( selectedMarker );

        }

        // The summary is now cached, so this normally draws the route. If the route path is still
        // null, renderSelectedGig requests the summary again.
        renderSelectedGig();
    }

    public void onEvent( LoadGigSummaryFailureEvent event ) {
        mLoadingImageView.setVisibility(View.GONE);

        int gigId = event.getGigId();

        // Only a failure for the preselected trip gig closes the screen. Failures for other gigs
        // just stop the loader.
        if( gigId == mTripGigId ) {
            getActivity().finish();
            toast(R.string.gig_no_longer_available);
        }
    }

    public void onEvent( LoadRouteGigsSuccessEvent event ) {

        // Clearing removes every marker, polyline and polygon drawn before, so a refresh starts
        // from an empty map.
        getMap().clear();
        mLoadingImageView.setVisibility(View.GONE);
        dismissProgressDialog();

        mGigLites = event.getGigGigLites();

        setActionBarTitle();

        // Draw Polygon around the Origin and Destination
        drawPolygon(event.getPolygonPoints());
        
        for( GigLite gig : mGigLites ) {
            MarkerOptions gigMarker = new MarkerOptions();
            // The icon form depends on whether this position was selected earlier, so picked gigs
            // keep their look across refreshes.
            gigMarker.icon( TalradorMapUtils.getGigMarker(mMarkerIconGenerator, mGigView, gig, mClickedLatLongs.contains( gig.getPosition() ) ) );

            LatLng gigLatLng = gig.getPosition();
            gigMarker.position( gigLatLng ).anchor( 0.5f, 0.5f );

            Marker marker = getMap().addMarker( gigMarker );

            // The new marker becomes the selection when it matches the gig open before a refresh,
            // or when it is the preselected trip gig.
            if( mIsRefreshRequested && mSelectedMarkerGigId == gig.getId() ) {
                mSelectedGigPickupMarker = marker;
            }
            if( gig.getId() == mTripGigId ) {
                mSelectedGigPickupMarker = marker;
            }
        }

        // Zoom to the trip
        LatLng originLatLng = mTrip.getOrigin().getLatLng();
        LatLng destinationLatLng = mTrip.getDestination().getLatLng();

        zoomToCities(originLatLng, destinationLatLng);

        // The preselected gig is selected if it is in the results. Otherwise its summary is
        // fetched, and the refresh reselection below is skipped.
        if( mTripGigId != -1 ) {
            for( GigLite gig : mGigLites ) {
                if( gig.getId() == mTripGigId ) {
                    mClickedMarkerGigLite = gig;
                    renderSelectedGig();
                }
            }

            if( !isTripGigIdInResult() ) {
                mDataManager.loadGigSummary( mTripGigId );
                return;
            }
        }

        // The map clear does not hide the summary pane, so a pane still visible after a refresh
        // means a gig was open and is drawn again on the new marker.
        if( isMapMarkerSelected() && mIsRefreshRequested ) {
            renderSelectedGig();
        }
    }

    public void onEvent(LoadRouteGigsFailureEvent event) {
        mLoadingImageView.setVisibility(View.GONE);
        dismissProgressDialog();
        // The loading title is blanked instead of showing a count.
        mActionBar.setTitle("");
        toast(R.string.error_generic);
    }

    public void onEvent(LoadRouteGigsNoResultsEvent event) {
        mLoadingImageView.setVisibility(View.GONE);
        dismissProgressDialog();
        setActionBarTitleNoGigs();

        // Draw Polygon around the Origin and Destination
        drawPolygon(event.getPolygonPoints());

        // Zoom to the trip
        LatLng originLatLng = mTrip.getOrigin().getLatLng();
        LatLng destinationLatLng = mTrip.getDestination().getLatLng();

        zoomToCities(originLatLng, destinationLatLng);

        // With no gigs found, the user is offered an alert only when it is off and the trip limit
        // allows another. Otherwise, a screen opened for a specific gig closes.
        if(!mTrip.isAlertEnabled() && mDataManager.canAddMoreTrips()){
            showNoResultsDialog();
        }else if(mTripGigId != -1){
            getActivity().finish();
            toast(R.string.gig_no_longer_available);
        }
    }

    public void onEvent(TripUpdatedSuccessEvent event){
        dismissProgressDialog();
        mTripCardView.setTripView(mTrip);
        // The snackbar appears only for a change that left the alert enabled. Turning the alert
        // off just refreshes the card.
        if(mTrip.isAlertEnabled()) {
            showSnackBar(R.string.alert_enabled_message, mRoot);
        }
    }

    public void onEvent(TripUpdatedFailureEvent event){
        dismissProgressDialog();
        toast(R.string.error_generic);
    }

    public void onEvent(SaveTripSuccessEvent event){

        // mTrip is replaced with the trip carried by the event, so later toggles work on that
        // instance, and its history entry is removed.
        mTrip = event.getTrip();
        mDataManager.deleteTripHistory(mTrip);

        dismissProgressDialog();
        mTripCardView.setTripView(mTrip);
        if(mTrip.isAlertEnabled()) {
            showSnackBar(R.string.alert_enabled_message, mRoot);
        }
    }

    public void onEvent(SaveTripFailureEvent event){
        dismissProgressDialog();
        toast(R.string.error_generic);
    }

    private boolean isTripGigIdInResult() {
        // With no results yet, or an empty list, the trip gig counts as missing.
        if( mGigLites == null || mGigLites.isEmpty() ) {
            return false;
        }

        for( GigLite gig : mGigLites ) {
            if( gig.getId() == mTripGigId ) {
                return true;
            }
        }

        return false;
    }

    private boolean isMapMarkerSelected() {
        // Selection state is read from the pane's visibility, which renderGigInfoView switches
        // together with the selection.
        return mGigSummaryView.getVisibility() == View.VISIBLE;
    }

    private void initMarkerRenderElement() {
        // One generator and one pin view are shared by every getGigMarker call in this class.
        mMarkerIconGenerator = new IconGenerator(getActivity());
        mGigView = LayoutInflater.from(getActivity()).inflate(R.layout.view_gig_pin, null, false);
        mMarkerIconGenerator.setContentView(mGigView);
        // With no background, only the pin layout is drawn, without a default frame around it.
        mMarkerIconGenerator.setBackground(null);
    }

    private void clearSelectedGig() {
        System.gc();

        // An IllegalArgumentException from these map calls is logged, and the fields below are
        // reset either way.
        try {
            if (mEndGigMarker != null) {
                mEndGigMarker.remove();
            }

            if (mSelectedPolyline != null) {
                mSelectedPolyline.remove();
            }

            if (mSelectedGigPickupMarker != null && mClickedMarkerGigLite != null) {
                mSelectedGigPickupMarker.setIcon(TalradorMapUtils.getGigMarker(mMarkerIconGenerator, mGigView, mClickedMarkerGigLite, true));
            }
        }catch (IllegalArgumentException e){
            Log.e(LOG_TAG, e.getLocalizedMessage());
        }

        // Dropping the references keeps a later clear from touching objects that were already
        // removed.
        mSelectedPolyline = null;
        mEndGigMarker     = null;

        renderGigInfoView(null);
    }

    private void renderSelectedGig() {
        // The old route is cleared first. mClickedMarkerGigLite and mSelectedGigPickupMarker must
        // both be set before this call.
        clearSelectedGig();

        GigSummary gigSummary = mDataManager.getGigSummary(mClickedMarkerGigLite.getId());

        // Without a cached summary or route path, the loader is shown and a fetch starts.
        // LoadGigSummarySuccessEvent comes back here once the summary is cached.
        if (gigSummary == null || gigSummary.getRoutePath() == null) {
            mLoadingImageView.setVisibility(View.VISIBLE);
            mDataManager.loadGigSummary(mClickedMarkerGigLite.getId());
            return;
        }

        mSelectedMarkerGigId = gigSummary.getId();

        renderGigInfoView(gigSummary);

        LatLng gigPickupLatLng   = gigSummary.getPickupLatLng();
        LatLng gigDeliveryLatLng = gigSummary.getDeliveryLatLng();

        // draw route path
        List<LatLng> routePathLatLngs = gigSummary.getRoutePath();

        if (routePathLatLngs != null) {
            // The route path was checked as non-null above, so the polyline is always created at
            // this point.
            PolylineOptions polylineOptions = TalradorMapUtils.getRoutePolylineOptions(getActivity(), gigPickupLatLng, gigDeliveryLatLng, routePathLatLngs);
            mSelectedPolyline = getMap().addPolyline(polylineOptions);
        }

        // render a single custom view of ending gig
        View endGigPinView = LayoutInflater.from(getActivity()).inflate(R.layout.view_gig_pin_end, null);
        BitmapDescriptor endGigIcon = TalradorMapUtils.createBitmapDescriptor(getContext(), endGigPinView);
        // The end pin is drawn at the delivery point, while the start pin replaces the icon of the
        // tapped pickup marker.
        mEndGigMarker = getMap().addMarker(new MarkerOptions().icon(endGigIcon).position(gigDeliveryLatLng).anchor(0.5f, 0.5f));
        mEndGigMarker.showInfoWindow();

        View startGigPinView = LayoutInflater.from(getActivity()).inflate(R.layout.view_gig_pin_start, null);
        // The distance is cast to int, so 12.8 is shown as 12.
        TalradorMapUtils.setStartMarkerViewValues(startGigPinView, (int) gigSummary.getDistance());

        BitmapDescriptor startGigIcon = TalradorMapUtils.createBitmapDescriptor(getActivity(), startGigPinView);
        mSelectedGigPickupMarker.setIcon(startGigIcon);
        mSelectedGigPickupMarker.showInfoWindow();

        // hide the route and end marker when pickup and delivery coincide
        if(gigSummary.getDistance() == 0){
            mSelectedPolyline.setVisible(false);
            mEndGigMarker.setVisible(false);
        }
    }

    private void renderGigInfoView( GigSummary gigSummary ) {

        if( gigSummary == null ) {
            mGigSummaryView.setVisibility( View.GONE );
            // Zero padding gives the whole view back to the map when no pane is shown.
            setMapBottomPadding( 0 );
        }
        else {
            mGigSummaryView.setGigSummary( gigSummary, true, true );
            mGigSummaryView.setAvatarVisible(false);
            mGigSummaryView.setVisibility( View.VISIBLE );
            // The bottom padding matches the pane height, so map content stays above the summary
            // pane.
            setMapBottomPadding(mGigSummaryView.getHeight());
        }
    }

    private void setMapBottomPadding( int padding ){
        GoogleMap map = getMap();

        if( map == null ) return;

        map.setPadding( 0, 0, 0, padding );
    }

    private void drawPolygon(List<LatLng> polygonPoints){
        PolygonOptions polygonOptions = TalradorMapUtils.getRoutePolygonOptions(getActivity(), polygonPoints);
        mMap.addPolygon(polygonOptions);
    }

    private void setActionBarTitle(){
        // A single result reads "1 Gig". Three results read "3 " followed by the plural title
        // string.
        String toolbarTitleText = mGigLites.size() == 1 ? "Gig" : getString(R.string.stack_toolbar_title);
        mActionBar.setTitle(mGigLites.size() + " " + toolbarTitleText);
    }

    private void setActionBarTitleNoGigs(){
        mActionBar.setTitle("0 " + getString(R.string.stack_toolbar_title));
    }

    private void showTurnOffNotificationDialog() {

        if( getFragmentManager().findFragmentByTag( DIALOG_TAG_ALERT_OFF ) != null ) return;

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment.Builder()
                .setTitleResId(R.string.trip_turn_off_notification_dialog_title)
                .setMessageResId(R.string.trip_turn_off_notification_dialog_message)
                .setPositiveButtonResId(R.string.turn_off)
                .setNegativeButtonResId(R.string.cancel)
                .build();

        // The target fragment and request code route the dialog's result back to onActivityResult.
        alertDialogFragment.setTargetFragment(this, REQUEST_TURN_OFF_ALERT);
        alertDialogFragment.show( getFragmentManager(), DIALOG_TAG_ALERT_OFF );
    }

    private void showReachTripLimitDialog(){
        if( getFragmentManager().findFragmentByTag( DIALOG_TAG_REACH_TRIP_LIMIT ) != null ) return;

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment.Builder()
                .setMessageResId(R.string.max_enabled_trips_reached)
                .setPositiveButtonResId(R.string.manage_routes)
                .setNegativeButtonResId(R.string.cancel)
                .build();

        alertDialogFragment.setTargetFragment(this, REQUEST_TRIP_LIMIT_DIALOG);
        alertDialogFragment.show( getFragmentManager(), DIALOG_TAG_REACH_TRIP_LIMIT );
    }

    private void showNoResultsDialog(){
        if( getFragmentManager().findFragmentByTag( DIALOG_TAG_NO_RESULTS ) != null ) return;

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment.Builder()
                .setMessageResId(R.string.trip_no_results_dialog_message)
                .setPositiveButtonResId(R.string.yes_notify_me)
                .setNegativeButtonResId(R.string.no_thanks)
                .build();

        alertDialogFragment.setTargetFragment(this, REQUEST_NO_RESULTS_DIALOG);
        alertDialogFragment.show( getFragmentManager(), DIALOG_TAG_NO_RESULTS );
    }

    private void requestNotificationPermission(){
        Intent intent = TalradorPermissionUtils.getNotificationSettingsIntent(getActivity());
        // The settings screen is started for a result, but its code has no case in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_NOTIFICATION_SETTING);
    }

    private boolean positionEquals( LatLng a, LatLng b ) {
        // Both coordinates must match exactly, with no tolerance, to tie a marker to a gig.
        return a.latitude == b.latitude && a.longitude == b.longitude;
    }

    private void zoomToCities(LatLng originLatLng, LatLng destinationLatLng){
        // If either city or the map is missing, the camera stays where it is.
        if (originLatLng == null || destinationLatLng == null) return;

        GoogleMap map = getMap();
        if( map == null ) return;

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        boundsBuilder.include( originLatLng );
        boundsBuilder.include( destinationLatLng );

        if (TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            mDataManager.getCurrentLatLng();
        }

        // The bounds include the four points around each city. For example, two cities 100 km
        // apart east to west give a box at least about 180 km wide.
        List<LatLng> originLatLngs = getCircleLatLngs(originLatLng);
        for( LatLng originCircleLatLng : originLatLngs ) {
            boundsBuilder.include( originCircleLatLng );
        }

        List<LatLng> destinationLatLngs = getCircleLatLngs(destinationLatLng);
        for( LatLng currentLatLng : destinationLatLngs ) {
            boundsBuilder.include( currentLatLng );
        }

        LatLngBounds bounds = boundsBuilder.build();
        int padding = 30;
        // The frame uses the map's full width but its height minus twice the card height, with 30
        // px padding. A 1000 px map with a 150 px card fits into 700 px.
        CameraUpdate cu = CameraUpdateFactory
                .newLatLngBounds(bounds, mMapView.getWidth(), mMapView.getHeight() - mTripCardView.getHeight() * 2, padding);
        map.moveCamera( cu );
    }

    private List<LatLng> getCircleLatLngs(LatLng originLatLng){

        List<LatLng> circleLatLngs = new ArrayList<>();

        // Bearings 0, 90, 180 and 270 degrees give the points due north, east, south and west at
        // the default radius.
        circleLatLngs.add(SphericalUtil.computeOffset(originLatLng, DEFAULT_RADIUS_METERS, 0));
        circleLatLngs.add(SphericalUtil.computeOffset(originLatLng, DEFAULT_RADIUS_METERS, 90));
        circleLatLngs.add(SphericalUtil.computeOffset(originLatLng, DEFAULT_RADIUS_METERS, 180));
        circleLatLngs.add(SphericalUtil.computeOffset(originLatLng, DEFAULT_RADIUS_METERS, 270));

        return circleLatLngs;
    }

    private void showGigDetail( int gigId ) {

        Intent i = GigDetailActivity.newIntent( getActivity(), gigId, true );
        startActivity( i );
    }

    private void setupLoadingView(){
        // The loader is brought above the map. It sweeps from one screen width off the left edge
        // to one width to the right over 1300 ms, reverses, and repeats until stopped through
        // mLoadingAnimator.
        mLoadingImageView.bringToFront();
        DisplayMetrics display = TalradorImageUtils.getScreenMetrics(getActivity());
        ObjectAnimator animX = ObjectAnimator.ofFloat(mLoadingImageView, "x", -(display.widthPixels), display.widthPixels);
        animX.setDuration(1300);
        animX.setRepeatMode(ValueAnimator.REVERSE);
        animX.setRepeatCount(ValueAnimator.INFINITE);
        animX.start();
        mLoadingAnimator = animX;
    }
}
