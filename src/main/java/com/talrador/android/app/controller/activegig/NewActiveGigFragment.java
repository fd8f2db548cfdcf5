/*
 * Runs the screen for one active gig: a three-step timeline pager over a Google map that shows the
 * pickup and delivery markers, the route, and the talrador's position. onCreateView asks
 * mDataManager to load the gig, and the result arrives on the event bus as
 * LoadGigDetailSuccessEvent. That handler stores mGigDetail, builds the pager and map on the first
 * load, and refreshes them on later loads. Taps in the content pages arrive as ActiveGigUtilEvent
 * with a numeric type and become dialogs, screens or status calls; each status-change success
 * reloads the gig. mHandler runs self-rescheduling runnables that poll the gig for managers and
 * the talrador's location for other users, and onStop cancels them.
 */
package com.talrador.android.app.controller.activegig;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.cancelreason.CancelReasonActivity;
import com.talrador.android.app.controller.cancelreason.NewCancelReasonActivity;
import com.talrador.android.app.controller.creategig.UpdateGigActivity;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.promotions.PromotionsDialogFragment;
import com.talrador.android.app.controller.share.ShareTheLoveActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.event.ActiveGigContentClickedEvent;
import com.talrador.android.app.data.event.ActiveGigUtilEvent;
import com.talrador.android.app.data.event.AddDeliveryDetailsFailureEvent;
import com.talrador.android.app.data.event.AddDeliveryDetailsSuccessEvent;
import com.talrador.android.app.data.event.AddExpenseImageFailureEvent;
import com.talrador.android.app.data.event.AddExpenseImageSuccessEvent;
import com.talrador.android.app.data.event.ConfirmDeliveryFailureEvent;
import com.talrador.android.app.data.event.ConfirmDeliverySuccessEvent;
import com.talrador.android.app.data.event.ConfirmPickupFailureEvent;
import com.talrador.android.app.data.event.ConfirmPickupSuccessEvent;
import com.talrador.android.app.data.event.CreateGigSuccessEvent;
import com.talrador.android.app.data.event.DeliveryContactArrivedFailureEvent;
import com.talrador.android.app.data.event.DeliveryContactArrivedSuccessEvent;
import com.talrador.android.app.data.event.DeliveryContactEnrouteFailureEvent;
import com.talrador.android.app.data.event.DeliveryContactEnrouteSuccessEvent;
import com.talrador.android.app.data.event.DeliveryNotesCreatedEvent;
import com.talrador.android.app.data.event.DeliverySignatureCreatedEvent;
import com.talrador.android.app.data.event.EnterRecipientNameSuccessEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.GigCancelledFailureEvent;
import com.talrador.android.app.data.event.GigRelatedFailureEvent;
import com.talrador.android.app.data.event.GigRelatedSuccessEvent;
import com.talrador.android.app.data.event.GigUpdatedEvent;
import com.talrador.android.app.data.event.GigWasCanceledEvent;
import com.talrador.android.app.data.event.LoadDistanceFailureEvent;
import com.talrador.android.app.data.event.LoadDistanceSuccessEvent;
import com.talrador.android.app.data.event.LoadGigDetailFailureEvent;
import com.talrador.android.app.data.event.LoadGigDetailSuccessEvent;
import com.talrador.android.app.data.event.LoadTalradorAvatarFailureEvent;
import com.talrador.android.app.data.event.LoadTalradorAvatarSuccessEvent;
import com.talrador.android.app.data.event.LocationReceivedEvent;
import com.talrador.android.app.data.event.PhotoFileLoadFailureEvent;
import com.talrador.android.app.data.event.PhotoFileLoadSuccessEvent;
import com.talrador.android.app.data.event.PickupContactArrivedFailureEvent;
import com.talrador.android.app.data.event.PickupContactArrivedSuccessEvent;
import com.talrador.android.app.data.event.PickupContactEnrouteFailureEvent;
import com.talrador.android.app.data.event.PickupContactEnrouteSuccessEvent;
import com.talrador.android.app.data.event.RateGigSuccessEvent;
import com.talrador.android.app.data.event.ReturnInitiatedEvent;
import com.talrador.android.app.data.event.TalradorArrivedAtDeliveryFailureEvent;
import com.talrador.android.app.data.event.TalradorArrivedAtDeliverySuccessEvent;
import com.talrador.android.app.data.event.TalradorArrivedAtPickupFailureEvent;
import com.talrador.android.app.data.event.TalradorArrivedAtPickupSuccessEvent;
import com.talrador.android.app.data.event.TalradorEnrouteToDeliveryFailureEvent;
import com.talrador.android.app.data.event.TalradorEnrouteToDeliverySuccessEvent;
import com.talrador.android.app.data.event.TalradorEnrouteToPickupFailureEvent;
import com.talrador.android.app.data.event.TalradorEnrouteToPickupSuccessEvent;
import com.talrador.android.app.data.event.TalradorLocationEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.gigs.GigCompletedAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.mygigs.ActiveGigScreenEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigEvent;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorMapUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.ActiveGigTimelineView;
import com.talrador.android.app.view.LockableViewPager;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Controller which coordinates all aspects of an active gig, including the timeline, user contact info, gig addresses,
 * photos for pick up and delivery, delivery notes, and a Google Map showing the gig locations.
 */
public class NewActiveGigFragment extends TalradorFragment implements OnMapReadyCallback {
	/**
	 * ButterKnife binds these views in onCreateView. The pager holds the three timeline pages, and
	 * a page index is also a timeline step.
	 */
	@BindView(R.id.fragment_new_active_gig_viewpager) protected LockableViewPager mViewPager;
	/**
	 * The Maps SDK needs its lifecycle calls forwarded by hand, so onStart, onResume, onPause,
	 * onStop, onDestroyView, onLowMemory and onSaveInstanceState each pass their call on to this
	 * view.
	 */
	@BindView(R.id.fragment_new_active_gig_map_view_mapview) protected MapView mMapView;
	/**
	 * Its height is the total space that the map and timeline share when the map is toggled. Its
	 * CHANGING layout transition is enabled in onCreateView so that size changes animate.
	 */
	@BindView(R.id.fragment_new_active_gig_linearlayout) protected RelativeLayout mRelativeLayout;
	/**
	 * A banner shown while no talrador position is known. It is hidden for the talrador, for
	 * completed gigs, or once a talrador marker exists.
	 */
	@BindView(R.id.fragment_new_active_gig_no_location_textview) protected TextView mNoLocationTextView;
	/**
	 * The left and right resume links appear when the user pages away from the current step.
	 * Tapping one scrolls back to that step and hides the link.
	 */
	@BindView(R.id.view_new_active_gig_resume_textview_left) protected TextView mResumeLeft;
	@BindView(R.id.view_new_active_gig_resume_textview_right) protected TextView mResumeRight;

	/**
	 * The map view writes its state into its own bundle, and that bundle is nested in the
	 * fragment's saved state under this key.
	 */
	private static final String BUNDLE_KEY_MAP_STATE = "mapViewSaveState";
	/**
	 * The marker click listener switches on these three titles to choose between the pickup
	 * address, the delivery address and the talrador profile. Each title must stay distinct.
	 */
	private static final String MARKER_TITLE_PICKUP = "ActiveGigFragment.MARKER_TITLE_PICKUP";
	private static final String MARKER_TITLE_DELIVERY = "ActiveGigFragment.MARKER_TITLE_DELIVERY";
	private static final String MARKER_TITLE_TALRADOR = "ActiveGigFragment.MARKER_TITLE_TALRADOR";
	/**
	 * These fragment tags name the shown dialogs. The address and contact tags may also come from
	 * ActiveGigUtilEvent, along with the matching request code.
	 */
	private static final String TAG_PICKUP_ADDRESS_DIALOG = "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG";
	private static final String TAG_BID_CANCEL_DIALOG = "ActiveGigFragment.TAG_BID_CANCEL_DIALOG";
	private static final String TAG_DELIVERY_ADDRESS_DIALOG = "ActiveGigFragment.TAG_DELIVERY_ADDRESS_DIALOG";
	private static final String TAG_PHOTO_FILE_LOAD_PICKUP = "ActiveGigFragment.TAG_PHOTO_FILE_LOAD_PICKUP";
	private static final String TAG_PHOTO_FILE_LOAD_DELIVERY = "ActiveGigFragment.TAG_PHOTO_FILE_LOAD_DELIVERY";
	private static final String TAG_PHOTO_FILE_LOAD_EXPENSE = "ActiveGigFragment.TAG_PHOTO_FILE_LOAD_EXPENSE";
	private static final String TAG_CONTACT_PICKUP_AGENT = "NewActiveGigFragment.TAG_CONTACT_PICKUP_AGENT";
	private static final String TAG_CONTACT_DELIVERY_AGENT = "NewActiveGigFragment.TAG_CONTACT_DELIVERY_AGENT";
	private static final String TAG_SIGNATURE_REQUIRED_DIALOG = "ActiveGigFragment.TAG_SIGNATURE_REQUIRED_DIALOG";
	/**
	 * onSaveInstanceState stores the absolute paths of the delivery photo and the signature file
	 * under these keys.
	 */
	private static final String SAVED_DELIVERY_PHOTO = "NewActiveGigFragment.SavedDeliveryPhoto";
	private static final String SAVED_SIGNATURE_PHOTO = "NewActiveGigFragment.SavedSignaturePhoto";
	/**
	 * These are argument keys. The gig id is read in onCreateView and by the load, cancel and
	 * failure handlers. showRequestedDialog removes the request type after one use.
	 */
	private static final String ARGS_GIG_ID = "ActiveGigFragment.GigId";
	private static final String ARGS_REQUEST_TYPE = "ActiveGigFragment.RequestType";
	/**
	 * Each %s takes the distance string from LoadDistanceSuccessEvent, so a distance "X" reads "X
	 * away" in the info window.
	 */
	private static final String FORMAT_MILES_AWAY = "%s away";
	/**
	 * These request codes serve as target-fragment codes for AlertDialogFragment and as activity
	 * request codes. onActivityResult routes on them, and the four contact codes all go to
	 * handleContactDialogResult.
	 */
	private static final int REQUEST_CONTACT_SENDER = 4;
	private static final int REQUEST_CONTACT_TALRADOR = 5;
	private static final int REQUEST_CONTACT_PICKUP_AGENT = 6;
	private static final int REQUEST_CONTACT_DELIVERY_AGENT = 7;
	private static final int REQUEST_ADDRESS_OPTIONS = 8;
	private static final int REQUEST_DELIVERY_ADDRESS_OPTIONS = 9;
	private static final int REQUEST_BID_CANCEL_OPTIONS = 16;
	private static final int REQUEST_EXPENSE_DETAIL = 19;
	private static final int REQUEST_DELIVERY_NOTES = 20;
	private static final int REQUEST_SIGN_FOR_DELIVERY = 21;
	/**
	 * mRunnable and mLocationRunnable both use this delay between their repeats.
	 */
	private static final int TIMEOUT = 90000; // 1.5 mins
	/**
	 * The no-location banner slides in for this long.
	 */
	private static final int DURATION_MILLIS = 400;

