/*
 * Builds one of five objects on each get, picked by kind. first and second are ValueProvider3
 * dependencies; B holds a third provider for kinds 0 to 3, or an AdSignalBuilder when the
 * two-argument constructor fixes kind at 4. The default branch reads only first.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Factory which creates objects using {@link ValueProvider3} dependencies.
 */
public final class ServiceFactory10 implements Provider2 {
  public final int kind;
  public final Object B;
  public final ValueProvider3 first,second;

  /**
   * The third provider is passed before kind and stored in B.
   */
  public ServiceFactory10(ValueProvider3 first,ValueProvider3 second,ValueProvider3 B,int kind)
  {
    this.kind=kind;
    this.first=first;
    this.second=second;
    this.B=B;
  }

  /**
   * Kind 4 sends get to the default branch, where B is not cast; second becomes
   * DefaultProviders.CLASS_FACTORY_THREE_ALT.
   */
  public ServiceFactory10(AdSignalBuilder signalBuilder, ValueProvider3 provider3) {
    FactoryProvider defaultProvider = DefaultProviders.CLASS_FACTORY_THREE_ALT;
    this.kind=4;
    this.B=signalBuilder;
    this.first=provider3;
    this.second=defaultProvider;
  }

  /** {@inheritDoc} */
  @Override
  public final Object get() {
    // Kinds 0 to 3 cast B to ValueProvider3, so they need the four-argument constructor.
    switch(kind)
    {
      case 0:

        Executor executor = (Executor)first.get();
        SignalReporter signalReporter = (SignalReporter)second.get();
        MetadataListener metadataSet = (MetadataListener)((ValueProvider3)B).get();
        ExecutorHolder2 executorHolder=new ExecutorHolder2(executor,signalReporter,metadataSet);
        return executorHolder;
      case 1:
        DiagnosticListener adLoader = (DiagnosticListener)this.first.get();
        Executor2 isMainThread = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.checkNotNull(isMainThread);
        // Both listeners are resolved before the flag is read, though only one ends up in the
        // ExecutorHolder: autoPingConfig when the flag is on, adLoader otherwise.
        AdEventListener6 autoPingConfig = (AdEventListener6)((ValueProvider3)this.B).get();
        ConfigFlag flag=AdFlags.FLAG_ENABLED;
        return ((Boolean) zzba.zzc().SXt7(flag)).booleanValue() ? new ExecutorHolder(autoPingConfig, isMainThread) : new ExecutorHolder( adLoader, isMainThread);
      case 2:
        Context context = (Context)this.first.get();
        AdapterFactory2 adRendererFactory = (AdapterFactory2)second.get();
        Executor executor1 = (Executor)((ValueProvider3)this.B).get();
        return new NativeAdRenderer3(context, adRendererFactory, executor1);
      case 3:
       // Providers map to context, executor and settings source, in that order.
       return new AdRequestHandler((Context)this.first.get(), (Executor)this.second.get(), (SettingsSource)((ValueProvider3)this.B).get());
      default:
        AdEventLogger topPlacesSet = (AdEventLogger)this.first.get();
        Executor2 isMainThread2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.checkNotNull(isMainThread2);
        Set buildSet = AdSignalBuilder.buildSet(topPlacesSet, isMainThread2);
        Checks.checkNotNull(buildSet);
        return buildSet;
    }

  }
}
