/*
 * Shows a gig's payout figure in a vertical list-item row, with wording and extras that depend on
 * whether the viewer is the payer. The constructors inflate view_driver_payout into this layout
 * and bind the child views. setDriverPayout then fills the title, price, helper button and
 * compensation row from a GigSummary. Callers attach the helper button's handler through
 * setOnHelperButtonClickListener and can collapse the compensation block with
 * hideExtraCompensation.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.LineItem;
import com.talrador.android.app.data.model.Pricing;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorNumberUtils;

import java.text.NumberFormat;

public class DriverPayoutView extends LinearLayout {

    @BindView(R.id.view_driver_payout_title_textview)
    protected TextView mTitleTextView;

    @BindView(R.id.view_driver_payout_helper_button)
    protected Button mHelperButton;

    @BindView(R.id.view_driver_payout_gig_price_textview)
    protected TextView mGigPriceTextView;

    @BindView(R.id.view_driver_payout_compensation_description_textview)
    protected TextView mCompensationDescriptionTextView;

    @BindView(R.id.view_driver_payout_compensation_price_textview)
    protected TextView mCompensationPriceTextView;

    @BindView(R.id.view_driver_payout_compensation_container)
    protected RelativeLayout mCompensationContainer;

    public DriverPayoutView(Context context) {
        this(context, null);
    }

    public DriverPayoutView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setOrientation(LinearLayout.VERTICAL);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_driver_payout, this);
        // Binding has to come after inflation, because the annotated fields can only be found
        // among the inflated children.
        ButterKnife.bind(this, view);
    }

    /**
     * A null summary leaves every field as it was. isPayer picks the rounded-down total price or
     * the amount paid to Talrador as the base figure.
     */
    public void setDriverPayout(GigSummary gigSummary, boolean isPayer) {
        if (gigSummary == null) {
            return;
        }
        // The integer formatter rounds the compensation shown on the non-payer side to a whole
        // number, so 12.75 shows as 13.
        NumberFormat formatter = NumberFormat.getIntegerInstance();
        Pricing pricing = gigSummary.getPricing();

        // hasCompensation is false when pricing is absent, so the compensation branches below run
        // only with a pricing object.
        boolean hasCompensation = pricing != null && pricing.hasExtraCompensation();
        boolean gigIsCanceled = gigSummary.isCancelled();

        float gigPayout = isPayer ? pricing.getRoundedDownTotalPrice() : pricing.getAmountPaidToTalrador();

        // On the payer path the title's tense follows the gig state: "you pay" while it is pending
        // or expired, "you paid" otherwise.
        if (isPayer) {
            if (gigSummary.isPending() || gigSummary.isExpired()) {
                mTitleTextView.setText(R.string.you_pay);
            } else {
                mTitleTextView.setText(R.string.you_paid);
            }

            if (hasCompensation) {
                LineItem compensation = pricing.getExtraCompensation();

                mHelperButton.setText(R.string.edit_extra_compensation);
                // For a canceled gig the cancellation fee replaces the base and the compensation
                // is not added. Otherwise the compensation is added, so a base of 40.00 plus 5.00
                // shows 45.00.
                if (gigIsCanceled) {
                    gigPayout = gigSummary.getCancellationFee();
                } else {
                    gigPayout += compensation.getAmount();
                }
                mGigPriceTextView.setText(TalradorNumberUtils.formatPriceWithCents(gigPayout));
            } else {
                mHelperButton.setText(R.string.add_extra_compensation);
                if (gigIsCanceled) {
                    gigPayout = gigSummary.getCancellationFee();
                }
                mGigPriceTextView.setText(TalradorNumberUtils.formatPriceWithCents(gigPayout));
            }

            // The helper button is offered only while the gig is pending. INVISIBLE hides it but
            // keeps its layout space.
            if (!gigSummary.isPending()) {
                mHelperButton.setVisibility(INVISIBLE);
            }
        } else {
            // On the receiver path a canceled gig shows the cancellation fee and any other gig
            // shows the base amount, with no compensation added. The compensation appears in its
            // own row instead.
            mGigPriceTextView.setText(TalradorNumberUtils.formatPriceWithCents(gigIsCanceled ? gigSummary.getCancellationFee() : gigPayout));

            if (hasCompensation) {
                LineItem compensation = pricing.getExtraCompensation();
                mCompensationContainer.setVisibility(View.VISIBLE);
                mCompensationPriceTextView.setText(formatter.format(compensation.getAmount()));
                // The description is wrapped in literal double quotes.
                mCompensationDescriptionTextView.setText("\"" + compensation.getDescription() + "\"");
            }
        }
    }

    public void setOnHelperButtonClickListener(OnClickListener onClickListener) {
        mHelperButton.setOnClickListener(onClickListener);
    }

    public void hideExtraCompensation() {
        // GONE removes the block from layout entirely, unlike INVISIBLE.
        mCompensationContainer.setVisibility(View.GONE);
    }

}
