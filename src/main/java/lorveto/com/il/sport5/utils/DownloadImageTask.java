/*
 * Fetches one image off the main thread, decodes it to a Bitmap and passes the result to an
 * optional callback; the result is null on any failure.
 */
package lorveto.com.il.sport5.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;

/**
 * Download bitmap as an async task
 */

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    private DownloadImageTaskCallback callback;

    public DownloadImageTask(DownloadImageTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first argument is read.
        String imageUrl = urls[0];
        Bitmap bitmap = null;
        // Try-with-resources closes the stream; any exception is logged and leaves bitmap null.
        try (InputStream in = FirebasePerfUrlConnection.openStream(new URL(imageUrl))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // onPostExecute runs on the UI thread; without a callback the bitmap is dropped.
        if (callback != null)
            callback.completed(result);
    }

    public interface DownloadImageTaskCallback {
        void completed(Bitmap bitmap);
    }
}
