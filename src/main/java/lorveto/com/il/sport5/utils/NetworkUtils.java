package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import lorveto.com.il.sport5.interfaces.NetworkChangeListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide connectivity monitor. Sport5App.onCreate calls initialize once; from then on a
 * ConnectivityManager network callback follows the device's connectivity and every registered
 * NetworkChangeListener hears onNetworkChanged(isOnline) on the main thread whenever the state
 * flips between online and offline.
 * The getters ask the ConnectivityManager for the current default network, so they are up to date
 * even between callbacks. Before initialize they answer offline, 0 kbps and "none" (the loggers
 * may ask before the application has started).
 */
public class NetworkUtils {

    private static final String PROVIDER_NONE = "none";
    private static final String PROVIDER_WIFI = "WIFI";
    private static final String PROVIDER_ETHERNET = "ETHERNET";
    private static final String PROVIDER_UNKNOWN = "unknown";

    private static NetworkUtils sInstance;

    private final CopyOnWriteArrayList<NetworkChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private ConnectivityManager mConnectivityManager;
    /**
     * The state last reported to the listeners. Only read and written on the main thread.
     */
    private boolean mLastReportedState;

    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            postStateCheck();
        }

        @Override
        public void onLost(Network network) {
            postStateCheck();
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            postStateCheck();
        }
    };

    private NetworkUtils() {
    }

    public static NetworkUtils getInstance() {
        synchronized (NetworkUtils.class) {
            if (sInstance == null) {
                sInstance = new NetworkUtils();
            }
            return sInstance;
        }
    }

    /**
     * Registers the network callback. Called from Application.onCreate; a second call does nothing.
     */
    public void initialize(Context context) {
        if (mConnectivityManager != null) {
            return;
        }
        mContext = context.getApplicationContext();
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mLastReportedState = isNetworkAvailable();
        S5Logger.i("initializing network monitor, online : " + mLastReportedState, FlowTag.NETWORKING);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        mConnectivityManager.registerNetworkCallback(request, mNetworkCallback);
    }

    /**
     * True when the current default network is connected.
     */
    public boolean isNetworkAvailable() {
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void addListener(NetworkChangeListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeListener(NetworkChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Estimated downstream bandwidth of the current default network in kbps, 0 when offline.
     */
    public int getNetworkSpeed() {
        NetworkCapabilities capabilities = getActiveNetworkCapabilities();
        if (capabilities == null) {
            return 0;
        }
        return capabilities.getLinkDownstreamBandwidthKbps();
    }

    /**
     * Who carries the current default network: the operator name on cellular, "WIFI" or
     * "ETHERNET" for those transports, "none" when offline and "unknown" otherwise.
     */
    public String getNetworkProvider() {
        NetworkCapabilities capabilities = getActiveNetworkCapabilities();
        if (capabilities == null) {
            return PROVIDER_NONE;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return PROVIDER_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return PROVIDER_ETHERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String operatorName = telephonyManager.getNetworkOperatorName();
                if (operatorName != null && !operatorName.isEmpty()) {
                    return operatorName;
                }
            }
        }
        return PROVIDER_UNKNOWN;
    }

    private NetworkCapabilities getActiveNetworkCapabilities() {
        if (mConnectivityManager == null) {
            return null;
        }
        Network network = mConnectivityManager.getActiveNetwork();
        if (network == null) {
            return null;
        }
        return mConnectivityManager.getNetworkCapabilities(network);
    }

    /**
     * Network callbacks arrive on a system thread; the state is re-read and reported on the main
     * thread, and only when it differs from what the listeners last heard.
     */
    private void postStateCheck() {
        mMainHandler.post(() -> {
            boolean isOnline = isNetworkAvailable();
            if (isOnline != mLastReportedState) {
                mLastReportedState = isOnline;
                S5Logger.i("network changed, online : " + isOnline, FlowTag.NETWORKING);
                for (NetworkChangeListener listener : mListeners) {
                    listener.onNetworkChanged(isOnline);
                }
            }
        });
    }
}
