/*
 * Creates a new ServiceConnector on each get call from the provider's value, which must be a
 * Context or the cast throws.
 */
package app.ads;

import android.content.Context;

public final class ServiceConnectorProvider implements Provider2 {
  public final ValueProvider3 contextProvider;

  public ServiceConnectorProvider(
          ValueProvider3 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new ServiceConnector(((Context) contextProvider.get()));
  }
}
