package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.util.TalradorImageUtils;

/**
 * View object that represents contact details available during an active gig
 */
public class ActiveGigContactView extends RelativeLayout {

    /**
     * Each action is an image button paired with a text label. ActiveGigContactView_ViewBinding
     * binds all six.
     */
    @BindView(R.id.view_active_gig_contact_location_image_button)
    protected ImageButton mLocationImageButton;

    @BindView(R.id.view_active_gig_contact_location_label)
    protected TextView mLocationLabel;

    @BindView(R.id.view_active_gig_contact_contact_image_button)
    protected ImageButton mContactImageButton;

    @BindView(R.id.view_active_gig_contact_contact_label)
    protected TextView mContactLabel;

    @BindView(R.id.view_active_gig_contact_help_image_button)
    protected ImageButton mHelpImageButton;

    @BindView(R.id.view_active_gig_contact_help_label)
    protected TextView mHelpLabel;

    public ActiveGigContactView(Context context) {
        this(context, null);
    }

    public ActiveGigContactView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // Add internal views
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_active_gig_contact, this);
        // inflate with a root returns that root, so this binds against the view itself.
        ButterKnife.bind(this, view);
    }

    /**
     * Configures shown information based on whether the current user is a talrador or sender, along with the current stage
     *
     * @param role  1 for talrador, otherwise sender
     * @param stage 3 for delivery, otherwise pickup
     */
    public void configureContent(GigDetail gigDetail, int role, int stage) {
        // Every stage other than 3, whatever its value, is shown as pickup.
        if (stage == 3) {
            // The newline splits each label onto two lines.
            mLocationLabel.setText("DELIVERY\nLOCATION");
        } else {
            mLocationLabel.setText("PICKUP\nLOCATION");
        }

        // Role 1 is the talrador, who contacts the sender. Every other value is treated as the
        // sender, who contacts the driver. The matching profile on gigDetail must be non-null, or
        // reading its avatar URL fails.
        if (role == 1) {
            mContactLabel.setText("CONTACT\nSENDER");
            final String senderImageUrl = gigDetail.getManagerProfileLite().getAvatarUrl();
            TalradorImageUtils.loadProfileAvatar(mContactImageButton, senderImageUrl);
        } else {
            mContactLabel.setText("CONTACT\nDRIVER");
            final String talradorImageUrl = gigDetail.getTalradorProfileLite().getAvatarUrl();
            TalradorImageUtils.loadProfileAvatar(mContactImageButton, talradorImageUrl);
        }
    }

    /**
     * Click handling is left to the host. These setters only hand the listener on, and null
     * removes it.
     */
    public void setLocationButtonOnClickListener(OnClickListener onClickListener) {
        mLocationImageButton.setOnClickListener(onClickListener);
    }

    public void setContactButtonOnClickListener(OnClickListener onClickListener) {
        mContactImageButton.setOnClickListener(onClickListener);
    }

    /**
     * configureContent never changes the help button or its label.
     */
    public void setHelpButtonOnClickListener(OnClickListener onClickListener) {
        mHelpImageButton.setOnClickListener(onClickListener);
    }
}
