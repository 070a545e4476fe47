/*
 * Holds one AdLoader and forwards cancel, sendRequest and start straight to it. The constructor
 * fills the ad view's component builder with the context, a new zzq and the unit id. It then
 * builds the builder, pulls the loader from its factory and attaches a ReportingCallback that
 * reports through the event sender. timestampMillis is kept as given.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

import java.util.Objects;

import wrapper.EmptyHolder;

public final class AdLoaderSession implements Session {
    public final AdLoader adLoader;
    public final long timestampMillis;

    public AdLoaderSession(long timestampMillis, Context context, EventSender eventSender, AdView2 adView, String unitId) {
        this.timestampMillis = timestampMillis;
        AdComponentBuilder builder = adView.getBuilder();
        // A null context or unit id fails here, before the builder is built.
        Objects.requireNonNull(context);
        builder.secondArg = context;
        builder.fourthArg = new zzq();
        Objects.requireNonNull(unitId);
        builder.thirdArg = unitId;
        this.adLoader = (AdLoader) builder.build().loaderFactory.get();
        this.adLoader.setListener(new ReportingCallback(this, eventSender));
    }

    @Override
    public final void cancel() {
        this.adLoader.cancelRequest(new EmptyHolder<>(null));
    }

    @Override
    public final void sendRequest(zzl zzl) {
        this.adLoader.loadAd(zzl);
    }

    @Override
    public final void start() {
        this.adLoader.startLoading();
    }
}
