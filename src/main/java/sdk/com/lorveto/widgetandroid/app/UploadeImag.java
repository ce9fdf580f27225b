package sdk.com.lorveto.widgetandroid.app;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;

import sdk.com.cambium.widgetandroid.app.MobizConfig;

/**
 * Uploads the picture picked in SelectImagFromeGalery as the user's profile image. It is posted as
 * multipart form data to mobizDomain + "uploadImage", with the WebView's cookies as HttpReq sends
 * them, so the server ties it to the signed-in user. The result is only logged: the widget shows
 * the new image when it next loads the profile.
 */
public class UploadeImag extends AsyncTask<Void, Void, Integer> {
    private static final String TAG = "UploadeImag";
    private final String imagePath;

    public UploadeImag(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns the HTTP status, or 304 for any failure, as HttpReq reports failures.
     */
    @Override
    protected Integer doInBackground(Void... params) {
        String urlPath = MobizConfig.getInstance().getConfigInfo().getMobizDomain() + "uploadImage";
        String boundary = "MobizImage" + System.currentTimeMillis();
        File file = new File(imagePath);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlPath).openConnection());
            String cookie = HttpReq.getCookieFromAppCookieManager(urlPath);
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }
            conn.setRequestProperty("content-type", "multipart/form-data; boundary=" + boundary);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);

            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"image\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: " + (type != null ? type : "image/*") + "\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                IOUtils.copy(in, os);
            } finally {
                in.close();
            }
            os.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = conn.getResponseCode();
            Log.d(TAG, "upload " + file.getName() + ": " + responseCode);
            return responseCode;
        } catch (IOException e) {
            e.printStackTrace();
            return 304;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
