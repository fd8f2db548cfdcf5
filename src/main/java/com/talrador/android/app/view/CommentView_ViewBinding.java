/*
 * Unbinder for CommentView that fills its four child-view fields from source by id, each lookup
 * required and type-checked, and clears them on unbind.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class CommentView_ViewBinding implements Unbinder {
    private CommentView target;

    public CommentView_ViewBinding(CommentView target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, naming the field.
        target.mMessageView = Utils.findRequiredViewAsType(source, R.id.list_item_comment_text_textview, "field 'mMessageView'", TextView.class);
        target.mAuthorView = Utils.findRequiredViewAsType(source, R.id.list_item_comment_author_textview, "field 'mAuthorView'", TextView.class);
        target.mDateView = Utils.findRequiredViewAsType(source, R.id.list_item_comment_date_textview, "field 'mDateView'", TextView.class);
        target.mBadgedAvatarView = Utils.findRequiredViewAsType(source, R.id.list_item_comment_badgedavatarview, "field 'mBadgedAvatarView'", BadgedAvatarView.class);
    }

    @Override
    public void unbind() {
        CommentView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means only the first unbind succeeds; any later call throws
        // IllegalStateException.
        this.target = null;

        target.mMessageView = null;
        target.mAuthorView = null;
        target.mDateView = null;
        target.mBadgedAvatarView = null;
    }
}
