/*
 * Builds and starts a web view ad load as one step of a future chain, and returns a future that
 * completes from the web view's load callback. apply() creates the web view through the loader's
 * signals helper and wires its client to the loader's shared forwarding listener and helpers. It
 * then registers JavaScript interfaces, installs the completion callback and only then starts
 * loading. All inputs are fixed at construction, so repeated apply() calls each create a separate
 * web view.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.internal.ads.zzcet;

public final class AdFetchTask implements FutureFunction {
   public final NativeAdAssetParser adLoader;
   public final zzq requestConfig;
   public final com.google.android.gms.internal.ads.LNgb1_2 listener;
   public final AdMetadata signals;
   public final String extra;
   public final String adUnitId;
   public AdFetchTask(NativeAdAssetParser adLoader, zzq config, com.google.android.gms.internal.ads.LNgb1_2 listener, AdMetadata signals, String adUnitId, String extra) {
      this.adLoader = adLoader;
      this.requestConfig = config;
      this.listener = listener;
      this.signals = signals;
      this.adUnitId = adUnitId;
      this.extra = extra;
   }

   @Override
   public final ExecutableFuture apply(Object input) throws zzcet {
      // Fields are copied into locals before use; the input argument is ignored.
      NativeAdAssetParser loader = adLoader;
      zzq config = requestConfig;
      com.google.android.gms.internal.ads.LNgb1_2 listener2 = listener;
      AdMetadata signals2 = signals;
      String adUnitId2 = adUnitId;
      String extra2 = extra;
      
      WebViewHandle webView = loader.signalsHelper.createWebView(config, listener2, signals2);
      // The returned future wraps this web view and is completed later through the load handler
      // installed below.
      ResultHandler future = new ResultHandler(webView);
      ForwardingListener3 forwardingListener = loader.viewState.forwardingListener;
      
      AdEventListener10 adWebViewClient = ((WebViewAdapter) webView).zzN();
      zzb appEventListener = new zzb(loader.appContext, null, null);
      AdWebViewClient wbc = (AdWebViewClient) adWebViewClient;
      DatabaseHelper2 dbHelper = loader.eventLogger;
      CacheWarmer cache = loader.metaData;
      AdScheduler scheduler = loader.scheduler2;
      AdCacheStore cacheStore = loader.cacheStore;
      // The same forwarding listener fills every listener slot, so lifecycle and ad events from
      // the client reach one object.
      wbc.setUp(forwardingListener, forwardingListener, forwardingListener, forwardingListener, forwardingListener, false, null, appEventListener, null, null, dbHelper, cache, scheduler, cacheStore, null, forwardingListener, null, null);
      
      // The click-logging interface is exposed to page script only when the flag is enabled. The
      // stats interface below is always added.
      if ((Boolean) zzba.zzc().SXt7(AdFlags.extraInterfaceEnabled)) {
         WebViewAdapter adapter = (WebViewAdapter) webView;
         adapter.addInterface(Strings.StringDecoder.decode(""), UrlUtils.clickLogger);
      }

      ((WebViewAdapter) webView).addInterface(Strings.StringDecoder.decode(""), UrlUtils.statsReporter);
      AdEventListener10 adWebViewClient2 = ((WebViewAdapter) webView).zzN();
      // Installed before load() is called, so the callback is already in place when the page
      // finishes loading.
      ResultHolder2 callback = new ResultHolder2(future, 4);
      ((AdWebViewClient) adWebViewClient2).loadHandler = callback;
      ((WebViewAdapter) webView).load(adUnitId2, extra2);
      return future;
   }
}
