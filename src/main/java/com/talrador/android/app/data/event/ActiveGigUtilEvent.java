/*
 * One event carries an event type code plus whichever extras that type needs: a request code and
 * tag, optionally a location, or an image uri and image type. Fields that the chosen constructor
 * does not set keep their defaults. Receivers should therefore read only the getters that match
 * the type.
 */
package com.talrador.android.app.data.event;

import android.net.Uri;

import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.PackageImage;

/**
 * <p/>
 * This event class handles the different event types created in active gig in order to avoid having individual classes for each event.
 */
public class ActiveGigUtilEvent extends TalradorEvent {
    /**
     * A code chosen by the caller; this class does not check it against any list of types.
     */
    private int mEventType;
    private String mEmail;
    private int mRequestCode;
    private String mTag;
    private NamedLocation mNamedLocation;
    private Uri mImageUri;
    private PackageImage.PackageImageType mImageType;

    public ActiveGigUtilEvent(int eventType) {
        mEventType = eventType;
    }

    public ActiveGigUtilEvent(int eventType, int requestCode, String tag) {
        mEventType = eventType;
        mRequestCode = requestCode;
        mTag = tag;
    }

    public ActiveGigUtilEvent(int eventType, int requestCode, String tag, NamedLocation namedLocation) {
        mEventType = eventType;
        mRequestCode = requestCode;
        mTag = tag;
        mNamedLocation = namedLocation;
    }

    /**
     * Leaves the request code at 0 and the tag and location null.
     */
    public ActiveGigUtilEvent(int eventType, Uri imageUri, PackageImage.PackageImageType imageType) {
        mEventType = eventType;
        mImageUri = imageUri;
        mImageType = imageType;
    }

    public int getEventType() {
        return mEventType;
    }

    public String getEmail() {
        return mEmail;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String getTag() {
        return mTag;
    }

    public NamedLocation getNamedLocation() {
        return mNamedLocation;
    }

    public Uri getImageUri() {
        return mImageUri;
    }

    public PackageImage.PackageImageType getImageType() {
        return mImageType;
    }
}
