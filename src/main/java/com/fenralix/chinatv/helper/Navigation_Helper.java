/*
 * Each method casts the given Context to Activity and starts one screen with request code 0:
 * startMain opens MainActivity, startSupport opens VipTVActivity, and settingsActivity opens
 * NewsActivity.
 */
package com.fenralix.chinatv.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenralix.chinatv.MainActivity;
import com.fenralix.chinatv.NewsActivity;
import com.fenralix.chinatv.VipTVActivity;

public abstract class Navigation_Helper {

  /*
  * Metodo para cargar la directamente MainActivity
  * */
  public static void startMain(Context pCtx) {
    // Any Context that is not an Activity makes this cast throw ClassCastException.
    Activity act = (Activity) pCtx;
    Intent intent = new Intent(pCtx, MainActivity.class);
    // All three methods use request code 0, so a result handler cannot tell these launches apart
    // by code.
    act.startActivityForResult(intent, 0);
  }

  /*
  * Metodo para cargar VipTVActivity
  * */
  public static void startSupport(Context pCtx) {
    Activity act = (Activity) pCtx;
    Intent intent = new Intent(pCtx, VipTVActivity.class);
    act.startActivityForResult(intent, 0);
  }

  /*
  * Metodo para cargar NewsActivity
  * */
  public static void settingsActivity(Context pCtx) {
    Activity act = (Activity) pCtx;
    Intent intent = new Intent(pCtx, NewsActivity.class);
    act.startActivityForResult(intent, 0);
  }
}
