/*
 * Base for registration step fragments: it keeps the current profile from DataManager and holds
 * its host activity as a RegistrationWizard while attached. The profile is read again each time
 * the fragment becomes the current page.
 */
package com.talrador.android.app.controller.registration;

import android.content.Context;
import android.os.Bundle;

import com.talrador.android.app.controller.base.TalradorWizardFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.model.Profile;

import javax.inject.Inject;

public abstract class RegistrationWizardFragment extends TalradorWizardFragment {

    @Inject protected DataManager mDataManager;
    protected Profile mProfile;
    protected RegistrationWizard mRegistrationWizard;

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on injection having set mDataManager before onCreate; the profile may be null if
        // none is loaded yet.
        mProfile = mDataManager.getCurrentProfile();
    }

    @Override
    public void onCurrent() {
        super.onCurrent();
        //refresh onCurrent
        mProfile = mDataManager.getCurrentProfile();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RegistrationWizard, otherwise this cast throws
        // ClassCastException at attach time.
        mRegistrationWizard = (RegistrationWizard) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so mRegistrationWizard is only non-null between onAttach and
        // onDetach.
        mRegistrationWizard = null;
    }

}
