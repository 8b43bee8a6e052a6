package com.fenralix.chinatv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets the channel list and Update if needed.
 */

public class Tool_ChannelPreparation {
    /**
     * Raw body of the latest download, read again by getChannelListVersionFromServerResponse. It
     * is null when the download returned nothing.
     */
    static String ServerChannelListResponse;

    //Reference to the calling context.
    private Context contextoEjecucion;


    //Constructor
    public Tool_ChannelPreparation(Context contextoEjecucionArg) {
        super();
        this.contextoEjecucion = contextoEjecucionArg;
    }

    //Presents the Channel List to the main Line or User.
    public boolean prepareChanelList() {
        //Initiate the internet traditional request and wait for response from main thread.
        try {
            Log.d("MLL", "getChannelsFromServer");
            // get() blocks the calling thread until doInBackground returns. If get() itself
            // throws, the field keeps whatever an earlier call stored.
            ServerChannelListResponse = new getChannelsFromServer().execute(contextoEjecucion.getResources().getString(R.string.ServerUrl)).get();
        } catch (Exception e) {
            Log.e("MLL", "Error in Tool_ChannelPreparation->prepareChanelList with description: " + e.toString());
        }

        //Reviewing appropriate flow depending on versions:
        Log.d("MLL","Verson en dispositivo:"+ getChannelListVersionStoredInDevice());
        // Stored version 0 means nothing was ever saved. The file is kept only when the stored
        // version is nonzero and equals the server's. For example, stored 1.0 with server 1.0
        // keeps the file, stored 1.0 with server 1.5 rewrites it, and stored 0 always rewrites it.
        // A response without a version tag yields 0, so it is rewritten on every run.
        if (ServerChannelListResponse != null && getJSONObjectFromString(ServerChannelListResponse) != null) {
            //Compare getChannelListVersionStoredInDevice != 0 AND == getChannelListVersionFromServerResponse.
            //Keep old list
            if (getChannelListVersionStoredInDevice() != 0
                    && getChannelListVersionStoredInDevice() == getChannelListVersionFromServerResponse()) {
                //Do nothing. And just load the one in device
            }else{
                //Replace with new list      getChannelListVersionStoredInDevice == 0 OR getChannelListVersionStoredInDevice != getChannelListVersionFromServerResponse
                Log.d("MLL","processAndStoreNewChannelList");
                processAndStoreNewChannelList(ServerChannelListResponse);
            }
        } else {//It means it could not download a new list, or what it got is not JSON.
            // With no download and nothing stored, it returns without touching Activity_Main's
            // fields.
            if (getChannelListVersionStoredInDevice() == 0) {
                return false;
            }//Else: there is no internet so keep using the old list.
        }

        //Continue loading values in execution memory from local storage.
        Log.d("MLL","loadChannelListInExecutionMemory");
        // It always reads back from the file, even right after a download, so the stored file is
        // the only source of the lists.
        loadChannelListInExecutionMemory(loadChannelListStoredInDevice());
        return true;
    }

    //Loads the Channel List in Execution Memory, in the static fields of Activity_Main.
    private void loadChannelListInExecutionMemory(String channelList) {
        try {
            // If the text doesn't parse, this is null and the next line throws. The catch then
            // leaves Activity_Main's fields unchanged.
            final JSONObject jSonCanales     = getJSONObjectFromString(channelList);
            final JSONArray ja_data = jSonCanales.getJSONArray(contextoEjecucion.getResources().getString(R.string.JSON_Tag_chann));
            ArrayList<String> array_Channel_Names = new ArrayList<>();

            //Populating the ArrayList with the channel names
            for (int i = 0; i < ja_data.length(); i++) {
                JSONObject row = ja_data.getJSONObject(i);
                array_Channel_Names.add(row.getString(contextoEjecucion.getResources().getString(R.string.JSON_Tag_name)));
            }

            //Finally passing the data to the Activity_Main.
            Activity_Main.array_Channel_Names = new String[array_Channel_Names.size()];
            array_Channel_Names.toArray(Activity_Main.array_Channel_Names);
            Activity_Main.jsonCanales = ja_data;
        } catch (Exception e){
            Log.e("MLL","Error in Tool_ChannelPreparation->loadChannelListInExecutionMemory with description: "+e.toString());
        }
    }

