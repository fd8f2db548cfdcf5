/*
 * Shows one stage of an in-progress gig (start, pickup or delivery) as either a read-only "past"
 * summary or an interactive "present" panel, chosen from the gig events already recorded. onCreate
 * loads the gig detail, stage and the viewer's role. onCreateView picks the layout from recorded
 * events, binds views and builds prompt text out of styled and clickable spans. Driver actions
 * first pass location, camera and storage checks, then call the data manager, open the photo
 * picker or post an ActiveGigUtilEvent through EventHelper. Results come back through
 * onActivityResult, onRequestPermissionsResult and the onEvent handlers, which update the action
 * view and the prompt text as steps finish.
 */
package com.talrador.android.app.controller.activegig;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.gig.detail.GigPhotosActivity;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.event.ActiveGigContentClickedEvent;
import com.talrador.android.app.data.event.ActiveGigUtilEvent;
import com.talrador.android.app.data.event.AddDeliveryDetailsFailureEvent;
import com.talrador.android.app.data.event.AddExpenseImageFailureEvent;
import com.talrador.android.app.data.event.AddExpenseImageSuccessEvent;
import com.talrador.android.app.data.event.ConfirmPickupFailureEvent;
import com.talrador.android.app.data.event.DeliveryNotesCreatedEvent;
import com.talrador.android.app.data.event.DeliverySignatureCreatedEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadProfileFlagsSuccessEvent;
import com.talrador.android.app.data.event.PhotoFileLoadSuccessEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigEvent;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorNameUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.ActiveGigActionView;
import com.talrador.android.app.view.ActiveGigAddressView;
import com.talrador.android.app.view.ActiveGigContactView;
import com.talrador.android.app.view.ActiveGigTimelineView;
import com.talrador.android.app.view.style.NoUnderlineClickableSpan;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * The fields set in onCreate and layoutIdForGigState (stage, role, past/present and in-future
 * flags) decide which layout exists and which branches run, so they must be set before any view
 * setup or event handling reads them.
 */
