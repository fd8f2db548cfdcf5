/*
 * Runs the five-page wizard that posts a new gig, building on the edit-gig flow with its own
 * loading, submission and promo-code handling. On start it loads either a locally saved draft
 * named by the intent's UUID extra or asks the data manager for a template. Both the success and
 * failure template events call getGigTemplate to fill mGigDetail. Images are reloaded through the
 * photo manager, and for a template the write-storage permission is checked first, with the
 * request-code-2 result resuming the load. Submission shows a progress dialog and calls createGig;
 * success removes the local draft and finishes, failure only toasts.
 */
package com.talrador.android.app.controller.creategig;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorWizardActivity;
import com.talrador.android.app.controller.base.TalradorWizardFragment;
import com.talrador.android.app.controller.chaching.ChaChingActivity;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.event.AddExtraCompensationEvent;
import com.talrador.android.app.data.event.CreateGigFailureEvent;
import com.talrador.android.app.data.event.CreateGigSuccessEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadGigTemplateFailure;
import com.talrador.android.app.data.event.LoadGigTemplateSuccess;
import com.talrador.android.app.data.event.RedeemPromoCodeFailureEvent;
import com.talrador.android.app.data.event.RedeemPromoCodeSuccessEvent;
import com.talrador.android.app.data.event.analytics.push.BasicUserEngagementRedeemAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.createeditgigs.CreateGigDeliveryLocationScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.createeditgigs.CreateGigDeliveryTimeScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.createeditgigs.CreateGigDetailScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.createeditgigs.CreateGigPickupLocationScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.createeditgigs.CreateGigSummaryScreenEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.util.TalradorPermissionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class CreateGigActivity extends EditGigActivity
{

    private static final String TAG = "CreateGigActivity";

    /**
     * Intent without a draft id, so loadGig takes the template path.
     */
    public static Intent newIntent(@NonNull final Context context)
    {
        return new Intent(context, CreateGigActivity.class);
    }

    public static Intent newIntent(@NonNull final Context context, @NonNull final UUID localGigId)
    {
        final Intent intent = CreateGigActivity.newIntent(context);
        // The UUID is stored as a Serializable and read back in loadGig with getSerializableExtra
        // under this same key, so the two key strings must stay identical.
        intent.putExtra("EXTRA_LOCAL_GIG_ID", localGigId);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Neither newIntent overload sets this extra, so callers that want a redemption add it
        // themselves; a missing or empty code skips redemption.
        final String promoCode = getIntent().getStringExtra("EXTRA_PROMO_CODE");

        // The class simple name is passed as the tag so that onEvent(RedeemPromoCodeSuccessEvent)
        // reacts only to redemptions this screen started; either result event dismisses the dialog
        // shown here.
        if (!TextUtils.isEmpty(promoCode)) {
            showProgressDialog(R.string.please_wait);
            mDataManager.redeemPromoCode(promoCode, CreateGigActivity.class.getSimpleName());
        }

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults
    )
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Code 2 is the request code getGigTemplate passes to requestPermission for
            // WRITE_EXTERNAL_STORAGE.
            case 2:

                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "Permission WRITE_STORAGE Granted!");

                    if(mGigDetail != null) {
                        loadGigImageFromUri(mGigDetail);
                    }

                } else {

                    Log.d(TAG, "Permission WRITE_STORAGE Denied!");

                    // When shouldShowExplanation returns false, a separate
                    // PermissionRequestActivity is opened for the same permission; otherwise
                    // nothing more happens here.
                    if(!TalradorPermissionUtils.shouldShowExplanation(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        startActivity(PermissionRequestActivity.newIntent(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }

                }

                break;
        }
    }

    @Override
    public void onEvent(final CreateGigSuccessEvent event)
    {
        // The server has accepted the gig, so the locally saved copy keyed by its local id is
        // removed, then the submission progress dialog is closed and the activity finishes.
        mDataManager.removeLocallySavedGig(mGigDetail.getLocalId());
        toast(R.string.create_gig_success_toast);

        dismissProgressDialog();

        finish();
    }

    @Override
    public void onEvent(final CreateGigFailureEvent event)
    {
        // The activity stays open with mGigDetail unchanged, so posting can be tried again.
        toast(R.string.create_gig_failure_toast);
        dismissProgressDialog();
    }

    /**
     * Both template outcomes end in getGigTemplate, which falls back to an empty GigDetail when
     * the data manager has no template.
     */
    public void onEvent(@NonNull final LoadGigTemplateSuccess loadGigTemplateSuccess)
    {
        getGigTemplate();
    }

    public void onEvent(@NonNull final LoadGigTemplateFailure loadGigTemplateFailure)
    {
        getGigTemplate();
    }

    public void onEvent(final RedeemPromoCodeSuccessEvent redeemPromoCodeSuccessEvent)
    {
        // The tag is checked for emptiness before equals. Redemptions tagged by other screens are
        // ignored entirely, including their progress dialog.
        if (!TextUtils.isEmpty(redeemPromoCodeSuccessEvent.getTag())
                && redeemPromoCodeSuccessEvent.getTag().equals(CreateGigActivity.class.getSimpleName())) {

            dismissProgressDialog();

            final int amount = redeemPromoCodeSuccessEvent.getAmount();

            // The engagement analytics event is posted only when the event carries a promo code.
            if (!TextUtils.isEmpty(redeemPromoCodeSuccessEvent.getPromoCode())) {
                EventHelper.postEvent(new BasicUserEngagementRedeemAnalyticEvent(redeemPromoCodeSuccessEvent.getPromoCode()));
            }

            // The redeemed amount is passed to ChaChingActivity, which opens on top of the wizard.
            startActivity(ChaChingActivity.newIntent(this, amount));

        }
    }

    public void onEvent(final RedeemPromoCodeFailureEvent redeemPromoCodeFailureEvent)
    {
        // Unlike the success handler, there is no tag check here.
        dismissProgressDialog();
    }

    public void onEvent(@NonNull final AddExtraCompensationEvent addExtraCompensationEvent)
    {
        // Jumps with animation to the DELIVERY_TIME page, index 3.
        mViewPager.setCurrentItem(CreateGigFragmentType.DELIVERY_TIME.getIndex(), true);
    }

    @Override
    public void sendCompleteGigToServer()
    {
        showProgressDialog(R.string.create_gig_progress_message);
        // Sends the gig together with the image URIs collected in mLocalImageFileUris; the dialog
        // is closed by the create success or failure event.
        mDataManager.createGig(mGigDetail, mLocalImageFileUris);
    }

    @Override
    public void sendCompleteGigToServerChecker()
    {
        // No extra check is made before submitting on this screen.
        sendCompleteGigToServer();
    }

    @Override
    public void updatePostGigButton()
    {
        // The wizard's next button acts as the submit button: its label comes from
        // getSubmitButtonText and it is always enabled.
        final Button postGigButton = (Button) findViewById(R.id.wizard_next);
        postGigButton.setText(getSubmitButtonText());
        postGigButton.setEnabled(true);

    }

    @Override
    public void setDeclaredValue(float value)
    {

        mGigDetail.setDeclaredValue(value);

    }

    @Override
    protected void loadGig()
    {

        final Intent intent = getIntent();

        // A draft id means restore the saved draft; without one the template is loaded
        // asynchronously.
        if (intent.hasExtra("EXTRA_LOCAL_GIG_ID"))
        {
            final UUID localGigId = (UUID) intent.getSerializableExtra("EXTRA_LOCAL_GIG_ID");
            mGigDetail = mDataManager.getLocallySavedGig(localGigId);

            // An id with no saved gig gives a fresh empty GigDetail and skips all the restoring
            // below.
            if(mGigDetail == null)
            {
                mGigDetail = new GigDetail();
            }
            else
            {
                // The saved delivery deadline is discarded, so a reopened draft has no deadline.
                mGigDetail.setDeliveryDeadline(null);

                Profile local = mDataManager.getCurrentProfile();
                // Contacts marked as the user's profile but saved without an id get the current profile's id
                Person pickupcontact = mGigDetail.getPickupContact();
                if(pickupcontact != null && pickupcontact.isProfile() ){
                    // A profile id of 0 counts as unset. It is left at 0 when there is no current
                    // profile.
                    if(pickupcontact.getProfileId() == 0 && local != null){
                        pickupcontact.setProfileId(local.getId());
                    }
                }

                // The delivery contact follows the same rule as the pickup contact.
                Person deliverycontact = mGigDetail.getDeliveryContact();
                if(deliverycontact != null && deliverycontact.isProfile()) {
                    if(deliverycontact.getProfileId() == 0 && local != null){
                        deliverycontact.setProfileId(local.getId());
                    }
                }

                List<Uri> uriList = mGigDetail.getImageFileUris();

                // Each saved URI goes into the slot of mLocalImageFileUris matching its list
                // position, starting at 0. The list must therefore not be longer than the array.
                if(uriList != null && !uriList.isEmpty())
                {
                    int i = 0;
                    for(Uri uri : uriList)
                    {
                        mLocalImageFileUris[i] = uri;
                        i++;
                    }
                }
                else
                {
                    // When the draft holds no file URIs, the images are reloaded from each
                    // PackageImage location instead.
                    loadGigImageFromUri(mGigDetail);
                }

                final HashMap<String, Uri> documentFiles = mGigDetail.getGigDocumentFileUris();

                if(documentFiles != null)
                {
                    // Each document entry is copied into mLocalDocumentFileUris, replacing any
                    // entry with the same key.
                    for(String docUrl : documentFiles.keySet())
                    {
                        mLocalDocumentFileUris.put(docUrl, documentFiles.get(docUrl));
                    }
                }

                // The initial tab is applied only when the pickup location, delivery location,
                // insurance choice and size are all set; the -1 default is never used, because
                // hasExtra has already been checked.
                if (intent.hasExtra("EXTRA_CREATE_GIG_INITIAL_TAB")
                        && shouldJumpToSummary())
                {
                    int tab = intent.getIntExtra("EXTRA_CREATE_GIG_INITIAL_TAB", -1);
                    mViewPager.setCurrentItem(tab, true);
                }
                // Pushes the restored gig into the visible page.
                updateCurrentFragment();

            }

        }
        else
        {
            // The result arrives later as LoadGigTemplateSuccess or LoadGigTemplateFailure.
            mDataManager.loadGigTemplate();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back steps one page back inside the wizard. For example, on SUMMARY (4) it returns to
        // DELIVERY_TIME (3), and only page 0 falls through to the default back handling.
        if (mViewPager.getCurrentItem() > 0)
        {
            previous();
        }
        else
        {
            super.onBackPressed();
        }
    }

    private void getGigTemplate()
    {
        mGigDetail = mDataManager.getGigTemplate();

        // With no template, an empty GigDetail is used, and neither the fragment refresh nor the
        // image load runs.
        if(mGigDetail == null)
        {
            mGigDetail = new GigDetail();
        }
        else
        {
            updateCurrentFragment();

            // Images are loaded now if storage permission is held; otherwise permission is
            // requested with code 2, and onRequestPermissionsResult resumes the load once it is
            // granted.
            if(TalradorPermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                loadGigImageFromUri(mGigDetail);
            }
            else{
                TalradorPermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
            }

        }
    }

    private void loadGigImageFromUri(GigDetail gigDetail)
    {
        final List<PackageImage> images = gigDetail.getGigImages();

        // getGigImages must return a list and not null here.
        if(!images.isEmpty())
        {
            for(PackageImage image : images)
            {
                // Each image is loaded under a fixed tag string, with its index in the list as the
                // position.
                mPhotoManager.loadPhotoFile(Uri.parse(image.getLocation()),
                        "PackageDetailsFragment.TAG_PHOTO_FILE_LOAD_PACKAGE",
                        images.indexOf(image));
            }
        }
    }

    @Override
    public int getSubmitButtonText()
    {
        return R.string.post_this_gig;
    }

    @Override
    public void updateSkipMenuItem()
    {
        // do nothing
    }

    private boolean shouldJumpToSummary(){

        // The insurance choice is null-checked as an object, so false still counts as set; all
        // four values must be non-null.
        return  (mGigDetail.getPickupLocation() != null
        && mGigDetail.getDeliveryLocation() != null
        && mGigDetail.isDeclineInsurance() != null
        && mGigDetail.getSize() != null);

    }

    @Override
    public TalradorWizardActivity.WizardFragmentAdapter newAdapter()
    {
        return new CreateGigWizardAdapter(getSupportFragmentManager());
    }

    @Override
    protected AlertDialogFragment createExitConfirmationDialog()
    {
        // Request code 0 sends a positive press into the discard branch of onDialogPositiveResult.
        final AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitleResId(R.string.create_gig_exit_confirmation_title)
                .setPositiveButtonResId(R.string.discard)
                .setNegativeButtonResId(R.string.cancel)
                .setRequestCode(0);

        // Only a non-empty gig gets the explanatory message and the extra neutral button.
        if (notEmpty())
        {
            builder.setMessageResId(R.string.create_gig_exit_confirmation_message)
                    .setNeutralButtonResId(R.string.create_gig_exit_confirmation_neutral_button);
        }

        return builder.build();
    }

    @Override
    protected TalradorAnalyticScreenEvent getScreenEventForPagerPosition(final int position)
    {
        // Valid only for positions 0 to 4; enumForIndex returns null outside that range, and
        // getScreenEvent would then throw.
        return CreateGigFragmentType.enumForIndex(position).getScreenEvent();
    }

    @Override
    public void onDialogPositiveResult(int requestCode)
    {
        // Code 1 submits the gig; every other code, including the exit dialog's 0, cancels
        // creation and closes the activity.
        if (requestCode == 1)
        {
            sendCompleteGigToServer();
        }
        else
        {
            cancelGigCreation();
            finish();
        }
    }

    /**
     * Each index matches the constant's declaration order, and the adapter's page count is the
     * number of constants, 5.
     */
    private enum CreateGigFragmentType
    {
        PACKAGE_DETAILS(0, R.string.new_gig, new CreateGigDetailScreenEvent()),
        PICKUP_LOCATION(1, R.string.pickup, new CreateGigPickupLocationScreenEvent()),
        DELIVERY_LOCATION(2, R.string.delivery, new CreateGigDeliveryLocationScreenEvent()),
        DELIVERY_TIME(3, R.string.final_details, new CreateGigDeliveryTimeScreenEvent()),
        SUMMARY(4, R.string.gig_summary, new CreateGigSummaryScreenEvent());

        private int mIndex;
        private int mTitleResId;
        /**
         * Each constant holds a single screen event instance, created once and returned on every
         * call.
         */
        private TalradorAnalyticScreenEvent mScreenEvent;

        CreateGigFragmentType(int index, int titleResId, TalradorAnalyticScreenEvent screenEvent)
        {
            mIndex = index;
            mTitleResId = titleResId;
            mScreenEvent = screenEvent;
        }

        /**
         * Linear search over the constants; returns null when no index matches.
         */
        public static CreateGigFragmentType enumForIndex(int index)
        {
            for (CreateGigFragmentType type : CreateGigFragmentType.values())
            {
                if (type.getIndex() == index)
                {
                    return type;
                }
            }
            return null;
        }

        public int getIndex()
        {
            return mIndex;
        }

        public int getTitleResId()
        {
            return mTitleResId;
        }

        public TalradorAnalyticScreenEvent getScreenEvent()
        {
            return mScreenEvent;
        }
    }

    protected class CreateGigWizardAdapter extends TalradorWizardActivity.WizardFragmentAdapter
    {

        CreateGigWizardAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public TalradorWizardFragment getItem(int position)
        {
            TalradorWizardFragment fragment = null;

            final CreateGigFragmentType gigType = CreateGigFragmentType.enumForIndex(position);

            // A position with no matching constant gives null, and switching on null throws, so
            // positions must stay within getCount.
            switch (gigType)
            {
                case PACKAGE_DETAILS:
                    fragment = PackageDetailsFragment.newInstance();
                    break;
                case PICKUP_LOCATION:
                    fragment = PickupLocationFragment.newInstance();
                    break;
                case DELIVERY_LOCATION:
                    fragment = DeliveryLocationFragment.newInstance();
                    break;
                case DELIVERY_TIME:
                    fragment = DeliveryTimeFragment.newInstance();
                    break;
                case SUMMARY:
                    fragment = EditGigSummaryFragment.newInstance();
                    break;
            }

            // The first page cannot navigate back.
            if (fragment != null && position == 0)
            {
                fragment.setCanNavigatePrevious(false);
            }

            return fragment;
        }

        @Override
        public int getCount()
        {
            // Five pages, one per constant.
            return CreateGigFragmentType.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            final CreateGigFragmentType gigType = CreateGigFragmentType.enumForIndex(position);

            return getString(gigType.getTitleResId());
        }

        @Override
        public boolean isFragmentSkippable(int position)
        {
            // No page in the create flow can be skipped.
            return false;
        }

    }

}
