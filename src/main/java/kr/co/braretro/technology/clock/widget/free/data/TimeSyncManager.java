/*
 * Schedules a repeating broadcast to WeatherUpdateReceiver through AlarmManager, with the period
 * chosen by an update-time setting. A lazily created singleton keeps the alarm manager and the
 * PendingIntent between setWeatherUpdateAlarm and releaseWeatherUpdateAlarm, so the release
 * cancels the alarm that was set.
 */
package kr.co.braretro.technology.clock.widget.free.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import kr.co.braretro.technology.clock.widget.free.MainApplication;
import kr.co.braretro.technology.clock.widget.free.service.WeatherUpdateReceiver;

/**
 * 날씨 업데이트 매니저
 */
public class TimeSyncManager {
    static final String TAG = "TimeSyncManager";
    private static final int WIDGET_UPDATE_INTERVAL = (1000 * 30);

    public Context mContext;

    private AlarmManager mWeatherUpdateAlarmManager;
    private PendingIntent mWeatherUpdateIntent;

    private TimeSyncManager() {
        Log.d(TAG, "TimeSyncManager");
        mContext = MainApplication.get();
    }

    public static TimeSyncManager getInstance() {
        return Singleton.instance;
    }

    public void setWeatherUpdateAlarm(int updateTime) {
        // The context is fetched again on every call instead of relying on the value taken in the
        // constructor.
        mContext = MainApplication.get();
        int intervalMillis = getInterval(updateTime);

        mWeatherUpdateAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(mContext, WeatherUpdateReceiver.class);

        // The PendingIntent is built once and reused until the alarm is released. A later call
        // with another updateTime replaces the existing alarm's schedule rather than adding a
        // second alarm.
        if (mWeatherUpdateIntent == null) {
            mWeatherUpdateIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        // ELAPSED_REALTIME with the current elapsed time as the first trigger fires at once and
        // then every intervalMillis. This alarm type does not wake a sleeping device, so a tick
        // can wait until the device wakes.
        mWeatherUpdateAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), intervalMillis, mWeatherUpdateIntent);
    }

    /**
     * Does nothing if no alarm was set. Otherwise it cancels both the alarm and the PendingIntent
     * and clears the field, so the next setWeatherUpdateAlarm builds a fresh one.
     */
    public void releaseWeatherUpdateAlarm() {
        if (mWeatherUpdateAlarmManager != null && mWeatherUpdateIntent != null) {
            mWeatherUpdateAlarmManager.cancel(mWeatherUpdateIntent);
            mWeatherUpdateIntent.cancel();
            mWeatherUpdateIntent = null;
        }
    }

    /**
     * Settings 0, 1, 2 and 3 map to 10, 20, 40 and 60 minutes, and any other value to 10. For
     * example, 2 gives 60 * 1000 * 40 = 2,400,000 ms.
     */
    public int getInterval(int updateTime) {
        int minutes;

        switch (updateTime) {
            case 0:
                minutes = 10;
                break;
            case 1:
                minutes = 20;
                break;
            case 2:
                minutes = 40;
                break;
            case 3:
                minutes = 60;
                break;
            default:
                minutes = 10;
                break;
        }

        return 60 * 1000 * minutes;
    }

    /**
     * Holder class: the JVM creates the instance once, on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Singleton {
        private static final TimeSyncManager instance = new TimeSyncManager();

        private Singleton() {
        }
    }
}
