/*
 * On every ad failure, builds a fresh request from the stored request context and its settings and
 * submits it to the sink. The error details are ignored.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zze;

public final class ErrorSignalHandler implements AdFailureListener {
    public final AdRequestContext2 adRequest;
    public final CacheWarmer responseSink;
    public final AdUrlBuilder requestFactory;
    public final AdMetadata adConfig;

    public ErrorSignalHandler(AdRequestContext2 request, CacheWarmer sink, AdUrlBuilder factory) {
        this.adRequest = request;
        this.responseSink = sink;
        this.requestFactory = factory;
        // The metadata is cached once here; the cast throws if the request's metadata is not an
        // AdMetadata.
        this.adConfig = (AdMetadata) this.adRequest.requestInfo.metadata;
    }

    @Override // app.ads.AdFailureListener
    public final void onAdFailed(zze errorInfo) {
        this.responseSink.submit(this.requestFactory.build(this.adRequest, null, this.adConfig.settings));
    }
}
