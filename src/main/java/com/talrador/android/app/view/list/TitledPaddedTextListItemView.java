/*
 * A vertical LinearLayout row showing a title above a description. It is inflated from
 * list_item_titled_padded_text and bound to two text fields in init(), which the constructor calls
 * after setting orientation, background and padding.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

public class TitledPaddedTextListItemView extends LinearLayout {

    @BindView(R.id.list_item_titled_padded_title_textview)
    protected TextView mTitleTextView;

    @BindView(R.id.list_item_titled_padded_description_textview)
    protected TextView mDescriptionTextView;

    public TitledPaddedTextListItemView(Context context) {
        this(context, null);
    }

    public TitledPaddedTextListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));
        // Math.round rounds the pixel dimension, unlike the truncating cast in the other rows:
        // 12.6 px gives 13 px.
        int padding = Math.round(getResources().getDimension(R.dimen.titled_padded_text_list_item_view_padding));
        setPadding(padding, padding, padding, padding);
        init();
    }

    protected void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflating with this as root attaches the children here; both setters below need this
        // binding to have run.
        ButterKnife.bind(this, inflater.inflate(R.layout.list_item_titled_padded_text, this));
    }

    public void setTitleText(final String title) {
        mTitleTextView.setText(title);
    }

    public void setDescriptionText(final String description) {
        mDescriptionTextView.setText(description);
    }
}
