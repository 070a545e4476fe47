/*
 * Chooses its behaviour by kind. With kind 0, payload must be a String and the input a Throwable.
 * The input is reported through zzt.zzo().SQ only while AdFlagDefaults.booleanFlagActive is true.
 * Any other kind needs a Vg_2 payload and an Exception input.
 */
package app.ads;

import app.strings.StringTable;
import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

/**
 * Function that logs the given throwable; kind 0 returns the held string, other kinds return null.
 */
public final class ErrorLoggingFunction implements Transformer2 {
    public final Object payload;
    public final int kind;

    public ErrorLoggingFunction(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object apply(Object v) {
        switch (kind) {
            case 0:
                String str = (String) payload;
                Throwable th = (Throwable) v;
                RewriterResult rewriterResult = RewriterDefaults.urlRewriter;
                // The flag is read on every call, so turning it on or off changes logging without
                // rebuilding the function.
                if (((Boolean) AdFlagDefaults.booleanFlagActive.get()).booleanValue()) {
                    zzt.zzo().SQ(th, StringTable.StringDecoder.decode(""));
                }
                // The held string is returned whether or not logging happened.
                return str;
            default:
                com.google.android.gms.internal.ads.Vg_2 vg = (com.google.android.gms.internal.ads.Vg_2) payload;
                Exception e = (Exception) v;
                // A null payload throws NullPointerException here, before anything is reported.
                Objects.requireNonNull(vg);
                vg.A.SQ(e, StringTable.StringDecoder.decode(""));
                return null;
        }
    }
}
