/*
 * Float-valued flag, passed to FlagBase with type code 1, that reads its value from a Bundle, a
 * JSONObject or SharedPreferences and writes it through an editor. Each read falls back to the
 * Float default when the value is absent.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class FloatPreference
        extends FlagBase {
    @Override
    public final Object readFromBundle(Bundle bundle) {
        // Only the Bundle lookup uses a prefix joined to the key. JSON and preferences use the key
        // itself.
        String valueOf = Strings.StringDecoder.decode("").concat(this.key);
        return bundle.containsKey(valueOf) ? Float.valueOf(bundle.getFloat(valueOf)) : (Float) this.defaultValue;
    }

    @Override
    public final void writeToEditor(SharedPreferences.Editor editor, Object object) {
        // The object is unboxed, so a null value throws NullPointerException.
        editor.putFloat(this.key, ((Float) object));
    }

    @Override
    public final Object readFromJson(JSONObject jSONObject) {
        // The JSON value is read as a double and narrowed to float. A missing or non-numeric entry
        // yields the default.
        float f = (float) jSONObject.optDouble(this.key, (double) ((Float) this.defaultValue).floatValue());
        return Float.valueOf(f);
    }

    @Override
    public final Object readFromPrefs(SharedPreferences sharedPreferences) {
        return Float.valueOf(sharedPreferences.getFloat(this.key, ((Float) this.defaultValue).floatValue()));
    }

    public FloatPreference(String key, Float defaultValue) {
        super(1, key, defaultValue);
    }
}
