/*
 * Edits an existing gig through a five-step wizard. It copies a stored gig into `mGigDetail` and
 * keeps an array of that gig's remote image locations. Photo slots resolve to a local file when
 * one exists and otherwise to the remote location at the same index. Images the user removes are
 * queued by gig id, deleted on submit just before the update is sent, and the success or failure
 * event then closes or keeps the screen. A cancelled, completed or expired gig is treated as a
 * re-post, so it gets different button, progress and toast strings.
 */
package com.talrador.android.app.controller.creategig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorWizardActivity;
import com.talrador.android.app.controller.base.TalradorWizardFragment;
import com.talrador.android.app.data.event.AddExtraCompensationEvent;
import com.talrador.android.app.data.event.CreateGigFailureEvent;
import com.talrador.android.app.data.event.CreateGigSuccessEvent;
import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.createeditgigs.EditGigDeliveryLocationScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.createeditgigs.EditGigDeliveryTimeScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.createeditgigs.EditGigDetailScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.createeditgigs.EditGigPickupLocationScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.createeditgigs.EditGigSummaryScreenEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.PackageImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Updates an existing gig, manages fragment navigation and hands the updated GigDetail
 * to the DataManager to be sent to the server.
 */

public class UpdateGigActivity extends EditGigActivity {

    /**
     * Remote image locations in the order of `mGigDetail.getGigImages()`; index i backs photo slot
     * i when that slot has no local file. Rebuilt after loading and after every removal, and kept
     * across recreation through the saved-state bundle.
     */
    private String[] mGigRemoteImageLocations;

    // intent key for edit gig activity
    private static final String EXTRA_REMOTE_GIG_ID = "EXTRA_REMOTE_GIG_ID";
    /**
     * Holds a pager index. When present, `loadGig` also keeps the original delivery deadline if it
     * is still in the future.
     */
    private static final String EXTRA_UPDATE_GIG_INITIAL_TAB = "EXTRA_UPDATE_GIG_INITIAL_TAB";
    /**
     * Used only as a saved-instance-state key, never as an intent extra.
     */
    private static final String EXTRA_REMOTE_IMAGE_URIS = "UpdateGigActivity.EXTRA_REMOTE_IMAGE_URIS";

    public static Intent newIntent(Context context) {
        return new Intent(context, UpdateGigActivity.class);
    }

    public static Intent newIntent(Context context, Integer gigId) {
        Intent ret = newIntent(context);
        ret.putExtra(EXTRA_REMOTE_GIG_ID, gigId);
        return ret;
    }

