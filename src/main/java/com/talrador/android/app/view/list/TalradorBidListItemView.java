/*
 * Shows one bid as a list row built around a ProfileInfoView. setProfileLite applies the info
 * view's compact look and fills it from the profile, including a description taken from the
 * biography. setBid adds the bid's message and vehicle and decides whether that description stays
 * visible.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Badge;
import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.view.ProfileInfoView;

import java.util.List;

/**
 * Bid row: a ProfileInfoView for the bidding talrador, plus choose and reject buttons whose handlers
 * the caller supplies.
 */
public class TalradorBidListItemView extends RelativeLayout {

    @BindView(R.id.list_item_talrador_bid_user_info_view)
    protected ProfileInfoView mProfileInfoView;

    @BindView(R.id.list_item_talrador_bid_choose_button)
    protected Button mChooseButton;

    @BindView(R.id.list_item_talrador_bid_reject_button)
    protected Button mRejectButton;

    public TalradorBidListItemView(Context context) {
        this(context, null);
    }

    public TalradorBidListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.list_item_talrador_bid, this);
        ButterKnife.bind(this, rootView);
        // The phone is hidden once, at inflation; nothing here shows it again.
        mProfileInfoView.showPhone(false);
    }

    public void setProfileLite(ProfileLite profileLite) {
        // Compact mode, no rating count and a primary-coloured name are reapplied on every call,
        // so a reused row keeps the same look.
        mProfileInfoView.setMiniMode(true);
        mProfileInfoView.hideRatingCount();
        mProfileInfoView.setNameColorPrimary(true);
        mProfileInfoView.setProfileLite(profileLite);
        // profileLite must be non-null, since getBiography is called on it.
        mProfileInfoView.setDescription(profileLite.getBiography());
    }

    public void setBid(Bid bid) {
        if (bid.hasMessage()) {
            mProfileInfoView.setBidMessage(bid.getOfferMessage());
        }

        // With a vehicle, the vehicle info takes the place of the biography description; without
        // one, the description is shown.
        if (bid.hasVehicle()) {
            mProfileInfoView.setVehicleInfo(bid.getTalradorVehicle());
            mProfileInfoView.showDescription(false);
        } else {
            mProfileInfoView.showDescription(true);
        }
    }

    /**
     * The handler is attached directly to the button, and passing null removes the previous one.
     */
    public void setChooseClickListener(OnClickListener clickListener) {
        mChooseButton.setOnClickListener(clickListener);
    }

    public void setRejectClickListener(OnClickListener clickListener) {
        mRejectButton.setOnClickListener(clickListener);
    }

    public void setBadges(List<Badge> badges) {
        mProfileInfoView.setBadges(badges);
    }
}
