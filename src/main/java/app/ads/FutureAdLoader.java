/*
 * Callable that runs the requester's pipeline for one request and its metadata, blocks on the
 * pipeline's future, and returns the loaded ad. The request factory is built from the request
 * target's view options and an object carrying the requester, request and metadata.
 */
package app.ads;

import java.util.concurrent.Callable;

public final class FutureAdLoader implements Callable {
    public final AdRequester adRequester;
    public final AdRequestContext2 request;
    public final com.google.android.gms.internal.ads.LNgb1_2 metadata;

    public FutureAdLoader(AdRequester adRequester, AdRequestContext2 request, com.google.android.gms.internal.ads.LNgb1_2 metadata) {
        this.adRequester = adRequester;
        this.request = request;
        this.metadata = metadata;
    }

    @Override
    public final Object call() {
        LoadedAd result = (LoadedAd) this.adRequester.pipeline.execute(new ResponseHolder(request, metadata, null), new RequestFactory(((AdRequestConfig) this.request.context.target).getViewOptions(), new com.google.android.gms.internal.ads.ObtS3B_2(adRequester, request, metadata, 1))).future.get();
        // A null result fails here and is never returned to the caller.
        Checks.requireNonNull(result);
        return result;
    }
}
