/*
 * Runs the delivery step of the gig edit wizard. The user chooses who receives the package:
 * themselves, someone typed in or picked from the phone's contacts, or a contact with an id shown
 * on a removable agent card. The user also sets a delivery deadline. The deadline comes from an
 * estimate carried by a PriceGigSuccessEvent, or a two-week default, and the user can override it
 * through a date dialog followed by a time dialog. All gig state is shared through mEditGigWizard:
 * updateUI fills the views from its GigDetail, and onSyncCreateGigWizard, called from next, writes
 * the chosen contact and deadline back. Validation reruns after text, focus, radio, dialog and
 * activity results, and validateSecondStage adds cross-field checks that the field annotations
 * cannot express.
 */
package com.talrador.android.app.controller.creategig;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.PriceGigFailureEvent;
import com.talrador.android.app.data.event.PriceGigSuccessEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.model.TalradorName;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorNameUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.view.ErrorEditText;
import com.talrador.android.app.view.LocationInfoView;
import com.talrador.android.app.view.PhoneNumberEditText;
import com.talrador.android.app.view.RemoveAgentView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class EditGigDeliveryLocationFragment extends EditGigWizardFragment implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Request codes used to route results: the contact picker and the remove-agent dialog (through
     * setTargetFragment) both arrive in onActivityResult, and the permission request arrives in
     * onRequestPermissionsResult, so the three values must stay distinct.
     */
    private final static int REQUEST_CODE_LOOKUP_DELIVERY_CONTACT = 12;
    private final static int REQUEST_CODE_REMOVE_AGENT = 14;
    private final static int REQUEST_CODE_CONTACTS_PERMISSION = 15;
    @BindView(R.id.fragment_create_gig_edit_delivery_contact_card)
    protected View mEditDeliveryContactCard;
    @BindView(R.id.fragment_create_gig_remove_delivery_agent_card)
    protected RemoveAgentView mRemoveDeliveryAgentCard;
    @Inject
    protected DataManager mDataManager;
    @BindView(R.id.view_delivery_contact_options_radiogroup)
    protected RadioGroup mDeliveryRadioGroup;
    @BindView(R.id.view_delivery_contact_options_someone_else_container)
    protected LinearLayout mDeliveryAgentContainer;
    /**
     * Annotation rules feed the validator; first name and phone are required only through these
     * annotations, and the last name has no rule at all.
     */
    @Required(order = 1)
    @BindView(R.id.view_delivery_contact_options_someone_else_first_name_edittext)
    protected ErrorEditText mDeliveryContactFirstNameEditText;
    @BindView(R.id.view_delivery_contact_options_someone_else_last_name_edittext)
    protected ErrorEditText mDeliveryContactLastNameEditText;
    /**
     * The 12 to 14 character limit applies to the text as it sits in the field;
     * onSyncCreateGigWizard strips separators only when syncing.
     */
    @Required(order = 1)
    @TextRule(
            order = 1, minLength = 12, maxLength = 14, messageResId = R.string.invalid_phone_message)
    @BindView(R.id.view_delivery_contact_options_someone_else_phone_edittext)
    protected PhoneNumberEditText mDeliveryContactPhoneEditText;
    @Email(order = 1, messageResId = R.string.invalid_email_message)
    @BindView(R.id.view_delivery_contact_options_someone_else_email_edittext)
    protected ErrorEditText mDeliveryContactEmailEditText;
    @BindView(R.id.view_delivery_time_options_estimate_edittext)
    protected EditText mDeliveryDeadlineEditText;
    /**
     * Set to true by onChangeClick and onRevertClick respectively; neither is reset anywhere in
     * this class.
     */
    protected boolean mDeadlineChanged;
    protected boolean mDeadlineReverted;
    /**
     * Baseline deadline, filled either from a PriceGigSuccessEvent or by
     * showDefaultDeliveryEstimate; it stays null until one of them runs, and updateUI does not set
     * it from the gig's saved deadline.
     */
    private LocalDateTime mDeliveryDeadlineEstimate;
    /**
     * User override of the deadline: onDateSet creates it at midnight and onTimeSet adds the hour
     * and minute; onRevertClick sets it back to null so getDeliveryDeadline falls back to the
     * estimate.
     */
    private LocalDateTime mFutureDate;
    @BindView(R.id.view_delivery_time_options_estimate_change_button)
    protected Button mChangeButton;
    @BindView(R.id.view_delivery_time_options_estimate_revert_button)
    protected Button mRevertButton;
    @BindView(R.id.view_delivery_time_options_estimate_progressbar)
    protected ProgressBar mEstimateProgressBar;
    @BindView(R.id.delivery_location_delivery_confirmation_checkbox)
    protected CheckBox mDeliveryConfirmationCheckbox;
    @BindView(R.id.delivery_location_delivery_confirmation_textview)
    protected TextView mDeliveryConfirmationTextView;
    @BindView(R.id.view_delivery_time_options_helper_textview)
    protected TextView mHelperTextText;
    /**
     * Shows the someone-else fields only while that radio button is checked;
     * updateContactFieldVisibility also revalidates, because what counts as valid changes with the
     * choice.
     */
    protected RadioGroup.OnCheckedChangeListener mOnDeliveryCheckChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            updateContactFieldVisibility(checkedId,
                    R.id.view_delivery_contact_options_someone_else_radiobutton, mDeliveryAgentContainer);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, and ButterKnife binds it before the setup
        // calls, since each of them reads bound views.
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);

        setupListeners();
        setupValidation();
        setupLocationViews();

        setValidationListener();
        return view;
    }

    /**
     * Subclasses may return another layout, but it must contain every view id bound in this class.
     */
    protected int getLayoutResId() {
        return R.layout.fragment_edit_gig_delivery_location;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The boolean result is ignored; the call matters for the errors it sets on the email
        // field when the agent's email clashes with the user's or the talrador's.
        validateSecondStage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code, including unknown ones handed to the superclass, falls through to the
        // runValidation call at the end.
        switch (requestCode){
            case REQUEST_CODE_LOOKUP_DELIVERY_CONTACT: {
                if (resultCode == Activity.RESULT_OK) {
                    // A null Person, for example when the picked contact cannot be read, leaves
                    // both the fields and the wizard unchanged.
                    Person person = TalradorContactUtils.getPerson(getActivity(), data);
                    if (person != null) {
                        mEditGigWizard.setDeliveryContact(person);
                        // The stored name is split into first and last parts so the two edit texts
                        // can be filled separately.
                        TalradorName name = TalradorNameUtils.getFirstLastName(person.getName());
                        mDeliveryContactFirstNameEditText.setText(name.getFirstName());
                        mDeliveryContactLastNameEditText.setText(name.getLastName());
                        mDeliveryContactPhoneEditText.setText(person.getPhone());
                        mDeliveryContactEmailEditText.setText(person.getEmail());
                    }
                }
                break;
            }
            case REQUEST_CODE_REMOVE_AGENT: {
                if (resultCode == Activity.RESULT_OK) {
                    // Remove the agent
                    mEditGigWizard.setDeliveryContact(null);
                    // With null, the edit card is shown and the radio group is cleared, so
                    // isDeliveryContactSelected stays false until the user picks again.
                    setupDeliveryContactView(null);
                    runValidation();
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        runValidation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CONTACTS_PERMISSION: {
                // An empty grantResults array, as with an interrupted request, is treated as a
                // denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // When permission is granted, the picker opens right away, so the user does
                    // not have to tap the lookup button again.
                    startLookupContactActivity(REQUEST_CODE_LOOKUP_DELIVERY_CONTACT);
                } else {
                    // permission denied
                    Log.d(TAG, "Permission READ_CONTACTS Denied!");
                    // The permission screen opens only when no in-app explanation is due, which
                    // covers the case where the user has blocked the prompt; otherwise the denial
                    // is only logged.
                    if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), Manifest.permission.READ_CONTACTS)) {
                        startActivity(PermissionRequestActivity.newIntent(getActivity(), Manifest.permission.READ_CONTACTS));
                    }
                }
                // Other request codes are ignored here and are not passed to the superclass.
                return;
            }
        }
    }

    /**
     * Returns true only when every check passes and the deadline field shows text; the two email
     * checks also put an error on the email field when they fail.
     */
    @Override
    protected boolean validateSecondStage() {
        // Checks run in order and stop at the first failure: contact chosen, agent email differs
        // from the user's own, agent email differs from the talrador's, deadline far enough ahead,
        // deadline text present.
        if (!isDeliveryContactSelected()) {
            return false;
        }

        // Make sure we are not using the same email as the logged in user
        String enteredEmail = mDeliveryContactEmailEditText.getText().toString();
        // The check is skipped when no profile is loaded, and it only applies while someone-else
        // is checked; for example, a user whose own address is typed in as the agent's email gets
        // the select-me-above message.
        if (mDataManager.getCurrentProfile() != null) {
            String profileEmail = mDataManager.getCurrentProfile().getEmail();
            String errorMessage = getString(R.string.select_me_above_instead);
            if (isDeliveryContactAgent() && profileEmail.equals(enteredEmail)) {
                mDeliveryContactEmailEditText.setError(errorMessage);
                return false;
            }
        }

        // Make sure we are not using the same email as the gig's talrador
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        // A missing GigDetail fails validation outright, before any deadline check.
        if (gigDetail == null) {
            return false;
        }
        int gigId = gigDetail.getId();
        // An id of 0 skips the talrador-email check.
        if (gigId != 0) {
            // When no talrador profile is returned for this gig id, the talrador-email check is
            // skipped.
            ProfileLite talradorProfile = mDataManager.getTalradorProfileLite(gigId);
            if (talradorProfile != null) {
                String talradorProfileEmail = talradorProfile.getEmail();
                String errorMessage = getString(R.string.talrador_cannot_be_agent);
                if (isDeliveryContactAgent() && talradorProfileEmail.equals(enteredEmail)) {
                    mDeliveryContactEmailEditText.setError(errorMessage);
                    return false;
                }
            }
        }

        // Make sure the deadline (manual or default) is enough
        DateTime pickupTime = mEditGigWizard.getPickupTime();
        // With neither an estimate nor an override, the deadline check is skipped and the result
        // depends only on the field's text.
        if (getDeliveryDeadline() != null) {
            if (!isDeliveryDeadlineEnough(pickupTime, getDeliveryDeadline())) {
                return false;
            }
        }

        // The field's text is set by updateUI, the estimate handlers, revert and onTimeSet; a
        // deadline that is stored but never shown still fails here.
        return !TextUtils.isEmpty(mDeliveryDeadlineEditText.getText());
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // DatePickerDialog returns the month using a zero-based indexing system,
        // DateTime uses numbering from 1..12, so we need to +1 the monthOfYear when constructing the DateTime.
        DateTime newDeliveryDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
        // The date is kept at midnight until onTimeSet supplies the hour and minute.
        mFutureDate = newDeliveryDate.toLocalDateTime();
        // Picking a date always leads straight into the time dialog.
        showTimePickerDialog(newDeliveryDate);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // onTimeSet relies on mFutureDate having been set by onDateSet, since the time dialog is
        // opened only from there. The picker's seconds are dropped: 14:45:30 is stored as
        // 14:45:00.000.
        mFutureDate = mFutureDate.withTime(hourOfDay, minute, 0, 0);
        updateTimeOptionsUI();
    }

    public void onEvent(PriceGigSuccessEvent event) {
        // The spinner is hidden before the visibility check, so it stops even when this fragment
        // is not being shown.
        mEstimateProgressBar.setVisibility(View.GONE);
        // The handler returns early only when the fragment is neither current nor visible; if
        // either holds, the event is applied.
        if (!isCurrentFragment() && !mIsFragmentVisibleNow) {
            return;
        }

        // If no estimate is returned, we default to the two weeks behavior.
        if (event.getDeliveryDeadlineEstimate() == null) {
            showDefaultDeliveryEstimate();
            return;
        }

        runValidation();
        mChangeButton.setVisibility(View.VISIBLE);
        mHelperTextText.setVisibility(View.VISIBLE);
        mHelperTextText.setText(R.string.delivery_deadline_estimate_helper);
        mHelperTextText.setTextColor(TalradorResourceUtils.getColor(getActivity(), R.color.dark));

        // Converting to LocalDateTime drops the zone; later uses convert it back with the device's
        // default zone.
        mDeliveryDeadlineEstimate = event.getDeliveryDeadlineEstimate().toLocalDateTime();
        // Show the formatted estimate in the deadline field.
        String text = TalradorDateUtils.formatDeliveryDeadlineDateTime(getActivity(), event.getDeliveryDeadlineEstimate());
        mDeliveryDeadlineEditText.setText(text);
    }

    /**
     * Failure always falls back to the default estimate and shows a toast; unlike the success
     * handler, it does not check whether the fragment is showing.
     */
    public void onEvent(PriceGigFailureEvent event) {
        mEstimateProgressBar.setVisibility(View.GONE);

        showDefaultDeliveryEstimate();
        toast(R.string.price_gig_error);
    }

    @OnClick(R.id.view_delivery_contact_options_lookup_button)
    protected void onLookupDeliveryContactClick() {
        // The picker opens directly when READ_CONTACTS is already granted; otherwise the result
        // arrives in onRequestPermissionsResult under REQUEST_CODE_CONTACTS_PERMISSION.
        if (TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {
            startLookupContactActivity(REQUEST_CODE_LOOKUP_DELIVERY_CONTACT);
        } else {
            // Request READ_CONTACTS runtime permission
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACTS_PERMISSION);
        }
    }

    @OnClick(R.id.view_delivery_time_options_estimate_change_button)
    protected void onChangeClick(View v) {
        showDatePickerDialog();
        // The flag is set as soon as the dialog opens, even if the user then cancels it.
        mDeadlineChanged = true;
    }

    @OnClick(R.id.view_delivery_time_options_estimate_revert_button)
    protected void onRevertClick(View view) {
        // Clearing the override makes getDeliveryDeadline return the estimate again; the field is
        // refilled from the estimate, and the buttons swap back so the user can change the
        // deadline again.
        mFutureDate = null;
        String text = TalradorDateUtils.formatDeliveryDeadlineDateTime(
                getActivity(), mDeliveryDeadlineEstimate.toDateTime(DateTimeZone.getDefault()));
        mDeliveryDeadlineEditText.setText(text);

        mChangeButton.setVisibility(View.VISIBLE);
        mRevertButton.setVisibility(View.GONE);
        mHelperTextText.setVisibility(View.VISIBLE);
        mHelperTextText.setText(R.string.delivery_deadline_estimate_helper);
        mHelperTextText.setTextColor(TalradorResourceUtils.getColor(getActivity(), R.color.dark));

        mDeadlineReverted = true;
        runValidation();
    }

    @OnCheckedChanged(R.id.delivery_location_delivery_confirmation_checkbox)
    protected void onDeliveryConfirmationCheckChange(boolean isChecked) {
        // This also fires when updateUI calls setChecked, so the wizard flag and the note's
        // visibility always follow the checkbox state.
        mDeliveryConfirmationTextView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        mEditGigWizard.setDeliveryConfirmationRequired(isChecked);
    }

    protected void setupListeners() {
        mDeliveryRadioGroup.setOnCheckedChangeListener(mOnDeliveryCheckChangedListener);
        // A click listener fires only on a user tap, not on setChecked, so the toggled flag
        // records that the user touched the checkbox, apart from the checked-state listener.
        mDeliveryConfirmationCheckbox.setOnClickListener(v ->
                mEditGigWizard.setDeliveryConfirmationToggled(true));
        setupRemoveAgentCardClickListeners();
    }

    private void startLookupContactActivity(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // If no app can handle the pick intent, nothing happens and no feedback is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    protected void setupRemoveAgentCardClickListeners() {
        // The dialog uses the contact currently stored on the gig, not the values in the edit
        // texts.
        mRemoveDeliveryAgentCard.registerButtonListener(view -> {
            GigDetail gigDetail = mEditGigWizard.getGigDetail();
            displayRemoveAgentDialog(gigDetail.getDeliveryContact(), true);
        });
    }

    /**
     * Shows the container only when the checked button is viewId; a cleared group passes -1, which
     * hides it.
     */
    protected void updateContactFieldVisibility(int checkedId, int viewId, View v) {
        if (checkedId == viewId) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
        runValidation();
    }

    @Override
    public boolean next() {
        // Syncing before returning true lets the wizard move on with the current values;
        // validation is not rerun here.
        onSyncCreateGigWizard();
        hideKeyboard();
        return true;
    }

    @Override
    public int nextText() {
        return mEditGigWizard.getSubmitButtonText();
    }

    @Override
    protected void onSyncCreateGigWizard() {
        // When neither radio button is checked, as while an agent with an id is shown on the
        // remove card, the wizard's contact is left as it is.
        if (isDeliveryContactSelf()) {
            mEditGigWizard.setDeliveryContactToSelf();
        } else if (isDeliveryContactAgent()) {
            String email = mDeliveryContactEmailEditText.getText().toString();
            String firstName = mDeliveryContactFirstNameEditText.getText().toString();
            String lastName = mDeliveryContactLastNameEditText.getText().toString();
            // Separators are removed before storing, so a displayed "(555) 123-4567" is saved as
            // "5551234567".
            String phoneNumber = PhoneNumberUtils.stripSeparators(mDeliveryContactPhoneEditText.getText().toString());
            // The last name is appended only when present: "Ann" with an empty last name becomes
            // "Ann", and "Ann" with "Lee" becomes "Ann Lee".
            String name = TextUtils.isEmpty(lastName) ? firstName : firstName + " " + lastName;
            Person person = new Person(email, name, phoneNumber);
            mEditGigWizard.setDeliveryContact(person);
        }

        DateTime deliveryDeadline;
        if (mFutureDate != null) {
            // The value is "earlier" only when an estimate exists and the override falls strictly
            // before it; an equal time, a later time or a missing estimate all give "later". For
            // example, with an 18:00 estimate, 17:45 gives earlier and 18:00 gives later.
            mEditGigWizard.setDeliveryDeadlineUpdate(
                    mDeliveryDeadlineEstimate != null && mFutureDate.isBefore(mDeliveryDeadlineEstimate)
                            ? "earlier" : "later");
            deliveryDeadline = mFutureDate.toDateTime(DateTimeZone.getDefault());
        } else {
            mEditGigWizard.setDeliveryDeadlineUpdate("unchanged");
            // With no override and no estimate, a null deadline is written to the wizard.
            deliveryDeadline = (mDeliveryDeadlineEstimate != null) ?
                    mDeliveryDeadlineEstimate.toDateTime(DateTimeZone.getDefault()) : null;
        }

        mEditGigWizard.setDeliveryDeadline(deliveryDeadline);
    }

    /**
     * Set up validation for the edit texts
     */
    protected void setupValidation() {
        // The last name is left out of both triggers, in line with it having no validation rule.
        addValidationOnTextChange(mDeliveryContactFirstNameEditText, mDeliveryContactEmailEditText, mDeliveryContactPhoneEditText, mDeliveryDeadlineEditText);
        addValidationOnFocusChange(mDeliveryContactFirstNameEditText, mDeliveryContactEmailEditText, mDeliveryContactPhoneEditText, mDeliveryDeadlineEditText);
    }

    /**
     * set up views related to the delivery location
     */
    protected void setupLocationViews() {
        updateUI();
    }

    /**
     * update the location views with information from the GigDetail object
     */
    protected void updateLocationViews(GigDetail gigDetail) {
        View view = getView();
        // When this runs from onCreateView, getView is still null because the view has not been
        // returned yet, so the location is filled only when updateUI runs again after creation.
        if (view == null || gigDetail == null) return;

        LocationInfoView deliveryLocationInfoView = (LocationInfoView) view.
                findViewById(R.id.fragment_edit_gig_contacts_delivery_locationinfoview);

        // Ensure all views exist and are non-null so that updates can be performed
        NamedLocation deliveryLocation = gigDetail.getDeliveryLocation();
        // Both operands are plain null checks, so using the non-short-circuit & has no side
        // effects.
        boolean locationsReady = (deliveryLocationInfoView != null) & (deliveryLocation != null);
        if (locationsReady) {
            // set the text to dark
            deliveryLocationInfoView.setTextColorDark();

            // A null label leaves only the address and the delivery icon.
            deliveryLocationInfoView.setLocationLabel(null);
            deliveryLocationInfoView.setAddress(deliveryLocation);
            deliveryLocationInfoView.setImageResource(R.drawable.ic_delivery);
        }

    }

    @Override
    public void updateUI() {
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        // Nothing is updated until the wizard has a GigDetail.
        if (gigDetail == null) return;

        updateLocationViews(gigDetail);
        // The contact view picks one of four layouts based on the stored contact; see
        // setupDeliveryContactView.
        setupDeliveryContactView(gigDetail.getDeliveryContact());
        String tempDate = TalradorDateUtils.formatDeliveryDeadlineDateTime(getActivity(),
                gigDetail.getDeliveryDeadline());
        // An empty formatted deadline leaves whatever text the field already holds, such as an
        // estimate that is already displayed.
        if (!TextUtils.isEmpty(tempDate)) {
            mDeliveryDeadlineEditText.setText(tempDate);
        }
        // setChecked triggers onDeliveryConfirmationCheckChange, but not the click listener that
        // marks the checkbox as toggled.
        mDeliveryConfirmationCheckbox.setChecked(gigDetail.isDeliveryConfirmationRequired());
    }

    /**
     * True only when the deadline is at least two hours after both the pickup time and the current
     * moment, with the exact boundary allowed. For example, with pickup at 10:00 and now at 09:00,
     * a deadline of 12:00 passes both checks and 11:59 fails the pickup check. A null pickup time
     * becomes now, so both checks become the same.
     */
    private boolean isDeliveryDeadlineEnough(DateTime pickupTime, LocalDateTime deliveryDeadline) {
        if (pickupTime == null) {
            pickupTime = new DateTime();
        }
        return (pickupTime.toLocalDateTime().plusHours(2).isBefore(deliveryDeadline) ||
                pickupTime.toLocalDateTime().plusHours(2).isEqual(deliveryDeadline)) &&
                (new DateTime().toLocalDateTime().plusHours(2).isBefore(deliveryDeadline) ||
                        new DateTime().toLocalDateTime().plusHours(2).isEqual(deliveryDeadline));
    }

    private void updateTimeOptionsUI() {
        // Returns without touching the views when no gig is loaded.
        if (mEditGigWizard.getGigDetail() == null) return;

        String text = TalradorDateUtils.formatDeliveryDeadlineDateTime(
                getActivity(), mFutureDate.toDateTime(DateTimeZone.getDefault()));
        mDeliveryDeadlineEditText.setText(text);
        // Once an override is shown, revert replaces change, so only one of the two buttons is
        // visible at a time.
        mChangeButton.setVisibility(View.GONE);
        mRevertButton.setVisibility(View.VISIBLE);

        // A deadline that is too soon shows a red error and returns before runValidation. A
        // deadline at or after the estimate, or with no estimate, hides the helper. A deadline
        // earlier than the estimate shows the limited-delivery hint in the normal dark color.
        if (!isDeliveryDeadlineEnough(mEditGigWizard.getPickupTime(), mFutureDate)) {
            mHelperTextText.setText(R.string.delivery_deadline_estimate_helper_error_too_soon);
            mHelperTextText.setVisibility(View.VISIBLE);
            mHelperTextText.setTextColor(Color.RED);
            return;
        } else if (mDeliveryDeadlineEstimate == null || !mFutureDate.isBefore(mDeliveryDeadlineEstimate)) {
            mHelperTextText.setVisibility(View.GONE);
        } else {
            mHelperTextText.setVisibility(View.VISIBLE);
            mHelperTextText.setText(R.string.delivery_deadline_estimate_helper_limited);
            mHelperTextText.setTextColor(TalradorResourceUtils.getColor(getActivity(), R.color.dark));
        }

        runValidation();

    }

    private void setupDeliveryContactView(Person person) {
        // The branch order matters: a self contact is matched before the id check, so a self
        // contact with an id still shows the edit card with self checked, and only other contacts
        // with an id get the remove card.
        if (person == null) {
            mEditDeliveryContactCard.setVisibility(View.VISIBLE);
            mRemoveDeliveryAgentCard.setVisibility(View.GONE);
            mDeliveryRadioGroup.clearCheck();
        } else if (mEditGigWizard.isDeliveryContactSelf()) {
            showEditDeliveryContactCard();
            mDeliveryRadioGroup.check(R.id.view_delivery_contact_options_self_radiobutton);
        } else if (person.hasId()) {
            showRemoveDeliveryAgentCard();
            mRemoveDeliveryAgentCard.bindAgent(person, true);
        } else {
            showEditDeliveryContactCard();
            mDeliveryRadioGroup.check(R.id.view_delivery_contact_options_someone_else_radiobutton);
            TalradorName name = TalradorNameUtils.getFirstLastName(person.getName());
            mDeliveryContactFirstNameEditText.setText(name.getFirstName());
            mDeliveryContactLastNameEditText.setText(name.getLastName());
            // The phone is formatted for display here and stripped again when syncing.
            mDeliveryContactPhoneEditText.setText(TalradorContactUtils.getFormattedPhoneNumber(person.getPhone()));
            mDeliveryContactEmailEditText.setText(person.getEmail());
        }
    }

    private void showEditDeliveryContactCard() {
        mEditDeliveryContactCard.setVisibility(View.VISIBLE);
        mRemoveDeliveryAgentCard.setVisibility(View.GONE);
    }

    private void showRemoveDeliveryAgentCard() {
        mEditDeliveryContactCard.setVisibility(View.GONE);
        mRemoveDeliveryAgentCard.setVisibility(View.VISIBLE);
    }

    /**
     * agent must be non-null because its name goes into the title. The dialog targets this
     * fragment with REQUEST_CODE_REMOVE_AGENT, so its result comes back through onActivityResult.
     */
    private void displayRemoveAgentDialog(Person agent, boolean pickup) {
        String title = getString(R.string.remove_agent_dialog_title, agent.getName());
        String location = getString(R.string.delivery).toLowerCase();
        String msg = getString(R.string.remove_agent_dialog_message, location);

        AlertDialogFragment fragment = new AlertDialogFragment.Builder()
                .setPositiveButtonResId(R.string.remove)
                .setNegativeButtonResId(R.string.cancel)
                .setMessage(msg)
                .setTitle(title)
                .build();
        fragment.setTargetFragment(this, REQUEST_CODE_REMOVE_AGENT);
        fragment.show(getFragmentManager(), "EditGigDeliveryLocationFragment.remove_agent");
    }

    private void showDatePickerDialog() {
        // Returns when the fragment is not attached to a fragment manager; the dialog itself is
        // shown through the activity's manager.
        if (getFragmentManager() == null) return;

        Calendar initialDate = getInitialPickerTime().toCalendar(Locale.getDefault());
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this, initialDate);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        // The start date is also the minimum, so days before the initial picker time cannot be
        // chosen.
        datePickerDialog.setMinDate(initialDate);
        datePickerDialog.show(getActivity().getFragmentManager(), "EditGigDeliveryLocationFragment.DatePickerDialog");
    }

    private void showTimePickerDialog(DateTime selectedDate) {
        if (getFragmentManager() == null) return;
        // The time dialog opens at the initial picker time's hour and minute, whatever date was
        // picked.
        DateTime initialTime = getInitialPickerTime();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
                initialTime.getHourOfDay(),
                initialTime.getMinuteOfHour(),
                false // false == show 12-hour mode
        );
        timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_2);
        // The arguments are an hour step of 1 and a minute step of 15, so minutes are limited to
        // :00, :15, :30 and :45.
        timePickerDialog.setTimeInterval(1, 15);
        DateTime today = new DateTime();
        // Only overwrite min time if the user select today as delivery date.
        if (selectedDate.getDayOfYear() == today.getDayOfYear()) {
            Timepoint minimumTime = new Timepoint(today.getHourOfDay(), today.getMinuteOfHour());
            timePickerDialog.setMinTime(minimumTime);
        }
        timePickerDialog.show(getActivity().getFragmentManager(), "EditGigDeliveryLocationFragment.TimePickerDialog");
    }

    /**
     * For example, a pickup at 14:10 opens the pickers at 14:40, and with no pickup at 09:05 now
     * they open at 10:05.
     */
    private DateTime getInitialPickerTime() {
        // 30 minutes after the pickup time, or 1 hour after "now" if no pickup time is set
        return mEditGigWizard.getPickupTime() != null
                ? mEditGigWizard.getPickupTime().plusMinutes(30)
                : DateTime.now().plusHours(1);
    }

    private void showDefaultDeliveryEstimate() {
        // 2 weeks after the pickup date (or today if pickup not selected), at 6PM.
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        // This reads the pickup time from the GigDetail, not from mEditGigWizard.getPickupTime as
        // the other methods do; a pickup at 09:30 gives 18:00:00.000 on the same weekday two weeks
        // later.
        DateTime deliveryDeadline = (gigDetail != null && gigDetail.getPickupTime() != null) ?
                gigDetail.getPickupTime().plusDays(14).withTime(18, 0, 0, 0) :
                DateTime.now().plusDays(14).withTime(18, 0, 0, 0);
        // The default becomes the baseline estimate, so a later override is labelled earlier or
        // later against it.
        mDeliveryDeadlineEstimate = deliveryDeadline.toLocalDateTime();
        String text = TalradorDateUtils.formatDeliveryDeadlineDateTime(getActivity(), deliveryDeadline);
        mDeliveryDeadlineEditText.setText(text);
        mChangeButton.setVisibility(View.VISIBLE);
        mHelperTextText.setVisibility(View.VISIBLE);
        mHelperTextText.setText(R.string.delivery_deadline_estimate_helper);
        mHelperTextText.setTextColor(TalradorResourceUtils.getColor(getActivity(), R.color.dark));
        // Validation reruns because the deadline text and the estimate both changed.
        runValidation();
    }

    /**
     * True only when the gig has both locations and a package size but no saved deadline yet; it
     * needs a non-null GigDetail.
     */
    protected boolean shouldGetDeliveryDeadlineEstimate() {
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        NamedLocation pickupLocation = gigDetail.getPickupLocation();
        NamedLocation deliveryLocation = gigDetail.getDeliveryLocation();
        FilterManager.PackageSize packageSize = gigDetail.getSize();
        boolean shouldRequestETA = gigDetail.getDeliveryDeadline() == null;
        return (pickupLocation != null) && (deliveryLocation != null)
                && packageSize != null && shouldRequestETA;
    }

    private boolean isDeliveryContactSelected() {
        // A stored contact also counts as selected, which covers an agent with an id shown on the
        // remove card while no radio button is checked.
        return (mDeliveryRadioGroup.getCheckedRadioButtonId() != -1) || (mEditGigWizard.getGigDetail().getDeliveryContact() != null);
    }

    private boolean isDeliveryContactSelf() {
        return mDeliveryRadioGroup.getCheckedRadioButtonId() == R.id.view_delivery_contact_options_self_radiobutton;
    }

    private boolean isDeliveryContactAgent() {
        return mDeliveryRadioGroup.getCheckedRadioButtonId() == R.id.view_delivery_contact_options_someone_else_radiobutton;
    }

    private LocalDateTime getDeliveryDeadline() {
        // The user's override takes precedence; otherwise the estimate is used, which may be null.
        return mFutureDate == null ? mDeliveryDeadlineEstimate : mFutureDate;
    }
}
