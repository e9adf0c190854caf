/*
 * Shows one recipe's title, ingredients, method and picture, all taken from the launching intent,
 * under a collapsing toolbar. The floating button runs the same interstitial ad flow as the
 * dashboard, but here the continuation goToNextLevel calls share. share requests storage
 * permissions if needed, downloads the picture at url through Glide, saves it to the media store,
 * and opens a send chooser with the title and the store link. The options menu offers rating, more
 * apps, the privacy screen and app sharing, using URLs and text held in Global_class static
 * fields.
 */
package myapp.kannadarecipes.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import myapp.kannadarecipes.R;
import myapp.kannadarecipes.custom.AdsLoad;
import myapp.kannadarecipes.custom.Global_class;

public class Display extends AppCompatActivity {
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    int i;
    /**
     * Filled from the extras with the same keys; url is used only by share to download the picture
     * again at full size.
     */
    String title,ingr,desc,url;
    TextView txtIngredient,txtDesc;
    ImageView imageView;
    FloatingActionButton fab;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);

        findbyID();


        title=getIntent().getStringExtra("title");
        ingr=getIntent().getStringExtra("ingr");
        desc=getIntent().getStringExtra("desc");
        url=getIntent().getStringExtra("url");
        // The caller must put an "image" byte array extra holding an encoded picture; it is
        // decoded here for the header image.
        byte[] bytes=getIntent().getByteArrayExtra("image");
        Bitmap img= BitmapFactory.decodeByteArray(bytes,0,bytes.length);
        collapsingToolbarLayout.setTitle(title);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        // Must come before getSupportActionBar, which returns the bar installed here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Html.fromHtml renders markup in the ingredient and description text instead of showing
        // raw tags.
        txtIngredient.setText(Html.fromHtml(ingr));

        txtDesc.setText(Html.fromHtml(desc));
        imageView.setImageBitmap(img);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ad flow ends in goToNextLevel, which starts the share, so every share is
                // preceded by an ad attempt.
                loadInterstitialAdsFB();

            }
        });

        // Requested once per onCreate for this screen.
        AdsLoad.loadNativeBannerAdsFB(this);

    }



    /**
     * Runs before onCreate uses the fields; each one stays null until it is assigned here.
     */
    private void findbyID() {
        toolbar = findViewById( R.id.toolbar );
        collapsingToolbarLayout = findViewById( R.id.collapsingToolbarLayout );
        fab = findViewById( R.id.fab );
        txtIngredient=findViewById(R.id.ingredient);
        txtDesc=findViewById(R.id.desc);
        imageView=findViewById(R.id.ivParallax) ;



    }
    /**
     * If either storage permission is missing, the method only requests it and returns; nothing
     * reruns the share after a grant, so the user must tap again and go through the ad flow once
     * more.
     */
    private void share() {
        if (checkAndRequestPermissions()) {
            // Skipping the memory cache and using DiskCacheStrategy.NONE forces a fresh download
            // on each share, and SIZE_ORIGINAL keeps the picture at full resolution.
            Glide.with(getApplicationContext())
                    .load(url).asBitmap().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {


                            Intent share = new Intent(Intent.ACTION_SEND);
                            // Each share inserts a new gallery entry titled "Title" and gets back
                            // its content URI string, which is attached as the stream.
                            String path =
                                    MediaStore.Images.Media.insertImage(getContentResolver(), resource, "Title", null);
                            Uri imageUri = Uri.parse(path);
                            share.setType("image/*");
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_STREAM, imageUri);
                            share.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString( R.string.app_name));
                            // The body is the recipe title followed by the store link, for example
                            // "Rasam\nFor More Info :- <store url>\n\n".
                            share.putExtra(Intent.EXTRA_TEXT, (title+"\n"+"For More Info :- "+Global_class.playStoreUrl+"\n\n"));
                            startActivity(Intent.createChooser(share, "Share  via..."));
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Reports a failed download; no share is started in that case.
                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            super.onLoadFailed(e, errorDrawable);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            // Fires as the request begins, giving feedback while the picture
                            // downloads.
                            Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
                            super.onLoadStarted(placeholder);
                        }


                    });
        }
    }


    /**
     * Returns true only when both read and write storage permissions are granted. Otherwise it
     * requests just the missing ones with request code 1 and returns false. For example, with read
     * granted and write denied, it requests only write.
     */
    private boolean checkAndRequestPermissions() {
        int externalStorage = ContextCompat.checkSelfPermission(Display.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(Display.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();       //used to requesting permission
        if (externalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (write != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(Display.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Treats the Up arrow the same as the Back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.nav_rate:
                Intent rateapp = new Intent(Intent.ACTION_VIEW, Uri.parse(Global_class.playStoreUrl));
                startActivity(rateapp);
                return true;
            case R.id.nav_more_app:
                // Global_class.Account holds the value that DashBoard loaded from the database and
                // is opened as a URL.
                Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse(Global_class.Account));
                startActivity(moreApps);
                return true;
            case R.id.nav_privacy:
                startActivity(new Intent(Display.this, Privacy.class));
                return true;
            case R.id.nav_share_app:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares plain text from Global_class.ShareApp, not the recipe.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Global_class.ShareApp);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;

            default:
                // Unhandled items fall through to the superclass, which returns false for items it
                // does not know.
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Uses the same guard as the dashboard: the showing dialog ensures that only the first of the
     * ad loading, the error or the 8000 ms timeout acts, so share runs at most once per click
     * unless the ad is later dismissed.
     */
    public void loadInterstitialAdsFB() {
        if (Global_class.CheckInternetConnection(this)) {
            final boolean[] isLoaded = {false};
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait ads is loading...");
            dialog.show();

            final InterstitialAd interstitialAd = new InterstitialAd(this, Global_class.fullfacebook);
            interstitialAd.loadAd();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // Runs share when no ad arrived within the timeout.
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
                        // A load error while the dialog is showing goes straight to share.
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
                    // Recorded even when the ad arrives after the timeout, in which case it is
                    // never shown.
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
            // Without a connection, share starts immediately, although the picture download also
            // needs the network.
            goToNextLevel();
        }
    }
    /**
     * The continuation here is the share action rather than navigation, so this screen stays in
     * place.
     */
    private void goToNextLevel() {
        share();
    }

}
