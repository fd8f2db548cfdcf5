package com.talrador.android.app.data.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.talrador.android.app.data.listeners.AvatarClickListener;
import com.talrador.android.app.data.model.Comment;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.view.CommentView;

import java.util.ArrayList;
import java.util.List;

/**
 * All rows share one MultiSelector, so selection state is by position across the whole list.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    private AvatarClickListener mAvatarClickListener;
    private MultiSelector mMultiSelector;
    private ProfileLite mManagerProfile;
    private int mCurrentProfileId;
    private ActionModeActivationCallbacks mActionModeActivationCallbacks;
    private List<Comment> mComments;

    public CommentsAdapter(AvatarClickListener avatarClickListener,
                           MultiSelector multiSelector,
                           ProfileLite profile,
                           int currentProfileId,
                           ActionModeActivationCallbacks actionModeActivationCallbacks) {
        mAvatarClickListener = avatarClickListener;
        mMultiSelector = multiSelector;
        mManagerProfile = profile;
        mCurrentProfileId = currentProfileId;
        mActionModeActivationCallbacks = actionModeActivationCallbacks;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentView commentView = new CommentView(parent.getContext());
        commentView.setAvatarClickListener(mAvatarClickListener);
        return new CommentViewHolder(commentView, mMultiSelector, mActionModeActivationCallbacks);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.bindComment(mComments.get(position), mManagerProfile, mCurrentProfileId);
    }

    @Override
    public int getItemCount() {
        return mComments != null ? mComments.size() : 0;
    }

    /**
     * Appends items to the end of the list of comments handled by this adapter. If the comments
     * list has never been instantiated the function handles that case. Additionally, the
     * parameter list does not need to be instantiated.
     *
     * @param comments
     */
    public void appendItems(List<Comment> comments) {
        if (comments == null || comments.isEmpty()) {
            return;
        }

        // On the first append, the caller's list itself becomes the adapter's list. A full refresh
        // is used because nothing was shown before.
        if (mComments == null) {
            mComments = comments;
            notifyDataSetChanged();
        } else {
            // The old size is the first inserted position. For example, 5 comments plus 3 gives an
            // insert at 5 of 3 items.
            int listSize = mComments.size();
            int numItems = comments.size();
            mComments.addAll(comments);
            notifyItemRangeInserted(listSize, numItems);
        }
    }

    /**
     * Gets the currently selected items from the recycler view.
     *
     * @return List of selected items in list order, or null if there are no comments
     */
    public List<Comment> getSelectedItems() {
        // With no comments this returns null. With comments but nothing selected it returns an
        // empty list.
        if (mComments == null) {
            return null;
        }
        List<Comment> selectedComments = new ArrayList<>();
        for (int i = 0; i < mComments.size(); i++) {
            // Selection is looked up by position only, and 0 is passed as the item id, so the
            // result follows the current list order.
            if (mMultiSelector.isSelected(i, 0L)) {
                selectedComments.add(mComments.get(i));
            }
        }
        return selectedComments;
    }
}
