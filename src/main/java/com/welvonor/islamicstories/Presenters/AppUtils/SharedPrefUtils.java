/*
 * Reads and writes single values in one private preferences file shared by the whole app. Booleans
 * default to false and strings to null when a key was never saved, so the ad flags stay off until
 * MainActivity stores the app record's settings.
 */
package com.welvonor.islamicstories.Presenters.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("IslamicStoriesPrefs", Context.MODE_PRIVATE);
    }

    public static boolean getActivityPrefValue(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void saveActivityPrefValue(Context context, String key, boolean value) {
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /** Returns null when the key is unset. */
    public static String getSharedPrefValue(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    public static void saveSharedPrefValue(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
