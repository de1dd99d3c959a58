package zenvoza.cloudpick.utils;

import android.content.Context;
import android.content.SharedPreferences;

import zenvoza.cloudpick.App;

/**
 * The app's persistent key-value settings (host setting, image host, face flag...).
 */
public class AppData {

    private static final String FILE = "app_data";
    private static AppData appData;

    private AppData() {
    }

    public static synchronized AppData getAppData() {
        if (appData == null) {
            appData = new AppData();
        }
        return appData;
    }

    private SharedPreferences sp() {
        return App.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * @return the string stored under key, or null
     */
    public String getAsString(String key) {
        Object value = sp().getAll().get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * @return the flag stored under key, false when none is stored
     */
    public boolean getAsBoolean(String key) {
        Object value = sp().getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
