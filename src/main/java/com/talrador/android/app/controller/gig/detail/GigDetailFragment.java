/*
 * Shows one gig as a RecyclerView of typed rows, while subclasses supply the row list, several row
 * views and the data loading. onCreate reads the gig id; onCreateView binds the views, turns the
 * refresh spinner on and calls loadGigData, and onResume and pull-to-refresh call it again. Load
 * results arrive as events: a matching LoadGigDetailSuccessEvent re-reads mGigSummary from
 * DataManager and replaces the adapter with one built from getListItems. Rows carry their enum
 * ordinal as the view type, which createView maps back to a builder reading mGigDetail and
 * mGigSummary; comment rows are re-bound when comments finish loading.
 */
package com.talrador.android.app.controller.gig.detail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.activegig.CanceledGigRatingActivity;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.comments.CommentActivity;
import com.talrador.android.app.controller.home.map.GigMapActivity;
import com.talrador.android.app.controller.profile.OtherProfileActivity;
import com.talrador.android.app.controller.registration.BasicUserRegistrationActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.ImageViewPagerAdapter;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.event.ArchiveGigFailureEvent;
import com.talrador.android.app.data.event.ArchiveGigSuccessEvent;
import com.talrador.android.app.data.event.GigRelatedFailureEvent;
import com.talrador.android.app.data.event.GigRelatedSuccessEvent;
import com.talrador.android.app.data.event.LoadCommentsSuccessEvent;
import com.talrador.android.app.data.event.LoadGigDetailFailureEvent;
import com.talrador.android.app.data.event.LoadGigDetailSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.findgigs.GigDetailScreenEvent;
import com.talrador.android.app.data.listeners.AvatarClickListener;
import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.Comment;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.model.Rating;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorMapUtils;
import com.talrador.android.app.util.TalradorNumberUtils;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.view.CommentHeadView;
import com.talrador.android.app.view.CommentsView;
import com.talrador.android.app.view.GigAttributesView;
import com.talrador.android.app.view.ViewPagerWithIndicator;
import com.talrador.android.app.view.list.GigLocationListItemView;
import com.talrador.android.app.view.list.HeaderListItemView;
import com.talrador.android.app.view.list.ManagerInfoListItemView;
import com.talrador.android.app.view.list.PaddedTextListItemView;
import com.talrador.android.app.view.list.SeparatorView;
import com.talrador.android.app.view.list.TitleDescriptionTextListItemView;
import com.talrador.android.app.view.list.TitledPaddedTextListItemView;

import java.util.List;

import javax.inject.Inject;

/**
 * Base class for other Gig Detail Fragments that handles shared behavior.
 */
