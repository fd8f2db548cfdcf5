// Stand-in for com.github.konifar:fab-transformation's FabTransformation, which no registry
// serves. Only what the app calls: with(fab).duration(ms) then transformTo(view) hides the fab and
// brings the view in, growing out of the fab's centre; transformFrom(view) hides the view and brings
// the fab back. A call that would show what is already shown does nothing.
package com.konifar.fab_transformation;

import android.view.View;

public class FabTransformation {

    private final View mFab;
    private long mDuration = 300;

    private FabTransformation(View fab) {
        mFab = fab;
    }

    public static FabTransformation with(View fab) {
        return new FabTransformation(fab);
    }

    public FabTransformation duration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * Hides the fab and shows the target view.
     */
    public void transformTo(View target) {
        if (target.getVisibility() == View.VISIBLE) {
            return;
        }
        mFab.animate().cancel();
        mFab.setVisibility(View.INVISIBLE);

        target.animate().cancel();
        // Grow from the fab's centre, taken in the target's coordinates when they share a parent.
        if (target.getParent() == mFab.getParent() && target.getWidth() > 0 && target.getHeight() > 0) {
            target.setPivotX(mFab.getX() + mFab.getWidth() / 2f - target.getX());
            target.setPivotY(mFab.getY() + mFab.getHeight() / 2f - target.getY());
        }
        target.setScaleX(0f);
        target.setScaleY(0f);
        target.setAlpha(0f);
        target.setVisibility(View.VISIBLE);
        target.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(mDuration);
    }

    /**
     * Hides the target view and shows the fab again.
     */
    public void transformFrom(View target) {
        if (target.getVisibility() != View.VISIBLE) {
            return;
        }
        target.animate().cancel();
        target.setVisibility(View.INVISIBLE);
        target.setScaleX(1f);
        target.setScaleY(1f);
        target.setAlpha(1f);

        mFab.animate().cancel();
        mFab.setScaleX(0f);
        mFab.setScaleY(0f);
        mFab.setVisibility(View.VISIBLE);
        mFab.animate().scaleX(1f).scaleY(1f).setDuration(mDuration);
    }
}
