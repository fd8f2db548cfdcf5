/*
 * A horizontal tab strip bound to a ViewPager. setViewPager registers a page listener and builds
 * one TabView per adapter page, giving positions 0 to 3 fixed ids and showing an icon in portrait
 * or a title with an icon in landscape. Taps map the tapped tab's id to a position and either move
 * the pager or, when locked, only report that position. Page scrolls update mSelectedTab and
 * mOffset, which onDraw uses to slide an underline strip between tabs, and every page event is
 * forwarded to an optional delegate. setViewPager must be called before any tap or
 * notifyDataSetChanged, because both read mViewPager.
 */
package com.talrador.android.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;

public class TabBarView extends LinearLayout {

    /**
     * Paint for the selection strip: opaque white at construction and replaced through
     * setStripColor.
     */
    public final Paint mPaint;

    public ViewPager mViewPager;
    @BindView(R.id.activity_home_tab_bar_activity_feed)
    protected TabView mTabViewActivityFeed;
    @BindView(R.id.activity_home_tab_bar_gigs)
    protected TabView mTabViewGigs;
    @BindView(R.id.activity_home_tab_bar_map)
    protected TabView mTabViewMap;
    @BindView(R.id.activity_home_tab_bar_profile)
    protected TabView mTabViewProfile;
    /**
     * Index of the tab the underline starts from. Taps, setSelectedTab, onPageScrolled and the
     * one-shot layout callback in notifyDataSetChanged all write it.
     */
    public int mSelectedTab;
    public int mTabCount;
    /**
     * Loop counter shared with addTabView, which reads it as the position of the tab it is
     * building. addTabView therefore gives meaningful results only inside notifyDataSetChanged's
     * loop.
     */
    private int mIndex;
    /**
     * When true, taps leave the page unchanged and only reach mOnTabClickedListener, which may be
     * null, in which case the tap is dropped.
     */
    private boolean mLocked;
    private OnTabClickedListener mOnTabClickedListener;
    private OnClickListener tabListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Starts from the current selection, so a view whose id is not one of the four below
            // keeps the current position.
            int position = mSelectedTab;
            // This mapping must mirror setTabViewId; changing an id-to-position pair in one place
            // and not the other sends taps to the wrong page.
            switch (v.getId()) {
                case R.id.activity_home_tab_bar_map:
                    position = 0;
                    break;
                case R.id.activity_home_tab_bar_gigs:
                    position = 1;
                    break;
                case R.id.activity_home_tab_bar_activity_feed:
                    position = 2;
                    break;
                case R.id.activity_home_tab_bar_profile:
                    position = 3;
                    break;
            }

