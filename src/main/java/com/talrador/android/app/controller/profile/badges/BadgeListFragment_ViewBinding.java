/*
 * Butter Knife view binding for BadgeListFragment. The constructor copies the row container, the
 * footer text and the footer view from the layout into the fragment's fields; unbind nulls them
 * and may run only once.
 */
package com.talrador.android.app.controller.profile.badges;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class BadgeListFragment_ViewBinding implements Unbinder {
  private BadgeListFragment target;

  public BadgeListFragment_ViewBinding(BadgeListFragment target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_badge_list_container_linearlayout, "field 'mContainer'", LinearLayout.class);
    target.mFooterTextView = Utils.findRequiredViewAsType(source, R.id.fragment_badge_list_footer_textview, "field 'mFooterTextView'", TextView.class);
    // Stored as a plain View, so no type cast is checked for this one.
    target.mFooterView = Utils.findRequiredView(source, R.id.fragment_badge_list_footer_view, "field 'mFooterView'");
  }

  @Override
  public void unbind() {
    BadgeListFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mFooterTextView = null;
    target.mFooterView = null;
  }
}
