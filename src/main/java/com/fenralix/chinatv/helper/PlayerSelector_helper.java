package com.fenralix.chinatv.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.util.Log;

import com.fenralix.chinatv.R;
import com.fenralix.chinatv.model.ChannelModel;
import com.fenralix.chinatv.model.UrlModel;
import com.fenralix.chinatv.player.ExoPlayerActivity;
import com.fenralix.chinatv.player.WebPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks how to play a channel. With several URLs the user chooses one first. UrlModel type "web"
 * goes to Custom Tabs or WebPlayerActivity, and "exo" goes to ExoPlayerActivity.
 */
public class PlayerSelector_helper {
  Activity contextoEjecucion;
  private ArrayList<ChannelModel> lista_canales;

  public PlayerSelector_helper(Activity pContext, ArrayList<ChannelModel> pCanales) {
    //Variables necesarias para el comportamiento del metodo
    this.contextoEjecucion = pContext;
    this.lista_canales = pCanales;
  }

  /*
  * Metodo para verificar y ejecutar el selector de reproducción.
  *
  * */
  public void channelStreamSelector(final int posicionEnLaLista) {
    // This is outside the try, so a position past the list end throws to the caller.
    ChannelModel channelModelData = lista_canales.get(posicionEnLaLista);
    try {
      final ArrayList<UrlModel> urlList4ThisChannel = channelModelData.getUrls(); //Listado de urls del canal seleccionado

      // Options are labelled from 1, so 3 URLs give options 1 to 3. An empty URL list reaches
      // get(0) below, throws, and is only logged.
      if (urlList4ThisChannel.size() > 1) {
        ArrayList<String> optionsList = new ArrayList<>();
        for (int i = 1; i <= urlList4ThisChannel.size(); i++) {
          optionsList.add(contextoEjecucion.getResources().getString(R.string.Main_Option) + " " + i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(contextoEjecucion);
        builder.setTitle(contextoEjecucion.getResources().getString(R.string.Seleccion));
        builder.setItems(optionsList.toArray(new CharSequence[optionsList.size()]), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int item) {
            // item is 0-based, so it indexes the URL list directly.
            startChannelPlayback(urlList4ThisChannel.get(item));
          }
        });
        AlertDialog channelOptions = builder.create();
        channelOptions.show();
      } else {
        //Con una sola url se reproduce directamente sin mostrar opciones
        startChannelPlayback(urlList4ThisChannel.get(0));
      }
    } catch (Exception e) {
      Log.e("Orvis", "Error in Activity_Main->channelStreamSelector" + e.toString());
    }
  }

  /*
  * Metodo encargado de terminar de aceptar y ejecutar la URL del canal
  * con el PlayerSelect
  * */
  private void startChannelPlayback(UrlModel pUrlRecord) {
    // Types other than "web" and "exo" do nothing. A null type throws NullPointerException in the
    // switch.
    switch (pUrlRecord.getType()) {
      case "web":
        startWebPlayback(pUrlRecord.getUrl(), pUrlRecord.getAddl());
        break;
      case "exo":
        startExoPlayBack(pUrlRecord.getUrl());
        break;
    }
  }