public class NewActiveGigContentFragment extends TalradorFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use these
     * same constants.
     */
    private static final class BundleKey {
        static final String GIG_ID = "NewActiveGigContentFragment.GigId";
        static final String GIG_STAGE = "NewActiveGigContentFragment.GigStage";
    }

    /**
     * Tags passed to PhotoManager.loadPhotoFile in onActivityResult and matched again in the
     * PhotoFileLoadSuccessEvent handler, so a loaded file is routed to pickup, delivery or expense
     * handling; each tag must stay distinct from the other two.
     */
    private static final String TAG_PHOTO_FILE_LOAD_PICKUP = "ActiveGigFragment.TAG_PHOTO_FILE_LOAD_PICKUP";
    private static final String TAG_PHOTO_FILE_LOAD_DELIVERY = "ActiveGigFragment.TAG_PHOTO_FILE_LOAD_DELIVERY";
    private static final String TAG_PHOTO_FILE_LOAD_EXPENSE = "ActiveGigFragment.TAG_PHOTO_FILE_LOAD_EXPENSE";

    @BindView(R.id.active_gig_timeline_view)
    protected ActiveGigTimelineView mTimelineView;
    @BindView(R.id.fragment_active_gig_content_address_view)
    protected ActiveGigAddressView mAddressView;
    @BindView(R.id.fragment_active_gig_content_action_view)
    protected ActiveGigActionView mActionView;
    @BindView(R.id.fragment_active_gig_content_no_one_here_button)
    protected Button mNoOneHereButton;
    @BindView(R.id.fragment_active_gig_content_pickup_notes_button)
    protected Button mPickupNotesButton;
    @Nullable @BindView(R.id.fragment_active_gig_content_present_action_button)
    protected Button mPresentActionButton;
    @Nullable @BindView(R.id.fragment_active_gig_content_present_cancel_button)
    protected Button mPresentCancelButton;
    @Nullable @BindView(R.id.fragment_active_gig_content_present_bottom_separator)
    protected View mPresentBottomSeparator;
    @Nullable @BindView(R.id.fragment_active_gig_content_present_top_text_view)
    protected TextView mPresentTopTextView;
    @Nullable @BindView(R.id.fragment_active_gig_content_present_bottom_text_view)
    protected TextView mPresentBottomTextView;
    @Nullable @BindView(R.id.fragment_active_gig_content_present_contact_view)
    protected ActiveGigContactView mPresentContactView;
    @Nullable @BindView(R.id.fragment_active_gig_content_present_email_photo_button)
    protected Button mEmailPhotoButton;
    /**
     * Past-summary views, used only from setupPastView, which runs only when layoutIdForGigState
     * chose the past layout.
     */
    @Nullable @BindView(R.id.fragment_active_gig_content_past_rate_button)
    protected Button mPastRateButton;
    @Nullable @BindView(R.id.fragment_active_gig_content_past_image_button)
    protected ImageButton mPastImageButton;
    @Nullable @BindView(R.id.fragment_active_gig_content_past_clone_button)
    protected Button mPastCloneButton;
    @Nullable @BindView(R.id.fragment_active_gig_content_past_expense_button)
    protected ImageButton mExpenseImageButton;
    @Nullable @BindView(R.id.fragment_active_gig_content_past_expense_linearlayout)
    protected LinearLayout mExpenseLinearLayout;
    @Nullable @BindView(R.id.fragment_active_gig_content_past_image_linearlayout)
    protected LinearLayout mImageLinearLayout;
    @Nullable @BindView(R.id.fragment_active_gig_content_past_notes_linearlayout)
    protected LinearLayout mNotesLinearLayout;
    @Nullable @BindView(R.id.fragment_active_gig_content_past_notes_button)
    protected ImageButton mNotesImageButton;
    @Nullable @BindView(R.id.fragment_active_gig_content_past_text_view)
    protected TextView mPastTextView;
    @Nullable @BindView(R.id.fragment_active_gig_content_past_photo_label)
    protected TextView mPastPhotoLabel;

    /**
     * Injected collaborators; onCreate already reads mDataManager, so injection has to be complete
     * before onCreate runs.
     */
    @Inject
    protected DataManager mDataManager;
    @Inject
    protected PhotoManager mPhotoManager;

    /**
     * Gig being shown. Resolved once in onCreate and non-null afterwards, because onCreate throws
     * if neither lookup finds it.
     */
    private GigDetail mGigDetail;
    /**
     * Gig id from the arguments, used for every event lookup, timeline setup and analytics
     * property.
     */
    private int mGigId;
    /**
     * Stage from the arguments: 1 = start, 2 = pickup, 3 = delivery. Zero makes onCreate throw;
     * other values fall to default branches that build nothing stage-specific.
     */
    private int mGigStage;
    /**
     * Viewer role computed in onCreate: 1 when the current profile is the gig's driver, 2 when it
     * is the manager, 3 otherwise.
     */
    private int mGigRole;
    /**
     * True when this stage's action cannot be taken yet because the previous step has not
     * happened; set in layoutIdForGigState and used to mute the text styles and disable the action
     * button.
     */
    private boolean mIsInFuture;
    /**
     * True when layoutIdForGigState chose the past layout; setupContentView branches on it.
     */
    private boolean mIsPastView;
    /**
     * Set by AddExpenseImageSuccessEvent. The notes handler reads it to decide whether to keep
     * asking for a parking receipt. It starts false and is not restored from saved state.
     */
    private boolean mHasParkingReceipt;
    /**
     * Set by DeliveryNotesCreatedEvent. The expense handler reads it to pick the next prompt.
     */
    private boolean mHasDeliveryNotes;
    /**
     * Image left behind by a failed pickup, delivery or expense upload. It is set together with
     * mEmailImageType by the failure handlers, and onEmailPhotoClick acts only when both are
     * non-null.
     */
    private Uri mPhotoUri;
    /**
     * Which kind of image mPhotoUri holds, forwarded with it when the user asks to email the
     * photo.
     */
    private PackageImage.PackageImageType mEmailImageType;
    /**
     * Image type whose photo step asked for permissions under code 14.
     */
    private PackageImage.PackageImageType mPendingImageType;
    /**
     * Analytics "screen name" property. Only the driver branches of setupPresentView set it
     * ("screen 1" to "screen 5"); for other roles it stays null when the help button sends it.
     */
    private String mCurrentScreenName;

    /**
     * Factory that stores the gig id and stage as arguments, so they survive recreation. gigStage
     * must be non-zero or onCreate throws.
     */
    public static NewActiveGigContentFragment newInstance(int gigId, int gigStage) {
        final Bundle args = new Bundle();
        final NewActiveGigContentFragment fragment = new NewActiveGigContentFragment();
        args.putInt(BundleKey.GIG_ID, gigId);
        args.putInt(BundleKey.GIG_STAGE, gigStage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before the argument and data-manager reads below; the base class handles
        // injection and event registration from here.
        super.onCreate(savedInstanceState);
        mGigId = getArguments().getInt(BundleKey.GIG_ID);
        // Looks the gig up by id first and falls back to the locally saved active gig when the
        // data manager has no detail cached for that id.
        mGigDetail = mDataManager.getGigDetail(mGigId);
        if (mGigDetail == null) {
            mGigDetail = mDataManager.getLocallySavedActiveGig();
        }
        if (mGigDetail == null) {
            // Fails fast: every later method dereferences mGigDetail without a check.
            throw new RuntimeException("Cannot create a NewActiveGigContentFragment without a gig detail object!");
        }
        mGigStage = getArguments().getInt(BundleKey.GIG_STAGE);
        // Bundle.getInt returns 0 for a missing key, so zero means the stage argument was never
        // supplied.
        if (mGigStage == 0) {
            throw new RuntimeException("Cannot create a NewActiveGigContentFragment without a gig stage int!");
        }
        // Role of the current user: 1 = driver, 2 = sender, 3 = other contact
        int profileId = mDataManager.getCurrentProfileId();
        // Checked in this order, so a profile that is both driver and manager gets role 1. For
        // example, with current profile 42, driver 42 and manager 42, the role is 1; with driver 7
        // and manager 42 it is 2; with neither matching it is 3.
        if (mGigDetail.getTalradorProfileLite().getId().equals(profileId)) {
            mGigRole = 1;
        } else if (mGigDetail.getManagerId().equals(profileId)) {
            mGigRole = 2;
        } else {
            mGigRole = 3;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutIdForGigState also sets mIsPastView and mIsInFuture, so it must run before
        // setupContentView reads them.
        View view = inflater.inflate(layoutIdForGigState(), container, false);
        // mUnbinder comes from the base class, which keeps it to release the bindings later.
        mUnbinder = ButterKnife.bind(this, view);
        // A non-null top text view means the present layout was inflated. LinkMovementMethod is
        // what lets the ClickableSpans built in setupPresentView receive taps; without it the
        // links render but do nothing.
        if (mPresentTopTextView != null) {
            mPresentTopTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mPresentBottomTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Fills the bound views; it needs both the bindings and the flags set above.
        setupContentView();
        return view;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves everything unchanged. Any other result code continues to the
        // photo load.
        if (resultCode == Activity.RESULT_CANCELED) { return; }
        // Request codes 10, 11 and 12 are the ones openPhotoIntent passes for pickup, delivery and
        // expense photos. Each maps to its tag, so the later PhotoFileLoadSuccessEvent can be
        // routed.
        switch (requestCode) {
            case 10:
                mPhotoManager.loadPhotoFile(data, TAG_PHOTO_FILE_LOAD_PICKUP, 0);
                break;
            case 11:
                mPhotoManager.loadPhotoFile(data, TAG_PHOTO_FILE_LOAD_DELIVERY, 0);
                break;
            case 12:
                mPhotoManager.loadPhotoFile(data, TAG_PHOTO_FILE_LOAD_EXPENSE, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Camera / storage permissions for taking a photo
            case 14: {
                // Code 14 is requested by showOpenPhotoIntent. getFirstDeniedPermission yields
                // null when nothing was denied, which is treated as a full grant.
                String deniedPermission = TalradorPermissionUtils.getFirstDeniedPermission(permissions, grantResults);
                boolean granted = deniedPermission == null;
                if (granted) {
                    // On a grant the step that asked is run again from the top, so its location
                    // checks repeat, and showOpenPhotoIntent now finds the permissions and opens
                    // the picker. In stage 3 mPendingImageType tells an expense photo from a
                    // delivery photo; in stage 2 it is not consulted.
                    switch (mGigStage) {
                        case 2:
                            confirmPickup();
                            break;
                        case 3:
                            if (mPendingImageType == PackageImage.PackageImageType.EXPENSE) {
                                addExpensePhoto();
                            } else {
                                confirmDelivery();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // When shouldShowExplanation returns false for the first denied permission,
                    // PermissionRequestActivity is opened for it; otherwise nothing else happens
                    // and the user can tap again.
                    if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), deniedPermission)) {
                        Intent intent = PermissionRequestActivity.newIntent(getActivity(), deniedPermission);
                        startActivity(intent);
                    }
                }
            }
            break;
            // Storage permission for reposting the gig
            case 16: {
                // cloneThisGig asks for a single permission, so only the first result is read. An
                // empty result array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The same repost event cloneThisGig posts directly when the permission is
                    // already held.
                    EventHelper.postEvent(new ActiveGigUtilEvent(11));
                } else {
                    if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Intent intent = PermissionRequestActivity.newIntent(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        startActivity(intent);
                    }
                }
            }
            break;
            // Fine location permission
            case 15: {
                // Requested by every driver step in the location check chain. On a grant only
                // location tracking is updated; the step that asked is not re-run, so the driver
                // must tap it again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mDataManager.updateLocationTracking();
                } else {
                    Log.d(TAG, "Permission GPS Denied!");
                    if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Intent intent = PermissionRequestActivity.newIntent(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                        startActivity(intent);
                    }
                }
            }
            break;
        }
    }

    @OnClick(R.id.active_gig_timeline_view)
    public void onTimelineClick() {
        // The timeline exists in both layouts, so this binding is not @Optional.
        EventHelper.postEvent(new ActiveGigContentClickedEvent());
    }

    @Optional @OnClick(R.id.fragment_active_gig_content_present_cancel_button)
    public void onCancelClick() {
        EventHelper.postEvent(new ActiveGigUtilEvent(5));
    }

    @Optional @OnClick(R.id.fragment_active_gig_content_present_email_photo_button)
    public void onEmailPhotoClick() {
        // Does nothing until one of the failure handlers has stored both the image URI and its
        // type.
        if (mPhotoUri != null && mEmailImageType != null) {
            EventHelper.postEvent(new ActiveGigUtilEvent(12, mPhotoUri, mEmailImageType));
        }
    }

    //region EVENT HANDLERS
    public void onEvent(ConfirmPickupFailureEvent event) {
        // Reveals the email button and keeps the failed image so it can still be sent. The stage
        // check keeps a fragment built for another stage from reacting.
        if (mEmailPhotoButton != null && mGigStage == 2) {
            mEmailPhotoButton.setVisibility(View.VISIBLE);
            mPhotoUri = event.getImageUri();
            mEmailImageType = PackageImage.PackageImageType.PICKUP;
        }
    }

    public void onEvent(AddDeliveryDetailsFailureEvent event) {
        // Same as the pickup failure case but for stage 3 delivery photos.
        if (mEmailPhotoButton != null && mGigStage == 3) {
            mEmailPhotoButton.setVisibility(View.VISIBLE);
            mPhotoUri = event.getImageUri();
            mEmailImageType = PackageImage.PackageImageType.DELIVERY;
        }
    }

    public void onEvent(AddExpenseImageFailureEvent event) {
        // Expense uploads happen in stage 3, so this shares the delivery stage check and tags the
        // image as EXPENSE.
        if (mEmailPhotoButton != null && mGigStage == 3) {
            mEmailPhotoButton.setVisibility(View.VISIBLE);
            mPhotoUri = event.getImageUri();
            mEmailImageType = PackageImage.PackageImageType.EXPENSE;
        }
    }

    public void onEvent(PhotoFileLoadSuccessEvent event) {
        // Guards against an event arriving while the views are not bound.
        if (mActionView == null) {
            return;
        }
        // Pickup photo loaded: marks the photo step done and enables "Complete Pickup", which
        // setupPresentView left disabled.
        if (event.matchesTag(TAG_PHOTO_FILE_LOAD_PICKUP) && mGigStage == 2) {
            mActionView.uploadPhotoSelected();
            mPresentActionButton.setEnabled(true);
        }
        // Delivery photo loaded: the signature step is enabled next. Anonymous deliveries need no
        // signature, so the complete button, notes and (when the manager allows it) the expense
        // button are enabled right away, and the prompt names the optional extras.
        if (event.matchesTag(TAG_PHOTO_FILE_LOAD_DELIVERY) && mGigStage == 3) {
            mActionView.uploadPhotoSelected();
            mActionView.enableSignatureButton();
            mPresentTopTextView.setText("Please collect a signature for the delivery.");
            if (mGigDetail.isDeliveryAnonymous()) {
                mPresentActionButton.setEnabled(true);
                mActionView.enableNotesButton();
                // canUploadExpense is asked about the gig's manager, so the expense option depends
                // on the sender rather than on the viewer.
                if (mDataManager.canUploadExpense(mGigDetail.getManagerId())) {
                    mPresentTopTextView.setText("If you have a parking receipt, add it now. " +
                            "You may also add delivery notes to include where you left the item.");
                    mActionView.enableExpenseButton();
                } else {
                    mPresentTopTextView.setText("Optionally, you may add delivery notes to include where you left the item.");
                }
            }
        }
    }

    public void onEvent(AddExpenseImageSuccessEvent event) {
        // Recorded before the view check, so the notes handler can still read it if the views are
        // gone.
        mHasParkingReceipt = true;
        if (mPresentTopTextView == null || mActionView == null) {
            return;
        }
        // Both optional extras done means only completion is left; otherwise the remaining notes
        // step is suggested.
        if (mHasDeliveryNotes) {
            mPresentTopTextView.setText("Tap “Complete My Gig” to finish the Gig.");
        } else {
            mPresentTopTextView.setText("Optionally, you may add delivery notes to include where you left the item.");
        }
        mActionView.setExpenseDrawable(R.drawable.ic_complete);
    }

    public void onEvent(DeliveryNotesCreatedEvent event) {
        // Recorded before the view check, for the same reason as the receipt flag.
        mHasDeliveryNotes = true;
        if (mPresentTopTextView == null || mActionView == null) {
            return;
        }
        // The receipt is still suggested only while expenses are allowed and none has been added.
        if (mDataManager.canUploadExpense(mGigDetail.getManagerId()) && !mHasParkingReceipt) {
            mPresentTopTextView.setText("If you have a parking receipt, add them now.");
        } else {
            mPresentTopTextView.setText("Tap “Complete My Gig” to finish the Gig.");
        }
        mActionView.setNotesDrawable(R.drawable.ic_complete);
        // Clearing the listener stops notes from being added a second time from the same panel.
        mActionView.setOnNotesClickListener(null);
    }

    public void onEvent(DeliverySignatureCreatedEvent event) {
        if (mPresentActionButton == null || mActionView == null) {
            return;
        }
        // Signature captured: the gig can now be completed, and the notes and optional expense
        // steps open.
        mActionView.signaturePhotoSelected();
        mPresentActionButton.setEnabled(true);
        mActionView.enableNotesButton();
        // Same expense rule as the other handlers: the manager's permission decides whether the
        // receipt step is offered.
        if (mDataManager.canUploadExpense(mGigDetail.getManagerId())) {
            mPresentTopTextView.setText("If you have a parking receipt, add it now. " +
                    "You may also add delivery notes to include where you left the item.");
            mActionView.enableExpenseButton();
        } else {
            mPresentTopTextView.setText("If you have delivery notes, add them now.");
        }
    }

    public void onEvent(LoadProfileFlagsSuccessEvent event) {
        // Rebuilds the action view with the current stage and gig once profile flags load, since
        // the earlier setupViews call may have run before they were available.
        if (mActionView != null) {
            mActionView.setupViews(mGigStage, mGigDetail);
        }
    }
    //endregion

    //region PRIVATE METHODS

    // Stages: 1 = start, 2 = pickup, 3 = delivery
    private int layoutIdForGigState() {
        // Chooses the past layout when the event that ends this stage exists, else the present
        // one. For example, stage 2 with PICKUP_CONFIRMED recorded gives the past layout; stage 2
        // without it and without TALRADOR_ENROUTE_TO_PICKUP gives the present layout with
        // mIsInFuture true. Stage 1 is never in the future.
        mIsInFuture = false;
        switch (mGigStage) {
            case 1:
                // The start stage is over once the driver is recorded as en route to pickup.
                if (mDataManager.getGigEvent(mGigId, GigEvent.EventType.TALRADOR_ENROUTE_TO_PICKUP) != null) {
                    mIsPastView = true;
                    return R.layout.fragment_active_gig_content_past;
                }
                mIsPastView = false;
                return R.layout.fragment_active_gig_content_present;
            case 2:
                // The pickup stage is over once the pickup is confirmed.
                if (mDataManager.getGigEvent(mGigId, GigEvent.EventType.PICKUP_CONFIRMED) != null) {
                    mIsPastView = true;
                    return R.layout.fragment_active_gig_content_past;
                }
                mIsPastView = false;
                // Pickup is only actionable after the gig has started; before that the page is
                // shown as a preview.
                if (mDataManager.getGigEvent(mGigId, GigEvent.EventType.TALRADOR_ENROUTE_TO_PICKUP) == null) {
                    mIsInFuture = true;
                }
                return R.layout.fragment_active_gig_content_present;
            case 3:
                GigEvent deliveryEvent = mDataManager.getGigEvent(mGigId, GigEvent.EventType.DELIVERY_CONFIRMED);
                GigEvent expenseEvent = mDataManager.getGigEvent(mGigId, GigEvent.EventType.DELIVERY_DETAILS_ADDED);
                // The delivery stage needs both the confirmation and the delivery details before
                // it is shown as past; with only one of them it stays on the present layout.
                if (deliveryEvent != null && expenseEvent != null) {
                    mIsPastView = true;
                    return R.layout.fragment_active_gig_content_past;
                }
                mIsPastView = false;
                // Delivery is only actionable after the pickup is confirmed.
                if (mDataManager.getGigEvent(mGigId, GigEvent.EventType.PICKUP_CONFIRMED) == null) {
                    mIsInFuture = true;
                }
                return R.layout.fragment_active_gig_content_present;
            default:
                // An unknown stage gets the present layout with both flags false.
                return R.layout.fragment_active_gig_content_present;
        }
    }

    private void setupContentView() {
        // The past and present setups touch disjoint sets of @Nullable views, so only the one
        // matching the inflated layout may run.
        if (mIsPastView) {
            setupPastView();
        } else {
            setupPresentView();
        }
        // The timeline is bound in both layouts, so it is set up in either case.
        setupTimeline(mGigStage);
    }

    private void setupTimeline(int currentStage) {
        // Stages outside 1 to 3 leave the timeline unconfigured.
        switch (currentStage) {
            case 1:
                mTimelineView.setStageStart(mGigId);
                break;
            case 2:
                mTimelineView.setStagePickup(mGigId);
                break;
            case 3:
                mTimelineView.setStageDelivery(mGigId);
                break;
        }
    }

    private void setupPastView() {
        // The rate and repost listeners are attached for every stage; the cases below hide the
        // rate button where there is nothing to rate.
        mPastRateButton.setOnClickListener(v -> rateOtherUser());
        mPastCloneButton.setText("Repost this Gig");
        mPastCloneButton.setOnClickListener(v -> cloneThisGig());
        switch (mGigStage) {
            case 1: {
                // Non-null here because layoutIdForGigState chose the past layout only when this
                // event exists. The same holds for the pickup and delivery events read in the
                // later cases.
                GigEvent event = mDataManager.getGigEvent(mGigId, GigEvent.EventType.TALRADOR_ENROUTE_TO_PICKUP);
                // PrettyTime renders a relative phrase such as "3 hours ago". The period is added
                // to that phrase itself, so the highlighted span covers it.
                String timeAgoString = new PrettyTime().format(event.getCreatedDate().toDate());
                timeAgoString += ".";
                String startedGigBy = "You";
                // The sentence subject depends on who is viewing: the driver reads "You", everyone
                // else "The Driver".
                if (mGigRole != 1) {
                    startedGigBy = "The Driver";
                }
                String fullString = startedGigBy + " started this Gig " + timeAgoString;
                SpannableString spanFullString = new SpannableString(fullString);
                spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigPastText), 0, fullString.length() - 1, 0);
                // The sentence prefix is fixed wording, so indexOf finds the time phrase at its
                // real position. For "You started this Gig 3 hours ago." the phrase starts at 21
                // and the highlight runs from 21 to 33.
                int indexOfTimeAgo = fullString.indexOf(timeAgoString);
                spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigTimeAgoText), indexOfTimeAgo, indexOfTimeAgo + timeAgoString.length(), 0);
                mPastTextView.setText(spanFullString, TextView.BufferType.SPANNABLE);
                // The start stage has no photo and nothing to rate, so those views are hidden.
                mPastImageButton.setVisibility(View.GONE);
                mPastPhotoLabel.setVisibility(View.GONE);
                mPastRateButton.setVisibility(View.GONE);
            }
            break;
            case 2: {
                GigEvent event = mDataManager.getGigEvent(mGigId, GigEvent.EventType.PICKUP_CONFIRMED);
                String timeAgoString = new PrettyTime().format(event.getCreatedDate().toDate());
                // The absolute timestamp follows the relative phrase in parentheses, giving for
                // example "The Driver picked up the item 2 days ago (<formatted date>)."
                String timeStamp = TalradorDateUtils.formatDateTime(event.getCreatedDate());
                timeStamp = " (" + timeStamp + ").";
                String theDriver = "The Driver";
                if (mGigRole == 1) {
                    theDriver = "You";
                }
                String fullString = theDriver + " picked up the item " + timeAgoString + timeStamp;
                SpannableString spanFullString = new SpannableString(fullString);
                spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigPastText), 0, fullString.length(), 0);
                int indexOfTimeAgo = fullString.indexOf(timeAgoString);
                spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigTimeAgoText), indexOfTimeAgo, indexOfTimeAgo + timeAgoString.length(), 0);
                mPastTextView.setText(spanFullString, TextView.BufferType.SPANNABLE);
                // Only the first pickup image is shown as a thumbnail; tapping it opens the
                // gallery on the whole list at index 0. With no images, the button and its label
                // are hidden.
                List<PackageImage> images = mGigDetail.getPickupImages();
                if (images.size() > 0) {
                    PackageImage packageImage = images.get(0);
                    TalradorImageUtils.loadPackageImage(getActivity(), mPastImageButton, Uri.parse(packageImage.getLocation()));
                    mPastImageButton.setOnClickListener(v -> startActivity(GigPhotosActivity.newIntent(getActivity(), images, 0)));
                    mPastPhotoLabel.setText("PICKUP\nPHOTO");
                } else {
                    mPastImageButton.setVisibility(View.GONE);
                    mPastPhotoLabel.setVisibility(View.GONE);
                }
                // Pickup has nothing to rate; ratings are offered only in the delivery summary.
                mPastRateButton.setVisibility(View.GONE);
            }
            break;
            case 3: {
                GigEvent event = mDataManager.getGigEvent(mGigId, GigEvent.EventType.DELIVERY_CONFIRMED);
                // Read once and reused both for the sentence ending and for showing the notes
                // button below.
                String deliveryNotes = mGigDetail.getDeliveryNotes();
                String timeAgoString = new PrettyTime().format(event.getCreatedDate().toDate());
                String timeStamp = TalradorDateUtils.formatDateTime(event.getCreatedDate());
                timeStamp = " (" + timeStamp + ")";
                String recipientSignature = mGigDetail.getRecipientSignature();
                String fullString;
                String theDriver = "The Driver";
                if (mGigRole == 1) {
                    theDriver = "You";
                }
                // A recorded recipient signature is appended as " to <name>" and highlighted like
                // the time phrase.
                if (TextUtils.isEmpty(recipientSignature)) {
                    fullString = theDriver + " delivered the item " + timeAgoString + timeStamp;
                } else {
                    fullString = theDriver + " delivered the item " + timeAgoString + timeStamp + " to " + recipientSignature;
                }
                // The ending tells the reader whether delivery notes exist, and the notes button
                // below appears only in the same case.
                if (TextUtils.isEmpty(deliveryNotes)) {
                    fullString += ".";
                } else {
                    fullString += " and left notes below.";
                }
                SpannableString spanFullString = new SpannableString(fullString);
                spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigPastText), 0, fullString.length(), 0);
                int indexOfTimeAgo = fullString.indexOf(timeAgoString);
                spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigTimeAgoText), indexOfTimeAgo, indexOfTimeAgo + timeAgoString.length(), 0);
                if (!TextUtils.isEmpty(recipientSignature)) {
                    int indexOfSignature = fullString.indexOf(recipientSignature);
                    spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigTimeAgoText), indexOfSignature, indexOfSignature + recipientSignature.length(), 0);
                }
                mPastTextView.setText(spanFullString, TextView.BufferType.SPANNABLE);
                // Unlike the pickup case, an empty delivery image list hides the whole image row,
                // label included.
                List<PackageImage> images = mGigDetail.getDeliveryImages();
                if (images.size() > 0) {
                    PackageImage packageImage = images.get(0);
                    TalradorImageUtils.loadPackageImage(getActivity(), mPastImageButton, Uri.parse(packageImage.getLocation()));
                    mPastImageButton.setOnClickListener(v -> startActivity(GigPhotosActivity.newIntent(getActivity(), images, 0)));
                    mPastPhotoLabel.setText("DELIVERY\nPHOTO");
                } else {
                    mImageLinearLayout.setVisibility(View.GONE);
                }

                // Now load the possible expense image
                List<PackageImage> expenseImages = mGigDetail.getExpenseImages();
                int profileId = mDataManager.getCurrentProfileId();
                // The expense receipt is shown only when at least one exists and the viewer is
                // this gig's manager or driver; other viewers never see it.
                if (expenseImages != null && !expenseImages.isEmpty() &&
                        (mGigDetail.isCurrentUserManager(profileId) || mGigDetail.isCurrentUserTalrador(profileId))) {
                    mExpenseLinearLayout.setVisibility(View.VISIBLE);
                    PackageImage packageImage = expenseImages.get(0);
                    TalradorImageUtils.loadPackageImage(getActivity(), mExpenseImageButton, Uri.parse(packageImage.getLocation()));
                    mExpenseImageButton.setOnClickListener(v -> startActivity(GigPhotosActivity.newIntent(getActivity(), expenseImages, 0)));
                }

                // Now load the delivery notes
                if (!TextUtils.isEmpty(deliveryNotes)) {
                    // The notes row is revealed only for non-empty notes; the tap opens
                    // DeliveryNotesActivity with the note text.
                    mNotesLinearLayout.setVisibility(View.VISIBLE);
                    mNotesImageButton.setOnClickListener(v -> startActivity(DeliveryNotesActivity.newIntent(getActivity(), deliveryNotes)));
                }
                // Rating depends on the viewer. The driver sees "Rate the Sender" when
                // shouldBeReviewedBy holds for the driver's id. The manager sees "Rate the Driver"
                // when it holds for the manager's id, and otherwise the repost button. A role 3
                // viewer has no rate button.
                switch (mGigRole) {
                    case 1:
                        if (mGigDetail.shouldBeReviewedBy(mGigDetail.getTalradorProfileLite().getId())) {
                            mPastRateButton.setText("Rate the Sender");
                        } else {
                            mPastRateButton.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if (mGigDetail.shouldBeReviewedBy(mGigDetail.getManagerId())) {
                            mPastRateButton.setText("Rate the Driver");
                        } else {
                            mPastRateButton.setVisibility(View.GONE);
                            // The repost button is made visible here only for a manager with
                            // nothing left to rate.
                            mPastCloneButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        mPastRateButton.setVisibility(View.GONE);
                        break;
                }
            }
            break;
        }
    }

    private void setupPresentView() {
        int contentTextAppearance;
        int contentTextAppearanceBold;
        // A page not yet actionable uses the muted pair of styles for both the plain and the bold
        // text; every later span in this method draws from these two variables.
        if (mIsInFuture) {
            contentTextAppearance = R.style.ActiveGigPastText;
            contentTextAppearanceBold = R.style.ActiveGigDetailsFutureText;
        } else {
            contentTextAppearance = R.style.ActiveGigPresentText;
            contentTextAppearanceBold = R.style.ActiveGigDetailsText;
        }
        // The help button works in every stage and role; the analytics property is whatever screen
        // name the branch set, possibly null.
        mPresentContactView.setHelpButtonOnClickListener(v -> {
            mMixpanelManager.sendStringEvent("AG get help", "screen name", mCurrentScreenName);
            showGetHelpDialog();
        });
        switch (mGigStage) {
            case 1: {
                switch (mGigRole) {
                    case 1: {
                        // Driver at the start stage: asked to start the gig when heading to
                        // pickup.
                        mCurrentScreenName = "screen 1";
                        String spaceString = "Tap Start Gig when you're heading to the ";
                        String pickupFullString = "Pickup Location";
                        // With no pickup time the "now" wording is kept.
                        String pickupTime = getString(R.string.pickup_now);
                        DateTime startTime = mGigDetail.getPickupTime();
                        if (startTime != null) {
                            // A pickup due within the next 15 minutes, or already past, reads as
                            // "now". For example, a pickup 10 minutes ahead shows the pickup_now
                            // string; one 2 hours ahead shows "Pickup At <formatted time>".
                            if (startTime.getMillis() < DateTime.now().plusMinutes(15).getMillis()) {
                                pickupTime = getString(R.string.pickup_now);
                            } else {
                                pickupTime = "Pickup At " + TalradorDateUtils.formatGigDeliveryDateTime(startTime);
                            }
                        }
                        String fullStringOnce = spaceString + pickupFullString + ". " + pickupTime + ".";
                        SpannableString spanFullString = new SpannableString(fullStringOnce);
                        spanFullString.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearance), 0, fullStringOnce.length() - 1, 0);
                        // spaceString is 41 characters, so "Pickup Location" is found at 41 and
                        // the link span covers 41 to 56.
                        int indexOfHighlight = fullStringOnce.indexOf(pickupFullString);
                        spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfHighlight, indexOfHighlight + pickupFullString.length(), 0);
                        spanFullString.setSpan(new NoUnderlineClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                mMixpanelManager.sendSimpleEvent("AG pickup location link");
                                // The location link posts the same event as the contact view's
                                // location button below, so both open the same pickup address
                                // dialog.
                                EventHelper.postEvent(new ActiveGigUtilEvent(3, 8,
                                        "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG",
                                        mGigDetail.getPickupLocation()));
                            }
                        }, indexOfHighlight, indexOfHighlight + pickupFullString.length(), 0);
                        mPresentTopTextView.setText(spanFullString, TextView.BufferType.SPANNABLE);
                        mPresentBottomTextView.setVisibility(View.GONE);
                        mPresentActionButton.setText("Start Gig");
                        // startGig runs the location checks before recording that the driver is en
                        // route.
                        mPresentActionButton.setOnClickListener(v -> {
                            mMixpanelManager.sendSimpleEvent("AG start gig");
                            startGig();
                        });
                        mPresentContactView.configureContent(mGigDetail, 1, 2);
                        mPresentContactView.setLocationButtonOnClickListener(v -> {
                            mMixpanelManager.sendStringEvent("AG pickup location button", "screen name", mCurrentScreenName);
                            EventHelper.postEvent(new ActiveGigUtilEvent(3, 8,
                                    "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG",
                                    mGigDetail.getPickupLocation()));
                        });
                        mPresentContactView.setContactButtonOnClickListener(v -> {
                            mMixpanelManager.sendStringEvent("AG contact sender", "screen name", mCurrentScreenName);
                            goToSenderProfile();
                        });
                    }
                    break;
                    case 2:
                    // Sender and other viewers at the start stage wait for the driver. The
                    // sentence carries three links: the gig name to the gig detail, the driver's
                    // name to their profile, and "Pickup Location" to the address dialog.
                    case 3: {
                        String gigName = mGigDetail.getName() + " Gig";
                        String gigTalradorName = mGigDetail.getTalradorProfileLite().getPreferredName();
                        String gigFullString = "The " + gigName + " will start once the Driver (" + gigTalradorName + ") is on the way to the Pickup Location.";
                        SpannableString gigFullSpan = new SpannableString(gigFullString);
                        gigFullSpan.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearance), 0, gigFullString.length() - 1, 0);
                        // "The " precedes the gig name, so it is found at index 4 and its span
                        // ends at 4 plus the name's length.
                        int indexOfGigName = gigFullString.indexOf(gigName);
                        gigFullSpan.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfGigName, indexOfGigName + gigName.length(), 0);
                        gigFullSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                goToGigDetail();
                            }
                        }, indexOfGigName, indexOfGigName + gigName.length(), 0);
                        // The search starts after the gig name so a driver name that also appears
                        // inside the gig name is not matched there.
                        int indexOfTalrador = gigFullString.indexOf(gigTalradorName, indexOfGigName + gigName.length());
                        gigFullSpan.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfTalrador, indexOfTalrador + gigTalradorName.length(), 0);
                        gigFullSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                goToTalradorProfile();
                            }
                        }, indexOfTalrador, indexOfTalrador + gigTalradorName.length(), 0);
                        // The search starts after the driver's name, and 15 is the length of
                        // "Pickup Location".
                        int indexOfPickup = gigFullString.indexOf("Pickup Location", indexOfTalrador + gigTalradorName.length());
                        gigFullSpan.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfPickup, indexOfPickup + 15, 0);
                        gigFullSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                EventHelper.postEvent(new ActiveGigUtilEvent(3, 8,
                                        "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG",
                                        mGigDetail.getPickupLocation()));
                            }
                        }, indexOfPickup, indexOfPickup + 15, 0);
                        mPresentTopTextView.setText(gigFullSpan, TextView.BufferType.SPANNABLE);
                        mPresentBottomTextView.setVisibility(View.GONE);
                        // These viewers have no action at this stage, so the action button is
                        // hidden.
                        mPresentActionButton.setVisibility(View.GONE);
                        mPresentContactView.configureContent(mGigDetail, 2, 2);
                        mPresentContactView.setLocationButtonOnClickListener(v -> {
                            EventHelper.postEvent(new ActiveGigUtilEvent(3, 8,
                                    "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG",
                                    mGigDetail.getPickupLocation()));
                        });
                        mPresentContactView.setContactButtonOnClickListener(v -> goToTalradorProfile());
                        // Only role 3 viewers lose the cancel button and its separator; the
                        // manager keeps them.
                        if (mGigRole == 3) {
                            mPresentBottomSeparator.setVisibility(View.GONE);
                            mPresentCancelButton.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }
            break;
            case 2: {
                // PICKUP
                switch (mGigRole) {
                    case 1: {
                        // The pickup contact is read up front for the contact details block built
                        // after the branch below.
                        Person contact = mGigDetail.getPickupContact();

                        mPresentContactView.configureContent(mGigDetail, 1, 2);
                        mPresentContactView.setLocationButtonOnClickListener(v -> {
                            mMixpanelManager.sendStringEvent("AG pickup location button", "screen name", mCurrentScreenName);
                            EventHelper.postEvent(new ActiveGigUtilEvent(3, 8,
                                    "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG",
                                    mGigDetail.getPickupLocation()));
                        });
                        mPresentContactView.setContactButtonOnClickListener(v -> {
                            mMixpanelManager.sendStringEvent("AG contact sender", "screen name", mCurrentScreenName);
                            goToSenderProfile();
                        });
                        // The top text starts hidden and is shown again only in the arrived
                        // branch.
                        mPresentTopTextView.setVisibility(View.GONE);
                        mPresentBottomSeparator.setVisibility(View.GONE);
                        mPresentCancelButton.setVisibility(View.VISIBLE);
                        // The notes button appears only when the gig has pickup notes; opening it
                        // from here records analytics.
                        if (!TextUtils.isEmpty(mGigDetail.getPickupNotes())) {
                            mPickupNotesButton.setVisibility(View.VISIBLE);
                            mPickupNotesButton.setOnClickListener(v -> showPickupNotesDialog(true));
                        }
                        if (mDataManager.getGigEvent(mGigId, GigEvent.EventType.TALRADOR_ARRIVED_AT_PICKUP) == null) {
                            mCurrentScreenName = "screen 2";
                            mAddressView.setupAddressView(mGigDetail.getPickupLocation());
                            mAddressView.setVisibility(View.VISIBLE);
                            mAddressView.setOnClickListener(v -> {
                                mMixpanelManager.sendSimpleEvent("AG pickup location primary button");
                                EventHelper.postEvent(new ActiveGigUtilEvent(3, 8,
                                        "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG",
                                        mGigDetail.getPickupLocation()));
                            });
                            mPresentActionButton.setText("I'm at the Pickup Location");
                            mPresentActionButton.setOnClickListener(v -> {
                                mMixpanelManager.sendSimpleEvent("AG at pickup location");
                                arrivedAtPickup();
                            });
                        } else {
                            mCurrentScreenName = "screen 3";
                            // The photo button runs confirmPickup, which checks location and then
                            // camera and storage permissions before opening the picker.
                            mActionView.setupViews(2, mGigDetail);
                            mActionView.setOnPhotoClickListener(v -> confirmPickup());
                            mActionView.setVisibility(View.VISIBLE);
                            mPresentTopTextView.setVisibility(View.VISIBLE);
                            // Disabled until the PhotoFileLoadSuccessEvent handler enables it once
                            // the pickup photo is loaded.
                            mPresentActionButton.setEnabled(false);
                            mPresentActionButton.setText("Complete Pickup");
                            mPresentActionButton.setOnClickListener(v -> {
                                mMixpanelManager.sendSimpleEvent("AG complete pickup");
                                EventHelper.postEvent(new ActiveGigUtilEvent(13));
                            });
                            // Anonymous pickups name no person; the item count is added only when
                            // it is above zero.
                            if (mGigDetail.isPickupAnonymous()) {
                                String pickupStringWithQuantity = "You’re picking up from this location.";
                                if (mGigDetail.getItemQuantity() > 0) {
                                    pickupStringWithQuantity = "You're picking up " + mGigDetail.getItemQuantity() + " item(s) from this location.";
                                }
                                mPresentTopTextView.setText(pickupStringWithQuantity);
                            } else {
                                Person pickupContact = mGigDetail.getPickupContact();
                                String fullString;
                                String nameString;
                                String contactString;
                                // When the pickup contact is the manager, the manager's short name
                                // is used and becomes a link to the sender profile. Otherwise the
                                // contact's own name is bolded with no link, and nameString is set
                                // to null to choose that path below.
                                if (pickupContact.getProfileId() != null && mGigDetail.isCurrentUserManager(pickupContact.getProfileId())) {
                                    nameString = mGigDetail.getManagerProfileLite().getPreferredNameLite();
                                    if (mGigDetail.getItemQuantity() > 0) {
                                        fullString = "You are meeting with " + nameString + " to pick up " + mGigDetail.getItemQuantity() + " item(s).";
                                    } else {
                                        fullString = "You are meeting with " + nameString + ".";
                                    }
                                    contactString = "";
                                } else {
                                    contactString = pickupContact.getName();
                                    if (mGigDetail.getItemQuantity() > 0) {
                                        fullString = "You are meeting with " + contactString + " to pick up " + mGigDetail.getItemQuantity() + " item(s).";
                                    } else {
                                        fullString = "You are meeting with " + contactString + ".";
                                    }
                                    nameString = null;
                                }
                                SpannableString spanFullString = new SpannableString(fullString);
                                spanFullString.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearance), 0, fullString.length() - 1, 0);
                                if (nameString != null) {
                                    int i = fullString.indexOf(nameString);
                                    spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), i, i + nameString.length(), 0);
                                    spanFullString.setSpan(new NoUnderlineClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            mMixpanelManager.sendSimpleEvent("AG contact pickup agent name link");
                                            goToSenderProfile();
                                        }
                                    }, i, i + nameString.length(), 0);
                                } else {
                                    int indexOfHighlight = fullString.indexOf(contactString);
                                    spanFullString.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearanceBold), indexOfHighlight, indexOfHighlight + contactString.length(), 0);
                                }
                                mPresentTopTextView.setText(spanFullString, TextView.BufferType.SPANNABLE);
                            }
                        }
                        // Contact details shown below the address
                        String pickupAddressTitle;
                        // The title is the manager's name when the manager is the pickup contact,
                        // else the contact's name, else the fixed "Pick Up From Location".
                        if (contact.getProfileId() != null && mGigDetail.isCurrentUserManager(contact.getProfileId())) {
                            pickupAddressTitle = mGigDetail.getManagerProfileLite().getPreferredName();
                        } else if (contact.getName() != null) {
                            TalradorNameUtils.getFirstLastName(contact.getName());
                            pickupAddressTitle = contact.getName();
                        } else {
                            pickupAddressTitle = "Pick Up From Location";
                        }
                        String contactNotes = mGigDetail.getPickupContact().getNotes();
                        String fullString = "";
                        // Builds "title\nContact title" plus optional notes. For a contact named
                        // Dana with a phone the text is "Dana\nContact Dana"; without a phone the
                        // newline is removed and contactName becomes empty, leaving "Dana". The
                        // fixed fallback title is not repeated after "Contact ".
                        if (!TextUtils.isEmpty(pickupAddressTitle)) {
                            fullString += pickupAddressTitle + "\n";
                        }
                        String contactName = "Contact ";
                        if (!TextUtils.isEmpty(contactName)) {
                            if (!pickupAddressTitle.equals("Pick Up From Location")) {
                                contactName += pickupAddressTitle;
                            }
                            if (TextUtils.isEmpty(mGigDetail.getPickupContact().getPhone())) {
                                fullString = fullString.replace("\n", "");
                                contactName = "";
                            }
                            fullString += contactName;
                        }
                        if (!TextUtils.isEmpty(contactNotes)) {
                            fullString += "\n" + contactNotes;
                        }
                        SpannableString spanFullString = new SpannableString(fullString);
                        spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigDetailsTitleText), 0, fullString.length() - 1, 0);
                        // textOffset advances past each highlighted part, so later searches skip
                        // earlier text. "Contact Dana" is searched from just after the title, and
                        // the notes are searched after the contact link, so a repeated word
                        // matches in the right place.
                        int textOffset = 0;
                        if (!TextUtils.isEmpty(pickupAddressTitle)) {
                            int indexOfHighlight = fullString.indexOf(pickupAddressTitle);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigAgentNameText), indexOfHighlight, indexOfHighlight + pickupAddressTitle.length(), 0);
                            textOffset = indexOfHighlight + pickupAddressTitle.length();
                        }
                        // The contact link exists only when a phone number is present, because
                        // contactName was emptied otherwise.
                        if (!TextUtils.isEmpty(contactName)) {
                            textOffset = fullString.indexOf(contactName, textOffset);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), textOffset, textOffset + contactName.length(), 0);
                            spanFullString.setSpan(new NoUnderlineClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    mMixpanelManager.sendStringEvent("AG contact pickup agent", "screen name", mCurrentScreenName);
                                    EventHelper.postEvent(new ActiveGigUtilEvent(4, 6,
                                            "NewActiveGigContentFragment.TAG_CONTACT_PICKUP_AGENT"));
                                }
                            }, textOffset, textOffset + contactName.length(), 0);
                            textOffset += contactName.length();
                        }
                        if (!TextUtils.isEmpty(contactNotes)) {
                            int indexOfHighlight = fullString.indexOf(contactNotes, textOffset);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigNotesText), indexOfHighlight, indexOfHighlight + contactNotes.length(), 0);
                        }
                        mPresentBottomTextView.setText(spanFullString, TextView.BufferType.SPANNABLE);
                    }
                    break;
                    case 2:
                    case 3: {
                        // A driver with no preferred name is shown as "Anonymous", and the same
                        // string is used for the span searches.
                        String talrador = mGigDetail.getTalradorProfileLite().getPreferredName();
                        if (talrador == null) {
                            talrador = "Anonymous";
                        }
                        // Anonymous pickup: one sentence with links on the driver's name and
                        // "Pickup Location"; there is no contact block.
                        if (mGigDetail.isPickupAnonymous()) {
                            String senderString = "The Driver (" + talrador + ") is picking up the item from the Pickup Location. Once they've picked up the item, they'll take a photo to confirm.";
                            SpannableString spanFullString = new SpannableString(senderString);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearance), 0, senderString.length() - 1, 0);
                            int indexOfTalrador = senderString.indexOf(talrador);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfTalrador, indexOfTalrador + talrador.length(), 0);
                            spanFullString.setSpan(new NoUnderlineClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    goToTalradorProfile();
                                }
                            }, indexOfTalrador, indexOfTalrador + talrador.length(), 0);
                            // Searched after the driver's name; 15 is the length of "Pickup
                            // Location".
                            int indexOfPickup = senderString.indexOf("Pickup Location", indexOfTalrador + talrador.length());
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfPickup, indexOfPickup + 15, 0);
                            spanFullString.setSpan(new NoUnderlineClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    EventHelper.postEvent(new ActiveGigUtilEvent(3, 8,
                                            "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG",
                                            mGigDetail.getPickupLocation()));
                                }
                            }, indexOfPickup, indexOfPickup + 15, 0);
                            mPresentTopTextView.setText(spanFullString, TextView.BufferType.SPANNABLE);
                            mPresentBottomTextView.setVisibility(View.GONE);
                        } else {
                            String sender;
                            String senderString;
                            // A viewer who is the pickup contact reads "You"; otherwise the
                            // contact's name is used, or a generic phrase when there is no
                            // contact.
                            if (mGigDetail.isCurrentUserPickupContact(mDataManager.getCurrentProfileId())) {
                                sender = "You";
                                senderString = "You are meeting the Driver (" + talrador + ") at the Pickup Location.";
                            } else {
                                sender = mGigDetail.getPickupContact() != null ? mGigDetail.getPickupContact().getName() : "Your pickup contact";
                                senderString = sender + " is meeting the Driver (" + talrador + ") at the Pickup Location.";
                            }
                            SpannableString spanFullString = new SpannableString(senderString);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearance), 0, senderString.length() - 1, 0);
                            int indexOfSender = senderString.indexOf(sender);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearanceBold), indexOfSender, indexOfSender + sender.length(), 0);
                            // The driver's name is searched after the sender part so a name shared
                            // by both is linked at its second position.
                            int indexOfTalrador = senderString.indexOf(talrador, indexOfSender + sender.length());
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfTalrador, indexOfTalrador + talrador.length(), 0);
                            spanFullString.setSpan(new NoUnderlineClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    goToTalradorProfile();
                                }
                            }, indexOfTalrador, indexOfTalrador + talrador.length(), 0);
                            int indexOfPickup = senderString.indexOf("Pickup Location", indexOfTalrador + talrador.length());
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfPickup, indexOfPickup + 15, 0);
                            spanFullString.setSpan(new NoUnderlineClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    EventHelper.postEvent(new ActiveGigUtilEvent(3, 8,
                                            "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG",
                                            mGigDetail.getPickupLocation()));
                                }
                            }, indexOfPickup, indexOfPickup + 15, 0);
                            mPresentTopTextView.setText(spanFullString, TextView.BufferType.SPANNABLE);

                            String contactPickupString = "Contact ";
                            String managerName = "";
                            String bottomString = null;
                            // Three outcomes. A role 3 pickup contact gets a "Sender" block with
                            // the manager's name. Another pickup contact (the manager) gets no
                            // block. Anyone else gets the contact's name and a "Contact <name>"
                            // link, unless there is no pickup contact, in which case the block is
                            // hidden.
                            if (mGigDetail.isCurrentUserPickupContact(mDataManager.getCurrentProfileId())) {
                                if (mGigRole == 3) {
                                    managerName = mGigDetail.getManagerProfileLite().getPreferredName();
                                    bottomString = "Sender\n" + managerName + "\nContact " + managerName;
                                }
                            } else if (mGigDetail.getPickupContact() != null) {
                                contactPickupString = "Contact " + mGigDetail.getPickupContact().getName();
                                bottomString = sender + "\n" + contactPickupString;
                            } else {
                                contactPickupString = null;
                            }
                            if (bottomString != null) {
                                SpannableString spanBottom = new SpannableString(bottomString);
                                spanBottom.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearance), 0, bottomString.length() - 1, 0);
                                int end;
                                if (mGigDetail.isCurrentUserPickupContact(mDataManager.getCurrentProfileId())) {
                                    int indexOfTitle = bottomString.indexOf("Sender");
                                    // 6 is the length of "Sender".
                                    spanBottom.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigDetailsTitleText), indexOfTitle, indexOfTitle + 6, 0);
                                    int indexOfManager = bottomString.indexOf(managerName, indexOfTitle + 6);
                                    spanBottom.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearanceBold), indexOfManager, indexOfManager + managerName.length(), 0);
                                    end = indexOfManager + managerName.length();
                                } else {
                                    int indexOfBottomSender = bottomString.indexOf(sender);
                                    spanBottom.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearanceBold), indexOfBottomSender, indexOfBottomSender + sender.length(), 0);
                                    end = indexOfBottomSender + sender.length();
                                }

                                if (contactPickupString != null) {
                                    // The contact link is searched after the bolded name, so the
                                    // name inside "Contact <name>" is not taken for the name line.
                                    int indexOfContact = bottomString.indexOf(contactPickupString, end);
                                    spanBottom.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfContact, indexOfContact + contactPickupString.length(), 0);
                                    spanBottom.setSpan(new NoUnderlineClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            // The manager's tap contacts the pickup agent; other
                                            // viewers' taps contact the manager.
                                            if (mGigRole == 2) {
                                                EventHelper.postEvent(new ActiveGigUtilEvent(4, 6,
                                                        "NewActiveGigContentFragment.TAG_CONTACT_PICKUP_AGENT"));
                                            } else {
                                                EventHelper.postEvent(new ActiveGigUtilEvent(4, 4,
                                                        "NewActiveGigContentFragment.TAG_CONTACT_MANAGER"));
                                            }
                                        }
                                    }, indexOfContact, indexOfContact + contactPickupString.length(), 0);
                                }

                                mPresentBottomTextView.setText(spanBottom, TextView.BufferType.SPANNABLE);
                            } else {
                                mPresentBottomTextView.setVisibility(View.GONE);
                            }
                        }
                        // Non-drivers have no pickup action, so the action button is hidden for
                        // roles 2 and 3.
                        mPresentActionButton.setVisibility(View.GONE);
                        mPresentContactView.configureContent(mGigDetail, 2, 2);
                        mPresentContactView.setLocationButtonOnClickListener(v -> {
                            EventHelper.postEvent(new ActiveGigUtilEvent(3, 8,
                                    "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG",
                                    mGigDetail.getPickupLocation()));
                        });
                        mPresentContactView.setContactButtonOnClickListener(v -> goToTalradorProfile());
                        if (mGigRole == 3) {
                            mPresentBottomSeparator.setVisibility(View.GONE);
                            mPresentCancelButton.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }
            break;
            case 3: {
                // DELIVERY
                String shouldTakePhoto = "Take a photo of the item with the delivery location in your shot.";
                String anonDelivery = "No signature required.";
                String leaveAndTake = "Leave the item";
                // In delivery the cancel button and its separator are hidden for every role.
                mPresentBottomSeparator.setVisibility(View.GONE);
                mPresentCancelButton.setVisibility(View.GONE);
                switch (mGigRole) {
                    case 1: {
                        mPresentContactView.configureContent(mGigDetail, 1, 3);
                        mPresentContactView.setLocationButtonOnClickListener(v -> {
                            mMixpanelManager.sendStringEvent("AG pickup location button", "screen name", mCurrentScreenName);
                            EventHelper.postEvent(new ActiveGigUtilEvent(3, 9,
                                    "ActiveGigFragment.TAG_DELIVERY_ADDRESS_DIALOG",
                                    mGigDetail.getDeliveryLocation()));
                        });
                        mPresentContactView.setContactButtonOnClickListener(v -> {
                            mMixpanelManager.sendStringEvent("AG contact sender", "screen name", mCurrentScreenName);
                            goToSenderProfile();
                        });

                        // These events are read once at setup. Steps finished later are reflected
                        // through the event handlers, not by re-reading them.
                        final GigEvent timelineDeliveryEvent = mDataManager.getGigEvent(mGigId, GigEvent.EventType.TALRADOR_ARRIVED_AT_DELIVERY);
                        final GigEvent deliveryConfirmedEvent = mDataManager.getGigEvent(mGigId, GigEvent.EventType.DELIVERY_CONFIRMED);
                        final GigEvent deliveryDetailsEvent = mDataManager.getGigEvent(mGigId, GigEvent.EventType.DELIVERY_DETAILS_ADDED);
                        final boolean hasExpenseImage = mGigDetail.hasExpenseImage();

                        if (timelineDeliveryEvent == null) {
                            // Talrador needs to still arrive at the delivery location
                            mCurrentScreenName = "screen 4";
                            // The as_soon_as_possible string is lowercased to fit mid-sentence,
                            // giving "Now, deliver to <name> <phrase>."
                            String howTo = "Now, deliver to " + mGigDetail.getDeliveryContact().getName() + " "
                                    + getString(R.string.as_soon_as_possible).toLowerCase() + ".";
                            mPresentTopTextView.setText(howTo);
                            mAddressView.setupAddressView(mGigDetail.getDeliveryLocation());
                            mAddressView.setVisibility(View.VISIBLE);
                            mAddressView.setOnClickListener(v -> {
                                mMixpanelManager.sendSimpleEvent("AG delivery location primary button");
                                EventHelper.postEvent(new ActiveGigUtilEvent(3, 9,
                                        "ActiveGigFragment.TAG_DELIVERY_ADDRESS_DIALOG",
                                        mGigDetail.getDeliveryLocation()));
                            });
                            mPresentActionButton.setText("I'm at the Delivery Location");
                            mPresentActionButton.setOnClickListener(v -> {
                                mMixpanelManager.sendSimpleEvent("AG at delivery location");
                                arrivedAtDelivery();
                            });
                        } else {
                            // Talrador has marked themselves as 'arrived' at the delivery location
                            mCurrentScreenName = "screen 5";
                            // After arrival ("screen 5"), each step's listener is null once that
                            // step is done: the signature after DELIVERY_CONFIRMED, the photo
                            // after DELIVERY_DETAILS_ADDED, and the expense once an expense image
                            // exists. Notes stay open until DeliveryNotesCreatedEvent clears them.
                            mActionView.setupViews(3, mGigDetail);
                            mActionView.setOnDeliverySignatureClickListener(deliveryConfirmedEvent == null ? v -> captureSignature() : null);
                            mActionView.setOnPhotoClickListener(deliveryDetailsEvent == null ? v -> confirmDelivery() : null);
                            mActionView.setOnExpenseClickListener(hasExpenseImage ? null : v -> addExpensePhoto());
                            mActionView.setOnNotesClickListener(v -> addDeliveryNotes());
                            mActionView.setVisibility(View.VISIBLE);
                            // Disabled until the signature or anonymous-photo events enable it.
                            mPresentActionButton.setEnabled(false);
                            mPresentActionButton.setText("Complete My Gig");
                            mPresentActionButton.setOnClickListener(v -> {
                                mMixpanelManager.sendSimpleEvent("AG complete gig");
                                EventHelper.postEvent(new ActiveGigUtilEvent(14));
                            });
                            // The "no one here" button appears only for gigs that require delivery
                            // confirmation. A tap with no delivery contact does nothing; otherwise
                            // it opens NoOneHereActivity with the contact's phone.
                            if (mGigDetail.isDeliveryConfirmationRequired()) {
                                mNoOneHereButton.setVisibility(View.VISIBLE);
                                mNoOneHereButton.setOnClickListener(v -> {
                                    Person deliveryContact = mGigDetail.getDeliveryContact();
                                    if (deliveryContact == null) {
                                        return;
                                    }
                                    String phone = deliveryContact.getPhone();
                                    startActivity(NoOneHereActivity.newIntent(getActivity(), mGigId, phone));
                                    mMixpanelManager.send(new EventBuilder.Builder("NOH open")
                                            .addProp("gig_id", mGigId)
                                            .build());
                                });
                            }
                            // Anonymous delivery: "No signature required." is 22 characters plus a
                            // space, so the "Leave the item …" sentence is found at 23 and styled
                            // as details text.
                            if (mGigDetail.isDeliveryAnonymous()) {
                                String howTo = anonDelivery + " " + leaveAndTake + " out of sight and protected from weather. Take a photo of the item with the delivery location in your shot.";
                                String leaveAndTakeOutOfSight = leaveAndTake + " out of sight and protected from weather.";
                                SpannableString spanText = new SpannableString(howTo);
                                int leaveAndTakePos = howTo.indexOf(leaveAndTakeOutOfSight);
                                spanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigDetailsText), leaveAndTakePos, leaveAndTakePos + leaveAndTakeOutOfSight.length(), 0);
                                mPresentTopTextView.setText(spanText, TextView.BufferType.SPANNABLE);
                            } else {
                                String contact;
                                // When the manager is the delivery contact, the manager's short
                                // name is used, with the sender string when that is empty;
                                // otherwise the delivery contact's name is used.
                                if (mGigDetail.isCurrentUserDeliveryContact(mGigDetail.getManagerId())) {
                                    contact = mGigDetail.getManagerProfileLite().getPreferredNameLite();
                                    if (TextUtils.isEmpty(contact)) {
                                        contact = getString(R.string.sender);
                                    }
                                } else {
                                    contact = mGigDetail.getDeliveryContact().getName();
                                }
                                // Once the delivery is confirmed, only the photo instruction
                                // remains.
                                if (mDataManager.getGigEvent(mGigId, GigEvent.EventType.DELIVERY_CONFIRMED) != null) {
                                    mPresentTopTextView.setText(shouldTakePhoto);
                                } else {
                                    String deliveryContactStringColon;
                                    // The wording depends on whether this gig requires a delivery
                                    // photo; both forms start with "You are meeting <contact>."
                                    if (mGigDetail.isDeliveryPhotoRequired()) {
                                        deliveryContactStringColon = String.format("You are meeting %s. Take a photo of the item with the delivery location in your shot.", contact);
                                    } else {
                                        deliveryContactStringColon = String.format("You are meeting %s. This Gig does not require a photo. Please collect a signature for the delivery.", contact);
                                    }
                                    SpannableString spanText = new SpannableString(deliveryContactStringColon);
                                    spanText.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearance), 0, deliveryContactStringColon.length() - 1, 0);

                                    int startIndexOfContact = deliveryContactStringColon.indexOf(contact);
                                    // The manager's name links to the sender profile; another
                                    // contact's name is only bolded.
                                    if (mGigDetail.isCurrentUserDeliveryContact(mGigDetail.getManagerId())) {
                                        spanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), startIndexOfContact, startIndexOfContact + contact.length(), 0);
                                        spanText.setSpan(new NoUnderlineClickableSpan() {
                                            @Override
                                            public void onClick(View widget) {
                                                goToSenderProfile();
                                            }
                                        }, startIndexOfContact, startIndexOfContact + contact.length(), 0);
                                    } else {
                                        spanText.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearanceBold), startIndexOfContact, startIndexOfContact + contact.length(), 0);
                                    }
                                    if (!mGigDetail.isCurrentUserDeliveryContact(mGigDetail.getManagerId())) {
                                        startIndexOfContact = deliveryContactStringColon.indexOf(contact);
                                        spanText.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearanceBold), startIndexOfContact, startIndexOfContact + contact.length(), 0);
                                    }
                                    mPresentTopTextView.setText(spanText, TextView.BufferType.SPANNABLE);
                                }
                            }
                        }
                        // Contact details of the delivery contact for the talrador
                        String deliveryTitle;
                        // Same title rule as the meeting sentence: the manager's name, falling
                        // back to the sender string, or else the delivery contact's name.
                        if (mGigDetail.isCurrentUserDeliveryContact(mGigDetail.getManagerId())) {
                            deliveryTitle = mGigDetail.getManagerProfileLite().getPreferredName();
                            if (TextUtils.isEmpty(deliveryTitle)) {
                                deliveryTitle = getString(R.string.sender);
                            }
                        } else {
                            deliveryTitle = mGigDetail.getDeliveryContact().getName();
                        }
                        String notes = mGigDetail.getDeliveryContact().getNotes();
                        // Builds "title\nContact title\nnotes", leaving out the title or notes
                        // when empty. offset walks forward through each part so every span search
                        // starts after the previous part.
                        String fullString = "";
                        int offset = 0;
                        if (!TextUtils.isEmpty(deliveryTitle)) {
                            fullString += deliveryTitle + "\n";
                        }
                        String deliveryContactString = "Contact " + deliveryTitle;
                        if (TextUtils.isEmpty(deliveryContactString)) {
                            deliveryContactString = null;
                        } else {
                            fullString += deliveryContactString;
                        }
                        if (TextUtils.isEmpty(notes)) {
                            notes = null;
                        } else {
                            fullString += "\n" + notes;
                        }
                        SpannableString spanDetails = new SpannableString(fullString);
                        // The base title style is applied from offset 0, which is still zero here,
                        // and the parts below are styled over it.
                        spanDetails.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigDetailsTitleText), offset, fullString.length() - 1, 0);
                        if (deliveryTitle != null) {
                            offset = fullString.indexOf(deliveryTitle, offset);
                            spanDetails.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigAgentNameText), offset, offset + deliveryTitle.length(), 0);
                            offset += deliveryTitle.length();
                        }
                        if (deliveryContactString != null) {
                            offset = fullString.indexOf(deliveryContactString, offset);
                            spanDetails.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), offset, offset + deliveryContactString.length(), 0);
                            spanDetails.setSpan(new NoUnderlineClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    mMixpanelManager.sendStringEvent("AG contact delivery agent", "screen name", mCurrentScreenName);
                                    // Contacting the delivery agent posts its own tag, distinct
                                    // from the pickup agent's.
                                    EventHelper.postEvent(new ActiveGigUtilEvent(4, 7,
                                            "NewActiveGigContentFragment.TAG_CONTACT_DELIVERY_AGENT"));
                                }
                            }, offset, offset + deliveryContactString.length(), 0);
                            offset += deliveryContactString.length();
                        }
                        if (notes != null) {
                            offset = fullString.indexOf(notes, offset);
                            spanDetails.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigNotesText), offset, offset + notes.length(), 0);
                            offset += notes.length();
                        }
                        mPresentBottomTextView.setText(spanDetails, TextView.BufferType.SPANNABLE);
                    }
                    break;
                    case 2:
                    case 3: {
                        // Non-drivers have no delivery action, so the action button is hidden
                        // first.
                        mPresentActionButton.setVisibility(View.GONE);
                        String talrador = mGigDetail.getTalradorProfileLite().getPreferredName();
                        if (talrador == null) {
                            talrador = "Anonymous";
                        }
                        // Anonymous delivery: the driver's name and "Delivery Location" become
                        // links, and the bottom block is hidden.
                        if (mGigDetail.isDeliveryAnonymous()) {
                            String senderString = "The Driver (" + talrador + ") is leaving the item at the Delivery Location. Once they've delivered the item, they'll take a photo to confirm.";
                            SpannableString spanFullString = new SpannableString(senderString);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearance), 0, senderString.length() - 1, 0);
                            int indexOfSenderLink = senderString.indexOf(talrador);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfSenderLink, indexOfSenderLink + talrador.length(), 0);
                            spanFullString.setSpan(new NoUnderlineClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    goToTalradorProfile();
                                }
                            }, indexOfSenderLink, indexOfSenderLink + talrador.length(), 0);
                            // 17 is the length of "Delivery Location", which appears once in this
                            // sentence.
                            int indexOfDeliveryLocationLink = senderString.indexOf("Delivery Location");
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText),
                                    indexOfDeliveryLocationLink, indexOfDeliveryLocationLink + 17, 0);
                            spanFullString.setSpan(new NoUnderlineClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    EventHelper.postEvent(new ActiveGigUtilEvent(3, 9,
                                            "ActiveGigFragment.TAG_DELIVERY_ADDRESS_DIALOG",
                                            mGigDetail.getDeliveryLocation()));
                                }
                            }, indexOfDeliveryLocationLink, indexOfDeliveryLocationLink + 17, 0);
                            mPresentTopTextView.setText(spanFullString, TextView.BufferType.SPANNABLE);
                            mPresentBottomTextView.setVisibility(View.GONE);
                        } else {
                            String rRole;
                            String senderString;
                            // A viewer who is the delivery contact reads "You"; otherwise the
                            // delivery contact's name leads the sentence.
                            if (mGigDetail.isCurrentUserDeliveryContact(mDataManager.getCurrentProfileId())) {
                                rRole = "You";
                                senderString = "You are meeting the Driver (" + talrador + ") at the Delivery Location.";
                            } else {
                                rRole = mGigDetail.getDeliveryContact().getName();
                                senderString = rRole + " is meeting the Driver (" + talrador + ") at the Delivery Location.";
                            }
                            SpannableString spanFullString = new SpannableString(senderString);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearance), 0, senderString.length() - 1, 0);
                            int indexOfSenderLink = senderString.indexOf(rRole);
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), contentTextAppearanceBold), indexOfSenderLink, indexOfSenderLink + rRole.length(), 0);
                            // The driver's name is searched after the role name, reusing the same
                            // index variable.
                            indexOfSenderLink = senderString.indexOf(talrador, indexOfSenderLink + rRole.length());
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText), indexOfSenderLink, indexOfSenderLink + talrador.length(), 0);
                            spanFullString.setSpan(new NoUnderlineClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    goToTalradorProfile();
                                }
                            }, indexOfSenderLink, indexOfSenderLink + talrador.length(), 0);
                            int indexOfDeliveryLocationLink = senderString.indexOf("Delivery Location");
                            spanFullString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ActiveGigLinkText),
                                    indexOfDeliveryLocationLink, indexOfDeliveryLocationLink + 17, 0);
                            spanFullString.setSpan(new NoUnderlineClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    EventHelper.postEvent(new ActiveGigUtilEvent(3, 9,
                                            "ActiveGigFragment.TAG_DELIVERY_ADDRESS_DIALOG",
                                            mGigDetail.getDeliveryLocation()));
                                }
                            }, indexOfDeliveryLocationLink, indexOfDeliveryLocationLink + 17, 0);
                            mPresentTopTextView.setText(spanFullString, TextView.BufferType.SPANNABLE);
                            mPresentBottomTextView.setVisibility(View.GONE);
                        }
                        // Non-drivers get the delivery location and a link to the driver's profile
                        // from the contact view.
                        mPresentContactView.configureContent(mGigDetail, 2, 3);
                        mPresentContactView.setLocationButtonOnClickListener(v -> {
                            EventHelper.postEvent(new ActiveGigUtilEvent(3, 9,
                                    "ActiveGigFragment.TAG_DELIVERY_ADDRESS_DIALOG",
                                    mGigDetail.getDeliveryLocation()));
                        });
                        mPresentContactView.setContactButtonOnClickListener(v -> goToTalradorProfile());
                    }
                    break;
                }
            }
            break;
        }
        // Applied after every branch so a page previewed before its stage is reached cannot act:
        // the action button is disabled and cancel and its separator are hidden. For roles 2 and 3
        // the action button is already hidden.
        if (mIsInFuture) {
            // This covers the Gig Stages where the action should not yet be taken by the current viewer
            mPresentActionButton.setEnabled(false);
            mPresentBottomSeparator.setVisibility(View.GONE);
            mPresentCancelButton.setVisibility(View.GONE);
        }
    }

    private void goToGigDetail() {
        // The navigation helpers post an ActiveGigUtilEvent code and leave the navigation to
        // whoever handles it.
        EventHelper.postEvent(new ActiveGigUtilEvent(1));
    }

    private void goToSenderProfile() {
        EventHelper.postEvent(new ActiveGigUtilEvent(9));
    }

    private void goToTalradorProfile() {
        EventHelper.postEvent(new ActiveGigUtilEvent(10));
    }

    private void startGig() {
        // Location must be enabled and permitted before the gig can start
        if (!TalradorPermissionUtils.isLocationEnabled(getActivity())) {
            mDataManager.checkLocationActivated(getActivity(), 17);
        } else if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 15);
        } else {
            // Pickup notes are shown when starting, without analytics, alongside the call that
            // records the driver as en route.
            if (!TextUtils.isEmpty(mGigDetail.getPickupNotes())) {
                showPickupNotesDialog(false);
            }
            mDataManager.enrouteToPickup(mGigDetail.getId());
        }
    }

    private void arrivedAtPickup() {
        // Records arrival at pickup only after both location checks pass; the result comes back as
        // a recorded event.
        if (!TalradorPermissionUtils.isLocationEnabled(getActivity())) {
            mDataManager.checkLocationActivated(getActivity(), 17);
        } else if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 15);
        } else {
            mDataManager.arrivedAtPickup(mGigDetail.getId());
        }
    }

    private void arrivedAtDelivery() {
        // Same checks as the pickup arrival, recording arrival at delivery instead.
        if (!TalradorPermissionUtils.isLocationEnabled(getActivity())) {
            mDataManager.checkLocationActivated(getActivity(), 17);
        } else if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 15);
        } else {
            mDataManager.arrivedAtDelivery(mGigDetail.getId());
        }
    }

    private void confirmPickup() {
        // Runs again from onRequestPermissionsResult after camera and storage are granted under
        // code 14.
        if (!TalradorPermissionUtils.isLocationEnabled(getActivity())) {
            mDataManager.checkLocationActivated(getActivity(), 17);
        } else if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 15);
        } else {
            showOpenPhotoIntent(PackageImage.PackageImageType.PICKUP);
        }
    }

    private void captureSignature() {
        if (!TalradorPermissionUtils.isLocationEnabled(getActivity())) {
            mDataManager.checkLocationActivated(getActivity(), 17);
        } else if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 15);
        } else {
            // An anonymous delivery shows only a progress dialog here; otherwise the signature
            // capture is requested by posting an event.
            if (mGigDetail.isDeliveryAnonymous()) {
                showProgressDialog(R.string.please_wait);
            } else {
                EventHelper.postEvent(new ActiveGigUtilEvent(6));
            }
        }
    }

    private void confirmDelivery() {
        // Runs again from onRequestPermissionsResult for stage 3 when the pending type is not
        // EXPENSE.
        if (!TalradorPermissionUtils.isLocationEnabled(getActivity())) {
            mDataManager.checkLocationActivated(getActivity(), 17);
        } else if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 15);
        } else {
            showOpenPhotoIntent(PackageImage.PackageImageType.DELIVERY);
        }
    }

    private void addExpensePhoto() {
        // Runs again from onRequestPermissionsResult for stage 3 when the pending type is EXPENSE.
        if (!TalradorPermissionUtils.isLocationEnabled(getActivity())) {
            mDataManager.checkLocationActivated(getActivity(), 17);
        } else if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 15);
        } else {
            showOpenPhotoIntent(PackageImage.PackageImageType.EXPENSE);
        }
    }

    private void addDeliveryNotes() {
        // Notes are entered elsewhere; DeliveryNotesCreatedEvent reports when they exist.
        EventHelper.postEvent(new ActiveGigUtilEvent(15));
    }

    private void showOpenPhotoIntent(PackageImage.PackageImageType imageType) {
        // Collects only the missing permissions. For example, with the camera granted and storage
        // missing, a one-element array goes to requestPermissions.
        List<String> permissions = new ArrayList<>();
        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissions.isEmpty()) {
            openPhotoIntent(imageType);
        } else {
            // The permission result does not carry the image type, so it is kept here for
            // onRequestPermissionsResult to choose the step to re-run.
            mPendingImageType = imageType;
            requestPermissions(permissions.toArray(new String[permissions.size()]), 14);
        }
    }

    private void openPhotoIntent(PackageImage.PackageImageType type) {
        // The request code must match the ones onActivityResult maps to tags: 10 pickup, 11
        // delivery, 12 expense.
        int requestCode = -1;
        switch (type) {
            case PICKUP:
                // Should not be uploading a pickup photo here if one already exists
                if (!mGigDetail.getPickupImages().isEmpty()) {
                    toast(R.string.error_generic);
                    return;
                }
                requestCode = 10;
                break;
            case DELIVERY:
                // Should not be uploading a delivery photo here if one already exists
                if (!mGigDetail.getDeliveryImages().isEmpty()) {
                    toast(R.string.error_generic);
                    return;
                }
                requestCode = 11;
                break;
            case EXPENSE:
                requestCode = 12;
                break;
        }
        // Started from the fragment so the result comes back to this fragment's onActivityResult.
        startActivityForResult(mPhotoManager.newIntent(), requestCode);
    }

    private void rateOtherUser() {
        EventHelper.postEvent(new ActiveGigUtilEvent(7));
    }

    private void cloneThisGig() {
        // Reposting needs storage access; when it is missing the request goes out under code 16
        // and the repost event is posted from the result callback.
        List<String> missingPermissions = new ArrayList<>();
        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!missingPermissions.isEmpty()) {
            requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 16);
        } else {
            EventHelper.postEvent(new ActiveGigUtilEvent(11));
        }
    }

    private void showPickupNotesDialog(boolean analytics) {
        // Analytics is sent only when the driver opens the notes from the button, not when
        // startGig shows them.
        if (analytics) {
            mMixpanelManager.send(new EventBuilder.Builder("view pickup notes")
                    .addProp("gig_id", mGigId)
                    .build());
            mMixpanelManager.sendStringEvent("AG view pickup instructions", "screen name", mCurrentScreenName);
        }
        // Looking the dialog up by tag first keeps a second copy from being added when one is
        // already showing.
        Fragment fragment = getFragmentManager().findFragmentByTag(PickupNotesDialogFragment.class.getSimpleName());
        if (fragment == null) {
            final PickupNotesDialogFragment dialogFragment = PickupNotesDialogFragment.newInstance(mGigDetail.getPickupNotes());
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(dialogFragment, PickupNotesDialogFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the dialog be added even after state was saved, at the
            // cost of it not being restored.
            ft.commitAllowingStateLoss();
        }
    }

    private void showGetHelpDialog() {
        final Person personIdentity;
        // Help concerns the delivery contact in stage 3 and the pickup contact otherwise.
        if (mGigStage == 3) {
            personIdentity = mGigDetail.getDeliveryContact();
        } else {
            personIdentity = mGigDetail.getPickupContact();
        }
        final boolean haveSenderPhone = !TextUtils.isEmpty(personIdentity.getPhone());
        final boolean isCurrentUserTalrador = mGigRole == 1;
        // The bottom sheet is offered only to the driver when the contact has a phone number; in
        // every other case the support call starts directly.
        if (haveSenderPhone && isCurrentUserTalrador) {
            final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            View contactView = getActivity().getLayoutInflater().inflate(R.layout.bottomsheet_get_help, null);
            TextView contactAgentTextView = (TextView) contactView.findViewById(R.id.bottomsheet_get_help_contact_agent_textview);
            LinearLayout contactAgentLinearLayout = (LinearLayout) contactView.findViewById(R.id.bottomsheet_get_help_contact_agent_linearlayout);
            LinearLayout noOneHereLayout = (LinearLayout) contactView.findViewById(R.id.bottomsheet_get_help_no_one_here_linearlayout);
            LinearLayout callTalradorLayout = (LinearLayout) contactView.findViewById(R.id.bottomsheet_get_help_call_support_linearlayout);
            String location = "Pickup";
            if (mGigStage == 3) {
                location = "Delivery";
            }

            GigEvent arrivedAtDeliveryEvent = mDataManager.getGigEvent(mGigId, GigEvent.EventType.TALRADOR_ARRIVED_AT_DELIVERY);
            String name = personIdentity.getName();
            if (TextUtils.isEmpty(name)) {
                name = "Person at " + location;
            } else {
                // Only the first word of the name is shown; split with limit 2 keeps the rest in
                // the second element, which is ignored. An empty name becomes "Person at Pickup"
                // or "Person at Delivery".
                name = name.split(" ", 2)[0];
            }
            contactAgentTextView.setText(String.format("Contact %s", name));
            contactAgentLinearLayout.setOnClickListener(v -> {
                        mMixpanelManager.sendSimpleEvent("AG contact pickup agent from action sheet");
                        // The subject code and tag follow the stage, matching those used by the
                        // inline contact links.
                        final int subject = mGigStage == 3 ? 7 : 6;
                        final String tag = mGigStage == 3 ? "NewActiveGigContentFragment.TAG_CONTACT_DELIVERY_AGENT" : "NewActiveGigContentFragment.TAG_CONTACT_PICKUP_AGENT";
                        EventHelper.postEvent(new ActiveGigUtilEvent(4, subject, tag));
                        dialog.dismiss();
                    }
            );
            // Don't show 'No one there?' button for pickup. Only for delivery. Only once delivery is arrived.
            if (arrivedAtDeliveryEvent != null &&
                    mGigDetail.isDeliveryConfirmationRequired() &&
                    mGigStage == 3) {
                // The "no one here" row appears only in stage 3, after arrival at delivery, for
                // gigs that require delivery confirmation.
                noOneHereLayout.setVisibility(View.VISIBLE);
                noOneHereLayout.setOnClickListener(v -> {
                    String phone = personIdentity.getPhone();
                    startActivity(NoOneHereActivity.newIntent(getActivity(), mGigId, phone));
                    mMixpanelManager.send(new EventBuilder.Builder("NOH open")
                            .addProp("gig_id", mGigId)
                            .build());
                    dialog.dismiss();
                });
            }
            // Calling support is available in the bottom sheet in every case; each row dismisses
            // the sheet after acting.
            callTalradorLayout.setOnClickListener(v -> {
                mMixpanelManager.sendSimpleEvent("AG call support from action sheet");
                TalradorContactUtils.callTalradorAssist(getActivity());
                dialog.dismiss();
            });

            dialog.setContentView(contactView);
            dialog.show();
        } else {
            // Without a contact phone, or for non-drivers, help goes straight to the support call.
            TalradorContactUtils.callTalradorAssist(getActivity());
        }
    }
    //endregion

}
