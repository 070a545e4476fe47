/*
 * String-valued flag, passing kind 1 to FlagBase. It reads from a Bundle, a JSON object or
 * SharedPreferences, and writes to a preferences editor. Each read falls back to defaultValue when
 * the key is absent.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class StringPreference extends FlagBase {
    public StringPreference(String key, String defaultValue) {
        super(1, key, defaultValue);
    }

    @Override
    public final Object readFromBundle(Bundle bundle) {
        // The Bundle key is the flag key with a decoded prefix. The default is returned only when
        // that key is missing; if the key is present but holds no String, getString yields null.
        if (bundle.containsKey(
                Strings.StringDecoder.decode("").concat(this.key))) {
            String str = this.key;
            return bundle.getString(
                    Strings.StringDecoder.decode("").concat(str));
        }
        return (String) this.defaultValue;
    }

    @Override
    public final void writeToEditor(SharedPreferences.Editor editor, Object obj) {
        String str = (String) obj;
        // Writing uses the plain key with no prefix, unlike the Bundle lookup.
        editor.putString(this.key, str);
    }

    @Override
    public final Object readFromJson(JSONObject jSONObject) {
        // optString returns the default when the key is missing from the object.
        return jSONObject.optString(this.key,
                (String) this.defaultValue);
    }

    @Override
    public final Object readFromPreferences(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString(this.key,
                (String) this.defaultValue);
    }
}
