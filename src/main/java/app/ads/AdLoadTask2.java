/*
 * Wraps an ad manager built from an ad view's component builder and drives it through the AdTask
 * lifecycle. The constructor sets the context and ad unit id on the builder before building, so
 * the manager is bound to both. start attaches an event relay and an app event listener holder,
 * loadAd sends a request with a forwarder tied to this task, and stop does nothing. Remote
 * failures in either call are logged with their cause, not rethrown.
 */
package app.ads;

import app.strings.StringTable;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;

import java.util.Objects;

public final class AdLoadTask2 implements AdTask {
    public final long timestamp;
    public final ReportingService listener;
    public final AdManager proxy;

    @Override
    public final void loadAd(zzl request) {
        try {
            this.proxy.load(request, new EventForwarder3(this));
        } catch (RemoteException e) {
            AdLogger.warnWithCause(StringTable.BarcodeHelper.lookup(""), e);
        }
    }

    @Override
    public final void start() {
        try {
            this.proxy.setListener(new EventRelay(this));
            this.proxy.setAppEventListener(new Holders.ValueHolder<>(null));
        } catch (RemoteException e) {
            AdLogger.warnWithCause(StringTable.BarcodeHelper.lookup(""), e);
        }
    }

    @Override
    public final void stop() {
    }

    /**
     * The builder comes from the ad view and is filled before build(); a null context fails at
     * requireNonNull before reaching the builder.
     */
    public AdLoadTask2(long startTime, Context context, ReportingService listener, AdView2 adView, String adUnitId) {
        this.timestamp = startTime;
        this.listener = listener;
        AdComponentBuilder builder = adView.getBuilder();
        Objects.requireNonNull(context);
        builder.context = context;
        builder.adUnitId = adUnitId;
        this.proxy = (AdManager) builder.build().factory.get();
    }
}
