/*
 * Runs one of three asynchronous steps picked by kind, casting first and second to that step's
 * collaborators. Kind 0 builds and wraps an ad web view, hooks its loaded callback and loads the
 * string in second. Kind 1 sends a JSON request through the WebViewMessenger given as input. Any
 * other kind checks the loader's ResourceCache for the LoadRequest's key and may start a signal
 * load.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.util.Base64;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcet;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An asynchronous step whose work is selected by {@code kind}.
 *
 */
public final class AsyncStep implements FutureFunction {
  /**
   * Selects which step this instance performs.
   */
  public final int kind;
  public final Object first,second;

  /**
   * Runs the selected step for the given input.
   */
  @Override
  public final ListenableFuture apply(Object input) throws zzcet, JSONException {
    // Only 0 and 1 select the first two steps; any other value, negatives included, takes the
    // cache branch. A mismatched first or second throws ClassCastException.
    switch(kind)
    {
      case 0:
        NativeAdAssetParser nativeAdAssetParser=(NativeAdAssetParser)this.first;
        String baseUrl=(String)this.second;
        // A null parser passes the cast and fails here, before any web view exists.
        Objects.requireNonNull(nativeAdAssetParser);
        zzt.zzz();
        AdWebView engineWebView = WebViewFactory.createWebView(nativeAdAssetParser.appContext, AdSizeSpec.auto(),
                Strings.StringDecoder.decode(""), false, false, nativeAdAssetParser.signalsSource,
                null, nativeAdAssetParser.adInfo, null, nativeAdAssetParser.adsAccessor, nativeAdAssetParser.loaderOptions, null, null);
        WebViewWrapper interstitialSlotImpl=new WebViewWrapper( engineWebView);
        AdWebViewImpl webViewImpl = (AdWebViewImpl) engineWebView;
        // The loaded callback is attached to the controller before loadData, so it is in place for
        // the content loaded below.
        WebViewController controller = webViewImpl.getWebViewController();
        ((DefaultWebViewController) controller).loadedCallback = new CallbackAdapter(interstitialSlotImpl,8);
        final ConfigFlag flag = AdFlags.BASE64_FLAG;
        boolean base64enabled= (Boolean) zzba.zzc().SXt7(flag);
        // When the flag is on, baseUrl's default-charset bytes are Base64-encoded without padding;
        // NO_WRAP is absent, so "ab" becomes YWI plus a line break, not YWI=.
        if (base64enabled) {
          webViewImpl.loadData(Base64.encodeToString(baseUrl.getBytes(), Base64.NO_PADDING), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
        } else {
          webViewImpl.loadData(baseUrl, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
        }
        // The wrapper is returned as soon as loading starts.
        return interstitialSlotImpl;

      case 1:
        AdResponseAssembler adResponseAssembler=(AdResponseAssembler)this.first;
        final com.google.android.gms.internal.ads.LNgb1_2 adRequestInfo=(com.google.android.gms.internal.ads.LNgb1_2)this.second;
        final WebViewMessenger signals = (WebViewMessenger)input;
        Objects.requireNonNull(adResponseAssembler);
        JSONObject adRequestJson = new JSONObject();
        // This entry is always true; the next one is added only when the config flag is on and the
        // device runs Android 11 (R) or later.
        adRequestJson.put(Strings.StringDecoder.decode(""), true);
        if ((Boolean)zzba.zzc().SXt7(AdFlags.ANDROID_R_SIGNAL_FLAG) && StreamCloser.AndroidVersion.isAtLeastR()) {
          adRequestJson.put(Strings.StringDecoder.decode(""), true);
        }
        JSONObject args = new JSONObject();
        JSONObject adRequest = adRequestInfo.E.VRf;
        args.put(Strings.StringDecoder.decode(""), adRequest);
        args.put(Strings.StringDecoder.decode(""), adRequestJson);
        // The send future, a ResponseHandler over assembler and messenger, and the assembler's
        // executor go to cTy_2.FMa8j, whose future is returned.
        return com.google.android.gms.internal.ads.cTy_2.FMa8j(signals.sendJsonMessage(Strings.StringDecoder.decode(""), args), new ResponseHandler(adResponseAssembler,signals,1), adResponseAssembler.executor);

      default:
        final AdLoader2 adLoaderService=(AdLoader2)this.first;
        final SignalComponents signalsCollector=(SignalComponents)this.second;
        final LoadRequest loadRequest = (LoadRequest)input;
        Objects.requireNonNull(adLoaderService);
        CacheKey cacheKey = loadRequest.cacheKey;
        final RequestHolder requestParcel = loadRequest.requestHolder;
        PendingRequest pendingRequest = null;
        if (cacheKey != null)
        {
          ResourceCache adRequestCache = (ResourceCache) adLoaderService.config;
          // Lookup, counters, timing reset and dumpState all run under the cache's monitor, so
          // concurrent steps cannot interleave them.
          synchronized (adRequestCache) {
            CacheEntry entry = (CacheEntry) adRequestCache.entries.get(cacheKey);
            if (entry != null) {
              pendingRequest = entry.takePending();
              if (pendingRequest == null) {
                adRequestCache.stats.misses++;
              }
              TimingTracker timing = entry.timing;
              // The snapshot precedes the reset, so the message carries old values: subject true
              // and whenSet 3 give options true/3 while the store becomes false/0.
              CacheState options = timing.store.snapshot();
              CacheState cacheState = timing.store;
              cacheState.subject = false;
              cacheState.whenSet = 0;

              if (pendingRequest != null) {
                ProtoMessageBuilder createBuilder = ProtoMessage2.newBuilder();
                RequestBuilder createBuilder2 = ProtoMessage6.newBuilder();
                createBuilder2.initialize();
                MessageBuilder2 createBuilder3 = Options.newBuilder();
                boolean enabled = options.subject;
                createBuilder3.ensureWritable();
                Options.setEnabled((Options) createBuilder3.workingMessage, enabled);
                int seenCount = options.whenSet;
                createBuilder3.ensureWritable();
                Options.setCount((Options) createBuilder3.workingMessage, seenCount);
                createBuilder2.ensureWritable();
                ProtoMessage6.setOptions((ProtoMessage6) createBuilder2.workingMessage, (Options) createBuilder3.build());
                createBuilder.addItem(createBuilder2);
                ProtoMessage2 protoMessage2 = (ProtoMessage2) createBuilder.build();
                // Dispatch uses code 3 with the listeners of the pending request's callback.
                ListenerDispatcher listeners = pendingRequest.callback.get().listeners;
                Objects.requireNonNull(listeners);
                listeners.dispatch(new ListenerNotification(protoMessage2, 3));
              }
              adRequestCache.dumpState();
            } else {
              adRequestCache.stats.hits++;
              adRequestCache.dumpState();
            }
          }
        }
        ListenableFuture jsonString2;
        // Without a key the cache is untouched and the result is ObtS3B(null).
        if (cacheKey == null) {
          jsonString2=com.google.android.gms.internal.ads.cTy_2.ObtS3B( null);
        } else {
          // A signal load starts only when a pending request and a request holder are both
          // present.
          if (pendingRequest != null && requestParcel != null) {
            final SignalLoader catalogService=signalsCollector.get();
            TaskRunner executorService=catalogService.executorService;
            zzfcu stage=zzfcu.Ge0v;
            TransformerConfig catalogConfig=catalogService.adLoader;
            Objects.requireNonNull(catalogConfig);
            FutureMode mode=FutureMode.DEFAULT;
            TrackedFuture trackedFuture=executorService.newSingleFuture(stage,catalogConfig.load(requestParcel,new DataSink(catalogConfig,4),new ViewTracker(catalogConfig,6),mode)).toFuture();
            // Both callbacks hang off one tracked future, each on its own executor.
            com.google.android.gms.internal.ads.cTy_2.o8Q(trackedFuture, new CallbackAdapter(catalogService,1), catalogService.callbackExecutor);
            com.google.android.gms.internal.ads.cTy_2.o8Q(trackedFuture,  adLoaderService.requestHelper, adLoaderService.executor);
          }
          // The step returns without waiting for the load; the LoadResult may hold a null holder
          // or pending request.
          jsonString2=com.google.android.gms.internal.ads.cTy_2.ObtS3B(new LoadResult(cacheKey,requestParcel,pendingRequest));
        }
        return jsonString2;
    }
  }

  /**
   * Arguments run first, second, kind.
   */
  public AsyncStep(Object first,Object second,int kind)
  {
    this.kind=kind;
    this.first=first;
    this.second=second;
  }
}
