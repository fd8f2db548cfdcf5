/*
 * Stores the ListView from ContactUsFragment's layout in mListView and clears it on unbind. The
 * lookup throws if the view is missing or not a ListView, and a second unbind throws
 * IllegalStateException.
 */
package com.talrador.android.app.controller.help;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_list_with_divider_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
