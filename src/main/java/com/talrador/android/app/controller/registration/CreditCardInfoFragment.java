/*
 * Collects a payment card and a billing address, validates them as the user types, and passes them
 * to DataManager.addCreditCard. onCreateView binds the views, attaches text and focus validation,
 * fills the name and address fields from the current profile, and starts with submit disabled. The
 * annotated rules run first. When they all pass, onValidationSucceeded runs the expiry and address
 * checks, which are the only code that can enable submit, and any failed rule disables it again.
 * The card number and expiry can also come from a camera scan that needs the CAMERA permission.
 * The result of a save arrives later as an add-card success or failure event.
 */
package com.talrador.android.app.controller.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.AddCreditCardFailureEvent;
import com.talrador.android.app.data.event.AddCreditCardSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.roadieregistration.ManagerRegistrationPaymentScreenEvent;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProfileAddress;
import com.talrador.android.app.data.model.TalradorName;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorNameUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.ErrorEditText;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import static android.Manifest.permission.CAMERA;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.graphics.Color.WHITE;
import static java.util.Calendar.YEAR;

public class CreditCardInfoFragment extends TalradorFragment {

    /**
     * Request codes keep the permission callback and the scan result apart. Each is checked only
     * against its own callback.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 1;
    private static final int REQUEST_CODE_ADD_CREDIT_CARD = 2;

    /**
     * Card numbers must be 12 to 19 characters long. This checks length only, not the digits or a
     * checksum.
     */
    @BindView(R.id.fragment_credit_card_info_card_number_edittext) @TextRule(
            order = 1,
            minLength = 12,
            maxLength = 19,
            messageResId = R.string.invalid_credit_card_number
    ) protected ErrorEditText mCreditCardNumberEditText;

    /**
     * The two expiry fields carry no annotation. validateExpirationDateAndAddress checks them
     * instead.
     */
    @BindView(R.id.fragment_credit_card_info_expiration_month_edittext)
    protected ErrorEditText mCreditCardExpirationMonthEditText;

    @BindView(R.id.fragment_credit_card_info_expiration_year_edittext)
    protected ErrorEditText mCreditCardExpirationYearEditText;

    @BindView(R.id.fragment_credit_card_info_cvv_edittext) @TextRule(
            order = 2,
            minLength = 3,
            maxLength = 4,
            messageResId = R.string.invalid_cvv
    ) protected ErrorEditText mCreditCardCvvEditText;

    /**
     * Both name fields must be non-empty and may contain only letters, spaces, periods,
     * apostrophes, hyphens and en dashes.
     */
    @BindView(R.id.fragment_credit_card_info_first_name_edittext) @Required(
            order = 3
    ) @Regex(
            order = 4,
            pattern = "[-\u2013a-zA-Z. ']+",
            messageResId = R.string.limited_characters_error_msg
    ) protected ErrorEditText mFirstNameEditText;

    @BindView(R.id.fragment_credit_card_info_last_name_edittext) @Required(
            order = 5
    ) @Regex(
            order = 6,
            pattern = "[-\u2013a-zA-Z. ']+",
            messageResId = R.string.limited_characters_error_msg
    ) protected ErrorEditText mLastNameEditText;

    @BindView(R.id.fragment_credit_card_info_address_edittext) @Required(
            order = 7
    ) protected ErrorEditText mAddressEditText;

    @BindView(R.id.fragment_credit_card_info_city_edittext) @Required(
            order = 8
    ) protected ErrorEditText mCityEditText;

    /**
     * The state only has a minimum length of 2. Its full validity is left to isValidAddress.
     */
    @BindView(R.id.fragment_credit_card_info_state_edittext) @TextRule(
            order = 9,
            minLength = 2,
            messageResId = R.string.invalid_state_message
    ) protected ErrorEditText mStateEditText;

