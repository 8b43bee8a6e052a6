/*
 * Static helpers for menu actions. Two confirmation dialogs open external content: rating opens
 * the store page for the package name kept in resources, and support opens the url_messenger
 * resource. Each shows a short thanks toast when the intent starts, or a long toast when no app
 * can handle it. Other helpers end the process, or schedule SplashScreenActivity through
 * AlarmManager and then end the process so the app relaunches.
 */
package com.fenralix.chinatv.helper;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fenralix.chinatv.R;
import com.fenralix.chinatv.SplashScreenActivity;

public abstract class ContextMenu_Helper {


  /**
   * Metodo para calificar la aplicacion
   */
  public static void rateApplication(final Context mContext) {
    final String appName = mContext.getResources().getString(R.string.app_name);
    final String APP_PCKNAME = mContext.getResources().getString(R.string.pck_name);
    // The title is a fixed Spanish phrase followed by the app name. All other texts come from
    // resources.
    new AlertDialog.Builder(mContext)
        .setTitle("Te gustaria calificar " + appName + "?")
        .setMessage(mContext.getResources().getString(R.string.rate_title) + "  " + appName + "  " + mContext.getResources().getString(R.string.leaverating))
        .setIcon(android.R.drawable.btn_star_big_on)
        .setPositiveButton(mContext.getResources().getString(R.string.rate_yes), new DialogInterface.OnClickListener() {

          public void onClick(DialogInterface dialog, int whichButton) {
            try {
              // startActivity throws ActivityNotFoundException when no installed app handles the
              // market scheme, and the catch below reports that.
              mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PCKNAME)));
              // The thanks toast appears only when startActivity returned without throwing.
              Toast.makeText(mContext, mContext.getResources().getString(R.string.rate_thanks), Toast.LENGTH_SHORT).show();
            } catch (ActivityNotFoundException ee) {
              Toast.makeText(mContext, mContext.getResources().getString(R.string.rate_NoStore), Toast.LENGTH_LONG).show();
            }
          }
        })
        .setNegativeButton(mContext.getResources().getString(R.string.rate_no), null)
        .show();
  }

  /**
   * Metodo para consultar el chat de soporte
   */
  public static void getSupp(final Context mContext) {
    final String appName = mContext.getResources().getString(R.string.app_name);
    final String APP_PCKNAME = mContext.getResources().getString(R.string.pck_name);

    new AlertDialog.Builder(mContext)
        .setTitle(mContext.getResources().getString(R.string.getSupp_Title))
        .setMessage(mContext.getResources().getString(R.string.getSupp_Description))
        .setIcon(android.R.drawable.ic_menu_help)
        .setPositiveButton(mContext.getResources().getString(R.string.getSupp_yes), new DialogInterface.OnClickListener() {

          public void onClick(DialogInterface dialog, int whichButton) {
            // Whatever app claims this URI receives the VIEW intent. If none does, the catch shows
            // the getSupp_NoMessenger toast.
            Uri uri = Uri.parse(mContext.getResources().getString(R.string.url_messenger));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
              mContext.startActivity(intent);
              Toast.makeText(mContext, mContext.getResources().getString(R.string.getSupp_Thanks), Toast.LENGTH_SHORT).show();
            } catch (ActivityNotFoundException ee) {
              Toast.makeText(mContext, mContext.getResources().getString(R.string.getSupp_NoMessenger), Toast.LENGTH_LONG).show();
            }

          }
        })
        .setNegativeButton(mContext.getResources().getString(R.string.getSupp_no), null)
        .show();
  }


  /*
  * Metodo para cerrar la aplicacion
  * */
  public static void exitApplication() {
    //Close or Exit the Program
    System.exit(1);
  }

  /*
  * Metodo para reiniciar la aplicacion
  * */
  public static void restartApplication(Context pContext) {
    //Then call Intent for Splash Screen
    Intent intent = new Intent(pContext, SplashScreenActivity.class);
    // FLAG_CANCEL_CURRENT discards any earlier pending intent with request code 123456 and the
    // same intent, so repeated restarts leave just one scheduled launch.
    PendingIntent pendingIntent = PendingIntent.getActivity(pContext, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    AlarmManager mgr = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
    // RTC fires at wall-clock time 100 ms from now, without waking a sleeping device.
    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
    // The process is killed only after the alarm is registered. AlarmManager keeps the alarm, so
    // the splash screen is launched in a fresh process.
    System.exit(0);
  }
}
