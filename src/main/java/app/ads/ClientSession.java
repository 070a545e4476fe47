/*
 * Thin final subclass that passes its chained fetcher and ad utility unchanged to the
 * ResponseWrapper constructor.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

public final class ClientSession extends ResponseWrapper {
    public ClientSession(ChainedFetcher fetcher, zzg adutil) {
        super(fetcher, adutil);
    }
}