    /**
     * Accepts a five-digit ZIP, optionally followed by a hyphen and four more digits, so both
     * 12345 and 12345-6789 pass.
     */
    @BindView(R.id.fragment_credit_card_info_zip_edit_text) @Regex(
            order = 10,
            pattern = "^[0-9]{5}(?:-[0-9]{4})?$",
            messageResId = R.string.invalid_zip_code_message
    ) protected ErrorEditText mZipEditText;

    @BindView(R.id.fragment_credit_card_info_submit_button)
    protected Button mSubmitCreditCardButton;

    @BindView(R.id.fragment_credit_card_info_scan_button)
    protected ImageView mScanImageView;

    /**
     * Filled by CreditCardInfoFragment$$InjectAdapter, and used both to prefill the form and to
     * submit the card.
     */
    @Inject protected DataManager mDataManager;

    public static Fragment newInstance() {
        return new CreditCardInfoFragment();
    }

    @Override
    protected boolean registerForEvents() {
        // Returning true subscribes the fragment to events, which is how the two onEvent handlers
        // receive the save outcome.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final @Nullable ViewGroup container,
            final @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_credit_card_info, container, false);

        // The unbinder kept here belongs to the base class and is what later clears the bound
        // views.
        mUnbinder = ButterKnife.bind(this, view);

        // Text-change and focus-change validation both cover all ten fields, including the
        // unannotated expiry fields, so editing any field triggers another validation pass.
        addValidationOnTextChange(
                mCreditCardNumberEditText,
                mCreditCardExpirationMonthEditText,
                mCreditCardExpirationYearEditText,
                mCreditCardCvvEditText,
                mFirstNameEditText,
                mLastNameEditText,
                mAddressEditText,
                mCityEditText,
                mStateEditText,
                mZipEditText
        );

        addValidationOnFocusChange(
                mCreditCardNumberEditText,
                mCreditCardExpirationMonthEditText,
                mCreditCardExpirationYearEditText,
                mCreditCardCvvEditText,
                mFirstNameEditText,
                mLastNameEditText,
                mAddressEditText,
                mCityEditText,
                mStateEditText,
                mZipEditText
        );

        // The fields are prefilled before submit is disabled, so the form opens with submit off
        // until a validation pass enables it.
        autoPopulateFromCurrentProfile();
        enableSubmitButton(false);

        // The scan icon stays INVISIBLE rather than GONE when card.io cannot use the camera, so
        // the layout keeps its space.
        mScanImageView.setVisibility(CardIOActivity.canReadCardWithCamera()
                                     ? View.VISIBLE
                                     : View.INVISIBLE);

