/*
 * Gives back the same stored object on every createWebView call and never builds a new one.
 */
package app.consent;

public final class ConstantSupplier implements WebViewSupplier {
  public final Object value;

  public ConstantSupplier(Object value) {
    this.value = value;
  }

  @Override
  public final Object createWebView() {
    return this.value;
  }
}
