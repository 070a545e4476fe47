/*
 * Base for ad loaders that copies all eight collaborators from one AdLoaderParams object at
 * construction, so every field is final and shared with subclasses. stop calls the reporter's zzn
 * before queueing a ListenerTask of kind 5 on the listener set, and clearListener detaches the
 * callback sink's listener by passing null.
 */
package app.ads;

import androidx.annotation.Nullable;

public class AdLoaderBase {
   public final RequestWrapper timer;
   public final com.google.android.gms.internal.ads.LNgb1_2 adapter;
   public final AdCallbackSink callbacks;
   public final AdReporter reporter;
   @Nullable
   public final ListenerInterface listener;
   public final AdConfig config;
   public final ServiceHolder mediator;
   public final AdListenerSet executor;

   public AdLoaderBase(AdLoaderParams params) {
      this.timer = params.timer;
      this.adapter = params.adapter;
      this.callbacks = params.callbacks;
      this.reporter = params.reporter;
      this.listener = params.listener;
      this.config = params.config;
      this.mediator = params.mediator;
      this.executor = params.executor;
   }

   public void stop() {
      this.reporter.zzn();
      ListenerSet listeners = this.executor;
      listeners.notifyListeners(new ListenerTask(this, 5));
   }

   public void clearListener() {
      this.callbacks.setListener(null);
   }
}
