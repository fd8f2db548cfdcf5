/*
 * Shows a confirmation dialog for submitting an offer on a gig with a chosen vehicle, filled with
 * the pickup time, delivery time and pay from the gig's summary. onCreate runs before
 * onCreateDialog. It reads the gig and vehicle ids and takes the summary from DataManager's cache,
 * requesting a load if nothing is cached. onCreateDialog binds and fills the views, and a later
 * LoadGigSummarySuccessEvent for the same gig refills them. Submitting builds a message from the
 * shown times, calls createBid, posts an analytics event and dismisses the dialog.
 */
package com.talrador.android.app.controller.activegig;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadGigSummaryFailureEvent;
import com.talrador.android.app.data.event.LoadGigSummarySuccessEvent;
import com.talrador.android.app.data.event.analytics.gigs.SubmitOfferAnalyticEvent;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Pricing;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorNumberUtils;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class OfferConfirmationFragment extends TalradorDialogFragment {

    @BindView(R.id.fragment_dialog_driver_offer_confirmation_submit_offer)
    protected Button mSubmitButton;
    @BindView(R.id.confirm_offer_pickup_time)
    protected TextView mPickupTimeTextView;
    @BindView(R.id.confirm_offer_delivery_time)
    protected TextView mDeliveryTimeTextView;
    @BindView(R.id.confirm_offer_payment_amount)
    protected TextView mPaymentTextView;

    @Inject
    protected DataManager mDataManager;

    private int mGigId;
    private int mVehicleId;
    private GigSummary mGigSummary;

    public static OfferConfirmationFragment newInstance(int gigId, int vehicleId) {
        Bundle args = new Bundle();
        args.putInt("OfferConfirmationFragment.GigId", gigId);
        args.putInt("OfferConfirmationFragment.VehicleId", vehicleId);

        OfferConfirmationFragment fragment = new OfferConfirmationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_dialog_driver_offer_confirmation, null);
        mUnbinder = ButterKnife.bind(this, view);
        builder.setView(view)
                .setCancelable(true);

        // If the summary was not cached yet, this call leaves the views as inflated, and the
        // success event fills them later.
        setUpView();

        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadIntentExtras();
        // loadIntentExtras must run first, because loadGigSummary looks up by mGigId, which stays
        // 0 until the arguments are read.
        loadGigSummary();
    }

    @OnClick(R.id.fragment_dialog_driver_offer_confirmation_submit_offer)
    public void onSubmitOffer(View view) {
        showProgressDialog(R.string.please_wait);

        // The bid message uses the text currently displayed, so it reflects whatever setUpView
        // last wrote, or the layout's own text if the summary never loaded.
        String message = getString(R.string.bid_message, mPickupTimeTextView.getText(), mDeliveryTimeTextView.getText());

        mDataManager.createBid(mGigId, mVehicleId, message);

        EventHelper.postEvent(new SubmitOfferAnalyticEvent());

        // dismissAllowingStateLoss lets the dialog close even after the activity's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    private void setUpView() {
        // Without a summary the method returns and leaves the views untouched; the success event
        // handler calls it again once the summary is available.
        if (mGigSummary == null) {
            return;
        }

        if (mGigSummary.getPickupTime() != null) {
            String formatted = "At " + TalradorDateUtils.formatGigDeliveryDateTime(mGigSummary.getPickupTime());
            mPickupTimeTextView.setText(formatted);

            // A pickup less than 15 minutes from now replaces the formatted time with the "now"
            // text. For example, a pickup 10 minutes away shows "now", while one 20 minutes away
            // keeps "At …".
            if (mGigSummary.getPickupTime().getMillis() < DateTime.now().plusMinutes(15).getMillis()) {
                mPickupTimeTextView.setText(R.string.pickup_now_lite);
            }
        } else {
            // A gig without a pickup time is picked up as soon as possible.
            mPickupTimeTextView.setText(R.string.pickup_now_lite);
        }

        if (mGigSummary.getDeliveryDeadline() != null) {
            // The "Deliver " prefix is stripped from the formatted deadline, so the label shows
            // only the remaining text. Without a deadline, the view keeps its inflated text.
            String formatted =
                    TalradorDateUtils.formatDeliveryDeadline(getActivity(), mGigSummary)
                            .replace("Deliver ", "");

            mDeliveryTimeTextView.setText(formatted);
        }

        if (mGigSummary.getPricing() != null) {
            Pricing compensation = mGigSummary.getPricing();

            // Pay is the base amount plus any extra compensation. For example, a base of 12.50
            // with 3.00 extra formats 15.50, shown after a "$".
            float amount = compensation.getAmountPaidToTalrador();

            if (compensation.getExtraCompensation() != null) {
                amount += compensation.getExtraCompensation().getAmount();
            }

            String formatted = "$" + TalradorNumberUtils.formatPriceWithCents(amount);
            mPaymentTextView.setText(formatted);
        }
    }

    private void loadIntentExtras() {
        Bundle inBundle = getArguments();

        if (inBundle != null) {
            mGigId = inBundle.getInt("OfferConfirmationFragment.GigId");
            mVehicleId = inBundle.getInt("OfferConfirmationFragment.VehicleId");
        }
    }

    private void loadGigSummary() {
        // A cached summary is used directly. Otherwise a load is requested, and its result arrives
        // through one of the onEvent handlers.
        mGigSummary = mDataManager.getGigSummary(mGigId);

        if (mGigSummary == null) {
            mDataManager.loadGigSummary(mGigId);
        }
    }

    public void onEvent(LoadGigSummarySuccessEvent event) {
        // Success events for other gig ids are ignored, so only this dialog's gig refreshes the
        // views.
        if (event.getGigId() != mGigId) {
            return;
        }

        // The summary is read back from DataManager by id rather than taken from the event.
        mGigSummary = mDataManager.getGigSummary(event.getGigId());

        setUpView();
    }

    /**
     * Any load failure shows a generic error without checking the gig id, and the fields stay
     * unfilled.
     */
    public void onEvent(LoadGigSummaryFailureEvent event) {
        toast(R.string.error_generic);
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

}
