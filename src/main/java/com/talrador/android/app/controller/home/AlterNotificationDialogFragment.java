/*
 * Dialog that either sends the user to the system notification settings or turns alerts off inside
 * the app. A NewGigNotificationDialogDismissEvent is posted whenever the dialog is dismissed. The
 * no-alerts path makes sure stored push preferences exist for two alert categories, clears the
 * alert flag on every loaded trip that has it, and hands the trip list back to DataManager.
 */
package com.talrador.android.app.controller.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.NewGigNotificationDialogDismissEvent;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.util.TalradorPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AlterNotificationDialogFragment extends TalradorDialogFragment {

    /**
     * Filled by AlterNotificationDialogFragment$$InjectAdapter, and null until injection has run.
     */
    @Inject
    protected DataManager mDataManager;

    public static AlterNotificationDialogFragment newInstance() {
        return new AlterNotificationDialogFragment();
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog hosts the view, so the root's layout
        // params from XML are not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_alert_notification_dialog, null);
        // This bind wires the two @OnClick methods through
        // AlterNotificationDialogFragment_ViewBinding.
        mUnbinder = ButterKnife.bind(this, view);
        alertBuilder.setView(view)
                .setCancelable(true);
        return alertBuilder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Posted before super on every dismissal, whether it comes from either button or from
        // cancelling the dialog.
        EventHelper.postEvent(new NewGigNotificationDialogDismissEvent());
        super.onDismiss(dialog);
    }

    @OnClick(R.id.fragment_alert_notification_dialog_enable_button)
    protected void onEnableButtonClick() {
        startActivity(TalradorPermissionUtils.getNotificationSettingsIntent(getActivity()));
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws once
        // the activity's state is saved, which can happen after the settings screen is launched.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.fragment_alert_notification_dialog_no_alerts_button)
    protected void onNoAlertsButtonClick() {
        // Update notification preferences
        NotificationPreference notificationPreference = mDataManager.getNotificationPreference(
                new NotificationPreference(NotificationPreference.Type.PUSH,
                        NotificationPreference.Category.ACTIVE_GIG_TRIP_ALERT));
        // The lookup uses a probe preference holding only the type and category. A null result
        // means none is stored, so both create calls run for that pair.
        if (notificationPreference == null) {
            mDataManager.createNotificationPreference(new NotificationPreference(
                    NotificationPreference.Type.PUSH, NotificationPreference.Category.ACTIVE_GIG_TRIP_ALERT));
            mDataManager.createNotificationPreferenceLocally(new NotificationPreference(
                    NotificationPreference.Type.PUSH, NotificationPreference.Category.ACTIVE_GIG_TRIP_ALERT));
        }
        notificationPreference = mDataManager.getNotificationPreference(
                new NotificationPreference(NotificationPreference.Type.PUSH,
                        NotificationPreference.Category.PROXIMITY_ALERT));
        if (notificationPreference == null) {
            mDataManager.createNotificationPreference(new NotificationPreference(
                    NotificationPreference.Type.PUSH, NotificationPreference.Category.PROXIMITY_ALERT));
            mDataManager.createNotificationPreferenceLocally(new NotificationPreference(
                    NotificationPreference.Type.PUSH, NotificationPreference.Category.PROXIMITY_ALERT));
        }

        // Disable trip notifications that are actively enabled
        List<Trip> trips = mDataManager.getAllLoadedTrips();
        // A null or empty trip list skips the trip changes, and the dialog still closes.
        if (trips != null && !trips.isEmpty()) {
            List<Trip> alertEnabledTrips = new ArrayList<>();
            for (Trip trip : trips) {
                // Only trips with alerts on are changed and saved one at a time through
                // updateTrip. Every trip, changed or not, is still added to the list passed to
                // setTrips.
                if (trip.isAlertEnabled()) {
                    trip.setAlertEnabled(false);
                    mDataManager.updateTrip(trip);
                }
                alertEnabledTrips.add(trip);
            }
            mDataManager.setTrips(alertEnabledTrips);
        }
        dismissAllowingStateLoss();
    }
}
