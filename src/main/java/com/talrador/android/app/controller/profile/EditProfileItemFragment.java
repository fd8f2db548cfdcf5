/*
 * Abstract base for profile edit screens. It replaces the action bar with a save/cancel view,
 * keeps save disabled until form validation passes, and closes the host activity once an update
 * succeeds. Subclasses implement save(), which the save button calls. The shared onEvent handlers
 * react to user, vehicle and avatar update results: each dismisses the progress dialog and shows a
 * toast, and only the success handlers finish the activity. The validation callbacks from the base
 * class switch the save button on or off.
 */
package com.talrador.android.app.controller.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.mobsandgeeks.saripaar.Rule;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.ProfileAvatarUploadFailureEvent;
import com.talrador.android.app.data.event.ProfileAvatarUploadSuccessEvent;
import com.talrador.android.app.data.event.UserUpdateFailureEvent;
import com.talrador.android.app.data.event.UserUpdateSuccessEvent;
import com.talrador.android.app.data.event.VehicleUpdateFailureEvent;
import com.talrador.android.app.data.event.VehicleUpdatedEvent;
import com.talrador.android.app.data.model.Profile;

import javax.inject.Inject;

/**
 * Base controller to manage edit profile form in action bar.
 */
public abstract class EditProfileItemFragment extends TalradorFragment {


    // ============================================================================================
    // Member Variables
    // ============================================================================================
    @Inject
    protected DataManager mDataManager;

    /**
     * The same listener is set on both the save container and the save button, so a tap on either
     * one calls save().
     */
    private View.OnClickListener mSaveClickListener;

    /**
     * Stays null until setUpActionBar runs, so enableSaveButton must not be called before
     * onActivityCreated.
     */
    private FrameLayout mSaveButtonContainer;

    private Button mSaveButton;

    // ============================================================================================
    // Lifecycle Methods
    // ============================================================================================
    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Editing needs a cached current profile. Without one, the screen shows a toast and
        // finishes the host activity.
        Profile profile = mDataManager.getCurrentProfile();
        if (profile == null) {
            toast(R.string.load_profile_failure_message);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the save/cancel bar. The button fields used by enableSaveButton are assigned only
        // inside this call.
        setUpActionBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK, such as a cancelled screen, are ignored. An OK result with
        // request code 1 closes the host activity. Subclasses that override this method without
        // calling super, such as the photo fragment, replace this behaviour.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            getActivity().finish();
        }
    }


    @Override
    protected boolean registerForEvents() {
        return true;
    }

    // ------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------

    /**
     * Setup the action bar.
     */
    private void setUpActionBar() {
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // With no support action bar, the method returns before any button is found, and the save
        // fields stay null.
        if (ab == null) {
            return;
        }

        // The custom layout is set first so that getCustomView returns it and both buttons can be
        // looked up inside it. DISPLAY_SHOW_CUSTOM then replaces every other display option with
        // just the custom view.
        ab.setCustomView(R.layout.view_action_bar_done_cancel);
        View customView = ab.getCustomView();

        setupCancelButton(customView);
        setupSaveButton(customView);

        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    }

    /**
     * Setup the done button.
     * @param view The view group which is the parent of the done button.
     */
    private void setupSaveButton(View view) {
        mSaveButtonContainer = (FrameLayout) view.findViewById(R.id.edit_form_action_bar_save_container);
        mSaveButton = (Button) view.findViewById(R.id.edit_form_action_bar_save_button);
        mSaveClickListener = ignore -> onActionBarSaveClick() ;
        mSaveButtonContainer.setOnClickListener(mSaveClickListener);
        mSaveButton.setOnClickListener(mSaveClickListener);
        // Save starts disabled. onValidationSucceeded is what turns it on.
        enableSaveButton(false);
    }

    /**
     * Setup the cancel button.
     * @param view The view group which is the parent for the cancel button.
     */
    private void setupCancelButton(View view) {
        // Cancel closes the activity at once without asking, and any unsaved edits are discarded.
        View.OnClickListener cancelClickListener = ignore -> onActionBarCancelClick() ;
        view.findViewById(R.id.edit_form_action_bar_cancel_container).setOnClickListener(cancelClickListener);
        view.findViewById(R.id.edit_form_action_bar_cancel_button).setOnClickListener(cancelClickListener);
    }

    /**
     * Enable/Disable the save button.
     * @param enabled {@code true} if the save button should be enabled.
     */
    protected void enableSaveButton(boolean enabled) {
        // Both views carry the save listener, so both must be disabled. Disabling only the button
        // would leave the container clickable.
        mSaveButtonContainer.setEnabled(enabled);
        mSaveButton.setEnabled(enabled);
    }

    /**
     * Save the profile.
     */
    protected abstract void save();

    private void onActionBarSaveClick() {
        save();
    }

    private void onActionBarCancelClick() {
        getActivity().finish();
    }

    // ------------------------------------------------------------------
    // Subscribe Methods
    // ------------------------------------------------------------------

    public void onEvent(UserUpdateSuccessEvent ignored) {
        // Success order: the dialog is dismissed, the activity is finished, and the success toast
        // is shown.
        dismissProgressDialog();
        getActivity().finish();
        toast(R.string.profile_update_success_toast);
    }

    public void onEvent(UserUpdateFailureEvent ignored) {
        // On failure the activity stays open, so the user can change the form and save again.
        dismissProgressDialog();
        toast(R.string.profile_update_failure_toast);
    }

    public void onEvent(VehicleUpdatedEvent ignored) {
        dismissProgressDialog();
        getActivity().finish();
        toast(R.string.profile_update_success_toast);
    }

    public void onEvent(VehicleUpdateFailureEvent ignored) {
        dismissProgressDialog();
        toast(R.string.profile_update_failure_toast);
    }

    public void onEvent(ProfileAvatarUploadSuccessEvent ignored) {
        dismissProgressDialog();
        getActivity().finish();
        toast(R.string.profile_update_success_toast);
    }

    public void onEvent(ProfileAvatarUploadFailureEvent ignored) {
        dismissProgressDialog();
        toast(R.string.profile_update_failure_toast);
    }

    // ------------------------------------------------------------------
    // ValidationListener Methods
    // ------------------------------------------------------------------
    @Override
    public void onValidationSucceeded() {
        // Each passed validation run re-enables save. Subclasses can add extra checks by
        // overriding this method.
        enableSaveButton(true);
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // The base class's failure handling runs first, and then save is disabled until the next
        // passing run.
        super.onValidationFailed(failedView, failedRule);
        enableSaveButton(false);
    }
}
