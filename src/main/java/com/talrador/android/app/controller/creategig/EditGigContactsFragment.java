/*
 * Gig wizard step where the user chooses who hands over and who receives the gig: self, someone
 * else (typed in or picked from the device contacts) or, for pickup only, anonymous. onCreateView
 * binds the views and wires listeners and validation, and each onResume redraws the locations and
 * contacts from the GigDetail held by the shared mEditGigWizard through updateUI. Contact picks
 * and remove-agent confirmations come back through onActivityResult with request codes 11 to 14.
 * Saripaar annotations declare the per-field rules, and validateSecondStage adds cross-checks
 * against the current user and the gig's talrador. next copies the form into the wizard and then
 * asks it to submit.
 */
package com.talrador.android.app.controller.creategig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.gigs.PostGigAnalyticEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.model.TalradorName;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorNameUtils;
import com.talrador.android.app.view.ErrorEditText;
import com.talrador.android.app.view.LocationInfoView;
import com.talrador.android.app.view.PhoneNumberEditText;
import com.talrador.android.app.view.RemoveAgentView;

import javax.inject.Inject;

/**
 * Gig wizard step that shows the pickup and delivery locations and collects
 * the contact information for the gig.
 */
public class EditGigContactsFragment extends EditGigWizardFragment {

    /**
     * Filled by the inject adapter, which runs because usesInjection returns true. It is read only
     * in validateSecondStage, for the current profile and the talrador profile.
     */
    @Inject
    protected DataManager mDataManager;

