package com.talrador.android.app.controller.creategig;

import android.content.Context;

import com.talrador.android.app.controller.base.TalradorWizardFragment;

/**
 * Abstract extension of Fragment for TalradorApp which keeps a reference to the hosting EditGigWizard.
 * It also offers placeholder implementations for Wizard-specific functions
 * which should only be used by WizardFragments.
 */
public abstract class EditGigWizardFragment extends TalradorWizardFragment {
    /**
     * Instance of the parent wizard that this WizardFragment is a child of
     */
    protected EditGigWizard mEditGigWizard;

    /**
     * Fragment lifecycle method which links to the parent host
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement EditGigWizard, or attaching fails with a
        // ClassCastException.
        mEditGigWizard = (EditGigWizard)context;
    }

    /**
     * Fragment lifecycle method which removes any references to the parent host
     */
    @Override
    public void onDetach() {

        super.onDetach();

        // mEditGigWizard is null before onAttach and after onDetach. Code running outside that
        // window must check it before use.
        mEditGigWizard = null;
    }

    /**
     * Stub method which sets the various fields from mEditGigWizard into its Fragment's form fields.
     */
    protected void onSyncCreateGigWizard() {
    }

    /**
     * Stub method used for sending a Mixpanel event when the user creates a Gig.
     */
    protected void sendMixPanelCreateGigEvent() {
    }

    /**
     * Stub method used for sending a Mixpanel event when the user saves a Gig.
     */
    protected void sendMixPanelSaveEvent() {
    }
}
