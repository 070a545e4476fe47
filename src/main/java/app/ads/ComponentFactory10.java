/*
 * Builds, on each get call, one of two services from ValueProvider3 dependencies chosen by kind.
 * Kind 0 resolves all seven into a ClientCoreCompositeService; any other kind resolves the first
 * six and adds a new FlagState to form an AdLoaderHandler. Every call constructs a fresh object
 * rather than returning a stored one.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Factory which creates objects using {@link ValueProvider3} dependencies.
 */
public final class ComponentFactory10 implements Provider2 {
  public final int kind;
  public final ValueProvider3 first,second,third,fourth,fifth,sixth,seventh;

  /**
   * Dependencies come first and kind last.
   */
  public ComponentFactory10(ValueProvider3 first,ValueProvider3 second,ValueProvider3 third,ValueProvider3 fourth,ValueProvider3 fifth,ValueProvider3 sixth,ValueProvider3 seventh,int kind)
  {
    this.kind=kind;
    this.first=first;           this.second=second;         this.third=third;         this.fourth=fourth;         this.fifth=fifth;       this.sixth=sixth;           this.seventh=seventh;
  }

  /** {@inheritDoc} */
  @Override
  public final Object get() {
    // Kind 0 alone takes the first branch; every other value builds the handler.
    switch (kind) {
      //ClientCoreCompositeService
      case 0:
        ClickListenerAdapter adClickListener = (ClickListenerAdapter)this.first.get();
        ListenerRegistry2 exposureManager = (ListenerRegistry2)this.second.get();
        BundleCollector messageHandlerRegistrationService = (BundleCollector)this.third.get();
        EventSink adLoadTransactionService = (EventSink)this.fourth.get();
        PairSetEventTracker adClickableRegistrationService = (PairSetEventTracker)this.fifth.get();
        // The sixth and seventh providers must be a LazyValueProvider and a ProviderWrapper here,
        // or the cast throws ClassCastException.
        com.google.android.gms.internal.ads.LNgb1_2 adRequestInfo = ((LazyValueProvider)this.sixth).getValue();
        ApplicationService applicationSuppliensService = ((ProviderWrapper)this.seventh).getUnderlying();
        return new ClientCoreCompositeService(adClickListener, exposureManager, messageHandlerRegistrationService, adLoadTransactionService, adClickableRegistrationService, adRequestInfo, applicationSuppliensService);

      //AdLoaderHandler
      default:
        AdRequestSource queueService = (AdRequestSource)this.first.get();
        Context appContext = (Context)this.second.get();
        Executor backgroundExecutorService = (Executor)this.third.get();
        WebViewLoader webviewLoader = (WebViewLoader)this.fourth.get();
        // Here fifth and sixth are cast to ConfigSupplier and PayloadSupplier; seventh is not read
        // in this branch.
        AdRequestConfig adRequestConfig = ((ConfigSupplier)fifth).getConfig();
        ParcelableVersion glideWrapper = ((PayloadSupplier)sixth).getPayload();
        // Each handler gets its own FlagState, so no two share one.
        FlagState adLoaderState = new FlagState();
        AdLoaderHandler adLoaderService=new AdLoaderHandler(queueService, appContext, backgroundExecutorService, webviewLoader, adRequestConfig, glideWrapper,adLoaderState);
        return adLoaderService;
    }
  }

}
