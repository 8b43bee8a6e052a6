package com.fenralix.chinatv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity will load the Channel List and the Banner Ads.
 */
public class Activity_Main extends Activity {

    /**
     * Static, so it survives activity recreation within the same process. ShowMessage2User sets it
     * after every dialog it shows, not just the disclaimer.
     */
    private static boolean DisclaimerShown;

    //Interstitial banners to show
    private InterstitialAd ads_Interstitial_ChannelLoad = new InterstitialAd(this);
    private InterstitialAd ads_Interstitial_AppClose = new InterstitialAd(this);

    /**
     * Filled by Tool_ChannelPreparation. Entry i holds the name of jsonCanales entry i, and the
     * grid position indexes both.
     */
    public static String[] array_Channel_Names;
    public static JSONArray jsonCanales;
    /**
     * Holds the clicked grid position until channelStreamSelector runs, which may only happen
     * after the interstitial is closed.
     */
    protected int user_channel_id;

    //METHODS FOR LIFE CYCLE---------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before LoadBannerAd and the grid lookup call findViewById.
        setContentView(R.layout.activity_main);

        //Load the Intertitial Ads
        LoadInterstitialAds(R.string.adId_Interstitial_PlayChannel, ads_Interstitial_ChannelLoad);
        LoadInterstitialAds(R.string.adId_Interstitial_CloseApp, ads_Interstitial_AppClose);
        // The channel opens only once this ad is dismissed, so the click handler stores the
        // position before calling show().
        ads_Interstitial_ChannelLoad.setAdListener(new AdListener() {
            public void onAdClosed() {
                channelStreamSelector();
            }
        });
        // Closing this ad ends the activity instead of returning to the grid.
        ads_Interstitial_AppClose.setAdListener(new AdListener() {
            public void onAdClosed() {
                finish();
            }
        });

        //Load the Banner Ads
        LoadBannerAd();

        //Request the channels to check for data:
        //If there is no channel data at all, try to get it
        if (jsonCanales == null || array_Channel_Names == null || jsonCanales.length() == 0 || array_Channel_Names.length == 0) {
            // Runs only while the static lists are empty, so normally once per process.
            // prepareChanelList waits for the download to finish before returning.
            try {
                Tool_ChannelPreparation ch_prep_process = new Tool_ChannelPreparation(Activity_Main.this);
                ch_prep_process.prepareChanelList();
            } catch (Exception ex) {
                //Do nothing, this should not happen.
            }
        }

