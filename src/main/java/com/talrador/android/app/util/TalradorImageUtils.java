/*
 * Loads images into ImageViews or Picasso Targets through the shared Picasso instance, and adds a
 * few display, resource-URI, MediaStore and photo-file helpers. Each public loader picks a size
 * dimension resource and a placeholder. It then goes through private overloads that turn a String
 * or File into a Uri and end in a rounded, square or rect loader. That loader resizes to the
 * dimension, center-crops and applies RoundCropTransformation. Only the active-gig avatar path
 * reports the outcome, by posting a success or failure event through EventHelper. No state is kept
 * between calls.
 */
package com.talrador.android.app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.newrelic.agent.android.instrumentation.SkipTrace;
import com.talrador.android.app.R;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadTalradorAvatarFailureEvent;
import com.talrador.android.app.data.event.LoadTalradorAvatarSuccessEvent;
import com.talrador.android.app.view.RoundCropTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

public class TalradorImageUtils {

    public static void loadProfileAvatar(ImageView imageView, File profileImage, int placeholderId) {
        // The file becomes a file URI string so it takes the same String path as remote avatars,
        // with the big profile size and the caller's placeholder instead of the default one.
        loadProfileAvatar(imageView, Uri.fromFile(profileImage).toString(), R.dimen.profile_photo_size_big, placeholderId);
    }

    public static void loadProfileAvatar(ImageView imageView, String profileImageUrl) {
        loadProfileAvatar(imageView, profileImageUrl, R.dimen.profile_photo_size);
    }

    public static void loadSmallProfileAvatar(ImageView imageView, String profileImageUrl) {
        loadProfileAvatar(imageView, profileImageUrl, R.dimen.profile_photo_size_small);
    }

    public static void loadMiniProfileAvatar(ImageView imageView, String profileImageUrl) {
        loadProfileAvatar(imageView, profileImageUrl, R.dimen.profile_photo_badge_size);
    }

    public static void loadActiveGigTalradorAvatar(ImageView imageView, String profileImageUrl) {
        // A null URL starts no request, so the view keeps its current drawable. This is the only
        // caller that passes true, which turns on the load events.
        if (profileImageUrl != null) {
            loadRoundedImage(imageView, Uri.parse(profileImageUrl), R.dimen.active_gig_talrador_avatar_size, R.drawable.ic_profile_photo_nil, true);
        }
    }

    public static void loadTinyProfileAvatar(ImageView imageView, String profileImageUrl) {
        loadProfileAvatar(imageView, profileImageUrl, R.dimen.driving_status_profile_image_size);
    }

    /**
     * Sends the result to a Target rather than a view, for callers that handle the bitmap
     * themselves.
     */
    public static void loadTinyProfileAvatar(Target profileImageTarget, String profileImageUrl) {
        loadProfileAvatar(profileImageTarget, profileImageUrl, R.dimen.driving_status_profile_image_size);
    }

    public static void loadBadgeImage(Context context, ImageView imageView, String badgeImageUrl) {
        if (badgeImageUrl != null) {
            // Width and height come from two separate dimensions, so the badge can be non-square.
            // No placeholder is shown.
            loadRectImage(context, imageView, Uri.parse(badgeImageUrl), R.dimen.profile_badge_width, R.dimen.profile_badge_length);
        }
    }

    public static void loadBidBadgeImage(Context context, ImageView imageView, String badgeImageUrl) {
        if (badgeImageUrl != null) {
            loadSquareImage(context, imageView, Uri.parse(badgeImageUrl), R.dimen.bid_badge_size);
        }
    }

    private static void loadProfileAvatar(ImageView imageView, String profileImageUrl, int targetDimensionId) {
        // Fills in the default empty-profile placeholder for the size-specific avatar loaders.
        loadProfileAvatar(imageView, profileImageUrl, targetDimensionId, R.drawable.ic_profile_photo_nil);
    }

    private static void loadProfileAvatar(ImageView imageView, String profileImageUrl, int targetDimensionId, int placeholderId) {
        loadRoundedImage(imageView, profileImageUrl, targetDimensionId, placeholderId);
    }

    private static void loadProfileAvatar(Target profileImageTarget, String profileImageUrl, int targetDimensionId) {
        loadRoundedImage(profileImageTarget, profileImageUrl, targetDimensionId, R.drawable.ic_profile_photo_nil);
    }

    public static void loadGigImage(ImageView imageView, String gigImageUrl) {
        loadRoundedImage(imageView, gigImageUrl, R.dimen.gig_photo_size, R.drawable.gig_photo_placeholder_small);
    }

