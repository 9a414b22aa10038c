/*
 * Static getters and setters for the widget's settings, each stored under a fixed key in one
 * private SharedPreferences file. Most accessors go through PreferUtil with a default that applies
 * when the key was never written. The widget-id methods call SharedPreferences directly on the
 * same file. The weather channel is stored as JSON text and rebuilt into a fresh Channel when
 * read. The int and float constants name the values that callers pass to the setters.
 */
package kr.co.braretro.technology.clock.widget.free.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import kr.co.braretro.technology.clock.widget.free.model.Channel;

import org.json.JSONException;
import org.json.JSONObject;

// Fahrenheit(화씨), Celsius(섭씨)
// WVGA(800x480), WXGA(1280x800)
public class PreferHelper {
    private static final String TAG = "PreferHelper";

    /**
     * Every accessor here reads and writes this one file, so all keys below share a single
     * namespace.
     */
    public static final String PREFS_NAME = "kr.co.braretro.technology.clock.widget.WeatherWidget";

    /** 프리미엄 등록 유무 **/
    public static final String PREF_PREMIUM = "premium";
    public static boolean isPremium(Context context) {
        // Returns false until setPremium(true) has been written.
        return PreferUtil.read(context, PREFS_NAME, PREF_PREMIUM, false);
    }
    public static void setPremium(Context context, boolean premium) {
        PreferUtil.write(context, PREFS_NAME, PREF_PREMIUM, premium);
    }

    public static final int TIME_FORMAT_12 = 0;
    public static final int TIME_FORMAT_24 = 1;
    /**
     * The key is used exactly as written, with no id appended, so only one time format is stored
     * in the file.
     */
    public static final String PREF_TIME_FORMAT_KEY =  "TIME_FORMAT_";

    public static void setTimeFormat(Context context, int timeFormat) {
        PreferUtil.write(context, PREFS_NAME, PREF_TIME_FORMAT_KEY, timeFormat);
    }

    public static int getTimeFormat(Context context) {
        // Falls back to TIME_FORMAT_12 (0) when unset, and setTimeFormat stores any int it is
        // given without checking it against these two constants.
        return  PreferUtil.read(context, PREFS_NAME, PREF_TIME_FORMAT_KEY, TIME_FORMAT_12);
    }

    public static final int TEMPERATURE_FMT_FAHRENHEIT = 0;
    public static final int TEMPERATURE_FMT_CELSIUS = 1;

    public static final String PREF_TEMP_UNIT_KEY = "TEMP_UNIT_";
    public static void setTemperatureUnit(Context context, int category) {
        PreferUtil.write(context, PREFS_NAME, PREF_TEMP_UNIT_KEY, category);
    }
    public static int getTemperatureUnit(Context context) {
        // Falls back to TEMPERATURE_FMT_FAHRENHEIT (0) when unset.
        return PreferUtil.read(context, PREFS_NAME, PREF_TEMP_UNIT_KEY, TEMPERATURE_FMT_FAHRENHEIT);
    }

    public static final String PREF_TEXT_COLOR_KEY = "TEXT_COLOR_";
    public static void setTextColor(Context context, int color) {
        PreferUtil.write(context, PREFS_NAME, PREF_TEXT_COLOR_KEY, color);
    }

    public static int getTextColor(Context context) {
        // Color.WHITE is an ARGB int, so an unset key returns opaque white.
        return PreferUtil.read(context, PREFS_NAME, PREF_TEXT_COLOR_KEY, Color.WHITE);
    }


    public static final String PREF_UPDATE_TIME_KEY = "UPDATE_TIME_";
    public static void setUpdateTime(Context context, int updateTime) {
        PreferUtil.write(context, PREFS_NAME, PREF_UPDATE_TIME_KEY, updateTime);
    }
    public static int getUpdateTime(Context context) {
        return PreferUtil.read(context, PREFS_NAME, PREF_UPDATE_TIME_KEY, 0);
    }

    public static final String PREF_FORECAST_VIEW_KEY = "FORECAST_VIEW_";
    public static void setForecastVisible(Context context, boolean visible) {
        PreferUtil.write(context, PREFS_NAME, PREF_FORECAST_VIEW_KEY, visible);
    }

