/*
 * Checks Display, the recipe screen. open builds it with the extras Home sends. The tests then
 * check the title, the ingredients and steps rendered from HTML, the fonts, the Up action and the
 * floating share button. Sharing asks for storage permissions when they are missing. When they are
 * granted, it fetches the image at the url in the background and starts a chooser, or shows a
 * toast if the fetch fails. The last test shows that Home and Display handle the same navigation
 * menu ids, and that Privacy loads the stored privacy address.
 */
package myapp.kannadarecipes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import myapp.kannadarecipes.activity.Display;
import myapp.kannadarecipes.activity.Home;
import myapp.kannadarecipes.activity.Privacy;
import myapp.kannadarecipes.custom.Global_class;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DisplayTest extends AppTest {

    // Display as Home starts it
    private static Display open(String url) throws Exception {
        // The image bytes travel as a byte array extra, separately from the url the share button
        // fetches.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Display.class)
                .putExtra("image", png())
                .putExtra("title", "Ragi mudde")
                .putExtra("ingr", "<ul><li>ragi</li></ul>")
                .putExtra("desc", "<p>Boil <b>water</b></p>")
                .putExtra("url", url);
        // setup() runs the full create, start and resume sequence, so the views are filled when
        // this returns.
        return Robolectric.buildActivity(Display.class, intent).setup().get();
    }

    @Test
    public void theRecipeIsShownAndUpGoesBack() throws Exception {
        Display display = open(NO_IMAGE);
        assertEquals("Ragi mudde", ((CollapsingToolbarLayout) display.findViewById(R.id.collapsingToolbarLayout)).getTitle());
        // trim() drops the line breaks that block tags such as <p> and <li> leave around the
        // rendered text.
        assertEquals("ragi", ((TextView) display.findViewById(R.id.ingredient)).getText().toString().trim());
        assertEquals("Boil water", ((TextView) display.findViewById(R.id.desc)).getText().toString().trim());
        // The header must have a drawable even though the url cannot be fetched.
        assertNotNull(((ImageView) display.findViewById(R.id.ivParallax)).getDrawable());

        // Clicking android.R.id.home stands for the action bar's Up arrow.
        shadowOf(display).clickMenuItem(android.R.id.home);
        assertTrue(display.isFinishing());
    }

    @Test
    public void theTextIsSetInJosefinSans() throws Exception {
        Display display = open(NO_IMAGE);
        // The typeface's font description names the asset file it was loaded from.
        assertEquals("JosefinSans-Bold.ttf", shadowOf(((TextView) display.findViewById(R.id.ingredient)).getTypeface()).getFontDescription().getFamilyName());
        assertEquals("JosefinSans-Regular.ttf", shadowOf(((TextView) display.findViewById(R.id.desc)).getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void shareAsksForStorageFirst() throws Exception {
        Display display = open(NO_IMAGE);
        display.findViewById(R.id.fab).performClick();
        shadowOf(display.getMainLooper()).idle();
        // Without granted permissions, the click must end in a request for both storage
        // permissions at once.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(display).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void shareSendsTheImageAndTitle() throws Exception {
        // Granted on the application before the activity starts, so the click goes straight to
        // fetching the image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Display display = open(serveImage());
        display.findViewById(R.id.fab).performClick();
        // The fetch runs off the main thread, so the looper is driven until the chooser has been
        // started.
        idleUntil(() -> shadowOf(display).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The double space in "Share  via..." is part of the expected text.
        assertEquals("Share  via...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the title, a newline, "For More Info :- " with the Play Store link, and two
        // newlines.
        assertEquals("Ragi mudde\nFor More Info :- https://play.google.com/store/apps/details?id=myapp.kannadarecipes\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareOfAnImageThatCannotBeFetchedSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Display display = open(NO_IMAGE);
        display.findViewById(R.id.fab).performClick();
        // Waiting on the toast text itself. The assertion below turns a timeout into a failure.
        idleUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenusShareRateAndOpenTheAccountAndPrivacy() throws Exception {
        // Set directly because no settings are read from the database in this test, and the menu
        // actions read these fields when clicked.
        Global_class.Account = "https://dev.example/apps";
        Global_class.Privacy = "https://dev.example/privacy";
        // The same four menu ids are checked on Home and on Display.
        for (Activity activity : new Activity[]{Robolectric.buildActivity(Home.class).setup().get(), open(NO_IMAGE)}) {
            shadowOf(activity).clickMenuItem(R.id.nav_share_app);
            Intent share = shadowOf(activity).getNextStartedActivity();
            // Type and text are joined so one assertion covers both, e.g. "text/plain " followed
            // by ShareApp.
            assertEquals("text/plain " + Global_class.ShareApp, share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
            shadowOf(activity).clickMenuItem(R.id.nav_more_app);
            assertEquals(Global_class.Account, shadowOf(activity).getNextStartedActivity().getDataString());
            shadowOf(activity).clickMenuItem(R.id.nav_rate);
            assertEquals(Global_class.playStoreUrl, shadowOf(activity).getNextStartedActivity().getDataString());
            shadowOf(activity).clickMenuItem(R.id.nav_privacy);
            assertEquals(Privacy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        Privacy privacy = Robolectric.buildActivity(Privacy.class).setup().get();
        // Privacy's WebView must be the first child of the content frame.
        WebView page = (WebView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Global_class.Privacy, shadowOf(page).getLastLoadedUrl());
    }
}
