/*
 * Immutable holder pairing a token string with two zzfcu values, all set once in the constructor.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

public final class TokenPair {
    public final String token;
    public final zzfcu first;
    public final zzfcu second;

    public TokenPair(String str, zzfcu zzfcuVar, zzfcu zzfcuVar2) {
        this.token = str;
        this.first = zzfcuVar;
        this.second = zzfcuVar2;
    }
}
