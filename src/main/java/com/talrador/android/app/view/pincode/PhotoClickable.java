/*
 * Declares a single setter for a photo click listener.
 */
package com.talrador.android.app.view.pincode;

import com.talrador.android.app.data.listeners.PhotoClickListener;

public interface PhotoClickable {
    void setPhotoClickListener(PhotoClickListener photoClickListener);
}