    /**
     * With `jumpToDeliveryTime` false the tab extra stays absent, so `loadGig` clears the deadline
     * and stays on the first step.
     */
    public static Intent newIntent(Context context, Integer gigId, boolean jumpToDeliveryTime) {
        Intent ret = newIntent(context, gigId);
        if (jumpToDeliveryTime) {
            ret.putExtra(EXTRA_UPDATE_GIG_INITIAL_TAB, UpdateGigFragmentType.DELIVERY_TIME.getIndex());
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the image locations after recreation; on a fresh launch the field is filled
        // once `createRemoteGigImagesUriArray` runs.
        if (savedInstanceState != null) {
            mGigRemoteImageLocations = (String[]) savedInstanceState.getSerializable(EXTRA_REMOTE_IMAGE_URIS);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // hide saveandclose
        menu.findItem(R.id.activity_edit_gig_save_and_close).setVisible(false);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_REMOTE_IMAGE_URIS, mGigRemoteImageLocations);
    }

    @Override
    public TalradorWizardActivity.WizardFragmentAdapter newAdapter() {
        return new UpdateGigWizardAdapter(getSupportFragmentManager());
    }

    @Override
    public void sendCompleteGigToServer() {
        // `loadGig` usually leaves the deadline null, so the user must pick one on the delivery
        // time step before the update can go out.
        if (mGigDetail.getDeliveryDeadline() == null) {
            toast("Your Delivery Deadline needs to be updated");
            return;
        }

        // An active gig gets the edit message; if any one of completed, cancelled or expired is
        // true, the re-post message is shown instead.
        int progressDialogMessageResId = !mGigDetail.isCompleted()
                && !mGigDetail.isCancelled()
                && !mGigDetail.isExpired() ?
                R.string.edit_gig_progress_message : R.string.repost_gig_progress_message;
        showProgressDialog(progressDialogMessageResId);
        // Deletions are sent before the update, using the list that `removeLocalImage` built under
        // this gig's id.
        mDataManager.deleteImagesFromServer(mGigDetail.getId(), mImagesToRemove.get(mGigDetail.getId()));
        mDataManager.updateGig(mGigDetail, mLocalImageFileUris);
    }

    @Override
    public void sendCompleteGigToServerChecker() {
        // There is no extra pre-submit check in this flow, so the checker sends straight away.
        sendCompleteGigToServer();
    }

    @Override
    protected void loadGig() {
        // check for a gig id
        if (!getIntent().hasExtra(EXTRA_REMOTE_GIG_ID)) {
            // no gig id, we can only edit an existing saved gig.
            return;
        }

        // `newIntent` passes an `Integer` object, which binds to `putExtra`'s Serializable
        // overload, so it is read back with `getSerializableExtra`.
        Integer remoteGigId = (Integer) getIntent().getSerializableExtra(EXTRA_REMOTE_GIG_ID);
        final GigDetail originalGig = mDataManager.getGigDetail(remoteGigId);

        // check that we have the right gig in hand
        if (originalGig == null) {
            // could not resolve the remote gig id against the DataManager gig loaded list
            return;
        }

        // Builds a new `GigDetail` with the same id and copies the listed fields one at a time;
        // any field not set here is not carried into the update.
        mGigDetail = new GigDetail(originalGig.getId());
        mGigDetail.setDeclaredValue(originalGig.getDeclaredValue());
        mGigDetail.setDescription(originalGig.getDescription());
        mGigDetail.setName(originalGig.getName());
        mGigDetail.setSize(originalGig.getSize());
        mGigDetail.setPickupLocation(originalGig.getPickupLocation());
        mGigDetail.setPickupContact(originalGig.getPickupContact());
        mGigDetail.setPickupTime(originalGig.getPickupTime());
        mGigDetail.setDeliveryLocation(originalGig.getDeliveryLocation());
        mGigDetail.setDeliveryContact(originalGig.getDeliveryContact());
        mGigDetail.setStatus(originalGig.getStatus());
        mGigDetail.setCategory(originalGig.getCategory());
        mGigDetail.setDeclineInsurance(originalGig.isDeclineInsurance());
        mGigDetail.setImages(originalGig.getImages());
        mGigDetail.setPricing(originalGig.getPricing());
        mGigDetail.setDeliveryConfirmationRequired(originalGig.isDeliveryConfirmationRequired());
        // The deadline starts cleared and is restored below only when an initial tab was
        // requested.
        mGigDetail.setDeliveryDeadline(null);

        // Must run after `setImages`, because it reads the copied image list.
        createRemoteGigImagesUriArray();

        // check to see if we have an initial tab index set
        if (!getIntent().hasExtra(EXTRA_UPDATE_GIG_INITIAL_TAB)) {
            return;
        }

        // set the gig details delivery deadline to a non-expired one or null if none are available
        DateTime deliveryDeadline = originalGig.getDeliveryDeadline() != null
                && originalGig.getDeliveryDeadline().isAfter(new DateTime())
                ? originalGig.getDeliveryDeadline() : null;

        mGigDetail.setDeliveryDeadline(deliveryDeadline);

        // The default of -1 is never used, because the extra's presence was checked above.
        int stepToJumpTo = getIntent().getIntExtra(EXTRA_UPDATE_GIG_INITIAL_TAB, -1);
        mViewPager.setCurrentItem(stepToJumpTo, true);
    }

    @Override
    public void onBackPressed() {
        // On any step past the first, back moves one step; only on step 0 does it reach the
        // superclass.
        if (mViewPager.getCurrentItem() > 0) {
            previous();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Gives an empty array when the gig has no image list; otherwise it stores one location per
     * entry of `getGigImages()`, in the same order.
     */
    public void createRemoteGigImagesUriArray() {
        List<PackageImage> loadedGigImages = mGigDetail.getImages();
        if (loadedGigImages != null) {
            List<PackageImage> gigImages = mGigDetail.getGigImages();
            mGigRemoteImageLocations = new String[gigImages.size()];
            for (int i = 0; i < gigImages.size(); i++) {
                mGigRemoteImageLocations[i] = gigImages.get(i).getLocation();
            }
        } else {
            mGigRemoteImageLocations = new String[0];
        }
    }

    /**
     * If the slot resolves to the location of an original gig image, that image is queued for
     * server deletion and dropped from the gig. The local slot is then cleared, and the array is
     * rebuilt so later remote images shift down. For example, with remote [a,b,c], removing index
     * 1 queues b and leaves [a,c], so slot 1 now shows c.
     */
    @Override
    public void removeLocalImage(int index) {
        // first manage whether or not we need to remove the remote image
        if (getPhotoUriFromLocalImageArray(index) != null
                && mGigRemoteImageLocations != null
                && mGigDetail.getImages() != null) {

            // Compared as a string, so a slot backed by a local file URI matches no remote
            // location and queues nothing.
            final String removedImageFromLocation = getPhotoUriFromLocalImageArray(index).toString();
            for (PackageImage originalGigImage : mGigDetail.getGigImages()) {
                if (originalGigImage.getLocation().equals(removedImageFromLocation)) {
                    // we have an image that needs to be deleted from the server
                    List<PackageImage> deletedImageList = mImagesToRemove.get(mGigDetail.getId());
                    if (deletedImageList == null) {
                        deletedImageList = new ArrayList<>();
                        // The first removal for this gig creates and registers its list; later
                        // removals append to it.
                        mImagesToRemove.put(mGigDetail.getId(), deletedImageList);
                    }
                    deletedImageList.add(originalGigImage);
                    mGigDetail.getImages().remove(originalGigImage);
                }
            }
        }

        // then do the local
        super.removeLocalImage(index);

        // always recreate the remote image gig array.
        createRemoteGigImagesUriArray();
    }

    @Override
    public Uri getPhotoUriFromLocalImageArray(int index) {
        // A local file at this index takes precedence over the remote location.
        File f = getPhotoFile(index);
        if (f != null && f.exists()) {
            return Uri.fromFile(f);
        } else if (mGigRemoteImageLocations != null && mGigRemoteImageLocations.length > index) {
            return Uri.parse(mGigRemoteImageLocations[index]);
        }

        return null;
    }

    @Override
    public Uri[] getPhotoUris() {
        int localLength = super.getPhotoUris().length;
        if (mGigRemoteImageLocations == null) {
            // Until the remote array exists, no URIs are returned, even if local photos are
            // present.
            return new Uri[0];
        }
        int max = 3;
        // The slot count is the larger of the local and remote counts, capped at 3. For example,
        // local 1 and remote 2 give 2; local 0 and remote 5 give 3.
        int required = Math.min(max, Math.max(localLength, mGigRemoteImageLocations.length));
        Uri[] ret = new Uri[required];
        for (int i = 0; i < required; i++) {
            ret[i] = getPhotoUriFromLocalImageArray(i);
        }
        return ret;
    }

    @Override
    public void setDeclaredValue(float declaredValue) {
        // Writes directly to the gig being edited.
        mGigDetail.setDeclaredValue(declaredValue);
    }

    @Override
    public int getSubmitButtonText() {
        // The same state test as the progress message chooses between the update and re-post
        // labels.
        return !mGigDetail.isCancelled()
                && !mGigDetail.isCompleted()
                && !mGigDetail.isExpired()
                ? R.string.update_this_gig : R.string.re_post_this_gig;
    }

    @Override
    public void updateSkipMenuItem() {
        // do nothing
    }

    @Override
    protected AlertDialogFragment createExitConfirmationDialog() {
        return new AlertDialogFragment.Builder()
                .setTitleResId(R.string.edit_gig_exit_confirmation_title)
                .setMessageResId(R.string.edit_gig_exit_confirmation_message)
                .setPositiveButtonResId(R.string.discard)
                .setNegativeButtonResId(R.string.cancel)
                .setRequestCode(0)
                .build();
    }

    @Override
    protected TalradorAnalyticScreenEvent getScreenEventForPagerPosition(int position) {
        // Maps the pager position to the analytics event of the matching step.
        return UpdateGigFragmentType.enumForIndex(position).getScreenEvent();
    }

    ///////////////////////////////////////////
    // Overriding superclass event callbacks //
    ///////////////////////////////////////////
    @Override
    public void onEvent(CreateGigSuccessEvent event) {
        // Uses the same state test, in negated form, to choose the re-post or edit success toast.
        int messageResId = mGigDetail.isCancelled() || mGigDetail.isCompleted() || mGigDetail.isExpired() ?
                R.string.re_post_gig_success_toast :
                R.string.edit_gig_success_toast;
        toast(messageResId);
        dismissProgressDialog();
        // The screen closes only on success; on failure it stays open with the user's edits so
        // they can resubmit.
        finish();
    }

    @Override
    public void onEvent(CreateGigFailureEvent event) {
        toast(R.string.edit_gig_failure_toast);
        dismissProgressDialog();
    }

    public void onEvent(AddExtraCompensationEvent event) {
        // Moves the pager to the delivery time step with animation.
        mViewPager.setCurrentItem(UpdateGigFragmentType.DELIVERY_TIME.getIndex(), true);
    }

    @Override
    public void onDialogPositiveResult(int requestCode) {
        // Code 1 submits the gig. Code 4 reverts extra compensation, but only when the delivery
        // time step is showing. Every other code, including 0 from the exit dialog, cancels the
        // edit and closes.
        if (requestCode == 1) {
            sendCompleteGigToServer();
        } else if (requestCode == 4) {
            final TalradorWizardFragment currentFragment = currentFragment();
            if (currentFragment instanceof DeliveryTimeFragment) {
                ((DeliveryTimeFragment) currentFragment).revertBackExtraCompensation();
            }
        } else {
            cancelGigCreation();
            finish();
        }
    }
    ///////////////////////////////////////////
    // END superclass event callbacks        //
    ///////////////////////////////////////////

    private class UpdateGigWizardAdapter extends TalradorWizardActivity.WizardFragmentAdapter {

        UpdateGigWizardAdapter(FragmentManager mgr) {
            super(mgr);
        }

        @Override
        public TalradorWizardFragment getItem(int i) {
            // A new fragment is created for each requested position, chosen by the step mapped to
            // that index.
            UpdateGigFragmentType fragmentType = UpdateGigFragmentType.enumForIndex(i);
            TalradorWizardFragment ret = null;
            switch (fragmentType) {
                case PACKAGE_DETAILS:
                    ret = PackageDetailsFragment.newInstance();
                    break;
                case PICKUP_LOCATION:
                    ret = PickupLocationFragment.newInstance();
                    break;
                case DELIVERY_LOCATION:
                    ret = DeliveryLocationFragment.newInstance();
                    break;
                case DELIVERY_TIME:
                    ret = DeliveryTimeFragment.newInstance();
                    break;
                case SUMMARY:
                    ret = EditGigSummaryFragment.newInstance();
                    break;
            }

            // The first step cannot navigate back, which matches `onBackPressed` handing step 0 to
            // the superclass.
            if (ret != null && i == 0) {
                ret.setCanNavigatePrevious(false);
            }

            return ret;
        }

        @Override
        public int getCount() {
            // Five steps, one per enum constant.
            return UpdateGigFragmentType.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            UpdateGigFragmentType fragmentType = UpdateGigFragmentType.enumForIndex(position);
            return getString(fragmentType.getTitleResId());
        }

        @Override
        public boolean isFragmentSkippable(int position) {
            // No update step may be skipped.
            return false;
        }
    }

    /**
     * Each step's index equals its pager position and its declaration order. It carries the tab
     * title resource and the analytics screen event used for that position.
     */
    private enum UpdateGigFragmentType {
        PACKAGE_DETAILS(0, R.string.new_gig, new EditGigDetailScreenEvent()),
        PICKUP_LOCATION(1, R.string.pickup, new EditGigPickupLocationScreenEvent()),
        DELIVERY_LOCATION(2, R.string.delivery, new EditGigDeliveryLocationScreenEvent()),
        DELIVERY_TIME(3, R.string.final_details, new EditGigDeliveryTimeScreenEvent()),
        SUMMARY(4, R.string.gig_summary, new EditGigSummaryScreenEvent());

        private int mIndex;
        private int mTitleResId;
        private TalradorAnalyticScreenEvent mScreenEvent;

        UpdateGigFragmentType(int index, int titleResIg, TalradorAnalyticScreenEvent screenEvent) {
            mIndex = index;
            mTitleResId = titleResIg;
            mScreenEvent = screenEvent;
        }

        /**
         * Linear search over the five constants; an index that matches none returns null.
         */
        public static UpdateGigFragmentType enumForIndex(int index) {
            for (UpdateGigFragmentType type : UpdateGigFragmentType.values()) {
                if (type.getIndex() == index) {
                    return type;
                }
            }
            return null;
        }

        public int getIndex() { return mIndex; }

        public int getTitleResId() { return mTitleResId; }

        public TalradorAnalyticScreenEvent getScreenEvent() { return mScreenEvent; }
    }
}
