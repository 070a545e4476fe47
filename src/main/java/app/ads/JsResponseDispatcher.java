/*
 * Matches responses from a JavaScript bridge to callbacks registered under an id. registerCallback
 * stores a JsonCallback under a string id. handleEvent reads the id and other fields from the
 * event map, removes that callback, and reports either an error message or a parsed JSONObject.
 * Both methods use the callbacks map under one lock.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.zze;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault
public final class JsResponseDispatcher implements PropertyHandler {
    public final Object lock = new Object();
    @GuardedBy("lock")
    public final HashMap callbacks = new HashMap();

    @Override
    public final void handleEvent(Object obj, Map map) {
        String str = (String) map.get(StringDecoder.DEFAULT.decode(""));
        String str2 = (String) map.get(StringDecoder.DEFAULT.decode(""));
        String str3 = (String) map.get(StringDecoder.DEFAULT.decode(""));
        String str4 = (String) map.get(StringDecoder.DEFAULT.decode(""));
        String str5 = (String) map.get(StringDecoder.DEFAULT.decode(""));
        // When the details field is empty, the message field is replaced by a decoded default.
        if (true == TextUtils.isEmpty(str4)) {
            str3 = StringDecoder.DEFAULT.decode("");
        }
        String details = TextUtils.isEmpty(str4) ? "" : "\n".concat(String.valueOf(str4));
        synchronized (this.lock) {
            // The callback is removed rather than read, so a repeated response for the same id
            // finds nothing and is only logged. Callbacks run while the lock is held, which blocks
            // registerCallback on other threads until they return.
            JsonCallback jsonCallback = (JsonCallback) this.callbacks.remove(str);
            if (jsonCallback == null) {
                AdLogger.warn(StringDecoder.DEFAULT.decode("") + str);
                return;
            }
            // A non-empty error field wins over any payload. The callback gets the message, plus a
            // newline and the details when there are any.
            if (!TextUtils.isEmpty(str2)) {
                jsonCallback.onError(str3 + details);
                return;
            }
            // A missing payload counts as success with null.
            if (str5 == null) {
                jsonCallback.onSuccess(null);
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject(str5);
                // The JSON is pretty-printed with indent 2 and logged only when zze.zzc() returns
                // true.
                if (zze.zzc()) {
                    String jSONObject2 = jSONObject.toString(2);
                    zze.zza(StringDecoder.DEFAULT.decode("") + jSONObject2);
                }
                jsonCallback.onSuccess(jSONObject);
            } catch (JSONException e) {
                // Malformed JSON becomes an error carrying the parser's message.
                jsonCallback.onError(e.getMessage());
            }
        }
    }

    public final void registerCallback(String str, JsonCallback jsonCallback) {
        synchronized (this.lock) {
            this.callbacks.put(str, jsonCallback);
        }
    }
}
