/*
 * Follows the weather update path: the alarm set through TimeSyncManager fires, its broadcast
 * enqueues a job for WeatherUpdateService, and only the job's work requests location. A
 * package-replaced broadcast is expected to request location as well.
 */
package kr.co.braretro.technology.clock.widget.free.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import kr.co.braretro.technology.clock.widget.free.NewProcessTestRunner;
import kr.co.braretro.technology.clock.widget.free.TestWeather;
import kr.co.braretro.technology.clock.widget.free.data.TimeSyncManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(NewProcessTestRunner.class)
public class WeatherUpdateServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestWeather.enableLocation();
    }

    @Test
    public void alarmReachesServiceWhoseWorkRequestsLocation() throws Exception {
        // The test expects this call to schedule a repeating alarm of 60 * 60 * 1000 ms, one hour.
        TimeSyncManager.getInstance().setWeatherUpdateAlarm(3);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        assertEquals(60 * 60 * 1000, shadowOf(alarms).peekNextScheduledAlarm().interval);

        // Firing the alarm's PendingIntent reaches WeatherUpdateReceiver once the looper idles.
        // enqueueWork leaves a pending job but runs nothing yet, so no location listener exists.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Application.JOB_SCHEDULER_SERVICE);
        assertEquals(WeatherUpdateService.class.getName(),
                jobs.getPendingJob(WeatherUpdateService.JOB_ID).getService().getClassName());
        assertFalse(TestWeather.locationRequested());

        // The host's part: it runs the job's work in the service.
        Robolectric.setupService(WeatherUpdateService.class).onHandleWork(new Intent());
        // After onHandleWork the looper is drained, so work posted to the main thread, such as
        // registering the location listener, has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestWeather.locationRequested());
    }

    @Test
    public void packageReplacedRequestsLocation() {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TestWeather.locationRequested());
    }
}
