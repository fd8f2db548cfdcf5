package com.talrador.android.app.controller.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.mobsandgeeks.saripaar.Rule;
import com.talrador.android.app.R;

/**
 * One step of a TalradorWizardActivity. onAttach casts the host context to that type, so any other
 * host throws ClassCastException.
 */
public abstract class TalradorWizardFragment extends TalradorFragment {

    private TalradorWizardActivity mWizardActivity;
    private boolean mCanNavigatePrevious = true;
    private boolean mCanSaveDraft = false;
    protected boolean mNextEnabled;
    protected boolean mFirstTimeThroughNext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mWizardActivity = (TalradorWizardActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mWizardActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh step starts with Next disabled until validation passes. On recreation, the saved
        // flags replace these defaults.
        mFirstTimeThroughNext = true;
        mNextEnabled = false;
        if (savedInstanceState != null) {
            mNextEnabled = savedInstanceState.getBoolean("TalradorWizardFragment.IsNextEnabled", false);
            mFirstTimeThroughNext = savedInstanceState.getBoolean("TalradorWizardFragment.FirstTimeThroughNext", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("TalradorWizardFragment.IsNextEnabled", mNextEnabled);
        outState.putBoolean("TalradorWizardFragment.FirstTimeThroughNext", mFirstTimeThroughNext);
    }

    public final boolean canNavigatePrevious() {
        return mCanNavigatePrevious;
    }

    public final void setCanNavigatePrevious(boolean mCanNavigatePrevious) {
        this.mCanNavigatePrevious = mCanNavigatePrevious;
    }

    @Override
    protected void runValidation() {
        // Validation runs only when the base class allows it and this is the wizard's current
        // step.
        if (!shouldUseValidation())
            return;
        mValidator.validateAsync();
    }

    /**
     * Determines whether this fragment is the wizard's current one.
     * <p/>
     * Validation only runs for the current fragment.
     *
     * @return Whether the fragment is the current one.
     */
    protected boolean isCurrentFragment() {
        return mWizardActivity != null && mWizardActivity.currentFragment() == this;
    }

    @Override
    protected boolean shouldUseValidation() {
        return super.shouldUseValidation() && isCurrentFragment();
    }

    @Override
    public void onValidationSucceeded() {
        if (!shouldUseValidation())
            return;
        // Passing the field rules is not enough on its own, because validateSecondStage can still
        // keep Next disabled.
        mNextEnabled = validateSecondStage();
        // mWizardActivity is non-null here, because shouldUseValidation has just checked it.
        mWizardActivity.syncButtons();
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        if (!shouldUseValidation())
            return;
        mNextEnabled = false;
        mWizardActivity.syncButtons();
        super.onValidationFailed(failedView, failedRule);
    }

    protected boolean validateSecondStage() {
        return true;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (!shouldUseValidation())
            return;
        super.onTextChanged(charSequence, i, i1, i2);
        // Any edit disables Next until the next validation result sets it again.
        mWizardActivity.setNextEnabled(false);
    }

    public boolean isNextEnabled() {
        return mNextEnabled;
    }

    /**
     * Returns whether is possible to navigate into the next activity
     *
     * @return Whether it is able to navigate
     */
    protected boolean canNavigateNext() {
        return true;
    }

    /**
     * Returns whether there is a next activity
     *
     * @return Whether there is a next activity to navigate to
     */
    public boolean hasNext() {
        return true;
    }

    /**
     * Navigates into the next step
     */
    public boolean next() {
        return true;
    }

    /**
     * Called when this step becomes current. Validation runs after the UI refresh, so the Next
     * state matches the fields as shown.
     */
    public void onCurrent() {
        this.updateUI();
        mWizardActivity.updateSkipMenuItem();
        runValidation();
        onScreenVisibleToUser();
    }

    public BottomSheetLayout getBottomSheet() {
        // Requires an attached fragment, because mWizardActivity is null after onDetach.
        return mWizardActivity.mBottomSheet;
    }

    public int nextText() {
        return R.string.next;
    }

    public int previousText() {
        return R.string.previous;
    }

    public boolean previous() {
        return true;
    }

    public void updateUI() {

    }

    public void sendMixPanelEvent() {

    }

}
