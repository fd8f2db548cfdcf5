/*
 * Shows a location as an icon plus up to four text rows, a label and three address parts, each
 * collapsed when it is empty. The constructor inflates the layout into this horizontal layout,
 * binds the rows and applies the primary text color. Callers then fill the view through
 * setLocationLabel and setAddress, and may switch all four rows to the dark color.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.util.TalradorResourceUtils;

public class LocationInfoView extends LinearLayout {
    /**
     * The four text rows below share one color, which setTextColor applies. The icon is set on its
     * own through setImageResource.
     */
    @BindView(R.id.view_location_info_imageview)
    protected ImageView mIconImageView;

    @BindView(R.id.view_location_info_friendly_name_textview)
    protected TextView mFriendlyNameTextView;

    @BindView(R.id.view_location_info_street_address_textview)
    protected TextView mStreetAddressTextView;

    @BindView(R.id.view_location_info_apt_number_textview)
    protected TextView mAptNumberTextView;

    @BindView(R.id.view_location_info_city_state_zip_textview)
    protected TextView mCityStateZipTextView;


    public LocationInfoView(Context context) {
        this(context, null);
    }

    public LocationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children inflated by init are laid out side by side.
        setOrientation(HORIZONTAL);
        init();
    }

    /**
     * Called once by the constructor. The color step must come after bind because it writes to the
     * bound TextViews, which are null until binding.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_location_info, this);
        ButterKnife.bind(this, this);
        setTextColorPrimary();
    }

    /**
     * Receives a color value already resolved by TalradorResourceUtils.getColor, not a resource
     * id. It applies that value to all four text rows but not to the icon.
     */
    private void setTextColor(int resource) {
        mFriendlyNameTextView.setTextColor(resource);
        mStreetAddressTextView.setTextColor(resource);
        mAptNumberTextView.setTextColor(resource);
        mCityStateZipTextView.setTextColor(resource);
    }

    public void setTextColorPrimary() {
        setTextColor(TalradorResourceUtils.getColor(getContext(), R.color.primary));
    }

    public void setTextColorDark() {
        setTextColor(TalradorResourceUtils.getColor(getContext(), R.color.dark));
    }

    public void setImageResource(@DrawableRes int drawableResId) {
        mIconImageView.setImageResource(drawableResId);
    }

    /**
     * A null or empty label hides the row. The old text stays in the view, unseen, until a
     * non-empty label makes the row visible again.
     */
    public void setLocationLabel(String label) {
        if (TextUtils.isEmpty(label)) {
            mFriendlyNameTextView.setVisibility(GONE);
        } else {
            mFriendlyNameTextView.setVisibility(VISIBLE);
            mFriendlyNameTextView.setText(label);
        }
    }

    /**
     * A null location returns without changing anything, so the previous address stays on screen.
     * Otherwise each part is handled on its own. For example, a location with a street and a city
     * line but an empty apartment number shows two rows and collapses the apartment row.
     */
    public void setAddress(NamedLocation location) {
        if (null == location) {
            return;
        }

        String street = location.getStreet();
        if (TextUtils.isEmpty(street)) {
            mStreetAddressTextView.setVisibility(GONE);
        } else {
            mStreetAddressTextView.setVisibility(VISIBLE);
            mStreetAddressTextView.setText(street);
        }
        String apt = location.getAptNumber();
        if (TextUtils.isEmpty(apt)) {
            mAptNumberTextView.setVisibility(GONE);
        } else {
            mAptNumberTextView.setVisibility(VISIBLE);
            mAptNumberTextView.setText(apt);
        }
        String cityStateZip = location.getCityStateZip();
        if (TextUtils.isEmpty(cityStateZip)) {
            mCityStateZipTextView.setVisibility(GONE);
        } else {
            mCityStateZipTextView.setVisibility(VISIBLE);
            mCityStateZipTextView.setText(cityStateZip);
        }
    }
}
