/*
 * Immutable holder for seven collaborator objects, each assigned once in the constructor and
 * exposed as a public final field.
 */
package app.ads;

public final class ClientComponents {
   public final BundleCollector signalHandler;
   public final SignalHolder eventLogger;
   public final PairSetEventTracker storage;
   public final com.google.android.gms.internal.ads.LNgb1_2 registry;
   public final ClickListenerAdapter configLoader;
   public final AdMetadata timer;
   public final ListenerRegistry2 requestRunner;

   /**
    * The parameters come in a different order from the field declarations: configLoader and
    * requestRunner first, timer last. Positional callers must follow this signature.
    */
   public ClientComponents(ClickListenerAdapter configLoader, ListenerRegistry2 requestRunner, BundleCollector signalHandler, SignalHolder eventLogger, PairSetEventTracker storage, com.google.android.gms.internal.ads.LNgb1_2 registry, AdMetadata timer) {
      this.configLoader = configLoader;
      this.requestRunner = requestRunner;
      this.signalHandler = signalHandler;
      this.eventLogger = eventLogger;
      this.storage = storage;
      this.registry = registry;
      this.timer = timer;
   }
}
