package core;

import android.content.Context;
import android.content.SharedPreferences;

/** The cloud-scan SDK's own settings (region, timeouts, server urls, expiry). Values are kept as text. */
public final class ConfigReader {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cloudscan_config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String readValue(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        putString(context, key, String.valueOf(value));
    }

    public static void putInt(Context context, String key, int value) {
        putString(context, key, String.valueOf(value));
    }
}