public abstract class GigDetailFragment extends TalradorFragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Bound by ButterKnife in onCreateView, so these views are null before it runs and after
	 * mUnbinder releases them.
	 */
	@BindView(R.id.bottomsheet) protected BottomSheetLayout mBottomSheet;
	@BindView(R.id.fragment_recycler_view_recyclerview) protected RecyclerView mRecyclerView;
	@BindView(R.id.fragment_recycler_view_swipe_refresh) protected SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Filled by the generated InjectAdapter, which sets this field and then hands the inherited
	 * fields to TalradorFragment.
	 */
	@Inject protected DataManager mDataManager;
	/**
	 * Null until the first matching load succeeds, which is why the comments handler checks it;
	 * each later success replaces it with a new adapter.
	 */
	protected GigDetailAdapter mAdapter;
	/**
	 * Cached detail from DataManager, re-read in the adapter constructor, in onCreateViewHolder
	 * and in the success handler. It can be null, so most row builders check it before filling
	 * text.
	 */
	protected GigDetail mGigDetail;
	/**
	 * Null until a LoadGigDetailSuccessEvent for mGigId arrives; while it is null,
	 * isEventForThisGig rejects every event.
	 */
	protected GigSummary mGigSummary;
	/**
	 * Pixel height for the image pager row, set by setupDimensions before the first loadGigData
	 * call in onCreateView.
	 */
	private int mImagesViewPaperHeight;

	private int mActivityStartedByCode; // Read from the GigDetailActivity intent, used for analytics
	/**
	 * Read from the fragment arguments; Bundle.getInt yields 0 when the key is absent, so a
	 * missing argument loads gig 0.
	 */
	protected int mGigId;


	/**
	 * Each constant's ordinal is used as the RecyclerView view type and turned back with
	 * values()[viewType], so the two stay in step only while ordinals are unchanged; for example
	 * MAP_VIEW has ordinal 4 and values()[4] is MAP_VIEW.
	 */
	protected enum GigDetailListItemType {
		SEPARATOR,
		IMAGES_VIEW_PAGER,
		GIG_LOCATION,
		GIG_CANCELED,
		MAP_VIEW,
		ROADIES_HELP_HEADER,
		NO_BIDS,
		GIG_DELIVERY_DETAIL,
		GIG_ATTRIBUTES,
		TITLE_DESCRIPTION,
		ADDITIONAL_INSURANCE,
		MANAGER,
		BUTTON,
		TALRADOR_BID,
		CANCELED_BIDS_HEADER,
		CANCELED_BID,
		COMMENT_HEAD,
		OFFER_DETAIL,
		COMMENTS,
		DRIVER_PAYOUT,
		STATUS_VIEW
	}

	/**
	 * One row of the detail list: its type picks the view, and bid rows also carry their Bid.
	 */
	protected class GigDetailListItem {
		private GigDetailListItemType mType;
		private Bid mBid;
		private SeparatorView.SeparatorSizeOptions mSeparatorSizeOptions;
		private SeparatorView.SeparatorLineOptions mSeparatorLineOptions;

		public GigDetailListItem(GigDetailListItemType type) {
			// Rows built this way have no bid and use STANDARD size with ALL separator lines.
			this(type, null, SeparatorView.SeparatorSizeOptions.STANDARD,
					SeparatorView.SeparatorLineOptions.ALL);
		}

		/**
		 * Only TALRADOR_BID and CANCELED_BID rows read mBid; for those rows bid must be non-null,
		 * because onBindViewHolder dereferences it.
		 */
		public GigDetailListItem(GigDetailListItemType type,
								 Bid bid,
								 SeparatorView.SeparatorSizeOptions separatorSizeOptions,
								 SeparatorView.SeparatorLineOptions separatorLineOptions) {
			mType = type;
			mBid = bid;
			mSeparatorSizeOptions = separatorSizeOptions;
			mSeparatorLineOptions = separatorLineOptions;
		}

		public GigDetailListItemType getType() {
			return mType;
		}

		public Bid getBid() {
			return mBid;
		}
	}

	/**
	 * Plain holder; the row's state lives in its itemView, which the bind methods cast to the
	 * concrete view class.
	 */
	protected static class GigDetailListItemViewHolder extends RecyclerView.ViewHolder {
		public GigDetailListItemViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Only TALRADOR_BID, COMMENTS and CANCELED_BID rows are bound in onBindViewHolder. Every other
	 * row is filled once in createView from mGigDetail and mGigSummary. Fresh data for those rows
	 * needs a new adapter, which setupAdapter builds on each successful load.
	 */
	protected class GigDetailAdapter extends RecyclerView.Adapter<GigDetailListItemViewHolder> {

		private List<GigDetailListItem> mGigDetailListItems;

		/**
		 * Loads the cached detail when none is held yet, so row builders see data even before the
		 * success handler sets it.
		 */
		public GigDetailAdapter(List<GigDetailListItem> listItems) {
			if (mGigDetail == null) {
				mGigDetail = mDataManager.getGigDetail(mGigId);
			}

			mGigDetailListItems = listItems;
		}

		@Override
		public GigDetailListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Re-reading here means each newly created row is built from the latest cached detail,
			// not the one held when the adapter was made.
			mGigDetail = mDataManager.getGigDetail(mGigId);
			View view = createView(viewType);
			// Views that already set their own params, such as the image pager and map rows, keep
			// them; the rest get full width and wrap-content height.
			if (view != null && view.getLayoutParams() == null) {
				view.setLayoutParams(new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
			}
			// RecyclerView.ViewHolder does not accept a null itemView. createView returns null for
			// getTalradorBidView, getCanceledBidView and unmapped types unless a subclass provides
			// the view.
			return new GigDetailListItemViewHolder(view);
		}

		@Override
		public void onBindViewHolder(GigDetailListItemViewHolder holder, int position) {
			// Guards bind calls from a view that was never created.
			if (holder.itemView == null) {
				return;
			}

			GigDetailListItemType type = mGigDetailListItems.get(position).getType();
			// Types without a case here fall through untouched, because their content was set once
			// when the view was created.
			switch (type) {
				case TALRADOR_BID: {
					Bid bid = mGigDetailListItems.get(position).getBid();
					// Bid rows must hold a non-null Bid, since its profile is read before the
					// subclass bind method runs.
					bindTalradorBidView(holder.itemView, bid.getTalradorProfileLite(), bid);
					return;
				}
				case COMMENTS:
					bindCommentView(holder.itemView);
					return;
				case CANCELED_BID: {
					Bid bid = mGigDetailListItems.get(position).getBid();
					bindCanceledBidView(holder.itemView, bid.getTalradorProfileLite(), bid);
					return;
				}
			}
		}

		@Override
		public int getItemViewType(int position) {
			// Example: a row of type COMMENTS yields ordinal 18, which createView maps back to
			// getCommentView.
			return mGigDetailListItems.get(position).getType().ordinal();
		}

		@Override
		public int getItemCount() {
			// An adapter built from a null list shows no rows instead of throwing.
			return (mGigDetailListItems != null) ? mGigDetailListItems.size() : 0;
		}


		/**
		 * Used in {@link #onCreateViewHolder} to create the view for ViewHolder.
		 *
		 * @param viewType Determines the view construction.
		 * @return The top level view constructed.
		 */
		private View createView(int viewType) {

			// viewType always comes from getItemViewType, so it is a valid ordinal of the enum.
			switch (GigDetailListItemType.values()[viewType]) {
				case TALRADOR_BID:
					return getTalradorBidView();
				case COMMENTS:
					return getCommentView();
				case CANCELED_BID:
					return getCanceledBidView();
				case SEPARATOR:
					return getSeparatorView();
				case IMAGES_VIEW_PAGER:
					return getImagesViewPager();
				case GIG_LOCATION:
					return getGigLocationView();
				case GIG_CANCELED:
					return getGigCanceledView();
				case MAP_VIEW:
					return getMapView();
				case ROADIES_HELP_HEADER:
					return getRoadiesHelpHeaderView();
				case NO_BIDS:
					return getNoBidsView();
				case GIG_DELIVERY_DETAIL:
					return getGigDeliveryDetailView();
				case GIG_ATTRIBUTES:
					return getGigAttributesView();
				case TITLE_DESCRIPTION:
					return getTitleDescriptionView();
				case ADDITIONAL_INSURANCE:
					return getAdditionalInsuranceView();
				case MANAGER:
					return getManagerInfoView();
				case BUTTON:
					return getButtonView();
				case CANCELED_BIDS_HEADER:
					return getCanceledBidsHeaderView();
				case COMMENT_HEAD:
					return getCommentHeadView();
				case DRIVER_PAYOUT:
					return getPayoutView();
				case OFFER_DETAIL:
					return getTalradorOfferDetailView();
				case STATUS_VIEW:
					return getSenderStatusView();
			}
			// Reached only for a type that has no case above.
			return null;
		}

		/**
		 * Call if you want to refresh the data for a section of the adapter, causing necessary views
		 * to be rebound and other hairy details.
		 * @param type The section (type) to refresh
		 */
		public void refreshSection(GigDetailListItemType type) {
			// Every row of the given type is notified, not just the first. Example: rows
			// [SEPARATOR, COMMENTS, SEPARATOR, COMMENTS] notify positions 1 and 3, and each is
			// re-bound through onBindViewHolder.
			int count = mGigDetailListItems.size();
			for (int i = 0; i < count; i++) {
				if (mGigDetailListItems.get(i).getType() == type) {
					notifyItemChanged(i);
				}
			}
		}
	}

	//region Life cycle methods

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key must match the one the creator of this fragment put in its arguments.
		mGigId = getArguments().getInt("GigDetailFragment.GigId");
		// Defaults to 0 when the launching intent has no start code; the value only feeds the
		// analytics source-screen property.
		mActivityStartedByCode = getActivity().getIntent().getIntExtra("GigDetailActivity.StartedBy", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
		// Views must be bound before the layout manager, listener and spinner calls below touch
		// them.
		mUnbinder = ButterKnife.bind(this, rootView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);

		// Runs before loadGigData so the pager height is known before any image row is built.
		setupDimensions();
		// The spinner stays on until a load success or failure event turns it off.
		mSwipeRefreshLayout.setRefreshing(true);

		// On first display loadGigData runs here and again from onResume, which follows
		// onCreateView in the fragment lifecycle.
		loadGigData();
		return rootView;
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Matches the request code passed to setTargetFragment in
			// showBecomeATalradorToAskAQuestionDialog. The dialog is only reachable from comment
			// views built when mGigSummary is non-null.
			case 4: {
				if (resultCode == Activity.RESULT_OK) {
					// Stores the gig id before opening registration, so the flow can lead back to
					// this gig; requires mGigSummary to be set.
					mDataManager.setDestinationGigId(mGigSummary.getId());
					startActivity(BasicUserRegistrationActivity.newIntent(getActivity(), true));
				}
				break;
			}
			default: {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to the fragment, so data changed elsewhere is shown.
		onRefresh();
	}

	//endregion

	//region Event Handlers

	public void onEvent(LoadGigDetailSuccessEvent event) {
		// Turned off for every load result, even one for another gig, so the spinner never stays
		// on.
		mSwipeRefreshLayout.setRefreshing(false);

		// The summary is re-read and the adapter rebuilt before the isEventForThisGig check, so
		// the check below uses the fresh summary; a saved summary still gets a new adapter but
		// skips the rest.
		if (mGigId == event.getGigId()) {
			mGigSummary = mDataManager.getGigSummary(mGigId);
			setupAdapter();
		}
		if (!isEventForThisGig(event)) {
			return;
		}
		// Re-read here so the availability test and the analytics event use the detail that just
		// loaded.
		mGigDetail = mDataManager.getGigDetail(mGigId);
		mGigSummary = mDataManager.getGigSummary(mGigId);
		// If gig detail stops being available for the current user show toast
		if (mGigDetail != null && !mGigDetail.isGigAvailable(mDataManager.getCurrentProfileId())) {
			// Reloads the user's driving gigs before closing, so the list the user returns to
			// reflects the lost gig.
			mDataManager.loadMyDrivingGigs();
			toast(R.string.gig_no_longer_available);
			getActivity().finish();
		}

		// Menu items depend on the loaded gig state, so the menu is rebuilt after each successful
		// load.
		getActivity().invalidateOptionsMenu();

		// now send analytics message
		mMixpanelManager.send(new EventBuilder.Builder("views gig details")
				.addProp("gigs view", MixpanelAnalyticsManager.getSourceScreenString(mActivityStartedByCode))
				.addGigInfo(mGigDetail)
				.build());
	}

	public void onEvent(LoadGigDetailFailureEvent event) {
		// As with success, the spinner stops for any failure, even one ignored below.
		mSwipeRefreshLayout.setRefreshing(false);

		// Before the first successful load mGigSummary is null, so a failure then is ignored here
		// and the screen stays open.
		if (!isEventForThisGig(event)) {
			return;
		}
		Bundle intentExtras = getActivity().getIntent().getExtras();
		// Only closes when the activity was opened for a specific gig id; other launches keep the
		// screen open after a failure.
		if (intentExtras != null && intentExtras.containsKey("GigDetailActivity.GigId")) {
			toast(R.string.gig_no_longer_available);
			getActivity().finish();
		}
	}

	public void onEvent(LoadCommentsSuccessEvent event) {
		if (!isEventForThisGig(event)) {
			return;
		}

		// Comments can load before any adapter exists; in that case there is nothing to refresh.
		if (mAdapter != null) {
			mAdapter.refreshSection(GigDetailListItemType.COMMENTS);
		}
	}

	public void onEvent(ArchiveGigSuccessEvent event) {
		// Hides the progress dialog shown for the archive request, then leaves the screen.
		dismissProgressDialog();
		getActivity().finish();
	}

	public void onEventMainThread(ArchiveGigFailureEvent event) {
		dismissProgressDialog();
		toast(R.string.unable_to_archive_gig);
	}

	//endregion

	protected boolean isManager() {
		// False while mGigSummary is null, so no manager-only behavior is shown before the summary
		// loads.
		int currentProfileId = mDataManager.getCurrentProfileId();
		return (mGigSummary != null) && mGigSummary.isManagedBy(currentProfileId);
	}

	protected boolean isEventForThisGig(GigRelatedSuccessEvent event) {
		// All three conditions must hold: same gig id, a loaded summary, and a summary that is not
		// a saved one.
		return (event.getGigId() == mGigId && mGigSummary != null && !mGigSummary.isSaved());
	}

	protected boolean isEventForThisGig(GigRelatedFailureEvent event) {
		return (event.getGigId() == mGigId && mGigSummary != null && !mGigSummary.isSaved());
	}

	/**
	 * Subclasses start the load here; results come back only through the LoadGigDetail success and
	 * failure events.
	 */
	protected abstract void loadGigData();

	private void showBecomeATalradorToAskAQuestionDialog() {
		final AlertDialogFragment alertDialogFragment = new AlertDialogFragment.Builder()
				.setTitleResId(R.string.become_talrador_dialog_title)
				.setMessageResId(R.string.ask_a_question_become_talrador_dialog_message)
				.setPositiveButtonResId(android.R.string.ok)
				.setNegativeButtonResId(android.R.string.no)
				.build();
		// Request code 4 is the value onActivityResult handles; the tag keeps the dialog findable
		// in the FragmentManager.
		alertDialogFragment.setTargetFragment(this, 4);
		alertDialogFragment.show(getFragmentManager(), "GigDetailFragment.TalradorRegistrationToAskAQuestionDialog");
	}

	protected void showDriverPayoutDialog() {
		// Shows a single acknowledgment button with no target fragment, so nothing here reacts to
		// its result.
		AlertDialogFragment driverPayoutDialog =
				new AlertDialogFragment.Builder()
						.setMessageResId(R.string.driver_payout_dialog_message)
						.setPositiveButtonResId(R.string.got_it_upper_case)
						.build();
		driverPayoutDialog.show(getFragmentManager(), "GigDetailFragment.DriverPayoutDialog");
	}

	private void setupDimensions() {
		// getDimension returns fractional pixels; rounding gives for example 200.4 to 200 and
		// 200.5 to 201.
		mImagesViewPaperHeight = Math.round(getResources().getDimension(R.dimen.images_view_pager_height));
	}

	protected void setupAdapter() {
		// A new adapter is built from the row list each time, so rows filled once at creation show
		// the latest data.
		List<GigDetailListItem> gigListItems = getListItems();
		mAdapter = new GigDetailAdapter(gigListItems);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onRefresh() {
		loadGigData();
	}

	@Override
	protected void onRefreshRequested() {
		super.onRefreshRequested();
		// Turns the spinner on before loading so the user sees progress; the load event handlers
		// turn it off.
		mSwipeRefreshLayout.setRefreshing(true);
		onRefresh();
	}

	//region Methods used by subclasses to get views when RecyclerView.Adapter requires

	protected View getSeparatorView() {
		return new SeparatorView(getActivity());
	}

	protected View getImagesViewPager() {
		ViewPagerWithIndicator viewPagerWithIndicator = new ViewPagerWithIndicator(getActivity());
		// Sets AbsListView params, so onCreateViewHolder keeps them and this row gets the fixed
		// pager height.
		viewPagerWithIndicator.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				mImagesViewPaperHeight));

		final List<PackageImage> packageImages = mGigSummary.getGigImages();

		// An empty image list gets one placeholder entry pointing at the gig_placeholder drawable
		// through an android.resource URI, so the pager always has a page; a null list gets no
		// adapter.
		if (packageImages != null && packageImages.isEmpty()) {
			final Uri placeHolderUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
					getResources().getResourcePackageName(R.drawable.gig_placeholder)
					+ '/' + getResources().getResourceTypeName(R.drawable.gig_placeholder) + '/'
					+ getResources().getResourceEntryName(R.drawable.gig_placeholder));
			packageImages.add(new PackageImage(0, placeHolderUri.toString()));
		}

		if (packageImages != null && !packageImages.isEmpty()) {
			ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(packageImages,
					false);
			viewPagerWithIndicator.setAdapter(adapter);
		}
		// Opens the photo viewer at the tapped page, using the same list the pager shows,
		// placeholder included.
		viewPagerWithIndicator.setPhotoClickListener(position -> startActivity(
				GigPhotosActivity.newIntent(getActivity(), packageImages, position)));
		return viewPagerWithIndicator;
	}

	protected View getGigLocationView(){
		GigLocationListItemView viewGigLocation = new GigLocationListItemView(getActivity());
		// Needs mGigSummary with both pickup and delivery locations loaded.
		viewGigLocation.setText(mGigSummary.getPickupLocation().getDisplayName(),
				mGigSummary.getDeliveryLocation().getDisplayName());

		return viewGigLocation;
	}


	protected abstract View getGigCanceledView();


	protected View getMapView() {
		String url = TalradorMapUtils.getMapUrl(getActivity(), mGigSummary.getPickupLatLng(),
				mGigSummary.getDeliveryLatLng(), mGigSummary.getRoutePath());
		ImageView mapImageView = new ImageView(getActivity());
		// The int cast truncates, so 180.9 pixels become 180, unlike the rounding used for the
		// pager height.
		int mapHeight = (int) getActivity().getResources().getDimension(R.dimen.active_gig_static_map_height);
		mapImageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				mapHeight));
		TalradorImageUtils.loadMapImage(mapImageView, url);
		// mGigSummary is read when the map is tapped, not when the view is built.
		mapImageView.setOnClickListener(view -> startActivity(GigMapActivity.newIntent(getActivity(), mGigSummary.getId())));
		return mapImageView;
	}

	protected View getRoadiesHelpHeaderView() {
		return new HeaderListItemView(getActivity());
	}

	/**
	 * This view will only appear if you override it.
	 *
	 * @return The view to be passed into the bid view binding.
	 * @see {@link com.talrador.android.app.controller.gig.detail.GigDetailFragment#bindTalradorBidView}
	 */
	protected View getTalradorBidView() {
		return null;
	}

	/**
	 * This view will only appear if you override it.
	 *
	 * @return The view to be passed into the canceled bid view binding.
	 * @see {@link com.talrador.android.app.controller.gig.detail.GigDetailFragment#bindCanceledBidView}
	 */
	protected View getCanceledBidView() {
		return null;
	}

	protected View getCanceledBidsHeaderView() {
		return new HeaderListItemView(getActivity());
	}

	protected View getNoBidsView() {
		return new PaddedTextListItemView(getActivity());
	}

	protected View getGigDeliveryDetailView() {
		PaddedTextListItemView gigDeliveryDetailView = new PaddedTextListItemView(getActivity());

		String gigDeliveredText = "";

		// Without a loaded detail the row is returned empty and uncolored.
		if (mGigDetail != null) {
			Profile currentProfile = mDataManager.getCurrentProfile();
			// The delivered date is read from DataManager by gig id, not from mGigDetail.
			String completedDate = TalradorDateUtils.formatDateTime(mDataManager.getGigDeliveredDateTime(mGigId));

			// The current user sees the by-you wording; any other viewer sees the talrador's
			// preferred name.
			if (currentProfile != null && mGigDetail.isCurrentUserTalrador(currentProfile.getId())) {
				gigDeliveredText = getString(R.string.gig_delivery_detail_by_you, completedDate);
			} else {
				// Text stays empty when the gig has no talrador profile.
				if (mGigDetail.getTalradorProfileLite() != null) {
					gigDeliveredText = getString(R.string.gig_delivery_detail,
							completedDate,
							mGigDetail.getTalradorProfileLite().getPreferredName());
				}
			}

			gigDeliveryDetailView.setText(gigDeliveredText);
			gigDeliveryDetailView.setTextColor(
					TalradorResourceUtils.getColor(getActivity(), R.color.cool));
		}

		return gigDeliveryDetailView;
	}

	protected View getGigAttributesView() {
		GigAttributesView attributesView = new GigAttributesView(getActivity());

		if (mGigSummary != null) {
			attributesView.setGigSummary(mGigSummary, mDataManager.getCurrentProfileId());
		}

		return attributesView;
	}

	protected View getTitleDescriptionView() {
		TitleDescriptionTextListItemView titleDescriptionView = new TitleDescriptionTextListItemView(
				getActivity());

		if (mGigDetail != null) {
			String description = "";
			// Starts from an empty string so the item text can be appended when the gig has no
			// description.
			if (!TextUtils.isEmpty(mGigDetail.getDescription())) {
				description = mGigDetail.getDescription();
			}

			if (mGigDetail.getItemQuantity() > 0) {
				// The quantity picks the plural form and fills it with the rounded max weight and
				// the max dimension; for example quantity 2 and weight 12.6 give a weight of "13"
				// appended after the description.
				description = description +
						getResources().getQuantityString(R.plurals.gig_item_description,
								mGigDetail.getItemQuantity(),
								String.valueOf(Math.round(mGigDetail.getItemMaxWeight())),
								String.valueOf(mGigDetail.getItemMaxDimension()));
			}

			titleDescriptionView.setText(mGigSummary.getName(), description);
		}

		return titleDescriptionView;
	}

	protected View getAdditionalInsuranceView() {
		TitledPaddedTextListItemView insuranceView = new TitledPaddedTextListItemView(getActivity());
		if (mGigDetail != null) {
			insuranceView.setTitleText(getString(R.string.additional_insurance));
			insuranceView.setDescriptionText(getString(R.string.gig_detail_additional_insurance_message,
					TalradorNumberUtils.formatAllowedDeclaredValue(mGigDetail.getInsuredValue())));
		}
		return insuranceView;
	}

	protected View getManagerInfoView() {
		ManagerInfoListItemView managerInfoView = new ManagerInfoListItemView(getActivity());
		Rating managerRating = null;
		if (mGigDetail != null) {
			final ProfileLite managerProfile = mGigDetail.getManagerProfileLite();
			// A rating is looked up only for completed or cancelled gigs, as the manager's rating
			// given by the logged-in user.
			if (mGigDetail.isCompleted() || mGigDetail.isCancelled()) {
				int loggedInUserId = mDataManager.getCurrentProfileId();
				managerRating = mGigDetail.getRatingOfProfileByProfile(managerProfile.getId(), loggedInUserId);
				if(managerRating != null) {
					managerInfoView.setProfileWithRating(managerProfile, managerRating.getValue(), managerRating.getReview());
				}
			}
			// Falls back to the plain profile when the gig is still open or no rating was found.
			if(managerRating == null) {
				managerInfoView.setProfile(managerProfile);
			}
			managerInfoView.setOnClickListener(view -> startActivity(
					OtherProfileActivity.newIntent(getActivity(),
							managerProfile.getId())));
		}
		// Clears the listener when no rating is owed, so a recycled row cannot keep an old rate
		// action.
		if (mGigDetail != null && mDataManager.managerNeedsToBeRatedForGig(mGigDetail.getId())) {
			managerInfoView.setRateButtonClickListener(view -> startActivity(CanceledGigRatingActivity.newIntent(getActivity(), mGigDetail.getId())));
		} else {
			managerInfoView.setRateButtonClickListener(null);
		}

		return managerInfoView;
	}

	protected View getCommentHeadView() {
		CommentHeadView commentHeadView = new CommentHeadView(getActivity());
		// Without a summary the head row is returned with its defaults.
		if (mGigSummary == null) {
			return commentHeadView;
		}
		// New comments can only be started on pending gigs; for other states the entry section is
		// hidden.
		if (mGigSummary.isPending()) {
			commentHeadView.setNewCommentClickListener(view -> {
				// Users without a profile get the registration dialog instead of the comment
				// screen.
				if (!profileIsVerified()) {
					showBecomeATalradorToAskAQuestionDialog();
				} else {
					int managerId = mGigSummary.getManagerId();
					startActivity(CommentActivity.newIntent(getActivity(), mGigSummary.getId(), managerId,
							profileIsVerified()));
				}
			});
		} else {
			commentHeadView.setNewCommentSectionHidden(true);
		}
		commentHeadView.setCommentSectionText(isManager());
		return commentHeadView;
	}

	protected View getCommentView() {
		return new CommentsView(getActivity());
	}

	//endregion

	//region Methods used by subclasses to do view specific binds

	protected void bindCanceledBidView(View view, ProfileLite profileLite, Bid bid) {
	}

	protected void bindTalradorBidView(View view, ProfileLite profileLite, Bid bid) {

	}

	protected void bindCommentView(View view) {
		CommentsView commentsView = (CommentsView) view;
		// Reads the cached comments on each bind, so refreshSection(COMMENTS) shows newly loaded
		// comments.
		List<Comment> comments = mDataManager.getComments(mGigSummary.getId(), 1);
		int managerId = mGigSummary.getManagerId();
		// Tapping the user's own avatar does nothing; other avatars open that profile.
		AvatarClickListener commentAvatarClickListener = profileId -> {
			if (profileId != mDataManager.getCurrentProfileId()) {
				startActivity(OtherProfileActivity.newIntent(getActivity(), profileId));
			}
		};


		commentsView.setComments(comments, mDataManager.getCommentCount(mGigId), mGigSummary.getManagerProfileLite(),
				commentAvatarClickListener, !mGigSummary.isPending());
		commentsView.setMoreClickListener(view1 -> {
			if (!profileIsVerified()) {
				showBecomeATalradorToAskAQuestionDialog();
				return;
			}

			startActivity(CommentActivity.newIntent(getActivity(), mGigSummary.getId(), managerId,profileIsVerified()));
		});
	}

	protected boolean profileIsVerified (){
		// Any loaded current profile counts; this decides between the comment screen and the
		// registration dialog.
		return mDataManager.getCurrentProfile() != null;
	}

	//endregion

	//region Abstract methods

	protected abstract List<GigDetailListItem> getListItems();

	protected abstract View getButtonView();

	protected abstract View getPayoutView();

	protected abstract View getTalradorOfferDetailView();

	protected abstract View getSenderStatusView();


	@Override protected TalradorAnalyticEvent getAnalyticScreenEvent() {
		// Reports this screen as the gig detail screen for analytics.
		return new GigDetailScreenEvent();
	}
	//endregion

}
