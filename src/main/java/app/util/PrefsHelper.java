package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public final class PrefsHelper {
    public static final String PREFS_NAME = "browser_prefs";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as "", so callers can test it with contains() or isEmpty().
     */
    public static String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void putString(String value, String key, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * An unset key reads as true, so a "firstRun" flag holds until it is stored as false.
     */
    public static boolean getBoolean(String key, Context context) {
        return prefs(context).getBoolean(key, true);
    }

    public static void putBoolean(boolean value, String key, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
