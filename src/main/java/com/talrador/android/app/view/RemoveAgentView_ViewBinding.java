/*
 * Links a RemoveAgentView to its avatar, text and button by looking each up by id inside the
 * source view, and clears those three fields on unbind.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class RemoveAgentView_ViewBinding implements Unbinder {
  private RemoveAgentView target;

  public RemoveAgentView_ViewBinding(RemoveAgentView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or belongs to a view of another
    // type.
    target.mAgentAvatar = Utils.findRequiredViewAsType(source, R.id.view_agent_remove_avatar, "field 'mAgentAvatar'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.view_agent_remove_title, "field 'mText'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.view_agent_remove_button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    RemoveAgentView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgentAvatar = null;
    target.mText = null;
    target.mButton = null;
  }
}
