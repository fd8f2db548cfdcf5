// Stand-in for com.flipboard:bottomsheet-core's BottomSheetLayout, which no registry serves. Only
// what the app calls: showWithSheetView(View) lays the sheet over the content at the bottom, above
// a dim that dismisses it when tapped; dismissSheet() takes the sheet away again.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    private View mDimView;
    private View mSheetView;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the given view as the sheet, replacing one already shown. The view keeps the size and
     * margins of its own layout params, if any; otherwise it spans the width and wraps its height.
     */
    public void showWithSheetView(View sheetView) {
        dismissSheet();

        mDimView = new View(getContext());
        mDimView.setBackgroundColor(Color.argb(128, 0, 0, 0));
        mDimView.setOnClickListener(v -> dismissSheet());
        addView(mDimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ViewGroup.LayoutParams params = sheetView.getLayoutParams();
        LayoutParams sheetParams;
        if (params instanceof MarginLayoutParams) {
            sheetParams = new LayoutParams((MarginLayoutParams) params);
        } else if (params != null) {
            sheetParams = new LayoutParams(params);
        } else {
            sheetParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        sheetParams.gravity = Gravity.BOTTOM;
        // Taps on the sheet stay on the sheet instead of reaching the dim behind it.
        sheetView.setClickable(true);
        addView(sheetView, sheetParams);
        mSheetView = sheetView;
    }

    /**
     * Removes the sheet and its dim; does nothing when no sheet is shown.
     */
    public void dismissSheet() {
        if (mSheetView == null) {
            return;
        }
        removeView(mSheetView);
        removeView(mDimView);
        mSheetView = null;
        mDimView = null;
    }
}
