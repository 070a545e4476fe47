/*
 * Creates an ad web view for a request, builds an ad session around it with tracking and error
 * reporting, and registers a lifecycle listener. It returns the future that cTy_2.CJD builds from
 * the view's load future, a PauseAction and the loader's executor.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.internal.ads.zzcet;

import java.util.Objects;

public final class ViewFactory implements ThrowingFunction3 {
    public final AdLoaderHandler loader;
    public final com.google.android.gms.internal.ads.LNgb1_2 request;
    public final AdRequestContext2 requestContext;
    public final EmptyHolder2 holder;

    public ViewFactory(AdLoaderHandler handler, com.google.android.gms.internal.ads.LNgb1_2 adRequest, AdRequestContext2 context, EmptyHolder2 holderValue) {
        this.loader = handler;
        this.request = adRequest;
        this.requestContext = context;
        this.holder = holderValue;
    }

    @Override
    public final ExecutableFuture zza(Object obj) throws zzcet {
        AdLoaderHandler handler = this.loader;
        com.google.android.gms.internal.ads.LNgb1_2 adRequest = this.request;
        AdRequestContext2 context = this.requestContext;
        EmptyHolder2 holderValue = this.holder;
        // The view uses the loader's ad size, the request, and the metadata from the request
        // context's config.
        AdWebView webView = handler.adRequestFactory.createWebView(handler.signalProvider.adSize, adRequest, (AdMetadata) context.config.metadata);
        ((WebViewController) webView).setOptionEnabled(adRequest.P);
        View view = (View) webView;
        // A null holder fails here, after the view exists but before any session is created.
        Objects.requireNonNull(holderValue);
        AdErrorReporter adErrorReporter = new AdErrorReporter();
        AbstractAdSession session = handler.sessionFactory.create(new ResponseHolder(context, adRequest, null), new ModuleBinding(new Wrapper(handler.dispatcher, adErrorReporter, adRequest, webView, handler.signalProvider, handler.trackingEnabled, handler.trackingConfig), webView), new ResultConsumer(adRequest.qOp));
        // The tracking config is passed only when tracking is enabled; otherwise null is passed.
        session.getTracker().attach(webView, false, handler.trackingEnabled ? handler.trackingConfig : null);
        // The reporter receives the session only after the session is built, because the reporter
        // had to exist first to go into the session's Wrapper.
        adErrorReporter.zzd(session);
        session.getLifecycle().register(new ListenerNotifier3(webView), com.google.android.gms.internal.ads.CJD_2.J4fluk);
        session.getTracker();
        LoadParams loadParams = adRequest.E;
        // The load future from whenLoaded uses the request's primary and secondary load values and
        // is combined with a PauseAction for the view, the request and the session.
        return com.google.android.gms.internal.ads.cTy_2.CJD(AdViewBinder2.whenLoaded(webView, loadParams.primaryValue, loadParams.secondaryValue), new PauseAction(webView, adRequest, session), handler.executor);
    }
}
