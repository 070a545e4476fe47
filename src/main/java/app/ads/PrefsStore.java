/*
 * Wraps one SharedPreferences file and writes to it synchronously, turning each failed write into
 * an exception whose message includes the key and the package name. put accepts only String, Long
 * and Boolean values, and remove2 deletes a single key. Both methods use commit, so each call
 * blocks until the result of the write is known.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public final class PrefsStore {
    public static PrefsStore instance;
    public final SharedPreferences prefs;
    public final String packageName;

    public PrefsStore(Context context) {
        this.packageName = context.getPackageName();
        // Mode 0 opens the preferences file as private to the app.
        this.prefs = context.getSharedPreferences(Strings.StringDecoder.decode(""), 0);
    }

    public final void put(String key, Object value) throws IOException {
        boolean user3;
        if (value instanceof String) {
            // commit is used instead of apply so that the returned boolean reports whether the
            // write was persisted before this method returns.
            user3 = this.prefs.edit().putString(key, (String) value).commit();
        } else {
            if (value instanceof Long) {
                user3 = this.prefs.edit().putLong(key, (Long) value).commit();
            } else if (value instanceof Boolean) {
                user3 = this.prefs.edit().putBoolean(key, (Boolean) value).commit();
            } else {
                // Any other type, such as Integer or Double, is rejected with a message built from
                // the value's class and the package name; a null value reaches this branch too and
                // fails with a NullPointerException on getClass.
                final String value2 = String.valueOf(value.getClass());
                final String packageName = this.packageName;
                StringBuilder sb = new StringBuilder();
                sb.append(Strings.StringDecoder.decode(""));
                sb.append(value2);
                sb.append(Strings.StringDecoder.decode(""));
                sb.append(packageName);
                Strings.StringDecoder.decode("");
                throw new IllegalArgumentException(sb.toString());
            }
        }
        // A false result from commit means the write did not persist, and it is raised as an
        // IOException instead of being ignored.
        if (user3) {
            return;
        }
        final String packageName2 = this.packageName;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(Strings.StringDecoder.decode(""));
        sb2.append(key);
        sb2.append(Strings.StringDecoder.decode(""));
        sb2.append(packageName2);
        String string = sb2.toString();
        Strings.StringDecoder.decode("");
        throw new IOException(string);
    }

    public final void remove2(String str) throws IOException {
        // Only a failed commit leads to the IOException below, whose message is built from the key
        // and package name in the same way as in put.
        if (this.prefs.edit().remove(str).commit()) {
            return;
        }
        String str2 = this.packageName;
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.StringDecoder.decode(""));
        sb.append(str);
        sb.append(Strings.StringDecoder.decode(""));
        sb.append(str2);
        String sb2 = sb.toString();
        Strings.StringDecoder.decode("");
        throw new IOException(sb2);
    }
}
