/*
 * Runs DashBoard the way a phone would and prints every visible TextView's text in layout order.
 * It seeds the database from a JSON file, starts Firebase as a process start does, launches the
 * activity and idles the main looper so the posted data arrives.
 */
package myapp.kannadarecipes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import myapp.kannadarecipes.activity.DashBoard;

import static org.robolectric.Shadows.shadowOf;

// The start, not a test: does the phone's part (process start, launcher) and prints what the screen shows.
// Run it with: mvn test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() {
        // Set before anything calls FirebaseDatabase.getInstance, because the file is read only
        // when the single instance is first created.
        System.setProperty("database.json", "stubs/database.json");
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        shadowOf(dashBoard.getMainLooper()).idle();
        print(dashBoard.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees print
        // nothing.
        if (!view.isShown()) return;
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            // Depth first in child order, so text prints top-down as laid out in each group.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
