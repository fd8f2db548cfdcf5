/*
 * Connects MapFragment to its inflated layout. The constructor finds each required view by id,
 * casts it into the fragment's fields, wires six click listeners to fragment methods and reads one
 * top padding dimension. unbind reverses this by clearing the fields and listeners, and it can run
 * only once. A missing id or a wrong view type makes the constructor throw.
 */
package com.talrador.android.app.controller.home.map;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.talrador.android.app.R;
import com.talrador.android.app.view.GigSummaryView;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears target, and the field also serves as the already-unbound check.
   */
  private MapFragment target;

  /**
   * These six fields keep the views that received click listeners, so unbind can detach them. The
   * two fab-sheet items among them have no matching field in the fragment.
   */
  private View view2131296784;

  private View view2131296781;

  private View view2131296788;

  private View view2131296790;

  private View view2131296400;

  private View view2131296401;

  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    // view is reused for each lookup whose result serves as both a field and a click target.
    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fragment_map_mapview, "field 'mMapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_map_gig_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_map_gig_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The info pane is both a field and a click target. It is found once as a plain View and then
    // cast to GigSummaryView, and the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.fragment_map_info_pane, "field 'mGigSummaryView' and method 'onInfoClick'");
    target.mGigSummaryView = Utils.castView(view, R.id.fragment_map_info_pane, "field 'mGigSummaryView'", GigSummaryView.class);
    view2131296784 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls onInfoClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_map_info_progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fragment_map_create_gig_fab, "field 'mCreateGigFab' and method 'onCreateGigFabClick'");
    target.mCreateGigFab = Utils.castView(view, R.id.fragment_map_create_gig_fab, "field 'mCreateGigFab'", FloatingActionButton.class);
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateGigFabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_map_location_fab, "field 'mLocationFab' and method 'onLocateMeClick'");
    target.mLocationFab = Utils.castView(view, R.id.fragment_map_location_fab, "field 'mLocationFab'", FloatingActionButton.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocateMeClick();
      }
    });
    target.mInfoLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_map_info_pane_linearlayout, "field 'mInfoLinearLayout'", LinearLayout.class);
    // sheetView is kept as a plain View, with no cast.
    target.sheetView = Utils.findRequiredView(source, R.id.fab_sheet_horizontal, "field 'sheetView'");
    target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.fragment_map_loading_imageview, "field 'mLoadingImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_map_search_cardview, "field 'mSearchCardView' and method 'onSearchBarClick'");
    target.mSearchCardView = Utils.castView(view, R.id.fragment_map_search_cardview, "field 'mSearchCardView'", CardView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBarClick();
      }
    });
    // The two fab-sheet items are looked up only for their listeners and are not stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.fab_sheet_item_create_gig, "method 'onCreateGigItemClick'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateGigItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_sheet_item_get_estimate, "method 'onGetEstimateItemClick'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetEstimateItemClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // This value is read once, at bind time, and getDimensionPixelSize rounds it to whole pixels.
    target.mPaddingTop = res.getDimensionPixelSize(R.dimen.map_controls_overlay_padding_top);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mMapView = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mGigSummaryView = null;
    target.mProgressBar = null;
    target.mCreateGigFab = null;
    target.mLocationFab = null;
    target.mInfoLinearLayout = null;
    target.sheetView = null;
    target.mLoadingImageView = null;
    target.mSearchCardView = null;

    // The listeners are removed so the detached views no longer call into the fragment.
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}
