/*
 * Fills a target object in one of two ways, chosen by kind. Kind 0 puts the payload, a string
 * list, into a Bundle under a fixed key. Any other kind reads the payload as a Bundle, converts
 * it, and writes it into a JSON object nested two levels inside the target.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zze;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleConsumer implements BundleFiller {
    public final int kind;
    public final Object payload;

    public BundleConsumer(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // app.ads.BundleFiller
    public final void accept(Object obj) {
        // Kind is fixed at construction, and every value other than 0 takes the default branch, so
        // both payload and argument must have the types that branch casts to.
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) this.payload;
                ((Bundle) obj).putStringArrayList(Strings.StringDecoder.decode(""), arrayList);
                return;
            default:
                JSONObject jSONObject = (JSONObject) obj;
                // A null payload Bundle leaves the JSON untouched.
                if (((Bundle) this.payload) != null) {
                    try {
                        // zzbu.zzf is applied twice to reach the nested object; the value stored
                        // there is what CJD produces from the payload Bundle.
                        zzbu.zzf(zzbu.zzf(jSONObject, Strings.StringDecoder.decode("")), Strings.StringDecoder.decode("")).put(Strings.StringDecoder.decode(""), zzay.zzb().CJD((Bundle) this.payload));
                        return;
                    } catch (JSONException e) {
                        zze.zza(Strings.StringDecoder.decode(""));
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