    public static boolean getForecastVisible(Context context) {
        return PreferUtil.read(context, PREFS_NAME, PREF_FORECAST_VIEW_KEY, false);
    }


    public static final String PREF_APP_WIDGET_ID_KEY = "APP_WIDGET_ID_";

    public static int loadAppWidgetId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // INVALID_APPWIDGET_ID is returned when the key is absent, so callers should check for it
        // before using the id.
        return prefs.getInt(PREF_APP_WIDGET_ID_KEY, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    public static void removeAppwidgetId(Context context, int appwidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PREF_APP_WIDGET_ID_KEY);
        // commit writes to storage synchronously and blocks the calling thread until the write
        // finishes.
        editor.commit();
    }

    public static final String PREF_LATITUDE = "LATITUDE";
    public static void setLatitude(Context context, float latitude) {
        PreferUtil.write(context, PREFS_NAME, PREF_LATITUDE, latitude);
    }
    public static float getLatitude(Context context) {
        // Returns 0.0f when unset, which cannot be told apart from a stored latitude of exactly 0.
        return PreferUtil.read(context, PREFS_NAME,PREF_LATITUDE, 0.0f);
    }

    public static final String PREF_LONGITUDE = "LONGITUDE";
    public static void setLongitude(Context context, float longitude) {
        PreferUtil.write(context, PREFS_NAME, PREF_LONGITUDE, longitude);
    }
    public static float getLongitude(Context context) {
        return PreferUtil.read(context, PREFS_NAME,PREF_LONGITUDE, 0.0f);
    }

    /** 처음 시작 진입 여부 **/
    public static final String PREF_INITIAL_SETUP = "INITIAL_SETUP";
    public static void setInitialSetup(Context context, boolean isSetting) {
        PreferUtil.write(context, PREFS_NAME, PREF_INITIAL_SETUP, isSetting);
    }
    public static boolean IsInitialSetup(Context context) {
        // Stays false until setInitialSetup(true) has been called.
        return PreferUtil.read(context, PREFS_NAME,PREF_INITIAL_SETUP, false);
    }


    public static final String PREF_WOEID = "WOEID";
    public static void setWoeId(Context context, String woeId) {
        PreferUtil.write(context, PREFS_NAME, PREF_WOEID, woeId);
    }
    public static String getWoeId(Context context) {
        return PreferUtil.read(context, PREFS_NAME,PREF_WOEID, "");
    }


    private static final String PREF_LAST_REQUEST_TIME = "LAST_REQUEST_TIME";
    public static void setLastRequestTime(Context context, long lastRequestTime) {
        PreferUtil.write(context, PREFS_NAME, PREF_LAST_REQUEST_TIME, lastRequestTime);
    }
    public static long getLastRequestTime(Context context) {
        // Returns 0L when no request time has been stored.
        return PreferUtil.read(context, PREFS_NAME,PREF_LAST_REQUEST_TIME, 0L);
    }



    private static final String PREF_WEATHER_CHANNEL = "WEATHER_CHANNEL";
    public static void setWeatherChannel(Context context, Channel channel) {
        // The channel is stored as its JSON string, and a null channel throws a
        // NullPointerException here.
        PreferUtil.write(context, PREFS_NAME, PREF_WEATHER_CHANNEL, channel.toJSON().toString());
    }

    public static Channel getWeatherChannel(Context context) throws JSONException {
        String value = PreferUtil.read(context, PREFS_NAME,PREF_WEATHER_CHANNEL, "");
        // When nothing is stored, the method returns null instead of throwing.
        if (TextUtils.isEmpty(value))
            return  null;
        // Text that is not valid JSON throws a JSONException, which goes to the caller.
        JSONObject json = new JSONObject(value);
        if (json == null)
            return  null;
        Channel channel = new Channel();
        // A new Channel is filled from the parsed object on each call, so callers never share the
        // same instance.
        channel.populate(json);
        return channel;
    }

    public static final int RESOLUTION_WVGA = 0;
    public static final int RESOLUTION_WXGA = 1;

    public static final float FONTSIZE_SMALL = 0.66f;
    public static final float FONTSIZE_NORMAL = 1.0f;
    public static final float FONTSIZE_BIG = 1.3f;


    public static final int DATE_FORMAT_0 = 0;
    public static final int DATE_FORMAT_1 = 1;

}
