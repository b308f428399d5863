package com.telmenia.teacherguide.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.telmenia.teacherguide.R;
import com.telmenia.teacherguide.utils.UserStatus;

/**
 * Helper class for showing and canceling new message
 * notifications.
 * <p>
 * This class makes heavy use of the {@link NotificationCompat.Builder} helper
 * class to create notifications in a backward-compatible way.
 */
public class NewMessageNotification {
    /**
     * The unique identifier for this type of notification.
     */
    private static final String NOTIFICATION_TAG = "NewMessage";

    /**
     * Shows the notification, or updates a previously shown notification of
     * this type, with the given parameters.
     */
    public static void notifyBitmap(final Context context, final String title, String full, Intent intent, int nId, Bitmap image, String catname) {

        // Shows a notification with a picture. The collapsed view shows ticker and title.
        // The expanded view shows full, catname and image. nId is both the notification id and the
        // PendingIntent request code, so reusing an nId replaces the earlier notification.
        final Resources res = context.getResources();
        // The ticker is a fixed prefix followed by title.
        String ticker = " नमस्कार:" + title;

        // When muted, only the default vibration is used. Otherwise all defaults (sound,
        // vibration, lights) apply.
        int defaults;
        if(UserStatus.getMute(context))
            defaults = Notification.DEFAULT_VIBRATE;
        else
            defaults = Notification.DEFAULT_ALL;
            // There are two custom layouts, one for the collapsed state and one for the expanded
            // state.
            RemoteViews contentViewBig  = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        RemoteViews contentViewSmall  = new RemoteViews(context.getPackageName(), R.layout.custom_notification_small);

        contentViewSmall.setImageViewBitmap(R.id.image_app , image);
        contentViewSmall.setImageViewBitmap(R.id.image_app , BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // In the expanded layout, image_app holds the launcher icon and image_pic holds the posted
        // picture.
        contentViewBig.setImageViewBitmap(R.id.image_app , BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        contentViewBig.setImageViewBitmap(R.id.image_pic, image);
        contentViewBig.setTextViewText(R.id.title, full);
        contentViewSmall.setTextViewText(R.id.title, ticker);
        contentViewBig.setTextViewText(R.id.text, catname);
        contentViewSmall.setTextViewText(R.id.text, title);
        long[] pattern = {0, 0};
        // FLAG_UPDATE_CURRENT makes a pending intent with the same nId take this intent's extras,
        // so taps open the latest content.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setDefaults(defaults)
                .setCustomBigContentView(contentViewBig)
                .setCustomContentView(contentViewSmall)
                .setSmallIcon(R.drawable.ic_x_noti)
                .setContentTitle(full)
                .setContentText(catname)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setTicker(ticker)
                .setContentIntent(PendingIntent.getActivity(context, nId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Tapping the notification also dismisses it.
        builder.setAutoCancel(true);
        // The system draws its own header (icon, app name, time) around the custom views.
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        notify(context, builder.build(), nId);
    }
    /**
     * Shows a notification without a picture. The launcher icon becomes the large icon, and
     * BigTextStyle lets the full text expand, with catname as the summary line.
     */
    public static void notifyNoBitmap(final Context context, final String title, String full, Intent intent, int nId, String catname) {

        final Resources res = context.getResources();
        Bitmap picture = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        String ticker = title;

        int defaults;
        // In this variant either branch sets vibration only.
        if(UserStatus.getMute(context))
            defaults = Notification.DEFAULT_VIBRATE;
        else
            defaults = Notification.DEFAULT_VIBRATE;

            long[] pattern = {0, 0};
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setDefaults(defaults)
                .setSmallIcon(R.drawable.ic_x_noti)
                .setContentTitle(title)
                .setContentText(full)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setLargeIcon(picture)
                .setTicker(ticker)
                .setContentIntent(PendingIntent.getActivity(context, nId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(full)
                        .setBigContentTitle(title)
                        .setSummaryText(catname))
                .setAutoCancel(true);
        notify(context, builder.build(), nId);

    }


    /**
     * A notification is identified by the tag and id together, so the same id replaces the earlier
     * one. Before ECLAIR, the id is ignored and every notification shares the tag's hash code.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context, final Notification notification, int id) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.notify(NOTIFICATION_TAG, id, notification);
        } else {
            nm.notify(NOTIFICATION_TAG.hashCode(), notification);
        }
    }

    /**
     * Cancels the notification of this type shown with id 0 using
     * {@link #notifyBitmap(Context, String, String, Intent, int, Bitmap, String)}.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(final Context context) {
        // This clears only the notification with id 0. Notifications posted with any other nId
        // stay shown.
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.cancel(NOTIFICATION_TAG, 0);
        } else {
            nm.cancel(NOTIFICATION_TAG.hashCode());
        }
    }
}
