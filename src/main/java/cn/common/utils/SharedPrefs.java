package cn.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin typed wrapper over one private preferences file, which every instance reads and writes.
 */
public class SharedPrefs {
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(Context context) {
        // Returns a new wrapper on each call, yet all wrappers share data because the platform
        // returns the same preferences object for the same name.
        return new SharedPrefs(context);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following getInt
        // already sees the value.
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
