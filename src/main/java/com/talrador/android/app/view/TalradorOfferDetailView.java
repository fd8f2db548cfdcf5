/*
 * Shows the current user's own offer with a header line and a cancel button. The constructor sets
 * the padding and a gray list-item background, then inflates and binds the layout.
 * setTimestampHeader fills and styles the header, and the caller passes in the cancel action.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

/**
 * Base view for a Talrador's view of their offer.
 */

public class TalradorOfferDetailView extends RelativeLayout {
    @BindView(R.id.view_comment_head_title)
    protected TextView mCommentHeadTitle;
    @BindView(R.id.list_item_bid_cancel_button)
    protected Button mCancelButton;

    public TalradorOfferDetailView(Context context) {
        this(context, null);
    }

    public TalradorOfferDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Equal padding on the left, top and right with a separate bottom value, set before the
        // layout is inflated.
        int padding = (int) getResources().getDimension(R.dimen.talrador_offer_padding);
        int paddingBottom = (int) getResources().getDimension(R.dimen.talrador_offer_padding_bottom);
        setPadding(padding, padding, padding, paddingBottom);

        Drawable d = TalradorImageUtils.getDrawable(context, R.drawable.background_list_item_gray);
        setBackground(d);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_current_talrador_bid, this);
        ButterKnife.bind(this);
    }

    public void setTimestampHeader(String timestamp) {
        // A null timestamp leaves the header as the layout defined it.
        if (timestamp == null) {
            return;
        }
        // The timestamp is appended straight after the your-offer string, with no separator added
        // here.
        String dateFormatted = getContext().getString(R.string.your_offer) + timestamp;
        mCommentHeadTitle.setText(dateFormatted);
        mCommentHeadTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // setTextSize(float) uses scaled sp units, so 18 follows the user's font size setting.
        mCommentHeadTitle.setTextSize(18f);
    }

    public void setCancelButtonClickListener(View.OnClickListener onClickListener) {
        mCancelButton.setOnClickListener(onClickListener);
    }
}
