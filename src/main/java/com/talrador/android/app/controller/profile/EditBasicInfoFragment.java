/*
 * Edits the user's first, middle and last name, date of birth and address. setupViews fills the
 * fields from the current profile. Date of birth comes back from a DatePickerDialogFragment and
 * the address from LocationPickerActivity, both routed through onActivityResult by request code.
 * The picked values are kept in mDateOfBirth and mAddress, and the date also survives recreation
 * through the saved state. save() reads the text fields and sends them to the data manager
 * together with those two values.
 */
package com.talrador.android.app.controller.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Rules;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.DatePickerDialogFragment;
import com.talrador.android.app.controller.creategig.LocationPickerActivity;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProfileAddress;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorNameUtils;
import com.talrador.android.app.view.ErrorEditText;

import org.joda.time.DateTime;

public class EditBasicInfoFragment extends EditProfileItemFragment {

    /**
     * The picked date is stored under this key on save and read in onCreate. Because setupViews
     * only loads the profile's date while mDateOfBirth is null, a date picked but not yet saved
     * survives recreation.
     */
    protected static final String KEY_DATE = "BasicInfoFragment.KEY_DATE";
    /**
     * onDobClick looks for a dialog with this tag and removes it before showing a new one, so at
     * most one date picker is open.
     */
    protected static final String DIALOG_TAG_DOB = "BasicInfoFragment.DatePickerDialog";

    /**
     * Each picker result is matched to its handler by these codes in onActivityResult.
     */
    private static final int DATE_PICKER_REQUEST_CODE = 0;
    private static final int LOCATION_PICKER_REQUEST_CODE = 1;
    /**
     * The picker's latest selectable date is now minus 18 years minus one day, so any date it
     * allows makes the user at least 18.
     */
    private static final int MINIMUM_AGE = 18;

    /**
     * Loaded from resources in onCreate; formats the date field both in setupViews and after a
     * pick.
     */
    private String mDateFormat;
    private DateTime mDateOfBirth;
    /**
     * Built from the profile's preferred address, or replaced by a picked location. save() writes
     * the apartment number into it before sending.
     */
    private NamedLocation mAddress;
    /**
     * Order 1 and 2: the name must be non-empty, then match letters, hyphen, en dash, period,
     * space and apostrophe.
     */
    @BindView(R.id.fragment_edit_basic_info_first_name_edittext)
    @Required(order = 1)
    @Regex(order = 2, messageResId = R.string.limited_characters_error_msg, pattern = "[-\u2013a-zA-Z. ']+")
    protected ErrorEditText mFirstNameEditText;
    /**
     * Has no annotations; setupViews adds the same required and regex rules at runtime, but only
     * when the profile already has a middle name.
     */
    @BindView(R.id.fragment_edit_basic_info_middle_name_edittext)
    protected ErrorEditText mMiddleNameEditText;
    @BindView(R.id.fragment_edit_basic_info_middle_name_checkbox)
    protected CheckBox mMiddleNameCheckBox;
    @BindView(R.id.fragment_edit_basic_info_last_name_edittext)
    @Required(order = 3)
    @Regex(order = 4, messageResId = R.string.limited_characters_error_msg, pattern = "[-\u2013a-zA-Z. ']+")
    protected ErrorEditText mLastNameEditText;
    /**
     * Shows the formatted date only; save() sends mDateOfBirth, not this text.
     */
    @BindView(R.id.fragment_edit_basic_info_dob_spinner_edittext)
    @Required(order = 5)
    protected ErrorEditText mDobSpinnerEditText;
    /**
     * Filled only from a location pick or the profile; clicking it opens the location picker.
     */
    @BindView(R.id.fragment_edit_basic_info_address_edittext)
    @Required(order = 6)
    protected ErrorEditText mAddressEditText;
    @BindView(R.id.fragment_edit_basic_info_apt_edittext)
    protected ErrorEditText mAptEditText;

