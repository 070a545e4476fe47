/*
 * Maps a Throwable to a fixed decoded string. It first reports the Throwable through
 * zzt.zzo().reportError when the booleanFlagActive flag is true, and the return value is the same
 * either way.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.zzt;

public final class ThrowableReporter implements Transformer2 {
    public static final ThrowableReporter INSTANCE = new ThrowableReporter();

    @Override // app.ads.Transformer2
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        FlagStore store = AdFlags.store;
        if (((Boolean) AdFlagDefaults.booleanFlagActive.get()).booleanValue()) {
            zzt.zzo().reportError(th, Strings.StringDecoder.decode(""));
        }
        return Strings.StringDecoder.decode("");
    }
}
