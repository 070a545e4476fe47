/*
 * Callable that finishes rendering a native ad once two inputs are ready. It blocks on both
 * futures, passes the request, response and JSON to the assembler's dispatch, and turns the
 * TaskResult it gets back into live objects. The ad source, bound data and messenger become a
 * NativeAdBinder. Listener bundles are copied into the messenger's registry and the video holder's
 * registry, each under its lock. A viewability tracker is attached when the ad data has a web
 * view. The call returns the dispatch result's assets.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzz;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

import app.datamatrix.BarcodeHelper;

public final class AdRenderTask implements Callable {
    public final AdResponseAssembler adLoader;
    public final ListenableFuture firstFuture;
    public final ListenableFuture secondFuture;
    public final AdRequestContext2 request;
    public final com.google.android.gms.internal.ads.LNgb1_2 adResponse;
    public final JSONObject responseJson;

    public AdRenderTask(
        AdResponseAssembler adResponseAssembler,
        ListenableFuture future1,
        ListenableFuture future2,
        AdRequestContext2 request,
        com.google.android.gms.internal.ads.LNgb1_2 adResponse,
        JSONObject responseJson
    ) {
        this.adLoader = adResponseAssembler;
        this.firstFuture = future1;
        this.secondFuture = future2;
        this.request = request;
        this.adResponse = adResponse;
        this.responseJson = responseJson;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        Objects.requireNonNull(adLoader);
        // Both get() calls block the calling thread until the future completes, and a failed
        // future surfaces as ExecutionException. The casts assume the first future yields
        // NativeAdData and the second a WebViewMessenger.
        NativeAdData nativeAdData = (NativeAdData) firstFuture.get();
        WebViewMessenger messenger = (WebViewMessenger) secondFuture.get();
        // Dispatch receives three holders: the request context with the response, the resolved
        // native ad data, and the response JSON paired with the messenger.
        AdResult result = adLoader
            .requestConfig
            .dispatch(
                new ResponseHolder(request, adResponse, null),
                new HostHolder(nativeAdData, 5),
                new RequestHolder(responseJson, messenger, 4)
            );
        // The dispatch result is taken to be a TaskResult. The same object's getAssets() is what
        // the call returns at the end.
        TaskResult taskResult = (TaskResult) result;
        AdSource adSource = (AdSource) taskResult.signals.source.value;
        // Each bound component is null-checked first, so a missing module fails here and not
        // inside the binder.
        Checks.requireNonNull(adSource);
        NativeAdData boundAdData = (NativeAdData) taskResult.dataModule.nativeAd;
        Checks.requireNonNull(boundAdData);
        WebViewMessenger boundMessenger = (WebViewMessenger) taskResult.messengerModule.messenger;
        Checks.requireNonNull(boundMessenger);
        LazyValue lazyValue = LazyFactory.lazy(taskResult.lazySource);
        NativeAdBinder binder = new NativeAdBinder(adSource, boundAdData, boundMessenger, lazyValue);
        // The binder registers itself in its own registry only when its source is non-null.
        if (binder.source != null) {
            binder.registry.register(BarcodeHelper.decode(""), binder);
        }

        // Hand the listeners over to the messenger's registry.
        ListenerBundle listeners = (ListenerBundle) taskResult.listenerBundleProvider.get();
        Objects.requireNonNull(listeners);
        // The listeners go to the registry of the messenger from secondFuture, not to the bound
        // messenger taken from the task result.
        ListenerRegistry listenerRegistry = messenger.listenerRegistry;
        AdClickHandler clickHandler = listeners.clickHandler;
        AppEventHandler appEventHandler = listeners.appEventHandler;
        OverlayHandler overlayHandler = listeners.overlayHandler;
        MetadataHandler metadataHandler = listeners.metadataHandler;
        // The method reference adapts the overlay owner's notifyOverlay to the zzz callback type
        // and stays bound to that owner object.
        zzz overlayCallback = listeners.overlayOwner::notifyOverlay;
        // All five handlers are assigned in one block locked on the registry. A reader that also
        // locks the registry sees either none or all of them.
        synchronized (listenerRegistry) {
            listenerRegistry.clickHandler = clickHandler;
            listenerRegistry.appEventHandler = appEventHandler;
            listenerRegistry.overlayHandler = overlayHandler;
            listenerRegistry.metadataHandler = metadataHandler;
            listenerRegistry.overlayCallback = overlayCallback;
        }
        com.google.android.gms.internal.ads.LNgb1_2 metadata = listeners.metadata;
        EventTracker tracker = listeners.tracker;
        // The engine future is read under the messenger's lock. When it is present, an
        // EngineCallback carrying the listeners' metadata and tracker is attached and runs on the
        // messenger's callback executor. When it is null, nothing is attached.
        synchronized (messenger) {
            PendingFuture engineFuture = messenger.engineFuture;
            if (engineFuture != null) {
                com.google.android.gms.internal.ads.cTy_2.o8Q(engineFuture, new EngineCallback(messenger, metadata, tracker, 3), messenger.callbackExecutor);
            }
        }

        // The tracker is fetched and null-checked even when the web view is null; only its wiring
        // depends on the web view.
        ViewabilityTracker viewabilityTracker = (ViewabilityTracker) taskResult.viewabilityTrackerProvider.get();
        AdWebView webView = nativeAdData.getWebView();
        Objects.requireNonNull(viewabilityTracker);
        // With a web view, the monitor watches the web view's view and gets three listeners on the
        // tracker's executor. The tracker's own listener is pointed at the web view, and two
        // message handlers wrapping the tracker are added to the web view.
        if (webView != null) {
            viewabilityTracker.monitor.attachView(webView.getView());
            viewabilityTracker.monitor.addListener(new WebViewStateListener(webView), viewabilityTracker.executor);
            viewabilityTracker.monitor.addListener(new WebViewEventListener(webView), viewabilityTracker.executor);
            viewabilityTracker.monitor.addListener(viewabilityTracker.listener, viewabilityTracker.executor);
            viewabilityTracker.listener.webView = webView;
            TrackerGmsgHandler trackerHandler = new TrackerGmsgHandler(viewabilityTracker);
            webView.addListener(BarcodeHelper.decode(""), trackerHandler);
            SwitchingGmsgHandler switchingHandler = new SwitchingGmsgHandler(viewabilityTracker, 2);
            webView.addListener(BarcodeHelper.decode(""), switchingHandler);
        }

        VideoListenerBundle videoListeners = (VideoListenerBundle) taskResult.videoListenerBundleProvider.get();
        // Video listeners go to the registry of the assembler's video holder, which is separate
        // from the messenger's registry filled above.
        VideoControllerHolder videoHolder = adLoader.videoHolder;
        Objects.requireNonNull(videoListeners);
        VideoListenerRegistry videoRegistry = videoHolder.registry;
        AdClickHandler videoClickHandler = videoListeners.clickHandler;
        AppEventHandler videoAppEventHandler = videoListeners.appEventHandler;
        OverlayHandler videoOverlayHandler = videoListeners.overlayHandler;
        MetadataHandler videoMetadataHandler = videoListeners.metadataHandler;
        zzz videoOverlayCallback = videoListeners.overlayOwner::notifyOverlay;
        VideoEventHandler videoHandler = videoListeners.videoHandler;
        // The inner lock is on the same object and Java monitors are reentrant, so it adds no
        // further exclusion. videoHandler is set after the five shared handlers, still under the
        // outer lock.
        synchronized (videoRegistry) {
            synchronized (videoRegistry) {
                videoRegistry.clickHandler = videoClickHandler;
                videoRegistry.appEventHandler = videoAppEventHandler;
                videoRegistry.overlayHandler = videoOverlayHandler;
                videoRegistry.metadataHandler = videoMetadataHandler;
                videoRegistry.overlayCallback = videoOverlayCallback;
            }
            videoRegistry.videoHandler = videoHandler;
        }
        // Returns the assets of the original dispatch result, not any of the objects built and
        // wired above.
        return result.getAssets();
    }
}
