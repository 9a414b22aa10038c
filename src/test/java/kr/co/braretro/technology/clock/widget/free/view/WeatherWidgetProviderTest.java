package kr.co.braretro.technology.clock.widget.free.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.braretro.technology.clock.widget.free.NewProcessTestRunner;
import kr.co.braretro.technology.clock.widget.free.R;
import kr.co.braretro.technology.clock.widget.free.TestWeather;
import kr.co.braretro.technology.clock.widget.free.data.Constants;
import kr.co.braretro.technology.clock.widget.free.util.PreferHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(NewProcessTestRunner.class)
public class WeatherWidgetProviderTest {
    private static final int WIDGET_ID = 7;

    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.bindAppWidgetId(WIDGET_ID, new ComponentName(app, WeatherWidgetProvider.class));
        PreferHelper.setTemperatureUnit(app, PreferHelper.TEMPERATURE_FMT_CELSIUS);
        PreferHelper.setTextColor(app, Color.YELLOW);
        PreferHelper.setWeatherChannel(app, TestWeather.channel("Seoul", 23, 28, "Mostly Cloudy", "Thu, 17 Dec 2026 03:00 PM KST"));
    }

    private void send(String action, Bundle extras) {
        Intent intent = new Intent(action).setComponent(new ComponentName(app, WeatherWidgetProvider.class));
        app.sendBroadcast(intent.putExtras(extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void update() {
        Bundle extras = new Bundle();
        extras.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {WIDGET_ID});
        send(AppWidgetManager.ACTION_APPWIDGET_UPDATE, extras);
    }

    @Test
    public void updateDrawsStoredWeatherInTextColor() {
        update();

        View widget = widgets.getViewFor(WIDGET_ID);
        TextView temp = widget.findViewById(R.id.temp_view);
        assertEquals("23\u00B0C", temp.getText().toString());
        assertEquals(Color.YELLOW, temp.getCurrentTextColor());
        assertEquals("Mostly Cloudy", ((TextView) widget.findViewById(R.id.condition_view)).getText().toString());
        assertEquals("Seoul, Korea", ((TextView) widget.findViewById(R.id.location_view)).getText().toString());
        ImageView icon = widget.findViewById(R.id.weather_view);
        assertEquals(R.drawable.ic_condition28,
                shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());

        // A unit chosen after the stored weather was fetched shows that weather converted.
        PreferHelper.setTemperatureUnit(app, PreferHelper.TEMPERATURE_FMT_FAHRENHEIT);
        send(Constants.ACTION_WIDGET_UPDATE, new Bundle());
        assertEquals("73\u00B0F", ((TextView) widgets.getViewFor(WIDGET_ID).findViewById(R.id.temp_view)).getText().toString());
    }

    @Test
    public void keyguardHostGetsSmallLayout() {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(WIDGET_ID, options);
        Bundle extras = new Bundle();
        extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID);
        extras.putBundle(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options);
        send(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED, extras);

        View widget = widgets.getViewFor(WIDGET_ID);
        assertEquals(R.layout.weather_widget_small, widget.getSourceLayoutResId());
        assertEquals("23\u00B0C", ((TextView) widget.findViewById(R.id.temp_view)).getText().toString());
    }

    @Test
    public void tapsOpenMainActivityAndClockApp() {
        ComponentName clock = new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(clock, launcher);
        update();

        widgets.getViewFor(WIDGET_ID).findViewById(R.id.weather_view).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        widgets.getViewFor(WIDGET_ID).findViewById(R.id.time_view).performClick();
        assertEquals(clock, shadowOf(app).getNextStartedActivity().getComponent());

        send(Constants.ACTION_WIDGET_LAUNCH, new Bundle());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removingDropsIdAndLastOneReleasesAlarm() {
        update();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        assertEquals(10 * 60 * 1000, shadowOf(alarms).peekNextScheduledAlarm().interval);
        app.getSharedPreferences(PreferHelper.PREFS_NAME, 0).edit().putInt(PreferHelper.PREF_APP_WIDGET_ID_KEY, WIDGET_ID).commit();

        Bundle extras = new Bundle();
        extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID);
        send(AppWidgetManager.ACTION_APPWIDGET_DELETED, extras);
        assertEquals(AppWidgetManager.INVALID_APPWIDGET_ID, PreferHelper.loadAppWidgetId(app));

        send(AppWidgetManager.ACTION_APPWIDGET_DISABLED, new Bundle());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        update();
        assertFalse(shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).isCanceled());
    }
}