    //Loads the file that is stored at Local Storage of the device.
    //Returns a String as it will later be handled by different methods.
    private String loadChannelListStoredInDevice(){
        final String FILENAME = contextoEjecucion.getResources().getString(R.string.SharedPref_FileName);
        // Stays empty when the file is missing or unreadable, and parsing it then fails in
        // loadChannelListInExecutionMemory.
        String resultado = "";
        //READ
        try {
            InputStream inputStream = contextoEjecucion.openFileInput(FILENAME);
            BufferedReader input = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
            try {
                String l;
                while ((l = input.readLine()) != null) {
                    // Line breaks are dropped when the lines are joined.
                    resultado = resultado + l;
                }
            } finally {
                input.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return resultado;
    }

    //Stores the new list in secondary memory of the device.
    private void processAndStoreNewChannelList(String channelList) {
        final String FILENAME = contextoEjecucion.getResources().getString(R.string.SharedPref_FileName);
        FileOutputStream fos;

        //WRITE
        try {
            fos = contextoEjecucion.openFileOutput(FILENAME, Context.MODE_PRIVATE);
            fos.write(channelList.getBytes());
            fos.close();

            // The version is written only after the file write succeeds. If the write throws, the
            // old version stays, and the next run compares against it again.
            SharedPreferences pref = contextoEjecucion.getSharedPreferences(contextoEjecucion.getResources().getString(R.string.pck_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putFloat(contextoEjecucion.getResources().getString(R.string.SharedPref_VersionTagName), getChannelListVersionFromServerResponse());
            editor.commit();
        } catch (Exception e) {
            Log.e("MLL","Error in Tool_ChannelPreparation->processAndStoreNewChannelList with description: "+e.toString());
        }
    }

    //Gets the last consulted Version of the Channel List stored in the device. 0 if there is none.
    private float getChannelListVersionStoredInDevice() {
        // Returns 0 when no version has been stored.
        SharedPreferences sharedpreferences = contextoEjecucion.getSharedPreferences(contextoEjecucion.getResources().getString(R.string.pck_name), Context.MODE_PRIVATE);
        Log.i("MLL","Stored Version:"+sharedpreferences.getFloat(contextoEjecucion.getResources().getString(R.string.SharedPref_VersionTagName), 0));
        return sharedpreferences.getFloat(contextoEjecucion.getResources().getString(R.string.SharedPref_VersionTagName), 0);
    }

    //The channel list has a version field in the JSON response, this function gets it.
    private float getChannelListVersionFromServerResponse() {
        JSONObject jSonCanales = getJSONObjectFromString(ServerChannelListResponse);
        if (jSonCanales.has(contextoEjecucion.getResources().getString(R.string.JSON_Tag_version))) {
            try {

                Log.d("MLL","Version from Server: "+Float.valueOf(jSonCanales.getString(contextoEjecucion.getResources().getString(R.string.JSON_Tag_version))));
                // The tag is read as a string and parsed. Both "2.1" and 2.1 give 2.1f, since
                // getString converts numbers. A non-numeric value is logged and falls through to
                // 0.
                return Float.valueOf(jSonCanales.getString(contextoEjecucion.getResources().getString(R.string.JSON_Tag_version)));
            } catch (Exception e) {
                Log.e("MLL", "Error in Tool_ChannelPreparation->getChannelListVersionFromServerResponse with description: " + e.toString());
            }
        }
        return 0;
    }

    //Converts a string that containes a JSON to JSONObject.
    private JSONObject getJSONObjectFromString(String channelList) {
        // Returns null when the text is not valid JSON, so callers must expect null.
        JSONObject jSonCanales = null;
        try {
            jSonCanales = new JSONObject(channelList);
        } catch (Exception e) {
            Log.e("MLL", "Eror in Tool_ChannelPreparation->getJSONObjectFromString with description: ");
            e.printStackTrace();
        }
        return jSonCanales;
    }


    //Class to reach the support server and download a list of channels.
    private class getChannelsFromServer extends AsyncTask<String, Integer, String> {
        private int attempts = 0;

        //Receives an array of strings of variable size.
        protected String doInBackground(String... urls) {

            String data = null;
            try {
                //1) Setting up the useful objects
                HttpClient client = new DefaultHttpClient();
                // Only the first URL passed to execute is fetched.
                URI website = new URI(urls[0]);
                HttpGet request = new HttpGet();
                request.setURI(website);

                //2) Requesting
                HttpResponse response = client.execute(request);
                // An error status carries no list, so it counts as a failed download.
                if (response.getStatusLine().getStatusCode() >= 300) {
                    throw new IOException("HTTP status " + response.getStatusLine().getStatusCode());
                }

                //3) Getting the response and converting it to a fine JSON string.
                BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuffer sb = new StringBuffer("");
                String l = "";
                // Line breaks are dropped, the same as when reading the stored file.
                while ((l = in.readLine()) != null) {
                    sb.append(l);
                }
                in.close();
                data = sb.toString();

            } catch (Exception e) {
                Log.e("MLL", "Eror in getChannelsFromServer->doInBackground with description: " + e.toString());
            }

            // Null after any failure, which prepareChanelList treats as having no new list.
            return data;
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
