/*
 * Vertical list row with a title above a description, padded evenly on all sides; one setText call
 * replaces both texts.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

public class TitleDescriptionTextListItemView extends LinearLayout {

    @BindView(R.id.list_item_title_description_text_title_textview)
    protected TextView mTitleTextView;

    @BindView(R.id.list_item_title_description_text_description_textview)
    protected TextView mDescriptionTextView;

    public TitleDescriptionTextListItemView(Context context) {
        this(context, null);
    }

    public TitleDescriptionTextListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));
        // getDimension gives a float pixel size, and rounding turns it into the int padding for
        // all four sides; for example, 15.5 px becomes 16.
        int padding = Math.round(getResources().getDimension(R.dimen.titled_padded_text_list_item_view_padding));
        setPadding(padding, padding, padding, padding);

        init();
    }

    protected void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // With this as root, inflate attaches the children and returns this view for ButterKnife
        // to search.
        View profileBio = inflater.inflate(R.layout.list_item_title_description_text, this);
        ButterKnife.bind(this, profileBio);
    }

    public void setText(String title, String description) {
        mTitleTextView.setText(title);
        mDescriptionTextView.setText(description);
    }
}
