package com.talrador.android.app.controller.creategig;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorWizardActivity;
import com.talrador.android.app.controller.base.TalradorWizardFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.CreateGigFailureEvent;
import com.talrador.android.app.data.event.CreateGigSuccessEvent;
import com.talrador.android.app.data.event.GigImageDeleteSuccessEvent;
import com.talrador.android.app.data.event.PromotionEndedEvent;
import com.talrador.android.app.data.event.PromotionLimitedEvent;
import com.talrador.android.app.data.event.ShowLargeItemReminderEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.model.Pricing;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.util.TalradorImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Base class for create gig and update gig wizard activities.
 * 
 * This class provides methods for managing the provided gig details object and loads the price using
 * the data manager when the user reaches the last wizard screen.
 */
public abstract class EditGigActivity extends TalradorWizardActivity implements EditGigWizard {

    @Inject
    protected DataManager mDataManager;

    @Inject
    protected PhotoManager mPhotoManager;

    /** Model for the current gig details as we gather it along the course of the workflow */
    protected GigDetail mGigDetail;

    /**
     * Local image files selected by the user for this gig. They are attached to the gig when it is
     * saved.
     */
    protected Uri[] mLocalImageFileUris;

    /**
     * Local document files selected by the user for this gig, keyed by document type. They are
     * attached to the gig when it is saved.
     */
    protected ArrayMap<String, Uri> mLocalDocumentFileUris;

    /**
     * A collection keeping track of the user's choice to remove saved images on the server, keyed
     * by gig id.
     */
    protected HashMap<Integer, List<PackageImage>> mImagesToRemove = new HashMap<Integer, List<PackageImage>>();

    /**
     * Used internally during saving operations to keep track of the last locally saved gig's id.
     */
    private UUID mLatestLocalGigId;

    /**
     * If the activity is destroyed, keep track of the local Uris for the images. These images are
     * not persisted to the server until the gig is saved.
     */
    private static final String EXTRA_IMAGE_FILES = "EXTRA_IMAGE_FILES";

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override protected int getContentLayout() {
        return R.layout.activity_edit_gig;
    }

    /**
     * Loads the gig that is edited by this wizard.
     */
    protected abstract void loadGig();

    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        enableConnectivityAlert();

