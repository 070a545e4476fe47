/*
 * Adds one value to the JSONObject passed to populateBundle, chosen by kind. Kind 0 writes a
 * SignalValueHolder's value at the top level; other kinds write a non-empty string into a nested
 * object. JSON errors are logged and swallowed, so the method does not throw JSONException.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zze;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringTable;
public final class JsonWriter2 implements BundleFiller {

    public final int kind;
    public final Object value;

    @Override
    public final void populateBundle(final Object o) {
        switch (this.kind) {
            case 0: {
                final SignalValueHolder holder = (SignalValueHolder) this.value;
                final JSONObject jsonObject = (JSONObject) o;
                // A null holder fails here with NullPointerException before the JSON object is
                // touched.
                Objects.requireNonNull(holder);
                try {
                    jsonObject.put(StringTable.get(""), holder.value);
                } catch (final JSONException ex) {
                    zze.zza(StringTable.get(""));
                }
                break;
            }
            default: {
                final JSONObject jsonObject2 = (JSONObject) o;
                try {
                    // Null and empty strings both skip the write; zzbu.zzf supplies the nested
                    // object that receives the string.
                    if (!TextUtils.isEmpty((String) this.value)) {
                        zzbu.zzf(jsonObject2, StringTable.get("")).put(StringTable.get(""), (String) this.value);
                    }
                } catch (final JSONException ex2) {
                    AdLogger.logWarnThrowable(StringTable.get(""), ex2);
                }
                break;
            }
        }
    }

    public JsonWriter2(final Object o, final int i) {
        this.kind = i;
        this.value = o;
    }
}
