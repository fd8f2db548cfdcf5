/*
 * Shows and edits the user's notification preferences per category and channel. Each stored
 * NotificationPreference acts as an opt-out. setPreferencesView starts every switch on and turns
 * off the channel of each stored preference. The change listeners turn a user toggle into a create
 * request (switching off) or a delete request (switching on) on DataManager. Results arrive as
 * onEvent callbacks, which dismiss the progress dialog and, on failure, redraw from stored state
 * through updateUI. Switching push back on without system notification permission first sends the
 * user to settings, and mOptToDelete carries the pending deletion across that round trip to
 * onActivityResult.
 */
package com.talrador.android.app.controller.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadNotificationPreferencesSuccessEvent;
import com.talrador.android.app.data.event.LoadProximityAlertSuccessEvent;
import com.talrador.android.app.data.event.PreferenceCreateFailureEvent;
import com.talrador.android.app.data.event.PreferenceCreateSuccessEvent;
import com.talrador.android.app.data.event.PreferenceDeleteFailureEvent;
import com.talrador.android.app.data.event.PreferenceDeleteSuccessEvent;
import com.talrador.android.app.data.event.analytics.screens.notifications.NotificationsScreenEvent;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.ProximityAlert;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.NotificationPreferenceNewGigView;
import com.talrador.android.app.view.NotificationPreferenceView;

import java.util.List;

import javax.inject.Inject;

public class NotificationFragment extends TalradorFragment {

    /**
     * Request code that onActivityResult matches to recognise the return from the notification
     * settings screen.
     */
    private static final int PERMISSION_SETTINGS_REQUEST_CODE = 10;

    @Inject protected DataManager mDataManager;

    @BindView(R.id.fragment_notification_comments_pref_view)
    protected NotificationPreferenceView mCommentsView;
    @BindView(R.id.fragment_notification_credits_pref_view)
    protected NotificationPreferenceView mCreditsView;
    @BindView(R.id.fragment_notification_badges_pref_view)
    protected NotificationPreferenceView mBadgesView;

    @BindView(R.id.fragment_notification_new_gig_notifications_view)
    protected NotificationPreferenceNewGigView mNewGigNotificationsView;
    @BindView(R.id.view_notification_new_gig_section)
    protected LinearLayout mNewGigSectionSharedElement;

    @BindView(R.id.fragment_notification_gig_updates_radiobutton_sms)
    protected RadioButton mGigUpdatesSmsRadioButton;
    @BindView(R.id.fragment_notification_gigupdates_radiogroup)
    protected RadioGroup mGigUpdatesRadioGroup;
    @BindView(R.id.fragment_notification_gig_updates_radiobutton_push)
    protected RadioButton mGigUpdatesPushRadioButton;

    @BindView(R.id.fragment_notification_gigupdates_email_switch)
    protected Switch mGigUpdatesEmailRadioButton;

    /**
     * Gig update channel state, rebuilt on every setPreferencesView pass. True push means the push
     * radio button is selected, and true email means the email switch is on.
     */
    private boolean mGigUpdatesPush = true;
    private boolean mGigUpdatesEmail = true;

    /**
     * Preference whose deletion waits for notification permission. The push-enabling handlers set
     * it when permission is missing, and onActivityResult consumes it and then clears it.
     */
    private NotificationPreference mOptToDelete;

    public static Fragment newInstance() {
        return new NotificationFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container,
                false);
        EventHelper.postEvent(new NotificationsScreenEvent());
        // Binding must come before any use of the @BindView fields. The returned Unbinder is kept
        // in the inherited mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);

