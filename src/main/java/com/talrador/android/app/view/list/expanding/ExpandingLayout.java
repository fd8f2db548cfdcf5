package com.talrador.android.app.view.list.expanding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The collapsible part of an {@link ExpandingListItemView}: a vertical LinearLayout that starts
 * collapsed (GONE) and is shown or hidden by the row's setExpanded.
 */
public class ExpandingLayout extends LinearLayout {

    public ExpandingLayout(Context context) {
        this(context, null);
    }

    public ExpandingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }
}
