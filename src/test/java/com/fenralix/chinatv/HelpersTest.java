/*
 * Checks two helpers. The installed-package lookup is tried against this app's own package and an
 * absent one. The ad loader is tried on a started main screen.
 */
package com.fenralix.chinatv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenralix.chinatv.helper.AdLoader_Helper;
import com.fenralix.chinatv.helper.ApkInstalled_Helper;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void isAppInstalledOnlyForInstalledPackages() {
        Context context = RuntimeEnvironment.getApplication();

        assertTrue(ApkInstalled_Helper.isAppInstalled(context, context.getString(R.string.pck_name)));
        assertFalse(ApkInstalled_Helper.isAppInstalled(context, "com.example.notinstalled"));
    }

    @Test
    public void adLoaderLoadsTheInterstitialAndFindsTheBanner() throws Exception {
        Activity_Main app = TestApp.start();
        AdLoader_Helper ads = new AdLoader_Helper(app);
        InterstitialAd interstitial = new InterstitialAd(app);

        ads.LoadInterstitialAds(R.string.adId_Interstitial_PlayChannel, interstitial);
        ads.LoadBannerAd(R.id.adView);

        // loadAd on this InterstitialAd only sets its loaded flag, so this shows that
        // LoadInterstitialAds reached loadAd; the banner call is checked only by not throwing.
        assertTrue(interstitial.isLoaded());
    }
}
