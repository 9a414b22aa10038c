package kr.co.braretro.technology.clock.widget.free.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import kr.co.braretro.technology.clock.widget.free.NewProcessTestRunner;
import kr.co.braretro.technology.clock.widget.free.R;
import kr.co.braretro.technology.clock.widget.free.TestWeather;
import kr.co.braretro.technology.clock.widget.free.util.PreferHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(NewProcessTestRunner.class)
public class WeatherWidgetConfigureTest {
    private static final int WIDGET_ID = 5;
    private static final int PICKED = 0xFF00C853;

    private WeatherWidgetConfigure open(Intent intent) {
        return Robolectric.buildActivity(WeatherWidgetConfigure.class,
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)).setup().get();
    }

    @Test
    public void doneSavesRedrawsSchedulesAndSyncs() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(WIDGET_ID, new ComponentName(app, WeatherWidgetProvider.class));
        TestWeather.enableLocation();
        WeatherWidgetConfigure configure = open(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID));

        configure.findViewById(R.id.btn_hour_24).performClick();
        configure.findViewById(R.id.btn_temp_c).performClick();
        configure.findViewById(R.id.btn_select_color).performClick();
        configure.onColorSelected(0, PICKED);
        configure.findViewById(R.id.btn_40min).performClick();
        configure.findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PreferHelper.TIME_FORMAT_24, PreferHelper.getTimeFormat(app));
        assertEquals(PreferHelper.TEMPERATURE_FMT_CELSIUS, PreferHelper.getTemperatureUnit(app));
        assertEquals(PICKED, PreferHelper.getTextColor(app));
        assertEquals(2, PreferHelper.getUpdateTime(app));
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(WIDGET_ID, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(configure.isFinishing());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        assertEquals(40 * 60 * 1000, shadowOf(alarms).peekNextScheduledAlarm().interval);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(WIDGET_ID);
        assertEquals("HH:mm", ((TextClock) widget.findViewById(R.id.time_view)).getFormat24Hour().toString());
        assertEquals(PICKED, ((TextView) widget.findViewById(R.id.location_view)).getCurrentTextColor());
        assertTrue(TestWeather.locationRequested());
    }

    @Test
    public void missingWidgetIdCancels() {
        WeatherWidgetConfigure configure = open(new Intent());

        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
    }
}
