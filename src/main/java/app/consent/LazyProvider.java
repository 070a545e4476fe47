/*
 * Caches the first result of a wrapped supplier, using double-checked locking on a volatile field
 * that starts at a sentinel.
 */
package app.consent;

import app.datamatrix.BarcodeHelper.Strings;

public final class LazyProvider implements WebViewSupplier {
  public static final Object UNINITIALIZED = new Object();

  /**
   * An existing LazyProvider is returned as is, so wrapping twice adds no second cache.
   */
  public static WebViewSupplier of(WebViewSupplier provider) {
    return provider instanceof LazyProvider ? provider : new LazyProvider(provider);
  }

  public volatile WebViewSupplier provider;
  public volatile Object value = UNINITIALIZED;

  public LazyProvider(WebViewSupplier provider) {
    this.provider = provider;
  }

  @Override
  public final Object createWebView() {
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = provider.createWebView();
          // A reentrant call made by the wrapped supplier may already have stored a value. If that
          // value differs from this result, IllegalStateException is thrown.
          Object currentValue = value;
          if (currentValue != UNINITIALIZED && currentValue != result) {
            throw new IllegalStateException(Strings.decode("") + currentValue + Strings.decode("")
                + result + Strings.decode(""));
          }
          value = result;
          // The supplier is released once its value is stored.
          provider = null;
        }
      }
    }
    return result;
  }
}
