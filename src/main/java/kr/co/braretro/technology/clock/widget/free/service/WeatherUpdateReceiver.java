package kr.co.braretro.technology.clock.widget.free.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the weather update alarm that TimeSyncManager sets and hands it to WeatherUpdateService.
 */
public class WeatherUpdateReceiver extends BroadcastReceiver {
    private static final String TAG = "WeatherUpdateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        WeatherUpdateService.enqueueWork(context, intent);
    }
}