	/**
	 * The injection adapter fills this before the fragment is used. Every gig load, status change,
	 * event lookup and profile check goes through it.
	 */
	@Inject protected DataManager mDataManager;

	/**
	 * This stays null until onMapReady. setupMapView and the marker and distance handlers call it
	 * directly.
	 */
	private GoogleMap mMap;
	/**
	 * This is null until the first successful load and is replaced on every reload. Handlers that
	 * read it without a check assume a load has already succeeded.
	 */
	private GigDetail mGigDetail;
	private int mGigId;
	/**
	 * This is the area the camera fits to. setupMapView sets it to pickup plus delivery, and each
	 * talrador position update widens it to include that position.
	 */
	private LatLngBounds mBounds;
	private ActiveGigPagerAdapter mPagerAdapter;
	/**
	 * Both polling runnables post here, and stopTrackingService clears all of them with one call.
	 */
	private Handler mHandler = new Handler();

	/**
	 * These hold files from PhotoFileLoadSuccessEvent, chosen by the event's tag. Pickup and
	 * delivery photos wait for the confirm actions, and an expense photo starts the expense-detail
	 * screen at once.
	 */
	private File mPickupPhoto;
	private File mDeliveryPhoto;
	private File mExpensePhoto;
	/**
	 * This is set only by a non-empty result from the delivery notes screen. It is sent with
	 * addDeliveryDetails when the delivery is confirmed.
	 */
	private String mDeliveryNotes;
	/**
	 * This defaults to the delivery contact's name when the who-is-signing sheet opens. A name
	 * typed for someone else replaces it.
	 */
	private String mRecipientName;
	private File mSignaturePhoto;

	/**
	 * The pager adapter assigns these each time it creates a page.
	 */
	private NewActiveGigContentFragment mPickupContentFragment;
	private NewActiveGigContentFragment mDeliveryContentFragment;
	private NewActiveGigContentFragment mStartContentFragment;

	// Animation
	private ViewPager.PageTransformer mPagerTransformer = (page, position) -> {
		// position is the page's offset from the centre of the pager: 0 means centred and ±1 means
		// one full page to either side.
		int pageWidth = page.getWidth();

		// Pages farther than one page away get full alpha. Only the visible range changes the
		// timeline view.
		if (position < -1) {
			page.setAlpha(1);
		} else if (position <= 1) {
			// The cast needs every page to contain a timeline view with this id. Otherwise the
			// transformer throws.
			ActiveGigTimelineView tlView = (ActiveGigTimelineView) page.findViewById(R.id.active_gig_timeline_view);
			tlView.setStatusTextAlpha(1 - Math.abs(position));
			// The timeline moves at half the page speed. For example, on a 1080 px page at
			// position 0.5, the status text alpha is 0.5 and translationX is -0.5 × 540 = -270 px.
			tlView.setTranslationX(-position * (pageWidth / 2)); //Half the normal speed
		} else { // (1,+Infinity]
			page.setAlpha(1);
		}
	};

	// Location
	private Marker mTalradorMarker;
	/**
	 * The talrador marker's avatar view is inflated here and later drawn into a bitmap for the
	 * marker icon once the avatar image has loaded.
	 */
	private View mTalradorMarkerImage;
	/**
	 * This is the last talrador position from polling or the device. The avatar handlers read it
	 * to place the marker.
	 */
	private LatLng mTalradorLocation;

	/**
	 * setupMenuItem shows this item only once mGigDetail is also set. Both onCreateOptionsMenu and
	 * setupViews call it, since either may run first.
	 */
	private MenuItem mGigDetailMenuItem;

