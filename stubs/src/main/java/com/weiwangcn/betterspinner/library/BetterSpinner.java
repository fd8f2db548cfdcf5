// Stand-in for com.weiwangcn.betterspinner:library's BetterSpinner, which no registry serves. Only
// what the app uses: an AutoCompleteTextView that acts as a drop-down. It takes no typing from the
// soft keyboard, and a tap or gaining focus shows every item of its adapter, whatever the text is;
// picking one puts it in the text. setAdapter, setText, getText and setError are inherited.
package com.weiwangcn.betterspinner.library;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class BetterSpinner extends AutoCompleteTextView {

    public BetterSpinner(Context context) {
        super(context);
        init();
    }

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BetterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_NULL);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        showAllItems();
        return handled;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            showAllItems();
        }
    }

    private void showAllItems() {
        if (getAdapter() == null) {
            return;
        }
        performFiltering("", 0);
        showDropDown();
    }
}
