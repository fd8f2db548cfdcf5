/*
 * A Scroller that scales every requested scroll duration by a settable factor, which starts at 1.
 * A factor of 2 turns 250 ms into 500 ms.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.widget.Scroller;

public class FtueScroller extends Scroller {
    private double mScrollFactor = 1;

    public FtueScroller(Context context) {
        super(context);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The scaled duration is truncated to an int, so 250 × 0.33 = 82.5 becomes 82.
        super.startScroll(startX, startY, dx, dy, (int)(duration * mScrollFactor));
    }
}