	/**
	 * Create a new active gig fragment that shows the requested dialog once the gig has loaded.
	 */
	public static NewActiveGigFragment newInstance(int gigId, int requestType) {
		// showRequestedDialog reads requestType after the first successful load. Values 1 to 6
		// each pick a dialog, and 0 means no dialog.
		Bundle bundle = new Bundle();
		bundle.putInt(ARGS_GIG_ID, gigId);
		bundle.putInt(ARGS_REQUEST_TYPE, requestType);
		NewActiveGigFragment fragment = new NewActiveGigFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Create a new active gig fragment.
	 *
	 * @param gigId the gig ID to create an active gig controller for
	 * @return a new NewActiveGigFragment for this gig ID
	 */
	public static NewActiveGigFragment newInstance(int gigId) {
		// With no request type in the arguments, Bundle.getInt returns 0 later, so
		// showRequestedDialog does nothing.
		Bundle bundle = new Bundle();
		bundle.putInt(ARGS_GIG_ID, gigId);
		NewActiveGigFragment fragment = new NewActiveGigFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override public void onStart() {
		// The null check covers a start before onCreateView has bound the views.
		if (mMapView != null)
			mMapView.onStart();

		super.onStart();
	}

	/**
	 * The base class reports this screen event for analytics.
	 */
	@Override protected TalradorAnalyticEvent getAnalyticScreenEvent() {
		return new ActiveGigScreenEvent();
	}

	@Override protected boolean registerForEvents() {
		return true;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override protected boolean usesInjection() {
		return true;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding must come before any use of the @BindView fields below, including mMapView and
		// mRelativeLayout.
		View v = inflater.inflate(R.layout.fragment_new_active_gig, container, false);
		mUnbinder = ButterKnife.bind(this, v);

		// This initializes the Maps SDK before any map object or BitmapDescriptorFactory is used.
		MapsInitializer.initialize(getActivity());
		setHasOptionsMenu(true);
		// A retained instance keeps mGigDetail, the photo files, the notes and the recipient name
		// across configuration changes, while the views are bound again on each onCreateView.
		setRetainInstance(true);

		// The load success handler dismisses this. On failure, shouldExitActiveGig finishes the
		// activity.
		showProgressDialog(R.string.please_wait);

		mGigId = getArguments().getInt(ARGS_GIG_ID);
		// The result comes back as LoadGigDetailSuccessEvent or LoadGigDetailFailureEvent, and
		// both handlers check the gig id against the arguments.
		mDataManager.loadGigDetail(mGigId);

		// Retrieve current state
		Bundle mapBundle = null;
		// The map view only accepts its own nested bundle, so it gets null on a fresh start.
		if (savedInstanceState != null) {
			mapBundle = savedInstanceState.getBundle(BUNDLE_KEY_MAP_STATE);
		}
		mMapView.onCreate(mapBundle);
		// mMap stays null until onMapReady runs. The map view is set up by whichever comes last of
		// onMapReady and the first gig detail load; the marker handlers and the distance handler
		// use mMap without a check.
		mMapView.getMapAsync(this);

		// CHANGING animates the children's size changes within this layout, such as the map height
		// toggle from ActiveGigContentClickedEvent.
		mRelativeLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
		return v;
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		// The copy starts with outState's current entries. The map view adds its state to the
		// copy, and the copy goes back into outState under BUNDLE_KEY_MAP_STATE.
		Bundle mapViewSaveState = new Bundle(outState);
		mMapView.onSaveInstanceState(mapViewSaveState);
		outState.putBundle(BUNDLE_KEY_MAP_STATE, mapViewSaveState);

		// Each path is written only when its file exists.
		if (mDeliveryPhoto != null) {
			outState.putString(SAVED_DELIVERY_PHOTO, mDeliveryPhoto.getAbsolutePath());
		}

		if (mSignaturePhoto != null) {
			outState.putString(SAVED_SIGNATURE_PHOTO, mSignaturePhoto.getAbsolutePath());
		}
		super.onSaveInstanceState(outState);
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The gig detail item is shown here at once if the gig has already loaded. Otherwise
		// setupViews shows it later.
		inflater.inflate(R.menu.fragment_new_active_gig, menu);
		mGigDetailMenuItem = menu.findItem(R.id.fragment_new_active_gig_gig_detail);
		setupMenuItem();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.fragment_new_active_gig_gig_detail:
				goToGigDetail();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		// A cancelled dialog or screen never reaches the switch. For dialogs, the positive button
		// gives RESULT_OK (-1) and the negative gives -2.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}

		switch (requestCode) {
			case REQUEST_ADDRESS_OPTIONS:
				// Positive opens the pickup address in a maps app. Any other non-cancel result,
				// such as the negative button, copies it to the clipboard.
				if (resultCode == Activity.RESULT_OK) {
					mMixpanelManager.sendSimpleEvent("AG open in maps from action sheet");
					openAddressInMaps(mGigDetail.getPickupLocation());
				} else {
					mMixpanelManager.sendSimpleEvent("AG copy address from action sheet");
					copyToClipboard(mGigDetail.getPickupLocation());
				}
				break;
			case REQUEST_DELIVERY_ADDRESS_OPTIONS:
				if (resultCode == Activity.RESULT_OK) {
					openAddressInMaps(mGigDetail.getDeliveryLocation());
				} else {
					copyToClipboard(mGigDetail.getDeliveryLocation());
				}
				break;
			case REQUEST_CONTACT_SENDER:
			case REQUEST_CONTACT_TALRADOR:
			case REQUEST_CONTACT_PICKUP_AGENT:
			case REQUEST_CONTACT_DELIVERY_AGENT:
				handleContactDialogResult(resultCode, requestCode);
				break;
			case REQUEST_BID_CANCEL_OPTIONS: // User positively selected to cancel the bid
				if (resultCode == Activity.RESULT_OK) {
					// Open cancel reason page, pass in gig id
					startActivity(NewCancelReasonActivity.newIntent(getActivity(), mGigId));
					// The host activity finishes right after the cancel-reason screen starts.
					getActivity().finish();
				}
				break;
			case REQUEST_EXPENSE_DETAIL:
				// The expense-detail screen returns the amount under this key. The data Intent and
				// its extras must be present for a non-cancel result.
				Bundle extras = data.getExtras();
				float expenseAmount = extras.getFloat("ExpenseDetailFragment.ExpenseAmount");
				// The amount is uploaded only when an expense photo was loaded first. Without one,
				// no progress dialog is shown.
				if (mExpensePhoto != null) {
					showProgressDialog(R.string.please_wait);
					mDataManager.addExpenseImage(mGigId, mExpensePhoto, expenseAmount);
				}
				break;
			case REQUEST_DELIVERY_NOTES:
				extras = data.getExtras();
				String deliveryNotes = extras.getString("DeliveryNotesFragment.DeliveryNotes");
				// Empty notes leave the earlier notes in place and post no event.
				if (!TextUtils.isEmpty(deliveryNotes)) {
					mDeliveryNotes = deliveryNotes;
					EventHelper.postEvent(new DeliveryNotesCreatedEvent());
				}
				break;
			case REQUEST_SIGN_FOR_DELIVERY:
				extras = data.getExtras();
				String signatureUri = extras.getString("SignForDeliveryFragment.SignatureUri");
				// The signature screen returns a file path. A non-empty path replaces
				// mSignaturePhoto and posts DeliverySignatureCreatedEvent.
				if (!TextUtils.isEmpty(signatureUri)) {
					mSignaturePhoto = new File(signatureUri);
					EventHelper.postEvent(new DeliverySignatureCreatedEvent());
				}
				break;
		}
	}

	@Override public void onResume() {
		mMapView.onResume();

		// This applies only to managers with a gig-updates push preference. The first reload runs
		// TIMEOUT ms after resume, and mRunnable then posts itself again.
		if (shouldAutoRefreshForSender()) {
			mHandler.postDelayed(mRunnable, TIMEOUT);
		}

		super.onResume();
	}

	@Override public void onPause() {
		mMapView.onPause();

		// This finds a profile dialog added to getFragmentManager, as showTalradorProfileDialog
		// adds it, and dismisses it before the pause.
		final FragmentManager fragmentManager = getFragmentManager();
		ProfileDialogFragment profileDialogFragment = (ProfileDialogFragment) fragmentManager
				.findFragmentByTag(ProfileDialogFragment.class.getSimpleName());

		if (profileDialogFragment != null) {
			profileDialogFragment.dismiss();
		}
		super.onPause();
	}

	@Override public void onStop() {
		if (mMapView != null)
			mMapView.onStop();

		super.onStop();
		// This removes every pending callback on mHandler, covering both polling runnables, but
		// only when the current user is not the talrador.
		stopTrackingService();
	}

	@Override public void onDestroyView() {
		// The map is destroyed with the view because the fragment instance is retained and a new
		// map view is bound on the next onCreateView.
		mMapView.onDestroy();
		super.onDestroyView();
	}

	@Override public void onLowMemory() {
		mMapView.onLowMemory();
		super.onLowMemory();
	}

	// Map
	@Override public void onMapReady(GoogleMap map) {
		// Until the pager has an adapter, the gig has not loaded, and setupViews draws the map
		// itself once both are ready.
		mMap = map;
		// Fitting the camera to the gig's bounds needs the map laid out, so it waits for the load.
		if (mViewPager.getAdapter() != null) {
			mMap.setOnMapLoadedCallback(this::setupMapView);
		}
	}

	// View Pager
	@OnClick(R.id.view_new_active_gig_resume_textview_left) public void onResumeLeftClick() {
		// getCurrentPage gives the step from the latest gig events, so the pager returns to it
		// with a smooth scroll.
		mViewPager.setCurrentItem(getCurrentPage(), true);
		mResumeLeft.setVisibility(View.GONE);
	}

	@OnClick(R.id.view_new_active_gig_resume_textview_right) public void onResumeRightClick() {
		mViewPager.setCurrentItem(getCurrentPage(), true);
		mResumeRight.setVisibility(View.GONE);
	}

	// Timeout handlers
	private Runnable mRunnable = () -> {
		// Each run reloads the gig and reposts itself, so the polling continues until
		// stopTrackingService clears the handler. Each reload arrives as
		// LoadGigDetailSuccessEvent.
		mDataManager.loadGigDetail(mGigId);
		mHandler.postDelayed(this.mRunnable, TIMEOUT);
	};

	/**
	 * This is the same self-rescheduling pattern for the talrador's location, and it is started from
	 * updateTracking.
	 */
	private Runnable mLocationRunnable = () -> {
		mDataManager.getTalradorLocationAsync(mGigId);
		mHandler.postDelayed(this.mLocationRunnable, TIMEOUT);
	};

	// -----------------------------------------------------------------------------------
	// Events
	// -----------------------------------------------------------------------------------

	public void onEvent(final ActiveGigUtilEvent event) {
		// Content pages send numeric action types, and each case maps one type to an action. Types
		// outside 1 to 15 do nothing.
		switch (event.getEventType()) {
			case 1:
				goToGigDetail();
				break;
			case 2:
				String email = event.getEmail();
				// This opens an email to the address carried by the event.
				TalradorContactUtils.emailUser(getActivity(), email, null);
				break;
			case 3:
				// The event supplies the request code and tag, so the dialog's result reaches
				// onActivityResult under the right address case.
				showAddressOptionsDialog(event.getRequestCode(), event.getTag(), event.getNamedLocation());
				break;
			case 4:
				// Contact results are handled in handleContactDialogResult, according to the
				// request code.
				showContactDialog(event.getRequestCode(), event.getTag());
				break;
			case 5:
				// The manager and talrador checks are independent, and each branch runs if its role
				// matches. A manager may cancel only while no PICKUP_CONFIRMED event exists.
				if (isManager()) {
					GigEvent pickUpConfirmedEvent = mDataManager.getGigEvent(mGigId, GigEvent.EventType.PICKUP_CONFIRMED);
					if (pickUpConfirmedEvent == null) {
						startActivity(CancelReasonActivity.newIntent(getActivity(), mGigId, CancelReasonActivity.CancelType.GIG));
					} else {
						toast(R.string.active_gig_cancel_cannot_be_cancelled);
					}
				}
				if (isTalrador()) {
					// A talrador gets the yes/no dialog only when mDataManager allows the bid to
					// be cancelled. A yes is handled under REQUEST_BID_CANCEL_OPTIONS.
					if (mDataManager.isBidCancelable(mGigId)) {
						showCancelBidDialog();
					} else {
						toast(R.string.active_gig_cancel_cannot_be_cancelled_talrador);
					}
				}
				break;
			case 6:
				// A fragment that is not visible ignores this type, so it does not open the sheet.
				if (!mIsFragmentVisibleNow) {
					return;
				}
				showWhoIsSigningDialog();
				break;
			case 7:
				int id = mGigDetail.getId();
				// This opens the rating screen for the loaded gig's id.
				startActivity(DeliveryConfirmationRatingActivity.newIntent(getActivity(), id));
				break;
			case 8:
				// The share screen opens only for a completed gig.
				if (mGigDetail.isCompleted()) {
					startActivity(ShareTheLoveActivity.newIntent(getActivity(), false, mGigDetail.getId()));
				}
				break;
			case 9:
				// The dialog gets the first gig image's location, or an empty string when the gig
				// has no images.
				String gigImage = "";

				if (!mGigDetail.getGigImages().isEmpty()) {
					gigImage = mGigDetail.getGigImages().get(0).getLocation();
				}

				ProfileDialogFragment.newInstance(mGigDetail.getName(), gigImage, mGigDetail.getManagerProfileLite())
						.show(getChildFragmentManager(), ProfileDialogFragment.class.getSimpleName());
				break;
			case 10:
				showTalradorProfileDialog();
				break;
			case 11:
				startActivity(UpdateGigActivity.newIntent(getActivity(), mGigDetail.getId()));
				break;
			case 12:
				// Without an image type there is nothing to confirm, so the email is skipped too.
				if (event.getImageType() == null) {
					return;
				}

				// The photo is sent by email, so each step is recorded with no file. Pickup also
				// moves to en route to delivery, delivery sends empty notes, and an expense sends
				// amount 0.
				switch (event.getImageType()) {
					case PICKUP:
						mDataManager.confirmPickup(mGigId, null);
						mDataManager.enrouteToDelivery(mGigId);
						break;
					case DELIVERY:
						mDataManager.addDeliveryDetails(mGigId, "", null);
						break;
					case EXPENSE:
						mDataManager.addExpenseImage(mGigId, null, 0);
						break;
				}

				TalradorContactUtils.emailPhotoConfirmation(getContext(), mGigId, event.getImageType(), event.getImageUri());
				break;
			case 13:
				// The pickup is confirmed and the delivery leg started only when a pickup photo
				// has loaded. Otherwise the tap does nothing.
				if (mPickupPhoto != null) {
					showProgressDialog(R.string.please_wait);
					mDataManager.confirmPickup(mGigId, mPickupPhoto);
					mDataManager.enrouteToDelivery(mGigId);
				}
				break;
			case 14:
				// The delivery details and the confirmation go out together, using the stored
				// notes, photo, signature and recipient name. The details success or failure
				// handlers dismiss the progress dialog.
				showProgressDialog(R.string.please_wait);
				mDataManager.addDeliveryDetails(mGigId, mDeliveryNotes, mDeliveryPhoto);
				mDataManager.confirmDelivery(mGigId, mSignaturePhoto, mRecipientName);
				break;
			case 15:
				// The notes come back through onActivityResult under REQUEST_DELIVERY_NOTES.
				startActivityForResult(DeliveryNotesActivity.newIntent(getActivity(), mGigId), REQUEST_DELIVERY_NOTES);
				break;
		}
	}

	public void onEvent(final LoadGigDetailSuccessEvent event) {
		// Load events are broadcast for any gig, so only this fragment's gig id from the arguments
		// is handled.
		final int currentGigId = getArguments().getInt(NewActiveGigFragment.ARGS_GIG_ID);
		if (event.getGigId() != currentGigId) {
			return;
		}

		dismissProgressDialog();
		// The handler reads the freshly loaded detail from mDataManager's store rather than from
		// the event.
		mGigDetail = mDataManager.getGigDetail(currentGigId);
		mDataManager.saveActiveGigLocally(mGigDetail);

		// When it returns true, the activity is already finishing, so no view work follows.
		if (shouldExitActiveGig()) {
			return;
		}

		// The cast requires the host activity to be GigDetailActivity.
		final ActionBar supportActionBar = ((GigDetailActivity) getActivity()).getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setTitle(mGigDetail.getName());
		}

		// Load the sender's profile flags
		mDataManager.loadProfileFlags(mGigDetail.getManagerId());

		// The no-location banner is hidden for the talrador, for a completed gig, or once a talrador
		// marker exists. Otherwise it slides to y = 64 px over 400 ms.
		if (isTalrador() || mGigDetail.isCompleted() || mTalradorMarker != null) {
			mNoLocationTextView.setVisibility(View.GONE);
		} else {
			mNoLocationTextView.animate().y(64).setDuration(DURATION_MILLIS).setInterpolator(new DecelerateInterpolator()).start();
			mNoLocationTextView.setVisibility(View.VISIBLE);
		}

		// This runs on every load, including the reloads from polling and status changes.
		updateTracking();

		// An adapter means this is not the first load. notifyDataSetChanged rebuilds the pages,
		// and the pager scrolls to the step.
		if (mViewPager.getAdapter() == null) {
			setupViews();
		} else {
			refreshData();
			mViewPager.setCurrentItem(getCurrentPage(), true);
		}

		// A limit of 2 keeps all three pages alive, since two pages at most lie beside any page.
		mViewPager.setOffscreenPageLimit(2);

		// Both run on every load. The request type is removed after its first use, and the rating
		// check repeats its own conditions each time.
		showRequestedDialog();
		shouldShowRating();
	}

	public void onEvent(LoadGigDetailFailureEvent event) {
		final int currentGigId = getArguments().getInt(NewActiveGigFragment.ARGS_GIG_ID);
		if (event.getGigId() != currentGigId) {
			return;
		}
		// With no detail loaded yet, this toasts and finishes the activity. If an earlier load
		// succeeded, the checks run against that earlier detail.
		shouldExitActiveGig();
	}

	public void onEvent(ActiveGigContentClickedEvent event) {
		// For example, with a layout 1200 px high and a 300 px timeline, the full map height is
		// 900. A map exactly 900 px high shrinks to the half height, and any other height grows to
		// 900.
		int height = mRelativeLayout.getHeight();
		int timelineHeight = getPixel(R.dimen.timeline_height);
		int mapHalfVisibleHeight = getPixel(R.dimen.active_gig_static_map_height);
		int mapFullyVisibleHeight = height - timelineHeight;

		RelativeLayout.LayoutParams layoutParams = mMapView.getHeight() == mapFullyVisibleHeight ?
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mapHalfVisibleHeight) :
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mapFullyVisibleHeight);

		// The animation's first frame applies the target layout params, and the layout transition
		// animates the size change.
		mMapView.startAnimation(getAnimation(mMapView, layoutParams));
		// The camera always fits mBounds into the half-height area, whichever way the map toggles.
		// mBounds is set by setupMapView or setMapViewTalradorLocation.
		mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
				mBounds, mRelativeLayout.getWidth(), mapHalfVisibleHeight, getResources().getDimensionPixelOffset(R.dimen.map_gig_zoom_padding)));
	}

	public void onEvent(PhotoFileLoadSuccessEvent event) {
		// Each photo is matched by the tag it was requested with. Pickup and delivery files are
		// kept for later confirmation, while an expense file opens the expense-detail screen at
		// once.
		if (event.matchesTag(TAG_PHOTO_FILE_LOAD_PICKUP)) {
			mPickupPhoto = new File(event.getUri().getPath());
		} else if (event.matchesTag(TAG_PHOTO_FILE_LOAD_DELIVERY)) {
			mDeliveryPhoto = new File(event.getUri().getPath());
		} else if (event.matchesTag(TAG_PHOTO_FILE_LOAD_EXPENSE)) {
			mExpensePhoto = new File(event.getUri().getPath());
			startActivityForResult(ExpenseDetailActivity.newIntent(getActivity()), REQUEST_EXPENSE_DETAIL);
		}
	}

	public void onEvent(PhotoFileLoadFailureEvent event) {
		// Only pickup and delivery failures show a toast. A failed expense photo is dropped
		// without a message.
		if (event.matchesTag(TAG_PHOTO_FILE_LOAD_PICKUP) || event.matchesTag((TAG_PHOTO_FILE_LOAD_DELIVERY))) {
			toast(event.getErrorStringRes());
		}
	}

	public void onEvent(final AddDeliveryDetailsSuccessEvent event) {
		// This compares with mGigDetail's id, so it needs a loaded gig.
		final int currentGigId = mGigDetail.getId();
		if (event.getGigId() != currentGigId) {
			return;
		}
		// A success reloads the gig and refreshes tracking, and the stored draft note for this gig
		// is then deleted.
		handleEventUpdateSuccess(event);
		mDataManager.deleteDeliveryNote(currentGigId);
		dismissProgressDialog();
	}

	public void onEvent(final AddDeliveryDetailsFailureEvent event) {
		final int currentGigId = mGigDetail.getId();
		if (event.getGigId() != currentGigId) {
			return;
		}

		dismissProgressDialog();
		toast(R.string.delivery_confirmation_data_error);
	}

	public void onEventMainThread(TalradorLocationEvent event) {
		// A polled position hides the banner by sliding it up to y = -64 and then places the
		// talrador on the map.
		mNoLocationTextView.animate().y(-64).setInterpolator(new AccelerateInterpolator()).start();
		mNoLocationTextView.setVisibility(View.GONE);
		setMapViewTalradorLocation(event.getLatLng());
	}

	public void onEvent(GigWasCanceledEvent event) {
		final int currentGigId = getArguments().getInt(NewActiveGigFragment.ARGS_GIG_ID);
		if (event.getGigId() != currentGigId) {
			return;
		}
		// The notification for the cancelled gig is removed before the toast and the finish. The
		// null check covers a fragment already detached from its activity.
		mDataManager.removeNotification(event.getTalradorNotification());
		toast(R.string.gig_canceled_message);

		final Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	public void onEvent(ReturnInitiatedEvent event) {
		// This reopens GigDetailActivity for the event's gig with the talrador extra and finishes
		// the current activity. The gig id is not checked here.
		Intent intent = GigDetailActivity.newIntent(getActivity(), event.getGigId());
		intent.putExtra("GigDetailActivity.RequestActiveGig.Talrador", true);
		startActivity(intent);
		getActivity().finish();
	}

	/**
	 * This location comes from the talrador's own device. Other users get the talrador's position
	 * through TalradorLocationEvent from polling.
	 */
	public void onEventMainThread(LocationReceivedEvent event) {
		if (!isTalrador()) return;

		setMapViewTalradorLocation(event.getLocation());
	}

	public void onEvent(GigCancelledFailureEvent event) {
		if (event.getGigId() != mGigId) {
			return;
		}
		toast(R.string.active_gig_cancel_failure_message);
	}

	public void onEvent(GigUpdatedEvent event) {
		// mGigDetail is checked for null here, since this event can arrive before the first load.
		if (mGigDetail != null && mGigDetail.getId() == event.getGigId()) {
			mDataManager.removeNotification(event.getTalradorNotification());
			showAlertDialog(R.string.gig_updated_dialog_title, R.string.gig_updated_dialog_message);
		}
	}

	public void onEvent(ConfirmDeliverySuccessEvent event) {
		// These analytics are sent for every delivery success event before the gig id is compared.
		EventHelper.postEvent(new GigCompletedAnalyticEvent(MixpanelAnalyticsManager.getUserConnection(mGigDetail, mDataManager.getCurrentProfileId())));
		mMixpanelManager.send(new EventBuilder.Builder("gig completed")
				.addProp("date of double accept", new Date())
				.addProp("date completed", new Date())
				.addGigInfo(mGigDetail)
				.build());
		final int currentGigId = mGigDetail.getId();
		if (event.getGigId() != currentGigId) {
			return;
		}
		handleEventUpdateSuccess(event);
	}

	public void onEvent(ConfirmDeliveryFailureEvent event) {
		final int currentGigId = mGigDetail.getId();
		if (event.getGigId() != currentGigId) {
			return;
		}

		dismissProgressDialog();
		toast(R.string.delivery_confirmation_data_error);
	}

	public void onEvent(CreateGigSuccessEvent event) {
		// The id check needs mGigDetail to be loaded.
		if (event.getGigId() != mGigDetail.getId()) {
			return;
		}
		dismissProgressDialog();
		handleEventUpdateSuccess(event);
	}

	public void onEvent(RateGigSuccessEvent event) {
		if (event.getGigId() != mGigDetail.getId()) return;

		// Once rating succeeds for this gig, the active gig screen closes.
		getActivity().finish();
	}

	/**
	 * Each status-change handler from here on passes a success to handleEventUpdateSuccess and a
	 * failure to handleEventUpdateFailure. Both filter by the loaded gig's id.
	 */
	public void onEvent(TalradorEnrouteToPickupSuccessEvent event) {
		handleEventUpdateSuccess(event);
	}

	public void onEvent(TalradorEnrouteToPickupFailureEvent event) {
		handleEventUpdateFailure(event);
	}

	public void onEvent(PickupContactEnrouteSuccessEvent event) {
		handleEventUpdateSuccess(event);
	}

	public void onEvent(PickupContactEnrouteFailureEvent event) {
		handleEventUpdateFailure(event);
	}

	public void onEvent(TalradorArrivedAtPickupSuccessEvent event) {
		handleEventUpdateSuccess(event);
	}

	public void onEvent(TalradorArrivedAtPickupFailureEvent event) {
		handleEventUpdateFailure(event);
	}

	public void onEvent(PickupContactArrivedSuccessEvent event) {
		handleEventUpdateSuccess(event);
	}

	public void onEvent(PickupContactArrivedFailureEvent event) {
		handleEventUpdateFailure(event);
	}

	public void onEvent(ConfirmPickupSuccessEvent event) {
		// This closes the progress dialog opened by the pickup confirmation.
		handleEventUpdateSuccess(event);
		dismissProgressDialog();
	}
	public void onEvent(ConfirmPickupFailureEvent event) {
		handleEventUpdateFailure(event);
		dismissProgressDialog();
	}

	public void onEvent(AddExpenseImageSuccessEvent event) {
		// Expense upload results only close the progress dialog that onActivityResult opened.
		dismissProgressDialog();
	}

	public void onEvent(AddExpenseImageFailureEvent event) {
		dismissProgressDialog();
	}

	public void onEvent(TalradorEnrouteToDeliverySuccessEvent event) {
		handleEventUpdateSuccess(event);
	}

	public void onEvent(TalradorEnrouteToDeliveryFailureEvent event) {
		handleEventUpdateFailure(event);
	}

	public void onEvent(DeliveryContactEnrouteSuccessEvent event) {
		handleEventUpdateSuccess(event);
	}

	public void onEvent(DeliveryContactEnrouteFailureEvent event) {
		handleEventUpdateFailure(event);
	}

	public void onEvent(TalradorArrivedAtDeliverySuccessEvent event) {
		// The dialog appears only when the gig needs delivery confirmation. It is shown before the
		// reload starts.
		showSignatureRequiredDialog();
		handleEventUpdateSuccess(event);
	}

	public void onEvent(TalradorArrivedAtDeliveryFailureEvent event) {
		handleEventUpdateFailure(event);
	}

	public void onEvent(DeliveryContactArrivedSuccessEvent event) {
		handleEventUpdateSuccess(event);
	}

	public void onEvent(DeliveryContactArrivedFailureEvent event) {
		handleEventUpdateFailure(event);
	}

	/**
	 * mTalradorMarkerImage was inflated in setMapViewTalradorLocation before the avatar load began.
	 */
	public void onEventMainThread(LoadTalradorAvatarSuccessEvent event) {
		if (mTalradorLocation != null) {
			// The inflated avatar view is drawn into a bitmap icon. This needs the map to be
			// ready, since the marker is added with no check.
			BitmapDescriptor icon = TalradorMapUtils.createBitmapDescriptor(getActivity(), mTalradorMarkerImage);
			// An anchor of (0.5, 0.5) centres the icon on the position.
			mTalradorMarker = mMap.addMarker(new MarkerOptions().position(mTalradorLocation).icon(icon).title(MARKER_TITLE_TALRADOR).anchor(0.5f, 0.5f));
			mTalradorMarker.showInfoWindow();
		}
	}

	public void onEventMainThread(LoadTalradorAvatarFailureEvent event) {
		if (mTalradorLocation != null) {
			// If the avatar fails to load, the default talrador icon is used at the same position.
			mTalradorMarker = mMap.addMarker(new MarkerOptions()
					.position(mTalradorLocation)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_talrador))
					.title(MARKER_TITLE_TALRADOR)
					.anchor(0.5f, 0.5f));
			mTalradorMarker.showInfoWindow();
		}
	}

	public void onEvent(LoadDistanceSuccessEvent event) {
		// This replaces the map's info window adapter, so the talrador marker window reads
		// "<distance> away".
		mMap.setInfoWindowAdapter(new EmptyInfoWindowAdapter(getActivity(), R.layout.view_miles_away_info_window, event.getDistance()));
		// The window is shown again so it redraws with the new distance text.
		if (mTalradorMarker != null)
			mTalradorMarker.showInfoWindow();
	}

	public void onEvent(LoadDistanceFailureEvent event) {
		// A distance failure is only logged. The info window keeps its last text.
		Log.d("Message", event.getMessage());
	}

	public void onEvent(EnterRecipientNameSuccessEvent event) {
		// A name typed for someone else replaces the default recipient, and the signature screen
		// opens next.
		mRecipientName = event.getName();
		startActivityForResult(SignForDeliveryActivity.newIntent(getActivity()), REQUEST_SIGN_FOR_DELIVERY);
	}

	// -----------------------------------------------------------------------------------
	// Helpers
	// -----------------------------------------------------------------------------------

	private void handleEventUpdateSuccess(GigRelatedSuccessEvent event) {
		// Events for other gigs are ignored. The reload comes back as LoadGigDetailSuccessEvent,
		// which refreshes the pages and the map.
		final int currentGigId = mGigDetail.getId();
		if (event.getGigId() != currentGigId) {
			return;
		}
		mDataManager.loadGigDetail(currentGigId);
		updateTracking();
	}

	private void handleEventUpdateFailure(GigRelatedFailureEvent event) {
		if (event.getGigId() != mGigDetail.getId()) {
			return;
		}

		// This closes any progress dialog, then shows and logs the same generic failure message.
		dismissProgressDialog();
		String error = getString(R.string.gig_event_failure_message);
		toast(error);
		Log.e(TAG, error);
	}

	private void setupViews() {
		// If the map is not ready, onMapReady later sees the adapter set below and draws the map
		// after the map loads.
		if (mMap != null) {
			setupMapView();
		}

		// The adapter uses the parent fragment manager, and its pages are built by the
		// ActiveGigPagerAdapter below.
		mPagerAdapter = new ActiveGigPagerAdapter(getFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setPageTransformer(false, mPagerTransformer);
		// The initial jump to the current step has no animation.
		mViewPager.setCurrentItem(getCurrentPage());

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// For example, at step 1, swiping to page 2 shows the left link, swiping to page 0
			// shows the right link, and returning to 1 hides both. Completed gigs never show them.
			@Override public void onPageSelected(int position) {
				if (mGigDetail.isCompleted()) {
					return;
				}

				if (position > getCurrentPage()) {
					mResumeLeft.setVisibility(View.VISIBLE);
				} else {
					if (position == getCurrentPage()) {
						mResumeLeft.setVisibility(View.GONE);
						mResumeRight.setVisibility(View.GONE);
					} else {
						mResumeRight.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override public void onPageScrollStateChanged(int state) {
			}
		});

		// This loads the talrador profile that showTalradorProfileDialog reads later.
		if (!isTalrador()) {
			mDataManager.loadProfile(mGigDetail.getTalradorProfileLite().getId());
		}

		setupMenuItem();
	}

	private Animation getAnimation(final View v, final RelativeLayout.LayoutParams layoutParams) {
		// The animation sets the target params on every frame it applies. No interpolation between
		// heights happens here.
		return new Animation() {
			@Override protected void applyTransformation(float interpolatedTime, Transformation t) {
				v.setLayoutParams(layoutParams);
			}
		};
	}

	private void setupMapView() {
		// This needs both mGigDetail and mMap. Each call adds a new pair of markers and replaces
		// the click and info window listeners.
		LatLng pickUpLatLng = mGigDetail.getPickupLatLng();
		LatLng deliveryLatLng = mGigDetail.getDeliveryLatLng();

		// The first bounds cover only pickup and delivery. A talrador position update widens them
		// later.
		mBounds = new LatLngBounds.Builder().include(pickUpLatLng).include(deliveryLatLng).build();
		mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBounds, getResources().getDimensionPixelOffset(R.dimen.map_gig_zoom_padding)));
		mMap.addMarker(TalradorMapUtils.getNewStartMarker(getActivity(), pickUpLatLng, MARKER_TITLE_PICKUP));
		mMap.addMarker(TalradorMapUtils.getNewEndMarker(getActivity(), deliveryLatLng, MARKER_TITLE_DELIVERY));
		mMap.setOnMarkerClickListener(mOnTalradorMarkerClick);
		// Until a distance arrives, info windows use the empty layout. LoadDistanceSuccessEvent
		// swaps in the distance adapter.
		mMap.setInfoWindowAdapter(new EmptyInfoWindowAdapter(getActivity(), R.layout.view_empty_info_window));
		// A map tap re-shows the talrador's info window, which keeps the distance label visible.
		mMap.setOnMapClickListener(latLng -> {
			if (mTalradorMarker != null) {
				mTalradorMarker.showInfoWindow();
			}
		});

		// Adds the route between the two markers
		List<LatLng> routePath = mGigDetail.getRoutePath();
		// A gig with no route path gets markers but no polyline.
		if (routePath != null) {
			PolylineOptions polylineOptionsBlue = TalradorMapUtils.getRoutePolylineOptions(getActivity(), routePath);
			mMap.addPolyline(polylineOptionsBlue);
		}
	}

	/**
	 * The checks run in order: not loaded, bid cancelled (pending), no longer available to this
	 * profile, then missing talrador or manager profile. Each one finishes the host activity and
	 * returns true.
	 */
	private boolean shouldExitActiveGig() {
		// not loaded
		if (mGigDetail == null) {
			toast("Unable to load active gig.");
			Log.e(TAG, "Unable to load ActiveGigFragment: gigDetail failed to load");
			getActivity().finish();
			return true;
		}

		// Talrador canceled the bid on the gig while it was active
		if (mGigDetail.isPending()) {
			// The driving gig list is reloaded, since the bid cancellation changed this gig's
			// status.
			mDataManager.loadMyDrivingGigs();
			Log.d(TAG, "Talrador canceled the bid on the active gig, thus the status change, need to reload my gigs");
			getActivity().finish();
			return true;
		}

		// The gig is no longer available to the current profile
		if ((mGigDetail != null) && !mGigDetail.isGigAvailable(mDataManager.getCurrentProfileId())) {
			toast(R.string.gig_no_longer_available);
			getActivity().finish();
			return true;
		}

		// Both profiles are read later without checks, by the profile dialogs, contact handling
		// and tracking, so a missing one closes the screen.
		final ProfileLite talradorLite = mGigDetail.getTalradorProfileLite();
		final ProfileLite managerLite = mGigDetail.getManagerProfileLite();
		if ((talradorLite == null) || (managerLite == null)) {
			toast("Unable to load active gig.");
			Log.e(TAG, "Unable to load ActiveGigFragment: missing talrador or manager ProfileLites");
			getActivity().finish();
			return true;
		}
		return false;
	}

	/**
	 * The rating screen opens only for the talrador, only while visible, and only when both delivery
	 * events exist.
	 */
	private void shouldShowRating() {
		// The gig decides whether the current profile should review it, and that check comes
		// first.
		if (!mGigDetail.shouldBeReviewedBy(mDataManager.getCurrentProfileId())) {
			return;
		}

		if (!mIsFragmentVisibleNow) {
			return;
		}

		// Show rate your experience page
		final GigEvent deliveryConfirmed = mDataManager
				.getGigEvent(mGigId, GigEvent.EventType.DELIVERY_CONFIRMED);
		final GigEvent deliveryDetailsAdded = mDataManager.getGigEvent(mGigId, GigEvent.EventType.DELIVERY_DETAILS_ADDED);

		// Both delivery events must exist, so a delivery with its details still pending does not
		// open the rating screen.
		if (isTalrador() && (deliveryConfirmed != null) && (deliveryDetailsAdded != null)) {
			startActivity(DeliveryConfirmationRatingActivity.newIntent(getActivity(), mGigDetail.getId()));
		}
	}

	private void showContactDialog(int requestCode, String dialogFragmentTag) {
		// Positive means text and negative means call. The target fragment and request code bring
		// the chosen button back through onActivityResult.
		AlertDialogFragment alertDialogFragment = new AlertDialogFragment.Builder()
				.setTitleResId(R.string.contact_options)
				.setPositiveButtonResId(R.string.text)
				.setNegativeButtonResId(R.string.call)
				.setCancelable(true)
				.build();

		alertDialogFragment.setTargetFragment(this, requestCode);
		alertDialogFragment.show(getFragmentManager(), dialogFragmentTag);
	}

	private void showAddressOptionsDialog(int requestCode, String dialogFragmentTag, NamedLocation namedLocation) {
		// The formatted address is the dialog message, and the positive and negative buttons open
		// maps or copy the address.
		String address = TalradorMapUtils.getFormattedAddress(namedLocation, true, true);

		AlertDialogFragment alertDialogFragment = new AlertDialogFragment.Builder()
				.setMessage(address)
				.setPositiveButtonResId(R.string.open_in_map_app)
				.setNegativeButtonResId(R.string.copy_address)
				.setCancelable(true)
				.build();

		alertDialogFragment.setTargetFragment(this, requestCode);
		alertDialogFragment.show(getFragmentManager(), dialogFragmentTag);
	}

	private void showCancelBidDialog() {
		// A yes returns RESULT_OK under REQUEST_BID_CANCEL_OPTIONS, which opens the cancel-reason
		// screen.
		AlertDialogFragment alertDialogFragment = new AlertDialogFragment.Builder()
				.setPositiveButtonResId(R.string.yes)
				.setNegativeButtonResId(R.string.no)
				.setTitleResId(R.string.cancel_gig_as_talrador_dialog_title)
				.setMessageResId(R.string.cancel_gig_as_talrador_dialog_msg)
				.build();

		alertDialogFragment.setTargetFragment(this, REQUEST_BID_CANCEL_OPTIONS);
		alertDialogFragment.show(getFragmentManager(), TAG_BID_CANCEL_DIALOG);
	}

	private void showRequestedDialog() {
		final Bundle bundle = getArguments();
		// A missing type reads as 0, which ends the method without removing anything.
		int requestType = bundle.getInt(ARGS_REQUEST_TYPE);

		if (requestType == 0) {
			return;
		}

		String gigImage;

		// Types 1 and 4 both show the manager's profile dialog. Types 2 and 5 offer pickup and
		// delivery contact options, and 3 and 6 the matching address options. Any other value
		// shows nothing.
		switch (requestType) {
			case 1:
			case 4:
				gigImage = "";

				if (!mGigDetail.getGigImages().isEmpty()) {
					gigImage = mGigDetail.getGigImages().get(0).getLocation();
				}
				ProfileDialogFragment
						.newInstance(mGigDetail.getName(), gigImage, mGigDetail.getManagerProfileLite())
						.show(getChildFragmentManager(), ProfileDialogFragment.class.getSimpleName());
				break;
			case 2:
				showContactDialog(REQUEST_CONTACT_PICKUP_AGENT, TAG_CONTACT_PICKUP_AGENT);
				break;
			case 3:
				showAddressOptionsDialog(REQUEST_ADDRESS_OPTIONS, TAG_PICKUP_ADDRESS_DIALOG, mGigDetail.getPickupLocation());
				break;
			case 5:
				showContactDialog(REQUEST_CONTACT_DELIVERY_AGENT, TAG_CONTACT_DELIVERY_AGENT);
				break;
			case 6:
				showAddressOptionsDialog(REQUEST_DELIVERY_ADDRESS_OPTIONS, TAG_DELIVERY_ADDRESS_DIALOG, mGigDetail.getDeliveryLocation());
				break;
		}
		// Removing the type makes the dialog appear once, since every later reload calls this
		// method again.
		bundle.remove(ARGS_REQUEST_TYPE);
	}

	private void showTalradorProfileDialog() {
		// setupViews starts this profile load for non-talrador users. Until it arrives, the user
		// gets a toast. The dialog uses the first vehicle, so the profile must have at least one.
		Profile profile = mDataManager.getProfile(mGigDetail.getAcceptedTalradorId());

		if (profile == null) {
			toast(R.string.getting_talrador_profile);
		} else {
			ProfileDialogFragment
					.newInstance(profile.getVehicles().get(0), mGigDetail.getTalradorProfileLite())
					.show(getFragmentManager(), ProfileDialogFragment.class.getSimpleName());
		}
	}

	private void showWhoIsSigningDialog() {
		// The bottom sheet offers three choices: the listed recipient signs, someone else signs,
		// or no one is there.
		final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
		final View view = getActivity().getLayoutInflater().inflate(R.layout.bottomsheet_who_is_signing, null);

		final TextView tvRecipient = (TextView) view.findViewById(R.id.bottomsheet_who_is_signing_recipient_textview);
		final LinearLayout recipientLinearLayout = (LinearLayout) view.findViewById(R.id.bottomsheet_who_is_signing_recipient_linearlayout);
		final LinearLayout someoneElsePersonLinearLayout = (LinearLayout) view.findViewById(R.id.bottomsheet_who_is_signing_someone_else_linearlayout);
		final LinearLayout noOneHereLinearLayout = (LinearLayout) view.findViewById(R.id.bottomsheet_who_is_signing_no_one_here_linearlayout);

		final Person deliveryContact = mGigDetail.getDeliveryContact();
		// The listed delivery contact is the default signer, so choosing the recipient row uses
		// this name.
		mRecipientName = deliveryContact.getName();
		tvRecipient.setText(deliveryContact.getName());

		recipientLinearLayout.setOnClickListener(v -> {
			startActivityForResult(SignForDeliveryActivity.newIntent(getActivity()), REQUEST_SIGN_FOR_DELIVERY);
			dialog.dismiss();
		});

		someoneElsePersonLinearLayout.setOnClickListener(v -> {
			final FragmentManager fragmentManager = getFragmentManager();
			// The name dialog is added only when no fragment tagged with
			// PromotionsDialogFragment's simple name is present. Otherwise the tap does nothing
			// and the sheet stays open.
			if (fragmentManager.findFragmentByTag(PromotionsDialogFragment.class.getSimpleName()) == null) {
				final EnterRecipientNameDialogFragment enterRecipientNameDialogFragment = EnterRecipientNameDialogFragment.newInstance();
				final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.add(enterRecipientNameDialogFragment, EnterRecipientNameDialogFragment.class.getSimpleName());
				// commitAllowingStateLoss lets the dialog be added even after the state has been
				// saved, and accepts that it may be lost on restore.
				fragmentTransaction.commitAllowingStateLoss();
				dialog.dismiss();
			}
		});

		noOneHereLinearLayout.setOnClickListener(v -> {
			String phone = deliveryContact.getPhone();
			// This opens the no-one-here screen with the delivery contact's phone number, then
			// logs the choice with the gig id.
			startActivity(NoOneHereActivity.newIntent(getActivity(), mGigId, phone));
			mMixpanelManager.send(new EventBuilder.Builder("NOH open").addProp("gig_id", mGigId).build());
			dialog.dismiss();
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * which is the dialog's result code. BUTTON_POSITIVE is -1, the same value as RESULT_OK, and
	 * sends a text. BUTTON_NEGATIVE is -2 and dials. Any other value does nothing. Sender and
	 * talrador use their profile phone number, while pickup and delivery agents use the Person
	 * phone.
	 */
	private void handleContactDialogResult(int which, int requestCode) {
		// Contact results before the first load are ignored.
		if (mGigDetail == null) {
			return;
		}

		ProfileLite profile = null;
		Person agent = null;

		// An unknown request code leaves both null, and the method logs and returns below.
		switch (requestCode) {
			case REQUEST_CONTACT_SENDER:
				profile = mGigDetail.getManagerProfileLite(); // sender
				break;
			case REQUEST_CONTACT_TALRADOR:
				profile = mGigDetail.getTalradorProfileLite();
				break;
			case REQUEST_CONTACT_PICKUP_AGENT:
				agent = mGigDetail.getPickupContact();
				break;
			case REQUEST_CONTACT_DELIVERY_AGENT:
				agent = mGigDetail.getDeliveryContact();
				break;
		}

		// Should have either a ProfileLite or an Agent
		String phoneNumber;
		if (profile != null) {
			phoneNumber = profile.getPhoneNumber();
		} else if (agent != null) {
			phoneNumber = agent.getPhone();
		} else {
			Log.d(TAG, "ProfileLite or Agent was null");
			return;
		}

		// A missing or empty phone number is logged and nothing happens.
		if (TextUtils.isEmpty(phoneNumber)) {
			Log.d(TAG, "Phone number is empty");
			return;
		}

		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				TalradorContactUtils.smsUser(getActivity(), phoneNumber, "");
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				TalradorContactUtils.dialUser(getActivity(), phoneNumber);
				break;
		}
	}

	private void openAddressInMaps(NamedLocation location) {
		if (location == null) {
			toast(R.string.unable_to_open_maps);
			return;
		}

		String name = location.getFullName();
		// The full location name goes in as the geo query with coordinates 0,0, so the maps app
		// searches for the place by its name.
		String uri = String.format(Locale.ENGLISH, "geo:0,0?q=%s", name);
		Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		try {
			startActivity(geoIntent);
		} catch (ActivityNotFoundException e) {
			try {
				geoIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(uri));
				startActivity(geoIntent);
			} catch (ActivityNotFoundException ee) {
				// If no app handles the geo intent, the user is asked to install a maps app.
				toast(R.string.install_maps);
			}
		}
	}

	private void copyToClipboard(NamedLocation location) {
		if (location == null) {
			toast(R.string.unable_to_copy_address);
			return;
		}

		// This copies the formatted address as plain text under the label "Address".
		String address = TalradorMapUtils.getFormattedAddress(location, false, false);
		String label = "Address";
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(label, address);
		clipboard.setPrimaryClip(clip);
	}

	private void showSignatureRequiredDialog() {
		// Gigs that don't need delivery confirmation show no dialog.
		if (!mGigDetail.isDeliveryConfirmationRequired()) {
			return;
		}

		new AlertDialogFragment.Builder()
				.setTitleResId(R.string.signature_required)
				.setMessageResId(R.string.signature_required_dialog_text)
				.setPositiveButtonResId(R.string.ok)
				.build()
				.show(getFragmentManager(), TAG_SIGNATURE_REQUIRED_DIALOG);
	}

	/**
	 * For non-talrador users, the location poll starts 1.5 s after each call and then repeats every
	 * TIMEOUT ms.
	 */
	private void updateTracking() {
		if (!isTalrador()) {
			mHandler.postDelayed(mLocationRunnable, 1500L);
		}

		// Let the data manager update the location tracking for the active gig
		mDataManager.updateLocationTracking();
	}

	private void stopTrackingService() {
		// For the talrador nothing is cleared, so mRunnable, if it was posted, keeps running after
		// onStop.
		if (!isTalrador()) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * This returns the timeline step, which is also the pager index. It is 0 until the talrador is
	 * en route to pickup, 1 until pickup is confirmed, and 2 after that. It relies on gig events
	 * held by mDataManager, so it reflects the most recent gig load.
	 */
	private int getCurrentPage() {
		if (!hasEvent(mGigId, GigEvent.EventType.TALRADOR_ENROUTE_TO_PICKUP)) {
			return 0;
		} else if (!hasEvent(mGigId, GigEvent.EventType.PICKUP_CONFIRMED)) {
			return 1;
		} else if (hasEvent(mGigId, GigEvent.EventType.PICKUP_CONFIRMED)) {
			return 2;
		}
		return -1;
	}

	/**
	 * Makes the gig detail menu item visible once both the gig detail and the menu item are available.
	 */
	private void setupMenuItem() {
		if (mGigDetail != null && mGigDetailMenuItem != null) {
			mGigDetailMenuItem.setVisible(true);
		}
	}

	@SuppressLint("MissingPermission")
	public void setMapViewTalradorLocation(LatLng latLng) {
		// Updates before the map is ready, with no position, or for completed gigs are dropped
		// without changing mTalradorLocation.
		if (mMap == null || latLng == null || mGigDetail.isCompleted()) return;

		mTalradorLocation = latLng;

		// This replaces mBounds, so later map toggles also frame the talrador's position.
		mBounds = new LatLngBounds.Builder()
				.include(mGigDetail.getPickupLatLng())
				.include(mGigDetail.getDeliveryLatLng())
				.include(mTalradorLocation)
				.build();

		mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBounds, getResources().getDimensionPixelOffset(R.dimen.map_gig_zoom_padding)));

		// At step 1 the distance is measured to pickup and at step 2 to delivery. At step 0 no
		// distance is requested. The result comes as LoadDistanceSuccessEvent.
		if (getCurrentPage() == 1) {
			mDataManager.loadDistance(TalradorMapUtils.latLngToString(mTalradorLocation),
					TalradorMapUtils.latLngToString(mGigDetail.getPickupLatLng()));
		} else if (getCurrentPage() == 2) {
			mDataManager.loadDistance(TalradorMapUtils.latLngToString(mTalradorLocation),
					TalradorMapUtils.latLngToString(mGigDetail.getDeliveryLatLng()));
		}

		if (isTalrador()) {
			// The talrador gets the map's own my-location layer, and only with GPS permission,
			// instead of a custom marker.
			if (TalradorPermissionUtils.hasGpsPermission(getActivity())) {
				mMap.setMyLocationEnabled(true);
			}
		} else {
			// The old marker is removed on each update, so only one talrador marker exists at a
			// time.
			if (mTalradorMarker != null)
				mTalradorMarker.remove();

			ProfileLite talradorLite = mGigDetail.getTalradorProfileLite();

			// Without an avatar, the default icon marker is added immediately. Otherwise the
			// marker is added later by the LoadTalradorAvatar handlers, using the view inflated
			// here.
			if (TextUtils.isEmpty(talradorLite.getAvatarUrl())) {
				mTalradorMarker = mMap.addMarker(new MarkerOptions()
						.position(mTalradorLocation)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_talrador))
						.title(MARKER_TITLE_TALRADOR)
						.anchor(0.5f, 0.5f));
				mTalradorMarker.showInfoWindow();
			} else {
				// The view is inflated with no parent. The avatar handlers then add the marker
				// from it.
				mTalradorMarkerImage = LayoutInflater.from(getActivity()).inflate(R.layout.view_active_gig_talrador_location, null);
				ImageView imageView = (ImageView) mTalradorMarkerImage.findViewById(R.id.view_active_gig_talrador_location_imageview);
				TalradorImageUtils.loadActiveGigTalradorAvatar(imageView, talradorLite.getAvatarUrl());
			}
		}
	}

	private void refreshData() {
		// Since getItemPosition returns POSITION_NONE, this recreates all three content pages with
		// the reloaded data.
		mPagerAdapter.notifyDataSetChanged();
	}

	private void goToGigDetail() {
		// The flag passed as true opens the gig detail activity for the loaded gig.
		startActivity(GigDetailActivity.newIntent(getActivity(), mGigDetail.getId(), true));
	}

	private int getPixel(int id) {
		return getActivity().getResources().getDimensionPixelSize(id);
	}

	private boolean hasEvent(int gigId, GigEvent.EventType eventType) {
		GigEvent gigEvent = mDataManager.getGigEvent(gigId, eventType);
		return gigEvent != null;
	}

	private boolean isManager() {
		// A missing summary counts as not the manager.
		GigSummary summary = mDataManager.getGigSummary(mGigId);
		int currentProfileId = mDataManager.getCurrentProfileId();

		return summary != null && summary.isManagedBy(currentProfileId);
	}

	/**
	 * This is false until the gig detail has loaded, so code running earlier treats the user as
	 * not the talrador.
	 */
	private boolean isTalrador() {
		int currentProfileId = mDataManager.getCurrentProfileId();
		return mGigDetail != null && mGigDetail.isTakenBy(currentProfileId);
	}

	private boolean shouldAutoRefreshForSender() {
		// Managers auto-refresh only when a push preference for gig updates is stored.
		NotificationPreference notificationPreference = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.GIG_UPDATES));
		return isManager() && notificationPreference != null;
	}

	/**
	 * Pager adapter to handle building fragments for the timeline parts
	 */
	private class ActiveGigPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * This adapter builds one content fragment per timeline step, with the step number one
		 * higher than the page index.
		 */
		public ActiveGigPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		/**
		 * Page 0 becomes content step 1, page 1 step 2, and page 2 step 3. Each creation replaces
		 * the matching field.
		 */
		@Override public Fragment getItem(int position) {
			switch (position) {
				case 0:
					mStartContentFragment = NewActiveGigContentFragment.newInstance(mGigId, 1);
					return mStartContentFragment;
				case 1:
					mPickupContentFragment = NewActiveGigContentFragment.newInstance(mGigId, 2);
					return mPickupContentFragment;
				case 2:
					mDeliveryContentFragment = NewActiveGigContentFragment.newInstance(mGigId, 3);
					return mDeliveryContentFragment;
			}
			// getCount is 3, so positions outside 0 to 2 are never requested.
			return null;
		}

		@Override public int getCount() {
			return 3;
		}

		@Override public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes every page be destroyed and rebuilt when the data
			// changes.
			return PagerAdapter.POSITION_NONE;
		}
	}

	private GoogleMap.OnMarkerClickListener mOnTalradorMarkerClick = new GoogleMap.OnMarkerClickListener() {
		@Override public boolean onMarkerClick(Marker marker) {
			// Any marker tap shows the talrador's info window again, so the distance label stays
			// visible.
			if (mTalradorMarker != null) {
				mTalradorMarker.showInfoWindow();
			}

			// Marker titles are the constant strings set in setupMapView and for the talrador
			// marker. Returning true stops the map's default marker handling.
			switch (marker.getTitle()) {
				case MARKER_TITLE_PICKUP:
					showAddressOptionsDialog(REQUEST_ADDRESS_OPTIONS, TAG_PICKUP_ADDRESS_DIALOG, mGigDetail.getPickupLocation());
					break;
				case MARKER_TITLE_DELIVERY:
					showAddressOptionsDialog(REQUEST_DELIVERY_ADDRESS_OPTIONS, TAG_DELIVERY_ADDRESS_DIALOG, mGigDetail.getDeliveryLocation());
					break;
				case MARKER_TITLE_TALRADOR:
					showTalradorProfileDialog();
					break;
			}

			return true;
		}
	};

	private class EmptyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
		/**
		 * getInfoWindow casts this context to Activity, so it must be one.
		 */
		private Context context = null;
		private int mLayoutId;
		private String mDistance;

		public EmptyInfoWindowAdapter(Context context, int layoutId, String distance) {
			this.context = context;
			this.mLayoutId = layoutId;
			this.mDistance = distance;
		}

		public EmptyInfoWindowAdapter(Context context, int layoutId) {
			this(context, layoutId, null);
		}

		/**
		 * A non-null view from getInfoWindow replaces the whole window, so getInfoContents is not
		 * consulted.
		 */
		@Override public View getInfoWindow(Marker marker) {
			LayoutInflater li = ((Activity) context).getLayoutInflater();
			View v = li.inflate(mLayoutId, null);
			// Without a distance, the layout is returned as inflated. With a distance "X", its
			// text view reads "X away".
			if (null != mDistance) {
				TextView tvDistance = (TextView) v.findViewById(R.id.view_miles_away_info_window_textview);
				tvDistance.setText(String.format(FORMAT_MILES_AWAY, mDistance));
			}
			return v;
		}

		@Override public View getInfoContents(Marker marker) {
			return null;
		}
	}
}
