/*
 * Abstract generated-message base that exposes a public LookupResult delegate field to subclasses.
 */
package app.ads;

public abstract class BaseHolder extends GeneratedMessage implements SessionSource {

  public BaseHolder() {
    int i = LookupResult.DEFAULT_VALUE;
    throw null;
  }

  public LookupResult delegate;
}
