/*
 * Shows one contact row for a pickup or delivery place: an icon, a title and a line of info text.
 * The row's kind comes from an XML attribute read once at construction and mapped to a
 * LocationType, which supplies the icon and the starting title. Callers then set the info text and
 * may replace the title with another string resource.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;

/**
 * Custom view for Location information.
 */
public class LocationContactView extends LinearLayout {

    /**
     * Each constant pairs the integer the layout attribute carries with its icon and title
     * resources.
     */
    public enum LocationType {
        PICKUP(0, R.drawable.ic_pickup, R.string.at_pickup_location),
        DELIVERY(1, R.drawable.ic_delivery, R.string.at_delivery_location);

        private int mAttrValue;
        private int mDrawableResourceId;
        private int mStringResourceId;

        LocationType(int attrValue, int drawableResourceId, int stringResourceId) {
            mAttrValue = attrValue;
            mDrawableResourceId = drawableResourceId;
            mStringResourceId = stringResourceId;
        }

        /** Return the @code{LocationType} matching the given attr value. Default is @code{PICKUP} */
        public static LocationType fromAttr(int attrValue) {
            // Linear search over the constants. Example: 1 gives DELIVERY, while 2 matches nothing
            // and falls through to the fallback.
            for (LocationType locationType : LocationType.values()) {
                if (locationType.mAttrValue == attrValue) {
                    return locationType;
                }
            }

            // Default case.
            return PICKUP;
        }

        public int getDrawableResourceId() {
            return mDrawableResourceId;
        }

        public int getStringResourceId() {
            return mStringResourceId;
        }
    }

    // region Views
    @BindView(R.id.view_location_contact_image_view)
    protected ImageView mImageView;

    @BindView(R.id.view_location_contact_title)
    protected TextView mTitleTextView;

    @BindView(R.id.view_location_contact_info)
    protected TextView mInfoTextView;
    // endregion

    public LocationContactView(Context context) {
        this(context, null);
    }

    public LocationContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.view_location_contact, this);
        // Binding comes first, since setLocationType below writes to the bound title and image
        // views.
        ButterKnife.bind(this, view);

        // Read the location type from the XML attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LocationContactView);
        // Reads index 0 of the styleable array. With the attribute unset, including null attrs
        // from the one-argument constructor, the default 0 maps to PICKUP.
        int locationTypeInt = a.getInt(0, 0);
        LocationType locationType = LocationType.fromAttr(locationTypeInt);
        // Recycled as soon as the int is read; nothing else is taken from the array.
        a.recycle();

        setLocationType(locationType);
    }

    private void setLocationType(LocationType locationType) {
        mTitleTextView.setText(locationType.getStringResourceId());
        mImageView.setImageResource(locationType.getDrawableResourceId());
    }

    public void setInfoTextView(String infoText) {
        mInfoTextView.setText(infoText);
    }

    /**
     * Replaces the title set from the location type. The type is applied only at construction, so
     * this title stays until this method is called again.
     */
    public void setTitleTextView(int resId) {
        mTitleTextView.setText(resId);
    }
}
