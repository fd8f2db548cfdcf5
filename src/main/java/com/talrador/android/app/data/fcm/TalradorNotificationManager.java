/*
 * Posts app notifications through the system NotificationManager, and builds a persistent status
 * notification for gigs that are in progress. A notification is stored with addNotification and
 * shown with dispatch. Without an image URL it is built and posted at once and the slot is
 * cleared. With a URL, a LoadImageTarget on the main thread receives a 200x200 centre-cropped
 * image, and the slot stays filled until imageLoadedCallback clears it. On API 26 and later the
 * constructor creates the single channel that the channel-based builders post to.
 * buildOngoingNotification turns gig progress into a notification, and updateOngoingNotification
 * posts it under the fixed id 1.
 */
package com.talrador.android.app.data.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SkipTrace;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.notification.TalradorNotification;
import com.talrador.android.app.util.TalradorIntentUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

@Instrumented
public class TalradorNotificationManager implements LoadImageTarget.LoadImageTargetCompleted {
    /**
     * The same id creates the channel and is passed to every channel-based builder here; if the
     * two differed, posts on API 26+ would name a channel that was never created.
     */
    public static String CHANNEL_ALL_NOTIFICATIONS = "channel_all_notifications";

    private Context mContext;
    private NotificationManager notificationManager;
    /**
     * Bound to the main looper so that the Picasso request in dispatch runs on the main thread,
     * whichever thread calls dispatch.
     */
    private Handler mHandler;
    /**
     * Single-slot store: addNotification overwrites it, and dispatch or imageLoadedCallback clears
     * it, so at most one notification waits to be shown.
     */
    private TalradorNotification currentNotification;

