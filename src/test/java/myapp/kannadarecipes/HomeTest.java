/*
 * Checks Home, the recipe list. showList writes three recipes as a JSON array under dataofkannada,
 * which the database stores as children "0", "1" and "2". It then builds Home and idles the main
 * looper so the posted answer fills the RecyclerView. Later writes under that path reach Home
 * again through its listener. The back button and the row clicks go through an interstitial, whose
 * load reports its error on the looper before the activity finishes or opens Display.
 */
package myapp.kannadarecipes;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import myapp.kannadarecipes.activity.Display;
import myapp.kannadarecipes.activity.Home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    private Home showList() {
        FirebaseDatabase.getInstance().getReference("dataofkannada").setValue(JsonParser.parseString("["
                + "{name: 'Bisi bele bath', ingredient: '<b>rice</b>', desc: '<p>boil</p>', image: '" + NO_IMAGE + "'},"
                + "{name: 'Ragi mudde', ingredient: '<b>ragi</b>', desc: '<p>stir</p>', image: '" + NO_IMAGE + "'},"
                + "{name: 'Mysore pak', ingredient: '<b>ghee</b>', desc: '<p>pour</p>', image: '" + NO_IMAGE + "'}]"));
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The list's data arrives through a database answer posted to the main looper, so rows
        // exist only after this idle.
        shadowOf(home.getMainLooper()).idle();
        return home;
    }

    @Test
    public void theRecipesBecomeRowsInOrder() {
        Home home = showList();
        RecyclerView list = home.findViewById(R.id.recyclerList);
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.txt_Nasta_List)).getText().toString();
            // Every row must show a bitmap even though its image url cannot be fetched.
            assertTrue(((ImageView) list.getChildAt(i).findViewById(R.id.img_Nasta_List)).getDrawable() instanceof BitmapDrawable);
        }
        // Rows must keep the order of keys "0", "1", "2".
        assertArrayEquals(new String[]{"Bisi bele bath", "Ragi mudde", "Mysore pak"}, names);
        // The banner is added to adViewContainer as its first child.
        assertTrue(((RelativeLayout) home.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof AdView);

        final String[] title = {null};
        // The listener's answer is posted to the main looper, so title[0] is filled only by the
        // idle below.
        FirebaseDatabase.getInstance().getReference("app_title").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                title[0] = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(home.getMainLooper()).idle();
        assertEquals("Realtime Nasta", title[0]);
    }

    @Test
    public void aChangedRecipeReplacesItsRowWithoutDuplicates() {
        Home home = showList();
        // Writing dataofkannada/1/name also answers a listener on dataofkannada. The written path
        // plus "/", "dataofkannada/1/name/", starts with "dataofkannada/". Home therefore receives
        // the whole list again.
        FirebaseDatabase.getInstance().getReference("dataofkannada/1/name").setValue("Ragi rotti");
        shadowOf(home.getMainLooper()).idle();

        RecyclerView list = home.findViewById(R.id.recyclerList);
        // Still 3 items, so a repeated answer must replace the rows rather than append to them.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Ragi rotti", ((TextView) list.getChildAt(1).findViewById(R.id.txt_Nasta_List)).getText().toString());
    }

    @Test
    public void backTriesAnAdThenFinishes() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.getSupportActionBar().getCustomView().findViewById(R.id.imgBack).performClick();
        // Idling delivers the interstitial's onError, after which Home must finish.
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRowTriesAnAdThenOpensTheRecipe() {
        Home home = showList();
        ((RecyclerView) home.findViewById(R.id.recyclerList)).getChildAt(1).performClick();
        // As with back, the next screen opens only once the ad's error has been delivered.
        shadowOf(home.getMainLooper()).idle();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Display.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ragi mudde", intent.getStringExtra("title"));
        // The three extras are joined so one assertion checks the recipe's raw HTML and its url.
        assertEquals("<b>ragi</b> <p>stir</p> " + NO_IMAGE,
                intent.getStringExtra("ingr") + " " + intent.getStringExtra("desc") + " " + intent.getStringExtra("url"));
        // The byte array must not be empty even though the url cannot be fetched.
        assertTrue(intent.getByteArrayExtra("image").length > 0);
    }
}
