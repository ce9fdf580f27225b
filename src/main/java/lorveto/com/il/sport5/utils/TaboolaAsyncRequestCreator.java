/*
 * Builds the query-string fragment of a content request on a background thread, because reading
 * the advertising ID blocks. It then hands the fragment to the first listener passed to execute,
 * and onStringReady runs on that worker thread.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import lorveto.com.il.sport5.interfaces.TaboolaRequestStringTaskListener;
import lorveto.com.il.sport5.models.object_results.taboola.TaboolaSourceType;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import timber.log.Timber;

public class TaboolaAsyncRequestCreator extends AsyncTask<TaboolaRequestStringTaskListener, Void, Void> {
    private Context mContext;
    private String mTaboolaKey;
    private String mTaboolaSessionId;

    public TaboolaAsyncRequestCreator(Context context, String taboolaKey, String taboolaSessionId) {
        mTaboolaKey = taboolaKey;
        mTaboolaSessionId = taboolaSessionId;
        mContext = context;
    }

    @Override
    protected Void doInBackground(TaboolaRequestStringTaskListener... callbacks) {
        String sourceType = "&source.type=" + TaboolaSourceType.HOME.getTypeName();
        String deviceId = "";
        AdvertisingIdClient.Info adInfo = null;

        // A null or empty session becomes the initial-session parameter; any other value is
        // appended verbatim.
        if (null == mTaboolaSessionId || mTaboolaSessionId.equals("")) {
            mTaboolaSessionId = "&user.session=init";
        }

        // Any of the three caught exceptions leaves deviceId empty, so the device.id parameter is
        // simply omitted.
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
            deviceId = "&device.id=" + adInfo.getId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }

        // Example: key K, no session and no advertising ID give
        // K&user.session=init&source.id=/&source.type= followed by the home type name.
        String taboola_request = mTaboolaKey + mTaboolaSessionId + "&source.id=/" + sourceType + deviceId;
        Log.i("check tag","taboolaRequest: "+taboola_request);
        Timber.d("TaboolaRequest -> %s", taboola_request);
        // Requires at least one listener in the execute call; any further listeners are ignored.
        callbacks[0].onStringReady(taboola_request);
        return null;
    }
}
