/*
 * Runs queued weather updates as a JobIntentService. Each work item posts a task to a Handler, and
 * that task logs the time and starts the location lookup through WeatherSyncManager.
 */
package kr.co.braretro.technology.clock.widget.free.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Date;

import kr.co.braretro.technology.clock.widget.free.data.WeatherSyncManager;

public class WeatherUpdateService extends JobIntentService {

    private static final String TAG = WeatherUpdateService.class.getSimpleName();

    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 1000;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    static void enqueueWork(Context context, Intent work) {
        // Every enqueue uses the same JOB_ID, so all requests feed one job queue.
        enqueueWork(context, WeatherUpdateService.class, JOB_ID, work);
    }

    /**
     * It is created during service construction, so it posts to the main thread's Looper rather
     * than to the background thread running onHandleWork.
     */
    final Handler mHandler = new Handler();


    private void buildUpdate() {
        Log.d(TAG, "buildUpdate lastUpdated: " + DateFormat.format("MMMM dd, yyyy h:mmaa", new Date()).toString());
        WeatherSyncManager.getInstance().startLocation();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d(TAG, "onHandleWork");
        execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "All work complete");
    }

    // Runs the update on the handler's thread
    void execute() {
        // onHandleWork returns right after posting, so the job can finish before startLocation
        // runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                buildUpdate();
            }
        });
    }
}
