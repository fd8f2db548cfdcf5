/*
 * Shows the action buttons for a gig in progress and sets their labels, icons, enabled state and
 * click handlers from the gig's stage and its recorded events. The constructor inflates the
 * layout, binds the four text views and, outside the layout editor, injects mDataManager.
 * setupViews then asks DataManager for events and GigDetail for flags, marking finished steps with
 * the complete icon and removing their handlers. The public setters let the host attach handlers
 * and update icons as steps finish.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigEvent;
import com.talrador.android.app.util.TalradorInjectionUtils;
import com.talrador.android.app.util.TalradorResourceUtils;

import javax.inject.Inject;

/**
 * View object that represents the action options during an active gig
 */
public class ActiveGigActionView extends LinearLayout {

    @BindView(R.id.view_active_gig_action_delivery_confirmation_textview)
    protected TextView mDeliveryConfirmationTextView;

    @BindView(R.id.view_active_gig_action_delivery_photo_textview)
    protected TextView mPhotoTextView;

    @BindView(R.id.view_active_gig_action_parking_receipt_textview)
    protected TextView mExpenseTextView;

    @BindView(R.id.view_active_gig_action_delivery_notes_textview)
    protected TextView mDeliveryNotesTextView;

    /**
     * Stays null in the layout editor, because init skips injection there, and setupViews reads it
     * without a check.
     */
    @Inject
    protected DataManager mDataManager;

    public ActiveGigActionView(Context context) {
        this(context, null);
    }

    public ActiveGigActionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // Inflating into this layout must come before ButterKnife.bind, which looks the four text
        // views up by id among the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_active_gig_action, this);
        ButterKnife.bind(this, this);
        if (!isInEditMode()) {
            TalradorInjectionUtils.injectClass(getContext(), this);
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWeightSum(4);
    }