    public TalradorNotificationManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buildNotificationChannel();
        }
    }

    /**
     * Overwrites any notification not yet dispatched; call dispatch afterwards to show it.
     */
    public void addNotification(TalradorNotification notification) {
        currentNotification = notification;
    }

    @SkipTrace
    public void dispatch() {
        if (currentNotification == null) {
            return;
        }
        // A notification that is not user-visible is never posted, and it stays in the slot until
        // the next addNotification replaces it.
        if (!currentNotification.isUserVisible()) {
            return;
        }
        final String imageURL = currentNotification.getImageUrl();
        if (imageURL == null) {
            // Below API 25 the post uses both tag and id, while API 25 and later use the id alone.
            // Tagged posts are matched by tag and id together, so cancelNotification(id), which
            // passes no tag, reaches them only when the tag is null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                Notification notification = buildNotification(mContext, currentNotification);
                notificationManager.notify(currentNotification.getTag(), currentNotification.getId(), notification);
            } else {
                Notification notification = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                        ? buildNotification(mContext, currentNotification)
                        : buildChannelNotification(mContext, currentNotification);
                notificationManager.notify(currentNotification.getId(), notification);
            }
            // Clearing the slot makes a second dispatch without a new addNotification return early
            // instead of posting the same notification again.
            currentNotification = null;
        } else {
            // Picasso's into() has to run on the main thread. The notification is captured when
            // dispatch is called, so an addNotification in between does not change which
            // notification gets the image.
            final TalradorNotification imageNotification = currentNotification;
            mHandler.post(() -> {
                // Inside the lambda, this is the manager, so it becomes the completion callback
                // that clears the slot once the image work is done.
                LoadImageTarget target = new LoadImageTarget(mContext, imageNotification, this);
                Picasso.get()
                    .load(imageURL)
                    .resize(200, 200)
                    .centerCrop()
                    .into(target);
            });
        }
    }

    /**
     * Pre-Oreo builder. The collapsed title is always the app name, and the notification's own
     * title only appears as the expanded title. When the title equals the body, the app name
     * replaces the title so the text is not shown twice. A null title throws NullPointerException
     * at equals. Priority and lights are set here because older platforms take them from the
     * notification itself.
     */
    private Notification buildNotification(Context context, TalradorNotification notification) {
        long timestamp = System.currentTimeMillis();
        String appName = context.getString(R.string.talrador);
        Bitmap largeIcon = BitmapFactoryInstrumentation.decodeResource(context.getResources(),
                R.drawable.talrador_notification_icon);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        String title = notification.getTitle();
        String body = notification.getMessageBody();
        if (title.equals(body)) {
            title = appName;
        }
        style = style.bigText(body).setBigContentTitle(title);

        return new NotificationCompat.Builder(context)
                .setStyle(style)
                .setSmallIcon(R.drawable.ic_notification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(ContextCompat.getColor(context, R.color.primary))
                .setTicker(body)
                .setAutoCancel(true)
                .setWhen(timestamp)
                .setContentTitle(appName)
                .setContentText(body)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setLights(ContextCompat.getColor(context, R.color.primary), 1000, 2000)
                .setLargeIcon(largeIcon)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(notification.getPendingIntent(context))
                .build();
    }

    /**
     * Channel builder for API 26+. Its content and title rule match buildNotification, but
     * priority and lights are left out, because on these versions the channel's importance and
     * light settings govern them. setContentTitle is called twice with the same app name.
     */
    private Notification buildChannelNotification(Context context, TalradorNotification notification) {
        long timestamp = System.currentTimeMillis();
        String appName = context.getString(R.string.talrador);
        Bitmap largeIcon = BitmapFactoryInstrumentation.decodeResource(context.getResources(),
                R.drawable.talrador_notification_icon);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        String title = notification.getTitle();
        String body = notification.getMessageBody();
        if (title.equals(body)) {
            title = appName;
        }
        style = style.bigText(body).setBigContentTitle(title);

        return new NotificationCompat.Builder(context, CHANNEL_ALL_NOTIFICATIONS)
                .setStyle(style)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.talrador))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(ContextCompat.getColor(context, R.color.primary))
                .setTicker(body)
                .setAutoCancel(true)
                .setWhen(timestamp)
                .setContentTitle(appName)
                .setContentText(body)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setLargeIcon(largeIcon)
                .setContentIntent(notification.getPendingIntent(context))
                .build();
    }

    /**
     * Builds the ongoing gig notification; setOngoing keeps the user from swiping it away, and
     * setOnlyAlertOnce keeps repeated updates silent. It returns null when there are not several
     * active gigs and gig is null, so callers must check the result before posting.
     */
    public Notification buildOngoingNotification(Context context, @Nullable GigDetail gig, @Nullable List<Integer> activeGigIds) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, CHANNEL_ALL_NOTIFICATIONS);
            builder.setColorized(true);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder.setSmallIcon(R.drawable.ic_notification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(ContextCompat.getColor(context, R.color.primary))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        Intent intent = HomeActivity.newIntent(context, HomeActivity.TabType.MY_GIGS);
        // With more than one active id the summary wins regardless of gig. For example, ids [7, 9]
        // give a title formatted with "2" and a content intent to the My Gigs tab.
        if (activeGigIds != null && activeGigIds.size() > 1) {
            PendingIntent activityPendingIntent = TalradorIntentUtils.getPendingIntentStack(context, intent);
            String title = context.getString(R.string.multiple_gigs_title, String.valueOf(activeGigIds.size()));
            builder.setContentTitle(title)
                    .setContentText(context.getString(R.string.multiple_gigs_message))
                    .setContentIntent(activityPendingIntent);
            return builder.build();
        }
        if (gig == null) {
            return null;
        }

        builder.setContentIntent(TalradorIntentUtils.getPendingIntentStack(context, intent));

        String title;
        // The event count selects the stage text. 0 and any value outside 1..5 give the generic
        // text, 1 is driving to pickup, 2 is picking up, 3 and 4 are driving to deliver, and 5 is
        // delivering. Each case also repeats its message as BigTextStyle so that long text can
        // expand.
        switch (gig.getEventCount()) {
            case 0:
            default:
                title = context.getString(R.string.driving_gig_generic);
                builder.setContentTitle(title)
                        .setContentText(context.getString(R.string.multiple_gigs_message));
                break;
            case 1:
                title = context.getString(R.string.driving_to_pick_up, gig.getName());
                builder.setContentTitle(title)
                        .setContentText(context.getString(R.string.driving_to_pick_up_message, gig.getPickupLocation().getCityState()))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(context.getString(R.string.driving_to_pick_up_message, gig.getPickupLocation().getCityState())));
                break;
            case 2:
                String message;
                title = context.getString(R.string.picking_up, gig.getName());
                // With no pickup contact the generic message is used. A named contact puts its
                // name in the message. An anonymous contact uses its notes as the place text, and
                // empty or null notes fall back to the unknown-location string.
                if (gig.getPickupContact() == null) {
                    builder.setContentTitle(title)
                            .setContentText(context.getString(R.string.multiple_gigs_message));
                } else if (!gig.isPickupAnonymous()) {
                    message = context.getString(R.string.picking_up_message, gig.getPickupContact().getName());
                    builder.setContentTitle(title)
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(context.getString(R.string.picking_up_message, gig.getPickupContact().getName())));
                } else {
                    String notes = gig.getPickupContact().getNotes();
                    if (TextUtils.isEmpty(notes)) {
                        message = context.getString(R.string.picking_up_message_from_location_unknown);
                    } else {
                        message = context.getString(R.string.picking_up_message_from_location, notes);
                    }
                    builder.setContentTitle(title)
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                }
                break;
            case 3:
            case 4:
                title = context.getString(R.string.driving_to_deliver, gig.getName());
                builder.setContentTitle(title)
                        .setContentText(context.getString(R.string.driving_to_deliver_message, gig.getDeliveryLocation().getCityState()))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(context.getString(R.string.driving_to_deliver_message, gig.getDeliveryLocation().getCityState())));
                break;
            case 5:
                title = context.getString(R.string.delivering, gig.getName());
                String deliverText;
                // Same three-way choice as the pickup stage, applied to the delivery contact: no
                // contact, then a named contact, then the notes of an anonymous contact with an
                // unknown-location fallback.
                if (gig.getDeliveryContact() == null) {
                    builder.setContentTitle(title)
                            .setContentText(context.getString(R.string.multiple_gigs_message));
                } else if (!gig.isDeliveryAnonymous()) {
                    deliverText = context.getString(R.string.delivering_message, gig.getDeliveryContact().getName());
                    builder.setContentTitle(title)
                            .setContentText(deliverText)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(context.getString(R.string.delivering_message, gig.getDeliveryContact().getName())));
                } else {
                    String notes = gig.getDeliveryContact().getNotes();
                    if (TextUtils.isEmpty(notes)) {
                        deliverText = context.getString(R.string.delivering_message_to_location_unknown);
                    } else {
                        deliverText = context.getString(R.string.delivering_message_to_location, notes);
                    }
                    builder.setContentTitle(title)
                            .setContentText(deliverText)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(deliverText));
                }
                break;
        }
        return builder.build();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void buildNotificationChannel() {
        CharSequence name = "All Notifications";
        // High importance gives this channel sound and heads-up display on API 26+, where the
        // channel rather than each notification decides importance.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ALL_NOTIFICATIONS, name, importance);
        channel.enableLights(true);
        channel.setLightColor(ContextCompat.getColor(mContext, R.color.primary));
        channel.enableVibration(true);
        notificationManager.createNotificationChannel(channel);
    }

    public void updateOngoingNotification(Notification notification) {
        // The fixed id 1 with no tag makes each update replace the previous ongoing notification
        // in place; any other untagged post using id 1 would replace it as well.
        notificationManager.notify(1, notification);
    }

    public void cancelNotification(Integer id) {
        notificationManager.cancel(id);
    }

    @Override
    public void imageLoadedCallback() {
        // Runs when the image target reports completion, emptying the slot that dispatch left
        // filled on the image path.
        currentNotification = null;
    }
}
