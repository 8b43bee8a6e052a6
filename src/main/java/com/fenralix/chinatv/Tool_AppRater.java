/*
 * Counts app starts in the preferences file named by R.string.pck_name and, once the count reaches
 * LAUNCHES_UNTIL_PROMPT, shows a rating dialog at each start. The count is committed before the
 * dialog opens. The same editor goes to the dialog, so its buttons write the "dontshowagain" flag
 * that app_launched checks first. With the limit of 3, the first two starts only count.
 */
package com.fenralix.chinatv;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/**
 * Counts the starts of the app and, from LAUNCHES_UNTIL_PROMPT on, asks the user to rate it until
 * the user answers.
 */
public class Tool_AppRater {
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    //Called at every start of the app.
    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getResources().getString(R.string.pck_name), Context.MODE_PRIVATE);
        // Once the user answered, either way, it never asks again.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        // The stored count plus this start: a first start reads the default 0 and saves 1. Once
        // the flag is set the early return skips this, so the count stops growing.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("launch_count", launch_count);
        editor.commit();

        // With the limit at 3, starts 1 and 2 only count. Every start from 3 on prompts again
        // while no answer is saved.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(mContext, editor);
        }
    }

    //Dialog that offers to rate the app in the store.
    private static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final String appName = mContext.getResources().getString(R.string.app_name);
        final String APP_PCKNAME = mContext.getResources().getString(R.string.pck_name);
        new AlertDialog.Builder(mContext)
                .setTitle(appName)
                .setMessage(mContext.getResources().getString(R.string.rate_title) + " " + appName + ", " + mContext.getResources().getString(R.string.leaverating))
                .setPositiveButton(mContext.getResources().getString(R.string.rate_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editor.putBoolean("dontshowagain", true).commit();
                        try {
                            // The flag is already committed at this point, so it stays set even
                            // when no app handles the market: link and the toast below shows
                            // instead.
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PCKNAME)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.rate_NoStore), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(mContext.getResources().getString(R.string.rate_no), new DialogInterface.OnClickListener() {
                    // Only the two button handlers set the flag, so a dialog closed any other way
                    // comes back at the next start.
                    public void onClick(DialogInterface dialog, int id) {
                        editor.putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }
}
