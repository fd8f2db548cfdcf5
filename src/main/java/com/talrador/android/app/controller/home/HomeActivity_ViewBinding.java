/*
 * Finds the home screen's LockableViewPager and TabBarView under the given root view and stores
 * them on the HomeActivity. unbind nulls both fields and the target, and throws if it is called a
 * second time.
 */
package com.talrador.android.app.controller.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.LockableViewPager;
import com.talrador.android.app.view.TabBarView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Throws if either id is absent or the view has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_home_view_pager, "field 'mViewPager'", LockableViewPager.class);
    target.mTabBarView = Utils.findRequiredViewAsType(source, R.id.activity_home_tab_bar, "field 'mTabBarView'", TabBarView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabBarView = null;
  }
}
