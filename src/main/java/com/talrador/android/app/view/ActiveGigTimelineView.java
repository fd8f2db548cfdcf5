package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.model.GigEvent;
import com.talrador.android.app.util.TalradorInjectionUtils;
import com.talrador.android.app.util.TalradorResourceUtils;

import javax.inject.Inject;

/**
 * Custom layout to handle all the state changes for the active gig status timeline
 */
public class ActiveGigTimelineView extends RelativeLayout {

    /**
     * The line views carry their state only through setEnabled, and the indicator only through its
     * image level.
     */
    @BindView(R.id.view_new_active_gig_timeline_circle_indicator)
    protected ImageView mCircleIndicator;

    @BindView(R.id.view_new_active_gig_timeline_left)
    protected View mTimelineLeft;

    @BindView(R.id.view_new_active_gig_timeline_right)
    protected View mTimelineRight;

    @BindView(R.id.view_new_active_gig_timeline_textview)
    protected TextView mTimelineTextView;

    @BindView(R.id.view_new_active_gig_resume_textview_left)
    protected TextView mResumeLeft;

    @BindView(R.id.view_new_active_gig_resume_textview_right)
    protected TextView mResumeRight;

    /**
     * This stays null in the layout editor, where injection is skipped, so the stage setters
     * cannot run there.
     */
    @Inject
    protected DataManager mDataManager;

    public ActiveGigTimelineView(Context context) {
        this(context, null);
    }

    public ActiveGigTimelineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_new_active_gig_timeline, this);
        // Binding needs the inflated children, so it must follow the inflate call.
        ButterKnife.bind(this, this);

        if (!isInEditMode()) {
            TalradorInjectionUtils.injectClass(getContext(), this);
        }
    }

    /**
     * First stage view setup for active gig timeline.
     *
     * @param gigId The gig id that will determine what the view state should look like.
     */
    public void setStageStart(int gigId) {
        // Nothing is before the start, so just hide the left timeline
        mTimelineLeft.setVisibility(GONE);

        // Each stage setter reads events from DataManager at call time. The left line is hidden
        // here and no method of this class shows it again.
        boolean hasEvent = hasEvent(gigId, GigEvent.EventType.TALRADOR_ENROUTE_TO_PICKUP);

        if (hasEvent) {
            // Talrador is on the way to pickup, so the right line is active.
            mCircleIndicator.setImageLevel(CircleIndicatorState.COMPLETE.getLevelIndex());
            mTimelineRight.setEnabled(true);
            mTimelineTextView.setText(R.string.started);
            mTimelineTextView.setTextColor(getColor(R.color.primary));
        } else {
            // Not started yet, so the right line stays inactive.
            mCircleIndicator.setImageLevel(CircleIndicatorState.INACTIVE.getLevelIndex());
            mTimelineRight.setEnabled(false);
            mTimelineTextView.setText(R.string.waiting_to_start);
            mTimelineTextView.setTextColor(getColor(R.color.cool));
        }
    }

    /**
     * Second stage view setup for active gig timeline. Sets the state based on the gig pickup confirmation event
     *
     * @param gigId The gig id that will determine what the view state should look like.
     */
    public void setStagePickup(int gigId) {
        // Checks run from the latest event to the earliest, so a confirmed pickup wins even when
        // the en-route event is also stored.
        if (hasEvent(gigId, GigEvent.EventType.PICKUP_CONFIRMED)) {
            mTimelineLeft.setEnabled(true);
            mTimelineRight.setEnabled(true);
            mCircleIndicator.setImageLevel(CircleIndicatorState.COMPLETE.getLevelIndex());
            mTimelineTextView.setText(R.string.picked_up);
            mTimelineTextView.setTextColor(getColor(R.color.primary));
        } else if (hasEvent(gigId, GigEvent.EventType.TALRADOR_ENROUTE_TO_PICKUP)) {
            // While en route, the line into this stage is active and the line out of it is not
            // yet.
            mTimelineLeft.setEnabled(true);
            mTimelineRight.setEnabled(false);
            mCircleIndicator.setImageLevel(CircleIndicatorState.ACTIVE.getLevelIndex());
            mTimelineTextView.setText(R.string.pickup_in_progress);
            mTimelineTextView.setTextColor(getColor(R.color.primary));
        } else {
            mTimelineLeft.setEnabled(false);
            mTimelineRight.setEnabled(false);
            mCircleIndicator.setImageLevel(CircleIndicatorState.INACTIVE.getLevelIndex());
            mTimelineTextView.setText(R.string.pickup);
            mTimelineTextView.setTextColor(getColor(R.color.cool));
        }
    }

    /**
     * Final stage view setup for active gig timeline. Sets the state based on the gig delivery events
     *
     * @param gigId The gig id that will determine what the view state should look like.
     */
    public void setStageDelivery(int gigId) {
        // Nothing is after delivered, so just hide the right timeline
        mTimelineRight.setVisibility(GONE);

        // Both events are required. A confirmation without added details shows as in progress if
        // pickup is confirmed, and as not started otherwise.
        if (hasEvent(gigId, GigEvent.EventType.DELIVERY_CONFIRMED) &&
                hasEvent(gigId, GigEvent.EventType.DELIVERY_DETAILS_ADDED)) {
            // Delivered: left line and indicator are complete.
            mTimelineLeft.setEnabled(true);
            mCircleIndicator.setImageLevel(CircleIndicatorState.COMPLETE.getLevelIndex());
            mTimelineTextView.setText(R.string.delivered);
            mTimelineTextView.setTextColor(getColor(R.color.primary));
        } else if (hasEvent(gigId, GigEvent.EventType.PICKUP_CONFIRMED)) {
            // Picked up: delivery is in progress.
            mTimelineLeft.setEnabled(true);
            mCircleIndicator.setImageLevel(CircleIndicatorState.ACTIVE.getLevelIndex());
            mTimelineTextView.setText(R.string.delivery_in_progress);
            mTimelineTextView.setTextColor(getColor(R.color.primary));
        } else {
            // Not picked up yet, so the delivery stage is inactive.
            mTimelineLeft.setEnabled(false);
            mCircleIndicator.setImageLevel(CircleIndicatorState.INACTIVE.getLevelIndex());
            mTimelineTextView.setText(R.string.delivery);
            mTimelineTextView.setTextColor(getColor(R.color.cool));
        }
    }

    /**
     * Sets the status text alpha.
     */
    public void setStatusTextAlpha(float alpha) {
        // View.setAlpha takes 0 for transparent through 1 for opaque. Only the status text fades,
        // not the indicator or the lines.
        mTimelineTextView.setAlpha(alpha);
    }

    private boolean hasEvent(int gigId, GigEvent.EventType eventType) {
        // An event counts as present when DataManager returns any non-null record for it.
        return mDataManager.getGigEvent(gigId, eventType) != null;
    }

    private int getColor(int colorId) {
        // The color is resolved through TalradorResourceUtils with this view's context.
        return TalradorResourceUtils.getColor(getContext(), colorId);
    }

}
