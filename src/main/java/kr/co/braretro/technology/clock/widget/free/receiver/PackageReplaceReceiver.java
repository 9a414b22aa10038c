/*
 * Restarts the location lookup through the WeatherSyncManager singleton on every broadcast it
 * receives; it does not check the intent's action.
 */
package kr.co.braretro.technology.clock.widget.free.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kr.co.braretro.technology.clock.widget.free.data.WeatherSyncManager;

public class PackageReplaceReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageReplaceReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {

        Log.d(TAG, "onReceive");
        WeatherSyncManager.getInstance().startLocation();

    }

}
