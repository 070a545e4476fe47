/*
 * Pairs an ad unit id with a request handler and starts loads through it. The response field is
 * guarded by the instance lock, which load holds while it resets the field and hands off the
 * request.
 */
package app.ads;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzl;

import javax.annotation.concurrent.GuardedBy;

public final class AdLoaderHolder {
    public final String adUnitId;
    public final RequestHandler3 loader;
    @Nullable
    @GuardedBy("this")
    public zzdn response = null;

    public AdLoaderHolder(RequestHandler3 handler, String adUnitId) {
        this.loader = handler;
        this.adUnitId = adUnitId;
    }

    public final synchronized void load(zzl zzl, int index) throws RemoteException {
        // Cleared before each load so a response from an earlier load is not left in place during
        // this one.
        this.response = null;
        IndexedValueHolder indexedValueHolder = new IndexedValueHolder(index);
        // The response handler receives this holder. Per the GuardedBy rule, it should synchronize
        // on the holder when writing response.
        this.loader.handleRequest(zzl, this.adUnitId, indexedValueHolder, new ResponseHandler(this, 8));
    }
}
