/*
 * Keeps the latest height passed to onSizeChanged as the expanded height. This class never reads
 * that value.
 */
package com.talrador.android.app.data.model;

import com.talrador.android.app.data.model.listener.OnSizeChangedListener;

public class ExpandableListItem implements OnSizeChangedListener {

    private int mExpandedHeight;

    public void setExpandedHeight(int height) {
        mExpandedHeight = height;
    }

    @Override
    public void onSizeChanged(int height) {
        setExpandedHeight(height);
    }

}
