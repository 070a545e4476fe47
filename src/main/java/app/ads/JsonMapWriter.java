/*
 * Serializes the stored map with a helper obtained from zzay and puts the result into a JSONObject
 * under a fixed key. A JSONException from put is caught and its message is logged with a prefix,
 * so the exception is not propagated to the caller.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zze;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapWriter implements BundleFiller {
    public final Map map;

    public JsonMapWriter(Map map2) {
        this.map = map2;
    }

    @Override
    public final void fill(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            jSONObject.put(Strings.StringDecoder.decode(""), zzay.zzb().FMa8j(this.map));
        } catch (JSONException e) {
            // String.valueOf turns a null message into the text "null", so concat never receives
            // null.
            String message = e.getMessage();
            String prefix = Strings.StringDecoder.decode("");
            zze.zza(prefix.concat(String.valueOf(message)));
        }
    }

}
