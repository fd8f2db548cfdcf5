/*
 * Fills TabBarView's four TabView fields from children with matching ids and clears them on
 * unbind. Each lookup is optional, so a missing child leaves its field null instead of throwing.
 */
package com.talrador.android.app.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class TabBarView_ViewBinding implements Unbinder {
  private TabBarView target;

  public TabBarView_ViewBinding(TabBarView target, View source) {
    this.target = target;

    target.mTabViewMap = Utils.findOptionalViewAsType(source, R.id.activity_home_tab_bar_map, "field 'mTabViewMap'", TabView.class);
    target.mTabViewGigs = Utils.findOptionalViewAsType(source, R.id.activity_home_tab_bar_gigs, "field 'mTabViewGigs'", TabView.class);
    target.mTabViewProfile = Utils.findOptionalViewAsType(source, R.id.activity_home_tab_bar_profile, "field 'mTabViewProfile'", TabView.class);
    target.mTabViewActivityFeed = Utils.findOptionalViewAsType(source, R.id.activity_home_tab_bar_activity_feed, "field 'mTabViewActivityFeed'", TabView.class);
  }

  @Override
  public void unbind() {
    TabBarView target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabViewMap = null;
    target.mTabViewGigs = null;
    target.mTabViewProfile = null;
    target.mTabViewActivityFeed = null;
  }
}
