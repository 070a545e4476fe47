/*
 * Reads and writes typed values in two SharedPreferences files, one named by PREFS_NAME and one by
 * DEFAULT_PREFS_NAME. Each getter and setter chooses the typed accessor by comparing the value's
 * simple class name against fixed names. So the default passed to a getter sets both the type that
 * is read and the fallback. Helpers that take no context get the application context from
 * SdkConfig, which must already hold one. Removals and typed writes go through apply(), which
 * returns before the data reaches disk.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.SharedPreferences;

import com.anythink.expressad.foundation.config.SdkConfig;

public final class PreferenceUtils {

    private static final String PREFS_NAME = StringDecoder.decode("");

    public static final String KEY = StringDecoder.decode("");
    public static final String DEFAULT_PREFS_NAME = StringDecoder.decode("");

    /**
     * Uses commit(), so the caller blocks until the default file has been cleared.
     */
    private static void clearDefaultPrefs() {
        SdkConfig sdkconfig = SdkConfig.getInstance();

        SharedPreferences.Editor editor = sdkconfig.getAppContext().getApplicationContext()
                .getSharedPreferences(DEFAULT_PREFS_NAME, 0).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * A null context returns the default unchanged, as does a default whose type matches none of
     * the branches. For example, an Integer default of 0 is read with getInt and returns 0 when
     * the key is missing. If a value stored under the key has a different type, the typed getter
     * throws ClassCastException, and this method does not catch it.
     */
    public static Object getPrefValue(Context context, String paramString,
                                      Object paramObject) {
        if (context == null) {
            return paramObject;
        }
        String name = "";
        if (paramObject != null) {
            name = paramObject.getClass().getSimpleName();
        }
        SharedPreferences localSharedPreferences = context.getSharedPreferences(
                PREFS_NAME, 0);

        if (StringDecoder.decode("").equals(name)) {
            return localSharedPreferences.getString(paramString,
                    (String) paramObject);
        }
        if (StringDecoder.decode("").equals(name)) {
            return Integer.valueOf(localSharedPreferences.getInt(paramString,
                    (Integer) paramObject));
        }
        if (StringDecoder.decode("").equals(name)) {
            return Boolean.valueOf(localSharedPreferences.getBoolean(paramString,
                    (Boolean) paramObject));
        }
        if (StringDecoder.decode("").equals(name)) {
            return Float.valueOf(localSharedPreferences.getFloat(paramString,
                    (Float) paramObject));
        }
        if (StringDecoder.decode("").equals(name)) {
            return Long.valueOf(localSharedPreferences.getLong(paramString,
                    (Long) paramObject));
        }
        return paramObject;
    }

    /**
     * paramObject must be non-null, because its class name is read first. A value of an unmatched
     * type is not written, but apply() still runs on the empty edit.
     */
    private static void putDefaultPrefValue(Context context, String paramString,
                                            Object paramObject) {
        String name = paramObject.getClass().getSimpleName();
        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences(DEFAULT_PREFS_NAME, 0).edit();

        if (StringDecoder.decode("").equals(name)) {
            editor.putString(paramString, (String) paramObject);
        } else if (StringDecoder.decode("").equals(name)) {
            editor.putInt(paramString, (Integer) paramObject);
        } else if (StringDecoder.decode("").equals(name)) {
            editor.putBoolean(paramString, (Boolean) paramObject);
        } else if (StringDecoder.decode("").equals(name)) {
            editor.putFloat(paramString, (Float) paramObject);
        } else if (StringDecoder.decode("").equals(name)) {
            editor.putLong(paramString, (Long) paramObject);
        }
        editor.apply();
    }

    /**
     * Same type dispatch as getPrefValue, applied to the default file. There is no null check, so
     * context must be non-null.
     */
    private static Object getDefaultPrefValue(Context context, String paramString,
                                              Object paramObject) {
        String name = "";
        if (paramObject != null) {
            name = paramObject.getClass().getSimpleName();
        }
        SharedPreferences localSharedPreferences = context.getSharedPreferences(
                DEFAULT_PREFS_NAME, 0);

        if (StringDecoder.decode("").equals(name)) {
            return localSharedPreferences.getString(paramString,
                    (String) paramObject);
        }
        if (StringDecoder.decode("").equals(name)) {
            return Integer.valueOf(localSharedPreferences.getInt(paramString,
                    (Integer) paramObject));
        }
        if (StringDecoder.decode("").equals(name)) {
            return Boolean.valueOf(localSharedPreferences.getBoolean(paramString,
                    (Boolean) paramObject));
        }
        if (StringDecoder.decode("").equals(name)) {
            return Float.valueOf(localSharedPreferences.getFloat(paramString,
                    (Float) paramObject));
        }
        if (StringDecoder.decode("").equals(name)) {
            return Long.valueOf(localSharedPreferences.getLong(paramString,
                    (Long) paramObject));
        }
        return paramObject;
    }

    /**
     * Removes one key from the default file through SdkConfig's application context. The change is
     * applied asynchronously.
     */
    private static void removeDefaultPref(String paramString) {
        SdkConfig sdkconfig = SdkConfig.getInstance();
        SharedPreferences.Editor editor = sdkconfig
                .getAppContext()
                .getApplicationContext()
                .getSharedPreferences(DEFAULT_PREFS_NAME, 0)
                .edit();
        editor.remove(paramString);
        editor.apply();
    }

    /**
     * The class name is read before the null-context check, so a null value throws even when
     * context is null. With a non-null value, a null context makes the call a no-op.
     */
    public static void putPrefValue(Context context, String paramString,
                                    Object paramObject) {
        String name = paramObject.getClass().getSimpleName();

        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, 0).edit();

        if (StringDecoder.decode("").equals(name)) {
            editor.putString(paramString, (String) paramObject);
        } else if (StringDecoder.decode("").equals(name)) {
            editor.putInt(paramString, (Integer) paramObject);
        } else if (StringDecoder.decode("").equals(name)) {
            editor.putBoolean(paramString, (Boolean) paramObject);
        } else if (StringDecoder.decode("").equals(name)) {
            editor.putFloat(paramString, (Float) paramObject);
        } else if (StringDecoder.decode("").equals(name)) {
            editor.putLong(paramString, (Long) paramObject);
        }
        editor.apply();
    }

    private static void removePrefValue(Context context, String paramString) {
        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, 0).edit();
        editor.remove(paramString);
        editor.apply();
    }

    /**
     * All keys are removed in one editor and applied together. An empty argument list applies an
     * empty edit.
     */
    private static void removePrefValues(Context context, String... paramVarArgs) {
        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, 0).edit();
        String[] arrayOfString = paramVarArgs;
        for (String str : arrayOfString) {
            editor.remove(str);
        }
        editor.apply();
    }

}
