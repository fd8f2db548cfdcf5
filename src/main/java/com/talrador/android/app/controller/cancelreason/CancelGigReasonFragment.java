/*
 * Cancels a gig through the data manager and first shows any cancellation fee. onCreateView shows
 * a progress dialog and requests the fee; the fee success or failure event dismisses the dialog.
 * Submitting shows the dialog again and calls cancelGig. The cancel success event sends an
 * analytics event, finishes the activity and shows a toast, while the failure event shows a toast
 * and leaves the screen open. Each handler ignores events whose gig id differs from mGigId.
 */
package com.talrador.android.app.controller.cancelreason;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrador.android.app.R;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.event.GigCancellationFeeFailureEvent;
import com.talrador.android.app.data.event.GigCancellationFeeSuccessEvent;
import com.talrador.android.app.data.event.GigCancelledFailureEvent;
import com.talrador.android.app.data.event.GigCancelledSuccessEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.util.TalradorDateUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Cancel reason fragment for cancelling a gig
 */
public class CancelGigReasonFragment extends CancelReasonFragment {

    /**
     * Stays 0 until a fee success event arrives, so the fee text stays hidden if the fee request
     * fails.
     */
    private double mFee;

    public static CancelGigReasonFragment newInstance(int gigId) {
        CancelGigReasonFragment fragment = new CancelGigReasonFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_GIG_ID, gigId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        showProgressDialog(R.string.please_wait);
        // mGigId is set inside super.onCreateView, so super must run before this request.
        mDataManager.loadGigCancellationFee(mGigId);
        return view;
    }

    public void onEvent(GigCancellationFeeSuccessEvent event) {
        // Handlers receive events for any gig, so this id check discards events meant for another
        // screen.
        if(event.getGigId() != mGigId) {
            return;
        }

        dismissProgressDialog();
        mFee = event.getCancellationFee();
        updateCancellationFeeText();
    }

    public void onEvent(GigCancellationFeeFailureEvent event) {
        if(event.getGigId() != mGigId) {
            return;
        }

        // A failed fee lookup does not block cancelling; the fee text simply stays hidden.
        toast(R.string.active_gig_cancel_cannot_calculate_fee);
        dismissProgressDialog();
    }

    public void onEvent(GigCancelledSuccessEvent event) {
        if (mGigId != event.getGigId()) {
            return;
        }

        // The gig's dates are read below, so getGigDetail must return a gig for this id here.
        GigDetail gig = mDataManager.getGigDetail(mGigId);
        mMixpanelManager.send(new EventBuilder.Builder("canceled gig")
                .addProp("number of canceled gigs", mMixpanelManager.getDoubleValue("number of canceled gigs") + 1)
                .addGigInfo(gig)
                .addProp("cancel date", new Date())
                .addProp("days after posting?", TalradorDateUtils.getDaysBetweenDates(gig.getCreatedAt(), gig.getUpdatedAt()))
                .registerSuperProperty("number of canceled gigs").build());
        dismissProgressDialog();
        getActivity().finish();
        toast(R.string.active_gig_cancel_success_message);
    }

    public void onEvent(GigCancelledFailureEvent event) {
        if (mGigId != event.getGigId()) {
            return;
        }

        toast(R.string.active_gig_cancel_failure_message);
        dismissProgressDialog();
    }

    private void updateCancellationFeeText() {
        // Formats as US currency, for example 12.5 becomes "$12.50".
        String formattedFee = DecimalFormat.getCurrencyInstance(Locale.US).format(mFee);
        // For example, a fee of 0.0005 leaves the view hidden, while 0.01 shows "$0.01".
        if(mFee >= 0.001) { // fees that are effectively zero are not shown
            mCancelFeeTextView.setVisibility(View.VISIBLE);
            mCancelFeeTextView.setText(getString(R.string.active_gig_cancel_check_description, formattedFee));
        }

    }

    @Override
    protected void cancelWithReason(String cancelReason) {
        // The dialog is dismissed by the cancel success or failure handler.
        showProgressDialog(R.string.please_wait);
        mDataManager.cancelGig(mGigId, cancelReason);
    }
}
