/*
 * Shows a one-column list of recipes read from the Firebase Realtime Database node "dataofkannada"
 * and opens a detail screen for the tapped one. onCreate binds the views, sets up the custom
 * toolbar and starts loadFireBaseData, whose listener fetches each child by index into
 * arrNastaList and rebuilds the adapter through SetData after every item. A tap comes back from
 * KannadaListAdapter through onClickData. When online, it shows a progress dialog while an
 * interstitial ad loads, and goToNextLevel then starts Display with the item's fields and image
 * bytes. The overflow menu shares the app, opens store links or shows the Privacy screen.
 */
package myapp.kannadarecipes.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import myapp.kannadarecipes.R;
import myapp.kannadarecipes.adapter.KannadaListAdapter;
import myapp.kannadarecipes.custom.AdsLoad;
import myapp.kannadarecipes.custom.Element;
import myapp.kannadarecipes.custom.Global_class;
import myapp.kannadarecipes.custom.OnClikData;
import myapp.kannadarecipes.custom.User;

/**
 * Implements OnClikData so the adapter it creates can report row taps back here.
 */
public class Home extends AppCompatActivity implements OnClikData {

    /**
     * Shared by every Firebase callback: cleared when a load starts and on each parent change,
     * appended to by each child read, and the same instance is handed to each new adapter.
     */
    ArrayList<Element> arrNastaList = new ArrayList<>();
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    Toolbar toolbar;
    RecyclerView recyclerNasta;
    /**
     * Child count of the latest parent snapshot, used as the loop bound for the per-index reads.
     */
    int totalRecord;
    /**
     * Static, and reloaded from the "Data" preferences key "Counter" on each online load,
     * defaulting to 0.
     */
    static int counter;
    TextView txt_action_bar_title;

    RelativeLayout loutMain;
    LinearLayout loutProgress;

