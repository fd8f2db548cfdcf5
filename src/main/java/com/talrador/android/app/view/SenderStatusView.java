/*
 * Shows a gig's status as a gray list-item card. The constructor sets padding and background,
 * inflates view_sender_status_gig_details into this layout and binds its text views. setGigStatus
 * then writes a label and a description chosen by the gig's status. It relies on that binding
 * having run in the constructor, since it writes the bound fields directly.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorImageUtils;

public class SenderStatusView extends RelativeLayout {

    /**
     * Filled by SenderStatusView_ViewBinding when init runs; they are null before that.
     */
    @BindView(R.id.view_status_description)
    protected TextView mStatusDescription;
    @BindView(R.id.view_status_label)
    protected TextView mStatusLabel;
    @BindView(R.id.view_status_head)
    protected TextView mStatusHead;

    public SenderStatusView(Context context) {
        // Passes null attributes, so the view is built as if declared in XML with no attributes
        // set.
        this(context, null);
    }

    public SenderStatusView(Context context, AttributeSet attr) {
        super(context, attr);

        // Top and sides share talrador_offer_padding, and only the bottom uses its own dimension.
        // getDimension returns pixels as a float and the cast truncates, so 12.75 becomes 12.
        int offerPaddingTop = (int) getResources().getDimension(R.dimen.talrador_offer_padding);
        int offerPaddingSide = (int) getResources().getDimension(R.dimen.talrador_offer_padding);
        int offerPaddingBottom = (int) getResources().getDimension(R.dimen.talrador_offer_padding_bottom);
        setPadding(offerPaddingSide, offerPaddingTop, offerPaddingSide, offerPaddingBottom);

        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item_gray));

        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this, so the binding both targets and searches this view. A missing or mistyped id fails
        // here rather than later in setGigStatus.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_sender_status_gig_details, this));
    }

    public void setGigStatus(GigSummary gigSummary) {
        // A null gig leaves the texts from any earlier call in place.
        if (gigSummary == null) {
            return;
        }
        GigSummary.Status status = gigSummary.getStatus();
        // Canceled, expired and attempted also swap the label background to round_corner_generic.
        // Pending and scheduled change only the texts and keep whatever background the label
        // already has.
        switch (status) {
            case PENDING:
                mStatusLabel.setText(getContext().getString(R.string.my_gigs_stat_looking_drivers));
                mStatusDescription.setText(getContext().getString(R.string.status_details_matching_driver));
                break;
            case CANCELED:
                mStatusLabel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_corner_generic));
                mStatusLabel.setText(getContext().getString(R.string.canceled));
                mStatusDescription.setText(getContext().getString(R.string.status_details_canceled));
                break;
            case EXPIRED:
                mStatusLabel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_corner_generic));
                mStatusLabel.setText(getContext().getString(R.string.my_gigs_expired));
                mStatusDescription.setText(getContext().getString(R.string.status_details_expired));
                break;
            case SCHEDULED:
                String scheduledDate;
                // The formatted delivery deadline is passed as the format argument of
                // status_details_scheduled, filling that string's placeholder.
                String time = TalradorDateUtils.formatGigDeliveryDateTime(gigSummary.getDeliveryDeadline());
                scheduledDate = getContext().getString(R.string.my_gigs_scheduled);
                mStatusLabel.setText(scheduledDate);
                mStatusDescription.setText(getContext().getString(R.string.status_details_scheduled, time));
                break;
            case ATTEMPTED:
                mStatusLabel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_corner_generic));
                mStatusLabel.setText(getContext().getString(R.string.my_gigs_delivery_attempted));
                mStatusDescription.setText(getContext().getString(R.string.status_details_delivery_attempted));
                break;
            // Any other status leaves the label and description unchanged.
            default:
                break;
        }
    }
}
