/*
 * Shows a canceled bid's profile summary and a rate button. init inflates and binds the layout,
 * then puts the profile view in mini mode with the phone hidden. setProfileLite and
 * setRateClickListener pass data and the click handler straight to those two children.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.view.ProfileInfoView;

public class CanceledBidListItemView extends FrameLayout {

    @BindView(R.id.list_item_canceled_bid_user_info_view)
    protected ProfileInfoView mProfileInfoView;
    @BindView(R.id.list_item_canceled_bid_rate_button)
    protected Button mRateButton;

    public CanceledBidListItemView(Context context) {
        this(context, null);
    }

    public CanceledBidListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_canceled_bid, this);
        ButterKnife.bind(this, view);

        // These settings are applied once at construction, so every row shows the compact profile
        // without a phone number.
        mProfileInfoView.showPhone(false);
        mProfileInfoView.setMiniMode(true);
    }

    public void setProfileLite(ProfileLite profileLite) {
        mProfileInfoView.setProfileLite(profileLite);
    }

    public void setRateClickListener(OnClickListener listener) {
        mRateButton.setOnClickListener(listener);
    }
}
