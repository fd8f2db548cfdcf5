/*
 * Header shown above comments, holding the new-comment section with its button, subtitle and
 * separator. The constructor sets vertical orientation and the list-item background, then inflates
 * the layout into this view and binds its child views, so the setters work right after
 * construction. Callers then attach the button listener, pick the wording for a sender or a
 * driver, and show or hide the section.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.view.list.SeparatorView;

public class CommentHeadView extends LinearLayout {

    @BindView(R.id.view_comment_head_new_comment_section)
    protected RelativeLayout mNewCommentSection;

    @BindView(R.id.view_comment_head_ask_question_button)
    protected Button mAskQuestionButton;

    @BindView(R.id.view_comment_head_new_comment_section_separator)
    protected SeparatorView mNewCommentSectionSeparator;

    @BindView(R.id.view_comment_head_subtitle)
    protected TextView mSubTitle;

    public CommentHeadView(Context context) {
        this(context, null);
    }

    public CommentHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_comment_head, this);
        ButterKnife.bind(this, view);
    }

    public void setNewCommentClickListener(View.OnClickListener listener) {
        mAskQuestionButton.setOnClickListener(listener);
    }

    /**
     * The section and its separator always change together; GONE removes both from layout so no
     * empty gap remains.
     */
    public void setNewCommentSectionHidden(boolean isHidden) {
        if (isHidden) {
            mNewCommentSection.setVisibility(View.GONE);
            mNewCommentSectionSeparator.setVisibility(View.GONE);
        } else {
            mNewCommentSection.setVisibility(View.VISIBLE);
            mNewCommentSectionSeparator.setVisibility(View.VISIBLE);
        }
    }

    public void setCommentSectionText(boolean isSender) {
        // A sender gets the post-a-response button and the sender message; anyone else gets the
        // ask-a-question button and the driver message.
        int buttonText = isSender ? R.string.post_a_response : R.string.ask_a_question;
        int subtitleText = isSender ? R.string.have_a_question_message_sender : R.string.have_a_question_message_driver;
        mAskQuestionButton.setText(buttonText);
        mSubTitle.setText(subtitleText);
    }
}
