/*
 * Collects a US street address, checks it with a remote validation call, and returns the accepted
 * location to the calling activity. Annotated rules on street, city, state and zip are checked on
 * focus and text changes, and the outcome shows or hides the Done menu item. Done shows a progress
 * dialog and calls DataManager.validateAddress. The answer arrives as an event. On success, the
 * returned NamedLocation, plus any apartment number, becomes the activity's OK result and the
 * activity finishes. On failure, a dialog offers OK or calling support, and onActivityResult
 * handles that choice through request code 1.
 */
package com.talrador.android.app.controller.creategig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.AddressValidationFailureEvent;
import com.talrador.android.app.data.event.AddressValidationSuccessEvent;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.view.ErrorEditText;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import javax.inject.Inject;

public class AddressValidationFragment extends TalradorFragment {

    /**
     * This key holds the prefill text in the fragment's arguments bundle.
     */
    static final String ENTERED_CONTENT = "AddressValidationFragment.EnteredContent";

    /**
     * This field is filled by the injection adapter, because usesInjection returns true.
     */
    @Inject
    protected DataManager mDataManager;

    /**
     * The order values fix the rule sequence: street, then city, then zip required, then zip
     * length, and the state spinner last.
     */
    @Required(order = 1)
    @BindView(R.id.fragment_address_validation_street_edittext)
    protected ErrorEditText mStreetEditText;

    @BindView(R.id.fragment_address_validation_street2_edittext)
    protected ErrorEditText mStreet2EditText;

    @Required(order = 2)
    @BindView(R.id.fragment_address_validation_city_edittext)
    protected ErrorEditText mCityEditText;

    @Required(order = 5)
    @BindView(R.id.fragment_address_validation_state_edittext)
    protected BetterSpinner mStateEditText;

    /**
     * The zip must be exactly 5 characters. For example, "1234" fails the order-4 rule with
     * invalid_zip_code_message, while "12345" passes.
     */
    @Required(order = 3)
    @TextRule(maxLength = 5, minLength = 5, messageResId = R.string.invalid_zip_code_message, order = 4)
    @BindView(R.id.fragment_address_validation_zip_edittext)
    protected ErrorEditText mZipEditText;

    /**
     * This stays null until onCreateOptionsMenu runs. The validation callbacks toggle its
     * visibility.
     */
    private MenuItem mDoneMenuItem;

    private String mEnteredContent;

    /**
     * originalContent may be null or empty, in which case no prefill happens.
     */
    public static AddressValidationFragment newInstance(final String originalContent) {
        final Bundle bundle = new Bundle();
        bundle.putString(ENTERED_CONTENT, originalContent);

        final AddressValidationFragment addressValidationFragment = new AddressValidationFragment();
        addressValidationFragment.setArguments(bundle);

        return addressValidationFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires the arguments set by newInstance; a fragment created any other way has no
        // bundle here.
        mEnteredContent = getArguments().getString(ENTERED_CONTENT);
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_address_validation, container, false);
        // The unbinder is kept in the inherited field so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, view);

        // This makes the system call onCreateOptionsMenu, which adds the Done item.
        setHasOptionsMenu(true);

        final String[] stateArray = getResources().getStringArray(R.array.us_states);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_location_result, stateArray);
        mStateEditText.setAdapter(adapter);

        // The cursor goes after the prefilled text. For "12 Main St", setSelection receives 10.
        if (!TextUtils.isEmpty(mEnteredContent)) {
            mStreetEditText.setText(mEnteredContent);
            mStreetEditText.setSelection(mEnteredContent.length());
        }

        // Street2 is left out of both hooks because it carries no rule and is optional.
        addValidationOnFocusChange(mStreetEditText, mCityEditText, mStateEditText, mZipEditText);
        addValidationOnTextChange(mStreetEditText, mCityEditText, mStateEditText, mZipEditText);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.fragment_address_validation, menu);

        mDoneMenuItem = menu.findItem(R.id.fragment_address_validation_done);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Done starts the remote check and returns true to consume the click.
            case R.id.fragment_address_validation_done:
                validateAddress();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any answer other than OK on the "address not valid" dialog means "call support"
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            TalradorContactUtils.callTalradorSupport(getActivity());
        }
    }

    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        // This clears any error left on the state spinner by an earlier failed pass.
        mStateEditText.setError(null);
        // Done is shown only after every rule passes, and it is hidden again on any failure.
        mDoneMenuItem.setVisible(true);
    }

    @Override
    public void onValidationFailed(final View failedView, final Rule<?> failedRule) {
        super.onValidationFailed(failedView, failedRule);
        mDoneMenuItem.setVisible(false);
    }

    /**
     * Events reach these handlers because registerForEvents returns true. Both handlers dismiss
     * the progress dialog opened in validateAddress.
     */
    public void onEvent(final AddressValidationSuccessEvent addressValidationSuccessEvent) {
        dismissProgressDialog();
        saveLocation(addressValidationSuccessEvent.getNamedLocation());
    }

    public void onEvent(final AddressValidationFailureEvent addressValidationFailureEvent) {
        dismissProgressDialog();
        showAddressNotValidDialog();
    }

    private void validateAddress() {
        // The dialog stays up until one of the onEvent handlers closes it.
        showProgressDialog(R.string.please_wait);
        final String street = mStreetEditText.getText().toString();
        final String city = mCityEditText.getText().toString();
        final String state = mStateEditText.getText().toString();
        final String zip = mZipEditText.getText().toString();
        // The check runs asynchronously, and its outcome comes back as one of the two events.
        mDataManager.validateAddress(street, city, state, zip);
    }

    private void saveLocation(final NamedLocation namedLocation) {
        // The apartment number is set only when Street2 has text; otherwise the location's own
        // value is kept.
        if (!TextUtils.isEmpty(mStreet2EditText.getText())) {
            namedLocation.setAptNumber(mStreet2EditText.getText().toString());
        }

        hideKeyboard();

        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        // The location is placed in the result under this key for the caller to read.
        bundle.putSerializable("LocationPickerFragment.Location", namedLocation);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void showAddressNotValidDialog() {
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment.Builder()
                .setTitleResId(R.string.address_not_valid)
                .setMessageResId(R.string.address_not_valid_message)
                .setPositiveButtonResId(R.string.ok)
                .setNegativeButtonResId(R.string.call_support)
                .build();
        // Request code 1 must match the check in onActivityResult, which calls support on any
        // non-OK answer.
        alertDialogFragment.setTargetFragment(this, 1);
        alertDialogFragment.show(getFragmentManager(), "AddressValidationFragment.AddressNotValidDialog");
    }
}
