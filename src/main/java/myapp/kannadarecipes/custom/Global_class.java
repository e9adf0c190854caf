/*
 * Holds app-wide static settings (share text, store link and the ad placement ids read by AdsLoad)
 * plus a connectivity check. The check returns whether an active network is both available and
 * connected. As a side effect it either colours the status bar or shows an offline toast, so
 * callers get a UI change as well as the boolean.
 */
package myapp.kannadarecipes.custom;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import myapp.kannadarecipes.R;

public class Global_class {
    public static String Privacy = "";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=myapp.kannadarecipes";
    /**
     * Built once when the class loads, so a later change to playStoreUrl does not change ShareApp.
     */
    public static String ShareApp = "Let's go and download this application " + "\n\n" + Global_class.playStoreUrl;
    public static String Account = "";
    public static String bannerfacebook ="";
    public static String fullfacebook ="";
    public static String nativefacebook ="";

    public static boolean CheckInternetConnection(Activity activity) {

        // getActiveNetworkInfo is called three times; a null result fails the first test and
        // short-circuits the rest.
        ConnectivityManager connectivityMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Are we connected?
        if (connectivityMgr.getActiveNetworkInfo() != null
                && connectivityMgr.getActiveNetworkInfo()
                .isAvailable()
                && connectivityMgr.getActiveNetworkInfo().isConnected()) {
            // On API 21 and later, a successful check also paints the status bar with
            // colorPrimary; the bar-background flag must be set first for the colour to apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
            }

            return true;
        } else {
            Toast.makeText(activity, "Please check your internet connection", 10000).show();
            return false;
        }
    }
}
