/*
 * Yields the object used as the form's web view; callers cast the untyped result.
 */
package app.consent;

public interface WebViewSupplier {
  Object createWebView();
}
