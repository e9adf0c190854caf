/*
 * Places Audience Network ads into the calling activity: a 50dp banner into the view with id
 * adViewContainer, a rendered native banner into adViewContainerNative, and a full-screen
 * interstitial used as an exit step. The banner and interstitial paths first call
 * Global_class.CheckInternetConnection, which also shows a toast when offline, but the native path
 * does not. Placement ids come from the static strings in Global_class. The interstitial path
 * finishes the activity once the shown ad is closed, when loading fails or times out, or when
 * there is no connection.
 */
package myapp.kannadarecipes.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import myapp.kannadarecipes.R;

public class AdsLoad {

    /**
     * Does nothing when offline; the activity layout must contain a RelativeLayout with id
     * adViewContainer, because the ad view is added to it before the request is sent.
     */
    public static void loadBannerAdsFB(final Activity activity) {
        if(Global_class.CheckInternetConnection(activity))
        {
            RelativeLayout adContainer = activity.findViewById(R.id.adViewContainer);
            AdView adView = new AdView(activity, Global_class.bannerfacebook, AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();
        }
    }
    /**
     * Requests a native banner without a connectivity check; the view is rendered and added only
     * in onAdLoaded, and onError is empty, so a failed request leaves adViewContainerNative
     * unchanged.
     */
    public static void loadNativeBannerAdsFB(final Activity activity) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, Global_class.nativefacebook);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                NativeAdViewAttributes attribs = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.LTGRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setButtonColor(Color.CYAN);
               // Renders the loaded ad into the 120dp-high banner template, using the colours set
               // just above.
               View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120, attribs);
                LinearLayout adContainer = activity.findViewById(R.id.adViewContainerNative);
                // Add the ad view to your activity layout
                adContainer.addView(adView);
            }


            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

// Request an ad
        nativeBannerAd.loadAd();
    }
    /**
     * Shows a progress dialog, starts the load and races it against a five-second timer; each
     * callback acts only while the dialog is still showing, so whichever side dismisses it first
     * decides the outcome.
     */
    public static void loadInterstitialAdsFB(final Activity activity) {

        if(Global_class.CheckInternetConnection(activity)) {
            // One-element array so the Runnable and the listener can both change a flag that a
            // captured final local could not.
            final boolean isLoaded[] = {false};
            final ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("Please wait ads is loading...");
            dialog.show();
            final InterstitialAd interstitialAd = new InterstitialAd(activity, Global_class.fullfacebook);
            interstitialAd.loadAd();

            // Give up waiting for the ad after five seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: if the ad loads at 3 s, onAdLoaded has already dismissed the
                    // dialog, so this does nothing; if nothing has loaded by 5 s, the activity is
                    // finished here.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (!isLoaded[0]) {
                            goToNextLevel(activity);
                        }
                    }

                }
            }, 5000);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("onInterstitialDisplayed", "onInterstitialDisplayed");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Closing the displayed ad continues the exit by finishing the activity.
                    goToNextLevel(activity);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // An error arriving after the timeout is ignored, since the timer has already
                    // finished the activity.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        goToNextLevel(activity);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // An ad that loads after the timeout finds the dialog gone and is not shown,
                    // though the flag below is still set.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    isLoaded[0] = true;

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

        }
        else{
            // Offline: finish at once; the toast comes from CheckInternetConnection.
            goToNextLevel(activity);
        }

    }

    /**
     * Shared end step for every interstitial outcome; it only finishes the activity.
     */
    private static void goToNextLevel(Activity activity) {
        activity.finish();
    }
}
