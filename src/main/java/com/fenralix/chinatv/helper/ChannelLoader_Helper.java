package com.fenralix.chinatv.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenralix.chinatv.MainActivity;
import com.fenralix.chinatv.R;
import com.fenralix.chinatv.VipTVActivity;
import com.fenralix.chinatv.model.ChannelModel;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the channel list in step with the server. The version is stored in SharedPreferences and
 * the JSON list in the private file "channels". The parsed lists go into static fields of
 * MainActivity and VipTVActivity.
 */
public class ChannelLoader_Helper {
  private Context contextoEjecucion;

  public ChannelLoader_Helper(Context pCompatActivity) {
    this.contextoEjecucion = pCompatActivity;
  }

  /*
  * Metodo general de verificacion y acciones relacionadas a canales-version
  * Siempre devuelve true
  * */
  public boolean prepareChanelList() {

    Boolean channelsDownloadNeeded = false;

    /**
     * Consulto la versión disponible en el servicio
     * Consulto la versión del celular
     * Las comparo. Si no son iguales entonces se descarga la lista de canales disponible.
     */
    try {
      // A stored 0 is the getFloat default and means no version was ever saved. A failed server
      // read also yields 0, so a stored 1.5 against 0 still triggers a download attempt.
      if (get_VersionInDevice() == 0 || get_VersionInDevice() != get_VersionFromServer()) {
        channelsDownloadNeeded = true;
      }
    } catch (Exception e) {
      Log.e("Orvis", "Error in version comparation: " + e.toString());
    }

    if (channelsDownloadNeeded) {

      try {
        // If the download returned null, getBytes throws a NullPointerException. That is not an
        // IOException, so it lands in the catch below and the version is not saved, and the next
        // run tries again.
        set_ChannelListInDevice(get_ChannelsFromServer());
        // This asks the server for the version again instead of reusing the value compared above.
        set_VersionInDevice();
      } catch (Exception e) {
        Log.e("Orvis", "Error in channels download: " + e.toString());
      }
    }

    /**
     * Si no hacemos descarga es porque la descarga ya se hizo con anterioridad y se encuentra guardada en el dispositivo.
     */

    load_ChannelsInMemory();
    // Always true, so callers cannot see a failed download or parse. Those only reach the log.
    return true;
  }

  /*
  * Metodo de carga de los canales en memoria variables
  * (canales normales en MainActivity y canales VIP en VipTVActivity)
  * */
  private void load_ChannelsInMemory() {
    // Returns "" when the file is missing. new JSONObject("") then throws, and both static lists
    // keep their earlier values.
    String channelsListFile = get_ChannelsFromDevice();

    JSONObject channelsListJson;
    JSONArray contentArrayNormal;
    JSONArray contentArrayVip;
    try {
      channelsListJson = new JSONObject(channelsListFile);

      contentArrayNormal = channelsListJson.getJSONArray("channels");
      // Both keys are read before either list is assigned, so a missing "channels" or "vips" key
      // leaves both lists unchanged.
      contentArrayVip = channelsListJson.getJSONArray("vips");
      // The anonymous TypeToken subclass keeps the generic List<ChannelModel> type that erasure
      // would drop. One Type serves both arrays.
      Type typeOfObjectsList = new TypeToken<List<ChannelModel>>() {
      }.getType();
      MainActivity.lista_canales = new Gson().fromJson(contentArrayNormal.toString(), typeOfObjectsList);
      VipTVActivity.lista_canales_vip = new Gson().fromJson(contentArrayVip.toString(), typeOfObjectsList);

    } catch (Exception ee) {
      Log.e("Orvis", "Error in load_ChannelsInMemory with description: " + ee.toString());
    }
  }

  /*
  * Metodo para guardar en el dispositivo el archivo JSON* con el listado de canales
  * */
  private void set_ChannelListInDevice(String contenido) {
    try {
      // getBytes runs before the file is opened, so a null download throws before the stored list
      // is truncated.
      byte[] bytes = contenido.getBytes();
      // MODE_PRIVATE without append replaces any earlier content of the file.
      FileOutputStream outputStream = contextoEjecucion.openFileOutput("channels", Context.MODE_PRIVATE);
      try {
        outputStream.write(bytes);
      } finally {
        outputStream.close();
      }
    } catch (IOException e) {
      Log.e("Orvis", "Error in set_ChannelListInDevice with description: " + e.toString());
    }
  }

