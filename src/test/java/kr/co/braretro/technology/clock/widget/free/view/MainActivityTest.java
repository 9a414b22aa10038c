package kr.co.braretro.technology.clock.widget.free.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.braretro.technology.clock.widget.free.NewProcessTestRunner;
import kr.co.braretro.technology.clock.widget.free.R;
import kr.co.braretro.technology.clock.widget.free.TestWeather;
import kr.co.braretro.technology.clock.widget.free.util.PreferHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(NewProcessTestRunner.class)
public class MainActivityTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestWeather.enableLocation();
        server = TestWeather.startStandIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAndShowsSyncedWeatherAndPhoto() throws Exception {
        PreferHelper.setInitialSetup(app, true);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        TestWeather.locationFix(40.7, -74.0);
        TestWeather.await(() -> ((ImageView) activity.findViewById(R.id.background_view)).getDrawable() != null);
        assertEquals("34\u00B0F", text(activity, R.id.temp_view));
        assertEquals("Snow", text(activity, R.id.condition_view));
        assertEquals("New York, United States", text(activity, R.id.location_view));
    }

    @Test
    public void withoutPermissionShowsStoredWeatherAndSyncsOnlyOnceGranted() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PreferHelper.setInitialSetup(app, true);
        PreferHelper.setWeatherChannel(app, TestWeather.channel("Seoul", 23, 28, "Mostly Cloudy", "Thu, 17 Dec 2026 03:00 PM KST"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("23\u00B0C", text(activity, R.id.temp_view));
        assertEquals("Mostly Cloudy", text(activity, R.id.condition_view));
        assertEquals("Seoul, Korea", text(activity, R.id.location_view));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        assertFalse(TestWeather.locationRequested());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(TestWeather.locationRequested());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(TestWeather.locationRequested());
    }

    @Test
    public void failedSyncIsReported() throws Exception {
        PreferHelper.setInitialSetup(app, true);
        Robolectric.buildActivity(MainActivity.class).setup();

        TestWeather.locationFix(-77.8, 166.7);
        TestWeather.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.weather_update_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstStartDialogSavesUnitAndRestartsOnlyOnChange() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mWeatherSyncManager.stopLocation();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SettingDialog);

        dialog.findViewById(R.id.button_c).performClick();
        dialog.findViewById(R.id.button_save).performClick();
        assertEquals(PreferHelper.TEMPERATURE_FMT_CELSIUS, PreferHelper.getTemperatureUnit(app));
        assertTrue(PreferHelper.IsInitialSetup(app));
        assertTrue(TestWeather.locationRequested());
        assertFalse(dialog.isShowing());

        activity.mWeatherSyncManager.stopLocation();
        activity.findViewById(R.id.settings_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_save).performClick();
        assertFalse(TestWeather.locationRequested());
    }

    @Test
    public void cancelWritesNothing() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.button_c).performClick();
        dialog.findViewById(R.id.button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(app.getSharedPreferences(PreferHelper.PREFS_NAME, 0).contains(PreferHelper.PREF_TEMP_UNIT_KEY));
        assertFalse(PreferHelper.IsInitialSetup(app));
    }
}