    /**
     * Uses toolbar, so it must run after findById has assigned it.
     */
    public void ActionBar() {
        setSupportActionBar(toolbar);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        txt_action_bar_title = mCustomView.findViewById(R.id.txt_action_bar_title);
        txt_action_bar_title.setText(getResources().getString(R.string.app_name));
        final ImageView imgBack = mCustomView.findViewById(R.id.imgBack);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image calls the shared AdsLoad interstitial helper instead of
                // navigating back.
                AdsLoad.loadInterstitialAdsFB(Home.this);
            }
        });

        getSupportActionBar().setDisplayShowCustomEnabled(true);// show custom title
        getSupportActionBar().setDisplayShowTitleEnabled(false); // hide the default title
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);  //no back button
        getSupportActionBar().setCustomView(mCustomView);        //set your custom view
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The views are bound first because ActionBar needs toolbar and loadFireBaseData toggles
        // loutProgress and loutMain.
        findById();
        ActionBar();

        loadFireBaseData();

        AdsLoad.loadBannerAdsFB(Home.this);
    }

    private void loadFireBaseData() {
        // Online path: progress layout shown and list hidden until the first child arrives and
        // SetData swaps them.
        if (Global_class.CheckInternetConnection(this)) {
            loutProgress.setVisibility(View.VISIBLE);
            loutMain.setVisibility(View.GONE);
            arrNastaList.clear();
            final SharedPreferences sp = getSharedPreferences("Data", MODE_PRIVATE);
            counter = sp.getInt("Counter", 0);
            mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseDatabase = mFirebaseInstance.getReference("dataofkannada");
            // Writes the app_title value on each load; the listener added to it leaves both
            // callbacks empty.
            mFirebaseInstance.getReference("app_title").setValue("Realtime Nasta");
            mFirebaseInstance.getReference("app_title").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                }
            });
            // Reading data from firebase database
            mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
                // Runs for the initial value and again on every later change under the node, each
                // time clearing and rebuilding the list from scratch.
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    totalRecord = (int) dataSnapshot.getChildrenCount();
                    arrNastaList.clear();
                    // Assumes children keyed by consecutive integers from 0: a count of 3 issues
                    // single-value reads of "0", "1" and "2", so a child under any other key is
                    // not fetched.
                    for (int i = 0; i < totalRecord; ++i) {
                        mFirebaseDatabase.child(String.valueOf(i)).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Maps the child to User, then copies its four fields into a new
                                // Element for the adapter.
                                User user = dataSnapshot.getValue(User.class);
                                Element element = new Element();
                                element.setImage(user.getImage());
                                element.setName(user.getName());
                                element.setIngredient(user.getIngredient());
                                element.setDesc(user.getDesc());
                                arrNastaList.add(element);
                                // Called after every child, so the list appears with the first
                                // item and grows. With 3 children, three adapters are built in
                                // turn and the last shows all three, in the order the reads
                                // completed.
                                SetData(arrNastaList);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                }
            });
        } else {
            // Without a connection the progress layout stays visible, the list stays hidden and no
            // listener is registered.
            loutProgress.setVisibility(View.VISIBLE);
            loutMain.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fresh adapter on each call instead of notifying the old one, and switches the
     * screen from progress to list.
     */
    private void SetData(ArrayList<Element> arrNastaList) {
        loutProgress.setVisibility(View.GONE);
        loutMain.setVisibility(View.VISIBLE);
        KannadaListAdapter recycler_nasta_list = new KannadaListAdapter(this, arrNastaList, this);
        recyclerNasta.setAdapter(recycler_nasta_list);
    }

    private void findById() {
        toolbar = findViewById(R.id.toolbar);
        recyclerNasta = findViewById(R.id.recyclerList);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerNasta.setLayoutManager(layoutManager);
        recyclerNasta.setHasFixedSize(true);
        loutMain = findViewById(R.id.loutmain);
        loutProgress = findViewById(R.id.loutProgress);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly without any dialog.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Routes the toolbar home action to onBackPressed, which finishes the activity.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.nav_share_app:
                // Hands the share text from Global_class to any app accepting plain-text
                // ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Global_class.ShareApp);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;

            case R.id.nav_more_app:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global_class.Account)));
                return true;

            case R.id.nav_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global_class.playStoreUrl)));
                return true;

            case R.id.nav_privacy:
                startActivity(new Intent(Home.this, Privacy.class));
                return true;
        }
        // Ids not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickData(int pos, ArrayList<Element> arrayList, byte[] imageByteArray) {
        // Every tap goes through the ad flow before the detail screen opens.
        loadInterstitialAdsFB(pos, arrayList, imageByteArray);
    }



    public void loadInterstitialAdsFB(final int pos, final ArrayList<Element> arrayList, byte[] imageByteArray) {


        if (Global_class.CheckInternetConnection(this)) {
            // A one-element array so the anonymous callbacks can set a flag that the timeout
            // reads.
            final boolean[] loaded = {false};
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait ads is loading...");
            dialog.show();


            final InterstitialAd interstitialAd = new InterstitialAd(this, Global_class.fullfacebook);
            interstitialAd.loadAd();

            // After 8000 ms the dialog is dismissed if still showing, and the screen opens unless
            // the ad has already loaded. Each path that navigates first checks dialog.isShowing
            // and dismisses it, so only one of the timeout, error or load paths acts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Give up waiting for the ad after 8s and move on
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            if (!loaded[0]){
                                goToNextLevel(pos,arrayList,imageByteArray);
                            }
                        }
                    }
                }
            }, 8000);


            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                    Log.e("onInterstitialDisplayed", "onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {


                    // When the ad was shown, navigation waits until the user closes it.
                    goToNextLevel(pos,arrayList,imageByteArray);


                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                            // A load error before the timeout opens the screen immediately; after
                            // the timeout the dialog is gone and nothing happens.
                            goToNextLevel(pos,arrayList,imageByteArray);

                        }
                    }


                }

                @Override
                public void onAdLoaded(Ad ad) {

                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            // The ad is shown only if it loads before the timeout. If it loads at,
                            // say, 9 s, the dialog was dismissed and Display started at 8 s, so
                            // the ad is skipped.
                            dialog.dismiss();

                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }

                    // Set even when the ad was not shown; the timeout only reads it while the
                    // dialog is still showing.
                    loaded[0] = true;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
        } else {



            // Offline taps skip the ad and open the detail screen at once.
            goToNextLevel(pos,arrayList,imageByteArray);
        }
    }

    /**
     * pos must index arrayList; Display receives the PNG bytes under "image" and the item's image
     * URL under "url".
     */
    private void goToNextLevel(int pos, ArrayList<Element> arrayList, byte[] imageByteArray) {

        Intent intent = new Intent(Home.this, Display.class);
        intent.putExtra("image", imageByteArray);
        intent.putExtra("title", arrayList.get(pos).getName());
        intent.putExtra("ingr", arrayList.get(pos).getIngredient());
        intent.putExtra("desc", arrayList.get(pos).getDesc());
        intent.putExtra("url", arrayList.get(pos).getImage());
        startActivity(intent);


    }
}
