/*
 * Immutable holder that groups two listening executor services, a client signal listener and a
 * supplier, so all four can be passed as one object. Each field is set once in the constructor.
 */
package app.ads;

public final class ExecutorBundle {
    public final ListeningExecutorService primary;
    public final ListeningExecutorService secondary;
    public final ClientSignalListener keyStore;
    public final Supplier options;

    public ExecutorBundle(ListeningExecutorService listeningExecutorService, ListeningExecutorService listeningExecutorService2, ClientSignalListener clientSignalListener, Supplier supplier) {
        this.primary = listeningExecutorService;
        this.secondary = listeningExecutorService2;
        this.keyStore = clientSignalListener;
        this.options = supplier;
    }
}
