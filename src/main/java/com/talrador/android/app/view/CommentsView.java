/*
 * Comment preview block: up to three CommentView rows, an empty-state message, a "view all" link
 * and a title for archived comments. setComments rebuilds the rows on each call and picks which of
 * the three text views show, from whether the list is empty, whether the comments are archived and
 * the total comment count; the link's click listener is attached separately through
 * setMoreClickListener.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.listeners.AvatarClickListener;
import com.talrador.android.app.data.model.Comment;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.util.TalradorImageUtils;

import java.util.List;

public class CommentsView extends LinearLayout {

	@BindView(R.id.list_item_comment_linear_layout_comment_container)
	protected LinearLayout mCommentContainer;

	@BindView(R.id.list_item_comment_linear_layout_empty_comments_textview)
	protected TextView mEmptyCommentsTextView;

	@BindView(R.id.list_item_comment_linear_layout_view_all_comments_textview)
	protected TextView mViewAllCommentsTextView;

	@BindView(R.id.archived_comment_head_title)
	protected TextView mArchivedCommentHeadTitleTextView;

	public CommentsView(Context context) {
		this(context, null);
	}

	public CommentsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(LinearLayout.VERTICAL);
		setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_comments, this);
		ButterKnife.bind(this, view);
	}

	public void setMoreClickListener(View.OnClickListener listener) {
		mViewAllCommentsTextView.setOnClickListener(listener);
	}

	public void setComments(List<Comment> incomingComments, int commentCount, ProfileLite currentProfile,
							AvatarClickListener listener, boolean commentArchived) {
		// Old rows are removed first, so even the early returns below leave no stale comments.
		mCommentContainer.removeAllViews();

		// Archived with nothing to show hides everything; not archived and empty shows only the
		// empty-state message.
		if (commentArchived && (incomingComments == null || incomingComments.isEmpty())) {
			mEmptyCommentsTextView.setVisibility(View.GONE);
			mViewAllCommentsTextView.setVisibility(View.GONE);
			mArchivedCommentHeadTitleTextView.setVisibility(View.GONE);
			return;
		} else if (incomingComments == null || incomingComments.isEmpty()) {
			mEmptyCommentsTextView.setVisibility(View.VISIBLE);
			mViewAllCommentsTextView.setVisibility(View.GONE);
			mArchivedCommentHeadTitleTextView.setVisibility(View.GONE);
			return;
		}

		mArchivedCommentHeadTitleTextView.setVisibility(commentArchived ? View.VISIBLE : View.GONE);

		List<Comment> comments;
		mEmptyCommentsTextView.setVisibility(View.GONE);
		// The link depends on the total commentCount, not the list size: with commentCount 7 it
		// shows the view_all_comments text formatted with 7; at 3 or fewer it is INVISIBLE, which
		// still keeps its space.
		if (commentCount > 3) {
			String moreComments = getResources().getString(R.string.view_all_comments, commentCount);
			mViewAllCommentsTextView.setText(moreComments);
			mViewAllCommentsTextView.setVisibility(View.VISIBLE);
		} else {
			mViewAllCommentsTextView.setVisibility(View.INVISIBLE);
		}

		// Only the first three comments are shown; subList is a view of the caller's list, not a
		// copy.
		if (incomingComments.size() > 3) {
			comments = incomingComments.subList(0, 3);
		} else {
			comments = incomingComments;
		}

		for (int i = comments.size() - 1; i >= 0; i--) {
			Comment comment = comments.get(i);

			CommentView commentView = new CommentView(getContext());
			commentView.setComment(comment, currentProfile);
			commentView.setAvatarClickListener(listener);
			// Insert at the front while walking backwards, so the views keep the list order
			mCommentContainer.addView(commentView, 0);
		}
	}
}
