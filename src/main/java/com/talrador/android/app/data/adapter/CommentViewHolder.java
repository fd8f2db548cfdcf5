/*
 * Holds one CommentView row and ties it to a shared MultiSelector so rows can be picked for
 * deletion. bindComment fills the view and works out whether the current profile may delete the
 * comment, and only those rows are selectable. A long press on a deletable row tells the host to
 * start action mode, then selects the row and turns selection on. After that, taps go through the
 * selector.
 */
package com.talrador.android.app.data.adapter;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;
import com.talrador.android.app.data.model.Comment;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.view.CommentView;

public class CommentViewHolder extends SwappingHolder implements View.OnClickListener,
        View.OnLongClickListener {

    private CommentView mCommentView;
    private MultiSelector mMultiSelector;
    private ActionModeActivationCallbacks mActionModeActivationCallbacks;
    private boolean mCanDelete;

    public CommentViewHolder(CommentView commentView, MultiSelector multiSelector,
                             ActionModeActivationCallbacks actionModeActivationCallbacks) {
        super(commentView, multiSelector);
        setSelectionModeStateListAnimator(null); //disable selection animations

        mCommentView = commentView;
        mMultiSelector = multiSelector;
        mActionModeActivationCallbacks = actionModeActivationCallbacks;

        mCommentView.setOnClickListener(this);
        mCommentView.setOnLongClickListener(this);
        mCommentView.setLongClickable(true);
    }

    public void bindComment(Comment comment, ProfileLite gigManagerProfile, int profileId) {
        mCommentView.setComment(comment, gigManagerProfile);

        int commenterId = comment.getCommenterId();
        // The gig manager or the comment's author may delete; for example, profileId 7 with
        // commenter 7 gives true even when the manager is 9, and a null manager profile leaves
        // only the author check.
        boolean canDelete = (gigManagerProfile != null && profileId == gigManagerProfile.getId().intValue())
                || (profileId == commenterId);
        // Cached because both click handlers read it, and it also drives whether the selector
        // treats this row as selectable.
        mCanDelete = canDelete;
        setSelectable(canDelete);
    }

    @Override
    public void onClick(View view) {
        // Taps on a deletable row go to the shared selector, which decides whether it is selected.
        if (mCanDelete) {
            mMultiSelector.tapSelection(this);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unhandled when there is no host to start action
        // mode, or when the row may not be deleted.
        if (mActionModeActivationCallbacks == null || !mCanDelete) {
            return false;
        }

        // The host is told first, then this row is marked selected and the selector is switched to
        // selectable, so later taps go through tapSelection.
        mActionModeActivationCallbacks.actionModeActivated();
        mMultiSelector.setSelected(this, true);
        mMultiSelector.setSelectable(true);
        return true;
    }
}
