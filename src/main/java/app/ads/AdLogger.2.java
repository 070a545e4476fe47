package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdLogger {
    public static void logError(int i, Throwable th, String str) {
        LogUtil.info(StringDecoder.decode("") + i);
        zze.zzb(str, th);
        if (i != 3) {
            zzt.zzo().J4fluk(th, str);
        }
    }

    public static void logInit(Context context, boolean z) {
        if (z) {
            LogUtil.info(StringDecoder.decode(""));
            return;
        }
        zzay.zzb();
        String displayString = DisplayUnits.getDisplayString(context);
        LogUtil.info(StringDecoder.decode("") + displayString + StringDecoder.decode(""));
    }
}
