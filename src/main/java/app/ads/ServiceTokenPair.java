/*
 * Holds two zzfcu values in a fixed order, plus a tag string decoded when each instance is built.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.internal.ads.zzfcu;

public final class ServiceTokenPair {
    public final zzfcu first;
    public final zzfcu second;

    public final String tag = StringDecoder.decode("3tzZ");

    public ServiceTokenPair(zzfcu first, zzfcu second) {
        this.first = first;
        this.second = second;
    }
}
