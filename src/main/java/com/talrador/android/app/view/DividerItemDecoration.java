/*
 * Reserves a gap below every row except the adapter's last one and paints the divider drawable
 * into that gap, across the list's width inside its padding. getItemOffsets and onDraw both use
 * isLastRow and getDividerHeight, so the space reserved and the line drawn always match.
 */
package com.talrador.android.app.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a line between the rows of a vertical list, none after the last
 * row. The line is as tall as the drawable's intrinsic height, at least 1px.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public enum Orientation {
        VERTICAL
    }

    private final Drawable mDivider;

    public DividerItemDecoration(Drawable divider, Orientation orientation) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastRow(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, getDividerHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastRow(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin and moves with the child's
            // translationY, so it stays with a row while that row animates; for example, bottom
            // 120, margin 8 and translation 0 give a top of 128.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + getDividerHeight());
            mDivider.draw(canvas);
        }
    }

    private boolean isLastRow(View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position is compared with the state's item count, so with 5 items only the
        // row at position 4 counts as last.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    private int getDividerHeight() {
        // A drawable with no intrinsic height (-1) or a height of 0 still gets a 1px line.
        return Math.max(1, mDivider.getIntrinsicHeight());
    }
}
