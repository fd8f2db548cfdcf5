package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The wizard's pager: a LockableViewPager that is always locked, so its pages move only through
 * the wizard's own next and previous steps, never by a swipe.
 */
public class WizardViewPager extends LockableViewPager {

    public WizardViewPager(Context context) {
        this(context, null);
    }

    public WizardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLocked(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ViewPager starts dragging while intercepting; never intercepting keeps the lock whole
        // and leaves every touch to the page.
        return false;
    }
}
