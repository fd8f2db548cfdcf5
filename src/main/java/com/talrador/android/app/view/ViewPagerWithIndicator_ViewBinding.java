/*
 * Connects a ViewPagerWithIndicator to its inflated children. The constructor finds the pager and
 * indicator by id and writes them into the target's fields, and unbind clears them. Each lookup
 * fails if the view is missing or has the wrong type.
 */
package com.talrador.android.app.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

import me.relex.circleindicator.CircleIndicator;

public class ViewPagerWithIndicator_ViewBinding implements Unbinder {
  private ViewPagerWithIndicator target;

  public ViewPagerWithIndicator_ViewBinding(ViewPagerWithIndicator target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.list_item_viewpager_with_indicator_viewpager, "field 'mViewPager'", PhotoViewPager.class);
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.list_item_viewpager_with_indicator_indicator, "field 'mViewPagerIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    ViewPagerWithIndicator target = this.target;
    // Since target is nulled below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mViewPagerIndicator = null;
  }
}