        // One dialog covers both loads. Each success handler dismisses it, so whichever load
        // finishes first removes it.
        showProgressDialog(R.string.loading);
        mDataManager.loadNotificationPreferences();
        mDataManager.loadProximityAlerts();

        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The deletion runs only on a return from settings with permission now granted and an
        // opt-out pending. Any other result, including permission still denied, redraws from the
        // stored preferences, so the switch the user flipped goes back.
        if (requestCode == PERMISSION_SETTINGS_REQUEST_CODE && TalradorPermissionUtils.hasNotificationPermission(getActivity()) && mOptToDelete != null) {
            showProgressDialog(R.string.please_wait);
            mDataManager.deleteNotificationPreference(mOptToDelete.getId());
            // For gig updates, push and SMS are mutually exclusive choices. So removing the push
            // opt-out is paired with creating an SMS opt-out, matching the push radio handler.
            if (mOptToDelete.getCategory() == NotificationPreference.Category.GIG_UPDATES) {
                mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.SMS, NotificationPreference.Category.GIG_UPDATES));
            }
            // Cleared so that a later return from settings does not repeat the deletion.
            mOptToDelete = null;
        } else {
            updateUI();
        }
    }

    @OnClick(R.id.fragment_notification_local_gigs_linearlayout)
    protected void onLocalGigSectionClicked() {
        startActivity(LocalGigsNotificationActivity.newIntent(getContext()));
    }

    @OnClick(R.id.fragment_notification_longer_gigs_linearlayout)
    protected void onLongerGigSectionClicked() {
        startActivity(LongerGigsNotificationActivity.newIntent(getContext()));
    }


    // events -------------------------------------------------------------------------------------

    public void onEvent(LoadNotificationPreferencesSuccessEvent event) {
        dismissProgressDialog();
        updateUI();
    }

    /**
     * Only the new-gig push switch depends on the proximity alert. It is on when an alert is
     * stored and no PROXIMITY_ALERT push opt-out exists. For example, a stored alert with no
     * opt-out gives true, and no alert gives false.
     */
    public void onEvent(LoadProximityAlertSuccessEvent event) {
        dismissProgressDialog();

        NotificationPreference pushPref = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROXIMITY_ALERT));
        ProximityAlert alert = mDataManager.getStoredProximityAlert();
        mNewGigNotificationsView.activatePush(pushPref == null && alert != null);
    }

    /**
     * A failed create leaves the switch where the user put it, so updateUI redraws from the stored
     * preferences to make the switches match them again.
     */
    public void onEvent(PreferenceCreateFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.error_generic);
        updateUI();
    }

    /**
     * Success needs no redraw, because the switch already shows the new state.
     */
    public void onEvent(PreferenceCreateSuccessEvent event) {
        dismissProgressDialog();
    }

    public void onEvent(PreferenceDeleteSuccessEvent event) {
        dismissProgressDialog();
    }

    public void onEvent(PreferenceDeleteFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.error_generic);
        updateUI();
    }


    // utils --------------------------------------------------------------------------------------


    private void updateUI() {
        // Redraws everything from DataManager's cached state, then reattaches the listeners.
        // setPreferencesView detaches them so that its programmatic check changes do not send
        // requests.
        List<NotificationPreference> prefs = mDataManager.getNotificationPreferences();
        NotificationPreference pushPref = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROXIMITY_ALERT));
        ProximityAlert alert = mDataManager.getStoredProximityAlert();

        setPreferencesView(prefs);
        // Runs after setPreferencesView, so the proximity-alert rule overrides any push state the
        // loop set on the new-gig view.
        mNewGigNotificationsView.activatePush(pushPref == null && alert != null);
        setupOnCheckChangeListeners();
    }

    private void setPreferencesView(List<NotificationPreference> nPref) {
        // With no loaded list, nothing is redrawn and the listeners stay as they are; updateUI
        // still reinstalls them afterwards.
        if (nPref == null) {
            return;
        }
        // Listeners must be off before the switches are set below, or each programmatic change
        // would fire a create or delete request.
        removeOnCheckChangeListeners();

        // Every channel starts on and only stored opt-outs turn one off, so an empty list shows
        // everything enabled.
        mCommentsView.activateSwitches(true, true, true);
        mBadgesView.activateSwitches(true, true, true);
        mCreditsView.activateSwitches(true, true, true);
        mGigUpdatesPush = true;
        mGigUpdatesEmail = true;

        // Example: a list with PUSH/COMMENTS and EMAIL/GIG_UPDATES turns off the comments push
        // switch. mGigUpdatesPush stays true and mGigUpdatesEmail becomes false, so the push radio
        // button is selected and the email switch is off.
        for (NotificationPreference pref : nPref) {
            NotificationPreference.Type type = pref.getType();
            NotificationPreference.Category cat = pref.getCategory();

            NotificationPreferenceView targetPreferenceView = null;
            switch (cat) {
                case PROXIMITY_ALERT:
                    // The new-gig view is assigned as a NotificationPreferenceView, so
                    // proximity-alert opt-outs go through the same channel switch below.
                    targetPreferenceView = mNewGigNotificationsView;
                    break;
                case COMMENTS:
                    targetPreferenceView = mCommentsView;
                    break;
                case BADGES:
                    targetPreferenceView = mBadgesView;
                    break;
                case PROMOS:
                    targetPreferenceView = mCreditsView;
                    break;
                // If both a PUSH and an SMS gig update opt-out are stored, the one later in the
                // list decides the radio selection. This category sets no preference view, so
                // targetPreferenceView stays null.
                case GIG_UPDATES:
                    // A push opt-out selects SMS, and an SMS opt-out selects push. With neither,
                    // push stays selected.
                    if (type == NotificationPreference.Type.PUSH) {
                        mGigUpdatesPush = false;
                    } else if (type == NotificationPreference.Type.SMS) {
                        mGigUpdatesPush = true;
                    }
                    if (type == NotificationPreference.Type.EMAIL) {
                        mGigUpdatesEmail = false;
                    }
                    break;
            }

            // GIG_UPDATES and any category not handled above leave the target null and change no
            // view.
            if (targetPreferenceView != null) {
                switch (type) {
                    case SMS:
                        targetPreferenceView.activateSms(false);
                        break;
                    case EMAIL:
                        targetPreferenceView.activateEmail(false);
                        break;
                    case PUSH:
                        targetPreferenceView.activatePush(false);
                        break;
                }
            }
        }

        // Checking one radio button in the group unchecks the other, so this one call sets both
        // gig update buttons.
        mGigUpdatesRadioGroup.check(mGigUpdatesPush ? R.id.fragment_notification_gig_updates_radiobutton_push : R.id.fragment_notification_gig_updates_radiobutton_sms);
        mGigUpdatesEmailRadioButton.setChecked(mGigUpdatesEmail);
    }

    private void setupOnCheckChangeListeners() {

        // Only the email switch of the badges view leads to a create or delete request.
        mBadgesView.setOnCheckChangeListener((view, isChecked) -> {
            showProgressDialog(R.string.please_wait);
            if (view.getId() == R.id.view_notification_email_switch) {
                NotificationPreference pref = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.EMAIL, NotificationPreference.Category.BADGES));
                // Checked means the user enabled the channel, so an existing opt-out is deleted.
                // Unchecked creates an opt-out only if none exists yet, which avoids duplicates.
                if (isChecked) {
                    if (pref != null) {
                        mDataManager.deleteNotificationPreference(pref.getId());
                    }
                } else {
                    if (pref == null) {
                        mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.EMAIL, NotificationPreference.Category.BADGES));
                    }
                }
            }
        });

        mCommentsView.setOnCheckChangeListener((view, isChecked) -> {
            showProgressDialog(R.string.please_wait);

            switch (view.getId()) {
                case R.id.view_notification_push_switch: {
                    NotificationPreference pref = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.COMMENTS));
                    if (isChecked) {
                        if (pref != null) {
                            // Without permission the deletion is deferred.
                            // hasNotificationPermission has already opened the settings screen,
                            // and onActivityResult deletes mOptToDelete if the user grants
                            // permission.
                            if (!hasNotificationPermission()) {
                                mOptToDelete = pref;
                            } else {
                                mDataManager.deleteNotificationPreference(pref.getId());
                            }
                        }
                    } else {
                        if (pref == null) {
                            mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.COMMENTS));
                        }
                    }
                    break;
                }
                // SMS needs no notification permission, so its opt-out is deleted straight away.
                case R.id.view_notification_sms_switch: {
                    NotificationPreference pref = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.SMS, NotificationPreference.Category.COMMENTS));
                    if (isChecked) {
                        if (pref != null) {
                            mDataManager.deleteNotificationPreference(pref.getId());
                        }
                    } else {
                        if (pref == null) {
                            mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.SMS, NotificationPreference.Category.COMMENTS));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        });

        // Same rules as the comments view, applied to the PROMOS category that the credits view
        // shows.
        mCreditsView.setOnCheckChangeListener((view, isChecked) -> {
            showProgressDialog(R.string.please_wait);

            switch (view.getId()) {
                case R.id.view_notification_push_switch: {
                    NotificationPreference pref = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROMOS));
                    if (isChecked) {
                        if (pref != null) {
                            if (!hasNotificationPermission()) {
                                mOptToDelete = pref;
                            } else {
                                mDataManager.deleteNotificationPreference(pref.getId());
                            }
                        }
                    } else {
                        if (pref == null) {
                            mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROMOS));
                        }
                    }
                    break;
                }
                case R.id.view_notification_sms_switch: {
                    NotificationPreference pref = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.SMS, NotificationPreference.Category.PROMOS));
                    if (isChecked) {
                        if (pref != null) {
                            mDataManager.deleteNotificationPreference(pref.getId());
                        }
                    } else {
                        if (pref == null) {
                            mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.SMS, NotificationPreference.Category.PROMOS));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        });

        // The listener also fires when the button is deselected; the b check limits requests to
        // selection. Choosing SMS creates a push opt-out and removes any SMS opt-out.
        mGigUpdatesSmsRadioButton.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {
                showProgressDialog(R.string.please_wait);
                NotificationPreference smsPref = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.SMS, NotificationPreference.Category.GIG_UPDATES));

                mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.GIG_UPDATES));
                if (smsPref != null) {
                    mDataManager.deleteNotificationPreference(smsPref.getId());
                }
            }
        });

        mGigUpdatesPushRadioButton.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {
                NotificationPreference pushPref = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.GIG_UPDATES));
                // Enabling push needs permission. Without it, no request is sent yet: the settings
                // screen has already been opened, and any existing push opt-out is parked in
                // mOptToDelete for onActivityResult.
                if (hasNotificationPermission()) {
                    showProgressDialog(R.string.please_wait);
                    mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.SMS, NotificationPreference.Category.GIG_UPDATES));
                    if (pushPref != null) {
                        mDataManager.deleteNotificationPreference(pushPref.getId());
                    }
                } else {
                    if (pushPref != null) {
                        mOptToDelete = pushPref;
                    }
                }
            }
        });

        // Follows the same opt-out rule as the per-category switches: on deletes the
        // EMAIL/GIG_UPDATES preference, and off creates it if none exists.
        mGigUpdatesEmailRadioButton.setOnCheckedChangeListener((compoundButton, b) -> {
            showProgressDialog(R.string.please_wait);
            NotificationPreference emailPref = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.EMAIL, NotificationPreference.Category.GIG_UPDATES));
            if (b) {
                if (emailPref != null) {
                    mDataManager.deleteNotificationPreference(emailPref.getId());
                }
            } else {
                if (emailPref == null) {
                    mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.EMAIL, NotificationPreference.Category.GIG_UPDATES));
                }
            }
        });
    }

    /**
     * Has a side effect: when permission is missing, it also launches the settings screen. Callers
     * should therefore call it only when they will act on the answer.
     */
    private boolean hasNotificationPermission() {
        if (TalradorPermissionUtils.hasNotificationPermission(getActivity())) {
            return true;
        } else {
            requestNotificationPermission();
            return false;
        }
    }

    private void requestNotificationPermission() {
        // Started for a result so that the return reaches onActivityResult with this request code.
        Intent settingsIntent = TalradorPermissionUtils.getNotificationSettingsIntent(getActivity());
        startActivityForResult(settingsIntent, PERMISSION_SETTINGS_REQUEST_CODE);
    }

    private void removeOnCheckChangeListeners() {
        mBadgesView.setOnCheckChangeListener(null);
        mCommentsView.setOnCheckChangeListener(null);
        mCreditsView.setOnCheckChangeListener(null);
        mGigUpdatesSmsRadioButton.setOnCheckedChangeListener(null);
        mGigUpdatesPushRadioButton.setOnCheckedChangeListener(null);
        mGigUpdatesEmailRadioButton.setOnCheckedChangeListener(null);

        // Detaching listeners starts every redraw from loaded preferences, so any open progress
        // dialog is closed here as well.
        dismissProgressDialog();
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }
}