            if (mLocked) {
                if (mOnTabClickedListener != null) {
                    mOnTabClickedListener.onTabClicked(position);
                }
            } else {
                mSelectedTab = position;
                // Nothing is redrawn here: the strip moves through pageListener's onPageScrolled
                // as the pager changes page.
                mViewPager.setCurrentItem(mSelectedTab);
            }
        }
    };
    /**
     * Fraction, from 0 up to but not including 1, of the way the pager has scrolled from
     * mSelectedTab toward the next page.
     */
    private float mOffset = 0f;

    private final PageListener pageListener = new PageListener();
    private int mStripHeight;
    /**
     * Optional listener that receives every page event after this view has handled it.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.actionBarTabBarStyle);
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        // LinearLayout skips onDraw by default, and without this call the strip would never be
        // painted.
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setAntiAlias(true);
        final float density = getResources().getDisplayMetrics().density;
        // 3dp in pixels, rounded to nearest: density 2.0 gives 3*2+0.5 = 6.5, truncated to 6 px;
        // density 1.5 gives 5 px.
        mStripHeight = (int) (3 * density + 0.5f);
    }

    /**
     * Redraws only when the colour actually differs from the current one.
     */
    public void setStripColor(int color) {
        if (mPaint.getColor() != color) {
            mPaint.setColor(color);
            invalidate();
        }
    }

    private boolean isPortraitOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Takes pixels directly, unlike the constructor's dp-based default, and redraws only on
     * change.
     */
    public void setStripHeight(int height) {
        if (mStripHeight != height) {
            mStripHeight = height;
            invalidate();
        }
    }

    /**
     * Clamps into the child range: with 4 tabs, -2 becomes 0 and 7 becomes 3. The icons are
     * refreshed even when the index is unchanged, using the four fields bound in
     * notifyDataSetChanged.
     */
    public void setSelectedTab(int position) {
        if (position < 0) {
            position = 0;
        }
        final int childCount = getChildCount();
        if (position >= childCount) {
            position = childCount - 1;
        }
        if (mSelectedTab != position) {
            mSelectedTab = position;
            invalidate();
        }
        if (isPortraitOrientation()) {
            setSelectedTabIcon();
        } else {
            setSelectedTabIconWithText();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Thick colored underline below the current selection
        final View currentTab = getChildAt(mSelectedTab);
        final int height = getHeight();

        if (currentTab != null) {

            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();

            // Interpolates toward the next tab while a scroll is in progress. For example, with
            // mOffset 0.25, the current tab spanning 0 to 100 and the next spanning 100 to 200,
            // the line runs from 25 to 125. On the last tab no interpolation happens.
            if (mOffset > 0.f && mSelectedTab < (mTabCount - 1)) {
                final View nextTab = getChildAt(mSelectedTab + 1);
                if (nextTab != null) {
                    final float nextTabLeft = nextTab.getLeft();
                    final float nextTabRight = nextTab.getRight();

                    lineLeft = (mOffset * nextTabLeft + (1f - mOffset) * lineLeft);
                    lineRight = (mOffset * nextTabRight + (1f - mOffset) * lineRight);
                }
            }

            // The strip fills the bottom mStripHeight pixels of this view, between the computed
            // edges.
            canvas.drawRect(lineLeft, height - mStripHeight, lineRight, height, mPaint);
        }

    }

    /**
     * The pager must already have an adapter, or this throws before anything is built. The adapter
     * must also implement IconTabProvider, or addTabView's cast fails.
     */
    public void setViewPager(ViewPager viewPager) {

        mViewPager = viewPager;

        if (mViewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public void notifyDataSetChanged() {

        // Clears the old tabs first, so repeated calls rebuild rather than append.
        this.removeAllViews();
        mTabCount = mViewPager.getAdapter().getCount();

        for (mIndex = 0; mIndex < mTabCount; mIndex++) {
            addTabView();
        }

        // After the next layout pass, syncs mSelectedTab with the pager's current page. The
        // listener removes itself, so it runs once per call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener needs API 16, hence the NewApi suppression above.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mSelectedTab = mViewPager.getCurrentItem();
            }
        });

        // Binds the four TabView fields by the ids assigned in setTabViewId, so it must run after
        // the tabs are added. The lookups are optional, so with fewer pages the missing fields are
        // null.
        ButterKnife.bind(this);

    }

    /**
     * Positions above 3 get no id, so they are neither bound to a field nor recognised by
     * tabListener.
     */
    private void setTabViewId(int position, TabView tabView) {
        switch (position) {
            case 0:
                tabView.setId(R.id.activity_home_tab_bar_map);
                break;
            case 1:
                tabView.setId(R.id.activity_home_tab_bar_gigs);
                break;
            case 2:
                tabView.setId(R.id.activity_home_tab_bar_activity_feed);
                break;
            case 3:
                tabView.setId(R.id.activity_home_tab_bar_profile);
                break;
        }
    }

    private void addTabView() {

        int id;
        int page = mViewPager.getCurrentItem();

        String title = mViewPager.getAdapter().getPageTitle(mIndex).toString();
        // The default icon comes from the adapter as an IconTabProvider. For the pager's current
        // page, it is replaced by the selected variant chosen by tab id.
        id = ((IconTabProvider) mViewPager.getAdapter()).getPageIconResId(mIndex);

        final TabView tabView = new TabView(getContext());
        tabView.setOnClickListener(tabListener);

        setTabViewId(mIndex, tabView);

        // Set selected icon
        if (page == mIndex) {
            switch (tabView.getId()) {
                case R.id.activity_home_tab_bar_map:
                    id = R.drawable.ic_tab_browse_gigs_selected;
                    break;
                case R.id.activity_home_tab_bar_gigs:
                    id = R.drawable.ic_tab_my_gigs_selected;
                    break;
                case R.id.activity_home_tab_bar_activity_feed:
                    id = R.drawable.ic_tab_activity_feed_selected;
                    break;
                case R.id.activity_home_tab_bar_profile:
                    id = R.drawable.ic_tab_profile_selected;
                    break;
            }
        }
        // The orientation is read once per tab: portrait shows the icon only, and landscape puts
        // the title beside the icon.
        if (isPortraitOrientation()) {
            tabView.setIcon(id);
        } else {
            tabView.setText(title, id);
        }
        addView(tabView);
    }

    //sets the proper selected tab icon for landscape mode
    private void setSelectedTabIconWithText() {
        // Runs only with exactly four tabs, when all four bound fields exist. It first resets
        // every tab to its unselected icon and then highlights mSelectedTab, so only one tab stays
        // highlighted.
        if (mTabCount == 4) {
            String titleMap = mViewPager.getAdapter().getPageTitle(0).toString();
            String titleGigs = mViewPager.getAdapter().getPageTitle(1).toString();
            String titleActivity = mViewPager.getAdapter().getPageTitle(2).toString();
            String titleProfile = mViewPager.getAdapter().getPageTitle(3).toString();
            mTabViewMap.setText(titleMap, R.drawable.ic_tab_browse_gigs_unselected);
            mTabViewGigs.setText(titleGigs, R.drawable.ic_tab_my_gigs_unselected);
            mTabViewProfile.setText(titleProfile, R.drawable.ic_tab_profile_unselected);
            mTabViewActivityFeed.setText(titleActivity, R.drawable.ic_tab_activity_feed_unselected);
            switch (mSelectedTab) {
                case 0:
                    mTabViewMap.setText(titleMap, R.drawable.ic_tab_browse_gigs_selected);
                    break;
                case 1:
                    mTabViewGigs.setText(titleGigs, R.drawable.ic_tab_my_gigs_selected);
                    break;
                case 2:
                    mTabViewActivityFeed.setText(titleActivity, R.drawable.ic_tab_activity_feed_selected);
                    break;
                case 3:
                    mTabViewProfile.setText(titleProfile, R.drawable.ic_tab_profile_selected);
                    break;
            }
        }
    }

    //sets the proper selected tab icon for portrait mode
    private void setSelectedTabIcon() {
        // Runs only with exactly four tabs, as in landscape. All four icons are reset first, so a
        // previously selected tab loses its highlight.
        if (mTabCount != 4) {
            return;
        }
        int id;
        mTabViewMap.setIcon(R.drawable.ic_tab_browse_gigs_unselected);
        mTabViewGigs.setIcon(R.drawable.ic_tab_my_gigs_unselected);
        mTabViewProfile.setIcon(R.drawable.ic_tab_profile_unselected);
        mTabViewActivityFeed.setIcon(R.drawable.ic_tab_activity_feed_unselected);
        switch (mSelectedTab) {
            case 0:
                id = R.drawable.ic_tab_browse_gigs_selected;
                mTabViewMap.setIcon(id);
                break;
            case 1:
                id = R.drawable.ic_tab_my_gigs_selected;
                mTabViewGigs.setIcon(id);
                break;
            case 2:
                id = R.drawable.ic_tab_activity_feed_selected;
                mTabViewActivityFeed.setIcon(id);
                break;
            case 3:
                id = R.drawable.ic_tab_profile_selected;
                mTabViewProfile.setIcon(id);
                break;
        }
    }

    /**
     * Must be implemented by the pager's adapter; it supplies each page's unselected icon
     * resource.
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    /**
     * Receives tapped positions while the bar is locked.
     */
    public interface OnTabClickedListener {
        void onTabClicked(int position);
    }

    /**
     * Keeps the strip in step with the pager and forwards every event to delegatePageListener.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // While dragging from page 1 toward 2, position stays 1 and the offset grows from 0
            // toward 1; once the pager settles on 2, position is 2 and the offset is 0. Icons are
            // not updated here, only the strip.
            mSelectedTab = position;
            mOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        /**
         * Selection is only forwarded; icon highlighting changes only through setSelectedTab.
         */
        @Override
        public void onPageSelected(int position) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setOnTabClickedListener(OnTabClickedListener listener) {
        mOnTabClickedListener = listener;
    }
}
