package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports each change of its scroll position to an OnScrollChangedCallback.
 */
public class TalradorWebView extends WebView {

    public interface OnScrollChangedCallback {
        /**
         * @param l the new horizontal scroll position, in pixels
         * @param t the new vertical scroll position, in pixels
         */
        void onScroll(int l, int t);
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public TalradorWebView(Context context) {
        super(context);
    }

    public TalradorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalradorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling can happen before a callback is set.
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }
}
