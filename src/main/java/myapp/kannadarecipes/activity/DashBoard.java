/*
 * Runs the launch screen. It subscribes to the "all" messaging topic, opens any "url" extra in a
 * viewer, and copies ad and account settings from the "userofkannada" database node into
 * Global_class static fields before showing the main layout. The start button runs an interstitial
 * ad flow, and every way out of that flow ends in goToNextLevel, which opens Home.
 * Global_class.fullfacebook, filled by readUsers, is the placement id that loadInterstitialAdsFB
 * uses, so it is empty or stale until the first data callback arrives. The rating button opens the
 * store listing, and Back shows Logout_Dialog instead of leaving.
 */
package myapp.kannadarecipes.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import myapp.kannadarecipes.R;
import myapp.kannadarecipes.custom.AdsLoad;
import myapp.kannadarecipes.custom.Global_class;
import myapp.kannadarecipes.custom.User;

public class DashBoard extends AppCompatActivity {
    /**
     * Looked up in findbyID; loutMain and loutProgress are always toggled as a pair so that
     * exactly one of them is visible.
     */
    LinearLayout loutMain,loutProgress,loutStart,loutRating;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        findbyID();
        // Runs on every onCreate; subscribing again to the same topic is harmless.
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        if (getIntent().getExtras() != null) {
            // Every extra is read with getString, which yields null for non-string values, so only
            // a String extra under the key "url" triggers a launch.
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                if (value != null && key.equals("url")) {
                    // The viewer opens on top while this activity keeps running beneath it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                    startActivity(intent);

                }
            }
        }

        loutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad flow decides when Home opens, so the button never navigates directly.
                loadInterstitialAdsFB();
            }
        });

        loutRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + appPackageName));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                    Toast.makeText(DashBoard.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Runs last because it changes the visibility of views that findbyID looked up.
        readUsers();
    }

    /**
     * When online, hides the content and shows progress until data arrives; when offline, leaves
     * the progress view showing with no retry, so the user must reopen the screen.
     */
    private void readUsers() {
        if (Global_class.CheckInternetConnection(this)){
            loutMain.setVisibility(View.GONE);
            loutProgress.setVisibility(View.VISIBLE);

            DatabaseReference db = FirebaseDatabase.getInstance().getReference("userofkannada");
            // addValueEventListener fires once with the current data and again on every later
            // change, so the Global_class fields are overwritten each time the node changes.
            db.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each child writes the same static fields, so the last child's values win; if
                    // the node has no children, the progress view stays up.
                    for (DataSnapshot ds:dataSnapshot.getChildren()){
                        User userData=ds.getValue(User.class);
                        Global_class.Account=userData.getAccount();
                        Global_class.Privacy=userData.getPrivacy();
                        Global_class.bannerfacebook=userData.getBannerfacebook();
                        Global_class.fullfacebook=userData.getFullfacebook();
                        Global_class.nativefacebook=userData.getNativefacebook();

                        Log.e("Account",""+Global_class.Account);
                        Log.e("Privacy",""+Global_class.Privacy);
                        Log.e("bannerfacebook",""+Global_class.bannerfacebook);
                        Log.e("fullfacebook",""+Global_class.fullfacebook);
                        Log.e("nativefacebook",""+Global_class.nativefacebook);

                        // Called once per child, so a node with several children requests the
                        // banner several times.
                        AdsLoad.loadNativeBannerAdsFB(DashBoard.this);

                        loutMain.setVisibility(View.VISIBLE);
                        loutProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
        else {
            loutMain.setVisibility(View.GONE);
            loutProgress.setVisibility(View.VISIBLE);
        }
    }

    private void findbyID() {
        // Must run before any listener or visibility change touches these fields, which stay null
        // until assigned here.
        loutMain=findViewById( R.id.loutMain );
        loutProgress=findViewById( R.id.loutProgress );
        loutStart=findViewById( R.id.loutStart );
        loutRating=findViewById( R.id.loutRating );
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never finishes the activity from here; the
        // dialog decides what happens.
        new Logout_Dialog(DashBoard.this);
    }

    /**
     * Shows a progress dialog while the ad loads and then continues to Home. The continuation is
     * reached through a dismissed ad, a load error while waiting, or the 8000 ms timeout when
     * nothing has loaded yet. The open dialog acts as a guard so that only the first of these
     * outcomes acts.
     */
    public void loadInterstitialAdsFB() {
        if (Global_class.CheckInternetConnection(this)) {
            // A one-element array lets the anonymous callbacks change the flag, because captured
            // locals must be effectively final.
            final boolean[] isLoaded = {false};
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait ads is loading...");
            dialog.show();
            final InterstitialAd interstitialAd = new InterstitialAd(this, Global_class.fullfacebook);
            interstitialAd.loadAd();
            // The no-argument Handler binds to the calling thread's looper, which is the main
            // thread because this runs from a click.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If onAdLoaded or onError already dismissed the dialog, the timeout does
                    // nothing, which prevents a second navigation.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (isLoaded[0] == false) {
                            goToNextLevel();
                        }
                    }
                }
            }, 8000);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e("onInterstitialDisplayed", "onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    goToNextLevel();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        goToNextLevel();
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    // Set even in the late case, where it has no effect because the timeout has
                    // already run.
                    isLoaded[0] = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
        } else {
            // Without a connection, the ad is skipped and Home opens immediately.
            goToNextLevel();
        }
    }

    /**
     * DashBoard is not finished here, so it stays on the back stack beneath Home.
     */
    private void goToNextLevel() {
        Intent intent = new Intent(DashBoard.this, Home.class);
        startActivity(intent);
    }
}
