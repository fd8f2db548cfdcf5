/*
 * Wires NewActiveGigFragment's view fields and two click handlers to views found under a given
 * root view, and clears them again in unbind. The constructor looks up each required view by id
 * and casts it to the field's type. For the two resume text views it also installs a debouncing
 * click listener that calls back into the fragment, and keeps those views in their own fields so
 * unbind can detach the listeners. unbind may run once after construction; a second call throws
 * IllegalStateException.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.talrador.android.app.R;
import com.talrador.android.app.view.LockableViewPager;

public class NewActiveGigFragment_ViewBinding implements Unbinder {
  private NewActiveGigFragment target;

  private View view7f0c00b8;

  private View view7f0c00b7;

  public NewActiveGigFragment_ViewBinding(final NewActiveGigFragment target, View source) {
    this.target = target;

    View view;
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_new_active_gig_linearlayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fragment_new_active_gig_map_view_mapview, "field 'mMapView'", MapView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_new_active_gig_viewpager, "field 'mViewPager'", LockableViewPager.class);
    // findRequiredView is used instead of findRequiredViewAsType because one lookup feeds both the
    // mResumeLeft field and the click listener. The description names both, so a missing view
    // reports which binding failed.
    view = Utils.findRequiredView(source, R.id.view_new_active_gig_resume_textview_left, "field 'mResumeLeft' and method 'onResumeLeftClick'");
    target.mResumeLeft = Utils.castView(view, R.id.view_new_active_gig_resume_textview_left, "field 'mResumeLeft'", TextView.class);
    view7f0c00b8 = view;
    // The debouncing listener ignores further clicks until the current one is dispatched, so a
    // quick double tap calls onResumeLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResumeLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_new_active_gig_resume_textview_right, "field 'mResumeRight' and method 'onResumeRightClick'");
    target.mResumeRight = Utils.castView(view, R.id.view_new_active_gig_resume_textview_right, "field 'mResumeRight'", TextView.class);
    view7f0c00b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResumeRightClick();
      }
    });
    target.mNoLocationTextView = Utils.findRequiredViewAsType(source, R.id.fragment_new_active_gig_no_location_textview, "field 'mNoLocationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewActiveGigFragment target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail fast
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayout = null;
    target.mMapView = null;
    target.mViewPager = null;
    target.mResumeLeft = null;
    target.mResumeRight = null;
    target.mNoLocationTextView = null;

    // Removing the listeners stops the views from referencing the fragment through the anonymous
    // listeners after unbinding.
    view7f0c00b8.setOnClickListener(null);
    view7f0c00b8 = null;
    view7f0c00b7.setOnClickListener(null);
    view7f0c00b7 = null;
  }
}