    public static void loadGigImage(ImageView imageView, File gigImage) {
        loadRoundedImage(imageView, gigImage, R.dimen.gig_photo_size, R.drawable.gig_photo_placeholder_small);
    }

    public static void loadPackageImage(Context context, ImageView imageView, Uri packageUri) {
        if (packageUri != null) {
            // The only square load with a placeholder, which shows while the picked photo is
            // decoded.
            loadSquareImage(context, imageView, packageUri, R.dimen.create_gig_photo_size, R.drawable.ic_photo);
        }
    }

    @SkipTrace
    public static void loadViewPagerGigImage(Context context, ImageView imageView, Uri gigImageUri) {
        // fit() sizes the image to the ImageView's laid-out bounds instead of a dimension
        // resource, and it is center-cropped with no rounding.
        Picasso.get()
                .load(gigImageUri)
                .placeholder(R.drawable.gig_photo_placeholder_small)
                .fit()
                .centerCrop()
                .into(imageView);
    }

    @SkipTrace
    public static void loadGigDocumentImage(Context context, ImageView imageView, Uri gigImageUri) {
        Picasso.get()
                .load(gigImageUri)
                .placeholder(R.drawable.gig_photo_placeholder_small)
                .fit()
                .centerCrop()
                .into(imageView);
    }

    @SkipTrace
    public static void loadMapImage(ImageView imageView, String mapUrl) {
        // No placeholder, crop or rounding; fit() scales the map to the view's bounds.
        Picasso.get().load(mapUrl).fit().into(imageView);
    }

    public static void loadActivityFeedImage(ImageView imageView, String imageUrl) {
        loadProfileAvatar(imageView, imageUrl, R.dimen.profile_photo_badge_size);
    }

    public static void loadActivityFeedImage(ImageView imageView, int imageId) {
        // Loads a drawable resource id through the same round pipeline, with the gig placeholder.
        loadRoundedImage(imageView, imageId, R.dimen.profile_photo_badge_size, R.drawable.gig_placeholder);
    }

    private static void loadRoundedImage(ImageView imageView, String profileImageUrl, int targetDimensionId, int placeholderId) {
        // A null URL is skipped, so no placeholder is set and the view keeps whatever it already
        // showed.
        if (profileImageUrl != null) {
            loadRoundedImage(imageView, Uri.parse(profileImageUrl), targetDimensionId, placeholderId);
        }
    }

    private static void loadRoundedImage(Target profileImageTarget, String profileImageUrl, int targetDimensionId, int placeholderId) {
        // Both the Target and the URL must be non-null, or nothing is requested.
        if (profileImageTarget != null && profileImageUrl != null) {
            loadRoundedImage(profileImageTarget, Uri.parse(profileImageUrl), targetDimensionId, placeholderId);
        }
    }

    private static void loadRoundedImage(ImageView imageView, File profileImage, int targetDimensionId, int placeholderId) {
        if (profileImage != null) {
            loadRoundedImage(imageView, Uri.fromFile(profileImage), targetDimensionId, placeholderId);
        }
    }

    @SkipTrace
    private static void loadRoundedImage(ImageView imageView, Uri profileImageUri, int targetDimensionId, int placeholderId) {
        // An optional view tag overrides the default round crop
        Integer cornerRadius = (Integer) imageView.getTag(R.id.view_gig_summary);
        // For example, a tag of 8 gives RoundCropTransformation(8, 0), and no tag gives the
        // no-argument default. A tag stored under this key that is not an Integer makes the cast
        // throw ClassCastException.
        RoundCropTransformation roundCropTransformation =
                cornerRadius == null ? new RoundCropTransformation() : new RoundCropTransformation(cornerRadius, 0);
        // Passing the same dimension id twice gives a square of that size. centerCrop fills it
        // before the custom transformation runs on the bitmap.
        Picasso.get()
                .load(profileImageUri)
                .placeholder(placeholderId)
                .resizeDimen(targetDimensionId, targetDimensionId)
                .transform(roundCropTransformation)
                .centerCrop()
                .into(imageView);
    }

