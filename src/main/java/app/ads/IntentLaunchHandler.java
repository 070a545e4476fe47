/*
 * Message listener that acts only when a required key is present with non-empty text. It then
 * passes a prefixed copy of that text to zze.zza and builds an Intent with a fixed action and
 * type, copying that value and an optional second value into extras. Finally it starts the Intent
 * through zzs.zzQ with the stored context.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

public final class IntentLaunchHandler implements GmsgListener {
    public final Context context;

    public IntentLaunchHandler(Context context2) {
        this.context = context2;
    }

    @Override // app.ads.GmsgListener
    public final void handle(Object obj, Map map) {
        if (map.containsKey(Strings.StringDecoder.decode("")) && !TextUtils.isEmpty((CharSequence) map.get(Strings.StringDecoder.decode("")))) {
            String value = String.valueOf((String) map.get(Strings.StringDecoder.decode("")));
            zze.zza(Strings.StringDecoder.decode("").concat(value));
            Intent intent = new Intent();
            intent.setAction(Strings.StringDecoder.decode(""));
            intent.setType(Strings.StringDecoder.decode(""));
            intent.putExtra(Strings.StringDecoder.decode(""), (String) map.get(Strings.StringDecoder.decode("")));
            // The second extra is added only when its key is present, though its mapped value may
            // still be null.
            if (map.containsKey(Strings.StringDecoder.decode(""))) {
                intent.putExtra(Strings.StringDecoder.decode(""), (String) map.get(Strings.StringDecoder.decode("")));
            }
            try {
                zzt.zzp();
                zzs.zzQ(this.context, intent);
            } catch (ActivityNotFoundException e) {
                String message = Strings.StringDecoder.decode("");
                zzt.zzo().reportException(e, message);
            }
        }
    }
}
