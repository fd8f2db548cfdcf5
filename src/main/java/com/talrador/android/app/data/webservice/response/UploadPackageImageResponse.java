/*
 * Wraps the PackageImage that Gson reads from the reply's "image" object, or null if it is absent.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.PackageImage;

public class UploadPackageImageResponse {

    @SerializedName("image")
    private PackageImage mImage;

    public PackageImage getImage() {
        return mImage;
    }

}