    @SkipTrace
    private static void loadRoundedImage(ImageView imageView, Uri profileImageUri, int targetDimensionId, int placeholderId, boolean isEventNeeded) {
        // With false, no load is started at all, not even the placeholder.
        if (isEventNeeded) {
            Picasso.get()
                    .load(profileImageUri)
                    .placeholder(placeholderId)
                    .resizeDimen(targetDimensionId, targetDimensionId)
                    .transform(new RoundCropTransformation())
                    .centerCrop()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Listeners learn that the avatar reached the view, after the
                            // transformation has been applied.
                            EventHelper.postEvent(new LoadTalradorAvatarSuccessEvent());
                        }

                        @Override
                        public void onError(Exception e) {
                            // Posted on any load or decode error; the placeholder stays in the
                            // view.
                            EventHelper.postEvent(new LoadTalradorAvatarFailureEvent());
                        }
                    });
        }
    }

    @SkipTrace
    private static void loadRoundedImage(Target profileImageTarget, Uri profileImageUri, int targetDimensionId, int placeholderId) {
        Picasso.get()
                .load(profileImageUri)
                .placeholder(placeholderId)
                .resizeDimen(targetDimensionId, targetDimensionId)
                .transform(new RoundCropTransformation())
                .centerCrop()
                .into(profileImageTarget);
    }

    @SkipTrace
    private static void loadRoundedImage(ImageView imageView, int profileImageId, int targetDimensionId, int placeholderId) {
        Picasso.get()
                .load(profileImageId)
                .placeholder(placeholderId)
                .resizeDimen(targetDimensionId, targetDimensionId)
                .transform(new RoundCropTransformation())
                .centerCrop()
                .into(imageView);
    }

    @SkipTrace
    private static void loadSquareImage(Context context, ImageView imageView, Uri photoPath, int dimensionSize,int placeholder) {
        // The radius comes from TalradorResourceUtils.getPixels(context, 4) and becomes
        // RoundCropTransformation's first argument, with 0 as the second. All three square and
        // rect loaders share this.
        int radius = TalradorResourceUtils.getPixels(context, 4);
        Picasso.get()
                .load(photoPath)
                .placeholder(placeholder)
                .resizeDimen(dimensionSize, dimensionSize)
                .transform(new RoundCropTransformation(radius, 0))
                .centerCrop()
                .into(imageView);
    }

    @SkipTrace
    private static void loadSquareImage(Context context, ImageView imageView, Uri photoPath, int dimensionSize) {
        // Same as the overload above, but with no placeholder, so the view shows nothing until the
        // load finishes.
        int radius = TalradorResourceUtils.getPixels(context, 4);
        Picasso.get()
                .load(photoPath)
                .resizeDimen(dimensionSize, dimensionSize)
                .transform(new RoundCropTransformation(radius, 0))
                .centerCrop()
                .into(imageView);
    }

    @SkipTrace
    private static void loadRectImage(Context context, ImageView imageView, Uri photoPath,int width,int height) {
        int radius = TalradorResourceUtils.getPixels(context, 4);
        // Unlike the square loaders, width and height may differ, and center-cropping keeps the
        // aspect of the requested rectangle.
        Picasso.get()
                .load(photoPath)
                .resizeDimen(width, height)
                .transform(new RoundCropTransformation(radius,0))
                .centerCrop()
                .into(imageView);
    }

    @SkipTrace
    public static DisplayMetrics getScreenMetrics(final Context context) {
        // A fresh DisplayMetrics is filled from the default display on every call and logged at
        // debug level, so callers that need it often should keep the result.
        final DisplayMetrics retval = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(retval);
        Log.d("Talrador:DisplayMetrics", retval.toString());
        return retval;
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static Uri getUri(int id) {
        return Uri.parse("android.resource://com.talrador.android.app/" + id);
    }

    /**
     * Returns null for a null uri, a null cursor or an empty result. getColumnIndexOrThrow throws
     * IllegalArgumentException if the provider has no DATA column.
     */
    public static String getImagePathFromUri(Context context, Uri uri) {
        String image_path = null;

        if (uri == null) {
            return null;
        }

        // Perform query on MediaStore to retrieve image absolute path
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    image_path = cursor.getString(column_index);
                }
            } finally {
                // Closed in finally, so a throwing column lookup still releases the cursor.
                cursor.close();
            }
        }

        return image_path;
    }

    /**
     * Null or missing files are ignored, and the result of delete() is not checked.
     */
    public static void removePhotoFile(Context context, File photoFile) {
        if ((photoFile != null) && photoFile.exists()) {
            // The path is taken before deleting so the media scanner can be told to rescan it
            // afterwards, which lets the media index drop the removed photo.
            String photoPath = photoFile.getAbsolutePath();
            photoFile.delete();
            MediaScannerConnection.scanFile(context, new String[]{photoPath}, null, null);
        }
    }

}
