/*
 * Reads a JSON array of setting descriptors, looks each one up in SharedPreferences, and copies
 * matching values into a Bundle under the descriptor's name. getResult submits an IndexedCall on
 * the injected executor, and getCode returns the fixed code 37. Entries are skipped without error
 * when the name or path is empty, the type is unsupported, the preference is missing, or the
 * stored value has the wrong Java type.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PrefsBundleLoader implements ResultProvider2 {
    public final ListeningExecutorService scheduler;
    public final Context context;

    public PrefsBundleLoader(ListeningExecutorService scheduler, Context context) {
        this.scheduler = scheduler;
        this.context = context;
    }

    public static Bundle loadPreferencesBundle(Context context, JSONArray settings) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < settings.length(); i++) {
            JSONObject entry = settings.optJSONObject(i);
            String name = entry.optString(Strings.StringDecoder.decode(""));
            String path = entry.optString(Strings.StringDecoder.decode(""));
            // A missing type yields -1, which maps to 0, so the entry is skipped.
            int typeCode = entry.optInt(Strings.StringDecoder.decode(""), -1);
            // 1 = string, 2 = number, 3 = boolean, 0 = unsupported
            int type = typeCode != 0 ? typeCode != 1 ? typeCode != 2 ? 0 : 3 : 2 : 1;
            // The raw code is shifted up by one: raw 0 becomes 1, raw 1 becomes 2, and raw 2
            // becomes 3. Any other raw code becomes 0.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(path) && type != 0) {
                String[] split = path.split(Strings.StringDecoder.decode(""));
                Object obj = null;
                // A one-segment path reads the default preferences. A two-segment path names a
                // preferences file and then a key. Any other segment count reads nothing.
                if (split.length <= 2 && split.length != 0) {
                    SharedPreferences preferences;
                    String key;
                    if (split.length == 1) {
                        preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        key = split[0];
                    } else {
                        // Mode 0 is Context.MODE_PRIVATE.
                        preferences = context.getSharedPreferences(split[0], 0);
                        key = split[1];
                    }
                    // getAll returns values with their stored Java type, so a mismatch with the
                    // requested type is dropped below rather than converted. For example, a Long
                    // stored for a string entry adds nothing.
                    obj = preferences.getAll().get(key);
                }
                if (obj != null) {
                    if (type != 1) {
                        if (type != 2) {
                            if (obj instanceof Boolean) {
                                bundle.putBoolean(name, ((Boolean) obj).booleanValue());
                            }
                        } else if (obj instanceof Integer) {
                            bundle.putInt(name, ((Integer) obj).intValue());
                        } else if (obj instanceof Long) {
                            bundle.putLong(name, ((Long) obj).longValue());
                        } else if (obj instanceof Float) {
                            bundle.putFloat(name, ((Float) obj).floatValue());
                        }
                    } else if (obj instanceof String) {
                        bundle.putString(name, (String) obj);
                    }
                }
            }
        }
        return bundle;
    }

    @Override
    public final ListenableFuture getResult() {
        // Submits an IndexedCall tagged 1 and returns its future without waiting for it.
        return this.scheduler.submitListenableCallable(new IndexedCall(this, 1));
    }

    @Override
    public final int getCode() {
        return 37;
    }
}
