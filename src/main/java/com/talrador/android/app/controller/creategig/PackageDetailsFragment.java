/*
 * Drives one wizard step where the user enters an item's title, declared value, size or pet
 * choice, and photos for three image slots, and copies them into the shared mEditGigWizard. A
 * photo moves along this path: a tap on the pager or an add button, then a permission check, then
 * a bottom sheet, then a camera or gallery intent whose request code is the slot index. The result
 * goes to PhotoManager and comes back as a tagged success or failure event, which stores the photo
 * and rebuilds the pager. mCameraPagerIndexClicked carries the chosen slot across these
 * asynchronous steps. runValidation gates the Next button, next() syncs the form into the wizard,
 * and updateUI fills the form back from the wizard's GigDetail.
 */
package com.talrador.android.app.controller.creategig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.ImageViewPagerAdapter;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.PhotoFileLoadFailureEvent;
import com.talrador.android.app.data.event.PhotoFileLoadSuccessEvent;
import com.talrador.android.app.data.event.ShowLargeItemReminderEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.filter.FilterManager.PackageSize;
import com.talrador.android.app.data.listeners.PhotoClickListener;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.util.TalradorNumberUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.ErrorEditText;
import com.talrador.android.app.view.ViewPagerWithIndicator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Create Gig step where the user enters the item's title, value, size and photos. Tapping a photo
 * pops up a bottom sheet, so it's easy for the user to change or delete the photo.
 */
public class PackageDetailsFragment extends EditGigWizardFragment {
    /**
     * Passed to loadPhotoFile and checked by both load event handlers, so load events posted with
     * any other tag are ignored by this fragment.
     */
    private static final String TAG_PHOTO_FILE_LOAD_PACKAGE =
            "PackageDetailsFragment.TAG_PHOTO_FILE_LOAD_PACKAGE";

    @Inject
    protected PhotoManager mPhotoManager;

    @Inject
    protected DataManager mDataManager;

    @BindView(R.id.fragment_package_description_viewpager)
    protected ViewPagerWithIndicator mGigImagesViewPager;
    @BindView(R.id.fragment_package_details_btn_add)
    protected ImageButton mAddCaptureButton;
    @BindView(R.id.fragment_package_description_initial_container)
    protected FrameLayout mViewPagerInitialContainer;

    @BindView(R.id.fragment_package_details_package_description_textview)
    protected TextView mSizeDescriptionTextView;

    @Required(order = 1)
    @BindView(R.id.fragment_package_details_title_edittext)
    protected ErrorEditText mTitleEditText;

    @Required(order = 2)
    @BindView(R.id.fragment_package_details_item_value_edittext)
    protected ErrorEditText mItemValueEditText;

    @BindView(R.id.fragment_package_details_item_value_helper_textview)
    protected TextView mItemValueHelperTextView;

    @BindView(R.id.fragment_package_details_sizes_radio_group)
    protected RadioGroup mSizeRadioGroup;

    private ImageViewPagerAdapter mAdapter;
    /**
     * The pager slot the user tapped, or -1 when adding a new photo; it becomes the activity
     * request code and so the index where the loaded photo is stored.
     */
    private int mCameraPagerIndexClicked = -1;
    private BottomSheetLayout mBottomSheet;
    /**
     * Set once a large-item reminder is posted so later next() calls do not post it again; cleared
     * whenever the size selection changes.
     */
    private boolean mReminderShown;

    /**
     * Baseline size for showLargeItemReminder, loaded by updateUI and updated after each reminder
     * check.
     */
    private FilterManager.PackageSize mOldPackageSize = FilterManager.PackageSize.MEDIUM;

    private RadioGroup.OnCheckedChangeListener mOnSizeCheckChangeListener = new RadioGroup
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            mSizeDescriptionTextView.setText(getSizeDescription());
            // If pet is selected, should hide the item value field.
            if (checkedId == R.id.fragment_package_details_pet_radio_button) {
                mItemValueEditText.setVisibility(View.GONE);
                mItemValueHelperTextView.setVisibility(View.GONE);
            } else {
                mItemValueEditText.setVisibility(View.VISIBLE);
                mItemValueHelperTextView.setVisibility(View.VISIBLE);
            }
            runValidation();

