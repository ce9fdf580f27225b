/*
 * On a background thread, downloads JSON from the first URL argument, parses it with Gson into
 * ConfigInfo and stores it in the MobizConfig singleton. The Boolean result tells whether that
 * happened, and onPostExecute ignores it.
 */
package sdk.com.cambium.widgetandroid.app;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

import sdk.com.lorveto.widgetandroid.app.ConfigInfo;

public class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            URL url = new URL(urls[0]);
            // Wrapped so Firebase Performance records the request; the cast means only http and
            // https URLs are accepted.
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            try {
                urlConnection.setRequestProperty("Accept-Charset", "charset=utf-8");
                urlConnection.setRequestProperty("content-type", "application/json; charset=utf-8");
                urlConnection.setRequestMethod("GET");
                // Connect and read times are each limited to 15 seconds.
                urlConnection.setConnectTimeout(15 * 1000);
                urlConnection.setReadTimeout(15 * 1000);
                // The code itself is discarded, but getInputStream throws IOException for error
                // statuses, so those end in false.
                urlConnection.getResponseCode();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                String txt = IOUtils.toString(in, "UTF-8");
                in.close();

                Gson gson = new Gson();
                // Gson returns null for an empty body, so an empty response stores a null config
                // and still returns true.
                ConfigInfo configInfo = gson.fromJson(txt, ConfigInfo.class);
                MobizConfig.getInstance().setConfigInfo(configInfo);
                // Returns true only after the config has been stored. Any IOException or parse
                // failure leaves the existing config in place and returns false.
                return true;

            } catch (MalformedURLException e) {
                e.printStackTrace();
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the successful return above.
                urlConnection.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
    }
}
