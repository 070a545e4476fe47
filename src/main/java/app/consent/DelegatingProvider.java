/*
 * Forwards createWebView to a delegate assigned later through the public field, throwing
 * IllegalStateException while it is still unset.
 */
package app.consent;

public final class DelegatingProvider implements WebViewSupplier {

    public WebViewSupplier delegate;

    @Override
    public Object createWebView() {
        WebViewSupplier supplier = delegate;
        if (supplier == null) {
            throw new IllegalStateException();
        }
        return supplier.createWebView();
    }
}