        // On restore, the gig comes from the bundle and loadGig() is not called. Document Uris are
        // not saved in the bundle, so they come back as an empty map.
        if (savedInstanceState != null) {
            // First check if we stored the gig in savedInstanceState
            mGigDetail = (GigDetail) savedInstanceState.getSerializable("EXTRA_GIG");
            // If the saved value cannot be read as Uri[], mLocalImageFileUris stays null. That is
            // why the image accessors check for null.
            try {
                Parcelable[] savedUris = savedInstanceState.getParcelableArray(EXTRA_IMAGE_FILES);
                if (savedUris != null) {
                    mLocalImageFileUris = Arrays.copyOf(savedUris, savedUris.length, Uri[].class);
                }
            } catch (Exception e) {
                Log.e(EditGigActivity.class.getSimpleName(), "Object[] cannot be cast to File[]");
            }
            mLocalDocumentFileUris = new ArrayMap<>();
        } else {
            // A fresh wizard has three photo slots. Indexes passed to addPhotoFile, getPhotoFile
            // and removeLocalImage must be below the array length.
            mLocalImageFileUris = new Uri[3];
            mLocalDocumentFileUris = new ArrayMap<>();
            loadGig();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.activity_create_gig, menu);
        return true;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {

        // Always show Save & Close
        menu.findItem(R.id.activity_edit_gig_save_and_close).setVisible(true);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.activity_edit_gig_save_and_close:
                saveGigDraftAndExit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only the gig and image Uris survive recreation. Selected documents are lost.
     */
    @Override protected void onSaveInstanceState(Bundle bundle) {

        super.onSaveInstanceState(bundle);
        bundle.putSerializable("EXTRA_GIG", mGigDetail);
        bundle.putSerializable(EXTRA_IMAGE_FILES, mLocalImageFileUris);
    }

    public abstract void onEvent(CreateGigSuccessEvent event);

    public abstract void onEvent(CreateGigFailureEvent event);

    public void onEvent(GigImageDeleteSuccessEvent event) {
        // The server deleted a tracked image, so the removals sent for this gig are done; the map
        // is keyed by gig id, not by image id
        mImagesToRemove.remove(mGigDetail.getId());
    }

    public void onEvent(PromotionEndedEvent event) {
        showPromotionEndedDialog();
    }

    public void onEvent(PromotionLimitedEvent event) {
        showPromotionLimitDialog();
    }

    public void onEvent(ShowLargeItemReminderEvent event) {
        showLargeItemReminderDialog();
    }

    /**
     * Save the current gig so that the user can later edit and post it.
     */
    private void saveGigDraftAndExit() {

        // Assumes every wizard page is an EditGigWizardFragment. The page's pending input is
        // synced into the gig before saving, so the draft includes it.
        final EditGigWizardFragment currentWizardFragment =
                (EditGigWizardFragment) mAdapter.getCurrentFragment();
        currentWizardFragment.onSyncCreateGigWizard();
        currentWizardFragment.sendMixPanelSaveEvent();
        // The wizard closes only when something was saved. With an empty gig and no photos, it
        // stays open and shows the not-saved toast.
        if (saveGig()) {
            finish();
            toast(R.string.your_gig_has_been_saved);
        } else {
            toast(R.string.your_gig_has_not_been_saved);
        }
    }

    /**
     * Displays Promotion Ended dialog.
     */
    private void showPromotionEndedDialog() {
        new AlertDialogFragment.Builder()
                .setTitleResId(R.string.promotion_ended_title)
                .setMessageResId(R.string.promotion_ended_message)
                .setPositiveButtonResId(android.R.string.ok)
                .build()
                .show(getSupportFragmentManager(), "EditGigActivity.PromotionEndedDialog");
    }

    private void showPromotionLimitDialog() {
        new AlertDialogFragment.Builder()
                .setTitleResId(R.string.promotion_limit_title)
                .setMessageResId(R.string.promotion_limit_message)
                .setPositiveButtonResId(android.R.string.ok)
                .build()
                .show(getSupportFragmentManager(), "EditGigActivity.PromotionLimitDialog");
    }

    /**
     * Request code 4 identifies this dialog in the dialog result callbacks.
     */
    private void showLowerCompensationConfirmationDialog() {
        new AlertDialogFragment.Builder()
                .setTitleResId(R.string.lower_compensation_confirmation_title)
                .setMessageResId(R.string.lower_compensation_confirmation_message)
                .setPositiveButtonResId(R.string.cancel)
                .setNegativeButtonResId(R.string.remove_offers)
                .setRequestCode(4)
                .build()
                .show(getSupportFragmentManager(), "EditGigSummaryFragment.LowerCompensationConfirm");
    }

    /**
     * Shows the large item reminder dialog fragment unless it is already shown.
     */
    private void showLargeItemReminderDialog() {
        // The tag check keeps repeated events from stacking copies of the dialog.
        // commitAllowingStateLoss lets the dialog be added even if the event arrives after state
        // was saved.
        String tag = LargeItemReminderDialogFragment.class.getSimpleName();
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            LargeItemReminderDialogFragment dialog = LargeItemReminderDialogFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Check to see if we need to save for later.
     * 
     * @return true if any data has been entered
     */
    protected boolean notEmpty() {

        // A selected photo alone is enough to count as entered data, even if every gig field is
        // empty.
        if (mLocalImageFileUris != null) {
            for (Uri imageFileUri : mLocalImageFileUris) {
                if (imageFileUri != null) {
                    return true;
                }
            }
        }

        return mGigDetail != null && !mGigDetail.isEmpty();
    }

    protected File getPhotoFile(int index) {
        return mLocalImageFileUris != null && mLocalImageFileUris[index] != null ? new File(mLocalImageFileUris[index].getPath())
                : null;
    }

    /**
     * Determines whether this step is the last screen.
     */
    private boolean isLastScreen() {
        // The pages are zero-based, so the last page index is getCount() - 1. With 5 pages, that
        // is index 4.
        return mViewPager.getCurrentItem() == mAdapter.getCount() - 1;
    }

    /**
     * Save any gig details information that has been entered.
     * 
     * @return true if the gig was saved locally
     */
    private boolean saveGig() {

        boolean success;

        // An empty gig is not saved, and mLatestLocalGigId keeps its previous value.
        if (notEmpty()) {

            // Put the Uri in the GigDetail so DataManager can turn them into proper files when
            // putting them on the upload queue.
            List<Uri> images = new ArrayList<>();
            if (mLocalImageFileUris != null) {
                for (Uri imageFileUri : mLocalImageFileUris) {
                    if (imageFileUri != null) {
                        images.add(imageFileUri);
                    }
                }
            }

            // Store pet documents that will be added to GigDetail
            HashMap<String, Uri> docUris = new HashMap<>();
            // Documents are attached only for PET gigs. For any other category, an empty map
            // replaces any earlier documents.
            if (mGigDetail.getCategory() == FilterManager.Category.PET) {
                for (String key : mLocalDocumentFileUris.keySet()) {
                    if (mLocalDocumentFileUris.get(key) != null) {
                        docUris.put(key, mLocalDocumentFileUris.get(key));
                    }
                }
            }

            mGigDetail.setGigDocumentFileUris(docUris);
            // Marks the gig as a draft owned by the current profile. saveGigLocally returns the
            // local id assigned to it.
            mGigDetail.setManagerProfileLite(mDataManager.getCurrentProfile());
            mGigDetail.setImageFileUris(images);
            mGigDetail.setSavedForLater(true);
            // Keeps the local id of the most recent save.
            mLatestLocalGigId = mDataManager.saveGigLocally(mGigDetail);
            success = true;
        } else {
            success = false;
        }

        return success;
    }

    protected void cancelGigCreation() {

        // With no gig loaded, nothing is removed, including local image and document files.
        if (mGigDetail == null) {
            return;
        }

        // First apply the pending image removals to the gig and reset them
        List<PackageImage> imagesForRemoval = mImagesToRemove.get(mGigDetail.getId());
        // Pending removals are applied to the gig first. The entry is then reset to an empty list,
        // so the same removals are not applied twice.
        if (imagesForRemoval != null && imagesForRemoval.size() > 0) {
            mGigDetail.updateImages(imagesForRemoval);
        }
        mImagesToRemove.put(mGigDetail.getId(), new ArrayList<PackageImage>());

        // Eliminate any traces of the gig and its images if the user decides to cancel out of it.
        mDataManager.removeLocallySavedGig(mGigDetail.getLocalId());

        // Deletes the photo and document files picked during this session, so a cancelled gig
        // leaves none of them on disk.
        if (mLocalImageFileUris != null) {
            for (Uri imageUri : mLocalImageFileUris) {
                File imageFile = imageUri != null ? new File(imageUri.getPath()) : null;
                if (imageFile != null && imageFile.exists()) {
                    TalradorImageUtils.removePhotoFile(this, imageFile);
                }
            }
        }

        if (mLocalDocumentFileUris != null) {
            for (String key : mLocalDocumentFileUris.keySet()) {
                Uri docUri = mLocalDocumentFileUris.get(key);
                File docFile = docUri != null ? new File(docUri.getPath()) : null;
                if (docFile != null && docFile.exists()) {
                    TalradorImageUtils.removePhotoFile(this, docFile);
                }
            }
        }
    }

    /**
     * Proceeds to the next screen of the workflow. If the user has just reached the last screen,
     * the GigDetail is sent to the server to get the price.
     */
    private void proceedToNextStep() {

        // Records whether the pager was already on the last page before advancing, so the price is
        // loaded only on the step that enters the last page. Calling next() again while on the
        // last page does not reload it.
        boolean wasOnSecondToLastScreen = isLastScreen();

        super.next();

        boolean isOnLastScreen = !wasOnSecondToLastScreen && isLastScreen();
        // A price request needs both locations. With either one missing, or no gig yet, the last
        // page opens without a price load.
        boolean isValidGigForTaskPriceCheck = !(mGigDetail == null
                || mGigDetail.getPickupLocation() == null
                || mGigDetail.getDeliveryLocation() == null);

        // When the user enters the last screen and has entered required location information,
        // retrieve the price from the server.
        if (isOnLastScreen && isValidGigForTaskPriceCheck) {
            showProgressDialog();
            mDataManager.loadGigPrice(mGigDetail);
        }
    }

    @Override public void setTitle(String title) {
        mGigDetail.setName(title);
    }

    @Override public void setDescription(String description) {
        mGigDetail.setDescription(description);
    }

    @Override public void setPickupLocation(NamedLocation namedLocation) {
        mGigDetail.setPickupLocation(namedLocation);
    }

    @Override public void setPickupContact(Person person) {
        mGigDetail.setPickupContact(person);
    }

    @Override public void setPickupContactToSelf() {
        Person contact = new Person(mDataManager.getCurrentProfileId());
        mGigDetail.setPickupContact(contact);
    }

    @Override public void setAnonymousPickup(String name, String contact) {
        mGigDetail.setAnonymousPickup(name, contact);
    }

    @Override public boolean isPickupContactSelf() {
        int userId = mDataManager.getCurrentProfileId();
        Person contact = mGigDetail.getPickupContact();
        // Any contact that is a profile counts as self, whatever its id.
        return (contact != null && contact.isSameAsProfileId(userId)) ||
                (contact != null && contact.isProfile());
    }

    @Override public void setDeliveryLocation(NamedLocation namedLocation) {
        mGigDetail.setDeliveryLocation(namedLocation);
    }

    @Override public void setDeliveryContact(Person person) {
        mGigDetail.setDeliveryContact(person);
    }

    @Override public void setDeliveryContactToSelf() {
        Person contact = new Person(mDataManager.getCurrentProfileId());
        mGigDetail.setDeliveryContact(contact);
    }

    @Override public boolean isDeliveryContactSelf() {
        int userId = mDataManager.getCurrentProfileId();
        Person contact = mGigDetail.getDeliveryContact();
        return (contact != null && contact.isSameAsProfileId(userId)) ||
                (contact != null && contact.isProfile());
    }

    @Override public void setDeliveryDeadline(DateTime deadline) {
        mGigDetail.setDeliveryDeadline(deadline);
    }

    @Override public void setDeliveryConfirmationRequired(boolean deliveryConfirmationRequired) {
        mGigDetail.setDeliveryConfirmationRequired(deliveryConfirmationRequired);
    }

    @Override public void setDeliveryConfirmationToggled(boolean toggled) {
        mGigDetail.setDeliveryConfirmationToggled(toggled);
    }

    @Override public void setDeliveryDeadlineUpdate(String deliveryDeadlineUpdate) {
        mGigDetail.setDeliveryDeadlineUpdate(deliveryDeadlineUpdate);
    }

    @Override public void setPickupTime(DateTime pickupTime) {
        mGigDetail.setPickupTime(pickupTime);
    }

    @Override public DateTime getPickupTime() {
        return mGigDetail.getPickupTime();
    }

    @Override public GigDetail getGigDetail() {
        return mGigDetail;
    }

    @Override public void addPhotoFile(int index, Uri imageFileUri) {

        // Remove the old file if it is replaced by a different one.
        File oldFile = mLocalImageFileUris[index] != null ? new File(mLocalImageFileUris[index].getPath()) : null;
        File newFile = new File(imageFileUri.getPath());
        // The new Uri is stored first. The old file is deleted only when it is a different path
        // that still exists, so re-selecting the same file keeps it.
        mLocalImageFileUris[index] = imageFileUri;
        if (oldFile != null && !oldFile.equals(newFile) && oldFile.exists()) {
            TalradorImageUtils.removePhotoFile(this, oldFile);
        }
    }

    @Override public Uri getPhotoUriFromLocalImageArray(int index) {
        // Rebuilds a file Uri from the stored Uri's path. Returns null for an empty or
        // out-of-range-free null slot.
        File photoFile = getPhotoFile(index);
        return (photoFile != null ? Uri.fromFile(photoFile) : null);
    }

    @Override public Uri[] getPhotoUris() {
        // Returns one entry per slot, with null for empty slots. When no image array exists, it
        // returns an empty array.
        if (mLocalImageFileUris == null) {
            return new Uri[0];
        }
        Uri[] uris = new Uri[mLocalImageFileUris.length];
        for (int i = 0; i < mLocalImageFileUris.length; i++) {
            uris[i] = getPhotoUriFromLocalImageArray(i);
        }
        return uris;
    }

    @Override public void addGigDocumentFile(String key, Uri fileUri) {
        // Remove the old file if it is replaced by a different one.
        File oldFile = mLocalDocumentFileUris.get(key) != null ? new File(mLocalDocumentFileUris
                .get(key).getPath()) : null;
        File newFile = new File(fileUri.getPath());
        // Same replace rule as photos: a document replaced by a different file deletes the old
        // file, keyed by document type.
        mLocalDocumentFileUris.put(key, fileUri);
        if (oldFile != null && !oldFile.equals(newFile) && oldFile.exists()) {
            TalradorImageUtils.removePhotoFile(this, oldFile);
        }
    }

    @Override public Uri getLocalGigDocumentUri(String key) {
        return mLocalDocumentFileUris == null ? null : mLocalDocumentFileUris.get(key);
    }

    /**
     * Both the vaccination and the health document must be selected. Either one alone returns
     * false.
     */
    @Override public boolean hasPetDocuments() {
        if (mLocalDocumentFileUris == null)
            return false;
        boolean vaccinationDocSet = mLocalDocumentFileUris.get("pet_vaccination") != null;
        boolean healthDocSet = mLocalDocumentFileUris.get("pet_health") != null;
        return vaccinationDocSet && healthDocSet;
    }

    @Override
    public void saveGigLocally() {
        saveGig();
    }

    @Override protected void next() {
        TalradorWizardFragment currentFragment = currentFragment();
        // When extra compensation is being lowered, the wizard does not advance here. It advances
        // only from onDialogNegativeResult once the user confirms.
        if (currentFragment instanceof DeliveryTimeFragment && ((DeliveryTimeFragment) currentFragment).isLoweringExtraCompensation()) {
            // we're lowering extra compensation. alert the user to figure out what he wants to do
            showLowerCompensationConfirmationDialog();
        } else {
            proceedToNextStep();
        }
    }

    /**
     * Runs for every request code except 4, whose positive button is labeled cancel and only
     * dismisses the dialog. It discards the local gig and its files, then closes the wizard.
     */
    @Override public void onDialogPositiveResult(int requestCode) {
        if (requestCode == 4) {
            return;
        }
        cancelGigCreation();
        finish();
    }

    @Override public void onDialogNeutralResult(int requestCode) {
        saveGigDraftAndExit();
    }

    @Override public void onDialogNegativeResult(int requestCode) {
        // Request code 4 is the lower compensation dialog. Its negative button (remove offers) is
        // the one that lets the wizard advance.
        if (requestCode == 4) {
            // go ahead and continue to the next step
            proceedToNextStep();
        }
    }

    @Override public void removeLocalImage(int index) {
        // Clears the slot, then packs the remaining Uris to the front and keeps the array length.
        // For example, removing index 0 from [a, b, c] gives [b, c, null], so the indexes of later
        // photos shift down by one.
        mLocalImageFileUris[index] = null;
        Uri[] uris = new Uri[mLocalImageFileUris.length];
        int i = 0;
        for (Uri imageFileUri : mLocalImageFileUris) {
            if (imageFileUri != null) {
                uris[i++] = imageFileUri;
            }
        }
        mLocalImageFileUris = uris;
    }

    @Override public void updatePostGigButton() {
        // for use by subclass
    }

    /**
     * Triggers a UI update on the existing page that is displayed.
     */
    protected void updateCurrentFragment() {
        TalradorWizardFragment fragment = mAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.updateUI();
        }
    }

    @Override public float getDeclaredValue() {
        // Returns 0 when no gig is loaded yet.
        return mGigDetail != null ? mGigDetail.getDeclaredValue() : 0f;
    }

    @Override public void setDeclaredValue(float value) {
        mGigDetail.setDeclaredValue(value);
    }

    @Override public void setSize(FilterManager.PackageSize size) {
        mGigDetail.setSize(size);
    }

    @Override public void setImages(List<PackageImage> images) {
        mGigDetail.setImages(images);
    }

    @Override public void setDeclineInsurance(Boolean declineInsurance) {
        mGigDetail.setDeclineInsurance(declineInsurance);
    }

    @Override public FilterManager.Category getCategory() {
        return mGigDetail.getCategory();
    }

    @Override public void setCategory(FilterManager.Category category) {
        mGigDetail.setCategory(category);
    }

    @Override public Boolean getDeclineInsurance() {
        return mGigDetail.isDeclineInsurance();
    }

    @Override public void setPrice(float estimatedPrice) {
        // Updates the existing Pricing object in place and sets it back, so the gig must already
        // have pricing.
        Pricing pricing = mGigDetail.getPricing();
        pricing.setTotalPrice(estimatedPrice);
        mGigDetail.setPricing(pricing);
    }

    @Override public void setDistance(float distance) {
        mGigDetail.setDistance(distance);
    }

    @Override public void setPricing(Pricing pricing) {
        mGigDetail.setPricing(pricing);
    }

    @Override public Pricing getPricing() {
        return mGigDetail.getPricing();
    }
}
