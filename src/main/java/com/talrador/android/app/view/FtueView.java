/*
 * A frame layout showing one image and one title. Construction inflates view_ftue directly into
 * this view and then binds both fields, so the setters work right after construction. The setters
 * take resource ids and load the drawable or string.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

public class FtueView extends FrameLayout {

    @BindView(R.id.view_ftue_image)
    protected ImageView mImage;
    @BindView(R.id.view_ftue_title)
    protected TextView mTitle;

    public FtueView(Context context) {
        this(context, null);
    }

    public FtueView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ftue, this, true);

        // Inflating with attachToRoot true puts the children inside this view, so this view serves
        // as both the binding target and the source.
        ButterKnife.bind(this, this);
    }

    public void setImageResId(int resId) {
        mImage.setImageDrawable(TalradorImageUtils.getDrawable(getContext(), resId));
    }

    public void setTitleResId(int resId) {
        mTitle.setText(resId);
    }
}