    public static EditBasicInfoFragment newInstance() {
        return new EditBasicInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDateFormat = getString(R.string.date_format_full);
        if (savedInstanceState != null) {
            // Restored before onCreateView runs setupViews, so the restored date takes priority
            // over the profile's date.
            mDateOfBirth = (DateTime) savedInstanceState.getSerializable(KEY_DATE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_DATE, mDateOfBirth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_basic_info, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Each name field gets its own filter array, and setFilters replaces any filters the
        // layout declared.
        mFirstNameEditText.setFilters(new InputFilter[]{TalradorNameUtils.getNameInputFilter()});
        mMiddleNameEditText.setFilters(new InputFilter[]{TalradorNameUtils.getNameInputFilter()});
        mLastNameEditText.setFilters(new InputFilter[]{TalradorNameUtils.getNameInputFilter()});

        addValidationOnTextChange(mFirstNameEditText, mMiddleNameEditText, mLastNameEditText,
                mAddressEditText, mDobSpinnerEditText, mAptEditText);
        addValidationOnFocusChange(mFirstNameEditText, mMiddleNameEditText, mLastNameEditText,
                mAddressEditText, mDobSpinnerEditText, mAptEditText);

        // Runs after binding and after the validators are attached, so filling the fields goes
        // through the same text-change validation.
        setupViews(mDataManager.getCurrentProfile());

        hideKeyboard();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick of either kind leaves the current date and address unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case DATE_PICKER_REQUEST_CODE:
                if (data != null) {
                    // The extra key must match the one the date picker writes its result under.
                    mDateOfBirth = (DateTime) data.getSerializableExtra("DatePickerDialogFragment.Date");
                    mDobSpinnerEditText.setText(mDateOfBirth.toString(mDateFormat));
                }
                break;
            case LOCATION_PICKER_REQUEST_CODE:
                Bundle extras = data.getExtras();
                NamedLocation location = (NamedLocation) extras.get("LocationPickerFragment.Location");
                // A result without a location returns early and keeps the previous address.
                if (location == null) {
                    return;
                }
                mAddress = location;
                mAddressEditText.setText(mAddress.getFullName());
                // The apartment field takes the picked location's apartment number, or is cleared
                // when it has none.
                if (!TextUtils.isEmpty(mAddress.getAptNumber())) {
                    mAptEditText.setText(mAddress.getAptNumber());
                } else {
                    mAptEditText.setText("");
                }
                break;
        }
    }


    @Override
    public void save() {
        Profile profile = mDataManager.getCurrentProfile();
        // With no current profile, nothing is sent and no progress dialog appears.
        if (profile == null) {
            return;
        }
        String firstName = mFirstNameEditText.getText().toString();
        // A checked box means "no middle name", handed on as null (the data layer sends it empty).
        String middleName = !mMiddleNameCheckBox.isChecked() ? mMiddleNameEditText.getText().toString() : null;
        String lastName = mLastNameEditText.getText().toString();
        String aptNumber = mAptEditText.getText().toString();
        // Copies the apartment text onto mAddress so the address sent carries the latest apartment
        // value.
        mAddress.setAptNumber(TextUtils.isEmpty(aptNumber) ? "" : aptNumber);
        mDataManager.setNameAddressDob(firstName, middleName, lastName, mAddress, mDateOfBirth);
        // Shown only after the request has been issued.
        showProgressDialog(R.string.please_wait);
    }

    @OnCheckedChanged(R.id.fragment_edit_basic_info_middle_name_checkbox)
    protected void onMiddleNameCheckChange(boolean isChecked) {
        // Checking clears and disables the field; unchecking re-enables it empty. runValidation
        // then re-checks the form against the new state.
        if (isChecked) {
            mMiddleNameEditText.setText("");
        }
        mMiddleNameEditText.setEnabled(!isChecked);
        runValidation();
    }

    @OnClick(R.id.fragment_edit_basic_info_address_edittext)
    protected void onAddressClick() {
        Intent intent = LocationPickerActivity.newIntent(getActivity(), LocationType.ADDRESS, false);
        // The action bar title is passed as a string resource id, not as text.
        intent.putExtra("LocationPickerFragment.ActionBarTitle", R.string.address);
        startActivityForResult(intent, LOCATION_PICKER_REQUEST_CODE);
    }

    @OnClick(R.id.fragment_edit_basic_info_dob_spinner_edittext)
    public void onDobClick() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag(DIALOG_TAG_DOB);
        // Removing the old dialog in the same transaction that shows the new one prevents two
        // pickers under one tag.
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets the back button pop this transaction and close the dialog.
        ft.addToBackStack(null);


        DatePickerDialogFragment.Builder pickerDialogFragmentBuilder = new DatePickerDialogFragment.Builder()
                .setTitleResId(R.string.date_of_birth)
                .setHideTitleWhenMaterial(true)
                .setPositiveButtonResId(R.string.save)
                .setNegativeButtonResId(R.string.cancel)
                .setMinimumDate(TalradorDateUtils.getEarliestDateOfBirth())
                .setMaximumDate(DateTime.now().minusYears(MINIMUM_AGE).minusDays(1));

        // Opens on the current date of birth if there is one; otherwise on the latest allowed
        // date, the day before the 18-year limit.
        DateTime dobMaxDate = mDateOfBirth == null ? DateTime.now().minusYears(MINIMUM_AGE).minusDays(1) : mDateOfBirth;
        DatePickerDialogFragment datePickerFragment = pickerDialogFragmentBuilder.setDate(dobMaxDate).build();

        // Setting this fragment as the target with DATE_PICKER_REQUEST_CODE sends the picker's
        // result to onActivityResult.
        datePickerFragment.setTargetFragment(this, DATE_PICKER_REQUEST_CODE);
        datePickerFragment.show(ft, DIALOG_TAG_DOB);
    }

