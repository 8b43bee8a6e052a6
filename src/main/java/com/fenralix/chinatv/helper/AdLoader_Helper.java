/*
 * Loads Google Mobile Ads for one activity. A banner goes into an AdView found in that activity's
 * layout, an interstitial gets its unit id from a string resource, and initializeAds registers the
 * app id resource with MobileAds.
 */
package com.fenralix.chinatv.helper;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fenralix.chinatv.R;

public class AdLoader_Helper {
  private Activity actividadActual;

  public AdLoader_Helper (Activity pActividad){
    this.actividadActual = pActividad;
  }

  /**
   * pAdId is a view id in the activity's layout. The request sets no unit id, so the AdView's own
   * configuration supplies it.
   */
  public void LoadBannerAd(int pAdId){
    AdView mAdView = actividadActual.findViewById(pAdId);
    AdRequest adRequest = new AdRequest.Builder()
        .build();
    mAdView.loadAd(adRequest);
  }

  /**
   * AdId here is a string resource id, unlike the view id that LoadBannerAd takes.
   */
  public void LoadInterstitialAds(int AdId, InterstitialAd pInterstitialAd) {
    //Asocio el ADs a la variable Interial
    pInterstitialAd.setAdUnitId(this.actividadActual.getResources().getString(AdId));
    //Cargar un ADs asincronicamente
    AdRequest mAdRequest = new AdRequest.Builder()
        .addTestDevice("YOUR_TEST_DEVICE_ID")
        .build();
    // The load is asynchronous, so isLoaded stays false until the ad arrives.
    pInterstitialAd.loadAd(mAdRequest);
  }

  public void initializeAds(){
    //Here we create the Ads Config
    MobileAds.initialize(this.actividadActual, actividadActual.getResources().getString(R.string.adId_AppId));
  }
}
