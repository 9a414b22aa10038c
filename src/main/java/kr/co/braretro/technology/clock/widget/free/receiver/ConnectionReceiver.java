/*
 * Reacts to connectivity broadcasts by tracking whether the device is on Wi-Fi, on mobile data or
 * on neither, and calls onConnected only on the step from no connection to one. Once connected,
 * the state changes only when that same network reports disconnecting or disconnected, so further
 * broadcasts while connected do nothing. The state lives on the receiver object and carries
 * between broadcasts only when the same instance receives them.
 */
package kr.co.braretro.technology.clock.widget.free.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import kr.co.braretro.technology.clock.widget.free.data.TimeSyncManager;
import kr.co.braretro.technology.clock.widget.free.data.WeatherSyncManager;

public class ConnectionReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectionReceiver.class.getSimpleName();

    private static final int STATE_NONE = 0;
    private static final int STATE_WIFI_CONNECTED = 1;
    private static final int STATE_MOBILE_CONNECTED = 2;

    private Context mContext;

    private int state = STATE_NONE;
    public WeatherSyncManager mWeatherSyncManager;


    @Override
    public void onReceive(final Context context, Intent intent) {

        Log.d(TAG, "onReceive context="+context+", intent="+intent);

        mWeatherSyncManager = WeatherSyncManager.getInstance();

        mContext = context;

        String action = intent.getAction();
        // Other actions are ignored.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context. CONNECTIVITY_SERVICE);
            if (cm == null) {
                return;
            }
            NetworkInfo wifiNetwork = cm .getNetworkInfo(ConnectivityManager. TYPE_WIFI);
            NetworkInfo mobileNetwork = cm .getNetworkInfo(ConnectivityManager. TYPE_MOBILE);

            // Both NetworkInfo objects are needed. When either type is absent the broadcast is
            // dropped, so the state never leaves STATE_NONE.
            if (wifiNetwork == null || mobileNetwork == null) {
                return;
            }

            // Wi-Fi takes priority over mobile. With neither connected the state stays STATE_NONE
            // and onConnected does not run.
            if (state == STATE_NONE) {
                if (wifiNetwork.getState() == NetworkInfo.State. CONNECTED) {
                    state = STATE_WIFI_CONNECTED;
                    Log. d("CBR", "Wi-Fi STATE_WIFI_CONNECTED!" );
                } else if (mobileNetwork.getState() == NetworkInfo.State. CONNECTED) {
                    state = STATE_MOBILE_CONNECTED;
                    Log. d("CBR", "3G/4G STATE_MOBILE_CONNECTED!" );
                }

                if (state != STATE_NONE) onConnected();
            } else if (state == STATE_WIFI_CONNECTED) {
                if (wifiNetwork.getState() == NetworkInfo.State. DISCONNECTED
                        || wifiNetwork.getState() == NetworkInfo.State. DISCONNECTING) {
                    state = STATE_NONE;
                    Log. d("CBR", "Wi-Fi Disconnected!" );
                }
            } else if (state == STATE_MOBILE_CONNECTED) {
                if (mobileNetwork.getState() == NetworkInfo.State. DISCONNECTED
                        || mobileNetwork.getState() == NetworkInfo.State. DISCONNECTING) {
                    state = STATE_NONE;
                    Log. d("CBR", "3G/4G Disconnected!" );
                }
            }

        }


    }

    /**
     * Apart from logging, its only action is TimeSyncManager.getInstance().
     */
    public void onConnected(){
        Log.d(TAG, "onConnected");
        TimeSyncManager.getInstance();
    }
}
