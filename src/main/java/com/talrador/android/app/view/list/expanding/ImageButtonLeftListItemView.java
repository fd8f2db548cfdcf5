/*
 * Shows a single text view that carries a title and an optional image drawn to the left of its
 * text. Titles and images can be given directly or as resource ids, and images given by id are
 * tinted before they are set.
 */
package com.talrador.android.app.view.list.expanding;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorResourceUtils;

public class ImageButtonLeftListItemView extends FrameLayout {
    @BindView(R.id.list_item_help_left_image_button)
    protected TextView mTextView;

    public ImageButtonLeftListItemView(Context context) {
        this(context, null);
    }

    public ImageButtonLeftListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    protected void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.list_item_help_left_image, this);
        // Binding fills mTextView, and every setter below relies on it being non-null.
        ButterKnife.bind(this, view);
    }

    public void setButtonTitle(String btnTitle) {
        mTextView.setText(btnTitle);
    }

    public void setButtonTitle(int titleId) {
        setButtonTitle(getContext().getString(titleId));
    }

    public void setLeftImage(Drawable drawable) {
        // Passing null for the top, right and bottom slots removes any drawable there, and a null
        // drawable clears the left image as well.
        mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setLeftImage(int imageId) {
        Drawable drawable = TalradorImageUtils.getDrawable(getContext(), imageId);

        // SRC_ATOP keeps the image's alpha shape and paints the primary color over its visible
        // pixels.
        drawable.setColorFilter(TalradorResourceUtils.getColor(getContext(), R.color.primary), PorterDuff.Mode.SRC_ATOP);

        setLeftImage(drawable);
    }
}
