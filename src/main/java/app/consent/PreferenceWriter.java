/*
 * Handles two kinds of JS messages that edit the app's SharedPreferences. onMessage compares the
 * action name with two constants. The first kind writes each JSON entry into the file and key that
 * ComponentNameParser.parseComponent maps its name to, then records the written names in
 * sdkStorage.VRf and saves that set. The second kind removes a listed set of names. Edits are
 * grouped into one editor per file and committed with apply, and any other action returns false so
 * it stays unhandled.
 */
package app.consent;

import app.strings.StringTable;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.pool.PreferenceKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreferenceWriter implements JsMessageHandler
{
    public final Application application;
    public final com.google.android.gms.internal.consent_sdk.SXt7_2 sdkStorage;
    public final Executor executor;

    /**
     * Returns the executor given to the constructor, unchanged.
     */
    @Override
    public final Executor getExecutor() {
        return this.executor;
    }

    public PreferenceWriter(Application app, com.google.android.gms.internal.consent_sdk.SXt7_2 store, Executor ex) {
        this.application = app;
        this.sdkStorage = store;
        this.executor = ex;
    }

    @Override
    public final boolean onMessage(final String action, final JSONObject jsonObject) {
        byte messageType = -1;
        // Two-step string switch: the hash picks a candidate and equals confirms it, so a
        // different string with a colliding hash keeps messageType at -1.
        switch (action.hashCode()) {
            case 113399775: {
                if (!action.equals(StringTable.BarcodeHelper.decode(""))) {
                    break;
                }
                messageType = 0;
                break;
            }
            case 94746189: {
                if (!action.equals(StringTable.BarcodeHelper.decode(""))) {
                    break;
                }
                messageType = 1;
                break;
            }
        }
        switch (messageType) {
            default: {
                return false;
            }
            case 0: {
                // Write each value into the preference file its key maps to
                final Context context = this.application;
                // Uses one editor per preference file, so many keys in one file end in a single
                // apply for that file.
                final HashMap<String, SharedPreferences.Editor> hashMap = new HashMap<String, SharedPreferences.Editor>();

                final Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    // opt returns the raw org.json value, which may be an Integer, Long, Double,
                    // Boolean, String, nested object or array, or JSONObject.NULL.
                    final Object opt = jsonObject.opt(key);
                    final String value = String.valueOf(opt);
                    StringTable.BarcodeHelper.decode("");
                    StringTable.BarcodeHelper.decode("");
                    StringTable.BarcodeHelper.decode("");
                    final boolean defaultStored = false;
                    // A null PreferenceKey means the name maps to no preference, so the entry is
                    // skipped and not recorded.
                    PreferenceKey preferenceKey = ComponentNameParser.parseComponent(context, key);
                    boolean stored;
                    if (preferenceKey != null) {
                        final String fileName = (String)preferenceKey.fileName;
                        if (!hashMap.containsKey(fileName)) {
                            // Mode 0 is Context.MODE_PRIVATE; a file's editor is created the first
                            // time one of its keys appears.
                            hashMap.put(fileName, context.getSharedPreferences(fileName, 0).edit());
                        }
                        final SharedPreferences.Editor editor = hashMap.get(fileName);
                        if (opt instanceof Integer) {
                            editor.putInt((String)preferenceKey.key, (int)opt);
                            stored = true;
                        }
                        else if (opt instanceof Long) {
                            editor.putLong((String)preferenceKey.key, (long)opt);
                            stored = true;
                        }
                        else if (opt instanceof Double) {
                            // Doubles are narrowed to float because SharedPreferences has no
                            // double type; e.g. 0.1 is stored as the nearest float, about
                            // 0.100000001.
                            editor.putFloat((String)preferenceKey.key, (float)(double)opt);
                            stored = true;
                        }
                        else if (opt instanceof Float) {
                            editor.putFloat((String)preferenceKey.key, (float)opt);
                            stored = true;
                        }
                        else if (opt instanceof Boolean) {
                            editor.putBoolean((String)preferenceKey.key, (boolean)opt);
                            stored = true;
                        }
                        else {
                            // Any other value type, such as a nested object, an array or
                            // JSONObject.NULL, is not stored.
                            boolean storedString = defaultStored;
                            if (opt instanceof String) {
                                editor.putString((String)preferenceKey.key, (String)opt);
                                storedString = true;
                            }
                            stored = storedString;
                        }
                    }
                    else {
                        stored = false;
                    }
                    if (stored) {
                        // Only entries actually put into an editor are added, under the original
                        // name rather than the mapped key.
                        this.sdkStorage.VRf.add(key);
                    }
                    else {
                        final String keyText = String.valueOf(key);
                        StringTable.BarcodeHelper.decode("");
                        StringTable.BarcodeHelper.decode("").concat(keyText);
                    }
                }
                final com.google.android.gms.internal.consent_sdk.SXt7_2 sdkStorage = this.sdkStorage;

                // The updated VRf set is written through the editor of A with putStringSet before
                // the per-file editors are applied; each uses apply, so the disk writes happen
                // asynchronously.
                sdkStorage.A.edit().putStringSet(StringTable.BarcodeHelper.decode(""), sdkStorage.VRf).apply();

                final Iterator<SharedPreferences.Editor> editorIterator = hashMap.values().iterator();
                while (editorIterator.hasNext()) {
                    // Each grouped editor is committed; its values are visible to readers in this
                    // process once apply returns.
                    editorIterator.next().apply();
                }
                return true;
            }
            case 1: {
                // Remove the listed keys from the preference files they map to
                final JSONArray optJSONArray = jsonObject.optJSONArray(StringTable.BarcodeHelper.decode(""));
                if (optJSONArray == null || optJSONArray.length() == 0) {
                    final String objectText = String.valueOf(jsonObject.toString());
                    StringTable.BarcodeHelper.decode("");
                    StringTable.BarcodeHelper.decode("").concat(objectText);
                }
                else {
                    // The HashSet drops duplicates and empty strings are skipped, so each name is
                    // removed at most once; e.g. ["a","","a"] leaves just a.
                    final HashSet<String> set = new HashSet<String>();
                    for (int length = optJSONArray.length(), i = 0; i < length; ++i) {
                        final String optString = optJSONArray.optString(i);
                        if (TextUtils.isEmpty(optString)) {
                            StringTable.BarcodeHelper.decode("");
                            StringTable.BarcodeHelper.decode("");
                        }
                        else {
                            set.add(optString);
                        }
                    }
                    final Context appContext = this.application;
                    final HashMap<String, SharedPreferences.Editor> editors = new HashMap<String, SharedPreferences.Editor>();
                    for (final String key : set) {
                        // Unmapped names are skipped, and mapped ones are grouped by file as on
                        // the write path.
                        final PreferenceKey preferenceKey = ComponentNameParser.parseComponent(appContext, key);
                        if (preferenceKey == null) {
                            final String keyText = String.valueOf(key);
                            StringTable.BarcodeHelper.decode("");
                            StringTable.BarcodeHelper.decode("").concat(keyText);
                        }
                        else {
                            final String fileName = (String)preferenceKey.fileName;
                            if (!editors.containsKey(fileName)) {
                                editors.put(fileName, appContext.getSharedPreferences(fileName, 0).edit());
                            }
                            // The removal is queued on the editor and takes effect when apply runs
                            // below.
                            editors.get(fileName).remove((String)preferenceKey.key);
                        }
                    }
                    final Iterator<SharedPreferences.Editor> editorIterator = editors.values().iterator();
                    while (editorIterator.hasNext()) {
                        editorIterator.next().apply();
                    }
                }
                return true;
            }
        }
    }
}
