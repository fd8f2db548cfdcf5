/*
 * Displays a gig's pickup time, delivery deadline, package size and distance as a padded vertical
 * list row. Construction sets the background and padding, inflates view_gig_attributes and binds
 * the four text fields. setGigSummary then calls each setter in turn with values read from a
 * GigSummary. The delivery deadline's wording depends on the viewing user's id, which is checked
 * through isManager.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorNumberUtils;

import org.joda.time.DateTime;

public class GigAttributesView extends LinearLayout {
    @BindView(R.id.view_gig_summary_footer_delivery_time_textview)
    protected TextView mDeliveryDeadlineTextView;

    @BindView(R.id.view_gig_summary_footer_pickup_time_textview)
    protected TextView mPickupTimeTextView;

    @BindView(R.id.view_gig_summary_footer_size_textview)
    protected TextView mSizeTextView;

    @BindView(R.id.view_gig_summary_footer_distance_textview)
    protected TextView mDistanceTextView;

    public GigAttributesView(Context context) {
        this(context, null);
    }

    public GigAttributesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setOrientation(LinearLayout.VERTICAL);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

        // The dimension is rounded to whole pixels and applied equally on all four sides.
        int padding = Math.round(getResources().getDimension(R.dimen.titled_padded_text_list_item_view_padding));
        setPadding(padding, padding, padding, padding);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_gig_attributes, this);
        ButterKnife.bind(this, view);
    }

    public void setPickupTime(GigSummary gigSummary) {
        DateTime pickupTime = gigSummary.getPickupTime();
        // A pickup due earlier than now plus fifteen minutes shows "pickup now". At 10:00, a 10:10
        // pickup reads "pickup now", while a 10:20 pickup shows its formatted time.
        DateTime fifteenMinutesFromNow = DateTime.now().plusMinutes(15);

        if (pickupTime != null && pickupTime.getMillis() < fifteenMinutesFromNow.getMillis()) {
            mPickupTimeTextView.setText(R.string.pickup_now);
        } else {
            // This branch is reached when pickupTime is null or at least fifteen minutes away. In
            // the null case the pickup-now text is shown in place of the formatted string.
            String gigTimeString = TalradorDateUtils.formatGigAttributePickupDateTime(getContext(), pickupTime);
            String pickupNowString = getString(R.string.pickup_now);

            mPickupTimeTextView.setText(pickupTime == null ? pickupNowString : gigTimeString);
        }
    }

    public void setDeliveryDeadline(GigSummary summary, int userId) {
        DateTime deadline = summary.getDeliveryDeadline();
        // The default text comes from the whole summary. For managers it is replaced by a format
        // of the deadline alone, and a null deadline always shows "deliver now".
        String deadlineTimeString = TalradorDateUtils.formatDeliveryDeadline(getContext(), summary);

        if (isManager(summary, userId)) {
            deadlineTimeString = TalradorDateUtils.formatGigAttributeDeliveryDateTime(getContext(), deadline);
        }

        String deliverNowString = getString(R.string.deliver_now);
        mDeliveryDeadlineTextView.setText(deadline == null ? deliverNowString : deadlineTimeString);
    }

    public void setSize(FilterManager.PackageSize packageSize, FilterManager.Category category) {
        // The pet category wins over any package size. With neither a pet category nor a size, the
        // field reads "none".
        if (category == FilterManager.Category.PET) {
            mSizeTextView.setText(getString(R.string.pet) + " - " + getString(R.string.pet_size_description));
        } else if (packageSize != null) {
            mSizeTextView.setText(getString(packageSize.getTitleResId()) + " - " + getString(packageSize.getSubtitleResId()));
        } else {
            mSizeTextView.setText(R.string.none);
        }
    }

    public void setDistance(double distanceInMeters) {
        String formattedDistance = TalradorNumberUtils.formatGigDistance(distanceInMeters);
        mDistanceTextView.setText(formattedDistance);
    }

    public void setGigSummary(GigSummary gigSummary, int userId) {
        // A null summary leaves all four fields unchanged.
        if (gigSummary == null) {
            return;
        }

        setPickupTime(gigSummary);
        setDeliveryDeadline(gigSummary, userId);
        setSize(gigSummary.getSize(), gigSummary.getCategory());
        setDistance(gigSummary.getDistance());
    }

    /**
     * True whenever hasHasBidsValue() is true, or when a nonzero userId equals the manager id. A
     * userId of 0 never matches, so managerId 0 with userId 0 yields false.
     */
    private boolean isManager(GigSummary gigSummary, int userId) {
        return gigSummary.hasHasBidsValue() || (userId != 0 && gigSummary.getManagerId() == userId);
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }

}
