/*
 * One comment row showing avatar, author, message and a relative time. init inflates the row
 * layout into this view, binds its children and puts the avatar in mini mode; setComment then
 * fills the children from a Comment, comparing the commenter with the current profile to choose
 * where the avatar comes from.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.listeners.AvatarClickListener;
import com.talrador.android.app.data.model.Comment;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.util.TalradorImageUtils;

import org.ocpsoft.prettytime.PrettyTime;

public class CommentView extends RelativeLayout {
    @BindView(R.id.list_item_comment_text_textview)
    protected TextView mMessageView;

    @BindView(R.id.list_item_comment_author_textview)
    protected TextView mAuthorView;

    @BindView(R.id.list_item_comment_date_textview)
    protected TextView mDateView;

    @BindView(R.id.list_item_comment_badgedavatarview)
    protected BadgedAvatarView mBadgedAvatarView;

    private AvatarClickListener mAvatarClickListener;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.list_item_comment, this);

        ButterKnife.bind(this, this);

        setBackground(TalradorImageUtils.getDrawable(getContext(), R.drawable.background_activated_menu_item));
        mBadgedAvatarView.setMiniMode(true);
    }

    public void setAvatarClickListener(AvatarClickListener listener){
        mAvatarClickListener = listener;
    }

    public void setComment(final Comment comment, ProfileLite currentProfile) {
        if (comment == null) {
            return;
        }

        int commenterId = comment.getCommenterId();
        Profile profile = comment.getCommenterProfile();
        String url = "";

        // Without a current profile the comparison uses id 0 and an empty avatar URL.
        int currentProfileId = 0;
        String currentProfileAvatarUrl = "";
        if (currentProfile != null) {
            currentProfileId = currentProfile.getId();
            currentProfileAvatarUrl = currentProfile.getAvatarUrl();
        }

        // The current user's own comments use the current profile's avatar and set the
        // verified-manager flag; other commenters use their own profile's avatar with the flag
        // cleared.
        if (commenterId == currentProfileId) {
            mBadgedAvatarView.setVerifiedManager(true);
            url = currentProfileAvatarUrl;
        } else if (profile != null) {
            url = profile.getAvatarUrl();
            mBadgedAvatarView.setVerifiedManager(false);
        }

        mBadgedAvatarView.setAvatarUrl(url);
        mMessageView.setText(comment.getMessage());

        // With no commenter profile the author text is left as it was.
        if (profile != null) {
            mAuthorView.setText(profile.getPreferredName());
        }

        // The listener field is read at click time, so setAvatarClickListener may be called after
        // setComment, as CommentsView does.
        mBadgedAvatarView.setOnClickListener((view) -> {
            if (mAvatarClickListener != null) mAvatarClickListener.onAvatarClicked(commenterId);
        });

        // PrettyTime renders the timestamp relative to now, such as "3 hours ago"; the text is
        // fixed at bind time and not refreshed.
        PrettyTime p = new PrettyTime();
        String text = p.format(comment.getTimestamp().toDate());
        mDateView.setText(text);
    }

}
