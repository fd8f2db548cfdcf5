/*
 * Shows an alert dialog that asks the user to allow location-based gig alerts or to turn them off.
 * The location button requests ACCESS_FINE_LOCATION with request code 1 only when the permission
 * is not already held. A grant closes the dialog. On a denial, the dialog either stays open or,
 * when no explanation is to be shown, opens PermissionRequestActivity and closes. The no-alerts
 * button asks DataManager to create a push proximity-alert preference. The answer comes back as
 * events: success dismisses the dialog and failure shows a generic error toast. Every dismissal
 * posts a NewGigNotificationDialogDismissEvent.
 */
package com.talrador.android.app.controller.home;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.NewGigNotificationDialogDismissEvent;
import com.talrador.android.app.data.event.PreferenceCreateFailureEvent;
import com.talrador.android.app.data.event.PreferenceCreateSuccessEvent;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.util.TalradorPermissionUtils;

import javax.inject.Inject;

public class NewGigNotificationDialogFragment extends TalradorDialogFragment {

    private static final String TAG = "NewGigNotificationDialogFragment";

    @Inject
    protected DataManager mDataManager;

    // Required empty public constructor
    public NewGigNotificationDialogFragment() {
    }

    public static NewGigNotificationDialogFragment newInstance() {
        return new NewGigNotificationDialogFragment();
    }

    @Override
    protected boolean registerForEvents() {
        // Opting into events is what lets the two onEvent handlers receive the preference results.
        return true;
    }

    @Override
    protected boolean usesInjection() {
        // Injection must be on, or mDataManager stays null when the no-alerts button is pressed.
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The content is inflated with no parent; AlertDialog places it itself through setView.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_new_gig_notification_dialog, null);
        // Binds the two button handlers to the inflated content. The Unbinder goes into the
        // inherited mUnbinder field.
        this.mUnbinder = ButterKnife.bind(this, contentView);

        builder.setView(contentView)
                .setCancelable(true);
        return builder.create();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 1 matches the requestPermissions call in onLocationButtonClick; other codes are
        // ignored.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dismissAllowingStateLoss();
            } else {
                Log.d(TAG, "Permission GPS Denied!");

                // When an explanation should be shown, the dialog stays open so the user can press
                // the button again. Otherwise the separate permission screen takes over.
                if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startActivity(PermissionRequestActivity.newIntent(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION));
                    dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The event is posted for every kind of dismissal, including a cancel, since the dialog is
        // cancelable.
        EventHelper.postEvent(new NewGigNotificationDialogDismissEvent());
        super.onDismiss(dialog);
    }

    @OnClick(R.id.fragment_new_gig_notification_dialog_location_button)
    protected void onLocationButtonClick() {
        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // If the permission is already granted, the click does nothing and the dialog stays
            // open.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @OnClick(R.id.fragment_new_gig_notification_dialog_no_alerts_button)
    protected void onNoAlertsButtonClick() {
        // The call's result arrives later as a PreferenceCreateSuccessEvent or a
        // PreferenceCreateFailureEvent.
        mDataManager.createNotificationPreference(new NotificationPreference(
                NotificationPreference.Type.PUSH, NotificationPreference.Category.PROXIMITY_ALERT));
    }

    public void onEvent(PreferenceCreateSuccessEvent event) {
        dismiss();
    }

    /**
     * On failure the dialog stays open so the user can retry.
     */
    public void onEvent(PreferenceCreateFailureEvent event) {
        toast(R.string.error_generic);
    }
}
