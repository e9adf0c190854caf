/*
 * Checks DashBoard, the launch screen. Tests seed the in-memory database or the network state,
 * build the activity through create, start and resume, and run the main looper. The looper run
 * delivers database answers and ad errors, both of which are posted to it. The tests then inspect
 * views, toasts, dialogs and the intents the activity started. Settings read here land in static
 * Global_class fields, which other screens read later.
 */
package myapp.kannadarecipes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import myapp.kannadarecipes.activity.DashBoard;
import myapp.kannadarecipes.activity.Home;
import myapp.kannadarecipes.custom.Global_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashBoardTest extends AppTest {

    private DashBoard launch() {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Database answers and the interstitial's onError are both posted to the main looper, so
        // nothing reaches the activity until this idle.
        shadowOf(dashBoard.getMainLooper()).idle();
        return dashBoard;
    }

    @Test
    public void launchReadsTheSettingsThenShowsTheMainScreen() {
        // Written before launch because the tree is shared by the whole process, and the
        // activity's read answers with whatever it holds then. JsonParser.parseString is lenient,
        // which is why unquoted keys and single quotes work.
        FirebaseDatabase.getInstance().getReference("userofkannada").setValue(JsonParser.parseString(
                "{settings: {account: 'https://dev.example/apps', privacy: 'https://dev.example/privacy',"
                        + " bannerfacebook: 'b1', fullfacebook: 'f1', nativefacebook: 'n1'}}"));
        DashBoard dashBoard = launch();

        assertEquals("https://dev.example/apps", Global_class.Account);
        assertEquals("https://dev.example/privacy", Global_class.Privacy);
        // Joining the three ad ids into one string lets a single assertion show all of them, e.g.
        // "b1 f1 n1".
        assertEquals("b1 f1 n1", Global_class.bannerfacebook + " " + Global_class.fullfacebook + " " + Global_class.nativefacebook);
        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.loutMain).getVisibility());
        assertEquals(View.GONE, dashBoard.findViewById(R.id.loutProgress).getVisibility());
    }

    @Test
    public void offlineTheProgressStaysAndStartOpensHomeAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app must treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        DashBoard dashBoard = launch();

        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.loutProgress).getVisibility());
        assertEquals(View.GONE, dashBoard.findViewById(R.id.loutMain).getVisibility());
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());

        dashBoard.findViewById(R.id.loutStart).performClick();
        // No looper idle comes before this check, so offline the start button must open Home
        // straight away, with no ad attempt.
        assertEquals(Home.class.getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUrlHandedInByANotificationIsViewed() {
        // The extras mimic what a notification puts on the launch intent. Only "url" is expected
        // to matter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoard.class).putExtra("url", "https://news.example/1")
                .putExtra("from", "/topics/all").putExtra("google.message_id", "0:1%ab").putExtra("message", "Ragi mudde");
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class, intent).setup().get();

        Intent viewed = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        assertEquals("https://news.example/1", viewed.getDataString());
        // Exactly one activity may be started: the ACTION_VIEW for the url.
        assertNull(shadowOf(dashBoard).getNextStartedActivity());
    }

    @Test
    public void startTriesAnAdThenOpensHome() {
        DashBoard dashBoard = launch();
        dashBoard.findViewById(R.id.loutStart).performClick();
        // The loading dialog is up while the interstitial's load is pending, because its onError
        // only runs once the looper is idled.
        assertEquals("Please wait ads is loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());

        shadowOf(dashBoard.getMainLooper()).idle();
        assertEquals(Home.class.getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheMarketOrSaysThereIsNone() {
        DashBoard dashBoard = launch();
        dashBoard.findViewById(R.id.loutRating).performClick();
        assertEquals("market://details?id=myapp.kannadarecipes", shadowOf(dashBoard).getNextStartedActivity().getDataString());

        shadowOf(dashBoard.getApplication()).checkActivities(true);
        dashBoard.findViewById(R.id.loutRating).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksForARating() {
        DashBoard dashBoard = launch();
        dashBoard.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app!!", shadowOf(dialog).getTitle());
        // Neutral only closes the dialog and keeps the activity alive, so back can show it again
        // below.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertFalse(dashBoard.isFinishing());

        dashBoard.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Global_class.playStoreUrl, shadowOf(dashBoard).getNextStartedActivity().getDataString());

        dashBoard.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(dashBoard.isFinishing());
    }

    private static void press(int button) {
        // The dialog's dismissal after a button click is posted to the main looper, so the looper
        // is idled before the caller checks isShowing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
