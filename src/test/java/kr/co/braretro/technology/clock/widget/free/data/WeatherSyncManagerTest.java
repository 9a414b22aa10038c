/*
 * Drives WeatherSyncManager end to end against a local test server. Each test grants location and
 * registers a listener that records every success channel or failure exception in order. It then
 * sends a location fix and waits for the first record. The tests check what PreferHelper stores,
 * what the widget shows, and that a failure is reported only once.
 */
package kr.co.braretro.technology.clock.widget.free.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.braretro.technology.clock.widget.free.NewProcessTestRunner;
import kr.co.braretro.technology.clock.widget.free.R;
import kr.co.braretro.technology.clock.widget.free.TestWeather;
import kr.co.braretro.technology.clock.widget.free.model.Channel;
import kr.co.braretro.technology.clock.widget.free.util.PreferHelper;
import kr.co.braretro.technology.clock.widget.free.view.WeatherWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Each test gets a fresh class loader, so the manager singleton and its listener start anew.
 */
@RunWith(NewProcessTestRunner.class)
public class WeatherSyncManagerTest {
    private StandInServer server;
    private Application app;
    /**
     * Filled from whichever thread calls back; await and the assertions read it on the test
     * thread.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server starts before any sync, so the first request finds it listening.
        server = TestWeather.startStandIn();
        app = RuntimeEnvironment.getApplication();
        TestWeather.enableLocation();
        WeatherSyncManager.getInstance().setListener(new WeatherSyncManager.WeatherSyncListener() {
            public void serviceSuccess(Channel channel) {
                results.add(channel);
            }

            public void serviceFailure(Exception exception) {
                results.add(exception);
            }

            public void onBackgroundImageUrl(String url) {
            }

            public void onBackgroundImageFailed() {
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * startLocation registers the listener that locationFix then reaches. await runs the main
     * looper until a success or failure is recorded, and fails after ten seconds.
     */
    private void syncAt(double latitude, double longitude) throws Exception {
        WeatherSyncManager.getInstance().startLocation();
        TestWeather.locationFix(latitude, longitude);
        TestWeather.await(() -> !results.isEmpty());
    }

    @Test
    public void fixNearPlaceStoresItsChannelAndRedrawsWidget() throws Exception {
        int widgetId = 3;
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widgetId, new ComponentName(app, WeatherWidgetProvider.class));
        PreferHelper.setTemperatureUnit(app, PreferHelper.TEMPERATURE_FMT_CELSIUS);

        syncAt(37.50, 127.03);
        // Runs what the sync posted to the main looper after the callback, such as the widget
        // redraw checked below.
        shadowOf(Looper.getMainLooper()).idle();

        Channel stored = PreferHelper.getWeatherChannel(app);
        assertEquals("Seoul", stored.getLocation().getCity());
        assertEquals("C", stored.getUnits().getTemperature());
        assertEquals(5, stored.getItem().getCondition().getTemp());
        // With the unit set to Celsius and a temp of 5, the widget's text is "5°C".
        TextView temp = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(R.id.temp_view);
        assertEquals("5\u00B0C", temp.getText().toString());
    }

    @Test
    public void storedNewerChannelIsKept() throws Exception {
        // The stored channel's pubDate lies far ahead of any reply, and the test expects it to be
        // kept and reported instead of the fetched one.
        PreferHelper.setWeatherChannel(app, TestWeather.channel("Busan", 9, 32, "Sunny", "Fri, 01 Jan 2100 10:00 AM KST"));

        syncAt(51.5, -0.1);

        assertEquals("Busan", ((Channel) results.get(0)).getLocation().getCity());
        assertEquals("Busan", PreferHelper.getWeatherChannel(app).getLocation().getCity());
    }

    @Test
    public void placeWithoutWeatherIsReportedOnce() throws Exception {
        syncAt(-77.8, 166.7);
        // Waiting and draining the looper again give a second callback time to arrive, so a
        // duplicate report fails the size check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertTrue(((Exception) results.get(0)).getMessage().startsWith("No weather information found"));
    }
}
