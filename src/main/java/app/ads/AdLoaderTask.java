/*
 * Creates an ad web view for the environment's ad size and the captured response, and attaches it
 * to a fresh session. It returns the future from AdViewBinder2.loadAd, using the response's
 * timeout, chained into a ShutdownStep on the environment's task executor. All state comes from
 * the LoaderEnvironment, response, request context and holder given to the constructor; the
 * argument to apply is not read.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.view.View;

import com.google.android.gms.internal.ads.CJD_2;
import com.google.android.gms.internal.ads.LNgb1_2;
import com.google.android.gms.internal.ads.cTy_2;
import com.google.android.gms.internal.ads.zzcet;

import java.util.Objects;

public final class AdLoaderTask implements ThrowingFunction3 {
    public final LoaderEnvironment environment;
    public final LNgb1_2 adResponse;
    public final AdRequestContext2 requestContext;
    public final EmptyHolder2 listener;

    public AdLoaderTask(LoaderEnvironment loaderEnvironment, LNgb1_2 adResponse, AdRequestContext2 requestContext, EmptyHolder2 holder) {
        this.environment = loaderEnvironment;
        this.adResponse = adResponse;
        this.requestContext = requestContext;
        this.listener = holder;
    }

    @Override
    public final AsyncResult apply(Object obj) throws zzcet {
        LoaderEnvironment loaderEnvironment = this.environment;
        LNgb1_2 response = this.adResponse;
        AdRequestContext2 context = this.requestContext;
        EmptyHolder2 holder = this.listener;
        AdView2 adView = loaderEnvironment.loader.createAdWebView(loaderEnvironment.adConfig.adSize, response, (AdMetadata) context.context.metadata);
        boolean muted = response.P;
        // The created view must be an AdWebViewImpl, since it is used both as that type and as a
        // plain View.
        AdWebViewImpl webView = (AdWebViewImpl) adView;
        webView.setMuted(muted);
        View view = (View) adView;
        // Throws NullPointerException here if the holder passed at construction is null.
        Objects.requireNonNull(holder);
        // The reporter exists before the session so the overlay launcher can take it; it is handed
        // the session once the session is created.
        AdErrorReporter errorReporter = new AdErrorReporter();
        SessionFactory sessionFactory = loaderEnvironment.sessionFactory;
        ResponseHolder responseHolder = new ResponseHolder(context, response, null);
        AdOverlayLauncher ot = new AdOverlayLauncher(loaderEnvironment.context, loaderEnvironment.loader, loaderEnvironment.adConfig, loaderEnvironment.versionInfo, response, errorReporter, adView, loaderEnvironment.flagState, loaderEnvironment.flag);
        AdWebViewSession session = sessionFactory.createSession(responseHolder, new SessionInputs(ot, adView));
        errorReporter.setSession(session);
        CacheHandle cache = session.getCache();
        CacheReference cacheReference = new CacheReference(cache);
        // Stores a reference to the session's cache on the web view under a decoded key.
        webView.putReference(StringDecoder.decode(""), cacheReference);
        // The web-view listener's callbacks run on executor CJD_2.J4fluk.
        session.getCallbacks().addListener(new AdWebViewListener(adView), CJD_2.J4fluk);
        // The flag state is passed only when the environment flag is true; otherwise null is
        // passed.
        session.getSerializer().load(adView, true, loaderEnvironment.flag ? loaderEnvironment.flagState : null);
        session.getSerializer();
        TimeoutConfig timeout = response.E;
        // Example: a TimeoutConfig of duration 5 and unit SECONDS is passed as 5 and SECONDS to
        // loadAd.
        return cTy_2.CJD(AdViewBinder2.loadAd(adView, timeout.duration, timeout.unit), new ShutdownStep(adView, response, session), loaderEnvironment.taskExecutor);
    }
}
