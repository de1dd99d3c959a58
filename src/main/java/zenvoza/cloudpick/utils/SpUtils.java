/*
 * Reads and writes single values in the default preferences file, or reads a string from a named
 * file. Each call fetches the SharedPreferences from the app context. Writes use apply, so they
 * reach disk in the background while later reads already see them.
 */
package zenvoza.cloudpick.utils;

import android.content.Context;
import android.content.SharedPreferences;

import zenvoza.cloudpick.App;

/**
 * SharedPreferences helpers: the app's default file, or a named one.
 */
public class SpUtils {

    public static final String DEFAULT_FILE = "sp_zenvoza";

    private static SharedPreferences sp() {
        return sp(DEFAULT_FILE);
    }

    private static SharedPreferences sp(String fileName) {
        return App.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getStringDefString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as 0, so it cannot be told apart from a stored 0; getLong behaves the
     * same way.
     */
    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * Reads from the named file instead of DEFAULT_FILE; def is returned when the key is absent.
     */
    public static String getString(String spFileName, String key, String def) {
        return sp(spFileName).getString(key, def);
    }
}