    /**
     * Someone else shows the agent form and hides the anonymous form, and anonymous does the
     * reverse. Self, or a cleared group (checkedId is View.NO_ID, which is -1), hides both.
     */
    protected RadioGroup.OnCheckedChangeListener mOnPickupCheckChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            updateContactFieldVisibility(checkedId,
                    R.id.view_pickup_contact_options_someone_else_radiobutton,
                    R.id.view_pickup_contact_options_anonymous_radiobutton,
                    mPickupAgentContainer, mPickupAnonymousContainer);
        }

    };

    /**
     * Delivery has no anonymous option, so 0 is passed as its id and there is no view to hide.
     * Only the someone-else choice shows the agent container, and a cleared group (-1) matches
     * neither id, so the container is hidden.
     */
    protected RadioGroup.OnCheckedChangeListener mOnDeliveryCheckChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            updateContactFieldVisibility(checkedId,
                    R.id.view_delivery_contact_options_someone_else_radiobutton,
                    0,
                    mDeliveryAgentContainer, null);
        }

    };

    @BindView(R.id.view_pickup_contact_options_pickup_location_radiogroup)
    protected RadioGroup mPickupRadioGroup;

    @BindView(R.id.view_pickup_contact_options_someone_else_container)
    protected LinearLayout mPickupAgentContainer;

    @BindView(R.id.view_pickup_contact_options_anonymous_container)
    protected LinearLayout mPickupAnonymousContainer;

    @Required(order = 1)
    @BindView(R.id.view_pickup_contact_options_someone_else_first_name_edittext)
    protected ErrorEditText mPickupContactFirstNameEditText;

    @BindView(R.id.view_pickup_contact_options_someone_else_last_name_edittext)
    protected ErrorEditText mPickupContactLastNameEditText;

    @Required(order = 1)
    @Email(order = 1, messageResId = R.string.invalid_email_message) //must have an email
    @BindView(R.id.view_pickup_contact_options_someone_else_email_edittext)
    protected ErrorEditText mPickupContactEmailEditText;

    /**
     * The phone text must be exactly 14 characters long: both minLength and maxLength are 14, so
     * 13 or 15 characters fail with invalid_phone_message.
     */
    @Required(order = 1)
    @TextRule(order = 1, minLength = 14,
              maxLength = 14,
              messageResId = R.string.invalid_phone_message)
    @BindView(R.id.view_pickup_contact_options_someone_else_phone_edittext)
    protected PhoneNumberEditText mPickupContactPhoneEditText;

    /**
     * Notes are required for an anonymous pickup, but the anonymous phone field has no rule.
     */
    @Required(order = 1)
    @BindView(R.id.view_pickup_contact_options_anonymous_notes_edittext)
    protected ErrorEditText mPickupAnonymousNotesEditText;

    @BindView(R.id.view_pickup_contact_options_anonymous_phone_edittext)
    protected PhoneNumberEditText mPickupAnonymousPhoneEditText;

    @BindView(R.id.view_delivery_contact_options_radiogroup)
    protected RadioGroup mDeliveryRadioGroup;

    @BindView(R.id.fragment_create_gig_edit_pickup_contact_card)
    protected View mEditPickupContactCard;

    @BindView(R.id.fragment_create_gig_edit_delivery_contact_card)
    protected View mEditDeliveryContactCard;

    @BindView(R.id.fragment_create_gig_remove_pickup_agent_card)
    protected RemoveAgentView mRemovePickupAgentCard;

    @BindView(R.id.fragment_create_gig_remove_delivery_agent_card)
    protected RemoveAgentView mRemoveDeliveryAgentCard;

    @Required(order = 1)
    @BindView(R.id.view_delivery_contact_options_someone_else_first_name_edittext)
    protected ErrorEditText mDeliveryContactFirstNameEditText;

    @BindView(R.id.view_delivery_contact_options_someone_else_last_name_edittext)
    protected ErrorEditText mDeliveryContactLastNameEditText;

    @BindView(R.id.view_delivery_contact_options_someone_else_container)
    protected LinearLayout mDeliveryAgentContainer;

    /**
     * Unlike the pickup email, this field carries no Required rule, only the email format rule.
     */
    @Email(order = 1, messageResId = R.string.invalid_email_message)
    @BindView(R.id.view_delivery_contact_options_someone_else_email_edittext)
    protected ErrorEditText mDeliveryContactEmailEditText;

    @Required(order = 1)
    @TextRule(order = 1, minLength = 14, maxLength = 14, messageResId = R.string.invalid_phone_message)
    @BindView(R.id.view_delivery_contact_options_someone_else_phone_edittext)
    protected PhoneNumberEditText mDeliveryContactPhoneEditText;

    /**
     * Views have to be bound before setupListeners and setupValidation, because both dereference
     * the bound fields. The unbinder is kept so the bindings can be released later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        setupListeners();
        setupValidation();
        setValidationListener();

        return view;
    }

    /**
     * Runs on every resume, so the cards reflect whatever the wizard's gig detail holds when the
     * user comes back from another step or screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupLocationViews();
    }

    /**
     * Codes 11 and 12 come from the pickup and delivery contact pickers. Codes 13 and 14 come from
     * the remove-agent dialog, which targets this fragment. Any other code goes to the superclass.
     * A cancelled result (anything but RESULT_OK) leaves both the wizard and the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    Person person = TalradorContactUtils.getPerson(getActivity(), data);
                    if (person != null) {
                        // Splits the picked contact's single name into the separate first and last
                        // pickup fields.
                        final TalradorName name = TalradorNameUtils.getFirstLastName(person.getName());
                        mEditGigWizard.setPickupContact(person);
                        mPickupContactFirstNameEditText.setText(name.getFirstName());
                        mPickupContactLastNameEditText.setText(name.getLastName());
                        mPickupContactPhoneEditText.setText(person.getPhone());
                        mPickupContactEmailEditText.setText(person.getEmail());
                    }
                }
                break;
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    Person person = TalradorContactUtils.getPerson(getActivity(), data);
                    if (person != null) {
                        mEditGigWizard.setDeliveryContact(person);
                        // For delivery, the whole contact name goes into the first-name field and
                        // the last-name field is left as it was.
                        mDeliveryContactFirstNameEditText.setText(person.getName()); //TODO: get first name and last name
                        mDeliveryContactPhoneEditText.setText(person.getPhone());
                        mDeliveryContactEmailEditText.setText(person.getEmail());
                    }
                }
                break;
            case 13:
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed removal clears the stored contact, which resets the pickup card
                    // to the edit form with no choice checked. Validation then runs again, because
                    // nothing is selected any more.
                    mEditGigWizard.setPickupContact(null);
                    setupPickupContactView(null);
                    runValidation();
                }
                break;
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    mEditGigWizard.setDeliveryContact(null);
                    setupDeliveryContactView(null);
                    runValidation();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected boolean validateSecondStage() {
        // A side counts as chosen when its radio group has a checked button or the wizard already
        // stores a contact for it.
        if (!isPickupContactSelected() || !isDeliveryContactSelected()) {
            return false;
        }

        String pickupEmail = mPickupContactEmailEditText.getText().toString();
        String deliveryEmail = mDeliveryContactEmailEditText.getText().toString();
        String mePrompt;

        // With no current profile, the self-email check is skipped entirely.
        if (mDataManager.getCurrentProfile() != null) {
            // The current user must pick the "me" option instead of entering their own email.
            String selfEmail = mDataManager.getCurrentProfile().getEmail();

            mePrompt = getString(R.string.select_me_above_instead);
            if (isPickupContactAgent() && selfEmail.equals(pickupEmail)) {
                mPickupContactEmailEditText.setError(mePrompt);
                return false;
            }

            if (isDeliveryContactAgent() && selfEmail.equals(deliveryEmail)) {
                mDeliveryContactEmailEditText.setError(mePrompt);
                return false;
            }
        }

        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        // Without a gig there is nothing to submit, so the step fails validation.
        if (gigDetail == null) {
            return false;
        }

        int id = gigDetail.getId();
        // The talrador lookup runs only for a nonzero gig id. The talrador's own email may not be
        // entered as the pickup or delivery agent either.
        if (id != 0) {
            // The result may be null, in which case the talrador email check is skipped.
            ProfileLite talrador = mDataManager.getTalradorProfileLite(id);
            if (talrador != null) {
                String talradorEmail = talrador.getEmail();
                mePrompt = getString(R.string.talrador_cannot_be_agent);
                if (isPickupContactAgent() && talradorEmail.equals(pickupEmail)) {
                    mPickupContactEmailEditText.setError(mePrompt);
                    return false;
                }

                if (isDeliveryContactAgent() && talradorEmail.equals(deliveryEmail)) {
                    mDeliveryContactEmailEditText.setError(mePrompt);
                    return false;
                }
            }
        }
        // Every check passed, or did not apply.
        return true;
    }

    /**
     * Request code 11 is matched in onActivityResult to fill the pickup agent fields.
     */
    @OnClick(R.id.view_pickup_contact_options_someone_else_lookup_button)
    protected void onLookupPickupContactClick() {
        startLookupContactActivity(11);
    }

    /**
     * Request code 12 is matched in onActivityResult to fill the delivery agent fields.
     */
    @OnClick(R.id.view_delivery_contact_options_someone_else_lookup_button)
    protected void onLookupDeliveryContactClick() {
        startLookupContactActivity(12);
    }

    protected void setupListeners() {
        mPickupRadioGroup.setOnCheckedChangeListener(mOnPickupCheckChangedListener);
        mDeliveryRadioGroup.setOnCheckedChangeListener(mOnDeliveryCheckChangedListener);
        setupRemoveAgentCardClickListeners();
    }

    /**
     * Opens the system picker for a contact. When no installed app can handle ACTION_PICK for that
     * type, resolveActivity returns null and the click does nothing instead of throwing
     * ActivityNotFoundException.
     */
    private void startLookupContactActivity(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The contact is read from the wizard's gig detail when the button is clicked, not from the
     * form fields. The boolean tells displayRemoveAgentDialog which side to remove: false for
     * pickup, true for delivery.
     */
    protected void setupRemoveAgentCardClickListeners() {
        mRemovePickupAgentCard.registerButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Person pickupContact = mEditGigWizard.getGigDetail().getPickupContact();
                displayRemoveAgentDialog(pickupContact, false);
            }
        });

        mRemoveDeliveryAgentCard.registerButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Person deliveryContact = mEditGigWizard.getGigDetail().getDeliveryContact();
                displayRemoveAgentDialog(deliveryContact, true);
            }
        });
    }

    /**
     * Example for pickup: checking the anonymous button hides the agent container and shows the
     * anonymous container. Validation runs after every change, because which required fields are
     * visible has just changed.
     */
    protected void updateContactFieldVisibility(int checkedId, int someoneElseId, int anonymousId,
                  View showView, View hideView) {

        if (checkedId == someoneElseId) {
            showView.setVisibility(View.VISIBLE);
            if (hideView != null) {
                hideView.setVisibility(View.GONE);
            }
        } else if (checkedId == anonymousId) {
            showView.setVisibility(View.GONE);
            if (hideView != null) {
                hideView.setVisibility(View.VISIBLE);
            }
        } else {
            showView.setVisibility(View.GONE);
            if (hideView != null) {
                hideView.setVisibility(View.GONE);
            }
        }
        runValidation();
    }

    protected int getLayoutResId() {
        return R.layout.fragment_edit_gig_contacts;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * The form is synced into the wizard before the submission check, so the server check sees the
     * current values. It always returns false.
     */
    @Override
    public boolean next() {
        onSyncCreateGigWizard();
        hideKeyboard();
        EventHelper.postEvent(new PostGigAnalyticEvent());
        mEditGigWizard.sendCompleteGigToServerChecker();
        return false;
    }

    @Override
    public int nextText() {
        return mEditGigWizard.getSubmitButtonText();
    }

    /**
     * Writes the checked choice into the wizard. Agent names are joined as first plus a space plus
     * last, so Ann and Lee give "Ann Lee", while an empty last name gives just "Ann". When no
     * button is checked on a side, nothing is written for that side. Delivery has no anonymous
     * branch.
     */
    @Override
    protected void onSyncCreateGigWizard() {
        Person pickupContact = null;
        if (isPickupContactSelf()) {
            mEditGigWizard.setPickupContactToSelf();
        } else if (isPickupContactAgent()) {
            String pickupEmail = mPickupContactEmailEditText.getText().toString();
            String pickupName = mPickupContactFirstNameEditText.getText().toString();
            if (!TextUtils.isEmpty(mPickupContactLastNameEditText.getText())) {
                pickupName += " " + mPickupContactLastNameEditText.getText().toString();
            }
            String pickupPhone = mPickupContactPhoneEditText.getText().toString();
            pickupContact = new Person(pickupEmail, pickupName, pickupPhone);
            mEditGigWizard.setPickupContact(pickupContact);
        } else if (isPickupContactAnonymous()) {
            String pickupNotes = mPickupAnonymousNotesEditText.getText().toString();
            String pickupPhone = mPickupAnonymousPhoneEditText.getText().toString();
            mEditGigWizard.setAnonymousPickup(pickupNotes, pickupPhone);
        }

        Person deliveryContact = null;
        if (isDeliveryContactSelf()) {
            mEditGigWizard.setDeliveryContactToSelf();
        } else if (isDeliveryContactAgent()) {
            String deliveryEmail = mDeliveryContactEmailEditText.getText().toString();
            String deliveryFirstName = mDeliveryContactFirstNameEditText.getText().toString();
            String deliveryLastName = mDeliveryContactLastNameEditText.getText().toString();
            String deliveryName = deliveryFirstName;
            if (!TextUtils.isEmpty(deliveryLastName)) {
                deliveryName += " " + deliveryLastName;
            }
            String deliveryPhone = mDeliveryContactPhoneEditText.getText().toString();
            deliveryContact = new Person(deliveryEmail, deliveryName, deliveryPhone);
            mEditGigWizard.setDeliveryContact(deliveryContact);
        }
    }

    /**
     * Only fields with rules are revalidated on text or focus change. The last-name fields and the
     * anonymous phone are left out.
     */
    protected void setupValidation() {
        addValidationOnTextChange(mPickupContactFirstNameEditText, mPickupContactEmailEditText,
                mPickupContactPhoneEditText, mPickupAnonymousNotesEditText);
        addValidationOnFocusChange(mPickupContactFirstNameEditText, mPickupContactEmailEditText,
                mPickupContactPhoneEditText, mPickupAnonymousNotesEditText);

        addValidationOnTextChange(mDeliveryContactFirstNameEditText, mDeliveryContactEmailEditText,
                mDeliveryContactPhoneEditText);
        addValidationOnFocusChange(mDeliveryContactFirstNameEditText, mDeliveryContactEmailEditText,
                mDeliveryContactPhoneEditText);
    }

    protected void setupLocationViews() {
        updateUI();
    }

    /**
     * Returns early when the view is gone or there is no gig. Each location view that exists and
     * has a location gets dark text, no label, the address and the pickup or delivery icon.
     */
    protected void updateLocationViews(GigDetail gigDetail) {
        View v = getView();
        if (v == null || gigDetail == null) {
            return;
        }

        LocationInfoView pickupLocationInfoView = (LocationInfoView)
                v.findViewById(R.id.fragment_edit_gig_contacts_pickup_locationinfoview);
        NamedLocation pickupLocation = gigDetail.getPickupLocation();
        if ((pickupLocationInfoView != null) & (pickupLocation != null)) {
            pickupLocationInfoView.setTextColorDark();
            pickupLocationInfoView.setLocationLabel(null);
            pickupLocationInfoView.setAddress(pickupLocation);
            pickupLocationInfoView.setImageResource(R.drawable.ic_pickup);
        }

        LocationInfoView deliveryLocationInfoView = (LocationInfoView)
                v.findViewById(R.id.fragment_edit_gig_contacts_delivery_locationinfoview);
        NamedLocation deliveryLocation = gigDetail.getDeliveryLocation();
        if ((deliveryLocationInfoView != null) & (deliveryLocation != null)) {
            deliveryLocationInfoView.setTextColorDark();
            deliveryLocationInfoView.setLocationLabel(null);
            deliveryLocationInfoView.setAddress(deliveryLocation);
            deliveryLocationInfoView.setImageResource(R.drawable.ic_delivery);
        }
    }

    /**
     * Redraws the locations first, then the pickup card, then the delivery card. All of it is
     * skipped while the wizard has no gig detail.
     */
    @Override
    public void updateUI() {
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        if (gigDetail == null) {
            return;
        }

        updateLocationViews(gigDetail);

        Person pickupContact = gigDetail.getPickupContact();
        setupPickupContactView(pickupContact);

        Person deliveryContact = gigDetail.getDeliveryContact();
        setupDeliveryContactView(deliveryContact);
    }

    /**
     * The order of the branches matters. Null shows the edit form with nothing checked. The self
     * check comes before the contact's own fields are looked at. A contact with an id is shown on
     * the remove-agent card instead of the form. Checking a button fires the pickup listener,
     * which sets visibility and reruns validation.
     */
    private void setupPickupContactView(Person pickupContact) {
        if (pickupContact == null) {
            mEditPickupContactCard.setVisibility(View.VISIBLE);
            mRemovePickupAgentCard.setVisibility(View.GONE);
            // Clearing fires the listener with -1, which hides both pickup containers.
            mPickupRadioGroup.clearCheck();
        } else if (mEditGigWizard.isPickupContactSelf()) {
            showEditPickupContactCard();
            mPickupRadioGroup.check(R.id.view_pickup_contact_options_self_radiobutton);
        } else if (pickupContact.isAnonymous()) {
            showEditPickupContactCard();
            mPickupRadioGroup.check(R.id.view_pickup_contact_options_anonymous_radiobutton);
            mPickupAnonymousNotesEditText.setText(pickupContact.getNotes());
            mPickupAnonymousPhoneEditText.setText(pickupContact.getPhone());
        } else if (pickupContact.hasId()) {
            showRemovePickupAgentCard();
            mRemovePickupAgentCard.bindAgent(pickupContact, false);
        } else {
            showEditPickupContactCard();
            mPickupRadioGroup.check(R.id.view_pickup_contact_options_someone_else_radiobutton);
            TalradorName talradorName = TalradorNameUtils.getFirstLastName(pickupContact.getName());
            mPickupContactFirstNameEditText.setText(talradorName.getFirstName());
            mPickupContactLastNameEditText.setText(talradorName.getLastName());
            mPickupContactPhoneEditText.setText(pickupContact.getPhone());
            mPickupContactEmailEditText.setText(pickupContact.getEmail());
        }
    }

    private void showEditPickupContactCard() {
        mEditPickupContactCard.setVisibility(View.VISIBLE);
        mRemovePickupAgentCard.setVisibility(View.GONE);
    }

    private void showRemovePickupAgentCard() {
        mEditPickupContactCard.setVisibility(View.GONE);
        mRemovePickupAgentCard.setVisibility(View.VISIBLE);
    }

    /**
     * Same branch order as the pickup card, but without the anonymous case, since delivery has no
     * anonymous option.
     */
    private void setupDeliveryContactView(Person deliveryContact) {
        if (deliveryContact == null) {
            mEditDeliveryContactCard.setVisibility(View.VISIBLE);
            mRemoveDeliveryAgentCard.setVisibility(View.GONE);
            mDeliveryRadioGroup.clearCheck();
        } else if (mEditGigWizard.isDeliveryContactSelf()) {
            showEditDeliveryContactCard();
            mDeliveryRadioGroup.check(R.id.view_delivery_contact_options_self_radiobutton);
        } else if (deliveryContact.hasId()) {
            showRemoveDeliveryAgentCard();
            mRemoveDeliveryAgentCard.bindAgent(deliveryContact, true);
        } else {
            showEditDeliveryContactCard();
            mDeliveryRadioGroup.check(R.id.view_delivery_contact_options_someone_else_radiobutton);
            TalradorName talradorName = TalradorNameUtils.getFirstLastName(deliveryContact.getName());
            mDeliveryContactFirstNameEditText.setText(talradorName.getFirstName());
            mDeliveryContactLastNameEditText.setText(talradorName.getLastName());
            mDeliveryContactPhoneEditText.setText(deliveryContact.getPhone());
            mDeliveryContactEmailEditText.setText(deliveryContact.getEmail());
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
     * agent must be non-null, since its name goes into the title. Request code 13 (pickup) or 14
     * (delivery) comes back to onActivityResult through the target fragment when the user
     * confirms.
     */
    private void displayRemoveAgentDialog(Person agent, boolean deliveryAgent) {
        String title = getString(R.string.remove_agent_dialog_title, agent.getName());
        int targetRequestCode;
        String agentType;
        if (deliveryAgent) {
            agentType = getString(R.string.delivery).toLowerCase();
            targetRequestCode = 14;
        } else {
            agentType = getString(R.string.pickup).toLowerCase();
            targetRequestCode = 13;
        }

        String message = getString(R.string.remove_agent_dialog_message, agentType);
        AlertDialogFragment dialog = new AlertDialogFragment.Builder()
                .setPositiveButtonResId(R.string.remove)
                .setNegativeButtonResId(R.string.cancel)
                .setMessage(message)
                .setTitle(title)
                .build();
        dialog.setTargetFragment(this, targetRequestCode);
        dialog.show(getFragmentManager(), "EditGigContactsFragment.remove_agent");
    }

    /**
     * A stored contact also counts when no button is checked, as can happen when the remove-agent
     * card is shown instead of the form.
     */
    private boolean isPickupContactSelected() {
        return mPickupRadioGroup.getCheckedRadioButtonId() != View.NO_ID
                || mEditGigWizard.getGigDetail().getPickupContact() != null;
    }

    private boolean isPickupContactSelf() {
        int checkedId = mPickupRadioGroup.getCheckedRadioButtonId();
        return checkedId == R.id.view_pickup_contact_options_self_radiobutton;
    }

    private boolean isPickupContactAgent() {
        if (mPickupRadioGroup.getCheckedRadioButtonId() == R.id.view_pickup_contact_options_someone_else_radiobutton) {
            return true;
        }
        return false;
    }

    private boolean isPickupContactAnonymous() {
        return mPickupRadioGroup.getCheckedRadioButtonId() == R.id.view_pickup_contact_options_anonymous_radiobutton;
    }

    /**
     * Delivery counterpart of isPickupContactSelected: a checked button or a stored delivery
     * contact both count as chosen.
     */
    private boolean isDeliveryContactSelected() {
        return mDeliveryRadioGroup.getCheckedRadioButtonId() != View.NO_ID
                || mEditGigWizard.getGigDetail().getDeliveryContact() != null;
    }

    private boolean isDeliveryContactSelf() {
        return mDeliveryRadioGroup.getCheckedRadioButtonId() == R.id.view_delivery_contact_options_self_radiobutton;
    }

    private boolean isDeliveryContactAgent() {
        return mDeliveryRadioGroup.getCheckedRadioButtonId() == R.id.view_delivery_contact_options_someone_else_radiobutton;
    }
}