  /*
  * Metodo para cargar el streaming (link directo m3u8/mp4) al
  * reproductor webview
  * */
  private void startWebPlayback(final String pUrlSeleccionado, final String pJs2Execute) {

    /*
    * Primero consulto en el dispositivo si tiene instalado un navegador que tenga la caracteristica
    * CustomTabs, basicamente es verificar si tiene Chrome.
    * Si es false no tiene el navegador instalado y se usara el webview clasico
    * Si es true si tiene un navegador con CustomTabs y se usara ese.
    *
    *  */
    if (!getCustomTabsPackages(contextoEjecucion).isEmpty()) {
      //Vizualizamos el streaming en Chrome CustomTabs
      this.startChromeCustomTabs(pUrlSeleccionado);
    } else {
      //Informamos que no tiene Chrome y que puede ser util
      AlertDialog.Builder builder = new AlertDialog.Builder(contextoEjecucion);
      // Shown only when no browser offers Custom Tabs.
      builder.setMessage(R.string.ChromeNotAvailableDownload);
      builder.setPositiveButton(R.string.ChromeDownload, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          String chromePckName = contextoEjecucion.getResources().getString(R.string.ChromePckName);
          try {
            contextoEjecucion.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + chromePckName)), 0);
          } catch (android.content.ActivityNotFoundException anfe) {
            contextoEjecucion.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + chromePckName)), 0);
          } finally {
            // finally runs right after the store opens, not after an install. With still no Custom
            // Tabs browser, this dialog appears again.
            startWebPlayback(pUrlSeleccionado, pJs2Execute);
          }
        }
      });
      builder.setNegativeButton(R.string.ChromeNoDownload, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          dialog.dismiss();
          // Declining falls back to the in-app WebView player, which also receives the JS to run.
          startBaseWebView(pUrlSeleccionado, pJs2Execute);
        }
      });
      builder.create().show();
    }
  }

  /*
  * Metodo para cargar el streaming (link directo m3u8/mp4) al
  * reproductor Exoplayer. Esto no afecta a todos los link. Solo
  * los que son compatibles con este.
  * */
  private void startExoPlayBack(String pUrlSeleccionado) {
    // ExoPlayer gets only the URL, under the same "CHANNEL_URL" key the web player uses.
    Intent intent = new Intent(contextoEjecucion, ExoPlayerActivity.class);
    intent.putExtra("CHANNEL_URL", pUrlSeleccionado);
    contextoEjecucion.startActivityForResult(intent, 0);
  }

  /**
   * Returns the ResolveInfo of each browser whose package also exposes the Custom Tabs service.
   * Callers only check isEmpty().
   */
  private static ArrayList getCustomTabsPackages(Context context) {
    PackageManager pm = context.getPackageManager();
    // Get default VIEW intent handler.
    Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

    // Get all apps that can handle VIEW intents.
    List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
    ArrayList packagesSupportingCustomTabs = new ArrayList();

    for (ResolveInfo info : resolvedActivityList) {
      Intent serviceIntent = new Intent();
      serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
      // Restricting the service intent to this package checks that this same browser offers Custom
      // Tabs.
      serviceIntent.setPackage(info.activityInfo.packageName);

      // Check if this package also resolves the Custom Tabs service.
      if (pm.resolveService(serviceIntent, 0) != null) {
        packagesSupportingCustomTabs.add(info);
      }
    }
    return packagesSupportingCustomTabs;
  }

  private void startChromeCustomTabs(String pUrlSeleccionado) {
    // create an intent builder
    final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
    // configure url bar, exit animations, title and toolbar color
    intentBuilder.enableUrlBarHiding();
    intentBuilder.setExitAnimations(contextoEjecucion, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    intentBuilder.setShowTitle(false);
    intentBuilder.setToolbarColor(contextoEjecucion.getResources().getColor(R.color.colorPrimary));

    // build custom tabs intent
    CustomTabsIntent customTabsIntent = intentBuilder.build();
    // set extras for intent
    customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true);
    // These are Chrome-specific extra keys, and other browsers may ignore them.
    customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true);
    // 0xFF000000 is opaque black in ARGB.
    customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_INITIAL_BACKGROUND_COLOR", 0xFF000000);
    // and finally... launch the url
    customTabsIntent.launchUrl(contextoEjecucion, Uri.parse(pUrlSeleccionado));
  }

  private void startBaseWebView(String pUrlSeleccionado, String pJs2Execute) {
    // These extra keys are the contract with WebPlayerActivity. pJs2Execute comes from
    // UrlModel.getAddl().
    Intent intent = new Intent(contextoEjecucion, WebPlayerActivity.class);
    intent.putExtra("CHANNEL_URL", pUrlSeleccionado);
    intent.putExtra("CHANNEL_Js2Execute", pJs2Execute);
    contextoEjecucion.startActivityForResult(intent, 0);
  }
}
