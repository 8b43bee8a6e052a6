package com.fenralix.chinatv.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class ApkInstalled_Helper {
  /**
   * Metodo para validar si existe o no una determinada App en el dispositivo
   */
  public static boolean isAppInstalled(Context pCtx, String pPckName) {
    try {
      // Flags 0 ask for no extra data. Only whether the lookup throws NameNotFoundException
      // matters.
      pCtx.getPackageManager().getApplicationInfo(pPckName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
