package com.talrador.android.app.data.photo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.talrador.android.app.R;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.PhotoFileLoadFailureEvent;
import com.talrador.android.app.data.event.PhotoFileLoadSuccessEvent;
import com.talrador.android.app.util.TalradorImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Photos are kept as files of their own in the app's external Pictures folder, so a draft's
 * images can be deleted with it without touching the user's gallery. The camera writes straight
 * into a fresh file of that folder, handed to it through the app's FileProvider; a gallery pick
 * or a remote image is copied into one. Copies run on a worker thread, and the result reaches
 * the caller as a PhotoFileLoadSuccessEvent (with the file:// Uri of the photo file) or a
 * PhotoFileLoadFailureEvent, posted on the main thread under the caller's tag and index.
 */
public class LivePhotoManager implements PhotoManager {

    private static final String TAG = LivePhotoManager.class.getSimpleName();

    private final Context mContext;
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The file the last camera intent asked the camera to write, and its content Uri.
     */
    private File mCameraFile;
    private Uri mCameraUri;

    public LivePhotoManager(Context context) {
        mContext = context;
    }

    /**
     * A chooser over the gallery apps, with the camera offered beside them.
     */
    @Override
    public Intent newIntent() {
        Intent chooser = Intent.createChooser(newGalleryIntent(), mContext.getString(R.string.photo_chooser_title));
        Intent cameraIntent = newCameraIntent();
        if (cameraIntent != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }
        return chooser;
    }

    /**
     * Null when no photo file can be made.
     */
    @Override
    public Intent newCameraIntent() {
        File file = newPhotoFile();
        if (file == null) {
            return null;
        }
        mCameraFile = file;
        mCameraUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Started from a chooser the flags alone do not reach the camera app, so each camera app
        // gets the grant here.
        List<ResolveInfo> cameraApps = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo cameraApp : cameraApps) {
            mContext.grantUriPermission(cameraApp.activityInfo.packageName, mCameraUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return intent;
    }

    @Override
    public Intent newGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * Copies the image at the Uri (a content, file or http(s) Uri) into a new photo file.
     */
    @Override
    public void loadPhotoFile(final Uri photoUri, final String tag, final int index) {
        mExecutor.execute(() -> copyToPhotoFile(photoUri, tag, index));
    }

    /**
     * Loads the result of a camera, gallery or chooser intent. A result without a picked Uri (or
     * with the camera's own Uri) is the camera's: its file is the photo once the camera wrote it.
     */
    @Override
    public void loadPhotoFile(Intent data, final String tag, final int index) {
        final Uri pickedUri = data != null ? data.getData() : null;
        if (pickedUri != null && !pickedUri.equals(mCameraUri)) {
            loadPhotoFile(pickedUri, tag, index);
            return;
        }

        final File cameraFile = mCameraFile;
        mExecutor.execute(() -> {
            if (cameraFile != null && cameraFile.length() > 0) {
                postSuccess(tag, index, Uri.fromFile(cameraFile));
            } else {
                postFailure(tag);
            }
        });
    }

    @Override
    public File getPhotoFile(Uri photoUri) {
        return new File(photoUri.getPath());
    }

    @Override
    public void removeTempFiles(List<Uri> uris) {
        for (Uri uri : uris) {
            TalradorImageUtils.removePhotoFile(mContext, getPhotoFile(uri));
        }
    }

    private void copyToPhotoFile(Uri source, String tag, int index) {
        File file = newPhotoFile();
        if (file == null) {
            postFailure(tag);
            return;
        }
        String scheme = source.getScheme();
        boolean isRemote = "http".equals(scheme) || "https".equals(scheme);
        try (InputStream in = isRemote ? new URL(source.toString()).openStream()
                                       : mContext.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "could not load photo " + source, e);
            file.delete();
            postFailure(tag);
            return;
        }
        postSuccess(tag, index, Uri.fromFile(file));
    }

    /**
     * A new, not yet existing file in the photo folder; null when the folder cannot be made.
     */
    private File newPhotoFile() {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            Log.e(TAG, "no folder for photo files");
            return null;
        }
        return new File(dir, "photo_" + UUID.randomUUID() + ".jpg");
    }

    private void postSuccess(String tag, int index, Uri fileUri) {
        mMainHandler.post(() -> EventHelper.postEvent(new PhotoFileLoadSuccessEvent(tag, index, fileUri)));
    }

    private void postFailure(String tag) {
        mMainHandler.post(() -> EventHelper.postEvent(new PhotoFileLoadFailureEvent(tag, R.string.photo_load_failure)));
    }
}