  /*
  * Metodo para guardar la versión actual en el dispositivo una vez se descarga la lista.
  * */
  private void set_VersionInDevice() {
    // The reader below must use the same preferences name (R.string.pck_name) and the same
    // "version" key.
    SharedPreferences sharedPreference = contextoEjecucion.getSharedPreferences(contextoEjecucion.getResources().getString(R.string.pck_name), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreference.edit();
    editor.putFloat("version", get_VersionFromServer());
    editor.apply();

  }

  /*
  * Metodo para extraer de una SharedPreference la versión
  * respecto a los canales
  * */
  private float get_VersionInDevice() {
    SharedPreferences sharedPreference = contextoEjecucion.getSharedPreferences(contextoEjecucion.getResources().getString(R.string.pck_name), Context.MODE_PRIVATE);

    Log.i("versionInDevice", sharedPreference.getFloat("version", 0) + "");
    return sharedPreference.getFloat("version", 0);
  }

  /*
  * Metodo para consultar la versión en canales
  * desde el servicio.
  * */
  private float get_VersionFromServer() {
    Float versionFromServer = 0.0f;
    String versionUrl = contextoEjecucion.getResources().getString(R.string.ServerUrl) + "api/version/" + contextoEjecucion.getResources().getString(R.string.pck_name);
    String responseFromWebService = null;
    try {
      // get() blocks the calling thread until the request finishes. If it fails, the response
      // stays null.
      responseFromWebService = new getDataFromServerUrl().execute(versionUrl).get();
    } catch (Exception e) {
      Log.e("Orvis", "Error 001 in get_VersionFromServer: " + e.toString());
    }

    try {
      JSONObject jsonObject = new JSONObject(responseFromWebService);
      // The version arrives as a string and is parsed, so "1.5" gives 1.5f. A null response, a
      // missing key or a non-numeric value leaves 0.
      versionFromServer = Float.valueOf(jsonObject.getString("version"));
    } catch (Exception e) {
      Log.e("Orvis", "Error 002 in get_VersionFromServer: " + e.toString());
    }
    Log.i("versionFromServer", versionFromServer + "");
    return versionFromServer;
  }

  /*
  * Metodo para traer lista de canales desde
  * el servicio
  * */
  private String get_ChannelsFromServer() {
    String channelsUrl = contextoEjecucion.getResources().getString(R.string.ServerUrl) + "api/channels/" + contextoEjecucion.getResources().getString(R.string.pck_name);
    String responseFromWebService = null;
    try {
      // Null on any failure. The caller passes it on without a check.
      responseFromWebService = new getDataFromServerUrl().execute(channelsUrl).get();
    } catch (Exception e) {
      Log.e("Orvis", "Error 001 in get_ChannelsFromServer with: " + e.toString());
    }
    return responseFromWebService;
  }

  /*
  * Metodo para carga de memoria el json que se
  * descargo del servicio y que guardo en el
  * dispositivo.
  * */
  private String get_ChannelsFromDevice() {
    String returnString = "";
    try {
      // Before the first download this throws FileNotFoundException, which is an IOException, so
      // "" is returned.
      FileInputStream fis = contextoEjecucion.openFileInput("channels");
      BufferedReader reader = new BufferedReader(new InputStreamReader(fis, Charset.forName("UTF-8")));
      try {
        String line;

        while ((line = reader.readLine()) != null) {
          // Lines are joined with no separator. Line breaks in JSON are only whitespace between
          // tokens, so parsing is unaffected.
          returnString += line;
        }
      } finally {
        reader.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return returnString;
  }

  /**
   * Consulta los recursos desde una URL
   */

  private class getDataFromServerUrl extends AsyncTask<String, Integer, String> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    private int attempts = 0;

    /**
     * GETs params[0] and returns the body as one string with lines joined. Any exception gives
     * null.
     */
    @Override
    protected String doInBackground(String... params) {
      try {
        HttpClient httpclient = new DefaultHttpClient();
        URI url = new URI(params[0]);
        HttpGet request = new HttpGet();
        request.setURI(url);

        HttpResponse response = httpclient.execute(request);
        // An error status carries no list or version, so it gives null like any other failure.
        if (response.getStatusLine().getStatusCode() >= 300) {
          throw new IOException("HTTP status " + response.getStatusLine().getStatusCode());
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), Charset.forName("UTF-8")));

        StringBuffer sb = new StringBuffer("");
        String line = "";

        while ((line = in.readLine()) != null) {
          sb.append(line);
        }

        in.close();
        return sb.toString();
      } catch (Exception e) {

        Log.e("Orvis", "Eror in getDataFromServerUrl->doInBackground with description: " + e.toString());
        return null;
      }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
      super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
    }
  }
}
