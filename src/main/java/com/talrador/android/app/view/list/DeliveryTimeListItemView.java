/*
 * A row with a checkbox, a title and a subtitle for choosing a delivery time. The constructor
 * applies equal padding on all sides and a list-item background, then init inflates and binds the
 * layout. The setters only write text or the checked state to the bound children.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

public class DeliveryTimeListItemView extends RelativeLayout {

    @BindView(R.id.list_item_delivery_time_checkbox)
    protected CheckBox mCheckBox;
    @BindView(R.id.list_item_delivery_time_title_textview)
    protected TextView mTitleTextView;
    @BindView(R.id.list_item_delivery_time_subtitle_textview)
    protected TextView mSubtitleTextView;

    public DeliveryTimeListItemView(Context context) {
        this(context, null);
    }

    public DeliveryTimeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getDimension returns a float in pixels and the cast truncates it, so 12.75 becomes 12.
        int padding = (int) getResources().getDimension(R.dimen.filter_list_item_padding);
        setPadding(padding, padding, padding, padding);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

        init();
    }

    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_delivery_time, this);
        ButterKnife.bind(this, view);
    }

    public void setTitle(String text) {
        mTitleTextView.setText(text);
    }

    public void setSubtitle(String text) {
        mSubtitleTextView.setText(text);
    }

    /**
     * Sets both texts in one call, the same as setTitle followed by setSubtitle.
     */
    public void setTitles(String title, String subTitle) {
        mTitleTextView.setText(title);
        mSubtitleTextView.setText(subTitle);
    }

    /**
     * Changes only the checkbox's state. This class attaches no change listener to it.
     */
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }
}
