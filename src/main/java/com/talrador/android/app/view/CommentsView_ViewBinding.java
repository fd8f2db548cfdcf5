/*
 * Unbinder for CommentsView: the constructor looks up the comment container and its three text
 * views in source by id and stores them on the target, and unbind drops those references again.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class CommentsView_ViewBinding implements Unbinder {
    private CommentsView target;

    public CommentsView_ViewBinding(CommentsView target, View source) {
        this.target = target;

        // Each lookup is required and type-checked, so a missing id or a view of another type
        // throws, naming the field.
        target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.list_item_comment_linear_layout_comment_container, "field 'mCommentContainer'", LinearLayout.class);
        target.mEmptyCommentsTextView = Utils.findRequiredViewAsType(source, R.id.list_item_comment_linear_layout_empty_comments_textview, "field 'mEmptyCommentsTextView'", TextView.class);
        target.mViewAllCommentsTextView = Utils.findRequiredViewAsType(source, R.id.list_item_comment_linear_layout_view_all_comments_textview, "field 'mViewAllCommentsTextView'", TextView.class);
        target.mArchivedCommentHeadTitleTextView = Utils.findRequiredViewAsType(source, R.id.archived_comment_head_title, "field 'mArchivedCommentHeadTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentsView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields, so a second unbind throws IllegalStateException.
        this.target = null;

        target.mCommentContainer = null;
        target.mEmptyCommentsTextView = null;
        target.mViewAllCommentsTextView = null;
        target.mArchivedCommentHeadTitleTextView = null;
    }
}
