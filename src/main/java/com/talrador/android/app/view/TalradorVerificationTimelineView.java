package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.TalradorVerificationStep;

import java.util.List;

/**
 * View for an ordered list of steps (as circles) displaying progress for a verification steps.
 *
 * Each circle is inactive by default but can be marked complete by calling
 * {@link #setProgress} with the steps that are completed.
 */
public class TalradorVerificationTimelineView extends LinearLayout {

    @BindView(R.id.view_talrador_verification_timeline_zeroth_step)
    protected ImageView mZerothStep;
    @BindView(R.id.view_talrador_verification_timeline_first_step)
    protected ImageView mFirstStep;
    @BindView(R.id.view_talrador_verification_timeline_second_step)
    protected ImageView mSecondStep;
    @BindView(R.id.view_talrador_verification_timeline_third_step)
    protected ImageView mThirdStep;
    @BindView(R.id.view_talrador_verification_timeline_forth_step)
    protected ImageView mForthStep;

    @BindView(R.id.view_talrador_verification_timeline_zeroth_title)
    protected TextView mZerothTitle;
    @BindView(R.id.view_talrador_verification_timeline_first_title)
    protected TextView mFirstTitle;
    @BindView(R.id.view_talrador_verification_timeline_second_title)
    protected TextView mSecondTitle;
    @BindView(R.id.view_talrador_verification_timeline_third_title)
    protected TextView mThirdTitle;
    @BindView(R.id.view_talrador_verification_timeline_forth_title)
    protected TextView mForthTitle;

    private List<ImageView> mStepCircles;

    protected TalradorVerificationTimelineView() {
        super(null);
    }

    public TalradorVerificationTimelineView(Context context) {
        super(context);
    }

    public TalradorVerificationTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Mark the specified steps as completed.
     *
     * @param steps the steps that are completed
     */
    public void setProgress(List<TalradorVerificationStep> steps) {
        // Resets every circle first, so this call replaces earlier progress instead of adding to
        // it. A step left out of the list shows inactive again, and an empty list leaves all
        // circles inactive.
        setAllStepCirclesInactive();

        for (TalradorVerificationStep step : steps) {
            // The step's index is its position in mStepCircles. An index outside that list throws
            // IndexOutOfBoundsException, and a duplicate step only sets the same level twice.
            int index = step.getIndex();
            mStepCircles.get(index).setImageLevel(CircleIndicatorState.COMPLETE.getLevelIndex());
        }
    }

    /**
     * Puts every circle at the INACTIVE drawable level.
     */
    private void setAllStepCirclesInactive() {
        for (ImageView step : mStepCircles) {
            step.setImageLevel(CircleIndicatorState.INACTIVE.getLevelIndex());
        }
    }
}
