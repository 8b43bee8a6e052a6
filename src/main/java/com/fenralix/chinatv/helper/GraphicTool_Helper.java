package com.fenralix.chinatv.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenralix.chinatv.MainActivity;
import com.fenralix.chinatv.R;
import com.fenralix.chinatv.VipTVActivity;
import com.fenralix.chinatv.adapter.ListaCanales_Adapter;
import com.fenralix.chinatv.model.ChannelModel;

import java.util.ArrayList;

public abstract class GraphicTool_Helper {
  /**
   * Metodo para mostrar el Logo de la APP en el Actionbar Superior
   */
  public static void showLogoInTopOfApp(AppCompatActivity pCompatActivity) {
    // Needs a support action bar. getSupportActionBar() returns null under a theme without one.
    pCompatActivity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
  }

  /*
  * Metodo para consultar si puede o no cargar el objeto en espectativa y crear el unico evento OnItemClick de ListView
  * Este metodo se puede utilizar tanto en la MainActivity (Canales normales) como en VipActivity (Canales VIP)
  * */
  public static void loadChannelsForUser(final Activity pActividad, int pLogoImageViewId, int pWaitingTextViewId, int pListViewID, final ArrayList<ChannelModel> pCanales, final InterstitialAd pInterstitialAd, final String listaOrigenSeleccion) {
    ImageView img;
    TextView txt;
    img = (ImageView) pActividad.findViewById(pLogoImageViewId);
    txt = (TextView) pActividad.findViewById(pWaitingTextViewId);

    try {
      // An empty list leaves the logo and text visible and sets no adapter. A null list throws,
      // and the catch below keeps them visible.
      if (!pCanales.isEmpty()) {
        //Ocultamos el logo como se va a mostrar el listview y el texto de espectativa
        img.setVisibility(View.INVISIBLE);
        txt.setVisibility(View.INVISIBLE);
        //Extraemos el listview y le seteamos el adapter
        ListView channel_item_list = (ListView) pActividad.findViewById(pListViewID);
        // The same pCanales backs both the rows and PlayerSelector_helper, so a row position
        // indexes both.
        channel_item_list.setAdapter(new ListaCanales_Adapter(pActividad, pCanales));
        channel_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View v, int user_channel_id, long id) {
            Toast.makeText(pActividad.getBaseContext(), pActividad.getResources().getString(R.string.Str_Loading) + " " + pCanales.get(user_channel_id).getName(), Toast.LENGTH_SHORT).show();

            // With the ad ready, only the position is stored and the ad is shown; playback is not
            // started here. A source other than "OPEN" or "VIP" stores nothing.
            if (pInterstitialAd.isLoaded()) {
              //Almacendo la posicion seleccionada en una variable Publica en la actividad correspondiente
              //para despues cargarla en el otro pantalla.
              switch (listaOrigenSeleccion) {
                case "OPEN":
                  MainActivity.user_channel_id = user_channel_id;
                  break;
                case "VIP":
                  VipTVActivity.user_channel_id = user_channel_id;
                  break;
              }
              pInterstitialAd.show();
            } else {
              Log.d("Ads", "The Interstitial_ChannelLoad Ad wasn't loaded yet.");
              //Try load the Ad for next time
              pInterstitialAd.loadAd(new AdRequest.Builder().build());

              //Inicializo la nueva actividad
              PlayerSelector_helper channelSelect = new PlayerSelector_helper(pActividad, pCanales);
              channelSelect.channelStreamSelector(user_channel_id);
            }
          }
        });
      }
    } catch (Exception e) {
      //Mostramos el logo como se va a mostrar el listview
      img.setVisibility(View.VISIBLE);
      txt.setVisibility(View.VISIBLE);
      Log.e("Orvis", e.toString());
    }
  }
}