            mReminderShown = false;
            // The wizard's delivery deadline is cleared only when this step is current or visible,
            // so a size change made while the step is hidden leaves the stored deadline alone.
            if ((PackageDetailsFragment.this.isCurrentFragment()) || mIsFragmentVisibleNow) {
                mEditGigWizard.setDeliveryDeadline(null);
            }
        }
    };

    /**
     * Reformats the value field as whole US currency on every edit.
     */
    private TextWatcher mCurrencyTextWatcher = new TextWatcher() {
        // Last text this watcher wrote; comparing against it stops the watcher from reformatting
        // its own output.
        private String current = "";

        public void afterTextChanged(Editable s) {
            if (!s.toString().equals(current)) {
                // Detaching first stops setText below from firing afterTextChanged again inside
                // itself; the listener is reattached at the end.
                mItemValueEditText.removeTextChangedListener(this);

                // Strips the currency symbol, commas, periods and whitespace, e.g. "$1,2345"
                // becomes "12345", which parses to 12345 and is shown as "$12,345".
                String cleanString = s.toString().replaceAll(String.format("[%s,.\\s]",
                        NumberFormat.getCurrencyInstance(Locale.US).getCurrency().getSymbol()),
                        "");

                double parsed = 0;
                try {
                    // Text with no digits, including an emptied field, fails to parse and leaves
                    // parsed at 0, so the field shows "$0".
                    parsed = Double.parseDouble(cleanString);
                } catch (NumberFormatException e) {
                }
                NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
                formatter.setMaximumFractionDigits(0);
                String formatted = formatter.format(parsed);

                current = formatted;
                mItemValueEditText.setText(formatted);
                // The reformatted text can be longer or shorter than what was typed, so the cursor
                // is moved to its end.
                mItemValueEditText.setSelection(formatted.length());

                mItemValueEditText.addTextChangedListener(this);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Intentionally blank.
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Intentionally blank.
        }
    };

    /**
     * Tapping an existing photo opens the sheet with the delete option and records which slot to
     * replace or delete.
     */
    private PhotoClickListener mPhotoClickListener = (index) -> {
        shouldDisplayBottomSheet(true);
        mCameraPagerIndexClicked = index;
    };

    /**
     * Shared by the three bottom sheet buttons: camera and gallery build an intent that is started
     * below, while delete removes the tapped photo and refreshes the pager, buttons and
     * validation.
     */
    private Button.OnClickListener bottomSheetLayoutButtonsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.view_camera_intent_bottom_sheet_camera_button:
                    intent = mPhotoManager.newCameraIntent();
                    break;
                case R.id.view_camera_intent_bottom_sheet_phtos_button:
                    intent = mPhotoManager.newGalleryIntent();
                    break;
                case R.id.view_camera_intent_bottom_sheet_delete_button:
                    // The delete button is shown only when a photo was tapped, so
                    // mCameraPagerIndexClicked holds a real slot here.
                    mEditGigWizard.removeLocalImage(mCameraPagerIndexClicked);
                    mBottomSheet.dismissSheet();
                    // The adapter is rebuilt from the wizard's photo URIs rather than edited in
                    // place, so the pager reflects the removal.
                    setUpAdapter();
                    setCaptureButtonsVisibility();
                    runValidation();
                    break;
                default:
                    break;
            }
            if (intent != null) {
                // The request code is the slot to fill: the tapped index, or the current photo
                // count for a new photo, e.g. two photos plus the add button give code 2.
                // onActivityResult passes it on to loadPhotoFile as the index.
                startActivityForResult(intent, mCameraPagerIndexClicked != -1 ?
                        mCameraPagerIndexClicked : mAdapter.getCount());
            }
        }
    };

    public static PackageDetailsFragment newInstance() {
        return new PackageDetailsFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_package_description, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        mBottomSheet = getBottomSheet();
        addValidationOnFocusChange(mTitleEditText, mItemValueEditText);
        addValidationOnTextChange(mTitleEditText, mItemValueEditText);

        mItemValueEditText.addTextChangedListener(mCurrencyTextWatcher);

        mSizeRadioGroup.setOnCheckedChangeListener(mOnSizeCheckChangeListener);

        // The adapter must exist before setCaptureButtonsVisibility reads its count; updateUI then
        // fills the fields and checks a size button, which runs the size listener.
        setUpAdapter();
        setCaptureButtonsVisibility();
        updateUI();

        setValidationListener();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick changes nothing, and the chosen slot keeps its value.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (validateSecondStage()) {
            runValidation();
        }

        // requestCode is the slot index chosen in the sheet listener; the outcome arrives later as
        // a PhotoFileLoadSuccessEvent or PhotoFileLoadFailureEvent carrying this tag.
        mPhotoManager.loadPhotoFile(data, TAG_PHOTO_FILE_LOAD_PACKAGE, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 4 is the request code used by shouldDisplayBottomSheet when it asks for permissions.
        if (requestCode == 4) {
            String deniedPermission = TalradorPermissionUtils.getFirstDeniedPermission(permissions, grantResults);
            // An empty grantResults array never allows images, even if no denied permission is
            // found.
            boolean canAddImages = grantResults.length > 0 && deniedPermission == null;
            if (canAddImages) {
                // Once every requested permission is granted the sheet opens, with delete shown
                // only if a photo had been tapped.
                displayBottomSheet(mCameraPagerIndexClicked != -1);
            } else if (deniedPermission != null) {
                // When TalradorPermissionUtils says no explanation should be shown for the denied
                // permission, the user is sent to PermissionRequestActivity instead.
                if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), deniedPermission)) {
                    startActivity(PermissionRequestActivity.newIntent(getActivity(), deniedPermission));
                }
            }
        }
    }

    public void onEvent(PhotoFileLoadSuccessEvent event) {
        if (!event.matchesTag(TAG_PHOTO_FILE_LOAD_PACKAGE)) {
            return;
        }

        // The event index is the request code from the intent, so the photo lands in the slot
        // chosen earlier.
        mEditGigWizard.addPhotoFile(event.getIndex(), event.getUri());

        setUpAdapter();
        setCaptureButtonsVisibility();

        // Moves the pager to the slot just filled.
        mGigImagesViewPager.getViewPager().setCurrentItem(event.getIndex());

        runValidation();
        // Reset so the next add button press starts a new slot.
        mCameraPagerIndexClicked = -1;
        mBottomSheet.dismissSheet();
    }

    public void onEvent(PhotoFileLoadFailureEvent event) {
        if (!event.matchesTag(TAG_PHOTO_FILE_LOAD_PACKAGE)) {
            return;
        }

        // On failure no photo is stored; the user only sees the error message and the sheet
        // closes.
        toast(event.getErrorStringRes());
        mCameraPagerIndexClicked = -1;
        mBottomSheet.dismissSheet();
    }

    @OnClick(R.id.fragment_package_details_btn_add)
    public void addCapture(View view) {
        // -1 marks a new photo so its request code becomes the photo count; delete is hidden since
        // there is nothing to remove.
        mCameraPagerIndexClicked = -1;
        shouldDisplayBottomSheet(false);
    }

    @OnClick(R.id.fragment_package_details_btn_first_add)
    public void addFirstCapture(View view) {
        // The first-add button in the empty container behaves exactly like the add button.
        addCapture(view);
    }

    @Override
    protected void runValidation() {
        //NO Duplicative validation if this is not the attached and visible fragment.

        if (!isCurrentFragment()) {
            // Returning before super.runValidation leaves mNextEnabled unchanged while this step
            // is not current.
            return;
        }
        // mNextEnabled is set below, combining what super.runValidation left with the photo and
        // size checks.
        super.runValidation();

        // With title and value filled but no photo, focus moves to the pager and Next stays
        // disabled.
        if (!TextUtils.isEmpty(mTitleEditText.getText())
                && !TextUtils.isEmpty(mItemValueEditText.getText())
                && !hasPhotos()) {
            mGigImagesViewPager.requestFocus();
            mNextEnabled = false;
        } else {
            // Otherwise Next needs both the base checks and validateSecondStage, i.e. a checked
            // size and at least one photo.
            mNextEnabled = mNextEnabled && validateSecondStage();
        }
    }

    @Override
    protected boolean validateSecondStage() {

        // A size counts as chosen when any radio button is checked, the pet button included.
        boolean sizeSelected = isPetRadioButtonChecked() || getPackageSize() != null;
        return sizeSelected && hasPhotos();
    }

    @Override
    public boolean next() {
        // next always returns true; the sync runs first so the wizard holds this step's values
        // before the analytics event reads the GigDetail.
        onSyncCreateGigWizard();
        sendMixPanelCreateGigEvent();
        showLargeItemReminder();
        return true;
    }

    @Override
    protected void onSyncCreateGigWizard() {

        String name = mTitleEditText.getText().toString();
        mEditGigWizard.setTitle(name);
        // With an empty title only the title is written, and validation reruns to show the field
        // errors.
        if (!TextUtils.isEmpty(name)) {
            FilterManager.PackageSize changedSize = getPackageSize();
            if (changedSize == null) {
                // With no size checked the wizard gets MEDIUM.
                changedSize = FilterManager.PackageSize.MEDIUM;
            }

            float value = 0;
            // The category defaults to shipment and the pet button overrides it; a pet is always
            // stored as LARGE, whatever getPackageSize returned.
            mEditGigWizard.setCategory(FilterManager.Category.SHIPMENT);
            if (isPetRadioButtonChecked()) {
                mEditGigWizard.setCategory(FilterManager.Category.PET);
                changedSize = FilterManager.PackageSize.LARGE;
            }

            if (!TextUtils.isEmpty(mItemValueEditText.getText())) {
                // An empty value field leaves value at 0.
                value = TalradorNumberUtils.extractIntFromValue(
                        mItemValueEditText.getText().toString());
            }

            mEditGigWizard.setSize(changedSize);

            final GigDetail gig = mEditGigWizard.getGigDetail();
            // Images are written back only when the GigDetail already holds some.
            if (gig != null && !gig.getGigImages().isEmpty()) {
                final List<PackageImage> images = gig.getGigImages();
                mEditGigWizard.setImages(images);
            }

            // Decline insurance for gigs declared value up to $500.
            if (mEditGigWizard.getDeclineInsurance() == null) {
                // Applied only when no choice exists yet, e.g. a value of 500 declines insurance
                // and 501 does not; an existing choice is kept.
                mEditGigWizard.setDeclineInsurance(value <= 500);
            }

            if (mEditGigWizard.getCategory() == FilterManager.Category.PET) {
                // Pets always decline insurance and carry a declared value of 0, overriding the
                // value and rule above.
                mEditGigWizard.setDeclineInsurance(true);
                mEditGigWizard.setDeclaredValue(0);
            } else {
                mEditGigWizard.setDeclaredValue(value);
            }
        } else {
            runValidation();   /* fire warnings */
        }
    }

    @Override
    protected void sendMixPanelSaveEvent() {
        // Analytics event recording that the gig was saved at this step.
        mMixpanelManager.sendStringEvent("gig saved", "gig stage saved at",
                "Create Gig Item Details");
    }

    @Override
    protected void sendMixPanelCreateGigEvent() {
        final GigDetail gig = mEditGigWizard.getGigDetail();
        if (gig == null) {
            return;
        }

        // The item value comes from the pricing's rounded-down total, or 0 when the gig has no
        // pricing; the size and category are sent along with it.
        mMixpanelManager.send(new EventBuilder.Builder("gig details created")
                .addProp("item value",
                        gig.getPricing() == null ? 0 : gig.getPricing().getRoundedDownTotalPrice())
                .addProp("gig size", gig.getSize().toString().toLowerCase())
                .addProp("gig category", gig.getCategory()).build());
    }

    @Override
    public void updateUI() {
        final GigDetail gig = mEditGigWizard.getGigDetail();
        if (gig == null) {
            return;
        }

        String name = gig.getName();
        float declaredValue = gig.getDeclaredValue();

        if (!TextUtils.isEmpty(name)) {
            // A non-empty name fills the title; an empty one leaves the field as is and gives it
            // focus instead.
            mTitleEditText.setText(name);
        } else {
            mTitleEditText.requestFocus();
        }

        // Setting this text fires the currency watcher, which reformats it.
        mItemValueEditText.setText(TalradorNumberUtils.formatAllowedDeclaredValue(declaredValue));

        // Copies the stored decline flag into the wizard, so the $500 rule in
        // onSyncCreateGigWizard applies only if this value is null.
        mEditGigWizard.setDeclineInsurance(gig.isDeclineInsurance());

        if (gig.getCategory() == FilterManager.Category.PET) {
            // The pet branch returns early, so mOldPackageSize keeps its previous value.
            mSizeRadioGroup.check(R.id.fragment_package_details_pet_radio_button);
            mSizeDescriptionTextView.setText(getSizeDescription());
            // If pet category is selected, should hide the item value field.
            mItemValueEditText.setVisibility(View.GONE);
            mItemValueHelperTextView.setVisibility(View.GONE);
            runValidation();
            return;
        }

        FilterManager.PackageSize size = gig.getSize();
        // The loaded size becomes the baseline that showLargeItemReminder compares against.
        mOldPackageSize = size;
        if (size != null) {
            switch (size) {
                case SMALL:
                    mSizeRadioGroup.check(R.id.fragment_package_details_small_radio_button);
                    break;
                case MEDIUM:
                    mSizeRadioGroup.check(R.id.fragment_package_details_medium_radio_button);
                    break;
                case LARGE:
                    mSizeRadioGroup.check(R.id.fragment_package_details_large_radio_button);
                    break;
                // Two sizes share each of the last two buttons, so an EXTRA_LARGE gig loads as the
                // super long button and getPackageSize reads it back as SUPER_LONG; HUGE likewise
                // comes back as ELEPHANT.
                case EXTRA_LARGE:
                case SUPER_LONG:
                    mSizeRadioGroup.check(R.id.fragment_package_details_super_long_radio_button);
                    break;
                case HUGE:
                case ELEPHANT:
                    mSizeRadioGroup.check(R.id.fragment_package_details_elephant_radio_button);
                    break;
                default:
                    break;
            }
        }
        runValidation();
    }

    /**
     * Returns null when no button is checked, and setText then shows an empty description.
     */
    private String getSizeDescription() {
        switch (mSizeRadioGroup.getCheckedRadioButtonId()) {
            case R.id.fragment_package_details_small_radio_button:
                return getString(R.string.small_size_description);
            case R.id.fragment_package_details_medium_radio_button:
                return getString(R.string.medium_size_description);
            case R.id.fragment_package_details_large_radio_button:
                return getString(R.string.large_size_description);
            case R.id.fragment_package_details_super_long_radio_button:
                return getString(R.string.xlarge_size_description);
            case R.id.fragment_package_details_elephant_radio_button:
                return getString(R.string.huge_size_description);
            case R.id.fragment_package_details_pet_radio_button:
                return getString(R.string.pet_size_description);
            default:
                return null;
        }
    }

    /**
     * Maps the checked button back to a size; the pet button gives LARGE and no selection gives
     * null, which callers treat as unselected or as MEDIUM.
     */
    private PackageSize getPackageSize() {
        switch (mSizeRadioGroup.getCheckedRadioButtonId()) {
            case R.id.fragment_package_details_small_radio_button:
                return FilterManager.PackageSize.SMALL;
            case R.id.fragment_package_details_medium_radio_button:
                return FilterManager.PackageSize.MEDIUM;
            case R.id.fragment_package_details_large_radio_button:
                return FilterManager.PackageSize.LARGE;
            case R.id.fragment_package_details_super_long_radio_button:
                return FilterManager.PackageSize.SUPER_LONG;
            case R.id.fragment_package_details_elephant_radio_button:
                return FilterManager.PackageSize.ELEPHANT;
            case R.id.fragment_package_details_pet_radio_button:
                return FilterManager.PackageSize.LARGE;
            default:
                return null;
        }
    }

    /**
     * True only for the pet button, which is how callers tell a pet from a LARGE package, since
     * both map to LARGE.
     */
    private boolean isPetRadioButtonChecked() {
        if (mSizeRadioGroup.getCheckedRadioButtonId() == R.id.fragment_package_details_pet_radio_button) {
            return true;
        }
        return false;
    }

    /**
     * The add button hides at 0 photos, where the empty container offers its own add button, and
     * at 3, when every slot is full; the container shows only when there are no photos.
     */
    private void setCaptureButtonsVisibility() {
        if (mAdapter.getCount() == 3 || mAdapter.getCount() == 0) {
            mAddCaptureButton.setVisibility(View.INVISIBLE);
        } else {
            mAddCaptureButton.setVisibility(View.VISIBLE);
        }
        if (mAdapter.getCount() > 0) {
            mViewPagerInitialContainer.setVisibility(View.GONE);
        } else {
            mViewPagerInitialContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh adapter on each call from the wizard's current photo URIs and attaches the
     * photo click listener to it again.
     */
    private void setUpAdapter() {
        mAdapter = new ImageViewPagerAdapter(mEditGigWizard.getPhotoUris());
        mGigImagesViewPager.setAdapter(mAdapter);
        mAdapter.setPhotoClickListener(mPhotoClickListener);
    }

    /**
     * Missing camera and storage permissions are requested together with code 4, and
     * onRequestPermissionsResult opens the sheet if they are granted; with both already held the
     * sheet opens at once.
     */
    private void shouldDisplayBottomSheet(boolean shouldDisplayDelete) {
        List<String> permissionRequest = new ArrayList<>();
        if (!TalradorPermissionUtils.hasPermission(getActivity(), android.Manifest.permission.CAMERA)) {
            permissionRequest.add(android.Manifest.permission.CAMERA);
        }
        if (!TalradorPermissionUtils.hasPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionRequest.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionRequest.isEmpty()) {
            displayBottomSheet(shouldDisplayDelete);
        } else {
            requestPermissions(
                    permissionRequest.toArray(new String[permissionRequest.size()]),
                    4);
        }
    }

    /**
     * The sheet view is inflated anew on each call; the separator and delete button are shown or
     * hidden together.
     */
    private void displayBottomSheet(boolean shouldDisplayDelete) {
        // Setup the sheet
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflate our layout
        View sheetUILayout = inflater.inflate(R.layout.view_camera_intent_bottom_sheet,
                mBottomSheet, false);
        sheetUILayout.findViewById(R.id.view_camera_intent_bottom_sheet_camera_button)
                .setOnClickListener(bottomSheetLayoutButtonsListener);
        sheetUILayout.findViewById(R.id.view_camera_intent_bottom_sheet_delete_button)
                .setOnClickListener(bottomSheetLayoutButtonsListener);
        sheetUILayout.findViewById(R.id.view_camera_intent_bottom_sheet_phtos_button)
                .setOnClickListener(bottomSheetLayoutButtonsListener);
        sheetUILayout.findViewById(R.id.view_camera_intent_bottom_sheet_separator)
                .setVisibility(shouldDisplayDelete ? View.VISIBLE : View.GONE);
        ((Button) sheetUILayout.findViewById(R.id.view_camera_intent_bottom_sheet_delete_button))
                .setVisibility(shouldDisplayDelete ? View.VISIBLE : View.GONE);

        // Show the sheet
        mBottomSheet.showWithSheetView(sheetUILayout);

    }

    /**
     * Checks slots 0 to 2 of the wizard's local image array; any non-null URI counts.
     */
    private boolean hasPhotos() {
        for (int i = 0; i < 3; i++) {
            if (mEditGigWizard.getPhotoUriFromLocalImageArray(i) != null) return true;
        }
        return false;
    }

    /**
     * Called from next(); mReminderShown blocks repeats until the size selection changes.
     */
    private void showLargeItemReminder() {
        if (mReminderShown) {
            return;
        }
        final PackageSize size = getPackageSize();
        // In CreateGigActivity the reminder is posted whenever a huge size is selected; elsewhere
        // only when the size changed from a non-huge one to a huge one.
        if (getActivity() instanceof CreateGigActivity) {
            if (size == PackageSize.HUGE || size == PackageSize.ELEPHANT) {
                EventHelper.postEvent(new ShowLargeItemReminderEvent());
                mReminderShown = true;
            }
        } else if (mOldPackageSize != PackageSize.HUGE && mOldPackageSize != PackageSize.ELEPHANT
                && (size == PackageSize.HUGE || size == PackageSize.ELEPHANT)) {
            EventHelper.postEvent(new ShowLargeItemReminderEvent());
            mReminderShown = true;
        }
        // Storing the size as the new baseline means, outside CreateGigActivity, that moving from
        // MEDIUM to ELEPHANT posts once, and a later call with ELEPHANT still checked does not
        // post again.
        mOldPackageSize = size;
    }
}
