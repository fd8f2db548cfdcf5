/*
 * Unbinder for CommentHeadView: the constructor looks up the four child views in source by id and
 * stores them on the target, and unbind releases them again.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.list.SeparatorView;

public class CommentHeadView_ViewBinding implements Unbinder {
    private CommentHeadView target;

    public CommentHeadView_ViewBinding(CommentHeadView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.mNewCommentSection = Utils.findRequiredViewAsType(source, R.id.view_comment_head_new_comment_section, "field 'mNewCommentSection'", RelativeLayout.class);
        target.mAskQuestionButton = Utils.findRequiredViewAsType(source, R.id.view_comment_head_ask_question_button, "field 'mAskQuestionButton'", Button.class);
        target.mNewCommentSectionSeparator = Utils.findRequiredViewAsType(source, R.id.view_comment_head_new_comment_section_separator, "field 'mNewCommentSectionSeparator'", SeparatorView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.view_comment_head_subtitle, "field 'mSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentHeadView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before its fields, so a second unbind call reaches the
        // IllegalStateException.
        this.target = null;

        target.mNewCommentSection = null;
        target.mAskQuestionButton = null;
        target.mNewCommentSectionSeparator = null;
        target.mSubTitle = null;
    }
}