    /**
     * Sets active gig action details based on current talrador stage (2 = pickup, 3 = delivery)
     */
    public void setupViews(final int currentStage, GigDetail gigDetail) {
        // Any stage other than 2 or 3 falls to default and leaves every button as it was.
        switch (currentStage) {
            case 2:
                GigEvent pickupConfirmationEvent = mDataManager.getGigEvent(gigDetail.getId(), GigEvent.EventType.PICKUP_CONFIRMED);

                if (pickupConfirmationEvent != null) {
                    setPhotoDrawable(R.drawable.ic_complete);
                    // Passing null removes the photo handler, so tapping a confirmed pickup step
                    // does nothing.
                    setOnPhotoClickListener(null);
                }

                mPhotoTextView.setText(R.string.pickup_photo);
                // The signature button is hidden at pickup whether or not the pickup was
                // confirmed.
                mDeliveryConfirmationTextView.setVisibility(GONE);
                break;
            case 3:
                GigEvent deliveryConfirmationEvent = mDataManager.getGigEvent(gigDetail.getId(), GigEvent.EventType.DELIVERY_CONFIRMED);
                GigEvent deliveryDetailsAddedEvent = mDataManager.getGigEvent(gigDetail.getId(), GigEvent.EventType.DELIVERY_DETAILS_ADDED);
                final boolean isAnonymousDelivery = gigDetail.isDeliveryAnonymous();
                final boolean hasExpenseReceipt = gigDetail.hasExpenseImage();
                final boolean canUploadExpense = mDataManager.canUploadExpense(gigDetail.getManagerId());
                final boolean isPhotoRequired = gigDetail.isDeliveryPhotoRequired();

                // If user can upload expense image then set receipt button visible.
                mExpenseTextView.setVisibility(canUploadExpense ? VISIBLE : GONE);
                mDeliveryNotesTextView.setVisibility(VISIBLE);

                // An existing expense image marks the expense step complete even when the button
                // was hidden just above.
                if (hasExpenseReceipt) {
                    setOnExpenseClickListener(null);
                    setExpenseDrawable(R.drawable.ic_complete);
                }

                // If delivery is anonymous then don't show option for delivery signature.
                if (isAnonymousDelivery) {
                    mDeliveryConfirmationTextView.setVisibility(GONE);
                    // For anonymous deliveries the photo is enabled and the case ends below, so
                    // the photo-required and signature checks never run for them.
                    mPhotoTextView.setEnabled(true);

                    if (deliveryDetailsAddedEvent != null) {
                        setPhotoDrawable(R.drawable.ic_complete);
                        setOnPhotoClickListener(null);
                        // Here expense is enabled only after delivery details exist, and only if
                        // the manager allows uploads.
                        mExpenseTextView.setEnabled(canUploadExpense);
                    }

                    break;
                }

                // A required photo without a DELIVERY_DETAILS_ADDED event disables signature and
                // expense and breaks before the signature check. So even with a DELIVERY_CONFIRMED
                // event, the signature button then stays disabled and gets no complete icon.
                if (isPhotoRequired) {
                    // Check if talrador uploaded a photo yet.
                    if (deliveryDetailsAddedEvent != null) {
                        uploadPhotoSelected();
                        setOnPhotoClickListener(null);
                        mDeliveryConfirmationTextView.setEnabled(true);
                    } else {
                        // User needs to upload delivery photo first before recipient signature.
                        mDeliveryConfirmationTextView.setEnabled(false);
                        mExpenseTextView.setEnabled(false);
                        break;
                    }

                } else {
                    // Without a required photo, the photo button becomes a grey, disabled no-photo
                    // label and signing is enabled at once.
                    mPhotoTextView.setEnabled(false);
                    mPhotoTextView.setText(R.string.no_photo);
                    mPhotoTextView.setTextColor(TalradorResourceUtils.getColor(getContext(), R.color.lighter_gray));
                    setOnPhotoClickListener(null);
                    mDeliveryConfirmationTextView.setEnabled(true);
                }

                // Check if recipient has signed the delivery.
                if (deliveryConfirmationEvent != null) {
                    setDeliverySignatureDrawable(R.drawable.ic_complete);
                    setOnDeliverySignatureClickListener(null);
                    // On this path expense is enabled only once the recipient has signed; until
                    // then its enabled state is left as it was.
                    mExpenseTextView.setEnabled(canUploadExpense);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows the same icon as setPhotoDrawable(R.drawable.ic_complete) but keeps the click handler,
     * unlike setupViews.
     */
    public void uploadPhotoSelected() {
        mPhotoTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_complete, 0, 0);
    }

    public void signaturePhotoSelected() {
        mDeliveryConfirmationTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_complete, 0, 0);
    }

    public void enableSignatureButton() {
        mDeliveryConfirmationTextView.setEnabled(true);
    }

    public void enableExpenseButton() {
        mExpenseTextView.setEnabled(true);
    }

    public void enableNotesButton() {
        mDeliveryNotesTextView.setEnabled(true);
    }

    /**
     * Each drawable setter puts the resource above its label; 0 for the other sides means none,
     * and passing 0 removes the top icon.
     */
    public void setDeliverySignatureDrawable(int drawableResource) {
        mDeliveryConfirmationTextView.setCompoundDrawablesWithIntrinsicBounds(0, drawableResource, 0, 0);
    }

    public void setPhotoDrawable(int drawableResource) {
        mPhotoTextView.setCompoundDrawablesWithIntrinsicBounds(0, drawableResource, 0, 0);
    }

    public void setExpenseDrawable(int drawableResource) {
        mExpenseTextView.setCompoundDrawablesWithIntrinsicBounds(0, drawableResource, 0, 0);
    }

    public void setNotesDrawable(int drawableResource) {
        mDeliveryNotesTextView.setCompoundDrawablesWithIntrinsicBounds(0, drawableResource, 0, 0);
    }

    /**
     * Each listener setter accepts null, which detaches the handler as setupViews does for
     * finished steps.
     */
    public void setOnDeliverySignatureClickListener(OnClickListener onClickListener) {
        mDeliveryConfirmationTextView.setOnClickListener(onClickListener);
    }

    public void setOnPhotoClickListener(OnClickListener onClickListener) {
        mPhotoTextView.setOnClickListener(onClickListener);
    }

    public void setOnExpenseClickListener(OnClickListener onClickListener) {
        mExpenseTextView.setOnClickListener(onClickListener);
    }

    public void setOnNotesClickListener(OnClickListener onClickListener) {
        mDeliveryNotesTextView.setOnClickListener(onClickListener);
    }
}
