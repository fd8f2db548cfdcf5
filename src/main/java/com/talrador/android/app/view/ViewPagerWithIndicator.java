/*
 * Wraps a photo pager and a circle dot indicator in one FrameLayout. The constructor first reads
 * the indicator's bottom margin from XML, then inflates the layout, binds both children and
 * applies that margin to the indicator. Callers hand in either a photo adapter or a fragment
 * adapter. Clicks from a photo adapter are forwarded to whichever PhotoClickListener is set when
 * the click happens. With either adapter, the dots show only when there are at least two pages.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.adapter.PhotoClickPagerAdapter;
import com.talrador.android.app.data.listeners.PhotoClickListener;
import com.talrador.android.app.util.TalradorResourceUtils;

import me.relex.circleindicator.CircleIndicator;

public class ViewPagerWithIndicator extends FrameLayout {

    /**
     * Bottom margin of the indicator in pixels. It must be filled before init runs, because init
     * applies it.
     */
    private int mBottomMarginPx;

    @BindView(R.id.list_item_viewpager_with_indicator_viewpager)
    protected PhotoViewPager mViewPager;
    @BindView(R.id.list_item_viewpager_with_indicator_indicator)
    protected CircleIndicator mViewPagerIndicator;

    private PhotoClickListener mPhotoClickListener;

    public ViewPagerWithIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the indicator's bottom margin from XML. If the attribute is absent, it falls back
        // to TalradorResourceUtils.getPixels(context, 10).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerWithIndicator, 0, 0);
        try {
            // first attribute of the styleable: the indicator's bottom margin
            mBottomMarginPx = a.getDimensionPixelSize(0,
                    TalradorResourceUtils.getPixels(context, 10));
        } finally {
            // The finally block recycles the TypedArray even if reading the dimension throws.
            a.recycle();
        }

        // Called after mBottomMarginPx is read, so the margin exists when init sets it on the
        // indicator.
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_with_indicator, this);
        ButterKnife.bind(this, view);

        // The cast throws ClassCastException if the indicator's parent supplies params of another
        // type.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewPagerIndicator.getLayoutParams();
        params.setMargins(0,0,0,mBottomMarginPx);
        mViewPagerIndicator.setLayoutParams(params);
    }

    public void setAdapter(PhotoClickPagerAdapter adapter) {
        // The lambda reads mPhotoClickListener at click time. A listener set before or after
        // setAdapter is honoured, and while it is null the click is dropped.
        adapter.setPhotoClickListener((pos) -> {
            if (mPhotoClickListener != null) {
                mPhotoClickListener.onPhotoClicked(pos);
            }
        });

        mViewPager.setAdapter(adapter);
        // A count of 0 or 1 hides the dots. A count of 3 shows them and attaches the indicator to
        // the pager, which already holds the new adapter.
        if (adapter.getCount() < 2) {
            mViewPagerIndicator.setVisibility(View.GONE);
        } else {
            mViewPagerIndicator.setVisibility(View.VISIBLE);
            mViewPagerIndicator.setViewPager(mViewPager);
        }
    }

    public void setFragmentAdapter(FragmentStatePagerAdapter adapter) {
        // Uses the same visibility rule as setAdapter, but no photo click forwarding is wired
        // here.
        mViewPager.setAdapter(adapter);
        if (adapter.getCount() < 2) {
            mViewPagerIndicator.setVisibility(View.GONE);
        } else {
            mViewPagerIndicator.setVisibility(View.VISIBLE);
            mViewPagerIndicator.setViewPager(mViewPager);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setPhotoClickListener(PhotoClickListener listener) {
        mPhotoClickListener = listener;
    }
}
