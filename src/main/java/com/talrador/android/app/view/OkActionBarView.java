/*
 * An action bar with a title and an OK text that takes a click listener. The constructors neither
 * inflate a layout nor bind views, so mOkTextView and mTitleTextView are set only by
 * OkActionBarView_ViewBinding. setTitle and setOkClickListener need that binding to exist first.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talrador.android.app.R;

public class OkActionBarView extends LinearLayout {
    @BindView(R.id.view_action_bar_ok_positive_textview)
    protected TextView mOkTextView;

    @BindView(R.id.view_action_bar_ok_title_textview)
    protected TextView mTitleTextView;

    protected OkActionBarView() {
        super(null);
    }

    public OkActionBarView(Context context) {
        super(context);
    }

    public OkActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(int textId) {
        // The id is resolved to a string through this view's resources before it is set, so an
        // unknown id throws here.
        mTitleTextView.setText(getResources().getString(textId));
    }

    public void setOkClickListener(View.OnClickListener clickListener) {
        mOkTextView.setOnClickListener(clickListener);
    }
}