        return view;
    }

    @OnClick({R.id.fragment_credit_card_info_scan_button})
    public void onScanButtonClicked() {
        boolean hasCameraPermission = TalradorPermissionUtils.hasPermission(
                getActivity(),
                CAMERA
        );
        // Without permission this only requests it. onRequestPermissionsResult calls this method
        // again once the permission is granted.
        if (!hasCameraPermission) {
            requestPermissions(new String[]{CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
        } else {
            // The extras ask card.io to scan the expiry date as well, skip its confirmation and
            // manual-entry screens, and draw a white guide.
            Intent scanIntent = new Intent(getActivity(), CardIOActivity.class)
                    .putExtra("io.card.payment.scanExpiry", true)
                    .putExtra("io.card.payment.suppressConfirmation",
                              true
                    )
                    .putExtra("io.card.payment.useCardIOLogo",
                              true
                    )
                    .putExtra("io.card.payment.suppressManual",
                              true
                    )
                    .putExtra("io.card.payment.guideColor", WHITE);

            startActivityForResult(scanIntent, REQUEST_CODE_ADD_CREDIT_CARD);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADD_CREDIT_CARD:
                // A cancelled scan or a result without scan data leaves the form unchanged.
                if (data == null || !data.hasExtra("io.card.payment.scanResult")) return;
                CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
                mCreditCardNumberEditText.setText(scanResult.cardNumber);
                // The expiry is copied only when card.io reports it as valid. Otherwise only the
                // card number is filled in.
                if (scanResult.isExpiryValid()) {
                    mCreditCardExpirationMonthEditText.setText(String.format("%02d", scanResult.expiryMonth));
                    // The year is cut to its last two digits to match the two-digit rule, so 2027
                    // becomes "27" and 2005 becomes "05".
                    mCreditCardExpirationYearEditText.setText(String.format("%02d", scanResult.expiryYear % 100));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION_CODE: {
                // An empty result array, which Android returns when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                    // Calling the click handler again re-checks the permission, and this time it
                    // starts the scanner.
                    onScanButtonClicked();
                } else {
                    Log.d(TAG, "Permission CAMERA Denied!");
                    // When the helper says no explanation should be shown, the user is sent to
                    // PermissionRequestActivity instead.
                    if (!TalradorPermissionUtils.shouldShowExplanation(
                            getActivity(),
                            CAMERA
                    )) {
                        startActivity(PermissionRequestActivity.newIntent(
                                getActivity(),
                                CAMERA
                        ));
                    }
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(AddCreditCardSuccessEvent event) {
        toast(R.string.credit_card_update_success_toast);
        dismissProgressDialog();
        // A successful save closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @SuppressWarnings("unused")
    public void onEvent(AddCreditCardFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.credit_card_update_failure_toast);
    }

    @OnClick(R.id.fragment_credit_card_info_submit_button)
    public void submitCreditCardChanges() {
        save();
    }

    private void save() {
        // The dialog opened here stays up until one of the two onEvent handlers dismisses it.
        showProgressDialog(R.string.please_wait);

        final String cardNumber = mCreditCardNumberEditText.getText().toString();
        // Month and year are joined as "MM/YY" so that one parser can split them.
        final TalradorDateUtils.ExpirationDate expirationDate = TalradorDateUtils.parseExpirationDate(
                mCreditCardExpirationMonthEditText.getText()
                        .toString() + "/" + mCreditCardExpirationYearEditText.getText()
                        .toString());
        final String monthString = expirationDate.getMonth();
        // The year is sent as four digits by putting "20" in front, so a parsed "27" becomes
        // "2027".
        final String yearString = "20" + expirationDate.getYear();
        final String cvvString = mCreditCardCvvEditText.getText().toString();
        final String firstNameString = mFirstNameEditText.getText().toString();
        final String lastNameString = mLastNameEditText.getText().toString();

        // The names that are sent come from the TalradorName this returns, not from the raw field
        // text.
        final TalradorName talradorName = TalradorNameUtils.splitFirstLastNames(
                firstNameString,
                lastNameString
        );

        final String address = mAddressEditText.getText().toString();
        final String city = mCityEditText.getText().toString();
        final String state = mStateEditText.getText().toString();
        final String zip = mZipEditText.getText().toString();

        // Nothing comes back from this call. Success or failure arrives as an
        // AddCreditCardSuccessEvent or an AddCreditCardFailureEvent.
        mDataManager.addCreditCard(
                cardNumber,
                talradorName.getFirstName(),
                talradorName.getLastName(),
                monthString,
                yearString,
                cvvString,
                address,
                city,
                state,
                zip
        );
    }

    private void enableSubmitButton(final boolean enabled) {
        mSubmitCreditCardButton.setEnabled(enabled);
    }

    /**
     * Called only after every annotated rule has passed. This is the only place where submit can
     * become enabled.
     */
    private void validateExpirationDateAndAddress() {
        boolean valid = true;

        String year = mCreditCardExpirationYearEditText.getText().toString();
        String monthText = mCreditCardExpirationMonthEditText.getText().toString();
        // Both sides of the year comparison use two digits: in 2024, currentYear is 24.
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12.
        int currentYear = Calendar.getInstance().get(YEAR) % 100;
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        String month = null;
        Matcher matcher = Pattern.compile("(0[1-9]|1[0-2])").matcher(monthText);
        // The loop keeps the last match found anywhere in the text, so "05" gives "05", while "5"
        // and "13" find no match and leave month null.
        while (matcher.find()) {
            month = matcher.group(1);
        }

        // If text was entered but contains no valid month, a format error is shown. An empty field
        // gets a "month needed" error instead.
        if (!TextUtils.isEmpty(monthText) && month == null) {
            setEditTextError(
                    mCreditCardExpirationMonthEditText,
                    getString(R.string.payment_info_month_correct_format_needed)
            );
        } else if (TextUtils.isEmpty(monthText) && month == null) {
            setEditTextError(
                    mCreditCardExpirationMonthEditText,
                    getString(R.string.payment_info_month_needed)
            );
        }

        if (TextUtils.isEmpty(year)) {
            setEditTextError(
                    mCreditCardExpirationYearEditText,
                    getString(R.string.payment_info_year_needed)
            );
        } else if (year.length() != 2 || Integer.parseInt(year) < currentYear) {
            setEditTextError(
                    mCreditCardExpirationYearEditText,
                    getString(R.string.payment_info_year_correct_format_needed)
            );
        } else if (month != null && Integer.parseInt(year) == currentYear
                && Integer.parseInt(month) < currentMonth) {
            setEditTextError(
                    mCreditCardExpirationMonthEditText,
                    getString(R.string.payment_info_month_correct_format_needed)
            );
        }

        // The conditions are checked again here because the errors above only display messages,
        // while this decides the button. month == null is tested before the last clause, so
        // Integer.parseInt(month) never runs on null.
        if (!isValidAddress() ||
                month == null ||
                TextUtils.isEmpty(year) ||
                year.length() != 2 ||
                Integer.parseInt(year) < currentYear ||
                (Integer.parseInt(year) == currentYear && Integer.parseInt(month) < currentMonth)) {
            valid = false;
        }

        enableSubmitButton(valid);
    }

    private boolean isValidAddress() {
        String address = mAddressEditText.getText().toString();
        String city = mCityEditText.getText().toString();
        String state = mStateEditText.getText().toString();
        String zip = mZipEditText.getText().toString();

        // Street, city, state and ZIP are checked together by ProfileAddress, on top of the
        // per-field rules.
        return ProfileAddress.isValidStreetAddress(address, city, state, zip);
    }

    private void autoPopulateFromCurrentProfile() {
        final Profile currentProfile = mDataManager.getCurrentProfile();
        // With no current profile, every field stays empty.
        if (currentProfile == null) {
            return;
        }

        populateForm(
                currentProfile.getFirstName(),
                currentProfile.getLastName(),
                currentProfile.getPreferredAddress()
        );
    }

    private void populateForm(
            final String firstNameString,
            final String lastNameString,
            final ProfileAddress preferredAddress
    ) {
        mFirstNameEditText.setText(firstNameString);
        mLastNameEditText.setText(lastNameString);

        // The names are filled in even when the profile has no preferred address. The address
        // fields are then left empty.
        if (preferredAddress != null) {
            mAddressEditText.setText(preferredAddress.getStreet());
            mCityEditText.setText(preferredAddress.getCity());
            mStateEditText.setText(preferredAddress.getState());
            // The ZIP is cut to at most five characters: "12345-6789" becomes "12345", and "123"
            // stays as it is.
            mZipEditText.setText(preferredAddress.getZip()
                                         .substring(
                                                 0,
                                                 Math.min(5, preferredAddress.getZip().length())
                                         ));
        }
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public void onValidationSucceeded() {
        // Success of the annotated rules alone does not enable submit. The expiry and address
        // checks decide it.
        validateExpirationDateAndAddress();
    }

    @Override
    public void onValidationFailed(
            View failedView,
            final Rule<?> failedRule
    ) {
        super.onValidationFailed(
                failedView,
                failedRule
        );

        // After the base class has handled the failed rule, submit is turned off even if an
        // earlier pass had enabled it.
        enableSubmitButton(false);
    }

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        // The analytics event for this screen is the manager registration payment screen event.
        return new ManagerRegistrationPaymentScreenEvent();
    }
}
