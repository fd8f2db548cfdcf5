package com.talrador.android.app.data.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.talrador.android.app.R;
import com.talrador.android.app.data.notification.TalradorNotification;

import java.util.HashSet;
import java.util.Set;

/**
 * Picasso target for a push notification's image. Once the image has loaded, the notification is
 * posted with it as its large icon and big picture; if the image fails, the notification is
 * posted without it. Either way the caller is then told through imageLoadedCallback.
 */
public class LoadImageTarget implements Target {

    /**
     * Called after the notification has been posted.
     */
    public interface LoadImageTargetCompleted {
        void imageLoadedCallback();
    }

    /**
     * Picasso keeps only a weak reference to a target, so pending targets are held here until
     * their image has arrived or failed.
     */
    private static final Set<LoadImageTarget> sPendingTargets = new HashSet<>();

    private final Context mContext;
    private final TalradorNotification mNotification;
    private final LoadImageTargetCompleted mCompleted;

    public LoadImageTarget(Context context, TalradorNotification notification, LoadImageTargetCompleted completed) {
        mContext = context;
        mNotification = notification;
        mCompleted = completed;
        sPendingTargets.add(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        post(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        post(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    private void post(Bitmap bitmap) {
        sPendingTargets.remove(this);

        String body = mNotification.getMessageBody();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, TalradorNotificationManager.CHANNEL_ALL_NOTIFICATIONS)
                .setSmallIcon(R.drawable.ic_notification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(ContextCompat.getColor(mContext, R.color.primary))
                .setTicker(body)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(mNotification.getTitle())
                .setContentText(body)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(mNotification.getPendingIntent(mContext));
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(body));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        }

        // Posted under the same tag and id rules as TalradorNotificationManager.dispatch, so it
        // is cancelled the same way.
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            notificationManager.notify(mNotification.getTag(), mNotification.getId(), builder.build());
        } else {
            notificationManager.notify(mNotification.getId(), builder.build());
        }

        mCompleted.imageLoadedCallback();
    }
}
