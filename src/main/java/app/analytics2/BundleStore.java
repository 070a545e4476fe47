/*
 * Serializes a Bundle of String, Long and Double values into one JSON array of typed entries
 * stored under a single preference key, and rebuilds the Bundle on read. saveBundle writes through
 * the PrefsStore editor and replaces cachedBundle. getBundle parses the stored string only while
 * cachedBundle is null, and after that returns the cached instance. Unsupported types, malformed
 * entries and parse failures are reported to the analytics error group and skipped rather than
 * thrown, so a read always yields a Bundle.
 */
package app.analytics2;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper;

/**
 * Persists a Bundle as a JSON array in shared preferences.
 */
public final class BundleStore {
    /**
     * Null until the first save or load. Once set, getBundle returns it without reading
     * preferences again.
     */
    public Bundle cachedBundle;
    public final PrefsStore prefs;
    public final String key;
    /**
     * Fallback cached and returned by getBundle when no string is stored or the stored text is not
     * a JSON array.
     */
    public final Bundle emptyBundle;

    public BundleStore(PrefsStore prefs) {
        this.prefs = prefs;
        String userPropertiesKey = BarcodeHelper.decode("");
        // The preference key is checked for emptiness before it is kept for all reads and writes.
        Validation.Preconditions.checkNotEmpty(userPropertiesKey);
        this.key = userPropertiesKey;
        this.emptyBundle = new Bundle();
    }

    public final void saveBundle(Bundle bundle) {
        // A null argument is treated as an empty bundle, which removes the stored key and caches a
        // fresh empty Bundle.
        if(bundle == null)
            bundle = new Bundle();
        SharedPreferences.Editor editor = prefs.getPrefs().edit();
        // An empty bundle clears the preference instead of writing an empty array.
        if(bundle.size() == 0) {
            editor.remove(key);
        } else {
            // Copied into a local because the loop variable below shadows the key field.
            String userPropertiesKey = key;
            JSONArray jsonArray = new JSONArray();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Null values are dropped silently and are not reported.
                if(value != null) {
                    JSONObject json;
                    try {
                        json = new JSONObject();
                        String nameKey = BarcodeHelper.decode("");
                        json.put(nameKey, key);
                        String valueKey = BarcodeHelper.decode("");
                        // Every value is saved as its toString text, for example Long 42 as "42"
                        // and Double 1.5 as "1.5". getBundle turns these back with Long.parseLong
                        // and Double.parseDouble.
                        json.put(valueKey, value.toString());
                        if(value instanceof String) {
                            String stringType = BarcodeHelper.decode("");
                            json.put(BarcodeHelper.decode(""), stringType);
                        } else if (value instanceof Long) {
                            String longType = BarcodeHelper.decode("");
                            json.put(BarcodeHelper.decode(""), longType);
                        } else if (value instanceof Double) {
                            String doubleType = BarcodeHelper.decode("");
                            json.put(BarcodeHelper.decode(""), doubleType);
                        } else {
                            PersistedStringGroup preferencesErrorGroup = prefs.delegate.getAnalytics().errorGroup;
                            String unsupportedTypeMessage = BarcodeHelper.decode("");
                            Class unsupportedClass = value.getClass();
                            preferencesErrorGroup.put(unsupportedTypeMessage, unsupportedClass);
                            continue;
                        }
                        // Reached only for the three supported types.
                        jsonArray.put(json);
                    } catch (JSONException error) {
                        // A JSON failure on one entry is reported, and the loop moves on to the
                        // next key.
                        PersistedStringGroup preferencesErrorGroup = prefs.delegate.getAnalytics().errorGroup;
                        String errorMessage = BarcodeHelper.decode("");
                        preferencesErrorGroup.put(errorMessage, error);
                    }
                }
            }
            // The array is written even if every entry was skipped, so a bundle holding only
            // unsupported values is stored as an empty JSON array.
            String userPropertiesStr = jsonArray.toString();
            editor.putString(userPropertiesKey, userPropertiesStr);
        }
        editor.apply();
        // The caller's own bundle is cached, including entries that were not persisted, so later
        // getBundle calls return it exactly as passed.
        this.cachedBundle = bundle;
    }

    public final Bundle getBundle() {
        if (cachedBundle == null) {
            // A null default marks the key as never written. In that case parsing is skipped and
            // the empty fallback is used.
            String json_str = prefs.getPrefs().getString(key, null);
            boolean validInput = json_str != null;
            if(validInput) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray jsonArray = new JSONArray(json_str);
                    // Each element is decoded on its own, so one bad element is dropped without
                    // losing the others.
                    for(int i = 0; i < jsonArray.length(); i++) {
                        boolean validEntry = false;
                        try {
                            JSONObject json_props = jsonArray.getJSONObject(i);
                            String propKey = json_props.getString(
                                    BarcodeHelper.decode("")
                            );
                            String propType = json_props.getString(
                                    BarcodeHelper.decode("")
                            );
                            final String propValueType = propType;
                            int hashCode = propValueType.hashCode();
                            // The hashCode switch only narrows the choice. Each case still
                            // confirms the tag with equals, so a tag that merely shares a hash
                            // code leaves validEntry false and is reported.
                            switch (hashCode) {
                                case 100:
                                    if(propValueType.equals(BarcodeHelper.decode(""))) {
                                        // Reverses the toString done in saveBundle. Malformed text
                                        // throws NumberFormatException, which is caught below.
                                        bundle.putDouble(
                                                propKey,
                                                Double.parseDouble(
                                                        json_props.getString(BarcodeHelper.decode(""))
                                                )
                                        );
                                        validEntry = true;
                                    }
                                    break;
                                case 108:
                                    if(propValueType.equals(BarcodeHelper.decode(""))) {
                                        bundle.putLong(
                                                propKey,
                                                Long.parseLong(
                                                        json_props.getString(BarcodeHelper.decode(""))
                                                )
                                        );
                                        validEntry = true;
                                    }
                                    break;
                                case 115:
                                    if(propValueType.equals(BarcodeHelper.decode(""))) {
                                        bundle.putString(
                                                propKey,
                                                json_props.getString(BarcodeHelper.decode(""))
                                        );
                                        validEntry = true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Unknown type tags are reported and skipped
                            if(!validEntry) {
                                PersistedStringGroup preferencesErrorGroup =
                                        prefs.delegate.getAnalytics().errorGroup;
                                String invalidTypeMessage = BarcodeHelper.decode("");
                                preferencesErrorGroup.put(invalidTypeMessage, propValueType);
                            }
                        } catch (JSONException | NumberFormatException error) {
                            // A missing field or an unparsable number in one entry is logged, and
                            // that entry is dropped.
                            PersistedStringGroup preferencesErrorGroup = prefs.delegate.getAnalytics().errorGroup;
                            String errorMessage = BarcodeHelper.decode("");
                            preferencesErrorGroup.add(errorMessage);
                        }
                    }
                    // Set once the whole array has been walked, even if some entries were dropped,
                    // so a partly valid store yields a partial bundle.
                    this.cachedBundle = bundle;
                } catch (JSONException error) {
                    // If the stored text is not a JSON array, cachedBundle stays null and
                    // emptyBundle is used below.
                    prefs.delegate.getAnalytics().errorGroup.add(BarcodeHelper.decode(""));
                }
            }
            boolean savedBundleExists = this.cachedBundle != null;
            if(!savedBundleExists) {
                // Caching the fallback means later calls do not retry reading preferences, even if
                // the stored value changes.
                this.cachedBundle = emptyBundle;
            }
        }
        return this.cachedBundle;
    }
}
