/*
 * A placeholder row whose only behavior is putting a string resource into its text view.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talrador.android.app.R;

public class EmptyListItemView extends FrameLayout {

    /**
     * None of the constructors inflate or bind. This field is set only when an
     * EmptyListItemView_ViewBinding is created for the view, and setText needs that to happen
     * first.
     */
    @BindView(R.id.list_item_empty_list_textview)
    protected TextView mTextView;

    public void setText(int resId) {
        mTextView.setText(resId);
    }

    protected EmptyListItemView() {
        super(null);
    }

    public EmptyListItemView(Context context) {
        super(context);
    }

    public EmptyListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
