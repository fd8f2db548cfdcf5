/*
 * Debounces autocomplete filtering. Each request cancels the pending one and schedules the
 * inherited filtering 500 ms later, so only text that stays unchanged for half a second gets
 * filtered.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

public class TimeoutAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private Handler mHandler;
    private Runnable mPerformFilteringRunnable;

    public TimeoutAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public TimeoutAutoCompleteTextView(Context context, AttributeSet set) {
        super(context, set);
        // The Handler attaches to the constructing thread's looper, so the delayed filtering runs
        // on that thread.
        mHandler = new Handler();
    }

    private void superPerformFiltering(CharSequence text, int keyCode) {
        // Calls the inherited filtering directly, so the delayed runnable does not go back through
        // the debouncing override.
        super.performFiltering(text, keyCode);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Cancels the earlier pending run: keystrokes 200 ms apart cause a single filter pass, 500
        // ms after the last one.
        mHandler.removeCallbacks(mPerformFilteringRunnable);
        mPerformFilteringRunnable = () -> {
            superPerformFiltering(text, keyCode);
        };
        mHandler.postDelayed(mPerformFilteringRunnable, 500);
    }

}
