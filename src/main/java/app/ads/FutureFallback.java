/*
 * Future that passes a successful input result through unchanged; on a failure of the class given
 * to the constructor, it yields whatever the Transformer2 returns for that throwable.
 */
package app.ads;

public final class FutureFallback extends TransformingFuture {
    @Override
    public final Object applyFunction(Object t, Throwable th) throws Exception {
        return ((Transformer2) t).apply(th);
    }

    public FutureFallback(ListenableFuture listenableFuture, Class cls, Transformer2 transformer2) {
        super(listenableFuture, cls, transformer2);
    }

    @Override
    public final void onSuccess(Object obj) {
        setResult(obj);
    }
}
