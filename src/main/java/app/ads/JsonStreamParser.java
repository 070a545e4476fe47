/*
 * Turns an input stream into a future holding a parsed JSONObject. It falls back to an empty
 * object when the stream is null or cannot be read or parsed.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonStreamParser implements ThrowingFunction3 {
    public static final JsonStreamParser instance = new JsonStreamParser();

    @Override
    public final ExecutableFuture zza(Object obj) {
        InputStream inputStream = (InputStream) obj;
        JSONObject jSONObject = new JSONObject();
        if (inputStream == null) {
            return com.google.android.gms.internal.ads.cTy_2.ObtS3B(jSONObject);
        }
        try {
            zzt.zzp();
            jSONObject = new JSONObject(zzs.zzJ(new InputStreamReader(inputStream)));
        } catch (IOException | JSONException e) {
            // Read and parse errors are reported rather than thrown, and the empty object created
            // above is returned.
            String message = Strings.StringDecoder.decode("");
            zzt.zzo().reportException(e, message);
        }
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(jSONObject);
    }
}
