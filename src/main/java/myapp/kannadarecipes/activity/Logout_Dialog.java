/*
 * A rating prompt that is built and shown as soon as the constructor runs, so creating an instance
 * is all a caller does. Its three buttons open the store page, finish the passed activity, or just
 * close the dialog.
 */
package myapp.kannadarecipes.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import myapp.kannadarecipes.custom.Global_class;

public class Logout_Dialog {
    Activity activity;
    public Logout_Dialog(final Activity activity)
    {
        this.activity=activity;

        // Not cancelable, so back or an outside tap cannot dismiss it; only the three buttons
        // close it.
        new AlertDialog.Builder(activity).setCancelable(false).setTitle("Rate this app!!")
                .setMessage("If you enjoy using this app, would you mind takinig a moment to rate it? it would not take more than a minute. Thank you for your support!")
                .setPositiveButton("RATE NOW", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global_class.playStoreUrl)));
                    }
                })
                .setNegativeButton("NO, THANKS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Closes the owning activity as well as the dialog.
                        activity.finish();
                    }
                }).setNeutralButton("LATER", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only dismisses, leaving the activity running.
                dialogInterface.dismiss();
            }
        }).show();
    }
}
