/*
 * Wizard step for a gig's pickup, which shows the pickup location, lets the user choose who hands
 * over the item (self, someone else, or anonymous) and choose a pickup time (as soon as possible
 * or after a picked moment). updateUI copies the wizard's GigDetail into the views, and
 * onSyncCreateGigWizard writes the radio choice and field text back into mEditGigWizard when
 * next() is called. Looking up a contact first checks the READ_CONTACTS permission, then starts a
 * contact picker whose result returns through onActivityResult. The pickup time is chosen in two
 * dialogs: the date callback opens the time picker, and both share mPickupDate.
 * validateSecondStage combines the contact, email and time checks.
 */
package com.talrador.android.app.controller.creategig;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.model.TalradorName;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorNameUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.ErrorEditText;
import com.talrador.android.app.view.LocationInfoView;
import com.talrador.android.app.view.PhoneNumberEditText;
import com.talrador.android.app.view.RemoveAgentView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.Calendar;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

/**
 * Acts as its own listener for both picker dialogs, so onDateSet and onTimeSet receive the user's
 * choices.
 */
public class EditGigPickupLocationFragment extends EditGigWizardFragment implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String ALERT_DIALOG_TAG = "EditGigPickupLocationFragment.remove_agent";
    private static final String DATE_PICKER_DIALOG_TAG = "EditGigPickupLocationFragment.DatePickerDialog";
    private static final String TIME_PICKER_DIALOG_TAG = "EditGigPickupLocationFragment.TimePickerDialog";

    /**
     * Request codes keep the three flows apart: contact picker results and the remove-agent dialog
     * both arrive in onActivityResult, and the permission answer arrives in
     * onRequestPermissionsResult.
     */
    private static final int LOOKUP_CONTACT_REQUEST = 11;
    /**
     * The remove-agent dialog uses this as its target request code, so its button result reaches
     * onActivityResult.
     */
    private static final int REMOVE_PICKUP_AGENT_DIALOG_REQUEST = 13;
    private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 14;

    /**
     * Filled by the matching injection binding; used in validateSecondStage to compare emails.
     */
    @Inject
    protected DataManager mDataManager;

    /**
     * Saripaar rule: the anonymous notes must not be empty.
     */
    @Required(order = 1)
    @BindView(R.id.view_pickup_contact_options_anonymous_notes_edittext)
    protected ErrorEditText mPickupAnonymousNotesEditText;
    @BindView(R.id.view_pickup_contact_options_anonymous_phone_edittext)
    protected PhoneNumberEditText mPickupAnonymousPhoneEditText;
    @BindView(R.id.view_pickup_contact_options_anonymous_container)
    protected LinearLayout mPickupAnonymousContainer;

    @Email(order = 1, messageResId = R.string.invalid_email_message)
    @BindView(R.id.view_pickup_contact_options_someone_else_email_edittext)
    protected ErrorEditText mPickupContactEmailEditText;
    @Required(order = 1)
    @BindView(R.id.view_pickup_contact_options_someone_else_first_name_edittext)
    protected ErrorEditText mPickupContactFirstNameEditText;
    @BindView(R.id.view_pickup_contact_options_someone_else_last_name_edittext)
    protected ErrorEditText mPickupContactLastNameEditText;
    /**
     * The phone text must be present and 12 to 14 characters long, otherwise the invalid-phone
     * message is shown.
     */
    @Required(order = 1)
    @TextRule(order = 1, minLength = 12, maxLength = 14, messageResId = R.string.invalid_phone_message)
    @BindView(R.id.view_pickup_contact_options_someone_else_phone_edittext)
    protected PhoneNumberEditText mPickupContactPhoneEditText;
    @BindView(R.id.view_pickup_contact_options_someone_else_container)
    protected LinearLayout mPickupAgentContainer;

    @BindView(R.id.fragment_create_gig_edit_pickup_contact_card)
    protected View mEditPickupContactCard;
    @BindView(R.id.fragment_create_gig_remove_pickup_agent_card)
    protected RemoveAgentView mRemovePickupAgentCard;

    @BindView(R.id.fragment_edit_gig_pickup_times_radiogroup)
    protected RadioGroup mPickupTimesRadioGroup;
    @BindView(R.id.fragment_edit_gig_pickup_times_asap_radiobutton)
    protected RadioButton mAsapRadioButton;
    @BindView(R.id.fragment_edit_gig_pickup_times_pickup_after_radiobutton)
    protected RadioButton mPickupAfterRadioButton;
    @BindView(R.id.fragment_edit_gig_pickup_times_pickup_after_edittext)
    protected ErrorEditText mPickupAfterEditText;

    @BindView(R.id.view_pickup_contact_options_pickup_location_radiogroup)
    protected RadioGroup mPickupRadioGroup;

    /**
     * Supplies only the initial hour and minute of the time picker.
     */
    private LocalDateTime mPickupTime;
    /**
     * Holds the picked date and, after onTimeSet, the picked time; this is the value shown and
     * stored.
     */
    private LocalDateTime mPickupDate;

    protected int getLayoutResId() {
        return R.layout.fragment_edit_gig_pickup_location;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(getLayoutResId(), container, false);
        // Views must be bound before any of the following steps, which all touch bound fields.
        mUnbinder = ButterKnife.bind(this, v);
        // The pickup radio listener is set before setupLocationViews, so the radio checks made by
        // updateUI already switch the contact field visibility.
        setupListeners();
        setupValidation();
        setupLocationViews();
        setValidationListener();

        // Both start from the same default of two hours ahead.
        mPickupTime = getInitialPickerTime();
        mPickupDate = getInitialPickerTime();

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two codes used here are handled; any other code goes to the parent class.
        switch (requestCode) {
            case LOOKUP_CONTACT_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {
                    // A null Person leaves the fields and the wizard unchanged.
                    Person pickupContact = TalradorContactUtils.getPerson(getActivity(), data);
                    if (pickupContact != null) {
                        // The full name is split so it can fill the separate first and last name
                        // fields.
                        TalradorName pickupContactName = TalradorNameUtils.getFirstLastName(pickupContact.getName());
                        // Stored right away; onSyncCreateGigWizard later rebuilds the contact from
                        // the edited fields if "someone else" is still checked.
                        mEditGigWizard.setPickupContact(pickupContact);
                        mPickupContactFirstNameEditText.setText(pickupContactName.getFirstName());
                        mPickupContactLastNameEditText.setText(pickupContactName.getLastName());
                        mPickupContactPhoneEditText.setText(pickupContact.getPhone());
                        mPickupContactEmailEditText.setText(pickupContact.getEmail());
                    }
                }
                break;
            }
            case REMOVE_PICKUP_AGENT_DIALOG_REQUEST: {
                // Only the positive Remove button clears the agent; Cancel leaves everything as
                // is.
                if (resultCode == Activity.RESULT_OK) {
                    mEditGigWizard.setPickupContact(null);
                    // A null contact shows the edit card again and clears the radio check, so
                    // validation sees that no contact is chosen.
                    setupPickupContactView(null);
                    runValidation();
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                   int[] grantResults) {
        switch (requestCode) {
            case READ_CONTACTS_PERMISSIONS_REQUEST: {
                // An empty grantResults array (a cancelled request) counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLookupContactActivity(LOOKUP_CONTACT_REQUEST);
                } else {
                    Log.d(TAG, "Permission READ_CONTACTS Denied!");
                    // When shouldShowExplanation returns false, PermissionRequestActivity is
                    // opened for READ_CONTACTS; otherwise the denial only gets logged.
                    if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), Manifest.permission.READ_CONTACTS)) {
                        startActivity(PermissionRequestActivity
                                .newIntent(getActivity(), Manifest.permission.READ_CONTACTS));
                    }
                }
                break;
            }
            default:
                // do nothing
        }
    }

    /*
     * Pick a contact from the device's contacts to fill in the pickup contact fields
     */
    @OnClick(R.id.view_pickup_contact_options_someone_else_lookup_button)
    protected void onLookupPickupContactClick() {
        // With the permission the picker opens at once; without it, the picker opens only after
        // onRequestPermissionsResult reports a grant.
        if (TalradorPermissionUtils
                .hasPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {
            startLookupContactActivity(LOOKUP_CONTACT_REQUEST);
        } else {
            requestPermissions(new String[] { Manifest.permission.READ_CONTACTS },
                    READ_CONTACTS_PERMISSIONS_REQUEST);
        }
    }

    /**
     * Starts the two-step choice: date first, then onDateSet opens the time picker.
     */
    @OnClick(R.id.fragment_edit_gig_pickup_times_pickup_after_label)
    protected void onPickupTimeClick() {
        showDatePickerDialog();
    }

    @OnCheckedChanged({R.id.fragment_edit_gig_pickup_times_asap_radiobutton,
            R.id.fragment_edit_gig_pickup_times_pickup_after_radiobutton})
    protected void onPickupTimeRadioButtonCheck(CompoundButton button, boolean checked) {
        // Validation runs on every check change, both checking and unchecking, before the guard
        // below.
        runValidation();
        // Only the newly checked button acts, and only while isCurrentFragment is true.
        if (checked && isCurrentFragment()) {
            switch (button.getId()) {
                case R.id.fragment_edit_gig_pickup_times_asap_radiobutton:
                    // Choosing ASAP clears and hides the shown time and clears both the pickup
                    // time and the delivery deadline in the wizard.
                    mPickupAfterEditText.setText("");
                    mPickupAfterEditText.setVisibility(View.GONE);
                    mEditGigWizard.setPickupTime(null);
                    mEditGigWizard.setDeliveryDeadline(null);
                    break;
                case R.id.fragment_edit_gig_pickup_times_pickup_after_radiobutton:
                    // Choosing "pickup after" only shows the field; the wizard gets a time only
                    // once onTimeSet runs.
                    mPickupAfterEditText.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }

    @Override
    public boolean next() {
        onSyncCreateGigWizard();
        hideKeyboard();
        return true;
    }

    @Override
    protected void onSyncCreateGigWizard() {
        // The checked radio decides what gets written; if no radio is checked, the wizard is left
        // unchanged.
        if (isPickupContactSelf()) {
            mEditGigWizard.setPickupContactToSelf();
        } else if (isPickupContactAgent()) {
            String pickupContactEmail = mPickupContactEmailEditText.getText().toString();
            String pickupContactFullName = mPickupContactFirstNameEditText.getText().toString();
            // The last name is added only when it is non-empty, for example "Ana" and "Lee" give
            // "Ana Lee", while "Ana" with an empty last name stays "Ana".
            if (!TextUtils.isEmpty(mPickupContactLastNameEditText.getText())) {
                pickupContactFullName += " " + mPickupContactLastNameEditText.getText().toString();
            }
            String pickupContactPhone = mPickupContactPhoneEditText.getText().toString();
            // Removes formatting characters, for example "(555) 123-4567" becomes "5551234567".
            pickupContactPhone = PhoneNumberUtils.stripSeparators(pickupContactPhone);
            Person pickupContact = new Person(pickupContactEmail, pickupContactFullName, pickupContactPhone);
            mEditGigWizard.setPickupContact(pickupContact);
        } else if (isPickupContactAnonymous()) {
            String notes = mPickupAnonymousNotesEditText.getText().toString();
            String phone = mPickupAnonymousPhoneEditText.getText().toString();
            phone = PhoneNumberUtils.stripSeparators(phone);
            mEditGigWizard.setAnonymousPickup(notes, phone);
        }
    }

    @Override
    public int nextText() {
        return mEditGigWizard.getSubmitButtonText();
    }

    protected void setupValidation() {
        // Validation runs on text and focus changes for the four fields that carry rules; the
        // last-name and anonymous phone fields have none.
        addValidationOnTextChange(mPickupContactFirstNameEditText, mPickupContactEmailEditText,
                mPickupContactPhoneEditText, mPickupAnonymousNotesEditText);
        addValidationOnFocusChange(mPickupContactFirstNameEditText, mPickupContactEmailEditText,
                mPickupContactPhoneEditText, mPickupAnonymousNotesEditText);
    }

    protected void setupListeners() {
        mPickupRadioGroup.setOnCheckedChangeListener(mOnPickupCheckChangedListener);
        setupRemoveAgentCardClickListeners();
    }

    private void startLookupContactActivity(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // If no installed app handles the pick intent, nothing happens and no result comes back.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    protected void setupRemoveAgentCardClickListeners() {
        // The remove button asks for confirmation for the contact now stored in the wizard's
        // GigDetail.
        mRemovePickupAgentCard.registerButtonListener(v ->
                displayRemoveAgentDialog(mEditGigWizard.getGigDetail().getPickupContact(),
                        false));
    }

    protected void setupLocationViews() {
        updateUI();
    }

    protected void updateLocationViews(GigDetail gigDetail) {
        final View view = getView();
        // With no view or no GigDetail, the location display is left as it was.
        if (view != null && gigDetail != null) {
            LocationInfoView locationInfoView = view
                    .findViewById(R.id.fragment_edit_gig_contacts_pickup_locationinfoview);
            NamedLocation pickupLocation = gigDetail.getPickupLocation();
            // The location view is filled only when the gig has a pickup location and the view is
            // in the layout.
            if (pickupLocation != null & locationInfoView != null) {
                locationInfoView.setTextColorDark();
                locationInfoView.setLocationLabel(null);
                locationInfoView.setAddress(pickupLocation);
                locationInfoView.setImageResource(R.drawable.ic_pickup);
            }
        }
    }

    /**
     * "Someone else" shows the agent fields, "anonymous" shows the notes and phone fields, and
     * self or no selection (id -1 after clearCheck) hides both; validation then reruns for the new
     * field set.
     */
    protected void updateContactFieldVisibility(int checkedContactId, int someoneElseId, int anonymousId,
                                                View pickupAgentContainer, View anonymousContainer) {
        if (checkedContactId == someoneElseId) {
            pickupAgentContainer.setVisibility(View.VISIBLE);
            anonymousContainer.setVisibility(View.GONE);
        } else if (checkedContactId == anonymousId) {
            pickupAgentContainer.setVisibility(View.GONE);
            anonymousContainer.setVisibility(View.VISIBLE);
        } else {
            pickupAgentContainer.setVisibility(View.GONE);
            anonymousContainer.setVisibility(View.GONE);
        }
        runValidation();
    }

    /**
     * The lambda reads the container fields when it runs, not when it is created, so it works even
     * though this field is set before ButterKnife binds the views.
     */
    protected RadioGroup.OnCheckedChangeListener mOnPickupCheckChangedListener = (group, checkedId) ->
            updateContactFieldVisibility(checkedId, R.id.view_pickup_contact_options_someone_else_radiobutton,
                    R.id.view_pickup_contact_options_anonymous_radiobutton,
                    mPickupAgentContainer, mPickupAnonymousContainer);

    @Override
    public void updateUI() {
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        if (gigDetail == null) {
            return;
        }

        updateLocationViews(gigDetail);
        setupPickupContactView(gigDetail.getPickupContact());

        // Inside CreateGigActivity only the location and contact are refreshed; the pickup time
        // controls are left untouched.
        if (getActivity() instanceof CreateGigActivity) {
            return;
        }
        // Only a pickup time still in the future is restored; a missing time or one an hour ago
        // selects ASAP and clears the wizard's time.
        if (gigDetail.getPickupTime() != null && gigDetail.getPickupTime().isAfterNow()) {
            mPickupAfterRadioButton.setChecked(true);
            String dateString = TalradorDateUtils.formatDateTime(gigDetail.getPickupTime());
            mPickupAfterEditText.setText(dateString);
            mPickupTime = gigDetail.getPickupTime().toLocalDateTime();
            mPickupDate = gigDetail.getPickupTime().toLocalDateTime();
        } else {
            mAsapRadioButton.setChecked(true);
            mEditGigWizard.setPickupTime(null);
        }
    }

    /**
     * Chooses the view for the stored contact in this order: none, self, anonymous, existing agent
     * with an id, and otherwise an unsaved person whose fields are prefilled.
     */
    private void setupPickupContactView(Person pickupContact) {
        if (pickupContact == null) {
            mEditPickupContactCard.setVisibility(View.VISIBLE);
            mRemovePickupAgentCard.setVisibility(View.GONE);
            // Clearing the check fires the pickup radio listener with -1, which hides both contact
            // field groups.
            mPickupRadioGroup.clearCheck();
        } else if (mEditGigWizard.isPickupContactSelf()) {
            showEditPickupContactCard();
            mPickupRadioGroup.check(R.id.view_pickup_contact_options_self_radiobutton);
        } else if (pickupContact.isAnonymous()) {
            showEditPickupContactCard();
            mPickupRadioGroup.check(R.id.view_pickup_contact_options_anonymous_radiobutton);
            mPickupAnonymousNotesEditText.setText(pickupContact.getNotes());
            mPickupAnonymousPhoneEditText.setText(TalradorContactUtils
                    .getFormattedPhoneNumber(pickupContact.getPhone()));
        } else if (pickupContact.hasId()) {
            showRemovePickupAgentCard();
            mRemovePickupAgentCard.bindAgent(pickupContact, false);
        } else {
            showEditPickupContactCard();
            mPickupRadioGroup.check(R.id.view_pickup_contact_options_someone_else_radiobutton);
            TalradorName pickupContactName = TalradorNameUtils.getFirstLastName(pickupContact.getName());
            mPickupContactFirstNameEditText.setText(pickupContactName.getFirstName());
            mPickupContactLastNameEditText.setText(pickupContactName.getLastName());
            mPickupContactPhoneEditText.setText(TalradorContactUtils
                    .getFormattedPhoneNumber(pickupContact.getPhone()));
            mPickupContactEmailEditText.setText(pickupContact.getEmail());
        }
    }

    private void updatePickupTimeUI() {
        if (mEditGigWizard.getGigDetail() == null) {
            return;
        }
        // Shows mPickupDate, which by now holds the picked date together with the picked time.
        String formattedDate = TalradorDateUtils.formatDateTime(mPickupDate.toDateTime());
        mPickupAfterEditText.setText(formattedDate);
        runValidation();
    }

    private void showEditPickupContactCard() {
        mEditPickupContactCard.setVisibility(View.VISIBLE);
        mRemovePickupAgentCard.setVisibility(View.GONE);
    }

    private void showRemovePickupAgentCard() {
        mEditPickupContactCard.setVisibility(View.GONE);
        mRemovePickupAgentCard.setVisibility(View.VISIBLE);
    }

    private void displayRemoveAgentDialog(Person pickupContact, boolean bindContact) {
        // The title names the contact, and the message inserts the lower-cased "pickup" string.
        String dialogTitle = getString(R.string.remove_agent_dialog_title,
                pickupContact.getName());

        String dialogMessage = getString(R.string.remove_agent_dialog_message,
                getString(R.string.pickup).toLowerCase());

        AlertDialogFragment dialogFragment = new AlertDialogFragment.Builder()
                .setPositiveButtonResId(R.string.remove)
                .setNegativeButtonResId(R.string.cancel)
                .setMessage(dialogMessage)
                .setTitle(dialogTitle)
                .build();

        // The target fragment plus request code route the dialog's result back into
        // onActivityResult.
        dialogFragment.setTargetFragment(this, REMOVE_PICKUP_AGENT_DIALOG_REQUEST);
        dialogFragment.show(getFragmentManager(), ALERT_DIALOG_TAG);
    }

    private void showDatePickerDialog() {
        // Does nothing when the fragment has no FragmentManager.
        if (getFragmentManager() == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(EditGigPickupLocationFragment.this,
                now);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        // Earlier days cannot be picked; for today the time limit is set later in
        // showTimePickerDialog.
        datePickerDialog.setMinDate(now);
        datePickerDialog.show(getActivity().getFragmentManager(), DATE_PICKER_DIALOG_TAG);
    }

    private LocalDateTime getInitialPickerTime() {
        //set initial date/time for pickers to two hours from now
        return TalradorDateUtils.getNowRoundedUpToHalfHour().plusHours(2).toLocalDateTime();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The picker's month starts at 0 while Joda's starts at 1, so 0 becomes January; the time
        // is set to midnight until onTimeSet.
        DateTime timePickerTime = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
        mPickupDate = timePickerTime.toLocalDateTime();
        showTimePickerDialog(timePickerTime);
    }

    private void showTimePickerDialog(DateTime dateTimeSet) {
        if (getFragmentManager() == null) {
            return;
        }
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(EditGigPickupLocationFragment.this,
                mPickupTime.getHourOfDay(), mPickupTime.getMinuteOfHour(), false);
        timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_2);
        // Any hour and minutes in steps of 15 (0, 15, 30, 45).
        timePickerDialog.setTimeInterval(1, 15);

        DateTime now = new DateTime();
        // If the picked day is today, times before now are blocked; for example, at 14:07 the
        // earliest choice is 14:07, while other days have no limit.
        if (dateTimeSet.getYear() == now.getYear() && dateTimeSet.getDayOfYear() == now.getDayOfYear()) {
            timePickerDialog.setMinTime(new Timepoint(now.getHourOfDay(), now.getMinuteOfHour()));
        }

        timePickerDialog.show(getActivity().getFragmentManager(), TIME_PICKER_DIALOG_TAG);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute,
                          int second) {
        // Joins the picked date with the picked hour and minute; the second argument from the
        // dialog is ignored and seconds are set to zero.
        mPickupDate = mPickupDate.withTime(hourOfDay, minute, 0, 0);
        // The local time is read in the device's default zone.
        DateTime dateTime = mPickupDate.toDateTime(DateTimeZone.getDefault());
        mEditGigWizard.setPickupTime(dateTime);
        // Every new pickup time clears the delivery deadline, just as choosing ASAP does.
        mEditGigWizard.setDeliveryDeadline(null);
        updatePickupTimeUI();
    }

    private boolean isPickupContactSelected() {
        // A contact counts as chosen when a radio is checked or the wizard already holds one,
        // which covers the remove-agent card, where no radio is checked.
        return mPickupRadioGroup.getCheckedRadioButtonId() != -1
                || mEditGigWizard.getGigDetail().getPickupContact() != null;
    }

    private boolean isPickupContactSelf() {
        return mPickupRadioGroup.getCheckedRadioButtonId() == R.id.view_pickup_contact_options_self_radiobutton;
    }

    private boolean isPickupContactAgent() {
        return mPickupRadioGroup.getCheckedRadioButtonId() ==
                R.id.view_pickup_contact_options_someone_else_radiobutton;
    }

    private boolean isPickupContactAnonymous() {
        return mPickupRadioGroup.getCheckedRadioButtonId() ==
                R.id.view_pickup_contact_options_anonymous_radiobutton;
    }

    @Override
    protected boolean validateSecondStage() {
        if (!isPickupContactSelected()) {
            return false;
        }

        String pickupContactEmail = mPickupContactEmailEditText.getText().toString();
        // With no current profile the self-email check is skipped.
        if (mDataManager.getCurrentProfile() != null) {
            String talradorEmail = mDataManager.getCurrentProfile().getEmail();
            String errorMessage = getString(R.string.select_me_above_instead);
            // Entering one's own email as "someone else" fails, and the user is told to pick the
            // self option instead.
            if (isPickupContactAgent() && talradorEmail.equals(pickupContactEmail)) {
                mPickupContactEmailEditText.setError(errorMessage);
                return false;
            }
        }

        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        if (gigDetail == null) {
            return false;
        }
        int gigId = gigDetail.getId();
        // A gig id of 0 skips the talrador check.
        if (gigId != 0) {
            ProfileLite talradorProfileLite = mDataManager.getTalradorProfileLite(gigId);
            if (talradorProfileLite != null) {
                String talradorEmail = talradorProfileLite.getEmail();
                String errorMessage = getString(R.string.talrador_cannot_be_agent);
                if (isPickupContactAgent() && talradorEmail.equals(pickupContactEmail)) {
                    mPickupContactEmailEditText.setError(errorMessage);
                    return false;
                }
            }
        }

        // && binds tighter than ||, so this reads ASAP or (pickup after and a time is set); for
        // example, "pickup after" with no time picked yet fails.
        return mAsapRadioButton.isChecked() || mPickupAfterRadioButton.isChecked()
                && mEditGigWizard.getPickupTime() != null;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }
}
