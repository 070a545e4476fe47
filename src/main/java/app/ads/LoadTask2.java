/*
 * Runnable that loads an ad through an adapter's loader on whatever thread runs it. It takes the
 * Context from the initializer's reference, or its fallback context when that reference yields
 * null. Any Throwable from the loader is wrapped in zzezc and turned into an onError call on the
 * listener that names the adapter. A RemoteException from that callback is only logged.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzezc;

import java.util.List;
import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
import wrapper.ValueWrapper;

public final class LoadTask2 implements Runnable {

    public final List extras;

    public final String adapterName;
    public final AdInitializer contextSource;

    public final AdapterResponse adapter;
    public final AdListener2 callback;

    public LoadTask2(AdInitializer adInitializer, AdapterResponse adapterResponse, AdListener2 adListener, List list, String str) {
        this.contextSource = adInitializer;
        this.adapter = adapterResponse;
        this.callback = adListener;
        this.extras = list;
        this.adapterName = str;
    }

    @Override
    public final void run() {
        AdInitializer adInitializer = this.contextSource;
        AdapterResponse adapterResponse = this.adapter;
        AdListener2 adListener = this.callback;
        List list = this.extras;
        String str = this.adapterName;
        // This check and the one on adapterResponse throw NullPointerException, which the zzezc
        // catch does not handle, so a missing initializer or adapter is not reported to the
        // listener.
        Objects.requireNonNull(adInitializer);
        Context context;
        try {
            context = (Context) adInitializer.contextRef.get();
            // Falls back to fallbackContext when the reference yields null.
            if (context == null) {
                context = adInitializer.fallbackContext;
            }
            Objects.requireNonNull(adapterResponse);
            try {
                // The context is wrapped in a ValueWrapper and handed to the loader together with
                // the listener and the extras.
                adapterResponse.loader.loadAd(new ValueWrapper<>(context), adListener, list);
            } catch (Throwable th) {
                // Every Throwable, errors included, is wrapped in zzezc, so every load failure
                // reaches the single catch below.
                throw new zzezc(th);
            }
        } catch (zzezc loadError) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(str);
                sb.append(StringDecoder.decode(""));
                // The error message places the adapter name between two fixed strings.
                adListener.onError(sb.toString());
            } catch (RemoteException e) {
                LogUtil.errorWithCause("", e);
            }
        }
    }
}