        //Start Application core Logic
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new Adapter_GridView(Activity_Main.this, R.layout.layout_grid_channel, array_Channel_Names));

        //Final and Extra steps
        //A) Show disclaimer
        if (!DisclaimerShown) {
            // Since the flag is static, the disclaimer appears once per process, and not at all if
            // another message was already shown.
            ShowMessage2User(R.string.Msg_Disclaimer);
        }

        //B) AppRating
        Tool_AppRater.app_launched(Activity_Main.this);

        //Add Click listener
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //Event for when the user clicks on a channel.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                user_channel_id = position;
                Toast.makeText(getBaseContext(), getResources().getString(R.string.Str_Loading) + " " + array_Channel_Names[position], Toast.LENGTH_SHORT).show();
                // Without a loaded ad, the channel opens right away so the click is never left
                // waiting.
                if (ads_Interstitial_ChannelLoad.isLoaded()) {
                    ads_Interstitial_ChannelLoad.show();
                } else { //In case the ad doesn't charge, just show the channel and exit the method.
                    Log.d("MLL", "The Interstitial_ChannelLoad Ad wasn't loaded yet.");
                    channelStreamSelector();
                }
            }
        });

    }

    //Method to get the attacher the basic menu.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items report true. Anything else goes to the framework.
        boolean response = true;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.exit:
                exitApplication();
                break;
            case R.id.dmca:
                ShowMessage2User(R.string.fairusedisclaimer);
                break;
            case R.id.cast:
                Toast.makeText(getBaseContext(), getResources().getString(R.string.comingsoon), Toast.LENGTH_SHORT).show();
                break;
            default:
                response = super.onOptionsItemSelected(item);
        }
        return response;
    }




    //SPECIFIC METHODS-------------------------------------------------------
    //Method used for streaming an URL String.
    protected void channelStreamSelector() {
        try {
            //Using the position from the user channel getting the name and URL.
            final JSONObject infoCanal = jsonCanales.getJSONObject(user_channel_id);

            //Receiving the URLs that are together in the same "Button", this command brings the list.
            final JSONArray urlList4ThisChannel = infoCanal.getJSONArray(getResources().getString(R.string.JSON_Tag_urls));

            // With one URL it loads index 0 directly. An empty list also reaches
            // LoadSelectedChannel(0), which ends in its JSONException handler without opening
            // anything.
            if(urlList4ThisChannel.length()>1){ //If there is more than one

                //Converting the List of URLs to array<> in order to give it as parameter in the menu.
                final ArrayList<String> options= new ArrayList<String>();
                // Labels count from 1 while the dialog's item index counts from 0. For example,
                // with 3 URLs the labels end in 1, 2 and 3, and picking the first passes item 0,
                // the first URL.
                for (int option = 1; option <= urlList4ThisChannel.length(); option++) {
                    options.add(getResources().getString(R.string.Opcion)+ option);
                }

                //Initializing the objects and the listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.Seleccion));
                builder.setItems(options.toArray(new CharSequence[options.size()]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        LoadSelectedChannel(item, urlList4ThisChannel);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                //If there is only one just load it.
                LoadSelectedChannel(0, urlList4ThisChannel);
            }
        } catch (Exception ex) {
            // A missing tag or an out-of-range position is only logged. The user sees nothing.
            Log.e("MLL", "Error in Activity_Main->channelStreamSelector" + ex.toString());
        }
    }

    /**
     * Each entry needs "type" and "url". A missing key throws JSONException and nothing opens. A
     * type other than "web" or "exo" shows a message instead.
     */
    private void LoadSelectedChannel(int Selected, JSONArray urlList4ThisChannel) {
        Intent player;

        try {
            final JSONObject row = urlList4ThisChannel.getJSONObject(Selected);
            String playerType = row.getString("type");
            String locateUrl = row.getString("url");
            switch (playerType) {
                case "web":
                    player = new Intent(Activity_Main.this, Activity_PlayerWeb.class);
                    player.putExtra("CHANNEL_URL", locateUrl);
                    startActivityForResult(player, 0);
                    Log.i("TVCR", "Loaded from Web");
                    break;
                case "exo":
                    player = new Intent(Activity_Main.this, Activity_PlayerExo.class);
                    player.putExtra("CHANNEL_URL", locateUrl);
                    startActivityForResult(player, 0);
                    Log.i("TVCR", "Loaded from Player");
                    break;
                default:
                    //If there is no URL to load, probably this channel is disabled for some reason so tell the User.
                    ShowMessage2User(R.string.NoChannelUrlReceived);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //Method to load the Google Banner.
    protected void LoadBannerAd() {
        // Requires an AdView with id adView in activity_main.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    //Method to load the Interstitial banners
    protected void LoadInterstitialAds(int padId, InterstitialAd pInterstitial) {
        // The ad unit id has to be set before loadAd is called.
        pInterstitial.setAdUnitId(getResources().getString(padId));
        AdRequest adRequest = new AdRequest.Builder().build();
        pInterstitial.loadAd(adRequest);
    }


    //Method to show a message to the User.
    protected void ShowMessage2User(int msgId) {
        //Dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_Main.this);

        //Set the alert.
        alertDialogBuilder
                .setTitle(getResources().getString(R.string.Msg_Welcome));
        // The dialog is not cancelable, so only the OK button closes it.
        alertDialogBuilder
                .setMessage(getResources().getString(msgId))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Btn_Ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        //Show the alertDialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        //Change the flag.
        DisclaimerShown = true;
    }


    //Method to exit the application.
    protected void exitApplication() {
        // Ends the whole process, which also resets the static channel lists and DisclaimerShown
        // for the next launch.
        System.exit(1);
    }
}
