/*
 * Supplies the second element of a request holder, cast to a WebView messenger and passed through
 * PayloadBuilder.validate; get and getProvidedValue return the same value.
 */
package app.ads;

public final class DeferredProvider implements Provider2 {
    public final RequestHolder provider;

    public DeferredProvider(RequestHolder requestHolder) {
        this.provider = requestHolder;
    }

    public final WebViewMessenger getProvidedValue() {
        // Throws ClassCastException if second holds another type.
        WebViewMessenger value = (WebViewMessenger) this.provider.second;
        PayloadBuilder.validate(value);
        return value;
    }

    @Override
    public final Object get() {
        WebViewMessenger value = (WebViewMessenger) this.provider.second;
        PayloadBuilder.validate(value);
        return value;
    }
}
