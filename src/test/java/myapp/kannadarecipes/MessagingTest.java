/*
 * Checks the push message service. receive builds it, hands it a data message, and asserts the one
 * notification it posts: its channel, its title and text, and a tap intent that opens DashBoard
 * with the message's url. The two tests differ only in whether the image url can be fetched. That
 * decides whether the notification carries a large icon.
 */
package myapp.kannadarecipes;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import myapp.kannadarecipes.activity.DashBoard;
import myapp.kannadarecipes.firebasePushNotification.MyFireBaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MessagingTest extends AppTest {

    private static Notification receive(String image) {
        MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("from", "/topics/all");
        data.putString("title", "New recipe");
        data.putString("message", "Ragi mudde");
        data.putString("image", image);
        data.putString("url", "https://recipes.example/ragi");
        // Called directly, without looper idling, so the notification must already be posted when
        // this returns, including any image fetch.
        service.onMessageReceived(new RemoteMessage(data));

        List<Notification> posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("myapp.kannadarecipes", notification.getChannelId());
        assertEquals("New recipe", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ragi mudde", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is the one the PendingIntent wraps, i.e. what a tap would send.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashBoard.class.getName(), open.getComponent().getClassName());
        assertEquals("https://recipes.example/ragi", open.getStringExtra("url"));
        return notification;
    }

    @Test
    public void aPushPostsANotificationWithItsPictureThatOpensTheUrl() throws Exception {
        assertNotNull(receive(serveImage()).getLargeIcon());
    }

    @Test
    public void aPushWhosePictureCannotBeFetchedIsPostedWithoutIt() {
        // An unfetchable picture must not stop the notification. It is posted with no large icon.
        assertNull(receive(NO_IMAGE).getLargeIcon());
    }
}
