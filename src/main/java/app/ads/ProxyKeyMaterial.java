/*
 * Pairs ProxyParameters with a RequestHandler4 and exposes them through AdComponents' getters.
 */
package app.ads;

public final class ProxyKeyMaterial extends AdComponents {
    public final ProxyParameters parameters;
    public final RequestHandler4 publicKey;

    public ProxyKeyMaterial(ProxyParameters parameters, RequestHandler4 publicKey) {
        this.parameters = parameters;
        this.publicKey = publicKey;
    }

    @Override
    public final RequestHandler4 getExecutor() {
        // Returns the stored publicKey handler as the executor.
        return this.publicKey;
    }

    @Override
    public final DefaultWorker getRequestSource() {
        // Returns the stored parameters as the request source.
        return this.parameters;
    }
}
