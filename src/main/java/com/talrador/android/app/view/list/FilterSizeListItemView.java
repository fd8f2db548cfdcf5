/*
 * A row for a size filter with a checkbox, an image and two texts. The constructor pads all four
 * sides equally from a dimension resource, then init inflates and binds the layout. Each setter
 * writes straight to one bound child.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;

public class FilterSizeListItemView extends RelativeLayout {

    @BindView(R.id.list_item_size_filter_checkbox)
    protected CheckBox mCheckBox;
    @BindView(R.id.list_item_size_filter_imageview)
    protected ImageView mImageView;
    @BindView(R.id.list_item_size_filter_title_textview)
    protected TextView mTitleTextView;
    @BindView(R.id.list_item_size_filter_subtitle_textview)
    protected TextView mSubtitleTextView;

    public FilterSizeListItemView(Context context) {
        this(context, null);
    }

    public FilterSizeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Uses the same filter_list_item_padding dimension as the delivery time row, with the
        // float truncated to whole pixels.
        int padding = (int) getResources().getDimension(R.dimen.filter_list_item_padding);
        setPadding(padding, padding, padding, padding);

        init();
    }

    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_size_filter, this);
        ButterKnife.bind(this, view);
    }

    public void setTitle(String text) {
        mTitleTextView.setText(text);
    }

    public void setSubtitle(String text) {
        mSubtitleTextView.setText(text);
    }

    /**
     * Takes a drawable resource id, not a Drawable, and the image view loads the resource itself.
     */
    public void setImageView(int drawableId) {
        mImageView.setImageResource(drawableId);
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }
}
