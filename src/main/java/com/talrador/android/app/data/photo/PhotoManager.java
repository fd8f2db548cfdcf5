/*
 * Declares how photos are obtained through camera, gallery or generic intents, loaded by Uri or
 * result Intent under a tag and index, mapped to files, and cleaned up.
 */
package com.talrador.android.app.data.photo;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;

public interface PhotoManager {
    Intent newIntent();

    Intent newCameraIntent();

    Intent newGalleryIntent();

    void loadPhotoFile(Uri photoUri, String tag, int index);

    void loadPhotoFile(Intent data, String tag, int index);

    File getPhotoFile(Uri photoUri);

    void removeTempFiles(List<Uri> uri);
}
