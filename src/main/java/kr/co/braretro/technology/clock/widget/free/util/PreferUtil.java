/*
 * Each call opens the named preferences file in private mode, then reads or writes one key,
 * choosing the typed getter or putter by overload. The overload follows the static type of the
 * value or default: read(ctx, "s", "k", 0) uses getInt and read(ctx, "s", "k", 0L) uses getLong.
 * Reading a key stored as int through the long overload throws ClassCastException.
 */
package kr.co.braretro.technology.clock.widget.free.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in the named SharedPreferences file. A read gives the default when
 * the key is missing.
 */
public class PreferUtil {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean read(Context context, String name, String key, boolean defValue) {
        return prefs(context, name).getBoolean(key, defValue);
    }

    public static int read(Context context, String name, String key, int defValue) {
        return prefs(context, name).getInt(key, defValue);
    }

    public static float read(Context context, String name, String key, float defValue) {
        return prefs(context, name).getFloat(key, defValue);
    }

    public static long read(Context context, String name, String key, long defValue) {
        return prefs(context, name).getLong(key, defValue);
    }

    public static String read(Context context, String name, String key, String defValue) {
        return prefs(context, name).getString(key, defValue);
    }

    public static void write(Context context, String name, String key, boolean value) {
        // commit saves synchronously before returning, so a read that follows sees the new value.
        // Its success result is not passed back to the caller.
        prefs(context, name).edit().putBoolean(key, value).commit();
    }

    public static void write(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).commit();
    }

    public static void write(Context context, String name, String key, float value) {
        prefs(context, name).edit().putFloat(key, value).commit();
    }

    public static void write(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).commit();
    }

    public static void write(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).commit();
    }
}
