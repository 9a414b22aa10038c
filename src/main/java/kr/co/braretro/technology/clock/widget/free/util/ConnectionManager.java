package kr.co.braretro.technology.clock.widget.free.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectionManager {
    private static final String TAG = "ConnectionManager";
    private ConnectivityManager manager;

    public ConnectionManager(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * True if either mobile or Wi-Fi is connected. A device without one of them (a Wi-Fi-only
     * tablet) reports no NetworkInfo for it.
     */
    boolean isConnected() {
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi =  manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
            Log.d(TAG, "Network connect success");
            return true;
        } else {
            Log.d(TAG, "Network connect fail");
            return false;
        }
    }
}
