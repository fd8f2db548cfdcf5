/*
 * A ViewPager whose swipe paging can be switched off with setLocked. It starts unlocked, and only
 * touch handling is gated.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LockableViewPager extends ViewPager {
    private boolean mLocked;

    public LockableViewPager(Context context) {
        this(context, null);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, the event is reported as consumed, so the pager does not scroll.
        if (this.mLocked) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while locked leaves touches with the pager's children, so controls
        // inside pages still receive them.
        if (this.mLocked) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setLocked(boolean locked) {
        this.mLocked = locked;
    }
}
