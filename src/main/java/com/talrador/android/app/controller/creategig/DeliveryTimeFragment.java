/*
 * Runs the delivery step of a gig editing wizard: delivery notes, an optional extra compensation
 * of at most 50 dollars with a required reason, and for pet gigs vaccination and health document
 * photos. Fields are filled from the shared mEditGigWizard in updateUI and written back by
 * onSyncCreateGigWizard on next or previous. A document photo goes from a click through a
 * permission check and the picker to onActivityResult, which tags it for PhotoManager. The tagged
 * load event uploads or replaces it through DataManager for a saved gig, or keeps it in the wizard
 * otherwise. Server results arrive as events that update mDocuments and the images.
 */
package com.talrador.android.app.controller.creategig;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.mobsandgeeks.saripaar.annotation.Required;
import com.newrelic.agent.android.instrumentation.Trace;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.event.LoadGigDocumentsSuccessEvent;
import com.talrador.android.app.data.event.PhotoFileLoadFailureEvent;
import com.talrador.android.app.data.event.PhotoFileLoadSuccessEvent;
import com.talrador.android.app.data.event.UpdateGigDocumentFailureEvent;
import com.talrador.android.app.data.event.UpdateGigDocumentSuccessEvent;
import com.talrador.android.app.data.event.UploadGigDocumentFailureEvent;
import com.talrador.android.app.data.event.UploadGigDocumentSuccessEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.Document;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.LineItem;
import com.talrador.android.app.data.model.Pricing;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorNumberUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.ErrorEditText;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class DeliveryTimeFragment extends EditGigWizardFragment {

    @Inject
    protected DataManager mDataManager;
    @Inject
    protected PhotoManager mPhotoManager;

    /**
     * Holds the extra compensation as whole US dollars written by mCurrencyTextWatcher; clearing
     * it makes the watcher write "$0".
     */
    @BindView(R.id.fragment_delivery_compensation_amount_edittext)
    protected ErrorEditText mAmountEditText;
    /**
     * Reason for the extra compensation, required only when the amount is above zero.
     */
    @BindView(R.id.fragment_delivery_compensation_reason_edittext)
    protected ErrorEditText mReasonEditText;
    /**
     * Saripaar rule for the delivery notes; while this field is empty runValidation keeps the base
     * result and skips the second-stage check.
     */
    @Required(order = 1)
    @BindView(R.id.fragment_delivery_notes_edittext)
    protected ErrorEditText mDescriptionEditText;
    /**
     * Made visible, with the add prompt hidden, once a vaccination image is loaded locally or from
     * the server; the health views below follow the same pattern.
     */
    @BindView(R.id.fragment_delivery_pet_vaccination_relativelayout)
    protected RelativeLayout mVaccinationRelativeLayout;
    @BindView(R.id.fragment_delivery_pet_vaccination_imageview)
    protected ImageView mVaccinationImageView;
    @BindView(R.id.fragment_delivery_pet_vaccination_add_textview)
    protected TextView mVaccinationAddTextView;
    @BindView(R.id.fragment_delivery_pet_health_relativelayout)
    protected RelativeLayout mHealthRelativeLayout;
    @BindView(R.id.fragment_delivery_pet_health_imageview)
    protected ImageView mHealthImageView;
    @BindView(R.id.fragment_delivery_pet_health_add_textview)
    protected TextView mHealthAddTextView;
    /**
     * Container for both pet document rows, only made visible for pet gigs by updateUI.
     */
    @BindView(R.id.fragment_delivery_pet_documents_linearlayout)
    protected LinearLayout mDocumentsLinearLayout;


    /**
     * Reformats each edit of the amount as a whole-dollar US currency string and then reruns
     * validation, e.g. typing 5 after "$1" gives "$15".
     */
    private TextWatcher mCurrencyTextWatcher = new TextWatcher() {

        // Last text this watcher wrote, so a change that already equals it is not reformatted
        // again.
        private String current = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals(current)) {
                // Detached while rewriting the field, since setText would otherwise call back into
                // this method.
                mAmountEditText.removeTextChangedListener(this);

                Currency currency = NumberFormat.getCurrencyInstance(Locale.US).getCurrency();
                String symbol = currency.getSymbol();
                // Strips the dollar symbol, commas, periods and whitespace; a period is dropped
                // rather than read as a decimal point, so "$1.50" becomes "150".
                String cleanString = s.toString().replaceAll(String.format("[%s,.\\s]", symbol), "");

                // An empty or non-numeric remainder keeps 0, so clearing the field produces "$0".
                double parsed = 0.00;
                try {
                    parsed = Double.parseDouble(cleanString);
                } catch (NumberFormatException e) {
                    // Do Nothing
                }

                NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
                // No cents are shown, so 150 formats as "$150".
                formatter.setMaximumFractionDigits(0);

                String formatted = formatter.format(parsed);

                current = formatted;
                mAmountEditText.setText(formatted);
                // Puts the cursor at the end so typing continues after the last digit.
                mAmountEditText.setSelection(formatted.length());

                mAmountEditText.addTextChangedListener(this);
            }
            // Runs on every change, including ones that needed no reformatting.
            runValidation();
        }
    };

    /**
     * Server extra compensation captured by isLoweringExtraCompensation and restored by
     * revertBackExtraCompensation.
     */
    private float mExistingExtraCompensation;
    /**
     * Documents of a saved gig as last loaded from the server. It is null until
     * LoadGigDocumentsSuccessEvent arrives and is patched in place by update and upload results.
     * It supplies the document ids for updates and the image locations.
     */
    private List<Document> mDocuments;

    public DeliveryTimeFragment() {
        // Required empty public constructor
    }

    public static DeliveryTimeFragment newInstance() {
        return new DeliveryTimeFragment();
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Trace
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_time, container, false);
        // Views must be bound before setupExtraCompensationUI, which attaches listeners to them.
        mUnbinder = ButterKnife.bind(this, view);

        setupExtraCompensationUI();

        // Only pet gigs carry documents; for a pending saved gig this starts a server load that
        // later fills mDocuments.
        if (mEditGigWizard.getCategory() == FilterManager.Category.PET) {
            getGigDocuments();
        }

        return view;

    }

    @Trace
    @Override
    public void onPause() {
        super.onPause();
        // An empty field leaves the wizard's stored description as it was.
        if (!TextUtils.isEmpty(mDescriptionEditText.getText())) {
            mEditGigWizard.setDescription(mDescriptionEditText.getText().toString());
        }
    }

    @Trace
    @Override
    public void onResume() {
        super.onResume();
        // Refills the fields from the wizard's gig each time the fragment resumes.
        updateUI();
    }

    @Trace
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request codes come from the four click handlers: 0 adds vaccination, 1 adds health, 2
        // updates vaccination and 3 updates health. Each becomes a tag that loadPhotoFile carries
        // back in a PhotoFileLoad event.
        switch (requestCode) {
            case 0:
                mPhotoManager.loadPhotoFile(data, "DeliveryTimeFragment.AddVaccination", 0);
                break;
            case 1:
                mPhotoManager.loadPhotoFile(data, "DeliveryTimeFragment.AddHealth", 0);
                break;
            case 2:
                mPhotoManager.loadPhotoFile(data, "DeliveryTimeFragment.UpdateVaccination", 0);
                break;
            case 3:
                mPhotoManager.loadPhotoFile(data, "DeliveryTimeFragment.UpdateHealth", 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 4 is shared by all four click handlers when camera or storage permission is
        // missing.
        if (requestCode == 4) {
            // Check if any requested permissions are denied and need explanation.
            String deniedPermission = TalradorPermissionUtils.getFirstDeniedPermission(permissions, grantResults);
            boolean requestDenied = deniedPermission != null;
            // Nothing more to do if granted, or if an explanation can still be shown.
            if (!requestDenied || TalradorPermissionUtils.shouldShowExplanation(getActivity(), deniedPermission)) {
                return;
            }

            // Go to permission request screen due to permission denied for requested permission.
            startActivity(PermissionRequestActivity.newIntent(getActivity(), deniedPermission));
        }
    }

    public void onEvent(PhotoFileLoadSuccessEvent event) {
        // Routes a loaded photo by its tag. Adds go to the server only for a saved gig that is
        // still pending. Updates go to the server for any saved gig and replace the document of
        // the same category. In every other case the photo is kept locally in the wizard.
        GigDetail gigDetail = mEditGigWizard.getGigDetail();

        if (event.matchesTag("DeliveryTimeFragment.AddVaccination")) {
            if (gigDetail != null && gigDetail.getId() != 0 && gigDetail.isPending()) {
                // Closed when the upload result arrives: on failure, when the fragment is hidden,
                // or after the reload that a visible success starts.
                showProgressDialog(R.string.please_wait);
                mDataManager.uploadGigDocument(gigDetail.getId(), event.getUri(), "pet_vaccination");
            } else {
                addDocument("pet_vaccination", event.getUri());
            }

        } else if (event.matchesTag("DeliveryTimeFragment.AddHealth")) {
            if (gigDetail != null && gigDetail.getId() != 0 && gigDetail.isPending()) {
                showProgressDialog(R.string.please_wait);
                mDataManager.uploadGigDocument(gigDetail.getId(), event.getUri(), "pet_health");
            } else {
                addDocument("pet_health", event.getUri());
            }

        } else if (event.matchesTag("DeliveryTimeFragment.UpdateVaccination")) {
            if (gigDetail != null && gigDetail.getId() != 0) {
                int docId = getDocumentIdByCategory("pet_vaccination");
                // No server document of this category is cached, so there is nothing to replace;
                // returning here also skips runValidation.
                if (docId == 0) {
                    return;
                }

                mDataManager.updateGigDocument(gigDetail.getId(), docId, event.getUri(), "pet_vaccination");
            } else {
                addDocument("pet_vaccination", event.getUri());
            }

        } else if (event.matchesTag("DeliveryTimeFragment.UpdateHealth")) {
            if (gigDetail != null && gigDetail.getId() != 0) {
                int docId = getDocumentIdByCategory("pet_health");
                if (docId == 0) {
                    return;
                }

                mDataManager.updateGigDocument(gigDetail.getId(), docId, event.getUri(), "pet_health");
            } else {
                addDocument("pet_health", event.getUri());
            }
        }

        // Reruns validation because document presence is part of the pet check.
        runValidation();
    }

    public void onEvent(PhotoFileLoadFailureEvent event) {
        if (event.matchesTag("DeliveryTimeFragment.AddVaccination")) {

        } else if (event.matchesTag("DeliveryTimeFragment.AddHealth")) {

        } else if (event.matchesTag("DeliveryTimeFragment.UpdateVaccination")) {

        } else if (event.matchesTag("DeliveryTimeFragment.UpdateHealth")) {

        }
    }

    /**
     * Replaces the cached list wholesale and redraws the images from it.
     */
    public void onEvent(LoadGigDocumentsSuccessEvent event) {
        dismissProgressDialog();
        mDocuments = event.getDocuments();

        updateUI();
    }

    /**
     * Copies the new location onto every cached document of the same category, so later validation
     * and redraws see it, then reloads the matching image.
     */
    public void onEvent(UpdateGigDocumentSuccessEvent event) {
        Document newDoc = event.getDocument();

        for (Document oldDoc : mDocuments) {
            if (oldDoc.getCategory().equals(newDoc.getCategory())) {
                oldDoc.setLocation(newDoc.getLocation());
            }
        }

        if (newDoc.getCategory().equals("pet_vaccination")) {
            TalradorImageUtils.loadGigDocumentImage(getActivity(), mVaccinationImageView, Uri.parse(newDoc.getLocation()));
        }

        if (newDoc.getCategory().equals("pet_health")) {
            TalradorImageUtils.loadGigDocumentImage(getActivity(), mHealthImageView, Uri.parse(newDoc.getLocation()));
        }
    }

    public void onEvent(UpdateGigDocumentFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.error_gig_document_update);
    }

    /**
     * When visible, this refetches the documents and also patches the cached list at once, so the
     * image changes before the reload finishes.
     */
    public void onEvent(UploadGigDocumentSuccessEvent event) {
        // Ignored when the fragment is not visible, once the progress dialog from the upload is
        // closed.
        if (!isVisible()) {
            dismissProgressDialog();
            return;
        }
        // Starts the reload before the local patch; its result later replaces mDocuments entirely.
        getGigDocuments();

        Document newDoc = event.getDocument();

        for (Document oldDoc : mDocuments) {
            if (oldDoc.getCategory().equals(newDoc.getCategory())) {
                oldDoc.setLocation(newDoc.getLocation());
            }
        }

        if (newDoc.getCategory().equals("pet_vaccination")) {
            TalradorImageUtils.loadGigDocumentImage(getActivity(), mVaccinationImageView, Uri.parse(newDoc.getLocation()));
        }

        if (newDoc.getCategory().equals("pet_health")) {
            TalradorImageUtils.loadGigDocumentImage(getActivity(), mHealthImageView, Uri.parse(newDoc.getLocation()));
        }


    }

    public void onEvent(UploadGigDocumentFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.error_gig_document_update);
    }


    @Override
    protected boolean canNavigateNext() {
        // Moving on depends only on the second-stage checks; the description is not checked here.
        return validateSecondStage();
    }

    @Override
    protected void runValidation() {
        // Skipped while another wizard step is showing, so listeners firing on a hidden step leave
        // the navigation state alone.
        if (!isCurrentFragment()) {
            return;
        }
        super.runValidation();
        // With no description the base result stands; otherwise the second-stage result overrides
        // mNextEnabled.
        if (!TextUtils.isEmpty(mDescriptionEditText.getText())) {
            mNextEnabled = validateSecondStage();
        }
    }

    @Override
    protected boolean validateSecondStage() {

        // Stays 0 for an empty amount field, which then passes the amount checks.
        float extraCompensation = 0;

        // Exactly "$0" means no extra compensation. It clears any reason error and, except for pet
        // gigs, returns true before the pet document check below.
        if (mAmountEditText.getText().toString().equals("$0")) {
            mReasonEditText.setError(null);
            if (mEditGigWizard.getCategory() != FilterManager.Category.PET) {
                return true;
            }
        } else if (!TextUtils.isEmpty(mAmountEditText.getText())) {
            extraCompensation = TalradorNumberUtils.extractIntFromValue(mAmountEditText.getText().toString());
        }

        // Checked in order: an amount above 50 fails on the amount field, a positive amount
        // without a reason fails on the reason field, a pet gig then needs both documents, and
        // anything else passes. E.g. 60 fails, 20 with an empty reason fails, and 20 with a reason
        // on a non-pet gig passes.
        if (extraCompensation > 50) {
            mAmountEditText.setError("Maximum amount allowed is $50");
            return false;
        } else if (extraCompensation > 0 && TextUtils.isEmpty(mReasonEditText.getText())) {
            mReasonEditText.setError(getString(R.string.invalid_field_required));
            return false;


        } else if (mEditGigWizard.getCategory() == FilterManager.Category.PET) {
            GigDetail gigDetail = mEditGigWizard.getGigDetail();
            boolean isOnServer = gigDetail != null && gigDetail.getId() != 0 && gigDetail.isPending();
            // A pending saved gig is judged by the cached server documents, any other gig by the
            // documents picked into the wizard.
            return isOnServer ? hasPetDocumentsOnServer() : mEditGigWizard.hasPetDocuments();

        } else {
            return true;
        }
    }

    @Override
    protected void onSyncCreateGigWizard() {
        // Writes the fields back to the wizard; next and previous both call this.
        if (!TextUtils.isEmpty(mDescriptionEditText.getText())) {
            mEditGigWizard.setDescription(mDescriptionEditText.getText().toString());
        }

        // Exactly "$0" stores an incidentals line of 0 with no reason, replacing any earlier extra
        // compensation.
        if (mAmountEditText.getText().toString().equals("$0")) {
            Pricing pricing = new Pricing(new LineItem("incidentals", 0, null));
            mEditGigWizard.setPricing(pricing);
            return;
        }

        float extraCompensation = 0;
        if (!TextUtils.isEmpty(mAmountEditText.getText())) {
            extraCompensation = TalradorNumberUtils.extractIntFromValue(mAmountEditText.getText().toString());
        }

        // A positive amount stores an incidentals line with the amount and reason; an empty field
        // or other zero text leaves the wizard's pricing unchanged.
        if (extraCompensation > 0) {
            Pricing pricing = new Pricing(new LineItem("incidentals", extraCompensation, mReasonEditText.getText().toString()));
            mEditGigWizard.setPricing(pricing);
        }
    }

    @Override
    protected void sendMixPanelSaveEvent() {
        mMixpanelManager.sendStringEvent("gig saved", "gig stage saved at", "Create Gig Delivery Time");
    }

    @Override
    protected void sendMixPanelCreateGigEvent() {
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        // Nothing is sent when the wizard has no gig detail.
        if (gigDetail == null) {
            return;
        }

        mMixpanelManager.send(new EventBuilder.Builder("final details set")
                .build());
    }

    @Trace
    @OnClick(R.id.fragment_delivery_pet_vaccination_add_relativelayout)
    protected void onAddVaccinationClick() {
        // Check if permission is granted, if so start activity. Else request permissions.
        List<String> permissions = getRequiredPermissions();
        // Launches the photo picker with request code 0 when both permissions are held, otherwise
        // asks for the missing ones under code 4.
        if (permissions.isEmpty()) {
            startActivityForResult(mPhotoManager.newIntent(), 0);
        } else {
            requestPermissions(permissions.toArray(new String[permissions.size()]), 4);
        }
    }

    @Trace
    @OnClick(R.id.fragment_delivery_pet_health_add_relativelayout)
    protected void onAddHealthClick() {
        // Check if permission is granted, if so start activity. Else request permissions.
        List<String> permissions = getRequiredPermissions();
        if (permissions.isEmpty()) {
            // Same as the vaccination add, with request code 1.
            startActivityForResult(mPhotoManager.newIntent(), 1);
        } else {
            requestPermissions(permissions.toArray(new String[permissions.size()]), 4);
        }
    }

    @Trace
    @OnClick(R.id.fragment_delivery_pet_vaccination_edit_textview)
    protected void onUpdateVaccinationClick() {
        // Check if permission is granted, if so start activity. Else request permissions.
        List<String> permissions = getRequiredPermissions();
        if (permissions.isEmpty()) {
            // Replaces the vaccination document through request code 2.
            startActivityForResult(mPhotoManager.newIntent(), 2);
        } else {
            requestPermissions(permissions.toArray(new String[permissions.size()]), 4);
        }
    }

    @Trace
    @OnClick(R.id.fragment_delivery_pet_health_edit_textview)
    protected void onUpdateHealthClick() {
        // Check if permission is granted, if so start activity. Else request permissions.
        List<String> permissions = getRequiredPermissions();
        if (permissions.isEmpty()) {
            // Replaces the health document through request code 3.
            startActivityForResult(mPhotoManager.newIntent(), 3);
        } else {
            requestPermissions(permissions.toArray(new String[permissions.size()]), 4);
        }
    }

    @Trace
    @OnTextChanged(R.id.fragment_delivery_notes_edittext)
    protected void onDeliveryNotesTextChange(CharSequence s) {
        // A notes change can switch whether the second-stage check applies.
        runValidation();
    }

    @Trace
    @OnTextChanged(R.id.fragment_delivery_compensation_reason_edittext)
    protected void onExtraCompensationReasonTextChange(CharSequence s) {
        runValidation();
    }

    @Override
    public boolean next() {
        // Syncs before the analytics event; moving on is always allowed.
        onSyncCreateGigWizard();
        sendMixPanelCreateGigEvent();
        return true;
    }

    @Override
    public boolean previous() {
        // Also syncs when stepping back, so entered values are kept in the wizard.
        onSyncCreateGigWizard();
        return true;
    }

    @Override
    public void updateUI() {
        // Without a gig detail the fields are left untouched.
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        if (gigDetail == null) {
            return;
        }

        String description = gigDetail.getDescription();
        // Overwrites the field with the stored description, which onPause saved from it when
        // non-empty.
        mDescriptionEditText.setText(description);

        Pricing pricing = gigDetail.getPricing();

        if (pricing.hasExtraCompensation()) {
            LineItem extraCompensation = pricing.getExtraCompensation();
            // Written as a plain integer, e.g. 25 becomes "25"; setText triggers
            // mCurrencyTextWatcher, which turns it into "$25".
            NumberFormat format = NumberFormat.getIntegerInstance();
            mAmountEditText.setText(format.format(extraCompensation.getAmount()));
            mReasonEditText.setText(extraCompensation.getDescription());
        }
        if (gigDetail.getCategory() == FilterManager.Category.PET) {
            // Only shown, never hidden, by this method.
            mDocumentsLinearLayout.setVisibility(View.VISIBLE);
        }

        loadGigDocumentImages();

        // Validation runs last so it sees the refilled fields.
        runValidation();
    }

    // Gets the required permissions for getting a document image.
    private List<String> getRequiredPermissions() {
        // Lists CAMERA and WRITE_EXTERNAL_STORAGE only when not yet granted; an empty list means
        // the picker can start.
        List<String> permissions = new ArrayList<>();

        // Add required permissions fom user.
        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return permissions;
    }

    private void loadGigDocumentImages() {
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        if (gigDetail == null) {
            return;
        }

        Uri vaccinationUri = null;
        Uri healthUri = null;

        // Id 0 -> gig not created yet, use the locally picked documents
        if (gigDetail.getId() == 0) {
            vaccinationUri = mEditGigWizard.getLocalGigDocumentUri("pet_vaccination");
            healthUri = mEditGigWizard.getLocalGigDocumentUri("pet_health");

        } else if (mDocuments != null && !mDocuments.isEmpty()) {
            // When several documents share a category, the last one's location wins.
            for (Document document : mDocuments) {
                if (document.getCategory().equals("pet_vaccination")) {
                    vaccinationUri = Uri.parse(document.getLocation());
                }
                if (document.getCategory().equals("pet_health")) {
                    healthUri = Uri.parse(document.getLocation());
                }
            }
        }

        // Rows are only revealed here; a missing URI leaves its row as it was.
        if (vaccinationUri != null) {
            TalradorImageUtils.loadGigDocumentImage(getActivity(), mVaccinationImageView, vaccinationUri);
            mVaccinationAddTextView.setVisibility(View.GONE);
            mVaccinationRelativeLayout.setVisibility(View.VISIBLE);
        }

        if (healthUri != null) {
            TalradorImageUtils.loadGigDocumentImage(getActivity(), mHealthImageView, healthUri);
            mHealthAddTextView.setVisibility(View.GONE);
            mHealthRelativeLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Should follow a true result from isLoweringExtraCompensation, which stores the server amount
     * in mExistingExtraCompensation; the wizard pricing must already hold an extra compensation
     * line.
     */
    protected void revertBackExtraCompensation() {
        LineItem existingExtraCompensation = mEditGigWizard.getPricing().getExtraCompensation();
        existingExtraCompensation.setAmount(mExistingExtraCompensation);
        mEditGigWizard.setPricing(new Pricing(existingExtraCompensation));
        // Redraws so the amount field shows the restored value.
        updateUI();
    }

    /**
     * True only for a saved gig that is neither expired nor cancelled, has pending bids and has an
     * entered amount below the server's nonzero amount. E.g. server 30, entered 20 and one pending
     * bid gives true.
     */
    protected boolean isLoweringExtraCompensation() {
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        if (gigDetail == null || gigDetail.getId() == 0) {
            return false;
        }

        GigSummary gigSummary = mDataManager.getGigSummary(gigDetail.getId());
        if (gigSummary == null) {
            return false;
        }

        if (gigSummary.isExpired() || gigSummary.isCancelled()) {
            return false;
        }

        if (TextUtils.isEmpty(mAmountEditText.getText().toString())) {
            return false;
        }

        float enteredExtraCompensation = TalradorNumberUtils.extractIntFromValue(mAmountEditText.getText().toString());
        float existingExtraCompensation = gigSummary.getExtraCompensationAmount();

        // A zero server amount cannot be lowered, and returning here leaves
        // mExistingExtraCompensation unchanged.
        if (existingExtraCompensation == 0) {
            return false;
        }

        // Stored before the bid check, so it is updated even when the result is false.
        mExistingExtraCompensation = existingExtraCompensation;
        List<Bid> existingBids = mDataManager.getPendingBids(gigDetail.getId());
        boolean gigHasBids = existingBids != null && !existingBids.isEmpty();

        return gigHasBids && enteredExtraCompensation < existingExtraCompensation;

    }

    private void setupExtraCompensationUI() {
        // Reason and notes revalidate as they change and all three fields validate on focus
        // change; the amount text also goes through the currency watcher.
        addValidationOnTextChange(mReasonEditText, mDescriptionEditText);
        addValidationOnFocusChange(mAmountEditText, mReasonEditText, mDescriptionEditText);
        mAmountEditText.addTextChangedListener(mCurrencyTextWatcher);
    }

    private void addDocument(String category, Uri uri) {
        // Stores the file in the wizard first, then reads its URI back from there for display.
        mEditGigWizard.addGigDocumentFile(category, uri);

        switch (category) {
            case "pet_vaccination":
                TalradorImageUtils.loadGigDocumentImage(getActivity(), mVaccinationImageView,
                        mEditGigWizard.getLocalGigDocumentUri("pet_vaccination"));
                mVaccinationAddTextView.setVisibility(View.GONE);
                mVaccinationRelativeLayout.setVisibility(View.VISIBLE);
                break;

            case "pet_health":
                TalradorImageUtils.loadGigDocumentImage(getActivity(), mHealthImageView,
                        mEditGigWizard.getLocalGigDocumentUri("pet_health"));
                mHealthAddTextView.setVisibility(View.GONE);
                mHealthRelativeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void getGigDocuments() {
        GigDetail gigDetail = mEditGigWizard.getGigDetail();
        // Documents are only fetched for a saved pending gig; otherwise nothing is requested and
        // mDocuments stays as it was.
        boolean isOnServer = gigDetail != null && gigDetail.getId() != 0 && gigDetail.isPending();

        if (isOnServer) {
            showProgressDialog(R.string.please_wait);
            // The result arrives as LoadGigDocumentsSuccessEvent, which closes the dialog.
            mDataManager.getGigDocuments(gigDetail.getId());
        }
    }

    /**
     * Returns the first cached document id in the category, or 0 when the cache is null, empty or
     * has no match; callers treat 0 as no document.
     */
    private int getDocumentIdByCategory(String category) {
        if (mDocuments != null && !mDocuments.isEmpty()) {
            for (Document doc : mDocuments) {
                if (doc.getCategory().equals(category)) {
                    return doc.getId();
                }
            }
        }
        return 0;
    }

    /**
     * Requires both a vaccination and a health document in the cache; false while the cache is
     * null or empty.
     */
    public boolean hasPetDocumentsOnServer() {
        boolean hasVaccinations = false;
        boolean hasHealth = false;

        if (mDocuments == null || mDocuments.isEmpty())
            return false;
        for (Document document : mDocuments) {
            if (document.getCategory().equals("pet_vaccination")) {
                hasVaccinations = Uri.parse(document.getLocation()) != null;
            }
            if (document.getCategory().equals("pet_health")) {
                hasHealth = Uri.parse(document.getLocation()) != null;
            }
        }

        return hasVaccinations && hasHealth;
    }
}
