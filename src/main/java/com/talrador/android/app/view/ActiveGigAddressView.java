/*
 * Shows a location's name and formatted address inside a padded card. init inflates the layout,
 * binds the two text views and the two padding dimensions, then applies background and padding;
 * setupAddressView fills the text.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.util.TalradorMapUtils;

/**
 * View object that represents pickup or delivery address during an active gig
 */
public class ActiveGigAddressView extends RelativeLayout {

    @BindView(R.id.view_active_gig_address_name)
    protected TextView mAddressName;

    @BindView(R.id.view_active_gig_address_detail)
    protected TextView mAddressDetail;

    /**
     * Used as left and right padding, while mVerticalPadding is used as top and bottom.
     */
    @BindDimen(R.dimen.activity_vertical_margin)
    protected int mHorizontalPadding;

    @BindDimen(R.dimen.dimension_padding)
    protected int mVerticalPadding;

    public ActiveGigAddressView(Context context) {
        this(context, null);
    }

    public ActiveGigAddressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_active_gig_address, this);
        ButterKnife.bind(this, this);

        setBackgroundResource(R.drawable.active_gig_address_background);
        // Must follow ButterKnife.bind, which fills both padding values; before the bind they are
        // still 0.
        setPadding(mHorizontalPadding, mVerticalPadding,
                mHorizontalPadding, mVerticalPadding);
    }

    public void setupAddressView(NamedLocation address) {
        // address must be non-null; a null or empty name hides the name view instead of showing
        // blank text.
        if (!TextUtils.isEmpty(address.getName())) {
            mAddressName.setText(address.getName());
        } else {
            mAddressName.setVisibility(View.GONE);
        }

        mAddressDetail.setText(TalradorMapUtils.getFormattedAddress(address, false, true));
    }
}
