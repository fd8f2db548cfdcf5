/*
 * Shows a static finding-gigs page inflated from its layout. Its next button is always enabled and
 * labelled with the continue string, and the hosting activity's next button simply advances from
 * this page.
 */
package com.talrador.android.app.controller.registration.driveronboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.registration.RegistrationWizardFragment;

public class FindingGigsFragment extends RegistrationWizardFragment {

    public static FindingGigsFragment newInstance() {
        return new FindingGigsFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finding_gigs, container, false);
    }

    @Override
    public boolean isNextEnabled() {
        // Always true, so this page never blocks the wizard; the activity's adapter also enables
        // next when the FINDING_GIGS page becomes primary.
        return true;
    }

    @Override
    public int nextText() {
        return R.string.report_issues_continue;
    }

    @Override
    protected boolean registerForEvents() {
        return false;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }
}