    private void setupViews(Profile currentProfile) {
        String firstName = currentProfile.getFirstName();
        String middleName = currentProfile.getMiddleName();
        String lastName = currentProfile.getLastName();
        // Keeps a date restored from saved state instead of overwriting it with the profile's
        // date.
        if (mDateOfBirth == null) {
            mDateOfBirth = currentProfile.getDateOfBirth();
        }
        ProfileAddress currentProfileAddress = currentProfile.getPreferredAddress();
        if (currentProfileAddress != null) {
            // Only street, apartment, city, state and zip are carried over; the name is empty and
            // both coordinates are 0.0.
            mAddress = new NamedLocation("", 0.0, 0.0,
                    currentProfileAddress.getStreet(), currentProfileAddress.getAptNumber(),
                    currentProfileAddress.getCity(), currentProfileAddress.getState(),
                    currentProfileAddress.getZip());
        }

        if (!TextUtils.isEmpty(firstName)) {
            mFirstNameEditText.setText(firstName);
        }
        // The box starts unchecked when a middle name exists and checked when it does not, which
        // matches the field's enabled state.
        if (!TextUtils.isEmpty(middleName)) {
            mMiddleNameEditText.setText(middleName);
            mMiddleNameCheckBox.setChecked(false);
        } else {
            mMiddleNameCheckBox.setChecked(true);
        }

        // The middle name becomes required and pattern-checked only when the profile already had
        // one.
        if (!TextUtils.isEmpty(middleName)) {
            mValidator.put(mMiddleNameEditText, Rules.required(getString(R.string.invalid_field_required), true));
            mValidator.put(mMiddleNameEditText, Rules.regex(getString(R.string.limited_characters_error_msg), "[-\u2013a-zA-Z. ']+", true));
        }


        if (!TextUtils.isEmpty(lastName)) {
            mLastNameEditText.setText(lastName);
        }
        if (mDateOfBirth != null) {
            mDobSpinnerEditText.setText(mDateOfBirth.toString(mDateFormat));
        }
        if (mAddress != null) {
            mAddressEditText.setText(mAddress.getFullName());
            // Apartment text is set only when non-empty, so an empty value leaves the layout's
            // default in place.
            if (!TextUtils.isEmpty(mAddress.getAptNumber())) {
                mAptEditText.setText(mAddress.getAptNumber());
            }
        }
    }
}
