/*
 * Binds ShareTheLoveFragment's button, text views and bubble image to its inflated layout and
 * routes taps on the share and done buttons to the fragment's click methods; unbind() releases all
 * of it. Each lookup throws, naming the quoted field or method, if the view is missing or has
 * another type. The done button is bound for its click only, with no field on the fragment, so it
 * is held here just to remove its listener.
 */
package com.talrador.android.app.controller.share;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

/**
 * View binding for the ShareTheLoveFragment class
 */
public class ShareTheLoveFragment_ViewBinding implements Unbinder {
    private ShareTheLoveFragment target;

    /**
     * Share and done buttons, held so unbind() can detach their listeners.
     */
    private View view2131296931;
    private View view2131296930;

    public ShareTheLoveFragment_ViewBinding(final ShareTheLoveFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fragment_share_the_love_share_button, "field 'mShareButton' and method 'shareTheLoveShareButtonClicked'");
        target.mShareButton = Utils.castView(view, R.id.fragment_share_the_love_share_button, "field 'mShareButton'", Button.class);
        view2131296931 = view;
        // Drops taps that follow too closely, so a fast double tap starts the share intent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareTheLoveShareButtonClicked();
            }
        });
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_share_the_love_title_textview, "field 'mTitleTextView'", TextView.class);
        target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_share_the_love_description_textview, "field 'mDescriptionTextView'", TextView.class);
        target.mBubbleImageView = Utils.findRequiredViewAsType(source, R.id.fragment_share_the_love_bubble_imageview, "field 'mBubbleImageView'", ImageView.class);
        target.mBadgeTitle = Utils.findRequiredViewAsType(source, R.id.fragment_share_the_love_badge_title, "field 'mBadgeTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_share_the_love_done_button, "method 'shareTheLoveDoneButtonClicked'");
        view2131296930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareTheLoveDoneButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ShareTheLoveFragment target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShareButton = null;
        target.mTitleTextView = null;
        target.mDescriptionTextView = null;
        target.mBubbleImageView = null;
        target.mBadgeTitle = null;

        // Detaching the listeners drops the views' hold on the fragment through the anonymous
        // listeners.
        view2131296931.setOnClickListener(null);
        view2131296931 = null;
        view2131296930.setOnClickListener(null);
        view2131296930 = null;
    }
}
