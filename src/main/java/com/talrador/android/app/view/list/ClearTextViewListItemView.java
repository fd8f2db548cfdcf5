/*
 * Displays one line of text on a light background. The constructor sets the background color, then
 * init inflates the layout and binds its text view, which setTextView fills.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorResourceUtils;

public class ClearTextViewListItemView extends FrameLayout {

    @BindView(R.id.list_item_clear_text_view_text_view)
    protected TextView mTextView;

    public ClearTextViewListItemView(Context context) {
        this(context, null);
    }

    public ClearTextViewListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The color is set on this whole row, behind the inflated layout, not on the inner text
        // view.
        setBackgroundColor(TalradorResourceUtils.getColor(getContext(), R.color.light));

        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_clear_text_view, this);
        ButterKnife.bind(this, view);
    }

    public void setTextView(String text) {
        mTextView.setText(text);
    }
}
