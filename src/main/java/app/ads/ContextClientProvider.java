/*
 * Supplies a fresh NativeAdRenderer2 on each get(), built from whatever the two wrapped providers
 * return at that moment.
 */
package app.ads;

import android.content.Context;

public final class ContextClientProvider implements ContextProvider2 {
   public final Provider2 contextProvider;
   public final Provider2 clientProvider;

   public ContextClientProvider(Provider2 context, Provider2 client) {
      this.contextProvider = context;
      this.clientProvider = client;
   }

   @Override
   public final NativeAdRenderer2 get() {
      // These casts throw ClassCastException if a provider yields a different type; the failure
      // surfaces here at get() time, not at construction.
      Context context = (Context)this.contextProvider.get();
      AdRequestFactory2 client = (AdRequestFactory2)this.clientProvider.get();
      return new NativeAdRenderer2(context, client);
   }
}
