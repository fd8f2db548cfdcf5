/*
 * Shows the last onboarding page, whose footer text and next-button label depend on whether the
 * driver is verified and whether an alert was set up. The hosting activity calls
 * updateFragmentView and setVerifiedDriver while it syncs its buttons, then reads nextText, so the
 * label follows the flag set just before it.
 */
package com.talrador.android.app.controller.registration.driveronboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.registration.RegistrationWizardFragment;

public class AllSetFragment extends RegistrationWizardFragment {

    @BindView(R.id.fragment_allset_img_footer)
    protected TextView mImageFooterTextView;

    private OnDriverOnboardingDataChangeListener activityUpdater;

    private boolean mIsVerified;

    public static AllSetFragment newInstance() {
        return new AllSetFragment();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here at once with a
            // ClassCastException naming the host, rather than failing later when the listener is
            // first used.
            activityUpdater = (OnDriverOnboardingDataChangeListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    " must implement OnDriverOnboardingDataChangeListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_all_set, container, false);
        // The unbinder is kept in the inherited field so the bound view can be released later.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    public void updateFragmentView(final boolean isAlertCreated) {
        // The verified footer always wins; otherwise, for example, isAlertCreated false gives the
        // no-alerts footer. The view must already be bound, since the text view field is null
        // before binding and after unbinding.
        final int gigsImgFooter =
                isAlertCreated ? R.string.driver_onboarding_all_set_gigs_img_footer
                        : R.string.driver_onboarding_all_set_gigs_img_footer_no_alerts;
        // if the user is a verified driver, assign a different footer string
        final int id = mIsVerified
                ? R.string.driver_onboarding_all_set_gigs_img_footer_verified_driver
                : gigsImgFooter;
        mImageFooterTextView.setText(id);
    }

    public void setVerifiedDriver(boolean isVerifiedUser) {
        mIsVerified = isVerifiedUser;
    }

    @Override
    public int nextText() {
        // Verified drivers are offered a view of available gigs; others are offered a way to
        // become verified.
        return mIsVerified ? R.string.driver_onboarding_view_available_gigs
                : R.string.driver_onboarding_become_verified;
    }

    @Override
    public boolean isNextEnabled() {
        return true;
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
