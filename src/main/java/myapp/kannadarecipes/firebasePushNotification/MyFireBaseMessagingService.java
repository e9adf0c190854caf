/*
 * Receives Firebase Cloud Messaging data messages and turns each into a system notification that
 * opens DashBoard. onMessageReceived reads the title, message, image and url keys, downloads the
 * image synchronously with getBitmapfromUrl, and passes the bitmap, an intent carrying the url,
 * and the current NOTIFICATION_ID to generateNotification. generateNotification builds a
 * big-picture notification, creates a high-importance channel named after the package on Android O
 * and later, and posts it. It also rerolls the shared static NOTIFICATION_ID through random for
 * later messages. sendNotification is a second builder, using NotificationCompat with fixed ids.
 */
package myapp.kannadarecipes.firebasePushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import myapp.kannadarecipes.R;
import myapp.kannadarecipes.activity.DashBoard;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFireBaseMessagingService.class.getSimpleName();
    /**
     * Static and shared by all calls; starts at 5000, and each generateNotification call replaces
     * it with a value drawn from 0 up to its current value, so it never rises.
     */
    public static int NOTIFICATION_ID = 5000;
    String msg, pageType, itemId;
    /**
     * Holds the last image downloaded in onMessageReceived; null if the download failed or the
     * message had no image key.
     */
    private Bitmap bitmap;

    /**
     * notificationID is the id actually posted; reassigning NOTIFICATION_ID on the first line
     * affects only later callers that read the field.
     */
    public static void generateNotification(Context context, String title, String message, Intent intent, int notificationID, Bitmap icon) {

        // Example: with the field at 5000, random(0, 5000) might return 3120; the next message is
        // then posted as 3120 and draws its successor from 0 to 3120.
        NOTIFICATION_ID = random(0, NOTIFICATION_ID);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = null;
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            // use System.currentTimeMillis() to have a unique ID for the pending intent
            contentIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() & 0xfffffff), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(icon)
                .setTicker("" + title)
                .setContentText("" + message)
                .setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        if (intent != null) {
            builder.setContentIntent(contentIntent);
        }

        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
        // The downloaded bitmap is both the large icon and the expanded picture, with the message
        // as the summary text under it.
        bigPictureStyle.bigPicture(icon);
        bigPictureStyle.setSummaryText(message);
        builder.setStyle(bigPictureStyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder.setColor(Color.parseColor("#000000"));
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package name is the channel id; Android accepts repeated creation of the same
            // channel id, so this can run for every message.
            String CHANNEL_ID = context.getPackageName();
            builder.setChannelId(CHANNEL_ID); // Channel ID
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "MapleGroveHub", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.parseColor("#000000"));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationID, notification);
    }

    public static int random(int min, int max) {
        // Math.random() lies in [0, 1), so the sum lies in [min, max + 1) and rounding can reach
        // max + 1, which the clamps pull back. Example: min 0, max 5000, r 0.9999 gives 5000.5,
        // which rounds to 5001 and is returned as 5000.
        int round = Math.round((float) (min + Math.random() * ((max - min) + 1)));
        if (round > max) {
            return max;
        }
        if (round < min) {
            return min;
        }
        return round;
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        FirebaseInstanceId.getInstance().getToken();
        // Keys come from the data payload, and any missing key yields null; a null image url makes
        // getBitmapfromUrl return null.
        String title = remoteMessage.getData().get("title");
        String text = remoteMessage.getData().get("message");
        String imageUrl = remoteMessage.getData().get("image");
        String url = remoteMessage.getData().get("url");
        // The download runs on the calling thread before the notification is built, so posting
        // waits for it.
        bitmap = getBitmapfromUrl(imageUrl);
        Intent notificationIntent = new Intent(this, DashBoard.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // DashBoard receives the link under the extra key "url", which is null when the message
        // had none.
        notificationIntent.putExtra("url", url);
        generateNotification(this, title, text, notificationIntent, NOTIFICATION_ID, bitmap);
    }

    /**
     * Request code and notification id are both 0, so each call replaces the previous notification
     * from this method; FLAG_ONE_SHOT lets the pending intent fire once. messageBody becomes the
     * title, and messageTitle goes only into the AnotherActivity extra.
     */
    private void sendNotification(String messageBody, Bitmap image, String messageTitle) {
        Intent intent = new Intent(this, DashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", messageTitle);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(image)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(messageBody)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(image))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Opens a connection, decodes the response stream into a Bitmap and returns null on any
     * exception, including a malformed or null url; decodeStream also returns null for data it
     * cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
