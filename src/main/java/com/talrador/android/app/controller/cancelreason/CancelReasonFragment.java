/*
 * Shared base for the bid and gig cancel-reason screens. onCreateView inflates the layout, binds
 * the views with ButterKnife, attaches a remaining-characters watcher to the reason field, and
 * reads the gig id from the arguments. The submit click passes the typed text to the subclass's
 * cancelWithReason. Injection is enabled, and event registration is on by default; the bid
 * subclass turns it off.
 */
package com.talrador.android.app.controller.cancelreason;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.view.RemainingCharactersTextWatcher;

import javax.inject.Inject;

/**
 * Provides the ability to cancel a gig or bid with reason for canceling
 */
public abstract class CancelReasonFragment extends TalradorFragment {

    /**
     * Arguments key written by each subclass's newInstance; it is protected so they can use it.
     */
    protected static final String EXTRA_GIG_ID = "CancelReasonFragment.GigId";

    /**
     * The bound view fields are assigned directly by the view binding class in this package, so
     * they cannot be private.
     */
    @BindView(R.id.fragment_cancel_reason_cancel_fee_textview)
    protected TextView mCancelFeeTextView;
    @BindView(R.id.fragment_cancel_reason_edittext)
    protected EditText mReasonEditText;
    @BindView(R.id.fragment_cancel_reason_submit_button)
    protected Button mSubmitButton;
    @BindView(R.id.fragment_cancel_reason_remaining_chars_textview)
    protected TextView mRemainingCharsTextView;

    /**
     * Filled by the injection adapter, which writes the field directly.
     */
    @Inject
    protected DataManager mDataManager;

    /**
     * Read from the arguments in onCreateView; a missing value gives 0.
     */
    protected int mGigId;

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    public boolean usesInjection() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gig_cancel, container, false);
        // The unbinder is kept in the parent's field so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, v);

        // The watcher receives the maximum length resource id, the counter view and the submit
        // button.
        RemainingCharactersTextWatcher textWatcher = new RemainingCharactersTextWatcher(getActivity(), R.integer.cancel_reason_max_length, mRemainingCharsTextView, mSubmitButton);
        mReasonEditText.addTextChangedListener(textWatcher);

        // Subclasses that call super.onCreateView can rely on mGigId once it returns.
        mGigId = getArguments().getInt(EXTRA_GIG_ID);

        return v;
    }

    @OnClick(R.id.fragment_cancel_reason_submit_button)
    public void onSubmitClicked() {
        // The text is passed on as typed and may be empty.
        cancelWithReason(mReasonEditText.getText().toString());
    }

    protected abstract void cancelWithReason(String cancelReason);
}
